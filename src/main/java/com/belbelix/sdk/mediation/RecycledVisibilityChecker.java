/*
 * Treats a view as hidden when the construction-time container is null or detached from a parent;
 * otherwise the inherited check decides.
 */
package com.belbelix.sdk.mediation;

import android.view.View;

class RecycledVisibilityChecker extends StandaloneVisibilityChecker {

    private final View containerView;

    RecycledVisibilityChecker(View containerView) {
        this.containerView = containerView;
    }

    @Override
    public boolean isVisible(View view, VisibilityOptions visibilityOptions) {
        return containerView != null && containerView.getParent() != null && super.isVisible(view, visibilityOptions);
    }
}
