/*
 * A list widget that inflates a layout (layout_main, defaulting to brv_recycler) which must
 * provide ids rvContent, rvEmpty, rvProgress and android.R.id.list, with rvSwipe optional.
 * Constructors read attributes, then initView inflates the layout, fills the empty and progress
 * holders, disables swiping and starts with the progress view shown. setAdapter attaches an
 * observer so every adapter change calls onUpdateRecycler, which shows the empty holder only when
 * the adapter has zero items. showProgress and showRecycler toggle between content and progress,
 * guarded by the progressVisible flag; showRecycler re-checks the empty state on the way out.
 */
package pw.ioob.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class BasRecyclerView extends FrameLayout {


    public BasRecyclerView(@NonNull Context context) {
        super(context);
        initAttrs(context, null);
        initView(context);
    }

    public BasRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initView(context);
    }

    public BasRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        initView(context);
    }

    /**
     * Field initializers run after super() but before the constructor body, so this observer
     * already exists when initView and setAdapter use it. Each callback only re-evaluates the
     * empty view; positions and counts are ignored.
     */
    private final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            onUpdateRecycler();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            onUpdateRecycler();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            onUpdateRecycler();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            onUpdateRecycler();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            onUpdateRecycler();
        }
    };


    /**
     * Tracks which of mContent and mProgress is visible; starts false, so the showProgress call in
     * initView really swaps.
     */
    private boolean progressVisible;
    /**
     * The adapter this observer is registered on, kept so it can be unregistered on replacement or
     * clear.
     */
    private RecyclerView.Adapter adapter;



    protected boolean mClipToPadding;
    protected ViewGroup mContent;
    protected BasInflateView mEmpty;
    /**
     * Zero means no empty layout, because BasInflateView treats a resId of zero or less as null.
     */
    protected int mEmptyId;
    protected int mLayoutId;
    /**
     * -1 means unset; onViewCreated then falls back to the four per-side paddings.
     */
    protected int mPadding;
    protected int mPaddingBottom;
    protected int mPaddingLeft;
    protected int mPaddingRight;
    protected int mPaddingTop;
    protected BasInflateView mProgress;
    protected int mProgressId;
    protected RecyclerView mRecycler;
    protected SwipeRefreshLayout mRefreshLayout;



    /**
     * Shows a and hides b. Without animation, any running fade is cleared so the change is
     * immediate.
     */
    private void swapViews(View a, View b, boolean animate) {
        Context context = getContext();

        if (animate) {
            a.startAnimation(AnimationUtils.loadAnimation(context, R.anim.brv_fade_in));
            b.startAnimation(AnimationUtils.loadAnimation(context, R.anim.brv_fade_out));
        } else {
            a.clearAnimation();
            b.clearAnimation();
        }

        a.setVisibility(View.VISIBLE);
        b.setVisibility(View.GONE);
    }

    public void addOnItemTouchListener(@NonNull RecyclerView.OnItemTouchListener listener) {
        mRecycler.addOnItemTouchListener(listener);
    }

    public void addOnScrollListener(@NonNull RecyclerView.OnScrollListener listener) {
        mRecycler.addOnScrollListener(listener);
    }

    /**
     * Unregisters before dropping the reference, so later changes in the old adapter no longer
     * reach this view; the empty holder keeps its current visibility.
     */
    public void clear() {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(adapterObserver);
            adapter = null;
        }
        mRecycler.setAdapter(null);
    }

    /**
     * Reads from the RecyclerView, not the tracked field, so it also reflects an adapter set
     * directly through getRecyclerView().
     */
    public RecyclerView.Adapter getAdapter() {
        return mRecycler.getAdapter();
    }

    @Nullable
    public View getEmptyView() {
        return mEmpty.getInnerView();
    }

    @Nullable
    public View getProgressView() {
        return mProgress.getInnerView();
    }

    @NonNull
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Nullable
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mRefreshLayout;
    }

    protected void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BasRecyclerView);

        try {
            mClipToPadding = ta.getBoolean(R.styleable.BasRecyclerView_recyclerClipToPadding, false);
            mEmptyId = ta.getResourceId(R.styleable.BasRecyclerView_layout_empty, 0);
            mLayoutId = ta.getResourceId(R.styleable.BasRecyclerView_layout_main, R.layout.brv_recycler);
            // getDimension returns pixels as a float and the cast truncates, e.g. 10.7 becomes 10.
            // With no recyclerPadding attribute the -1 default marks it unset.
            mPadding = (int) ta.getDimension(R.styleable.BasRecyclerView_recyclerPadding, -1);
            mPaddingBottom = (int) ta.getDimension(R.styleable.BasRecyclerView_recyclerPaddingBottom, 0);
            mPaddingLeft = (int) ta.getDimension(R.styleable.BasRecyclerView_recyclerPaddingLeft, 0);
            mPaddingRight = (int) ta.getDimension(R.styleable.BasRecyclerView_recyclerPaddingRight, 0);
            mPaddingTop = (int) ta.getDimension(R.styleable.BasRecyclerView_recyclerPaddingTop, 0);
            mProgressId = ta.getResourceId(R.styleable.BasRecyclerView_layout_progress, R.layout.brv_progress);
        } finally {
            ta.recycle();
        }
    }

    protected void initView(Context context) {
        // In the layout editor nothing is inflated and the view fields stay null.
        if (isInEditMode())
            return;

        // Inflating with this as root attaches the layout directly, so the ids below are looked up
        // inside this view.
        View view = LayoutInflater.from(context).inflate(mLayoutId, this);
        mContent = view.findViewById(R.id.rvContent);
        mEmpty = view.findViewById(R.id.rvEmpty);
        mProgress = view.findViewById(R.id.rvProgress);
        mRecycler = view.findViewById(android.R.id.list);
        mRefreshLayout = view.findViewById(R.id.rvSwipe);

        setEmptyView(mEmptyId);
        setProgressView(mProgressId);

        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(false);
        }

        // progressVisible is still false here, so this swap hides the content and shows the
        // progress holder.
        showProgress(false);
        onViewCreated();
    }

    public boolean isEmpty() {
        RecyclerView.Adapter adapter = getAdapter();
        // False when there is no adapter, so a missing adapter never shows the empty view.
        return adapter != null && adapter.getItemCount() == 0;
    }

    public boolean isProgressVisible() {
        return progressVisible;
    }

    /**
     * Only the empty holder's visibility changes here; the content and progress swap is left to
     * showProgress and showRecycler.
     */
    protected void onUpdateRecycler() {
        if (getAdapter() == null) {
            return;
        }

        mEmpty.setVisibility(isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Hook run once at the end of initView; clip and padding are applied here, so an override that
     * skips super loses them. Example: recyclerPadding 8px gives 8 on every side, while absent it
     * uses the per-side values, each defaulting to 0.
     */
    protected void onViewCreated() {
        mRecycler.setClipToPadding(mClipToPadding);

        if (mPadding != -1) {
            mRecycler.setPadding(mPadding, mPadding, mPadding, mPadding);
        } else {
            mRecycler.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        }
    }

    public void removeOnItemTouchListener(@NonNull RecyclerView.OnItemTouchListener listener) {
        mRecycler.removeOnItemTouchListener(listener);
    }

    public void removeOnScrollListener(@NonNull RecyclerView.OnScrollListener listener) {
        mRecycler.removeOnScrollListener(listener);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Re-registering the same observer on the same adapter would make the underlying
        // Observable throw, so an identical adapter is a no-op.
        if (this.adapter == adapter)
            return;


        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(adapterObserver);
        }

        // The empty view is not recomputed here; it updates on the next data change or
        // showRecycler.
        mRecycler.setAdapter(adapter);

        if (mRefreshLayout != null) {
            // Stops any refresh spinner left running for the previous adapter.
            mRefreshLayout.setRefreshing(false);
        }

        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }

        this.adapter = adapter;
    }

    public void setEmptyView(@LayoutRes int resId) {
        mEmpty.setInnerView(resId);
    }

    public void setEmptyView(@Nullable View view) {
        mEmpty.setInnerView(view);
    }

    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout) {
        mRecycler.setLayoutManager(layout);
    }

    public void setProgressView(@LayoutRes int resId) {
        mProgress.setInnerView(resId);
    }

    public void setProgressView(@Nullable View view) {
        mProgress.setInnerView(view);
    }

    /**
     * Swiping stays disabled from initView until a listener is set; without an rvSwipe view this
     * does nothing.
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        if (mRefreshLayout == null)
            return;

        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setOnRefreshListener(listener);
    }

    public void showProgress(boolean animate) {
        // Repeated calls are no-ops, so a running fade is not restarted.
        if (isProgressVisible())
            return;

        swapViews(mProgress, mContent, animate);
        progressVisible = true;
    }

    public void showRecycler(boolean animate) {
        if (!isProgressVisible())
            return;

        swapViews(mContent, mProgress, animate);
        progressVisible = false;
        // Refreshes the empty holder in case data changed while progress was shown.
        onUpdateRecycler();
    }

}
