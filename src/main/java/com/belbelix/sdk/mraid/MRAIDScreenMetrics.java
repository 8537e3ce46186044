/*
 * Captures one snapshot of four rectangles (the display, the root view, the ad's default container
 * and the ad view), each in pixels and in dips, and renders them as MRAID setter calls. build
 * measures each view on screen through ViewUtils, converts every edge with Dips.pxToDip, and pairs
 * the two in a Metric. asJs reads only the dip rectangles, while the getters hand back the Metric
 * objects themselves.
 */
package com.belbelix.sdk.mraid;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

class MRAIDScreenMetrics {
    private final Metric screenSize;
    private final Metric rootView;
    private final Metric adDefaultContainer;
    private final Metric adView;


    private MRAIDScreenMetrics(Metric screenSize, Metric rootView, Metric adDefaultContainer, Metric adView) {
        this.screenSize = screenSize;
        this.rootView = rootView;
        this.adDefaultContainer = adDefaultContainer;
        this.adView = adView;
    }

    static MRAIDScreenMetrics build(Context context, View rootView, View adDefaultContainer, View adView) {

        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Anchored at the origin so width() and height() equal the display size in pixels.
        final Rect screenSizeInPx = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        final Rect screenSizeInDip = toRectOfDips(context, screenSizeInPx);
        final Metric screenSize = new Metric(screenSizeInPx, screenSizeInDip);

        final Rect rootViewInPx = ViewUtils.getLocationOnScreen(rootView);
        final Rect rootViewInDip = toRectOfDips(context, rootViewInPx);
        final Metric rootViewMetric = new Metric(rootViewInPx, rootViewInDip);

        final Rect adDefaultContainerInPx = ViewUtils.getLocationOnScreen(adDefaultContainer);
        final Rect adDefaultContainerInDip = toRectOfDips(context, adDefaultContainerInPx);
        final Metric adDefaultContainerMetric = new Metric(adDefaultContainerInPx, adDefaultContainerInDip);

        final Rect adViewInPx = ViewUtils.getLocationOnScreen(adView);
        final Rect adViewInDip = toRectOfDips(context, adViewInPx);
        final Metric adViewMetric = new Metric(adViewInPx, adViewInDip);

        return new MRAIDScreenMetrics(screenSize, rootViewMetric, adDefaultContainerMetric, adViewMetric);
    }

    /**
     * Emits x, y, width, height, the argument order of the position setters.
     */
    private static String rectToString(Rect rect) {
        return rect.left + ", " + rect.top + ", " + rect.width() + ", " + rect.height();
    }

    private static String sizeToString(Rect rect) {
        return rect.width() + ", " + rect.height();
    }

    /**
     * Each edge is truncated on its own, so a dip width can differ from converting the pixel
     * width: at density 3, edges at 2 and 4 px become 0 and 1 dip, giving width 1, whereas the 2
     * px width alone would convert to 0.
     */
    private static Rect toRectOfDips(Context context, Rect rectInPx) {
        return new Rect(
                Dips.pxToDip(context, rectInPx.left),
                Dips.pxToDip(context, rectInPx.top),
                Dips.pxToDip(context, rectInPx.right),
                Dips.pxToDip(context, rectInPx.bottom));
    }

    String asJs() {
        // Produces statements joined by semicolons with no trailing one, such as
        // mraid.setScreenSize(360, 640);mraid.setMaxSize(...). The root view supplies the max
        // size, the container the default position and the ad view the current position.
        return "mraid.setScreenSize(" + sizeToString(screenSize.getInDip()) + ")"
                + ";mraid.setMaxSize(" + sizeToString(rootView.getInDip()) + ")"
                + ";mraid.setDefaultPosition(" + rectToString(adDefaultContainer.getInDip()) + ")"
                + ";mraid.setCurrentPosition(" + rectToString(adView.getInDip()) + ")";
    }

    public Metric getAdDefaultContainerMetric() {
        return adDefaultContainer;
    }

    public Metric getAdViewMetric() {
        return adView;
    }

    public Metric getRootViewMetric() {
        return rootView;
    }

    public Metric getScreenSizeMetric() {
        return screenSize;
    }

    /**
     * Pixel and dip forms of one rectangle; the private constructor means only build creates them.
     */
    static class Metric {
        private final Rect metricInPx;

        private final Rect metricInDip;


        private Metric(Rect metricInPx, Rect metricInDip) {
            this.metricInPx = metricInPx;
            this.metricInDip = metricInDip;
        }

        Rect getInDip() {
            return metricInDip;
        }

        Rect getInPx() {
            return metricInPx;
        }
    }
}
