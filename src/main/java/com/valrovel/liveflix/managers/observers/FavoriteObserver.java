/*
 * Shows a short toast when saving a favourite succeeds or fails; the Favorite itself is not read.
 */
package com.valrovel.liveflix.managers.observers;

import android.content.Context;
import android.widget.Toast;

import com.valrovel.liveflix.models.Favorite;
import com.valrovel.liveflix.s.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Tells the user whether a stream was added to the favourites.
 */
public final class FavoriteObserver implements SingleObserver<Favorite> {

    private final Context context;

    public FavoriteObserver(Context context) {
        // The application context is kept instead of the caller's, so a pending save does not hold
        // on to an activity that has since closed.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Favorite favorite) {
        Toast.makeText(context, R.string.favorite_added, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(context, R.string.favorite_not_added, Toast.LENGTH_SHORT).show();
    }
}
