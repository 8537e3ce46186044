package com.valrovel.liveflix.fragments;

import com.valrovel.liveflix.fragments.bases.BaseFavoritesFragment;

/**
 * The user's favorites, on the list layout of the other screens (BaseRecyclerWithEmptyFragment's).
 */
public class FavoritesFragment extends BaseFavoritesFragment {
}
