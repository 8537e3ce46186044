package com.valrovel.liveflix.actions.launchers;

import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.sheets.ActionsBottomSheet;

import pw.ioob.scrappy.models.PyMedia;

/**
 * What follows the choice of a media: the sheet of actions for it.
 */
public final class IntentStarter {

    public static final IntentStarter INSTANCE = new IntentStarter();

    private IntentStarter() {
    }

    public static void launch(FragmentActivity activity, Streem stream, PyMedia media) {
        ActionsBottomSheet.Companion.show(activity, stream, media);
    }
}
