package com.valrovel.liveflix.loaders;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.actions.launchers.IntentStarter;
import com.valrovel.liveflix.analytics.Analytics;
import com.valrovel.liveflix.dialogs.MediaListDialog;
import com.valrovel.liveflix.loaders.streams.DirectStreamLoader;
import com.valrovel.liveflix.loaders.streams.StreamUrlLoader;
import com.valrovel.liveflix.loaders.streams.bases.BaseStreamLoader;
import com.valrovel.liveflix.loaders.streams.bases.BaseStreamLoader.StreamLoadListener;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.s.R;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyMediaList;

@Metadata(mv = {1, 1, 13}, d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u00162\u00020\u0001:\u0001\u0016B1\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\"\u0010\u0004\u001a\u001e\u0012\u0004\u0012\u00020\u0006\u0012\u0004\u0012\u00020\u0007\u0012\u0004\u0012\u00020\b\u0012\u0004\u0012\u00020\t0\u0005j\u0002`\n\u00a2\u0006\u0002\u0010\u000bJ\u0018\u0010\f\u001a\u00020\r2\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u000e\u001a\u00020\u0007H\u0002J\u000e\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u0007J\"\u0010\u0012\u001a\u00020\t2\u0006\u0010\u0013\u001a\u00020\u00062\u0006\u0010\u0011\u001a\u00020\u00072\b\u0010\u0014\u001a\u0004\u0018\u00010\u0015H\u0016R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R*\u0010\u0004\u001a\u001e\u0012\u0004\u0012\u00020\u0006\u0012\u0004\u0012\u00020\u0007\u0012\u0004\u0012\u00020\b\u0012\u0004\u0012\u00020\t0\u0005j\u0002`\nX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0017", d2 = {"Lcom/valrovel/liveflix/loaders/StreamLoader;", "Lcom/valrovel/liveflix/loaders/streams/bases/BaseStreamLoader$Listener;", "fragment", "Landroidx/fragment/app/Fragment;", "listener", "Lkotlin/Function3;", "Landroidx/fragment/app/FragmentActivity;", "Lcom/valrovel/liveflix/models/Streem;", "Lpw/ioob/scrappy/models/PyMedia;", "", "Lcom/valrovel/liveflix/loaders/StreamListener;", "(Landroidx/fragment/app/Fragment;Lkotlin/jvm/functions/Function3;)V", "createLoader", "Lcom/valrovel/liveflix/loaders/streams/bases/BaseStreamLoader;", "station", "execute", "", "stream", "onStreamLoaded", "activity", "list", "Lpw/ioob/scrappy/models/PyMediaList;", "Companion", "app_normalRelease"})
public final class StreamLoader
        implements StreamLoadListener {
    public static final Companion Companion = new Companion(null);
    private final Fragment fragment;

    private final Function3<FragmentActivity, Streem, PyMedia, Unit> listener;

    @Metadata(mv = {1, 1, 13}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0018\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0007J<\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\"\u0010\t\u001a\u001e\u0012\u0004\u0012\u00020\u000b\u0012\u0004\u0012\u00020\b\u0012\u0004\u0012\u00020\f\u0012\u0004\u0012\u00020\r0\nj\u0002`\u000eH\u0007\u00a8\u0006\u000f", d2 = {"Lcom/valrovel/liveflix/loaders/StreamLoader$Companion;", "", "()V", "execute", "", "fragment", "Landroidx/fragment/app/Fragment;", "stream", "Lcom/valrovel/liveflix/models/Streem;", "listener", "Lkotlin/Function3;", "Landroidx/fragment/app/FragmentActivity;", "Lpw/ioob/scrappy/models/PyMedia;", "", "Lcom/valrovel/liveflix/loaders/StreamListener;", "app_normalRelease"})
    public static final class Companion {
        private  Companion() {
        }

        public  Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final boolean execute(Fragment fragment, Streem streem) {
            Intrinsics.checkParameterIsNotNull(fragment, "fragment");
            Intrinsics.checkParameterIsNotNull(streem, "stream");
            Analytics.logAction("Play");
            return execute(fragment, streem, new LaunchFunction(IntentStarter.INSTANCE));
        }

        public final boolean execute(Fragment fragment, Streem streem, Function3<? super FragmentActivity, ? super Streem, ? super PyMedia, Unit> listener) {
            Intrinsics.checkParameterIsNotNull(fragment, "fragment");
            Intrinsics.checkParameterIsNotNull(streem, "stream");
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            return new StreamLoader(fragment, listener).execute(streem);
        }
    }

    public StreamLoader(Fragment fragment, Function3<? super FragmentActivity, ? super Streem, ? super PyMedia, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.fragment = fragment;
        this.listener = (Function3<FragmentActivity, Streem, PyMedia, Unit>) listener;
    }

    private final BaseStreamLoader createLoader(Fragment fragment, Streem streem) {
        return streem.direct ? new DirectStreamLoader(fragment, streem) : new StreamUrlLoader(fragment, streem);
    }

    @Override
    public void onStreamLoaded(FragmentActivity fragmentActivity, Streem streem, PyMediaList list) {
        Intrinsics.checkParameterIsNotNull(fragmentActivity, "activity");
        Intrinsics.checkParameterIsNotNull(streem, "stream");
        boolean empty = list == null || list.isEmpty();
        if (empty) {
            Toast toast = Toast.makeText((Context) fragmentActivity, R.string.stream_not_loaded, 1);
            toast.show();
            Intrinsics.checkExpressionValueIsNotNull(toast, "Toast.makeText(this, res…uration).apply { show() }");
            return;
        } else if (list.size() > 1) {
            ArrayList<PyMedia> arrayList = list;
            Function3 callback = this.listener;
            MediaListDialog.show(fragmentActivity, streem, arrayList, (MediaListDialog.OnMediaSelectedListener) (callback != null ? new MediaSelectionListener(callback) : callback));
            return;
        } else {
            Function3 callback2 = this.listener;
            Object media = list.get(0);
            Intrinsics.checkExpressionValueIsNotNull(media, "list[0]");
            callback2.invoke(fragmentActivity, streem, media);
            return;
        }
    }

    public final boolean execute(Streem streem) {
        Intrinsics.checkParameterIsNotNull(streem, "stream");

        CharSequence charSequence = streem.url;
        boolean empty = false;
        if (charSequence == null || charSequence.length() == 0) {
            empty = true;
        }

        if (empty) {
            return false;
        }
        BaseStreamLoader loader = createLoader(this.fragment, streem);
        loader.setListener((StreamLoadListener) this);
        loader.execute();
        Analytics.logStream(streem);
        return true;
    }
}
