package com.valrovel.liveflix.loaders;

import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.dialogs.MediaListDialog;
import com.valrovel.liveflix.models.Streem;

import pw.ioob.scrappy.models.PyMedia;

/**
 * Passes each dialog selection on to the wrapped action, giving it the activity, stream and media
 * picked.
 */
@f.m(a = {1, 1, 13})
final class MediaSelectionListener implements MediaListDialog.OnMediaSelectedListener
{
    private final f.f.a.q action;


    MediaSelectionListener(f.f.a.q action) {
        this.action = action;
    }


    @Override
    public final void onMediaSelected(FragmentActivity activity, Streem stream, PyMedia media)
    {
        f.f.b.j.b(activity, "activity");
        f.f.b.j.b(stream, "stream");
        f.f.b.j.b(media, "media");
        // Arguments go through unchanged and in the dialog's order.
        f.f.b.j.a(this.action.a(activity, stream, media), "invoke(...)");
    }
}
