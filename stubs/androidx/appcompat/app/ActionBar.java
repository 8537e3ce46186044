/* Stand-in for AndroidX AppCompat (not served here): the support action bar, drawn by the activity's
 * Toolbar; its up button reaches the activity as the options item android.R.id.home. */
package androidx.appcompat.app;

import android.content.res.TypedArray;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import com.android.internal.view.menu.ActionMenuItem;

public class ActionBar {

    private final AppCompatActivity activity;
    private final Toolbar toolbar;

    ActionBar(AppCompatActivity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    public void setTitle(int resId) {
        toolbar.setTitle(resId);
    }

    /** Shows the theme's up arrow as the navigation button. */
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (!showHomeAsUp) {
            toolbar.setNavigationIcon(null);
            return;
        }
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
        toolbar.setNavigationIcon(a.getDrawable(0));
        a.recycle();
        toolbar.setNavigationOnClickListener(v -> activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL,
                new ActionMenuItem(activity, 0, android.R.id.home, 0, 0, activity.getTitle())));
    }

    public void show() {
        toolbar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        toolbar.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return toolbar.getVisibility() == View.VISIBLE;
    }
}
