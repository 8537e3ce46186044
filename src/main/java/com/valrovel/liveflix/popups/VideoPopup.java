package com.valrovel.liveflix.popups;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.content.FileProvider;
import com.valrovel.liveflix.dialogs.PromptDialog;
import com.valrovel.liveflix.models.Video;
import com.valrovel.liveflix.prompts.DeleteVideoPrompt;
import com.valrovel.liveflix.resources.R;
import com.valrovel.liveflix.utils.StartActivityLambda;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import pw.ioob.utils.extensions.TryCatchKt;

@Metadata(mv = {1, 1, 13}, d1 = "\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 \u00112\u00020\u00012\u00020\u0002:\u0001\u0011B\u001d\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u0012\u0006\u0010\u0007\u001a\u00020\b\u00a2\u0006\u0002\u0010\tJ\b\u0010\n\u001a\u00020\u000bH\u0002J\b\u0010\f\u001a\u00020\u000bH\u0002J\u0010\u0010\r\u001a\u00020\u000e2\u0006\u0010\u0005\u001a\u00020\u000fH\u0016J\b\u0010\u0010\u001a\u00020\u000bH\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012", d2 = {"Lcom/valrovel/liveflix/popups/VideoPopup;",
        "Landroidx/appcompat/widget/PopupMenu;", "Landroidx/appcompat/widget/PopupMenu$OnMenuItemClickListener;",
        "activity", "Landroidx/fragment/app/FragmentActivity;", "item", "Lcom/valrovel/liveflix/models/Video;", "anchor",
        "Landroid/view/View;",
        "(Landroidx/fragment/app/FragmentActivity;Lcom/valrovel/liveflix/models/Video;Landroid/view/View;)V", "deleteVideo",
        "", "onInflateMenu", "onMenuItemClick", "", "Landroid/view/MenuItem;", "shareVideo", "Companion",
        "app_normalRelease"})
public final class VideoPopup extends PopupMenu implements PopupMenu.OnMenuItemClickListener {
    private final FragmentActivity activity;
    private final Video item;
    public static final Companion Companion = new Companion(null);

    @Metadata(mv = {1, 1, 13}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J \u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0007\u00a8\u0006\u000b", d2 = {"Lcom/valrovel/liveflix/popups/VideoPopup$Companion;",
            "", "()V", "show", "", "activity", "Landroidx/fragment/app/FragmentActivity;", "item",
            "Lcom/valrovel/liveflix/models/Video;", "anchor", "Landroid/view/View;", "app_normalRelease"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void show(FragmentActivity activity, Video item, View anchor) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(item, "item");
            Intrinsics.checkParameterIsNotNull(anchor, "anchor");
            new VideoPopup(activity, item, anchor).show();
        }
    }

    public VideoPopup(FragmentActivity activity, Video item, View anchor) {
        super(anchor.getContext(), anchor);
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(item, "item");
        Intrinsics.checkParameterIsNotNull(anchor, "anchor");
        this.activity = activity;
        this.item = item;
        onInflateMenu();
        setOnMenuItemClickListener((PopupMenu.OnMenuItemClickListener) this);
    }

    private final void onInflateMenu() {
        getMenuInflater().inflate(R.menu.item_video, getMenu());
    }

    private final void deleteVideo() {
        String path = this.item.path;
        if (path != null) {
            PromptDialog.show(this.activity, (PromptDialog.Module) new DeleteVideoPrompt(path));
        }
    }

    private final void shareVideo() {
        String path = this.item.path;
        if (path != null) {
            Uri uri = FileProvider.companion.getUri((Context) this.activity, path);
            if (uri != null) {
                Intent createChooser = Intent.createChooser(new Intent("android.intent.action.SEND").putExtra("android.intent.extra.STREAM", (Parcelable) uri).setType("video/*"), null);
                Intrinsics.checkExpressionValueIsNotNull((Object) createChooser, "Intent.createChooser(intent, null)");
                Context context = this.activity;
                TryCatchKt.tryQuietly(new StartActivityLambda(createChooser, context));
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        switch (item.getItemId()) {
            case R.id.itemDelete:
                deleteVideo();
                break;
            case R.id.itemShare:
                shareVideo();
                break;
        }
        return true;
    }
}
