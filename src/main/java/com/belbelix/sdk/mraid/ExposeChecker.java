package com.belbelix.sdk.mraid;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.belbelix.sdk.mraid.properties.MRAIDRectangle;

/**
 * Periodically checks the visible area of a view using a {@link Handler} and reports exposure changes
 */
public class ExposeChecker {

    /**
     * Interface that holds exposure state of a View
     */
    interface ExposureChangeListener {
        void onExposureChanged(float exposedPercentage, MRAIDRectangle visibleRectangle);
    }

    private View view;
    /**
     * The screen width of the device on which this class runs
     */
    final int screenWidth;

    /**
     * The screen height of the device on which this class runs
     */
    final int screenHeight;

    /**
     * How often the checker should run in ms.
     */
    final long interval;

    /**
     * Handler that schedules when the next Runnable will be executed
     */
    final Handler handler;

    private MRAIDRectangle currentVisibleRect;

    private ExposureChangeListener listener;

    ExposeChecker(long interval, int screenWidth, int screenHeight, Handler handler) {

        this.interval = interval;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.handler = handler;

        // Starts as an empty rectangle, so the first report comes only once the view's rectangle
        // differs from 0, 0, 0, 0.
        this.currentVisibleRect = new MRAIDRectangle(0, 0, 0, 0);
    }

    /**
     * Convenient constructor for {@link ExposeChecker}
     *
     * @param checkInterval the interval of checks in milliseconds
     * @param screenMetrics {@link DisplayMetrics} containing the screen width and height
     *                      of the device.
     */
    ExposeChecker(long checkInterval, DisplayMetrics screenMetrics) {
        // Main-looper handler, so checks run on the UI thread where the view can be read.
        this(checkInterval, screenMetrics.widthPixels, screenMetrics.heightPixels, new Handler(Looper.getMainLooper()));
    }

    /**
     * Static utility method that returns the percent of which a {@link MRAIDRectangle} is in the screen.
     *
     * @param rectangle    the rectangle to check
     * @param screenWidth  the screen width of the device.
     * @param screenHeight the screen height of the device.
     * @return the percentage which representing of the rectangle that is within the screen
     */
    static float calculateExposure(MRAIDRectangle rectangle, int screenWidth, int screenHeight) {
        // Example: screen width 1080, x = -100 and width 400 give visible width 300; with y = 0
        // and height 200 inside the screen the result is 300 * 200 * 100 / (400 * 200) = 75.
        final long totalViewArea = rectangle.width * rectangle.height;

        final long visibleWidth = Math.max(0L, rectangle.x < 0 ? rectangle.width + rectangle.x :
                rectangle.x + rectangle.width > screenWidth ? (long) (screenWidth - rectangle.x) :
                        rectangle.width);

        final long visibleHeight = Math.max(0L, rectangle.y < 0 ? rectangle.height + rectangle.y :
                rectangle.y + rectangle.height > screenHeight ? (long) (screenHeight - rectangle.y) :
                        rectangle.height);

        // A zero-area rectangle, as returned for a hidden view, is reported as 0 percent exposed.
        if (totalViewArea == 0) {
            return 0f;
        }
        return visibleWidth * visibleHeight * 100f / totalViewArea;
    }

    /**
     * Helper method that returns the currently visible area of a view
     *
     * @param view the view to check
     * @return A new {@link MRAIDRectangle} object holding the view's visible area
     */
    static MRAIDRectangle calculateVisibleRectangle(View view) {
        // Hidden or detached views report a zero rectangle.
        if (view.getVisibility() != View.VISIBLE || view.getParent() == null) {
            return new MRAIDRectangle(0, 0, 0, 0);
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        int w = view.getWidth();
        int h = view.getHeight();

        // Screen coordinates with the view's full size; the rectangle is not clipped to the screen
        // or to its parent.
        return new MRAIDRectangle(viewX, viewY, w, h);
    }

    public void setViewListener(View view, ExposureChangeListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void start() {
        // Clears any pending run first so repeated start() calls keep a single check loop.
        stop();
        handler.postDelayed(checkerRunnable, interval);
    }

    public void stop() {
        handler.removeCallbacks(checkerRunnable);
    }

    final Runnable checkerRunnable = new Runnable() {

        @Override
        public void run() {
            // Reschedules before checking, so the loop keeps running whether or not a view is set;
            // only stop() ends it.
            handler.postDelayed(checkerRunnable, interval);
            if (view != null) {
                MRAIDRectangle visibleRectangle = ExposeChecker.calculateVisibleRectangle(view);
                // The listener hears only changes of rectangle, not every tick.
                if (!currentVisibleRect.equals(visibleRectangle)) {
                    currentVisibleRect = visibleRectangle;

                    if (listener != null) {
                        float exposedPercentage = ExposeChecker.calculateExposure(currentVisibleRect, screenWidth, screenHeight);
                        listener.onExposureChanged(exposedPercentage, currentVisibleRect);
                    }
                }
            }
        }
    };
}
