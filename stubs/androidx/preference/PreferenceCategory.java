/* Stand-in for AndroidX PreferenceCategory (not served here): a titled, not clickable header row over
 * its child preferences. */
package androidx.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PreferenceCategory extends PreferenceGroup {
    public PreferenceCategory(Context context) {
        this(context, null);
    }

    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    View createRow(ViewGroup parent) {
        TextView title = new TextView(parent.getContext());
        title.setId(android.R.id.title);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        title.setPadding(pad, pad, pad, pad / 2);
        return title;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        show(holder.findViewById(android.R.id.title), getTitle());
    }
}
