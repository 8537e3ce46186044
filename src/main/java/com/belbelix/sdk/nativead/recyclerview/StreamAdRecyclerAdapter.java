package com.belbelix.sdk.nativead.recyclerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Printer;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.base.InFeedAdPoolSettings;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.nativead.FullscreenNativeAdView;
import com.belbelix.sdk.nativead.NativeAd;
import com.belbelix.sdk.nativead.NativeAdConfig;
import com.belbelix.sdk.nativead.NativeAdImpl;
import com.belbelix.sdk.nativead.NativeAdView;
import com.belbelix.sdk.nativead.StreamAdSource;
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

/**
 * A convenience adapter implementation for using RecyclerView with Belbelix Ads.
 * <p>
 * This adapter wraps another RecyclerView.Adapter and places {@link NativeAd}s in its data set at the
 * positions given by the ad unit's stream positioning.
 */
@Keep
public class StreamAdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Loader.Callback
{

    /**
     * Lowest view type used for ad rows; ad view types are offset from it by the ad's adapter id.
     */
    private static final int BASE_AD_TYPE = -99;

    /**
     * Every diff from placedAds.update is posted to the main looper, so adapter notifications run
     * on the UI thread whatever thread the ad source or the tracker calls back on.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final ViewPositionTracker viewPositionTracker;
    private final UpdateDispatcher updateDispatcher;

    private final RecyclerView.Adapter wrappedAdapter;
    private final StreamAdSource adSource;
    private final PlacedAds placedAds;

    private final NativeAdView.Builder adViewBuilder;
    private final NativeAdView.Attributes adViewAttributes;

    private StreamNativeAdCallback adEventCallback;

    private final Loader.Loadable loadable;
    private Loader loader;

    /**
     * Constructor for instantiation of a {@link StreamAdRecyclerAdapter}.
     *
     * @param context        the current context.
     * @param adapter        the current {@link RecyclerView.Adapter} for the {@link RecyclerView} to which
     *                       {@link NativeAdImpl} may be added.
     * @param adUnitId       the ad unit id.
     * @param adViewBuilder  an {@link NativeAdView.Builder} used to construct Belbelix Ad views.
     * @param adViewAttrs the {@link NativeAdView.Attributes} to be set.
     * @param eventCallback  a {@link StreamNativeAdCallback} to receive {@link NativeAdImpl} event callbacks
     * @param nativeAdConfig a {@link NativeAdConfig} to configure native ad page
     * @see StreamNativeAdCallback
     * @see NativeAdView.Builder
     */
    public StreamAdRecyclerAdapter(@NonNull final Context context,
                                   @NonNull final RecyclerView.Adapter adapter,
                                   @NonNull final String adUnitId,
                                   @NonNull final NativeAdView.Builder adViewBuilder,
                                   @Nullable final NativeAdView.Attributes adViewAttrs,
                                   @Nullable final StreamNativeAdCallback eventCallback,
                                   @Nullable final NativeAdConfig nativeAdConfig)
    {
        // Wires the production collaborators for adUnitId. The package-private constructor below
        // takes them as arguments, so each can be replaced there.
        this(
            adapter,
            new TargetAdsPositions(AdUnitStorage.getInstance(adUnitId, AdType.NATIVE)),
            StreamAdSource.getInstance(context, adUnitId),
            new StreamAdSettingsLoadable(
                context,
                AdUnitStorage.getInstance(adUnitId, AdType.NATIVE),
                new HandshakeCall(
                    adUnitId,
                    NativeMediationAdapterRegistry.getAvailableAdapters(),
                    AdType.NATIVE,
                    AdUnitStorage.getInstance(adUnitId, AdType.NATIVE),
                    new HttpClient()
                )
            ),
            adViewBuilder,
            adViewAttrs,
            eventCallback,
            nativeAdConfig
        );
    }

    StreamAdRecyclerAdapter(@NonNull final RecyclerView.Adapter adapter,
                            @NonNull final TargetAdsPositions targetAdsPositions,
                            @NonNull final StreamAdSource adSource,
                            @NonNull final Loader.Loadable loadable,
                            @NonNull final NativeAdView.Builder adViewBuilder,
                            @Nullable final NativeAdView.Attributes adViewAttrs,
                            @Nullable final StreamNativeAdCallback eventCallback,
                            @Nullable final NativeAdConfig nativeAdConfig)
    {
        wrappedAdapter = adapter;
        // Only the exact DynamicNativeAdView.BUILDER instance enables dynamic templates. The check
        // compares references, so any other builder object leaves them off.
        adSource.setDynamicTemplate(adViewBuilder == DynamicNativeAdView.BUILDER);
        adSource.setNativeAdConfig(nativeAdConfig);
        this.adSource = adSource;
        placedAds = new PlacedAds(adSource, targetAdsPositions);
        updateDispatcher = new UpdateDispatcher();
        viewPositionTracker = new ViewPositionTracker(updateDispatcher);
        this.adViewAttributes = adViewAttrs;
        this.adViewBuilder = adViewBuilder;
        this.adEventCallback = eventCallback;
        this.loadable = loadable;

        // Registered only after every field is set, because each dispatcher callback reads
        // placedAds, viewPositionTracker and wrappedAdapter.
        wrappedAdapter.registerAdapterDataObserver(updateDispatcher);

        // Mirrors the wrapped flag through the internal setter. The public override would call
        // wrappedAdapter.setHasStableIds, which RecyclerView.Adapter rejects with
        // IllegalStateException while observers are registered, and the dispatcher was just
        // registered.
        setHasStableIdsInternal(wrappedAdapter.hasStableIds());
        // Seeds the count so getItemCount is right before the wrapped adapter sends any change
        // notification.
        placedAds.setCount(wrappedAdapter.getItemCount());
    }

    /**
     * setOnClickListener marks a view clickable even when given null, so clickable must be reset
     * after it, not before.
     */
    private static void clearClickListener(@NonNull final View view)
    {
        view.setOnClickListener(null);
        view.setClickable(false);
    }


    /**
     * Clear all forms of click listeners from a view and its all sub-views (if it is a viewgroup)
     *
     * @param group
     */
    private static void clearClickListeners(@NonNull final ViewGroup group)
    {
        // Clears the group itself first, then recurses into nested groups. A recycled ad view
        // therefore keeps no listener from the ad it showed before.
        clearClickListener(group);

        for (int i = group.getChildCount() - 1; i >= 0; --i)
        {
            final View child = group.getChildAt(i);

            if (child instanceof ViewGroup)
            {
                clearClickListeners((ViewGroup) child);
            } else if (child != null)
            {
                clearClickListener(child);
            }
        }
    }

    /**
     * Writes this adapter with a timestamp, then each collaborator indented two more spaces.
     */
    private void dump(@NonNull final Printer printer, @NonNull final String tab)
    {
        printer.println(tab + this + " @ " + SystemClock.elapsedRealtime());
        viewPositionTracker.dump(printer, tab + "  ");
        adSource.dump(printer, tab + "  ");
        placedAds.dump(printer, tab + "  ");
    }

    /**
     * Created on first use and again after destroy() nulls it, so loadAd after destroy starts a
     * new loader.
     */
    private Loader getLoader()
    {
        if (loader == null)
        {
            loader = new Loader("Belbelix_RecyclerAdAdapter_Loader");
        }

        return loader;
    }

    /**
     * Sets the stable ids flag on this adapter only, without touching the wrapped adapter.
     *
     * @param hasStableIds true if this adapter generates stable IDs.
     * @see RecyclerView.Adapter#setHasStableIds(boolean)
     */
    private void setHasStableIdsInternal(final boolean hasStableIds)
    {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * Releases the loader, stops observing the wrapped adapter and destroys the placed ads.
     * This is not automatically called.
     */
    public void destroy()
    {
        // Nulling the loader lets a later loadAd create a new one instead of reusing the released
        // one.
        if (loader != null)
        {
            loader.release();
            loader = null;
        }
        // After this, changes in the wrapped adapter no longer update ad placement or reach the
        // RecyclerView.
        wrappedAdapter.unregisterAdapterDataObserver(updateDispatcher);
        placedAds.destroy();
    }

    /**
     * Print statistics about the adapter.
     */
    public void dump()
    {
        dump(new DumpPrinter(), "  ");
    }

    @Override
    public int getItemCount()
    {
        // Rows as the RecyclerView sees them, ad rows included. Every wrapped change handler calls
        // setCount first so this stays in step.
        return placedAds.getAdjustedCount();
    }

    @Override
    public long getItemId(@IntRange(from = 0) final int position)
    {
        // Decided by the wrapped adapter's flag, not this adapter's. Without wrapped stable ids,
        // ad rows get no id either.
        if (!wrappedAdapter.hasStableIds())
        {
            return RecyclerView.NO_ID;
        }

        final NativeAdImpl ad = placedAds.getAd(position);

        if (ad != null)
        {
            // Ad rows take an id from the ad object's identity, negated, so the same ad object
            // yields the same id on every call. For example, an identity hash of 12345 gives
            // -12345.
            return -System.identityHashCode(ad);
        }

        final int originalPosition = placedAds.getOriginalPosition(position);

        return wrappedAdapter.getItemId(originalPosition);
    }

    @Override
    public int getItemViewType(@IntRange(from = 0) final int position)
    {
        final NativeAdImpl ad = placedAds.getAd(position);

        if (ad != null)
        {
            // For example, adapterId 3 gives view type -96. onCreateViewHolder treats only -99 to
            // -90 as ad types, so only adapter ids 0 to 9 get an ad view; wrapped view types in
            // that range would get one too.
            return ad.adapterId + BASE_AD_TYPE;
        }

        final int originalPosition = placedAds.getOriginalPosition(position);

        return wrappedAdapter.getItemViewType(originalPosition);
    }

    /**
     * Gets the position in the wrapped adapter's data set for a position in the containing {@link RecyclerView}.
     *
     * @param adjustedPosition The position in the containing {@link RecyclerView}.
     * @return The position in the wrapped adapter's data set.
     */
    public int getOriginalPosition(final int adjustedPosition)
    {
        return placedAds.getOriginalPosition(adjustedPosition);
    }

    /**
     * Loads the stream ad settings and then starts loading ads.
     */
    public void loadAd()
    {
        getLoader().startLoading(loadable, this);
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView)
    {
        viewPositionTracker.addRecyclerViewForTracking(recyclerView);
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        final NativeAd ad = placedAds.getAd(position);

        if (ad != null)
        {
            final NativeAdView adView = (NativeAdView) holder.itemView;
            // Listeners are cleared before rendering, so only the new ad's own handlers remain on
            // the recycled view.
            clearClickListeners(adView);
            ad.renderAdView(adView);
            return;
        }

        final int originalPosition = placedAds.getOriginalPosition(position);

        wrappedAdapter.onBindViewHolder(holder, originalPosition);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, final List<Object> payloads)
    {
        // Ad rows ignore payloads and always rebind fully. Other rows get their payloads with the
        // position mapped to the wrapped data set.
        if (placedAds.isPlacedPosition(position))
        {
            onBindViewHolder(holder, position);
        } else
        {
            final int originalPosition = placedAds.getOriginalPosition(position);
            wrappedAdapter.onBindViewHolder(holder, originalPosition, payloads);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        // Ad view types occupy a fixed negative range starting at BASE_AD_TYPE.
        if (viewType >= BASE_AD_TYPE && viewType <= BASE_AD_TYPE + 9)
        {
            // The ad view is created by the configured builder. Attributes are applied only when
            // given; otherwise the view stays as the builder made it.
            final NativeAdView adView = this.adViewBuilder.createAdView(parent.getContext(), parent);

            if (this.adViewAttributes != null)
            {
                adView.setAttributes(this.adViewAttributes);
            }

            return new AdViewHolder(adView);
        } else
        {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView)
    {
        viewPositionTracker.removeRecyclerViewFromTracking();
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public boolean onFailedToRecycleView(final RecyclerView.ViewHolder holder)
    {
        // Ad holders go to the default implementation; the wrapped adapter only receives holders
        // it created itself. The same split applies to the attach, detach and recycle callbacks
        // below.
        if (holder instanceof AdViewHolder)
        {
            return super.onFailedToRecycleView(holder);
        } else
        {
            return wrappedAdapter.onFailedToRecycleView(holder);
        }
    }

    /**
     * A cancelled settings load neither starts ad loading nor reports a failure to the callback.
     */
    @Override
    public void onLoadCanceled(final Loader.Loadable loadable)
    {
    }

    @Override
    public void onLoadCompleted(final Loader.Loadable loadable)
    {
        // Assumes the loadable is a StreamAdSettingsLoadable, as both public construction paths
        // supply. Any other type given to the package-private constructor throws
        // ClassCastException here.
        final InFeedAdPoolSettings ps = ((StreamAdSettingsLoadable) loadable).getInFeedAdPoolSettings();

        // Without pool settings the source keeps its current ttl and capacity, and ads are still
        // loaded.
        if (ps != null)
        {
            adSource.setSettings(ps.adUnitTtlMillis, ps.capacity);
        }

        // The callback is read when loading completes, so one set after loadAd still receives
        // events. The dispatcher is passed as listener and gets onAdsAvailable.
        adSource.loadAd(adEventCallback, updateDispatcher);
    }

    @Override
    public void onLoadError(final Loader.Loadable loadable, final IOException e)
    {
        // Server errors are logged without a stack trace.
        if (e instanceof ServerException)
        {
            Logger.error(e.getMessage());
        } else
        {
            Logger.error(e.getMessage(), e);
        }

        // Notify the callback that loading failed
        if (adEventCallback != null)
        {
            adEventCallback.onStreamAdLoadFailed();
        }
    }

    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder)
    {
        if (holder instanceof AdViewHolder)
        {
            super.onViewAttachedToWindow(holder);
        } else
        {
            wrappedAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder)
    {
        if (holder instanceof AdViewHolder)
        {
            super.onViewDetachedFromWindow(holder);
        } else
        {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder)
    {
        if (holder instanceof AdViewHolder)
        {
            super.onViewRecycled(holder);
        } else
        {
            wrappedAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void setHasStableIds(final boolean hasStableIds)
    {
        setHasStableIdsInternal(hasStableIds);
        // The wrapped adapter rejects setHasStableIds while it has observers, so the dispatcher is
        // detached around the change and registered again afterwards.
        wrappedAdapter.unregisterAdapterDataObserver(updateDispatcher);
        wrappedAdapter.setHasStableIds(hasStableIds);
        wrappedAdapter.registerAdapterDataObserver(updateDispatcher);
    }

    /**
     * Sets the {@link StreamNativeAdCallback} for the {@link StreamAdRecyclerAdapter} to
     * monitor interaction with Belbelix native ads.
     *
     * @param eventCallback A {@link StreamNativeAdCallback}.
     * @see StreamNativeAdCallback
     */
    public void setStreamNativeAdCallback(@Nullable final StreamNativeAdCallback eventCallback)
    {
        this.adEventCallback = eventCallback;
    }

    /**
     * One object handles three event sources: wrapped data changes, ads becoming available and
     * visible range changes. Each of them ends in a placement update.
     */
    private class UpdateDispatcher extends RecyclerView.AdapterDataObserver implements StreamAdSource.Listener, ViewPositionTracker.Listener
    {
        private void dispatchUpdatesTo(@Nullable final VisibleRange visibleRange)
        {
            // No visible range means nothing is on screen yet, so no ads are placed.
            if (visibleRange == null)
            {
                return;
            }

            // The range is captured now and applied later on the main thread. Each DiffOperation
            // from the update is then sent to this adapter as a notification.
            UI_HANDLER.post(new Runnable()
            {
                @Override
                public void run()
                {
                    for (DiffOperation operation : placedAds.update(visibleRange))
                    {
                        operation.dispatchUpdatesTo(StreamAdRecyclerAdapter.this);
                    }
                }
            });
        }

        @Override
        public void onAdsAvailable()
        {
            dispatchUpdatesTo(viewPositionTracker.getVisibleRange());
        }

        @Override
        public void onChanged()
        {
            placedAds.setCount(wrappedAdapter.getItemCount());
            // After a full change, old ad positions are released and placement is redone
            // synchronously. Its diff is discarded because notifyDataSetChanged redraws every row
            // anyway.
            placedAds.releasePositions();

            VisibleRange visibleRange = viewPositionTracker.getVisibleRange();

            if (visibleRange != null)
            {
                placedAds.update(visibleRange);
            }

            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(final int positionStart, final int itemCount)
        {
            // Empty ranges are ignored; the same rule applies to inserts and removals.
            if (itemCount < 1)
            {
                return;
            }

            placedAds.setCount(wrappedAdapter.getItemCount());

            // Both ends are mapped separately, so any ad rows between them are inside the changed
            // range. For example, adjusted start 4 and end 7 notify 4 rows.
            final int adjustedEnd = placedAds.getAdjustedPosition(positionStart + itemCount - 1);
            final int adjustedStart = placedAds.getAdjustedPosition(positionStart);

            notifyItemRangeChanged(adjustedStart, adjustedEnd - adjustedStart + 1);

            dispatchUpdatesTo(viewPositionTracker.getVisibleRange());
        }

        @Override
        public void onItemRangeInserted(final int positionStart, final int itemCount)
        {
            if (itemCount < 1)
            {
                return;
            }

            placedAds.setCount(wrappedAdapter.getItemCount());

            // The new items are inserted at the adjusted start, then every row from there is
            // rebound because placed ads after it shift.
            final int adjustedStart = placedAds.getAdjustedPosition(positionStart);

            notifyItemRangeInserted(adjustedStart, itemCount);
            // Shifting ads requires updating the rest of the items.
            notifyItemRangeChanged(adjustedStart, placedAds.getAdjustedCount());

            dispatchUpdatesTo(viewPositionTracker.getVisibleRange());
        }

        @Override
        public void onItemRangeMoved(final int fromPosition, final int toPosition, final int itemCount)
        {
            // Placement is scheduled before the early return, so even a move to the same position
            // triggers an update.
            dispatchUpdatesTo(viewPositionTracker.getVisibleRange());

            if (fromPosition == toPosition)
            {
                return;
            }

            // A single item maps to one move. A block may have ad rows between its items, so it
            // falls back to a full refresh.
            if (itemCount == 1)
            {
                notifyItemMoved(placedAds.getAdjustedPosition(fromPosition),
                    placedAds.getAdjustedPosition(toPosition));
            } else
            {
                notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeRemoved(final int positionStart, final int itemCount)
        {
            if (itemCount < 1)
            {
                return;
            }

            placedAds.setCount(wrappedAdapter.getItemCount());

            // Mapped before releasePositions, so the start uses the mapping that still includes
            // the ads being released. The released ad rows are then added to the removed count.
            final int adjustedStart = placedAds.getAdjustedPosition(positionStart);
            final int numRemovedAds = placedAds.releasePositions();

            notifyItemRangeRemoved(adjustedStart, itemCount + numRemovedAds);
            // Shifting ads requires updating the rest of the items.
            notifyItemRangeChanged(adjustedStart, placedAds.getAdjustedCount());

            dispatchUpdatesTo(viewPositionTracker.getVisibleRange());
        }

        @Override
        public void onVisibleRangeChanged(@NonNull final VisibleRange visibleRange)
        {
            dispatchUpdatesTo(visibleRange);
        }
    }

    /**
     * Marks ad rows, so lifecycle callbacks can route them with instanceof instead of sending them
     * to the wrapped adapter.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder
    {
        AdViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * A builder for instantiating StreamAdRecyclerAdapter instances. All methods, except
     * {@link #build(Context)}, return {@code this} for method chaining.
     */
    @Keep
    public static class Builder
    {
        private RecyclerView.Adapter adapter;
        private NativeAdView.Builder adViewBuilder;
        private NativeAdView.Attributes adViewAttributes;
        private StreamNativeAdCallback callback;
        private String adUnitId;
        private NativeAdConfig.Builder nativeAdConfig;

        /**
         * Creates an empty builder.
         */
        public Builder()
        {
        }

        /**
         * Sets the {@link StreamNativeAdCallback} for the {@link StreamAdRecyclerAdapter} to
         * monitor interaction with Belbelix native ads.
         *
         * @param callback A {@link StreamNativeAdCallback}.
         * @return A completely configured {@code StreamAdRecyclerAdapter} builder.
         * @see StreamNativeAdCallback
         */
        public Builder setStreamNativeAdCallback(@NonNull final StreamNativeAdCallback callback)
        {
            this.callback = callback;
            return this;
        }

        /**
         * Sets the event callback for the returned {@link StreamAdRecyclerAdapter} to monitor
         * interaction with Belbelix native ads.
         *
         * @param eventCallback A {@link StreamNativeAdCallback}.
         * @return A completely configured {@code StreamAdRecyclerAdapter} builder.
         * @see StreamNativeAdCallback
         * @deprecated use setStreamNativeAdCallback instead
         */
        @Deprecated
        public Builder setEventCallback(@NonNull final StreamNativeAdCallback eventCallback)
        {
            this.callback = eventCallback;
            return this;
        }

        /**
         * Sets an {@link NativeAdView.Builder} used to construct Belbelix Ad views.
         *
         * @param adViewBuilder An {@link NativeAdView.Builder}.
         * @return A completely configured {@code StreamAdRecyclerAdapter} builder.
         * @see NativeAdView.Builder
         */
        public Builder setViewBuilder(@NonNull final NativeAdView.Builder adViewBuilder)
        {
            this.adViewBuilder = adViewBuilder;
            return this;
        }

        /**
         * Sets an {@link NativeAdView.Builder} used to construct Belbelix Ad views and {@link NativeAdView.Attributes}
         * for the ad view
         *
         * @param adViewBuilder      an {@link NativeAdView.Builder}.
         * @param adViewAttrs the {@link NativeAdView.Attributes} of the ad view.
         * @return A completely configured {@code StreamAdRecyclerAdapter} builder.
         * @see NativeAdView.Builder
         * @see NativeAdView.Attributes
         */
        public Builder setAdViewBuilder(@NonNull final NativeAdView.Builder adViewBuilder,
                                        @Nullable final NativeAdView.Attributes adViewAttrs)
        {
            this.adViewBuilder = adViewBuilder;
            this.adViewAttributes = adViewAttrs;
            return this;
        }

        /**
         * Set an adapter to be wrapped for the returned {@link StreamAdRecyclerAdapter} to handle data when
         * constructing the item views.
         *
         * @param adapter A {@link RecyclerView.Adapter} for the {@link RecyclerView}.
         * @return A completely configured {@code StreamAdRecyclerAdapter} builder.
         * @see RecyclerView.Adapter
         */
        public Builder setAdapter(@NonNull final RecyclerView.Adapter adapter)
        {
            this.adapter = adapter;
            return this;
        }

        /**
         * Sets the ad unit id for the {@link StreamAdRecyclerAdapter} to load ads for
         *
         * @param adUnitId the ad unit id for which {@link StreamAdRecyclerAdapter} will
         *                 serve ads.
         * @return A completely configured {@code StreamAdRecyclerAdapter} builder.
         */
        public Builder setAdUnitId(@NonNull final String adUnitId)
        {
            this.adUnitId = adUnitId;
            return this;
        }

        /**
         * Sets the native ad config that will be used for native ad rendering
         *
         * @param config instance of {@link NativeAdConfig.Builder}
         * @return A completely configured {@code StreamAdRecyclerAdapter} builder.
         */
        public Builder setNativeAdConfig(@NonNull NativeAdConfig.Builder config)
        {
            this.nativeAdConfig = config;
            return this;
        }

        /**
         * Once invoked, this builder will have been configured and a {@link StreamAdRecyclerAdapter}
         * object can be instantiated. This should only be called once per every new
         * {@code StreamAdRecyclerAdapter} instance.
         * <p>
         * The builder, like the {@code StreamAdRecyclerAdapter}, only handles one adapter per
         * {@code build()}; however, it can be reused. If you should need to change a parameter of
         * the {@code StreamAdRecyclerAdapter} after having built it, you can change the builder's
         * settings accordingly and build subsequent instances of the same configuration.
         *
         * @param context The {@link Context} that will be used to create the {@code StreamAdRecyclerAdapter}.
         * @return A fully configured {@code StreamAdRecyclerAdapter} instance.
         */
        public StreamAdRecyclerAdapter build(@NonNull final Context context)
        {
            // Each missing required value throws IllegalArgumentException with the field name as
            // message. The callback, attributes and native ad config may stay unset.
            if (adapter == null)
            {
                throw new IllegalArgumentException("adapter");
            }

            // TextUtils.isEmpty rejects both null and the empty string.
            if (TextUtils.isEmpty(adUnitId))
            {
                throw new IllegalArgumentException("adUnitId");
            }

            // The fullscreen view builder is refused for stream rows, as is an unset one.
            if (adViewBuilder == null || adViewBuilder == FullscreenNativeAdView.BUILDER)
            {
                throw new IllegalArgumentException("adViewBuilder");
            }

            final AdUnitStorage adUnitStorage = AdUnitStorage.getInstance(adUnitId, AdType.NATIVE);

            return new StreamAdRecyclerAdapter(
                adapter,
                new TargetAdsPositions(adUnitStorage),
                StreamAdSource.getInstance(context, adUnitId),
                new StreamAdSettingsLoadable(
                    context,
                    adUnitStorage,
                    new HandshakeCall(
                        adUnitId,
                        NativeMediationAdapterRegistry.getAvailableAdapters(),
                        AdType.NATIVE,
                        AdUnitStorage.getInstance(adUnitId, AdType.NATIVE),
                        new HttpClient()
                    )
                ),
                adViewBuilder,
                adViewAttributes,
                callback,
                nativeAdConfig == null ? null : nativeAdConfig.build()
            );
        }
    }

    /**
     * Sends dump output to logcat at debug level under the tag "Dump".
     */
    private static class DumpPrinter implements Printer
    {
        @Override
        public void println(final String s)
        {
            Log.d("Dump", s);
        }
    }
}
