package com.valrovel.liveflix.cast.bases;

import android.content.Context;

import com.valrovel.liveflix.cast.services.bases.BaseCastHttpService;

/**
 * A kind of cast device, bound to the HTTP service that serves it files while that service runs.
 */
public abstract class BaseCastDevice {

    private BaseCastHttpService service;

    public final BaseCastHttpService getService() {
        return service;
    }

    public final void attach(BaseCastHttpService service) {
        this.service = service;
        onAttach(service);
    }

    public final void detach() {
        BaseCastHttpService service = this.service;
        this.service = null;
        if (service != null) onDetach(service);
    }

    /** Stops what plays on the device. */
    public final void stop(Context context) {
        onStop(context);
    }

    protected abstract void onStop(Context context);

    protected void onAttach(BaseCastHttpService service) {
    }

    protected void onDetach(BaseCastHttpService service) {
    }
}
