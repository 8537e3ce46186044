/* Stand-in for AndroidX RecyclerView's OrientationHelper (not served here): child edges and the
 * padded bounds of a layout manager's RecyclerView along one axis. */
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

public class OrientationHelper {
    private final RecyclerView.LayoutManager layoutManager;
    private final boolean vertical;

    private OrientationHelper(RecyclerView.LayoutManager layoutManager, boolean vertical) {
        this.layoutManager = layoutManager;
        this.vertical = vertical;
    }

    public static OrientationHelper createHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager, false);
    }

    public static OrientationHelper createVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager, true);
    }

    public int getStartAfterPadding() {
        RecyclerView rv = layoutManager.recyclerView;
        return rv == null ? 0 : vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
    }

    public int getEndAfterPadding() {
        RecyclerView rv = layoutManager.recyclerView;
        return rv == null ? 0 : vertical ? rv.getHeight() - rv.getPaddingBottom() : rv.getWidth() - rv.getPaddingRight();
    }

    /**
     * Only margins widen these edges; AndroidX also adds item decoration insets.
     */
    public int getDecoratedStart(View view) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        return vertical ? view.getTop() - lp.topMargin : view.getLeft() - lp.leftMargin;
    }

    public int getDecoratedEnd(View view) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        return vertical ? view.getBottom() + lp.bottomMargin : view.getRight() + lp.rightMargin;
    }

    private static ViewGroup.MarginLayoutParams margins(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : new ViewGroup.MarginLayoutParams(0, 0);
    }
}
