package com.valrovel.liveflix.fragments.items;

import android.os.Bundle;

import com.valrovel.liveflix.api.ApiClientProvider;
import com.valrovel.liveflix.models.ItemList;
import com.valrovel.liveflix.s.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A list loaded from the API once per fragment: by default the whole catalogue. When the request
 * fails the empty view shows, and its retry button loads again.
 */
public abstract class BaseRootFragment extends BaseItemsFragment {
    private Disposable disposable;

    protected Single<ItemList> onCreateRequest() {
        return ApiClientProvider.get().getItems();
    }

    private void load() {
        disposable = onCreateRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setList, error -> show(true, true));
    }

    @Override
    protected void onReload() {
        show(false, true);
        load();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyText(R.string.no_streams);
        load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }
}
