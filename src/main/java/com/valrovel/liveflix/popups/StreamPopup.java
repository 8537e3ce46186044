package com.valrovel.liveflix.popups;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.valrovel.liveflix.managers.FavoritesManager;
import com.valrovel.liveflix.managers.RecorderManager;
import com.valrovel.liveflix.managers.observers.FavoriteObserver;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.resources.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import io.reactivex.SingleObserver;

@Metadata(mv = {1, 1, 13}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 \u00122\u00020\u00012\u00020\u0002:\u0001\u0012B\u001d\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u0012\u0006\u0010\u0007\u001a\u00020\b\u00a2\u0006\u0002\u0010\tJ\b\u0010\n\u001a\u00020\u000bH\u0002J\b\u0010\f\u001a\u00020\u000bH\u0002J\u0010\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u0010H\u0016J\b\u0010\u0011\u001a\u00020\u000bH\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0013", d2 = {"Lcom/valrovel/liveflix/popups/StreamPopup;",
        "Landroidx/appcompat/widget/PopupMenu;", "Landroidx/appcompat/widget/PopupMenu$OnMenuItemClickListener;",
        "fragment", "Landroidx/fragment/app/Fragment;", "stream", "Lcom/valrovel/liveflix/models/Streem;", "anchor",
        "Landroid/view/View;",
        "(Landroidx/fragment/app/Fragment;Lcom/valrovel/liveflix/models/Streem;Landroid/view/View;)V", "addFavorite", "",
        "onInflateMenu", "onMenuItemClick", "", "item", "Landroid/view/MenuItem;", "startRecording", "Companion",
        "app_normalRelease"})
public final class StreamPopup extends PopupMenu implements PopupMenu.OnMenuItemClickListener {
    private final Fragment fragment;
    private final Streem stream;
    public static final Companion Companion = new Companion(null);

    @Metadata(mv = {1, 1, 13}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J \u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0007\u00a8\u0006\u000b", d2 = {"Lcom/valrovel/liveflix/popups/StreamPopup$Companion;",
            "", "()V", "show", "", "fragment", "Landroidx/fragment/app/Fragment;", "stream",
            "Lcom/valrovel/liveflix/models/Streem;", "anchor", "Landroid/view/View;", "app_normalRelease"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void show(Fragment fragment, Streem stream, View anchor) {
            Intrinsics.checkParameterIsNotNull(fragment, "fragment");
            Intrinsics.checkParameterIsNotNull(stream, "stream");
            Intrinsics.checkParameterIsNotNull(anchor, "anchor");
            new StreamPopup(fragment, stream, anchor).show();
        }
    }

    public StreamPopup(Fragment fragment, Streem stream, View anchor) {
        super(anchor.getContext(), anchor);
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(stream, "stream");
        Intrinsics.checkParameterIsNotNull(anchor, "anchor");
        this.fragment = fragment;
        this.stream = stream;
        onInflateMenu();
        setOnMenuItemClickListener((PopupMenu.OnMenuItemClickListener) this);
    }

    private final void onInflateMenu() {
        getMenuInflater().inflate(R.menu.item_stream, getMenu());
    }

    private final void addFavorite() {
        Context context = this.fragment.getContext();
        if (context != null) {
            Intrinsics.checkExpressionValueIsNotNull((Object) context, "fragment.context ?: return");
            FavoritesManager.addAsync(this.stream).subscribe((SingleObserver) new FavoriteObserver(context));
        }
    }

    private final void startRecording() {
        RecorderManager.start(this.fragment, this.stream);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        switch (item.getItemId()) {
            case R.id.itemAddFavorite:
                addFavorite();
                break;
            case R.id.itemRecord:
                startRecording();
                break;
        }
        return true;
    }
}
