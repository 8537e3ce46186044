/*
 * Finds one child view by ID in each row of a FastAdapter list and passes every click on it to a
 * four-argument callback. FastAdapter calls onBind for each view holder to find the target view,
 * then onClick when that view is tapped. The hook holds no state besides the view ID and callback
 * fixed at construction.
 */
package com.valrovel.liveflix.fastadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.listeners.ClickEventHook;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHook<Item extends IItem<?, ?>> extends ClickEventHook<Item> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final int viewId;

    private final Function4<View, Integer, FastAdapter<Item>, Item, Unit> listener;

    @Override
    public View onBind(RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
        // findViewById returns null when the row layout has no view with this ID, and that null is
        // returned unchanged.
        return viewHolder.itemView.findViewById(this.viewId);
    }

    @Override
    public void onClick(View view, int position, FastAdapter<Item> fastAdapter, Item item) {
        Intrinsics.checkParameterIsNotNull(view, "v");
        Intrinsics.checkParameterIsNotNull(fastAdapter, "adapter");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // The position is boxed because the callback takes an Integer, and the callback's Unit
        // result is ignored.
        this.listener.invoke(view, Integer.valueOf(position), fastAdapter, item);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public ClickHook(int viewId, Function4<? super View, ? super Integer, ? super FastAdapter<Item>, ? super Item, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.viewId = viewId;
        // The cast turns the wildcard-typed callback into the field's exact type so that onClick
        // can invoke it directly.
        this.listener = (Function4<View, Integer, FastAdapter<Item>, Item, Unit>) (Function4) listener;
    }
}
