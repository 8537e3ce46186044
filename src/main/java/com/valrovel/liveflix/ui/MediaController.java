package com.valrovel.liveflix.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;

import com.valrovel.liveflix.activities.player.BasePlayerActivity;
import com.valrovel.liveflix.resources.R;
import com.valrovel.liveflix.widgets.IconicsImageButton;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.widget.IjkMediaController;

@Metadata(mv = {1, 1, 13}, d1 = "\0Z\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u000b\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0017\u0018\0 *2\u00020\u00012\u00020\u0002:\u0002*+B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0006\u0010\u0016\u001a\u00020\u0017J\u0010\u0010\u0018\u001a\u00020\u000b2\u0006\u0010\u0019\u001a\u00020\u001aH\u0016J\b\u0010\u001b\u001a\u00020\u0017H\u0016J\b\u0010\u001c\u001a\u00020\u001dH\u0014J\b\u0010\u001e\u001a\u00020\u0017H\u0004J\u0010\u0010\u001f\u001a\u00020\u00172\u0006\u0010 \u001a\u00020\rH\u0016J\b\u0010!\u001a\u00020\u0017H\u0002J\u000e\u0010\"\u001a\u00020\u00172\u0006\u0010\u0010\u001a\u00020\u0011J\b\u0010#\u001a\u00020\u0017H\u0016J\u0010\u0010#\u001a\u00020\u00172\u0006\u0010$\u001a\u00020\rH\u0016J\u0006\u0010%\u001a\u00020\u0017J\u0018\u0010&\u001a\u00020\u00172\u0006\u0010'\u001a\u00020\u000b2\u0006\u0010(\u001a\u00020)H\u0014R\u0016\u0010\u0006\u001a\u0004\u0018\u00010\u00078BX\u0082\u0004\u00a2\u0006\u0006\u001a\u0004\b\b\u0010\tR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\f\u001a\u00020\rX\u0094D\u00a2\u0006\b\n\0\u001a\u0004\b\u000e\u0010\u000fR\u0010\u0010\u0010\u001a\u0004\u0018\u00010\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\u0012\u001a\u00020\u00138BX\u0082\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0014\u0010\u0015\u00a8\u0006,", d2 = {"Lcom/valrovel/liveflix/ui/MediaController;",
        "Ltv/danmaku/ijk/media/widget/IjkMediaController;", "Landroid/view/View$OnSystemUiVisibilityChangeListener;",
        "activity", "Lcom/valrovel/liveflix/activities/player/BasePlayerActivity;",
        "(Lcom/valrovel/liveflix/activities/player/BasePlayerActivity;)V", "actionBar",
        "Landroidx/appcompat/app/ActionBar;", "getActionBar", "()Landroidx/appcompat/app/ActionBar;", "destroyed", "",
        "layoutResource", "", "getLayoutResource", "()I", "listener",
        "Lcom/valrovel/liveflix/ui/MediaController$OnVisibilityChangedListener;", "window", "Landroid/view/Window;",
        "getWindow", "()Landroid/view/Window;", "destroy", "", "dispatchKeyEvent", "event", "Landroid/view/KeyEvent;",
        "hide", "makeControllerView", "Landroid/view/View;", "onBackPressed", "onSystemUiVisibilityChange", "flags",
        "setOnSystemUiVisibilityChangeListener", "setOnVisibilityChangedListener", "show", "timeout",
        "toggleAspectRatio", "updatePausePlay", "playing", "button", "Landroid/widget/ImageButton;", "Companion",
        "OnVisibilityChangedListener", "app_normalRelease"})
@SuppressLint({"ViewConstructor"})
public class MediaController extends IjkMediaController implements View.OnSystemUiVisibilityChangeListener {
    private final BasePlayerActivity activity;
    private boolean destroyed;
    private final int layoutResource;
    private OnVisibilityChangedListener listener;
    private HashMap viewCache;
    public static final Companion Companion = new Companion(null);
    private static final int TIMEOUT = (int) TimeUnit.SECONDS.toMillis(5);

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005", d2 = {"Lcom/valrovel/liveflix/ui/MediaController$Companion;",
            "", "()V", "TIMEOUT", "", "app_normalRelease"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\b\u0010\u0004\u001a\u00020\u0003H&\u00a8\u0006\u0005", d2 = {"Lcom/valrovel/liveflix/ui/MediaController$OnVisibilityChangedListener;",
            "", "onHidden", "", "onShown", "app_normalRelease"})
    public interface OnVisibilityChangedListener {
        void onHidden();

        void onShown();
    }

    public MediaController(BasePlayerActivity activity) {
        super(activity);
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
        this.layoutResource = R.layout.media_controller;
        bindSystemUiListener();
        setSupportActionBar(getActionBar());
    }

    private final ActionBar getActionBar() {
        return this.activity.getSupportActionBar();
    }

    private final Window getActivityWindow() {
        Window window = this.activity.getWindow();
        Intrinsics.checkExpressionValueIsNotNull((Object) window, "activity.window");
        return window;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    private final void bindSystemUiListener() {
        getActivityWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
    }

    public final void destroy() {
        synchronized (this) {
            super.hide();
            setAnchorView(null);
            this.destroyed = true;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event.getAction() == 0 && event.getKeyCode() == 4) {
            onBackPressed();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    protected int getLayoutResource() {
        return this.layoutResource;
    }

    @Override
    public void hide() {
        if (this.destroyed) {
            return;
        }
        try {
            super.hide();
        } catch (Exception unused) {
            return;
        }
        SystemUi.setFullscreen(getActivityWindow(), true);
        OnVisibilityChangedListener onVisibilityChangedListener = this.listener;
        if (onVisibilityChangedListener != null) {
            onVisibilityChangedListener.onHidden();
        }
    }

    @Override
    protected View makeControllerView() {
        View view = LayoutInflater.from(this.activity).inflate(getLayoutResource(), null);
        IconicsImageButton iconicsImageButton = (IconicsImageButton) view.findViewById(R.id.toggle);
        if (iconicsImageButton != null) {
            iconicsImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    MediaController.this.toggleAspectRatio();
                }
            });
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "LayoutInflater.from(acti\u2026AspectRatio() }\n        }");
        return view;
    }

    protected final void onBackPressed() {
        this.activity.onBackPressed();
    }

    @Override
    public void onSystemUiVisibilityChange(int flags) {
        if (((flags & 2) == 0) && !isShowing()) {
            show();
        }
    }

    public final void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    @Override
    public void show() {
        show(TIMEOUT);
    }

    public final void toggleAspectRatio() {
        this.activity.toggleAspectRatio();
    }

    @Override
    protected void updatePausePlay(boolean playing, ImageButton button) {
        Intrinsics.checkParameterIsNotNull(button, "button");
        if (!(button instanceof IconicsImageButton)) {
            super.updatePausePlay(playing, button);
            return;
        }
        IconicsImageButton iconicsImageButton = (IconicsImageButton) button;
        iconicsImageButton.setColor(-1);
        iconicsImageButton.setIcon(playing ? MaterialDesignIconic.Icon.gmi_pause : MaterialDesignIconic.Icon.gmi_play);
    }

    @Override
    public void show(int timeout) {
        if (this.destroyed) {
            return;
        }
        try {
            super.show(timeout);
        } catch (Exception unused) {
            return;
        }
        OnVisibilityChangedListener onVisibilityChangedListener = this.listener;
        if (onVisibilityChangedListener != null) {
            onVisibilityChangedListener.onShown();
        }
    }
}
