package com.valrovel.liveflix.iab;

import android.content.Context;
import android.content.SharedPreferences;

import com.parse.ParseCloud;
import com.valrovel.liveflix.Application;
import com.valrovel.liveflix.bus.AdEvent;
import com.valrovel.liveflix.bus.Bus;

import java.util.HashMap;

import io.reactivex.Single;

/**
 * Whether the user has paid to remove ads. A purchase is kept in the app's preferences; the
 * backend is asked at start, since a payment may be confirmed there only.
 */
public final class BillingState {

    private static final String PREFERENCES = "billing";
    private static final String KEY_PREMIUM = "premium";

    private static Boolean premium;

    private BillingState() {
    }

    private static SharedPreferences getPreferences() {
        return Application.Companion.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized boolean isPremium() {
        if (premium == null) {
            premium = getPreferences().getBoolean(KEY_PREMIUM, false);
        }
        return premium;
    }

    public static boolean areAdsEnabled() {
        return !isPremium();
    }

    /**
     * Sets the state for this run; with save, it is kept for the next runs too. The lists drop
     * their ads, or load them again, as the state changes.
     */
    public static synchronized void setPurchased(boolean purchased, boolean save) {
        if (isPremium() != purchased) {
            Bus.post(purchased ? AdEvent.REMOVE : AdEvent.LOAD);
        }
        premium = purchased;
        if (save) {
            getPreferences().edit().putBoolean(KEY_PREMIUM, purchased).apply();
        }
    }

    /**
     * Asks the backend's isPremium function; a premium answer is kept. Emits the resulting state,
     * which is the kept one when the backend can't be reached.
     */
    public static Single<Boolean> queryPremium() {
        return Single.fromCallable(() -> {
            Boolean paid = ParseCloud.callFunction("isPremium", new HashMap<String, Object>());
            if (Boolean.TRUE.equals(paid)) {
                setPurchased(true, true);
            }
            return isPremium();
        }).onErrorReturn(error -> isPremium());
    }
}
