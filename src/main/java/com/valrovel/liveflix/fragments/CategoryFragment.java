/*
 * Shows one category's streams: the root list's request is the category endpoint, called with the
 * category argument's id.
 */
package com.valrovel.liveflix.fragments;

import com.valrovel.liveflix.api.ApiClientProvider;
import com.valrovel.liveflix.fragments.items.BaseRootFragment;
import com.valrovel.liveflix.models.Category;
import com.valrovel.liveflix.models.ItemList;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

import io.reactivex.Single;

/**
 * The streams of one category.
 */
@EFragment
public class CategoryFragment extends BaseRootFragment {

    /**
     * Read from the "category" argument. The request dereferences it, so the fragment must be
     * given this argument.
     */
    @FragmentArg
    Category category;

    @Override
    protected Single<ItemList> onCreateRequest() {
        return ApiClientProvider.get().getCategory(category.id);
    }
}
