package com.valrovel.liveflix.utils;

import android.view.View;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.listeners.EventHook;

import com.valrovel.liveflix.fastadapter.ClickHook;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.Unit;

@Metadata(mv = {1, 1, 13}, d1 = "\u00002\n\0\n\u0002\u0010\u000b\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\u001af\u0010\u0004\u001a\b\u0012\u0004\u0012\u0002H\u00060\u0005\"\u0010\b\0\u0010\u0006*\n\u0012\u0002\b\u0003\u0012\u0002\b\u00030\u0007*\b\u0012\u0004\u0012\u0002H\u00060\u00022\u0006\u0010\b\u001a\u00020\t24\u0010\n\u001a0\u0012\u0004\u0012\u00020\f\u0012\u0004\u0012\u00020\t\u0012\n\u0012\b\u0012\u0004\u0012\u0002H\u00060\u0002\u0012\u0004\u0012\u0002H\u0006\u0012\u0004\u0012\u00020\r0\u000bj\b\u0012\u0004\u0012\u0002H\u0006`\u000e\"\u001a\u0010\0\u001a\u00020\u0001*\u0006\u0012\u0002\b\u00030\u00028\u00c6\u0002\u00a2\u0006\u0006\u001a\u0004\b\0\u0010\u0003\u00a8\u0006\u000f", d2 = {"isEmpty", "", "Lcom/mikepenz/fastadapter/FastAdapter;", "(Lcom/mikepenz/fastadapter/FastAdapter;)Z", "addClickHook", "Lcom/valrovel/liveflix/fastadapter/ClickHook;", "Item", "Lcom/mikepenz/fastadapter/IItem;", "viewId", "", "listener", "Lkotlin/Function4;", "Landroid/view/View;", "", "Lcom/valrovel/liveflix/fastadapter/ClickListener;", "app_normalRelease"})
public final class FastAdapterExtensionsKt {
    public static final <Item extends IItem<?, ?>> ClickHook<Item> addClickHook(FastAdapter<Item> receiver, final int viewId, Function4<? super View, ? super Integer, ? super FastAdapter<Item>, ? super Item, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        ClickHook hook = (ClickHook)new ClickHook<Item>(viewId, listener);
        receiver.withEventHook((EventHook)hook);
        return hook;
    }
}
