package com.valrovel.liveflix.activities.player;

import android.view.View;

import java.util.HashMap;

/**
 * The player of this flavour: the base player as it is.
 */
public abstract class BaseFlavorPlayerActivity extends BasePlayerActivity {

    private HashMap<Integer, View> viewCache;

    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
