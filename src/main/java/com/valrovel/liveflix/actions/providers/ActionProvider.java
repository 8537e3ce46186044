package com.valrovel.liveflix.actions.providers;

import android.content.Context;

import com.valrovel.liveflix.actions.CastAction;
import com.valrovel.liveflix.actions.ExternalPlayerAction;
import com.valrovel.liveflix.actions.PlayerAction;
import com.valrovel.liveflix.actions.RecordAction;
import com.valrovel.liveflix.actions.bases.BaseMediaAction;
import com.valrovel.liveflix.cast.chromecast.CastHelper;
import com.valrovel.liveflix.models.Streem;

import java.util.ArrayList;
import java.util.List;

import pw.ioob.scrappy.models.PyMedia;

/**
 * The actions offered for a media: the built-in player, another app, the cast device while one is
 * connected, and recording for media that is not a local file.
 */
public final class ActionProvider {

    private ActionProvider() {
    }

    public static List<BaseMediaAction> getActions(Context context, Streem stream, PyMedia media) {
        List<BaseMediaAction> actions = new ArrayList<>();
        actions.add(new PlayerAction(context));
        actions.add(new ExternalPlayerAction(context));
        if (CastHelper.isConnected()) {
            actions.add(new CastAction(context));
        }
        if (!BaseMediaAction.isLocal(media)) {
            actions.add(new RecordAction(context));
        }
        return actions;
    }
}
