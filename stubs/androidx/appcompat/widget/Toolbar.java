/* Stand-in for AndroidX AppCompat (not served here): a toolbar view, a row with a navigation button
 * (shown once it has an icon) and a title. Menus go to the activity's platform options menu. */
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Toolbar extends LinearLayout {

    private final ImageButton navigation;
    private final TextView title;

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
