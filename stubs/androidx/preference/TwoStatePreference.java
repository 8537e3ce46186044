/* Stand-in for AndroidX TwoStatePreference (not served here): an on/off preference stored as a
 * boolean; a click flips it, and its row shows a check box in the widget frame. */
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public abstract class TwoStatePreference extends Preference {
    private boolean checked;

    public TwoStatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Persists and notifies on every call; AndroidX does so only when the value changes or was
     * never set.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        persistBoolean(checked);
        notifyChanged();
    }

    @Override
    protected void onClick() {
        boolean newValue = !checked;
        if (callChangeListener(newValue)) setChecked(newValue);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getBoolean(index, false);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        setChecked(getPersistedBoolean(defaultValue != null && (Boolean) defaultValue));
    }

    CompoundButton createButton(Context context) {
        return new CheckBox(context);
    }

    @Override
    View createRow(ViewGroup parent) {
        View row = super.createRow(parent);
        CompoundButton button = createButton(parent.getContext());
        button.setId(android.R.id.checkbox);
        button.setClickable(false);
        button.setFocusable(false);
        ((ViewGroup) row.findViewById(android.R.id.widget_frame)).addView(button);
        return row;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ((CompoundButton) holder.findViewById(android.R.id.checkbox)).setChecked(checked);
    }
}
