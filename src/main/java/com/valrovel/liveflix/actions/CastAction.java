package com.valrovel.liveflix.actions;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.actions.bases.BaseMediaAction;
import com.valrovel.liveflix.cast.chromecast.CastHelper;
import com.valrovel.liveflix.cast.chromecast.MediaInfoFactory;
import com.valrovel.liveflix.cast.chromecast.services.ChromecastHttpService;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.s.R;

import kotlin.Unit;

import pw.ioob.scrappy.models.PyMedia;

/**
 * Plays the media on the connected cast device and opens its controls once it is loaded. A local
 * file is served to the device by the app's web server.
 */
public final class CastAction extends BaseMediaAction {

    public CastAction(Context context) {
        super(context, android.R.drawable.ic_menu_upload, R.string.action_cast);
    }

    @Override
    public boolean start(FragmentActivity activity, Streem stream, PyMedia media) {
        if (isLocal(media)) {
            ChromecastHttpService.start(activity, media);
            return true;
        }
        return CastHelper.load(activity, MediaInfoFactory.create(media.link), () -> {
            activity.startActivity(CastHelper.getControllerIntent(activity));
            return Unit.INSTANCE;
        });
    }
}
