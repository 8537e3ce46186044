package com.belbelix.sdk.nativead;

import android.os.Handler;
import android.util.Printer;

import androidx.collection.SparseArrayCompat;

import com.belbelix.sdk.base.InFeedAdPoolSettings;
import com.belbelix.sdk.nativead.listeners.NativeAdCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Decides when ads are placed into the stream. Every event that may change the placement
 * (ads becoming available, a new item count, a new position translator or a new visible range)
 * posts a placement pass on the handler's message queue.
 */
class StreamAdPlacement implements StreamAdSource.Listener {

  /**
   * Maximum number of placed ads kept outside the visible range, derived from the heap size.
   */
  private static final int MAX = countMaxAds(Runtime.getRuntime().maxMemory());

  /**
   * One ad per 6 MiB of heap, clamped between 5 and 50
   */
  static int countMaxAds(long maxMemory) {
    // The long quotient is truncated before rounding. For example, a 64 MiB heap gives 10, 16 MiB
    // gives 2 (raised to 5), and 512 MiB gives 85 (capped at 50).
    int max = Math.round(maxMemory / (6 * 1024 * 1024L));
    if (max < 5) {
      max = 5;
    } else if (max > 50) {
      max = 50;
    }
    return max;
  }

  /**
   * Adjusted positions currently visible to the user
   */
  final VisibleRange visibleRange;
  /**
   * Unique Id created every time a new instance {@link StreamAdPlacement} will be instantiate
   */
  public final String id;
  /**
   * An abstraction that provides and caches more than one {@link NativeAdImpl}
   */
  private final StreamAdSource adSource;

  /**
   * Maps original item positions to adjusted ones and holds the placed ads.
   */
  StreamAdPositions adPositions;
  /**
   * Callback interface that triggered as the first caller that will receive event.
   */
  private final NativeAdCallback callback;
  /**
   * Queues the placement passes
   */
  private final Handler handler;
  /**
   * Runnable that placed on {@link #handler} and called
   * {@link #performPlaceAdsInRange()} when time comes
   */
  private final Runnable runnable = new Runnable() {
    @Override
    public void run() {
      performPlaceAdsInRange();
    }
  };
  /**
   * Tells whether an ad is still held by the {@link #adSource}
   */
  private final DataSourceCallback dataSourceCallback;
  /**
   * Whether a placement pass is posted and not run yet
   */
  private boolean needsPlacement;
  /**
   * Whether another placement pass was requested while one was pending
   */
  private boolean deferredPlacement;
  /**
   * Interface that notifies for spatial or time event change
   */
  private Listener listener;

  StreamAdPlacement(StreamAdSource adSource,
                    NativeAdCallback callback,
                    boolean enableDynamicView,
                    NativeAdConfig config) {
    this.callback = callback;
    // A new random id for each instance; it only appears in dump output.
    this.id = UUID.randomUUID().toString();
    adSource.setDynamicTemplate(enableDynamicView);
    adSource.setNativeAdConfig(config);
    this.adSource = adSource;
    // Handler() binds to the constructing thread's Looper, so this must be built on a looper
    // thread, and every placement pass runs there.
    handler = new Handler();
    dataSourceCallback = new DataSourceCallback() {
      @Override
      public boolean isViewInCache(NativeAdImpl impl) {
        return adSource.hasAd(impl);
      }
    };
    adPositions = new StreamAdPositions.Builder().build();
    visibleRange = new VisibleRange();
  }

  /**
   * Runs a pending placement pass and posts another one if it was requested meanwhile.
   */
  private void performPlaceAdsInRange() {
    // destroy clears this flag, so a pass that still runs after destroy does nothing.
    if (!needsPlacement) {
      return;
    }

    placeAdsInRange();
    // Cleared only after the pass finishes, so any tryPlaceAds triggered during it (for example
    // through the listener) is deferred and posted again below.
    needsPlacement = false;

    if (deferredPlacement) {
      deferredPlacement = false;
      tryPlaceAds();
    }
  }

  private void placeAdsInRange() {
    int start = visibleRange.start;
    // visibleRange.end is exclusive; here end is inclusive.
    int end = visibleRange.end - 1;
    boolean changed = false;
    // Works on a copy; adPositions is replaced only when something changed.
    StreamAdPositions positions = adPositions.newBuilder().build();

    // nextInsertionPosition returns -1 when no later insertion position exists, which ends the
    // walk.
    for (int index = start; index <= end && index != -1;
         index = positions.nextInsertionPosition(index)) {
      if (!positions.isTargetPosition(index)) {
        continue;
      }
      NativeAdImpl nextAd = adSource.dequeueAd();
      // no ad is ready
      if (nextAd == null) {
        break;
      }
      changed = true;
      positions = positions.newBuilder().addPlacedAd(index, nextAd).build();
      // each placed ad shifts the following items, so the range grows by one while positions remain
      if (end < adPositions.getAdjustedCount() - 2) {
        end++;
      }
    }

    // Pruning runs over all placed ads, including those just inserted.
    Collection<NativeAdImpl> junk = getNativeAdsForRemove(positions.getPlacedPositions());
    if (!junk.isEmpty()) {
      changed = true;
      StreamAdPositions.Builder newAdPositions = positions.newBuilder();
      for (NativeAdImpl ad : junk) {
        // The flag is true when the source no longer holds the ad.
        newAdPositions.removePlacedAd(ad, !adSource.hasAd(ad));
      }
      positions = newAdPositions.build();
    }

    // The listener is called only when an ad was placed or removed in this pass.
    if (changed) {
      adPositions = positions;

      if (listener != null) {
        listener.onAdSetChanged();
      }
    }
  }

  /**
   * Posts a placement pass, or marks one as deferred if a pass is already pending.
   */
  private void tryPlaceAds() {
    // At most one runnable is posted at a time. Any number of requests while one is pending
    // collapse into a single follow-up pass.
    if (needsPlacement) {
      deferredPlacement = true;
      return;
    }

    needsPlacement = true;
    handler.post(runnable);
  }

  /**
   * Drop all internal caching, references to Ads and disposes the placements
   */
  void destroy() {
    // Resetting both flags and removing the runnable stops any queued pass. The source is cleared
    // before the positions are destroyed, and dataSourceCallback then queries the cleared source.
    this.needsPlacement = false;
    this.deferredPlacement = false;
    handler.removeCallbacks(runnable);
    adSource.clear();
    adPositions.destroy(dataSourceCallback);
  }

  /**
   * See information about the current internal state of the placement
   *
   * @param p prints the dump in printer
   * @param prefix symbol to prepend to the ad placement dump text
   */
  void dump(Printer p, String prefix) {
    p.println(prefix + "StreamAdPlacement (" + id + ") {" +
        Integer.toHexString(System.identityHashCode(this)) + "}");
    visibleRange.dump(p, prefix + "  ");
    adSource.dump(p, prefix + "  ");
    adPositions.dump(p, prefix + "  ");
  }

  /**
   * @return the final count of items including the placed ads
   */
  int getAdjustedCount() {
    return this.adPositions.getAdjustedCount();
  }

  /**
   * Keeps visible ads and the most recent ones near them for future use.
   *
   * @param visibleAds placed ads keyed by their adjusted position
   * @return a collection of {@link NativeAdImpl} that won't be used at this point of scrolling
   */
  Collection<NativeAdImpl> getNativeAdsForRemove(SparseArrayCompat<StreamAdPositions.TimedNativeAd> visibleAds) {

    // Ads placed past the adjusted count are always removed. Visible ads are kept. Of the
    // remaining ones, the oldest are removed until at most MAX minus the visible count are left.
    // For example, with MAX 10, 3 visible and 12 others, the 5 oldest go.
    Set<NativeAdImpl> visibleNativeAds = new LinkedHashSet<>();
    final Set<StreamAdPositions.TimedNativeAd> allNativeAds =
        new LinkedHashSet<>(visibleAds.size());
    Set<StreamAdPositions.TimedNativeAd> adsWithInvalidPlacement = new LinkedHashSet<>();

    for (int i = visibleAds.size() - 1; i >= 0; i--) {
      int position = visibleAds.keyAt(i);
      StreamAdPositions.TimedNativeAd timedNativeAd = visibleAds.valueAt(i);

      // The item count has shrunk below this ad's position.
      if (position > adPositions.getAdjustedCount() - 1) {
        adsWithInvalidPlacement.add(timedNativeAd);
      }

      if (visibleRange.start <= position && position < visibleRange.end) {
        visibleNativeAds.add(timedNativeAd.nativeAd);
      }

      allNativeAds.add(timedNativeAd);
    }

    Collection<NativeAdImpl> nativeAds =
        filterUntil(
            excludeSkipped(allNativeAds, visibleNativeAds),
            new TimedNativeAdComparator(),
            MAX - visibleNativeAds.size());

    // filterUntil returns a set, so an out-of-range ad already chosen for removal is not added
    // twice.
    for (Iterator<StreamAdPositions.TimedNativeAd> iterator =
         adsWithInvalidPlacement.iterator(); iterator.hasNext(); ) {
      nativeAds.add(iterator.next().nativeAd);
    }

    return nativeAds;
  }

  static List<StreamAdPositions.TimedNativeAd> excludeSkipped(Collection<StreamAdPositions.TimedNativeAd> allAds,
                                                                     Collection<NativeAdImpl> visibleAds) {
    final List<StreamAdPositions.TimedNativeAd> result = new LinkedList<>();
    for (StreamAdPositions.TimedNativeAd ad : allAds) {
      if (visibleAds.contains(ad.nativeAd)) {
        continue;
      }
      result.add(ad);
    }
    return result;
  }

  static Collection<NativeAdImpl> filterUntil(List<StreamAdPositions.TimedNativeAd> input,
                                                                         Comparator<StreamAdPositions.TimedNativeAd> comparator,
                                                                         final int maxNumberOfElements) {
    Set<NativeAdImpl> result = new LinkedHashSet<>();

    // When more ads are visible than MAX allows, no off-screen ad is removed.
    if (maxNumberOfElements < 0) {
      return result;
    }

    // Nothing to remove when the list is already within the limit.
    if (input.size() <= maxNumberOfElements) {
      return result;
    }
    List<StreamAdPositions.TimedNativeAd> list = new LinkedList<>(input);
    // Sorted oldest first, so the loop removes the oldest. The earlier check guarantees at least
    // one removal.
    Collections.sort(list, comparator);

    do {
      StreamAdPositions.TimedNativeAd stamped = list.remove(0);
      result.add(stamped.nativeAd);
    } while (list.size() > maxNumberOfElements);

    return result;
  }

  /**
   * Maps if any is required the input position to the original without counting any placed view.
   */
  int getOriginalPosition(int position) {
    return adPositions.getOriginalPosition(position);
  }

  /**
   * Provides the Ad placed on that position, if any.
   *
   * @return null if no one place or the Ad otherwise
   */
  NativeAdImpl getPlacedAd(int position) {
    return adPositions.getPlacedAd(position);
  }

  /**
   * Simple check if this position is a native-ad
   */
  boolean isPlacedPosition(int position) {
    return adPositions.isPlacedPosition(position);
  }

  /**
   * Starts loading ads from the source; this placement is notified when ads become available.
   */
  void loadAd() {
    // This placement is passed as the listener, so onAdsAvailable schedules a pass.
    adSource.loadAd(callback, this);
  }

  /**
   * Triggered by the {@link StreamAdSource} when ads can be dequeued
   */
  @Override
  public void onAdsAvailable() {
    tryPlaceAds();
  }

  void setAdPoolSettings(InFeedAdPoolSettings settings) {
    // Null settings leave the source's current settings in place.
    if (settings != null) {
      adSource.setSettings(settings.adUnitTtlMillis, settings.capacity);
    }
  }

  /**
   * Each change rebuilds the positions and schedules a pass, since it can move target positions.
   */
  void setCount(int count) {
    adPositions =
        adPositions.newBuilder()
            .setCount(count)
            .build();

    tryPlaceAds();
  }

  /**
   * Sets the listener notified when the set of placed ads changes
   *
   * @param listener the listener to notify
   */
  void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * Set the model that will be used for the placements.
   *
   * @param positioning {@link StreamAdPositionTranslator}
   */
  void setPositionTranslator(StreamAdPositionTranslator positioning) {
    adPositions =
        adPositions.newBuilder()
            .setPositionTranslator(positioning)
            .build();

    tryPlaceAds();
  }

  /**
   * Listener to change the internal set of Ads that should be placed with {@link
   * StreamAdPlacement#setVisibleRange(int, int)}
   *
   * @param start the start visible position
   * @param end the end visible position
   */
  void setVisibleRange(int start, int end) {
    visibleRange.set(start, end);
    tryPlaceAds();
  }

  /**
   * Interface that listen for changes on data collection. Will triggered every time that a valid Ad
   * can be use and the old iterator is not the new desired set
   */
  interface Listener {
    void onAdSetChanged();
  }

  /**
   * Visible range of adjusted positions, at most {@link #MAX} items long
   */
  static class VisibleRange {

    private static final int MAX = 100;
    private static final int MIN = 0;
    private int start;
    private int end;

    void dump(Printer p, String prefix) {
      p.println(prefix + "VisibleRange (start:" + start + ", end:" + end + ")");
    }

    /**
     * Start is clamped to at least 0, and end to at most start + 100. For example, set(-5, 300)
     * gives 0..100. An end below start is kept and acts as an empty range.
     */
    void set(int start, int end) {
      this.start = Math.max(start, MIN);
      this.end = Math.min(end, this.start + MAX);
    }
  }

  static class TimedNativeAdComparator implements Comparator<StreamAdPositions.TimedNativeAd> {

    @Override
    public int compare(StreamAdPositions.TimedNativeAd lhs, StreamAdPositions.TimedNativeAd rhs) {
      // Ascending timestamps put the oldest ad first. Ties return 0, and the stable sort keeps
      // their input order.
      if (lhs.timestamp < rhs.timestamp) {
        return -1;
      } else if (lhs.timestamp > rhs.timestamp) {
        return 1;
      } else {
        return 0;
      }
    }
  }

  /**
   * Internal interface that lets check if a view is still in use
   */
  interface DataSourceCallback {
    boolean isViewInCache(NativeAdImpl impl);
  }
}
