package com.belbelix.sdk.nativead;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Printer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.mediation.StandaloneVisibilityChecker;
import com.belbelix.sdk.mediation.VisibilityOptions;
import com.belbelix.sdk.mediation.VisibilityTracker;
import com.belbelix.sdk.nativead.json2view.DynamicNativeAdView;
import com.belbelix.sdk.nativead.listeners.StreamNativeAdCallback;
import com.belbelix.sdk.nativead.mediation.NativeMediationAdapterRegistry;
import com.belbelix.sdk.network.HandshakeCall;
import com.belbelix.sdk.network.Loader;
import com.belbelix.sdk.network.ServerException;
import com.belbelix.sdk.network.StreamAdSettingsLoadable;
import com.belbelix.sdk.network.http.HttpClient;

import java.io.IOException;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Wraps a list adapter and inserts native ads at adjusted positions chosen by StreamAdPlacement.
 * Ad positioning and pool settings are loaded first (loadAd), then ads are requested, and the
 * visible range comes from visibility tracking of bound views.
 */
public class StreamAdBaseAdapter extends PlacedBaseAdapter implements Loader.Callback {

  private final Context context;
  private final NativeAdView.Builder adViewBuilder;
  private final NativeAdView.Attributes adViewAttributes;
  private final VisibilityTracker visibilityTracker;
  private final StreamAdPlacement placementAd;
  private final DataSetObservable dataSetObservable = new DataSetObservable();
  private final WeakHashMap<View, Integer> viewPositions;
  private final Loader.Loadable loadable;
  private StreamNativeAdCallback callback;
  private Loader loader;

  private static final VisibilityOptions VISIBILITY_OPTIONS
      = new VisibilityOptions(1);
  private static final StandaloneVisibilityChecker VISIBILITY_CHECKER
      = new StandaloneVisibilityChecker();

  /* parameters and callback Constructor */
  protected StreamAdBaseAdapter(Context context,
                      BaseAdapter adapter,
                      String adUnitId,
                      NativeAdView.Builder viewBuilder,
                      NativeAdView.Attributes viewAttributes,
                      StreamNativeAdCallback callback,
                      NativeAdConfig nativeAdConfig) {

    // The placement uses the dynamic template only when the view builder is the
    // DynamicNativeAdView.BUILDER instance itself, compared by reference.
    this(
        context,
        adapter,
        adUnitId,
        viewBuilder,
        viewAttributes,
        VisibilityTracker.build(context),
        new StreamAdPlacement(StreamAdSource.getInstance(context, adUnitId),
            callback,
            viewBuilder == DynamicNativeAdView.BUILDER,
            nativeAdConfig),
        callback);
  }

  /* dependencies Constructor */
  StreamAdBaseAdapter(Context context,
                      BaseAdapter adapter,
                      String adUnitId,
                      NativeAdView.Builder viewBuilder,
                      NativeAdView.Attributes viewAttributes,
                      VisibilityTracker trackerImpl,
                      StreamAdPlacement placementAd,
                      StreamNativeAdCallback callback) {
    super(adapter);
    this.context = context;
    this.adViewBuilder = viewBuilder;
    this.adViewAttributes = viewAttributes;
    this.visibilityTracker = trackerImpl;
    this.placementAd = placementAd;
    this.callback = callback;
    this.viewPositions = new WeakHashMap<>();
    final AdUnitStorage storage = AdUnitStorage.getInstance(adUnitId, AdType.NATIVE);
    // Fetches the stream positioning and ad pool settings for this ad unit; onLoadCompleted casts
    // the result back to StreamAdSettingsLoadable.
    this.loadable = new StreamAdSettingsLoadable(context, storage,
        new HandshakeCall(adUnitId,
            NativeMediationAdapterRegistry.getAvailableAdapters(),
            AdType.NATIVE, storage, new HttpClient()));

    // Only the visible list is used; the visible range is rebuilt from scratch on every change.
    visibilityTracker.setListener(new VisibilityTracker.Listener() {
      @Override
      public void onVisibilityChanged(List<View> visible, List<View> invisible) {
        handleVisibilityChange(visible);
      }
    });
    // Any change in the placed ad set is reported only to observers registered through
    // registerPlacedDataSetObserver.
    placementAd.setListener(new StreamAdPlacement.Listener() {
      @Override
      public void onAdSetChanged() {
        dataSetObservable.notifyChanged();
      }
    });

    init();
  }

  /**
   * Views never passed to onBindView are skipped. If no visible view is known, start stays
   * Integer.MAX_VALUE and end becomes 1, which the placement treats as an empty range.
   */
  private void handleVisibilityChange(List<View> visibles) {
    int start = Integer.MAX_VALUE;
    int end = 0;
    for (View view : visibles) {
      Integer pos = viewPositions.get(view);
      if (pos == null) {
        continue;
      }
      start = Math.min(pos, start);
      end = Math.max(pos, end);
    }
    // The end is exclusive, so visible views bound at 3 and 7 give setVisibleRange(3, 8).
    placementAd.setVisibleRange(start, end + 1);
  }

  /* Public List View Adapter Methods */
  public void destroy() {
    // The loader is nulled, so a later loadAd builds a fresh one through getLoader.
    if (loader != null) {
      loader.release();
      loader = null;
    }
    visibilityTracker.destroy();
    placementAd.destroy();
  }

  public void dump() {
    dump(new DumpPrinter(), "  ");
  }

  @Override
  public int getAdjustedCount() {
    return placementAd.getAdjustedCount();
  }

  @Override
  public int getOriginalPosition(int positionInAdjustedArray) {
    return placementAd.getOriginalPosition(positionInAdjustedArray);
  }

  @Override
  public Object getPlacedItem(int position) {
    return placementAd.getPlacedAd(position);
  }

  @Override
  public long getPlacedItemId(int position) {
    final Object placedAd = getPlacedItem(position);
    // Non-ad positions get 0. An ad gets its negated identity hash, so the same ad instance keeps
    // the same id across calls.
    return placedAd == null ? 0L : -System.identityHashCode(placedAd);
  }

  @Override
  public int getPlacedItemViewType(int position) {
    final NativeAdImpl placedAd = placementAd.getPlacedAd(position);
    // Non-ad positions report -1. Ads report their adapterId as the view type.
    return placedAd == null ? -1 : placedAd.adapterId;
  }

  /**
   * Handles and returns a View for a position.
   * <p>
   * In case of an Ad position will try to find if that bind or a new Ad can reused otherwise
   * create a new instance of the Ad. Null will be return if position is not an Ad position.
   *
   * @param position    a position needed the view
   * @param convertView The old view to reuse, if possible.
   * @param parent      The parent that this view will eventually be attached to
   * @return a View corresponding to the data at the specified position.
   */
  @Override
  public View getPlacedView(int position, View convertView, ViewGroup parent) {
    final NativeAdImpl ad = placementAd.getPlacedAd(position);
    if (ad == null) {
      return null;
    }

    NativeAdView adView = null;

    if (convertView instanceof NativeAdView) {
      // convertView is returned dirty, must use isEqual and not ==
      adView = (NativeAdView) convertView;
      // A recycled view already showing this ad is returned as is, without rendering again or
      // clearing its listeners.
      if (ad.id.equals(adView.adId)) {
        return adView;
      }
    }

    // adView is still null only when convertView was not a NativeAdView. Attributes are applied
    // only to newly created views; recycled ones keep theirs.
    if (adView == null) {
      adView = adViewBuilder.createAdView(context, parent);
      if (adViewAttributes != null) {
        adView.setAttributes(adViewAttributes);
      }
    } else {
      // the adapter is responsible to clear click listeners
      clearClickListeners(adView);
    }

    ad.renderAdView(adView);
    // Set after rendering so a later recycle of this view can match it by id.
    adView.adId = ad.id;

    return adView;
  }

  @Override
  public int getPlacedViewTypeCount() {
    // This count must cover every adapterId returned by getPlacedItemViewType.
    return 9;
  }

  @Override
  public boolean isPlacedPosition(int position) {
    return placementAd.isPlacedPosition(position);
  }

  @Override
  public boolean isViewInstantiated(View view) {
    return view instanceof NativeAdView;
  }

  @Override
  public void registerPlacedDataSetObserver(DataSetObserver observer) {
    dataSetObservable.registerObserver(observer);
  }

  public void setStreamNativeAdCallback(StreamNativeAdCallback callback) {
    this.callback = callback;
  }

  @Override
  public void setOriginalCount(int count) {
    placementAd.setCount(count);
  }

  public void loadAd() {
    getLoader().startLoading(loadable, this);
  }

  @Override
  public void onBindView(View view, int adjustedPosition) {
    // A rebind overwrites the old position. The weak map lets views dropped by the list be
    // collected without explicit removal.
    viewPositions.put(view, adjustedPosition);
    visibilityTracker.addView(view, VISIBILITY_CHECKER, VISIBILITY_OPTIONS);
  }

  /* Internal private methods */
  private Loader getLoader() {
    if (loader == null) {
      loader = new Loader("Belbelix_StreamAdAdapter_Loader");
    }
    return loader;
  }

  private static void clearClickListener(View v) {
    v.setOnClickListener(null);
    v.setClickable(false);
  }

  /**
   * Clears the root and then every descendant, recursing into nested groups.
   */
  private static void clearClickListeners(ViewGroup adView) {
    clearClickListener(adView);

    for (int i = adView.getChildCount() - 1; i >= 0; i--) {
      final View child = adView.getChildAt(i);
      if (child instanceof ViewGroup) {
        clearClickListeners((ViewGroup) child);
      } else if (child != null) {
        clearClickListener(child);
      }
    }
  }

  /* Loader.Callback implementation */
  @Override
  public void onLoadCanceled(Loader.Loadable loadable) {
    // not used
  }

  @Override
  public void onLoadCompleted(Loader.Loadable loadable) {
    // The only loadable started here is this.loadable, so the cast holds. Positioning and pool
    // settings are applied before ads are requested, so the first ads use them.
    final StreamAdSettingsLoadable settingsLoadable = (StreamAdSettingsLoadable) loadable;
    placementAd.setPositionTranslator(settingsLoadable.getStreamAdPositioning());
    placementAd.setAdPoolSettings(settingsLoadable.getInFeedAdPoolSettings());
    placementAd.loadAd();
  }

  @Override
  public void onLoadError(Loader.Loadable loadable, IOException error) {
    // Server errors are logged by message only. Other IO errors are logged with their stack trace.
    if (error instanceof ServerException) {
      Logger.error(error.getMessage());
    } else {
      Logger.error(error.getMessage(), error);
    }
    // The callback may be null or replaced at any time through setStreamNativeAdCallback.
    if (callback != null) {
      callback.onStreamAdLoadFailed();
    }
  }

  private void dump(Printer p, String prefix) {
    p.println(prefix + this + " @ " + SystemClock.elapsedRealtime());
    visibilityTracker.dump(p, prefix + "  ");
    placementAd.dump(p, prefix + "  ");
  }

  private static class DumpPrinter implements Printer {

    @Override
    public void println(String x) {
      // Dump output goes to logcat at debug level under the tag "Dump".
      Log.d("Dump", x);
    }
  }

  /**
   * A builder class to help create an {@link StreamAdBaseAdapter} object.
   */
  public static class Builder {

    private String adUnitId;
    private NativeAdView.Builder adViewBuilder;
    private NativeAdView.Attributes adViewAttributes;
    private BaseAdapter adapter;
    private StreamNativeAdCallback callback;
    private NativeAdConfig.Builder nativeAdConfig;

    /**
     * Constructs and returns a StreamAdAdapter object using the values set to this builder
     *
     * @param context Context to use to create the adapter
     * @return a StreamAdBaseAdapter instance
     * @throws IllegalArgumentException if required parameters are missing or the view builder
     *                                  is the fullscreen one
     */
    public StreamAdBaseAdapter build(Context context) {

      // Context is not checked here. The fullscreen view builder is rejected because it cannot be
      // used inside a stream.
      if (adapter == null) {
        throw new IllegalArgumentException("adapter");
      }
      if (TextUtils.isEmpty(adUnitId)) {
        throw new IllegalArgumentException("adUnitId");
      }
      if (adViewBuilder == null || adViewBuilder == FullscreenNativeAdView.BUILDER) {
        throw new IllegalArgumentException("adViewBuilder");
      }

      return new StreamAdBaseAdapter(
          context,
          adapter,
          adUnitId,
          adViewBuilder,
          adViewAttributes,
          callback,
          nativeAdConfig == null ? null : nativeAdConfig.build());
    }

    /**
     * Required parameter
     *
     * @param adUnitId the ad unit ID to create an ad for.
     * @return a Builder with the adUnitId set
     */
    public Builder setAdUnitId(String adUnitId) {
      this.adUnitId = adUnitId;
      return this;
    }

    /**
     * The styling applied to each created ad view
     *
     * @param attributes {@link NativeAdView.Attributes}
     * @return a Builder with the attributes set
     */
    public Builder setAdViewAttributes(NativeAdView.Attributes attributes) {
      this.adViewAttributes = attributes;
      return this;
    }

    /**
     * The builder and styling of the ad views created by the {@link StreamAdBaseAdapter}
     *
     * @param adViewBuilder {@link NativeAdView.Builder}
     * @param attributes styling for the construct ad view {@link NativeAdView.Attributes}
     * @return a Builder with the {@link NativeAdView} that should use for Ad view
     */
    public Builder setAdViewBuilder(NativeAdView.Builder adViewBuilder,
                                    NativeAdView.Attributes attributes) {
      // Replaces the attributes even when null is passed. setViewBuilder leaves them unchanged.
      this.adViewBuilder = adViewBuilder;
      this.adViewAttributes = attributes;
      return this;
    }

    /**
     * The wrapped {@link android.widget.BaseAdapter} holding the list items, required parameter
     *
     * @param adapter an {@link android.widget.BaseAdapter} for the list
     * @return a Builder with the adapter set
     */
    public Builder setAdapter(BaseAdapter adapter) {
      this.adapter = adapter;
      return this;
    }

    /**
     * Callback notified about stream ad events
     *
     * @param callback callback or null if there is not any
     * @return a Builder with the callback set
     */
    @Deprecated
    public Builder setNativeAdCallback(StreamNativeAdCallback callback) {
      // Writes the same field as setStreamNativeAdCallback, so the last call wins.
      this.callback = callback;
      return this;
    }

    /**
     * Configuration of the loaded native ads
     *
     * @param nativeAdConfig configuration for the ad view
     * @return a Builder with the configuration set
     */
    public Builder setNativeAdConfig(NativeAdConfig.Builder nativeAdConfig) {
      this.nativeAdConfig = nativeAdConfig;
      return this;
    }

    /**
     * Callback notified about stream ad events
     *
     * @param callback callback or null if there is not any
     * @return a Builder with the callback set
     */
    public Builder setStreamNativeAdCallback(StreamNativeAdCallback callback) {
      this.callback = callback;
      return this;
    }

    /**
     * The builder of the ad views, required parameter
     *
     * @param adViewBuilder Builder that construct view for given ad
     * @return a Builder with the view builder set
     */
    public Builder setViewBuilder(NativeAdView.Builder adViewBuilder) {
      this.adViewBuilder = adViewBuilder;
      return this;
    }
  }
}
