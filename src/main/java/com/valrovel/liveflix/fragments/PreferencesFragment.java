/*
 * Builds the settings screen from two preference XML resources and titles the app category with
 * the app name plus a fixed suffix. Tapping the legal notice or recording storage row opens the
 * matching dialog. After the list view is created, PreferenceView sets the font of every
 * preference row, both those already laid out and those the RecyclerView adds later.
 */
package com.valrovel.liveflix.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.liveflix.dialogs.LegalDialog;
import com.valrovel.liveflix.dialogs.RecordingStorageDialog;
import com.valrovel.liveflix.preferences.font.PreferenceView;
import com.wang.avi.R;

import java.util.HashMap;

import pw.ioob.utils.app.IoobPreferenceFragment;

public final class PreferencesFragment extends IoobPreferenceFragment {
    private HashMap views;
    
    /**
     * Returns true only when the key matches one of the two dialogs. Any other key, or a fragment
     * with no activity, returns false and leaves the click unhandled here.
     */
    @Override
    protected boolean onPreferenceTreeClick(Preference preference, String key) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        switch (key) {
            case "legalNotice":
                LegalDialog.Companion.show(activity);
                break;
            case "recordingStorage":
                RecordingStorageDialog.Companion.show(activity);
                break;
            default:
                return false;
        }
        return true;
    }
    
    /**
     * The general preferences are added first, so they appear above the app-specific ones.
     */
    private final void addPreferences() {
        addPreferencesFromResource(com.valrovel.liveflix.s.R.xml.preferences);
        addPreferencesFromResource(com.valrovel.liveflix.s.R.xml.preferences_app);
    }
    
    private final void setupPreferences() {
        // Requires one of the two inflated XML resources to hold a preference keyed categoryApp,
        // since the result is used without a null check.
        Preference preference = findPreference((CharSequence) "categoryApp");
        // labels the app category with the app name and version
        preference.setTitle((CharSequence) getAppTitle());
    }
    
    private final String getAppTitle() {
        return getString(R.string.app_name) + " 1.3.2";
    }
    
    public void clearViews() {
        HashMap views = this.views;
        if (views != null) {
            views.clear();
        }
    }
    
    @Override
    public void onCreatePreferences2(Bundle bundle, String s) {
        // Preferences must be added before setupPreferences looks up categoryApp among them.
        addPreferences();
        setupPreferences();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each row's title takes the medium font: the rows shown, then each row the list adds
        RecyclerView list = getListView();
        // Rows already attached get their font in this loop, because the listener below only sees
        // children added afterwards, such as rows scrolled into view.
        for (int i = 0; i < list.getChildCount(); i++) {
            PreferenceView.setFontFamily(list.getChildAt(i));
        }
        list.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                PreferenceView.setFontFamily(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }
    
    public PreferencesFragment() {
        super();
    }
}
