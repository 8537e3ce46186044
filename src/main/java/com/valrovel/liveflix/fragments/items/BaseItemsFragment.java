/*
 * A base fragment that lists categories and streams from a lazily created ItemManager in the
 * recycler adapter it inherits. Subclasses pass data in through setList, which hands it to the
 * manager and then refills the adapter with the manager's filtered list. The adapter is refilled
 * only once the manager reports that it is loaded. A change to the "languages" preference rebuilds
 * the list. A tap on a category replaces the current fragment with a CategoryFragment, and a tap
 * on a stream starts StreamLoader. A long press or the row's more button opens a StreamPopup. The
 * preference listener is registered in onCreate and removed in onDestroy.
 */
package com.valrovel.liveflix.fragments.items;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valrovel.liveflix.fragments.CategoryFragment;
import com.valrovel.liveflix.fragments.CategoryFragment_;
import com.valrovel.liveflix.fragments.bases.BaseRecyclerWithEmptyFragment;
import com.valrovel.liveflix.items.CategoryItem;
import com.valrovel.liveflix.items.StreamItem;
import com.valrovel.liveflix.loaders.StreamLoader;
import com.valrovel.liveflix.managers.ItemManager;
import com.valrovel.liveflix.models.Category;
import com.valrovel.liveflix.models.ItemList;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.popups.StreamPopup;
import com.valrovel.liveflix.preferences.AppPreferences;
import com.valrovel.liveflix.utils.FastAdapterExtensionsKt;
import com.valrovel.liveflix.utils.FragmentExtensionsKt;
import com.valrovel.liveflix.s.R;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;
import java.util.List;

abstract public class BaseItemsFragment extends BaseRecyclerWithEmptyFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Reflection metadata for the itemManager property. getItemManager reads it, but the value
     * comes only from the Lazy delegate.
     */
    final static KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseItemsFragment.class), "itemManager", "getItemManager()Lcom/valrovel/liveflix/managers/ItemManager;"))};
    private ItemList list;
    /**
     * Replaces the base class cache: the overrides below route all lookups, including those made
     * by the base setters, through this map.
     */
    private HashMap viewCache7;
    /**
     * The ItemManager is created on the first getItemManager call, and each fragment instance gets
     * its own.
     */
    final private Lazy itemManagerDelegate = LazyKt.lazy((Function0)ItemManagerFactory.INSTANCE);

    private final ItemManager getItemManager() {
        Lazy delegate = this.itemManagerDelegate;
        KProperty property = delegatedProperties[0];
        return (ItemManager)delegate.getValue();
    }

    private final void setupList() {
        // Until the manager is loaded, the adapter and view state stay unchanged.
        if (this.getItemManager().isLoaded()) {
            List list = this.getItemManager().getFilteredWithHeaders();
            ItemAdapter itemAdapter = this.getItemAdapter();
            if (itemAdapter != null) {
                itemAdapter.set(list);
            }

            this.show(true, true);
        }
    }

    /**
     * Keeps the same per-id cache rules as the base class, using its own map.
     */
    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache7 == null) {
            this.viewCache7 = new HashMap();
        }

        View view = (View)this.viewCache7.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache7.put(id, view);
        }

        return view;
    }

    protected final void showOptions(StreamItem item, View view) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Object model = item.getModel();
        // Assumes the item's model is a Streem. Any other model throws a ClassCastException.
        StreamPopup.Companion.show((Fragment)this, (Streem)model, view);
    }

    protected final void openCategory(Category category) {
        Intrinsics.checkParameterIsNotNull(category, "category");
        CategoryFragment fragment = CategoryFragment_.builder().category(category).build();
        Intrinsics.checkExpressionValueIsNotNull(fragment, "CategoryFragment_.builde…              .build   ()");
        Fragment target = (Fragment)fragment;
        FragmentManager fragmentManager = this.getFragmentManager();
        // With no fragment manager, as when the fragment is detached, the tap is ignored.
        if (fragmentManager != null) {
            FragmentExtensionsKt.replaceFragment(fragmentManager, target);
        }

    }

    protected final void setList(ItemList value) {
        // A null value updates the view state but leaves the stored list and the manager
        // untouched.
        if (value == null) {
            this.show(true, true);
        } else {
            this.list = value;
            ItemManager itemManager = this.getItemManager();
            ItemList current = this.list;
            // The manager gets the list before setupList runs, so setupList reads the data that
            // was just set.
            itemManager.set(current);
            this.setupList();
        }

    }

    protected final void openStream(Streem stream) {
        Intrinsics.checkParameterIsNotNull(stream, "stream");
        StreamLoader.Companion.execute((Fragment)this, stream);
    }

    @Override
    public boolean onItemLongClick(View v, IAdapter adapter, AbstractItem item, int position) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // A long press on a non-stream item opens nothing, but it still returns true and consumes
        // the event.
        if (item instanceof StreamItem) {
            this.showOptions((StreamItem)item, v);
        }

        return true;
    }

    @Override
    public boolean onItemClick(View v, IAdapter adapter, AbstractItem item, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // The two instanceof checks are independent: an item of neither type is ignored, and every
        // click is reported as handled.
        if (item instanceof CategoryItem) {
            Object model = ((CategoryItem)item).getModel();
            this.openCategory((Category)model);
        }

        if (item instanceof StreamItem) {
            Object model = ((StreamItem)item).getModel();
            this.openStream((Streem)model);
        }

        return true;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache7;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Bridges the FastAdapter listener to onItemClick. An IItem that is not an AbstractItem throws
     * a ClassCastException.
     */
    @Override
    public boolean onClick(View v, IAdapter adapter, IItem item, int position) {
        return this.onItemClick(v, adapter, (AbstractItem)item, position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there is no adapter yet, the more-button hook is never registered for this instance.
        FastAdapter adapter = this.getAdapter();
        if (adapter != null) {
            // Adapts a four-argument Kotlin function for addClickHook. The position arrives boxed
            // as a Number, and the item is cast to StreamItem, so every row with buttonMore must
            // be a StreamItem.
            final class MoreButtonClickHook extends Lambda implements Function4 {
                MoreButtonClickHook() {
                    super(4);
                }

                @Override
                public Object invoke(Object view, Object position, Object fastAdapter, Object item) {
                    onMoreButtonClick((View)view, ((Number)position).intValue(), (FastAdapter)fastAdapter, (AbstractItem)item);
                    return Unit.INSTANCE;
                }

                public final void onMoreButtonClick(View v, int position, FastAdapter fastAdapter, AbstractItem item) {
                    Intrinsics.checkParameterIsNotNull(v, "v");
                    Intrinsics.checkParameterIsNotNull(fastAdapter, "<anonymous parameter 2>");
                    Intrinsics.checkParameterIsNotNull(item, "item");
                    showOptions((StreamItem)item, v);
                }
            }
            FastAdapterExtensionsKt.addClickHook(adapter, R.id.buttonMore, (Function4)(new MoreButtonClickHook()));
        }

        this.setEmptyIcon((IIcon) MaterialDesignIconic.Icon.gmi_alert_circle_o);
        this.setHasOptionsMenu(true);
        // A retained instance keeps onCreate and onDestroy to once per fragment across
        // configuration changes, so register and unregister stay paired.
        this.setRetainInstance(true);
        // The listener is tied to the fragment's whole life rather than its view, so setupList can
        // run while no view exists.
        AppPreferences.getPreferences().registerOnSharedPreferenceChangeListener((SharedPreferences.OnSharedPreferenceChangeListener)this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_recycler_retry, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. Without it, the preferences would keep calling a
        // destroyed fragment.
        AppPreferences.getPreferences().unregisterOnSharedPreferenceChangeListener((SharedPreferences.OnSharedPreferenceChangeListener)this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public boolean onLongClick(View v, IAdapter adapter, IItem item, int position) {
        return this.onItemLongClick(v, adapter, (AbstractItem)item, position);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        Intrinsics.checkParameterIsNotNull(sp, "sp");
        Intrinsics.checkParameterIsNotNull(key, "key");
        // Only the "languages" key triggers work. setupList then re-reads the manager's filtered
        // list without any new data.
        if (Intrinsics.areEqual(key, "languages")) {
            this.setupList();
        }

    }

    /**
     * A singleton Function0 that is used as the Lazy initializer. Each invoke builds a new
     * ItemManager, but Lazy calls it only once per fragment.
     */
    static final class ItemManagerFactory extends Lambda implements Function0 {
        final public static BaseItemsFragment.ItemManagerFactory INSTANCE;

        public final ItemManager createItemManager() {
            return new ItemManager();
        }

        @Override
        public Object invoke() {
            return createItemManager();
        }

        ItemManagerFactory() {
            super(0);
        }

        static {
            ItemManagerFactory factory = new ItemManagerFactory();
            INSTANCE = factory;
        }
    }
}
