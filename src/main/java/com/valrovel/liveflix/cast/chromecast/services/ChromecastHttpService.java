/*
 * Chromecast version of the cast HTTP service. Its device is a ChromecastDevice, and once the base
 * service serves the file, it loads that URL into the cast session and opens the cast controls.
 */
package com.valrovel.liveflix.cast.chromecast.services;

import android.content.Context;
import android.content.Intent;

import com.valrovel.liveflix.cast.bases.BaseCastDevice;
import com.valrovel.liveflix.cast.chromecast.CastHelper;
import com.valrovel.liveflix.cast.chromecast.ChromecastDevice;
import com.valrovel.liveflix.cast.chromecast.MediaInfoFactory;
import com.valrovel.liveflix.cast.services.bases.BaseCastHttpService;
import com.valrovel.liveflix.media.MimeResolver;

import kotlin.Unit;

import pw.ioob.scrappy.models.PyMedia;

/**
 * Serves a local file to the Chromecast session, loads it there and opens the cast controls.
 */
public final class ChromecastHttpService extends BaseCastHttpService {

    public static void start(Context context, PyMedia media) {
        context.startService(new Intent(context, ChromecastHttpService.class).putExtra(EXTRA_MEDIA, media));
    }

    @Override
    protected BaseCastDevice onCreateDevice() {
        return new ChromecastDevice();
    }

    @Override
    protected void onServing(PyMedia media, String url) {
        // The content type comes from the media's own url, not the served one. The callback starts
        // the controls activity in a new task, since a service has no task of its own.
        boolean loaded = CastHelper.load(this, MediaInfoFactory.create(url, MimeResolver.get(media.url)), () -> {
            startActivity(CastHelper.getControllerIntent(this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return Unit.INSTANCE;
        });
        // A failed load stops the service, whose onDestroy stops the server and the device.
        if (!loaded) stop();
    }
}
