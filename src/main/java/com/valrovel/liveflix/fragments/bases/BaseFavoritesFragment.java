/*
 * Shows the user's favorites in a list, loading them once through a shared Parse query and then
 * keeping the list in step with live query events. load() runs the query's find on an IO thread.
 * onLoadSuccess fills the adapter, shows the list and only then subscribes to live events. Those
 * events are posted through a Handler to onItemEvents, which adds or removes single items. A tap
 * opens a favorite through FavoriteLoader, while a long tap or the more button opens
 * FavoritePopup. onDestroy() cancels a running load and unsubscribes.
 */
package com.valrovel.liveflix.fragments.bases;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.valrovel.liveflix.items.FavoriteItem;
import com.valrovel.liveflix.loaders.FavoriteLoader;
import com.valrovel.liveflix.managers.FavoritesManager;
import com.valrovel.liveflix.models.Favorite;
import com.valrovel.liveflix.popups.FavoritePopup;
import com.valrovel.liveflix.resources.R;
import com.valrovel.liveflix.utils.FastAdapterExtensionsKt;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;
import com.parse.ParseQuery;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import pw.ioob.utils.extensions.FragmentKt;

public abstract class BaseFavoritesFragment
  extends BaseRecyclerWithEmptyFragment
{
  /**
   * Built once when the class loads and shared by every instance; load() runs it and onDestroy()
   * unsubscribes it from the live query client.
   */
  private static final ParseQuery<Favorite> QUERY = FavoritesManager.getQuery();
  public static final Companion Companion = new Companion();
  /**
   * Created without a looper argument, so it posts to the looper of the thread that constructs the
   * fragment.
   */
  private final Handler handler = new Handler();
  /**
   * Set by the first load() and never cleared, so it marks that loading has started and lets
   * onDestroy() cancel a query that is still running.
   */
  private Disposable disposable;
  /**
   * The client comes from LiveQueryClientGetter on the first getLiveQuery() call and is reused
   * after that.
   */
  private final Lazy liveQuery$delegate = LazyKt.lazy((Function0)LiveQueryClientGetter.INSTANCE);
  // Live query events are handed over to the handler before they touch the list
  private final SubscriptionHandling.HandleEventsCallback<Favorite> eventsCallback = new SubscriptionHandling.HandleEventsCallback<Favorite>()
  {
    @Override
    public void onEvents(ParseQuery<Favorite> query, final SubscriptionHandling.Event event, final Favorite favorite)
    {
      handler.post(new Runnable()
      {
        @Override
        public void run()
        {
          onItemEvents(event, favorite);
        }
      });
    }
  };
  /**
   * Maps a view id to the result of findViewById on the root view; onDestroyView() empties it so
   * views of a destroyed layout are not handed out.
   */
  private HashMap _$_findViewCache;
  
  public BaseFavoritesFragment() {}
  
  /**
   * Appends one item at the end of the list; nothing happens while there is no adapter.
   */
  private final void addItem(Favorite favorite)
  {
    ItemAdapter<FavoriteItem> adapter = getItemAdapter();
    if (adapter != null)
    {
      adapter.add(new FavoriteItem[] { new FavoriteItem(favorite) });
    }
  }
  
  private final ParseLiveQueryClient getLiveQuery()
  {
    return (ParseLiveQueryClient)this.liveQuery$delegate.getValue();
  }
  
  /**
   * Only CREATE and DELETE change the list; any other event type leaves it as it is.
   */
  private final void onItemEvents(SubscriptionHandling.Event event, Favorite favorite)
  {
    switch (event)
    {
    case CREATE: 
      addItem(favorite);
      return;
    case DELETE: 
      removeItem(favorite);
      return;
    default: 
      return;
    }
  }
  
  /**
   * A failed load shows no error: the same show(true, true) call as on success runs, and the list
   * keeps whatever it held.
   */
  private final void onLoadError(Throwable t)
  {
    show(true, true);
  }
  
  private final void onLoadSuccess(List<Favorite> list)
  {
    Iterable<Favorite> favorites = list;
    // collectionSizeOrDefault returns the list's size, so 3 favorites give an ArrayList with
    // capacity 3; the 10 is used only for iterables that are not collections.
    Collection<FavoriteItem> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(favorites, 10));
    for (Favorite favorite : favorites) {
      collection.add(new FavoriteItem(favorite));
    }
    List<FavoriteItem> items = (List<FavoriteItem>)collection;
    ItemAdapter<FavoriteItem> adapter = getItemAdapter();
    if (adapter != null) {
      adapter.setNewList(items);
    }
    show(true, true);
    // Subscribing only after the loaded list is in place means live CREATE and DELETE events are
    // applied on top of that data.
    getLiveQuery().subscribe(FavoritesManager.getQuery()).handleEvents(this.eventsCallback);
  }
  
  /**
   * Removes by the identifier FavoriteItem derives from the favorite, so the event's object need
   * not be the same instance as the one in the list.
   */
  private final void removeItem(Favorite favorite)
  {
    remove((Number)Long.valueOf(FavoriteItem.favoriteIdentifier(favorite)));
  }
  
  private final void showItemPopup(FavoriteItem item, View view)
  {
    FavoritePopup.Companion companion = FavoritePopup.Companion;
    Fragment fragment = (Fragment)this;
    Favorite favorite = item.getFavorite();
    companion.show(fragment, favorite, view);
  }
  
  /**
   * Looks a view up once and caches it. With no root view it returns null and caches nothing. A
   * null lookup result is stored but is looked up again on the next call.
   */
  @Override
  public View findCachedViewById(int id)
  {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }
    View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
    if (view == null)
    {
      View rootView = getView();
      if (rootView == null) {
        return null;
      }
      view = rootView.findViewById(id);
      this._$_findViewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
  
  @Override
  public void clearViewCache()
  {
    HashMap viewCache = this._$_findViewCache;
    if (viewCache != null) {
      viewCache.clear();
    }
  }
  
  /**
   * Runs at most once per instance: once disposable is set, later calls return at once. The find
   * runs on an IO thread, and its result or error reaches onLoadSuccess or onLoadError on the main
   * thread.
   */
  public final void load()
  {
    if (this.disposable != null) {
      return;
    }
    Function0 findFunction = (Function0)new QueryFinder(QUERY);
    Single single = Single.fromCallable((Callable)new BaseCallableAdapter(findFunction));
    Scheduler scheduler = Schedulers.io();
    single = single.observeOn(AndroidSchedulers.mainThread()).subscribeOn(scheduler);
    Function1 successFunction = (Function1)new ListSuccessFunction(this);
    Consumer successConsumer = (Consumer)new BaseConsumerAdapter(successFunction);
    Function1 errorFunction = (Function1)new ErrorFunction(this);
    this.disposable = single.subscribe(successConsumer, (Consumer)new BaseConsumerAdapter(errorFunction));
  }
  
  @Override
  public boolean onClick(View view, IAdapter adapter, IItem item, int position)
  {
    return showFavoriteMenu(view, adapter, (FavoriteItem)item, position);
  }
  
  /**
   * Registers the more-button hook and sets the empty-state icon and text before load() starts.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    FastAdapter<FavoriteItem> adapter = getAdapter();
    if (adapter != null) {
      FastAdapterExtensionsKt.addClickHook(adapter, R.id.buttonMore, (Function4)new ClickHookFunction());
    }
    setEmptyIcon((IIcon)MaterialDesignIconic.Icon.gmi_alert_circle_o);
    setEmptyText(R.string.no_favorites);
    load();
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    Disposable disposable = this.disposable;
    if (disposable != null) {
      disposable.dispose();
    }
    // Ends live updates for the shared QUERY; calling getLiveQuery() here creates the client if no
    // earlier call did.
    getLiveQuery().unsubscribe(QUERY);
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    clearViewCache();
  }
  
  @Override
  public boolean onItemClick(View view, IAdapter adapter, AbstractItem item, int position)
  {
    return showFavoriteMenu(view, adapter, (FavoriteItem)item, position);
  }
  
  @Override
  public boolean onItemLongClick(View view, IAdapter adapter, AbstractItem item, int position)
  {
    return onFavoriteLongClick(view, adapter, (FavoriteItem)item, position);
  }
  
  @Override
  public boolean onLongClick(View view, IAdapter adapter, IItem item, int position)
  {
    return onFavoriteLongClick(view, adapter, (FavoriteItem)item, position);
  }
  
  /**
   * Opens the item popup and returns true so the long tap counts as handled; subclasses may
   * override it.
   */
  public boolean onFavoriteLongClick(View view, IAdapter<FavoriteItem> adapter, FavoriteItem item, int position)
  {
    showItemPopup(item, view);
    return true;
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    ActionBar supportActionBar = FragmentKt.getSupportActionBar((Fragment)this);
    if (supportActionBar != null) {
      supportActionBar.setTitle(R.string.favorites);
    }
  }
  
  /**
   * Hands the tapped favorite to FavoriteLoader with this fragment and returns true as handled;
   * subclasses may override it.
   */
  public boolean showFavoriteMenu(View view, IAdapter<FavoriteItem> adapter, FavoriteItem item, int position)
  {
    FavoriteLoader.Companion companion = FavoriteLoader.Companion;
    Fragment fragment = (Fragment)this;
    Favorite favorite = item.getFavorite();
    // The third argument is left to its default value
    companion.execute(fragment, favorite);
    return true;
  }
  
  /**
   * Function object that calls onLoadError on the fragment given to its constructor; getName and
   * getSignature name that method.
   */
  static final class ErrorFunction
    extends FunctionReference
    implements Function1
  {
    ErrorFunction(BaseFavoritesFragment fragment)
    {
      super(1, fragment);
    }
    
    @Override
    public final KDeclarationContainer getOwner()
    {
      return Reflection.getOrCreateKotlinClass(BaseFavoritesFragment.class);
    }
    
    @Override
    public Object invoke(Object o)
    {
      invoke((Throwable)o);
      return Unit.INSTANCE;
    }
    
    public final void invoke(Throwable p1)
    {
      ((BaseFavoritesFragment)this.receiver).onLoadError(p1);
    }
    
    @Override
    public final String getName()
    {
      return "onLoadError";
    }
    
    @Override
    public final String getSignature()
    {
      return "onLoadError(Ljava/lang/Throwable;)V";
    }
  }
  
  /**
   * Handles taps on the view with id buttonMore inside a row. As an inner class it reaches the
   * enclosing fragment's showItemPopup and opens the same popup as a long tap.
   */
  final class ClickHookFunction
    extends Lambda
    implements Function4
  {
    ClickHookFunction()
    {
      super(4);
    }
    
    @Override
    public Object invoke(Object view, Object position, Object adapter, Object item)
    {
      // Arguments arrive in the order view, position, adapter, item, and the position comes boxed
      // as a Number.
      invokeClick((View)view, ((Number)position).intValue(), (FastAdapter)adapter, (FavoriteItem)item);
      return Unit.INSTANCE;
    }
    
    public final void invokeClick(View view, int position, FastAdapter<FavoriteItem> adapter, FavoriteItem item)
    {
      showItemPopup(item, view);
    }
  }
  
  /**
   * Forwards the fetched list to onLoadSuccess on the given fragment, in the same way that
   * ErrorFunction forwards to onLoadError.
   */
  static final class ListSuccessFunction
    extends FunctionReference
    implements Function1
  {
    ListSuccessFunction(BaseFavoritesFragment fragment)
    {
      super(1, fragment);
    }
    
    @Override
    public final KDeclarationContainer getOwner()
    {
      return Reflection.getOrCreateKotlinClass(BaseFavoritesFragment.class);
    }
    
    @Override
    public Object invoke(Object o)
    {
      invoke((List)o);
      return Unit.INSTANCE;
    }
    
    public final void invoke(List<Favorite> p1)
    {
      ((BaseFavoritesFragment)this.receiver).onLoadSuccess(p1);
    }
    
    @Override
    public final String getName()
    {
      return "onLoadSuccess";
    }
    
    @Override
    public final String getSignature()
    {
      return "onLoadSuccess(Ljava/util/List;)V";
    }
  }
  
  public static final class Companion
  {
    private Companion() {}
  }
}
