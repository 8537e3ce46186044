/* Stand-in for AndroidX MultiSelectListPreference (not served here): a set of values out of
 * android:entryValues, shown by android:entries, stored as a string set. */
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MultiSelectListPreference extends DialogPreference {
    private final CharSequence[] entries, entryValues;
    private final Set<String> values = new HashSet<>();

    public MultiSelectListPreference(Context context) {
        this(context, null);
    }

    public MultiSelectListPreference(Context context, AttributeSet attrs) {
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

    public Set<String> getValues() {
        return Collections.unmodifiableSet(values);
    }

    public void setValues(Set<String> values) {
        this.values.clear();
        if (values != null) this.values.addAll(values);
        persistStringSet(new HashSet<>(this.values));
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        Set<String> result = new HashSet<>();
        CharSequence[] defaults = a.getTextArray(index);
        if (defaults != null) for (CharSequence value : defaults) result.add(value.toString());
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onSetInitialValue(Object defaultValue) {
        setValues(getPersistedStringSet((Set<String>) defaultValue));
    }
}
