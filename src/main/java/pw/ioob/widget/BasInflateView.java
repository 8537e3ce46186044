/*
 * A FrameLayout that holds at most one child, supplied either as a view or as a layout resource
 * inflated on the spot; getInnerView returns that child, or null when the container is empty.
 */
package pw.ioob.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BasInflateView extends FrameLayout {

    public BasInflateView(@NonNull Context context) {
        super(context);
    }

    public BasInflateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BasInflateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    public View getInnerView() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }

    public void setInnerView(@LayoutRes int resId) {
        // A resId of zero or less yields null, which just empties the container; inflating with a
        // null root drops the resource root's layout_ attributes, so addView gives it
        // FrameLayout's default params.
        View view = resId > 0 ? LayoutInflater.from(getContext()).inflate(resId, null) : null;
        setInnerView(view);
    }

    public void setInnerView(@Nullable View view) {
        // Clearing first keeps at most one child, so index 0 in getInnerView is always the current
        // one.
        removeAllViews();

        if (view != null) {
            addView(view);
        }
    }

}
