/*
 * Shows a popup menu for one favorite offering record and remove actions, dispatched by item id in
 * onMenuItemClick. Recording first resolves the favorite into a Streem through FavoriteLoader and
 * then starts the recorder with the held fragment; removal runs through FavoritesManager's
 * asynchronous call.
 */
package com.valrovel.liveflix.popups;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.valrovel.liveflix.loaders.FavoriteLoader;
import com.valrovel.liveflix.managers.FavoritesManager;
import com.valrovel.liveflix.managers.RecorderManager;
import com.valrovel.liveflix.managers.observers.ResultObserver;
import com.valrovel.liveflix.models.Favorite;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.s.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FavoritePopup extends PopupMenu implements PopupMenu.OnMenuItemClickListener {

    public static final Companion Companion = new Companion();

    private final Fragment fragment;

    private final Favorite favorite;

    public FavoritePopup(Fragment fragment, Favorite favorite, View anchor) {
        super(anchor.getContext(), anchor);
        this.fragment = fragment;
        this.favorite = favorite;
        // Menu items must exist before show(); the listener set next routes their clicks to
        // onMenuItemClick.
        inflateMenu();
        setOnMenuItemClickListener(this);
    }


    private void inflateMenu() {
        getMenuInflater().inflate(R.menu.item_favorite, getMenu());
    }


    private void removeFavorite() {
        FavoritesManager.removeAsync(favorite).subscribe(new ResultObserver());
    }


    private void startRecording() {
        // The callback runs with the resolved Streem, and the fragment kept in the field is what
        // RecorderManager is given.
        FavoriteLoader.Companion.execute(fragment, favorite, new Function1<Streem, Unit>() {
            @Override
            public Unit invoke(Streem it) {
                RecorderManager.start(fragment, it);
                // Function1 must return Unit to satisfy the Kotlin function type.
                return Unit.INSTANCE;
            }
        });
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.itemRecord:
                startRecording();
                break;

            case R.id.itemRemoveFavorite:
                removeFavorite();
                break;
        }

        // Reports every click as handled, including ids matched by neither case.
        return true;
    }


    public static final class Companion {

        private Companion() {
        }

        public final void show(Fragment fragment, Favorite favorite, View anchor) {
            new FavoritePopup(fragment, favorite, anchor).show();
        }

    }

}
