package com.valrovel.liveflix.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.actions.bases.BaseMediaAction;
import com.valrovel.liveflix.content.FileProvider;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.s.R;

import kotlin.Unit;

import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.utils.extensions.TryCatchKt;

/**
 * Hands the media to another app (a video player) with a view intent; false when none takes it.
 */
public final class ExternalPlayerAction extends BaseMediaAction {

    public ExternalPlayerAction(Context context) {
        super(context, android.R.drawable.ic_menu_view, R.string.action_external);
    }

    @Override
    public boolean start(FragmentActivity activity, Streem stream, PyMedia media) {
        Uri uri = isLocal(media) ? FileProvider.companion.getUri(activity, media.getUri().getPath()) : media.getUri();
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "video/*")
                .putExtra(Intent.EXTRA_TITLE, stream.name)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return TryCatchKt.tryQuietly(() -> {
            activity.startActivity(intent);
            return Unit.INSTANCE;
        });
    }
}
