/*
 * Builds a black full-screen ad layout. A centred vertical column holds the icon, title, cover
 * image, body text and call-to-action button, and fills the frame. A separate "X" button sits in
 * the top end corner above the column. The column's views are handed to the NativeAdView setters,
 * so the ad's content renders into them. The close button reacts to nothing until
 * setCloseBtnListener is called. BUILDER lets any code that takes a NativeAdView.Builder create
 * this view.
 */
package com.belbelix.sdk.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A native ad over the whole screen, with a button that closes it.
 */
public class FullscreenNativeAdView extends NativeAdView {

    public static final NativeAdView.Builder BUILDER = new NativeAdView.Builder() {
        @Override
        public NativeAdView createAdView(Context context, ViewGroup parent) {
            return new FullscreenNativeAdView(context);
        }
    };

    private final Button closeButton;

    public FullscreenNativeAdView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        final LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        final ImageView icon = new ImageView(context);
        final TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);
        final ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        final TextView text = new TextView(context);
        text.setTextColor(Color.LTGRAY);
        // A Button is a TextView, so it can go to setCallToActionView like the text fields while
        // still drawing as a button.
        final TextView callToAction = new Button(context);
        for (View view : new View[]{icon, title, image, text, callToAction}) {
            column.addView(view);
        }
        addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The button is added after the column, so the FrameLayout draws it on top. TOP | END puts
        // it in the top right corner in left-to-right layouts and in the top left in right-to-left
        // ones.
        closeButton = new Button(context);
        closeButton.setText("X");
        addView(closeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setIconView(icon);
        setTitleView(title);
        setCoverImageView(image);
        setTextView(text);
        setCallToActionView(callToAction);
    }

    /**
     * setOnClickListener replaces any earlier listener, so only the last one given runs when the X
     * is tapped.
     */
    public void setCloseBtnListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }
}
