/* Stand-in for AndroidX ListPreference (not served here): one value out of android:entryValues,
 * shown by android:entries, stored as a string; a "%s" in the summary shows the chosen entry. */
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

public class ListPreference extends DialogPreference {
    private final CharSequence[] entries, entryValues;
    private String value;

    public ListPreference(Context context) {
        this(context, null);
    }

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        entries = attrs == null ? null : textArray(context, attrs, android.R.attr.entries);
        entryValues = attrs == null ? null : textArray(context, attrs, android.R.attr.entryValues);
    }

    public CharSequence[] getEntries() {
        return entries;
    }

    public CharSequence[] getEntryValues() {
        return entryValues;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        persistString(value);
        notifyChanged();
    }

    public int findIndexOfValue(String value) {
        for (int i = 0; value != null && entryValues != null && i < entryValues.length; i++) {
            if (TextUtils.equals(value, entryValues[i])) return i;
        }
        return -1;
    }

    @Override
    public CharSequence getSummary() {
        CharSequence summary = super.getSummary();
        int index = findIndexOfValue(value);
        return summary == null ? null : String.format(summary.toString(), index < 0 || entries == null ? "" : entries[index]);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        setValue(getPersistedString((String) defaultValue));
    }
}
