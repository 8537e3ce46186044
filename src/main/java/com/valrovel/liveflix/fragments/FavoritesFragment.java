package com.valrovel.liveflix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrovel.liveflix.fragments.bases.BaseFavoritesFragment;
import com.valrovel.liveflix.s.R;

/**
 * The user's favorites, on the list layout of the other screens.
 */
public class FavoritesFragment extends BaseFavoritesFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_retry, container, false);
    }
}
