/* Stand-in for MaterialDrawer (not served here): a side panel over the activity's content, with a header and a list of items, opened from the toolbar. */
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.List;

/**
 * The library builds the drawer on a DrawerLayout with edge swipes and a sliding panel over a
 * RecyclerView; this stub only shows or hides a scrim and a panel, with no gesture or animation,
 * and rebuilds every row view after each change.
 */
public class Drawer {

    private static final String BUNDLE_SELECTION = "bundle_selection";

    private final Activity activity;
    private final View header;
    private final List<IDrawerItem<?, ?>> items;
    private final OnDrawerItemClickListener listener;
    private final View scrim;
    private final ScrollView slider;
    private final LinearLayout list;

    Drawer(DrawerBuilder builder) {
        activity = builder.activity;
        header = builder.header;
        items = builder.items;
        listener = builder.onDrawerItemClickListener;
        float dp = activity.getResources().getDisplayMetrics().density;

        ViewGroup root = activity.findViewById(android.R.id.content);
        FrameLayout layout = new FrameLayout(activity);
        while (root.getChildCount() > 0) {
            View content = root.getChildAt(0);
            root.removeViewAt(0);
            layout.addView(content);
        }
        scrim = new View(activity);
        scrim.setBackgroundColor(0x99000000);
        scrim.setVisibility(View.GONE);
        scrim.setOnClickListener(v -> closeDrawer());
        layout.addView(scrim, new FrameLayout.LayoutParams(-1, -1));

        slider = new ScrollView(activity);
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        slider.setBackgroundColor(a.getColor(0, 0xFFFFFFFF));
        a.recycle();
        slider.setElevation(16 * dp);
        slider.setVisibility(View.GONE);
        slider.setClickable(true);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        slider.addView(list, new FrameLayout.LayoutParams(-1, -2));
        int width = Math.min(activity.getResources().getDisplayMetrics().widthPixels - Math.round(56 * dp), Math.round(320 * dp));
        layout.addView(slider, new FrameLayout.LayoutParams(width, -1, Gravity.START));
        root.addView(layout, new FrameLayout.LayoutParams(-1, -1));

        if (builder.toolbar != null && builder.actionBarDrawerToggle) {
            TypedArray t = builder.toolbar.getContext().obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
            // The icon is a fixed set of three bars here, whereas the library's
            // ActionBarDrawerToggle icon turns into an arrow as the drawer slides open.
            builder.toolbar.setNavigationIcon(new MenuIcon(Math.round(24 * dp), t.getColor(0, 0xFFFFFFFF)));
            t.recycle();
            builder.toolbar.setNavigationOnClickListener(v -> {
                if (isDrawerOpen()) closeDrawer();
                else openDrawer();
            });
        }
        long selected = builder.savedInstance != null
                ? builder.savedInstance.getLong(BUNDLE_SELECTION, builder.selectedItem) : builder.selectedItem;
        setSelection(selected, false);
    }

    public boolean isDrawerOpen() {
        return slider.getVisibility() == View.VISIBLE;
    }

    public void openDrawer() {
        scrim.setVisibility(View.VISIBLE);
        slider.setVisibility(View.VISIBLE);
    }

    public void closeDrawer() {
        scrim.setVisibility(View.GONE);
        slider.setVisibility(View.GONE);
    }

    /** Selects the selectable item with this identifier (none for -1 or an unknown one); fireOnClick also calls the listener for it. */
    public void setSelection(long identifier, boolean fireOnClick) {
        for (IDrawerItem<?, ?> item : items) {
            item.withSetSelected(identifier != -1 && item.getIdentifier() == identifier && item.isSelectable());
        }
        render();
        int position = getPosition(identifier);
        if (fireOnClick && position >= 0 && listener != null) {
            listener.onItemClick(null, position, items.get(position));
        }
    }

    /** The item's index in the list (the header not counted), or -1. */
    public int getPosition(long identifier) {
        if (identifier == -1) return -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIdentifier() == identifier) return i;
        }
        return -1;
    }

    public void addItemAtPosition(IDrawerItem<?, ?> drawerItem, int position) {
        items.add(position, drawerItem);
        render();
    }

    public void removeItem(long identifier) {
        int position = getPosition(identifier);
        if (position >= 0) {
            items.remove(position);
            render();
        }
    }

    public Bundle saveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            long selected = -1;
            for (IDrawerItem<?, ?> item : items) {
                if (item.isSelected()) selected = item.getIdentifier();
            }
            savedInstanceState.putLong(BUNDLE_SELECTION, selected);
        }
        return savedInstanceState;
    }

    private void render() {
        list.removeAllViews();
        if (header != null) {
            if (header.getParent() != null) ((ViewGroup) header.getParent()).removeView(header);
            list.addView(header);
        }
        for (int i = 0; i < items.size(); i++) {
            IDrawerItem<?, ?> item = items.get(i);
            View view = item.generateView(activity, list);
            int position = i;
            if (item.isEnabled()) view.setOnClickListener(v -> onClick(v, position, item));
            list.addView(view);
        }
    }

    /** A selectable item gets selected; the drawer closes unless the listener returns true. */
    private void onClick(View view, int position, IDrawerItem<?, ?> item) {
        if (item.isSelectable()) setSelection(item.getIdentifier(), false);
        boolean consumed = listener != null && listener.onItemClick(view, position, item);
        if (!consumed) closeDrawer();
    }

    public interface OnDrawerItemClickListener {
        /** Return true to keep the drawer open. */
        boolean onItemClick(View view, int position, IDrawerItem<?, ?> drawerItem);
    }

    /** Three bars: the toolbar's drawer button. */
    private static final class MenuIcon extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        MenuIcon(int size, int color) {
            this.size = size;
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float bar = b.height() / 12f;
            for (int i = 0; i < 3; i++) {
                float y = b.top + b.height() * (0.3f + 0.2f * i);
                canvas.drawRect(b.left + b.width() * 0.15f, y - bar / 2, b.right - b.width() * 0.15f, y + bar / 2, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
