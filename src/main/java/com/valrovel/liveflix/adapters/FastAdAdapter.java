package com.valrovel.liveflix.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.liveflix.ads.interfaces.NativeAdapter;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13}, d1 = "\0&\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0 \r*\u0010\b\0\u0010\u0001*\n\u0012\u0002\b\u0003\u0012\u0002\b\u00030\u00022\b\u0012\u0004\u0012\u0002H\u00010\u0003:\u0001\rB\u0005\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0016J\u0018\u0010\u000b\u001a\b\u0012\u0004\u0012\u00028\u00000\u00002\n\u0010\f\u001a\u0006\u0012\u0002\b\u00030\u0006R\u0014\u0010\u0005\u001a\b\u0012\u0002\b\u0003\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u000e", d2 = {"Lcom/valrovel/liveflix/adapters/FastAdAdapter;", "Item", "Lcom/mikepenz/fastadapter/IItem;", "Lcom/mikepenz/fastadapter/FastAdapter;", "()V", "nativeAdapter", "Lcom/valrovel/liveflix/ads/interfaces/NativeAdapter;", "getHolderAdapterPosition", "", "holder", "Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", "withNativeAdapter", "adapter", "Companion", "app_normalRelease"})
public final class FastAdAdapter<Item extends IItem<?, ?>> extends FastAdapter<Item> {
    public static final Companion Companion = new Companion(null);
    private NativeAdapter<?> nativeAdapter;

    @Metadata(mv = {1, 1, 13}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J=\u0010\u0003\u001a\b\u0012\u0004\u0012\u0002H\u00050\u0004\"\u0010\b\u0001\u0010\u0005*\n\u0012\u0002\b\u0003\u0012\u0002\b\u00030\u0006\"\u000e\b\u0002\u0010\u0007*\b\u0012\u0004\u0012\u0002H\u00050\b2\u0006\u0010\t\u001a\u0002H\u0007H\u0007\u00a2\u0006\u0002\u0010\n\u00a8\u0006\u000b", d2 = {"Lcom/valrovel/liveflix/adapters/FastAdAdapter$Companion;", "", "()V", "with", "Lcom/valrovel/liveflix/adapters/FastAdAdapter;", "Item", "Lcom/mikepenz/fastadapter/IItem;", "A", "Lcom/mikepenz/fastadapter/IAdapter;", "adapter", "(Lcom/mikepenz/fastadapter/IAdapter;)Lcom/valrovel/liveflix/adapters/FastAdAdapter;", "app_normalRelease"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final <Item extends IItem<?, ?>, A extends IAdapter<Item>> FastAdAdapter<Item> with(A adapter) {
            Intrinsics.checkParameterIsNotNull(adapter, "adapter");
            FastAdAdapter fastAdAdapter = new FastAdAdapter<>();
            fastAdAdapter.addAdapter(0, adapter);
            return fastAdAdapter;
        }
    }

    public FastAdAdapter() {
        withLegacyBindViewMode(true);
    }

    public final FastAdAdapter<Item> withNativeAdapter(NativeAdapter<?> nativeAdapter) {
        Intrinsics.checkParameterIsNotNull(nativeAdapter, "adapter");
        this.nativeAdapter = nativeAdapter;
        return this;
    }

    @Override
    public int getHolderAdapterPosition(RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
        int holderAdapterPosition = super.getHolderAdapterPosition(viewHolder);
        NativeAdapter<?> nativeAdapter = this.nativeAdapter;
        return nativeAdapter != null ? nativeAdapter.getOriginalPosition(holderAdapterPosition) : holderAdapterPosition;
    }
}
