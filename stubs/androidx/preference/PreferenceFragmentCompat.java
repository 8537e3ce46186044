/* Stand-in for AndroidX PreferenceFragmentCompat (not served here): builds its preferences in
 * onCreatePreferences, shows them as the rows of a RecyclerView (id android.R.id.list), routes a row
 * click to onPreferenceTreeClick and shows list preferences as choice dialogs. */
package androidx.preference;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class PreferenceFragmentCompat extends Fragment
        implements PreferenceManager.OnPreferenceTreeClickListener, PreferenceManager.OnDisplayPreferenceDialogListener {
    public static final String ARG_PREFERENCE_ROOT = "androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT";

    private PreferenceManager preferenceManager;
    private RecyclerView list;
    private final List<Preference> rows = new ArrayList<>();
    private final RecyclerView.Adapter<PreferenceViewHolder> adapter = new RecyclerView.Adapter<PreferenceViewHolder>() {
        @Override
        public int getItemCount() {
            return rows.size();
        }

        /** Each row is its own type: the row's preference makes its view. */
        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so no row view is reused for another position,
            // unlike AndroidX, which shares view types among rows of the same layout.
            return position;
        }

        @Override
        public PreferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PreferenceViewHolder(rows.get(viewType).createRow(parent));
        }

        @Override
        public void onBindViewHolder(PreferenceViewHolder holder, int position) {
            rows.get(position).onBindViewHolder(holder);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(getContext());
        preferenceManager.setOnPreferenceTreeClickListener(this);
        preferenceManager.setOnDisplayPreferenceDialogListener(this);
        preferenceManager.changeListener = this::refresh;
        Bundle args = getArguments();
        onCreatePreferences(savedInstanceState, args == null ? null : args.getString(ARG_PREFERENCE_ROOT));
    }

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setId(android.R.id.list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onDestroyView() {
        if (list != null) list.setAdapter(null);
        list = null;
        super.onDestroyView();
    }

    public final RecyclerView getListView() {
        return list;
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public PreferenceScreen getPreferenceScreen() {
        return preferenceManager.getPreferenceScreen();
    }

    public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
        preferenceManager.setPreferences(preferenceScreen);
    }

    public void addPreferencesFromResource(int preferencesResId) {
        setPreferenceScreen(preferenceManager.inflateFromResource(getContext(), preferencesResId, getPreferenceScreen()));
    }

    public <T extends Preference> T findPreference(CharSequence key) {
        return preferenceManager == null ? null : preferenceManager.findPreference(key);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // Always false here; AndroidX first starts the fragment a clicked preference names, and
        // returns true when it does.
        return false;
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Shows an AlertDialog directly instead of the DialogFragment AndroidX uses, and an
        // EditTextPreference reaches the throw below, though AndroidX shows a dialog for it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(preference.getTitle())
                .setNegativeButton(android.R.string.cancel, null);
        if (preference instanceof ListPreference) {
            ListPreference p = (ListPreference) preference;
            builder.setSingleChoiceItems(p.getEntries(), p.findIndexOfValue(p.getValue()), (dialog, which) -> {
                String value = p.getEntryValues()[which].toString();
                if (p.callChangeListener(value)) p.setValue(value);
                dialog.dismiss();
            });
        } else if (preference instanceof MultiSelectListPreference) {
            MultiSelectListPreference p = (MultiSelectListPreference) preference;
            CharSequence[] values = p.getEntryValues();
            Set<String> chosen = new HashSet<>(p.getValues());
            boolean[] checked = new boolean[values.length];
            for (int i = 0; i < values.length; i++) checked[i] = chosen.contains(values[i].toString());
            builder.setMultiChoiceItems(p.getEntries(), checked, (dialog, which, isChecked) -> {
                if (isChecked) chosen.add(values[which].toString());
                else chosen.remove(values[which].toString());
            }).setPositiveButton(android.R.string.ok, (dialog, which) -> {
                if (p.callChangeListener(chosen)) p.setValues(chosen);
            });
        } else {
            throw new IllegalArgumentException("Cannot display dialog for an unknown Preference type: " + preference.getClass().getSimpleName());
        }
        builder.show();
    }

    /** Lays the hierarchy out as rows: each category, then its children. */
    private void refresh() {
        rows.clear();
        if (getPreferenceScreen() != null) flatten(getPreferenceScreen());
        adapter.notifyDataSetChanged();
    }

    private void flatten(PreferenceGroup group) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            rows.add(preference);
            // A nested PreferenceScreen's children are listed inline here; AndroidX shows such a
            // screen as one row and keeps its children off this list.
            if (preference instanceof PreferenceGroup) flatten((PreferenceGroup) preference);
        }
    }
}
