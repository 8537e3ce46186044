package com.belbelix.sdk.mediation;

import android.view.View;
import android.view.ViewParent;

/**
 * Like the standalone checker, and each parent of the view must be visible as well.
 */
public class HierarchyVisibilityChecker extends StandaloneVisibilityChecker {

    @Override
    public boolean isVisible(View view, VisibilityOptions options) {
        for (ViewParent parent = view == null ? null : view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (((View) parent).getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return super.isVisible(view, options);
    }
}
