/* Stand-in for AndroidX AppCompat (not served here): a toolbar view, a row with a navigation button
 * (shown once it has an icon), a title and, as the action bar of an AppCompatActivity, the items of
 * the activity's options menu as buttons (an item with an action view shows it when tapped). */
package androidx.appcompat.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * XML attributes such as a title or navigation icon are not applied, and only the action bar
 * height is read from the theme. AppCompat's Toolbar, which extends ViewGroup, reads these from
 * its styleable.
 */
public class Toolbar extends LinearLayout {

    private final ImageButton navigation;
    private final TextView title;
    private final LinearLayout actions;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedValue size = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, size, true)) {
            setMinimumHeight(TypedValue.complexToDimensionPixelSize(size.data, getResources().getDisplayMetrics()));
        }
        navigation = new ImageButton(context, null, android.R.attr.borderlessButtonStyle);
        navigation.setVisibility(GONE);
        title = new TextView(context);
        title.setTextAppearance(android.R.style.TextAppearance_Material_Widget_ActionBar_Title);
        title.setSingleLine();
        addView(navigation);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actions = new LinearLayout(context);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        addView(actions);
    }

    /** Shows the visible items of the activity's options menu; a tap selects the item as the platform menu would. */
    public void showMenu(Activity activity) {
        actions.removeAllViews();
        // AppCompat's Toolbar has no showMenu(Activity); there, the activity's menu reaches the
        // toolbar through the support action bar.
        Menu menu = new android.widget.PopupMenu(getContext(), this).getMenu();
        if (!activity.onCreateOptionsMenu(menu) || !activity.onPrepareOptionsMenu(menu)) return;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
            button.setText(item.getTitle());
            button.setOnClickListener(v -> {
                View actionView = item.getActionView();
                if (actionView != null) {
                    if (actionView.getParent() != null) ((ViewGroup) actionView.getParent()).removeView(actionView);
                    actions.removeView(button);
                    actions.addView(actionView, 0);
                    actionView.requestFocus();
                } else {
                    activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                }
            });
            actions.addView(button);
        }
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getText(resId));
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public void setNavigationIcon(Drawable icon) {
        navigation.setImageDrawable(icon);
        navigation.setVisibility(icon != null ? VISIBLE : GONE);
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        navigation.setOnClickListener(listener);
    }
}
