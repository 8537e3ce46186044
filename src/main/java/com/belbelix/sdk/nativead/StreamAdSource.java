/*
 * Keeps a per-ad-unit pool of loaded native ads for feeds, with one shared instance per ad unit id
 * held in a static map. loadAd registers listeners weakly and posts a load. performLoadAd then
 * runs on the handler and starts a batch of NativeAdImpl loads only when none are in flight.
 * onAdLoaded moves a ready ad into entries and may evict the least useful cached entry. dequeueAd
 * hands entries out in rotation and counts hits, and each hand-out triggers another load attempt.
 * Ad callbacks are forwarded to weakly held NativeAdCallback listeners, and phased loading limits
 * how many cached ads may offer video.
 */
package com.belbelix.sdk.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Printer;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.base.InFeedCapacity;
import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.mediation.StandaloneVisibilityChecker;
import com.belbelix.sdk.nativead.listeners.NativeAdCallback;
import com.belbelix.sdk.nativead.mediation.PhasedLoadable;
import com.belbelix.sdk.utils.ConnectionPolicy;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@Keep
public class StreamAdSource implements NativeAdCallback, PhasedLoadable.Listener {

    @NonNull
    private static final EntityComparator COMPARATOR = new EntityComparator();

    /**
     * Keyed by ad unit id and touched only inside the static synchronized methods, so lookup and
     * insert happen under the class lock.
     */
    @NonNull
    private static final HashMap<String, StreamAdSource> INSTANCES = new HashMap<>();

    @NonNull
    private final String adUnitId;
    @NonNull
    private final NativeAdCallbacks adCallbacks = new NativeAdCallbacks();
    /**
     * Ads whose load is still in progress; performLoadAd starts a new batch only when this is
     * empty.
     */
    @NonNull
    private final Deque<NativeAdImpl> loadingNativeAds;
    @NonNull
    private final Handler handler;
    @NonNull
    private final Runnable loadAdRunnable;
    @NonNull
    private final LinkedList<WeakReference<Listener>> listenerRefs = new LinkedList<>();
    @Nullable
    private NativeAdConfig nativeAdConfig;
    @NonNull
    Settings settings;
    @NonNull
    List<Entity> entries;
    /**
     * Cap on simultaneous loads, computed by ConnectionPolicy.adjustCount from capacity.max
     * whenever a context is set or the settings change.
     */
    private int threadCount;
    private boolean dynamicTemplate;
    @Nullable
    WeakReference<Context> weekContext;

    @NonNull
    public static synchronized StreamAdSource getInstance(@NonNull Context context, @NonNull String adUnitId) {
        StreamAdSource instance = INSTANCES.get(adUnitId);
        if (instance == null) {
            instance = new StreamAdSource(adUnitId);
            INSTANCES.put(adUnitId, instance);
        }
        // The context and the load cap are replaced on every call, even when the instance already
        // existed.
        instance.setContext(context);
        return instance;
    }

    @Keep
    @Nullable
    static synchronized StreamAdSource removeInstance(@NonNull String adUnitId) {
        return INSTANCES.remove(adUnitId);
    }

    private StreamAdSource(@NonNull String adUnitId) {
        // The no-argument Handler binds to the calling thread's Looper, so the first getInstance
        // call for an ad unit fixes the thread on which loads start.
        this(adUnitId, new Settings.Builder().build(), new ArrayDeque<NativeAdImpl>(), new Handler());
    }

    StreamAdSource(@NonNull String adUnitId,
                   @NonNull Settings settings,
                   @NonNull Deque<NativeAdImpl> loadingNativeAds,
                   @NonNull Handler handler) {
        this.handler = handler;
        this.adUnitId = adUnitId;
        // capacity.max is only an initial size hint; the list itself is not bounded by it.
        this.entries = new ArrayList<>(settings.capacity.max);
        this.settings = settings;
        this.loadingNativeAds = loadingNativeAds;
        this.loadAdRunnable = new Runnable() {
            @Override
            public void run() {
                performLoadAd();
            }
        };
    }

    @Nullable
    private NativeAdImpl findLoadingAd(@NonNull NativeAdImpl nativeAd) {
        for (NativeAdImpl candidate : loadingNativeAds) {
            if (nativeAd.id.equals(candidate.id)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Counts cached ads that have not been shown, whose adapter is phased, and that report video
     * available, leaving out the adapter that is asking.
     */
    private int getAvailableVideosCount(@NonNull PhasedLoadable phasedLoadable) {
        synchronized (this) {
            int videoCount = 0;
            for (Entity entity : entries) {
                if (!entity.impressionRecorded && (entity.nativeAd.adapter instanceof PhasedLoadable)) {
                    PhasedLoadable adapter = (PhasedLoadable) entity.nativeAd.adapter;
                    if (adapter != phasedLoadable && adapter.isVideoAvailable()) {
                        videoCount++;
                    }
                }
            }
            return videoCount;
        }
    }

    private void notifyAdsAvailable() {
        synchronized (this) {
            for (WeakReference<Listener> listenerRef : listenerRefs) {
                Listener listener = listenerRef.get();
                if (listener != null) {
                    listener.onAdsAvailable();
                }
            }
        }
    }

    private void performLoadAd() {
        synchronized (this) {
            // Once the context has been collected or cleared, no loading happens.
            Context context = weekContext == null ? null : weekContext.get();
            if (context == null) {
                return;
            }

            // Batches do not overlap; the next batch waits until every load has succeeded or
            // failed.
            if (!loadingNativeAds.isEmpty()) {
                return;
            }

            // Fills the free room first. Example: max 3 with 1 entry gives 2. When the pool is
            // full, only entries that have been shown or have expired count. Example: 3 entries
            // with one shown and one expired gives 2. The result is then capped by threadCount.
            int countToLoad = settings.capacity.max - entries.size();
            if (countToLoad <= 0) {
                countToLoad = 0;
                for (Entity entity : entries) {
                    if (entity.impressionRecorded || entity.isTtlExpired()) {
                        countToLoad++;
                    }
                }
            }

            countToLoad = Math.min(countToLoad, (threadCount - loadingNativeAds.size()));
            if (countToLoad > 0) {
                for (int i = 0; i < countToLoad; i++) {
                    NativeAdImpl nativeAd = new NativeAdImpl(context.getApplicationContext(),
                            adUnitId, null, null, new StandaloneVisibilityChecker(), this,
                            nativeAdConfig, dynamicTemplate);
                    nativeAd.setCallback(this);
                    // The ad is queued before loadMediation so that its callbacks can find it
                    // through findLoadingAd.
                    if (loadingNativeAds.add(nativeAd)) {
                        nativeAd.loadMediation();
                    }
                }
            }
        }
    }

    private void tryLoadAd() {
        // Posting instead of running directly moves loading onto the handler thread. Runs that
        // pile up are harmless because each one returns early while loads are pending.
        handler.post(loadAdRunnable);
    }

    /**
     * Dropping the context makes later performLoadAd runs return at once. The cached ads are told
     * the activity was destroyed, but they stay in entries.
     */
    void clear() {
        if (weekContext != null) {
            weekContext.clear();
        }
        for (Entity entity : entries) {
            entity.nativeAd.onActivityDestroyed();
        }
    }

    @Nullable
    public synchronized NativeAdImpl dequeueAd() {
        tryLoadAd();
        if (entries.isEmpty()) {
            return null;
        }
        // Takes the head of the list. An expired head is dropped for good, and null is returned
        // instead of trying the next entry.
        Entity entity = entries.remove(0);
        if (entity == null || entity.isTtlExpired()) {
            return null;
        }
        // Moves the entry to the tail so that entries rotate. Example: [A, B, C] returns A and
        // leaves [B, C, A].
        entity.hitCount++;
        entries.add(entity);
        return entity.nativeAd;
    }

    public void dump(@NonNull Printer printer, @NonNull String prefix) {
        printer.println(prefix + "StreamAdSource (adUnitId:" + adUnitId + ") {" + Integer.toHexString(System.identityHashCode(this)) + "}");
        printer.println(prefix + "  loadingNativeAds:");
        for (NativeAdImpl nativeAd : loadingNativeAds) {
            nativeAd.dump(printer, prefix + "    ");
        }
        printer.println(prefix + "  entries:");
        for (Entity entity : entries) {
            entity.nativeAd.dump(printer, prefix + "    ");
        }
    }

    /**
     * Compared by id, so a different object carrying the same id also counts.
     */
    public boolean hasAd(@NonNull NativeAdImpl nativeAd) {
        synchronized (this) {
            for (Entity entity : entries) {
                if (nativeAd.id.equals(entity.nativeAd.id)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Drops the collected references and tells whether {@code item} is still held.
     */
    private static <T> boolean containsRef(@NonNull List<WeakReference<T>> refs, @NonNull T item) {
        boolean found = false;
        for (Iterator<WeakReference<T>> it = refs.iterator(); it.hasNext(); ) {
            T current = it.next().get();
            if (current == null) {
                it.remove();
            } else if (current == item) {
                found = true;
            }
        }
        return found;
    }

    public synchronized void loadAd(@NonNull NativeAdCallback nativeAdListener, @NonNull Listener adSourceListener) {
        // A listener that is already registered is not added again; adCallbacks.add removes
        // duplicates in the same way.
        if (!containsRef(listenerRefs, adSourceListener)) {
            listenerRefs.add(new WeakReference<>(adSourceListener));
        }
        adCallbacks.add(nativeAdListener);
        // Listeners hear at once when ads are already cached, rather than waiting for the next
        // load.
        if (!entries.isEmpty()) {
            notifyAdsAvailable();
        }
        tryLoadAd();
    }

    @Override
    public void onAdClicked(@NonNull NativeAd nativeAd) {
        synchronized (this) {
            for (Entity entity : entries) {
                // A click on a cached ad that has not been shown is treated as an open first. That
                // marks its impression and fires onAdOpened before onAdClicked.
                if (((NativeAdImpl) nativeAd).id.equals(entity.nativeAd.id) && !entity.impressionRecorded) {
                    onAdOpened(nativeAd);
                    break;
                }
            }
            adCallbacks.onAdClicked(nativeAd);
        }
    }

    @Override
    public synchronized void onAdClosed(@NonNull NativeAd nativeAd) {
        adCallbacks.onAdClosed(nativeAd);
    }

    @Override
    public synchronized void onAdCompleted(@NonNull NativeAd nativeAd) {
        adCallbacks.onAdCompleted(nativeAd);
    }

    @Override
    public synchronized void onAdFailed(@NonNull NativeAd nativeAd, @NonNull ResponseStatus responseStatus) {
        NativeAdImpl loadingNativeAd = findLoadingAd((NativeAdImpl) nativeAd);
        // Failures from ads not in the loading queue are ignored.
        if (loadingNativeAd == null) {
            return;
        }
        // The failed ad is destroyed and dropped from the queue. No load is posted here, so the
        // next attempt waits for dequeueAd, loadAd, onAdLoaded or onAdOpened.
        loadingNativeAd.onActivityDestroyed();
        loadingNativeAds.remove(loadingNativeAd);
        adCallbacks.onAdFailed(nativeAd, responseStatus);
    }

    @Override
    public synchronized void onAdLoaded(@NonNull NativeAd nativeAd) {
        NativeAdImpl loadingNativeAd = findLoadingAd((NativeAdImpl) nativeAd);
        if (loadingNativeAd == null) {
            return;
        }

        // An ad that is not ready is destroyed instead of cached.
        if (loadingNativeAd.isReady()) {
            if (!entries.isEmpty()) {
                // With the comparator, the maximum is the least useful entry. It is evicted only
                // when it has been shown or has expired; otherwise the new entry simply joins the
                // list.
                Entity maxEntity = Collections.max(entries, COMPARATOR);
                if (maxEntity.impressionRecorded || maxEntity.isTtlExpired()) {
                    // The evicted ad is marked as no longer cached but is not destroyed here.
                    maxEntity.nativeAd.isCached = false;
                    entries.remove(maxEntity);
                }
            }
            loadingNativeAd.isCached = true;
            entries.add(new Entity(loadingNativeAd, settings.ttlMillis));
        } else {
            loadingNativeAd.destroy();
        }

        loadingNativeAds.remove(loadingNativeAd);
        tryLoadAd();

        // Listeners are notified only once the pool holds at least capacity.min entries. Example:
        // with min 1, the first cached ad is enough.
        if (entries.size() >= settings.capacity.min) {
            notifyAdsAvailable();
        }

        adCallbacks.onAdLoaded(nativeAd);
    }

    @Override
    public void onAdOpened(@NonNull NativeAd nativeAd) {
        synchronized (this) {
            for (Entity entity : entries) {
                if (((NativeAdImpl) nativeAd).id.equals(entity.nativeAd.id)) {
                    entity.impressionRecorded = true;
                    tryLoadAd();
                    break;
                }
            }
            adCallbacks.onAdOpened(nativeAd);
        }
    }

    @Override
    public synchronized void onResourcesLoaded(@NonNull PhasedLoadable phasedLoadable) {
        // Ads that may not show video finish loading without any video check.
        if (!phasedLoadable.isVideoAllowed()) {
            phasedLoadable.completeLoading();
            return;
        }

        // Starts a video check only while fewer than maxVideo other cached ads offer video.
        // Otherwise video is switched off and loading completes.
        if (getAvailableVideosCount(phasedLoadable) < settings.capacity.maxVideo) {
            phasedLoadable.checkVideoAvailable(this);
        } else {
            phasedLoadable.setVideoAvailable(false);
            phasedLoadable.completeLoading();
        }
    }

    @Override
    public synchronized void onVideoChecked(boolean isVideoAvailable,
                                            @NonNull PhasedLoadable phasedLoadable) {
        // The video count is taken again when the result arrives. Example: with maxVideo 2 and two
        // other ads now offering video, a positive check is turned into false.
        isVideoAvailable = isVideoAvailable && getAvailableVideosCount(phasedLoadable) < settings.capacity.maxVideo;
        phasedLoadable.setVideoAvailable(isVideoAvailable);
        phasedLoadable.completeLoading();
    }

    synchronized void setContext(@NonNull Context context) {
        this.weekContext = new WeakReference<>(context);
        // threadCount is derived from capacity.max through ConnectionPolicy.adjustCount.
        this.threadCount = ConnectionPolicy.adjustCount(context, this.settings.capacity.max);
    }

    public synchronized void setDynamicTemplate(boolean dynamicTemplate) {
        this.dynamicTemplate = dynamicTemplate;
    }

    public synchronized void setNativeAdConfig(@Nullable NativeAdConfig nativeAdConfig) {
        this.nativeAdConfig = nativeAdConfig;
    }

    /**
     * A null argument falls back to the defaults: a 30-minute TTL and a min/max/maxVideo of 1/3/2.
     * Existing entries keep the expiry time they were given when cached.
     */
    public synchronized void setSettings(@Nullable Long ttlMillis, @Nullable InFeedCapacity capacity) {
        this.settings = new Settings
                .Builder()
                .setTtlMillis(ttlMillis)
                .setInFeedCapacity(capacity)
                .build();

        Context context = weekContext == null ? null : weekContext.get();
        if (context != null) {
            this.threadCount = ConnectionPolicy.adjustCount(context, this.settings.capacity.max);
        }
    }

    public interface Listener {

        void onAdsAvailable();
    }

    /**
     * Orders entries from most to least useful: not-shown before shown, then live before expired,
     * then fewer hits first. Collections.max therefore picks a shown entry first, then an expired
     * one, then the one with the most hits.
     */
    static class EntityComparator implements Comparator<Entity> {

        @Override
        public int compare(@NonNull Entity left, @NonNull Entity right) {
            // one of the them is already displayed
            if (left.impressionRecorded && !right.impressionRecorded) {
                return 1;
            }
            if (!left.impressionRecorded && right.impressionRecorded) {
                return -1;
            }

            // one of the them is expired
            if (left.isTtlExpired() && !right.isTtlExpired()) {
                return 1;
            }
            if (!left.isTtlExpired() && right.isTtlExpired()) {
                return -1;
            }

            // order by hit count
            if (left.hitCount < right.hitCount) {
                return -1;
            }
            if (left.hitCount > right.hitCount) {
                return 1;
            }

            return 0;
        }
    }

    static final class Settings {

        @NonNull
        final Capacity capacity;
        final long ttlMillis;

        private Settings(@NonNull Capacity capacity, long ttlMillis) {
            this.capacity = capacity;
            this.ttlMillis = ttlMillis;
        }

        static final class Capacity {

            final int min;
            final int max;
            final int maxVideo;

            private Capacity(int min, int max, int maxVideo) {
                this.min = min;
                this.max = max;
                this.maxVideo = maxVideo;
            }

            static class Builder {

                static final int DEFAULT_MIN = 1;
                static final int DEFAULT_MAX = 3;
                static final int DEFAULT_MAX_VIDEO = 2;

                @Nullable
                private Integer min;
                @Nullable
                private Integer max;
                @Nullable
                private Integer maxVideo;

                Builder() {
                }

                Builder(@NonNull InFeedCapacity inFeedCapacity) {
                    this.min = inFeedCapacity.min;
                    this.max = inFeedCapacity.max;
                    this.maxVideo = inFeedCapacity.maxVideo;
                }

                @NonNull
                public Capacity build() {
                    if (min == null) {
                        min = DEFAULT_MIN;
                    }
                    if (max == null) {
                        max = DEFAULT_MAX;
                    }
                    if (maxVideo == null) {
                        maxVideo = DEFAULT_MAX_VIDEO;
                    }
                    return new Capacity(min, max, maxVideo);
                }
            }
        }

        static class Builder {

            /**
             * 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes.
             */
            static final long DEFAULT_TTL_MILLIS = 30 * 60 * 1000;
            @Nullable
            private Long ttlMillis;
            @Nullable
            private Capacity.Builder capacity;

            @NonNull
            public Settings build() {
                if (capacity == null) {
                    capacity = new Capacity.Builder();
                }
                if (ttlMillis == null) {
                    ttlMillis = DEFAULT_TTL_MILLIS;
                }

                return new Settings(capacity.build(), ttlMillis);
            }

            @NonNull
            Builder setInFeedCapacity(@Nullable InFeedCapacity inFeedCapacity) {
                // A null capacity clears the builder, so build() falls back to the default limits.
                this.capacity = inFeedCapacity == null ? null : new Capacity.Builder(inFeedCapacity);
                return this;
            }

            @NonNull
            Builder setTtlMillis(@Nullable Long ttlMillis) {
                this.ttlMillis = ttlMillis;
                return this;
            }
        }
    }

    /**
     * One cached ad. Its expiry is fixed when the entry is created, and hitCount rises on each
     * dequeueAd.
     */
    static class Entity {

        int hitCount;
        long ttlExpiresAtMillis;
        @NonNull
        final NativeAdImpl nativeAd;
        boolean impressionRecorded;

        Entity(@NonNull NativeAdImpl nativeAdImpl, long ttlMillis) {
            this(nativeAdImpl, false, 0, ttlMillis);
        }

        Entity(@NonNull NativeAdImpl nativeAd,
               boolean impressionRecorded,
               int hitCount,
               long ttlMillis) {
            this.nativeAd = nativeAd;
            this.impressionRecorded = impressionRecorded;
            this.hitCount = hitCount;
            this.ttlExpiresAtMillis = SystemClock.elapsedRealtime() + ttlMillis;
        }

        boolean isTtlExpired() {
            // The entry is already counted as expired at the exact deadline, not only after it.
            return this.ttlExpiresAtMillis <= SystemClock.elapsedRealtime();
        }
    }

    /**
     * Passes each event on to every callback whose weak reference is still live, skipping the ones
     * that have been collected.
     */
    private static class NativeAdCallbacks implements NativeAdCallback {

        @NonNull
        private final LinkedList<WeakReference<NativeAdCallback>> list = new LinkedList<>();

        @Override
        public void onAdClicked(@NonNull NativeAd nativeAd) {
            synchronized (this) {
                for (WeakReference<NativeAdCallback> ref : list) {
                    NativeAdCallback callback = ref.get();
                    if (callback != null) {
                        callback.onAdClicked(nativeAd);
                    }
                }
            }
        }

        @Override
        public void onAdClosed(@NonNull NativeAd nativeAd) {
            synchronized (this) {
                for (WeakReference<NativeAdCallback> ref : list) {
                    NativeAdCallback callback = ref.get();
                    if (callback != null) {
                        callback.onAdClosed(nativeAd);
                    }
                }
            }

        }

        @Override
        public void onAdCompleted(@NonNull NativeAd nativeAd) {
            synchronized (this) {
                for (WeakReference<NativeAdCallback> ref : list) {
                    NativeAdCallback callback = ref.get();
                    if (callback != null) {
                        callback.onAdCompleted(nativeAd);
                    }
                }
            }
        }

        @Override
        public void onAdFailed(@NonNull NativeAd nativeAd, @NonNull ResponseStatus responseStatus) {
            synchronized (this) {
                for (WeakReference<NativeAdCallback> ref : list) {
                    NativeAdCallback callback = ref.get();
                    if (callback != null) {
                        callback.onAdFailed(nativeAd, responseStatus);
                    }
                }
            }
        }

        @Override
        public void onAdLoaded(@NonNull NativeAd nativeAd) {
            synchronized (this) {
                for (WeakReference<NativeAdCallback> ref : list) {
                    NativeAdCallback callback = ref.get();
                    if (callback != null) {
                        callback.onAdLoaded(nativeAd);
                    }
                }
            }
        }

        @Override
        public void onAdOpened(@NonNull NativeAd nativeAd) {
            synchronized (this) {
                for (WeakReference<NativeAdCallback> ref : list) {
                    NativeAdCallback callback = ref.get();
                    if (callback != null) {
                        callback.onAdOpened(nativeAd);
                    }
                }
            }
        }

        /**
         * Shares the monitor with the dispatch methods, and dead references are pruned only here
         * through containsRef.
         */
        private synchronized void add(@NonNull NativeAdCallback callback) {
            if (!containsRef(list, callback)) {
                list.add(new WeakReference<>(callback));
            }
        }
    }
}
