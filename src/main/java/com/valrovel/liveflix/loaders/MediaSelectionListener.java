/*
 * Adapts a three-argument function to the media-selection callback, so choosing a media runs that
 * function with the activity, stream and media.
 */
package com.valrovel.liveflix.loaders;

import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.dialogs.MediaListDialog;
import com.valrovel.liveflix.models.Streem;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import pw.ioob.scrappy.models.PyMedia;

@kotlin.Metadata(mv = {1, 1, 13})
final class MediaSelectionListener implements MediaListDialog.OnMediaSelectedListener
{
    // Action run on each selection; its return value is only null-checked.
    private final Function3 action;


    MediaSelectionListener(Function3 action) {
        this.action = action;
    }


    @Override
    public final void onMediaSelected(FragmentActivity activity, Streem stream, PyMedia media)
    {
        // A null argument throws here, before the action runs.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(stream, "stream");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(media, "media");
        // A null result from the action also throws.
        Intrinsics.checkExpressionValueIsNotNull(this.action.invoke(activity, stream, media), "invoke(...)");
    }
}
