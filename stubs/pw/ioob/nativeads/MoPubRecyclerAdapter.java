/* Stand-in for IoobPub, MoPub copied under pw.ioob (not served): wraps the app's list adapter to
 * place native ad rows. The ad server has no fill, so no ad row is placed: rows, view types, ids and
 * positions are the original adapter's, and its change notifications are passed on. Only when a
 * test sets testFill does loadAds place a plain placeholder ad (drawn by the registered renderer)
 * at rows 2, 7, 12..., each with content after it. */
package pw.ioob.nativeads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Set only by a test: loadAds then places placeholder ad rows. */
    public static boolean testFill;

    private static final int AD_VIEW_TYPE = -56;
    /**
     * Ad rows sit at fixed positions in this stub, unlike MoPub's adapter, which by default takes
     * its ad positions from the MoPub server.
     */
    private static final int FIRST_AD = 2;
    private static final int AD_INTERVAL = 5;

    private final Activity activity;
    private final RecyclerView.Adapter originalAdapter;
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();
    private StaticNativeAd placedAd;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (placedAd != null) notifyDataSetChanged();
            else notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (placedAd != null) notifyDataSetChanged();
            else notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (placedAd != null) notifyDataSetChanged();
            else notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (placedAd != null) notifyDataSetChanged();
            else notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (itemCount == 1 && placedAd == null) notifyItemMoved(fromPosition, toPosition);
            else notifyDataSetChanged();
        }
    };

    public MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter) {
        this.activity = activity;
        this.originalAdapter = originalAdapter;
        setHasStableIds(originalAdapter.hasStableIds());
        originalAdapter.registerAdapterDataObserver(observer);
    }

    public void registerAdRenderer(MoPubAdRenderer adRenderer) {
        renderers.add(adRenderer);
    }

    /** The ad server has no fill: no ad row is placed, unless a test set testFill. */
    public void loadAds(String adUnitId) {
        // The ad unit id is ignored in this stub, unlike MoPub, which requests ads for that ad
        // unit from its server.
        if (!testFill) return;
        placedAd = new StaticNativeAd() {
        };
        placedAd.setTitle("Ad");
        placedAd.setText("Placeholder ad");
        placedAd.setCallToAction("Open");
        if (renderer() == null) placedAd = null;
        else notifyDataSetChanged();
    }

    public void clearAds() {
        if (placedAd == null) return;
        placedAd = null;
        notifyDataSetChanged();
    }

    private MoPubAdRenderer renderer() {
        for (MoPubAdRenderer renderer : renderers) {
            if (renderer.supports(placedAd)) return renderer;
        }
        return null;
    }

    private int adCount() {
        if (placedAd == null) return 0;
        int count = 0;
        while (FIRST_AD + count * (AD_INTERVAL - 1) < originalAdapter.getItemCount()) count++;
        return count;
    }

    private boolean isAd(int position) {
        return position >= FIRST_AD && (position - FIRST_AD) % AD_INTERVAL == 0
                && (position - FIRST_AD) / AD_INTERVAL < adCount();
    }

    public void destroy() {
        originalAdapter.unregisterAdapterDataObserver(observer);
    }

    /** The position in the original adapter of a row; an ad row gives the row after it. */
    public int getOriginalPosition(int position) {
        int ads = position <= FIRST_AD ? 0 : Math.min(adCount(), (position - FIRST_AD - 1) / AD_INTERVAL + 1);
        return position - ads;
    }

    @Override
    public int getItemCount() {
        return originalAdapter.getItemCount() + adCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? AD_VIEW_TYPE : originalAdapter.getItemViewType(getOriginalPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return isAd(position) ? RecyclerView.NO_ID : originalAdapter.getItemId(getOriginalPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) return new AdViewHolder(renderer().createAdView(activity, parent));
        return originalAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) renderer().renderAdView(holder.itemView, placedAd);
        else originalAdapter.onBindViewHolder(holder, getOriginalPosition(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof AdViewHolder) renderer().renderAdView(holder.itemView, placedAd);
        else originalAdapter.onBindViewHolder(holder, getOriginalPosition(position), payloads);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AdViewHolder)) originalAdapter.onViewRecycled(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return !(holder instanceof AdViewHolder) && originalAdapter.onFailedToRecycleView(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AdViewHolder)) originalAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AdViewHolder)) originalAdapter.onViewDetachedFromWindow(holder);
    }

    private static final class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
