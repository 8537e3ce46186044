package com.valrovel.liveflix.loaders.listeners;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.managers.RecorderManager;
import com.valrovel.liveflix.models.Streem;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import pw.ioob.scrappy.models.PyMedia;

@kotlin.Metadata(mv = {1, 1, 13}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\u00002\u001e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u0003\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0001j\u0002`\u0006B\u0005\u00a2\u0006\u0002\u0010\u0007J!\u0010\b\u001a\u00020\u00052\u0006\u0010\t\u001a\u00020\u00022\u0006\u0010\n\u001a\u00020\u00032\u0006\u0010\u000b\u001a\u00020\u0004H\u0096\u0002\u00a8\u0006\f", d2 = {"Lcom/valrovel/liveflix/loaders/listeners/RecordStreamLoaderListener;", "Lkotlin/Function3;", "Landroidx/fragment/app/FragmentActivity;", "Lcom/valrovel/liveflix/models/Streem;", "Lpw/ioob/scrappy/models/PyMedia;", "", "Lcom/valrovel/liveflix/loaders/StreamListener;", "()V", "invoke", "activity", "stream", "media", "app_normalRelease"})
public final class RecordingStartListener implements Function3 {
    @Override
    public Object invoke(Object fragmentActivity, Object streem, Object pyMedia) {
        startRecording((FragmentActivity) fragmentActivity, (Streem) streem, (PyMedia) pyMedia);
        return Unit.INSTANCE;
    }

    public void startRecording(FragmentActivity fragmentActivity, Streem streem, PyMedia pyMedia) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragmentActivity, "activity");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(streem, "stream");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(pyMedia, "media");
        Context context = (Context) fragmentActivity;
        // mask 8 leaves the fourth argument at its default value
        RecorderManager.start$default(context, streem, pyMedia, null, 8, null);
        Toast toast = Toast.makeText(context, com.valrovel.liveflix.resources.R.string.recording_started, 1);
        toast.show();
        Intrinsics.checkExpressionValueIsNotNull(toast, "Toast.makeText(this, res\u2026uration).apply { show() }");
    }
}
