/*
 * Makes sure the unit's storage holds a valid handshake with stream positions, running the
 * handshake call when either is missing, and then serves the positions and pool settings straight
 * from that storage. The getters read the storage at call time, so they return what load left
 * there only as long as nothing else changes it.
 */
package com.belbelix.sdk.network;

import android.content.Context;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.base.InFeedAdPoolSettings;
import com.belbelix.sdk.nativead.StreamAdPositioning;
import com.belbelix.sdk.network.parser.ResponseParsingException;

import java.io.IOException;

/**
 * The positions and pool of ads in a list, from the unit's handshake (fetched when it has none
 * valid or no positions yet).
 */
public class StreamAdSettingsLoadable implements Loader.Loadable {

    private final Context context;
    private final AdUnitStorage adUnitStorage;
    private final HandshakeCall handshakeCall;
    /**
     * Volatile so that a cancel set on one thread is seen when another thread reads it. load
     * itself never reads this flag; it is only reported through isLoadCanceled.
     */
    private volatile boolean isCanceled;

    public StreamAdSettingsLoadable(Context context, AdUnitStorage adUnitStorage, HandshakeCall handshakeCall) {
        this.context = context;
        this.adUnitStorage = adUnitStorage;
        this.handshakeCall = handshakeCall;
    }

    @Override
    public void cancelLoad() {
        isCanceled = true;
    }

    @Override
    public boolean isLoadCanceled() {
        return isCanceled;
    }

    @Override
    public void load() throws IOException, ResponseParsingException {
        if (!adUnitStorage.hasValidHandshake() || adUnitStorage.getStreamAdPositioning() == null) {
            handshakeCall.execute(context);
        }
        // Checked again after the call because a handshake can succeed yet carry no positions.
        // That case fails as a ServerException instead of returning normally with null getters.
        if (adUnitStorage.getStreamAdPositioning() == null) {
            throw new ServerException("No stream ad positions for the unit");
        }
    }

    public StreamAdPositioning getStreamAdPositioning() {
        return adUnitStorage.getStreamAdPositioning();
    }

    public InFeedAdPoolSettings getInFeedAdPoolSettings() {
        return adUnitStorage.getInFeedAdPoolSettings();
    }
}
