/*
 * Base Fragment that caches findViewById results by id and empties that cache when the view is
 * destroyed, so a new layout is looked up fresh.
 */
package com.valrovel.liveflix.fragments.bases;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public class BaseFragment extends Fragment {

    private HashMap viewCache;

    public View findCachedViewById(int id) {
        if (viewCache == null)
            viewCache = new HashMap();

        View v = (View) viewCache.get(id);

        // When there is no view, null is returned and nothing is cached.
        if (v == null && getView() != null) {
            v = getView().findViewById(id);
            viewCache.put(id, v);
        }

        return v;
    }

    public void clearViewCache() {
        if (viewCache != null)
            viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

}
