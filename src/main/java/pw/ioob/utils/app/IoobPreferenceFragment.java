package pw.ioob.utils.app;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

/**
 * A preference screen whose subclasses add their preferences in onCreatePreferences2 and handle a
 * row click by its key.
 */
public abstract class IoobPreferenceFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        onCreatePreferences2(savedInstanceState, rootKey);
    }

    public abstract void onCreatePreferences2(Bundle savedInstanceState, String rootKey);

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        return onPreferenceTreeClick(preference, preference.getKey()) || super.onPreferenceTreeClick(preference);
    }

    protected boolean onPreferenceTreeClick(Preference preference, String key) {
        return false;
    }
}
