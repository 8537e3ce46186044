package st.lowlevel.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * Shows one of its children at a time, by id; the others are gone. A switch may fade the views in
 * and out.
 */
public class SwitchViewLayout extends FrameLayout {

    public SwitchViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void switchView(int id, boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int visibility = child.getId() == id ? VISIBLE : GONE;
            if (child.getVisibility() == visibility) {
                continue;
            }
            if (animate) {
                child.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        visibility == VISIBLE ? android.R.anim.fade_in : android.R.anim.fade_out));
            }
            child.setVisibility(visibility);
        }
    }
}
