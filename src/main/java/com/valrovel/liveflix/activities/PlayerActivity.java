package com.valrovel.liveflix.activities;

import android.os.Handler;
import android.view.View;

import com.valrovel.liveflix.activities.player.BaseFlavorPlayerActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;
import kotlin.Unit;

import java.util.HashMap;

import pw.ioob.scrappy.models.PyMedia;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@Metadata(mv = {1, 1, 13}, d1 = "\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0011\u001a\u00020\u0010H\u0014J \u0010\u0012\u001a\u00020\u00062\u0006\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u0016H\u0016J\u0010\u0010\u0018\u001a\u00020\u00102\u0006\u0010\u0013\u001a\u00020\u0014H\u0016J\b\u0010\u0019\u001a\u00020\u0010H\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R&\u0010\t\u001a\u00020\b2\u0006\u0010\u0007\u001a\u00020\b8\u0014@VX\u0095.\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\rR\u0014\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\u00100\u000fX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001a", d2 = {"Lcom/valrovel/liveflix/activities/PlayerActivity;", "Lcom/valrovel/liveflix/activities/player/BaseFlavorPlayerActivity;", "()V", "handler", "Landroid/os/Handler;", "hasStarted", "", "<set-?>", "Lpw/ioob/scrappy/models/PyMedia;", "media", "getMedia", "()Lpw/ioob/scrappy/models/PyMedia;", "setMedia", "(Lpw/ioob/scrappy/models/PyMedia;)V", "retryRunnable", "Lkotlin/Function0;", "", "onDestroy", "onError", "mp", "Ltv/danmaku/ijk/media/player/IMediaPlayer;", "what", "", "extra", "onPrepared", "scheduleRetry", "app_normalRelease"})
public final class PlayerActivity extends BaseFlavorPlayerActivity {
    private HashMap _$_findViewCache;
    public PyMedia media;
    private boolean hasStarted;
    private final Handler handler = new Handler();
    private final kotlin.jvm.functions.Function0<Unit> retryRunnable = new RestartCallback();
    @Metadata(mv = {1, 1, 13}, d1 = "\0\b\n\0\n\u0002\u0010\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "", "invoke"})
    private final class RestartCallback extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
        RestartCallback() {
            super(0);
        }

        @Override
        public Unit invoke() {
            retry();
            return Unit.INSTANCE;
        }

        public final void retry() {
            PlayerActivity.restart(PlayerActivity.this);
        }
    }

    @Override
    protected PyMedia getMedia() {
        PyMedia pyMedia = this.media;
        if (pyMedia == null) {
            Intrinsics.throwUninitializedPropertyAccessException("media");
        }
        return pyMedia;
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Intrinsics.checkParameterIsNotNull(mp, "mp");
        this.hasStarted = true;
        super.onPrepared(mp);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Intrinsics.checkParameterIsNotNull(mp, "mp");
        // Only retry errors that happen after playback has already started.
        if (what == -10000 && this.hasStarted) {
            scheduleRetry();
            return true;
        }
        return super.onError(mp, what, extra);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is only used for retries; drop any pending one.
        this.handler.removeCallbacksAndMessages(null);
    }

    private final void scheduleRetry() {
        this.handler.postDelayed(this.retryRunnable != null ? new FunctionRunnable(this.retryRunnable) : (Runnable)this.retryRunnable, 1000L);
    }

    public static final void restart(PlayerActivity playerActivity) {
        playerActivity.restartPlayback();
    }
}
