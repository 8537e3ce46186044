/* Stand-in for Material Components (not served here): the behavior of a bottom sheet. A collapsed sheet
 * shows its top (the peek height), an expanded one all of itself, a hidden one nothing; the sheet is
 * slid down by its translation. */
package com.google.android.material.bottomsheet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomSheetBehavior<V extends View> {

    public static final int STATE_EXPANDED = 3, STATE_COLLAPSED = 4, STATE_HIDDEN = 5;

    /** The layout params that tie a sheet view to its behavior. */
    static final class Params extends FrameLayout.LayoutParams {
        final BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();

        Params(int gravity) {
            super(MATCH_PARENT, WRAP_CONTENT, gravity);
        }
    }

    private int state = STATE_COLLAPSED;
    private View sheet;

    BottomSheetBehavior() {
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof Params)) throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        BottomSheetBehavior<View> behavior = ((Params) params).behavior;
        if (behavior.sheet == null) {
            behavior.sheet = view;
            view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> behavior.apply());
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        apply();
    }

    private void apply() {
        if (sheet == null || !(sheet.getParent() instanceof View)) return;
        View parent = (View) sheet.getParent();
        int height = sheet.getHeight();
        int peek = Math.max((int) (64 * sheet.getResources().getDisplayMetrics().density), parent.getHeight() - parent.getWidth() * 9 / 16);
        sheet.setTranslationY(state == STATE_EXPANDED ? 0 : state == STATE_HIDDEN ? height : Math.max(0, height - peek));
    }
}
