package com.valrovel.liveflix.actions.bases;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.models.Streem;

import pw.ioob.scrappy.models.PyMedia;

/**
 * One thing the user can do with a media of a stream: its icon and name in the action sheet, and
 * start(), which reports whether it started.
 */
public abstract class BaseMediaAction {

    private final Context context;
    private final int iconRes;
    private final int nameRes;

    public BaseMediaAction(Context context, int iconRes, int nameRes) {
        this.context = context;
        this.iconRes = iconRes;
        this.nameRes = nameRes;
    }

    public Drawable getIcon(Context context) {
        return context.getDrawable(iconRes);
    }

    public CharSequence getName() {
        return context.getText(nameRes);
    }

    public abstract boolean start(FragmentActivity activity, Streem stream, PyMedia media);

    /** Whether the media is a file on this device (a file: URI or a bare path). */
    public static boolean isLocal(PyMedia media) {
        Uri uri = media.getUri();
        return uri != null && (uri.getScheme() == null || "file".equals(uri.getScheme()));
    }
}
