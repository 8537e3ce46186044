/* Stand-in for AndroidX PreferenceGroup (not served here): a preference that holds child preferences. */
package androidx.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public abstract class PreferenceGroup extends Preference {
    private final List<Preference> children = new ArrayList<>();

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean addPreference(Preference preference) {
        // A preference already in the group is appended again here; AndroidX leaves it in place
        // and returns true.
        children.add(preference);
        if (getPreferenceManager() != null) preference.onAttachedToHierarchy(getPreferenceManager());
        notifyChanged();
        return true;
    }

    public int getPreferenceCount() {
        return children.size();
    }

    public Preference getPreference(int index) {
        return children.get(index);
    }

    @SuppressWarnings("unchecked")
    public <T extends Preference> T findPreference(CharSequence key) {
        for (Preference child : children) {
            if (TextUtils.equals(key, child.getKey())) return (T) child;
            if (child instanceof PreferenceGroup) {
                T found = ((PreferenceGroup) child).findPreference(key);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
        for (Preference child : children) child.onAttachedToHierarchy(preferenceManager);
    }
}
