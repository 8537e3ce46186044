/* Stand-in for AndroidX Preference (not served here): one settings row read from preference XML
 * (android:key, title, summary, enabled, defaultValue); it keeps its value in the default
 * SharedPreferences and hands a click to its listener, then to the fragment's onPreferenceTreeClick. */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Set;

public class Preference {
    private final Context context;
    private String key;
    private CharSequence title, summary;
    private boolean enabled = true;
    private Object defaultValue;
    private PreferenceManager preferenceManager;
    private OnPreferenceClickListener clickListener;
    private OnPreferenceChangeListener changeListener;

    public Preference(Context context) {
        this(context, null);
    }

    public Preference(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs == null) return;
        CharSequence key = text(context, attrs, android.R.attr.key);
        this.key = key == null ? null : key.toString();
        title = text(context, attrs, android.R.attr.title);
        summary = text(context, attrs, android.R.attr.summary);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.enabled});
        enabled = a.getBoolean(0, true);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.defaultValue});
        if (a.hasValue(0)) defaultValue = onGetDefaultValue(a, 0);
        a.recycle();
    }

    static CharSequence text(Context context, AttributeSet attrs, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        CharSequence value = a.getText(0);
        a.recycle();
        return value;
    }

    static CharSequence[] textArray(Context context, AttributeSet attrs, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        CharSequence[] value = a.getTextArray(0);
        a.recycle();
        return value;
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        notifyChanged();
    }

    public CharSequence getSummary() {
        return summary;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyChanged();
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        clickListener = listener;
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        changeListener = listener;
    }

    public boolean callChangeListener(Object newValue) {
        return changeListener == null || changeListener.onPreferenceChange(this, newValue);
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public SharedPreferences getSharedPreferences() {
        return preferenceManager == null ? null : preferenceManager.getSharedPreferences();
    }

    /** Stored values win over android:defaultValue; a default that is not stored yet gets stored. */
    protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        this.preferenceManager = preferenceManager;
        if (shouldPersist() && getSharedPreferences().contains(key)) onSetInitialValue(null);
        else if (defaultValue != null) onSetInitialValue(defaultValue);
    }

    protected Object onGetDefaultValue(TypedArray a, int index) {
        return null;
    }

    protected void onSetInitialValue(Object defaultValue) {
    }

    protected boolean shouldPersist() {
        return preferenceManager != null && key != null;
    }

    protected boolean persistString(String value) {
        if (!shouldPersist()) return false;
        getSharedPreferences().edit().putString(key, value).apply();
        return true;
    }

    protected String getPersistedString(String defaultReturnValue) {
        return shouldPersist() ? getSharedPreferences().getString(key, defaultReturnValue) : defaultReturnValue;
    }

    protected boolean persistBoolean(boolean value) {
        if (!shouldPersist()) return false;
        getSharedPreferences().edit().putBoolean(key, value).apply();
        return true;
    }

    protected boolean getPersistedBoolean(boolean defaultReturnValue) {
        return shouldPersist() ? getSharedPreferences().getBoolean(key, defaultReturnValue) : defaultReturnValue;
    }

    public boolean persistStringSet(Set<String> values) {
        if (!shouldPersist()) return false;
        getSharedPreferences().edit().putStringSet(key, values).apply();
        return true;
    }

    public Set<String> getPersistedStringSet(Set<String> defaultReturnValue) {
        return shouldPersist() ? getSharedPreferences().getStringSet(key, defaultReturnValue) : defaultReturnValue;
    }

    protected void notifyChanged() {
        if (preferenceManager != null) preferenceManager.notifyChanged();
    }

    protected void onClick() {
    }

    public void performClick() {
        if (!isEnabled()) return;
        onClick();
        if (clickListener != null && clickListener.onPreferenceClick(this)) return;
        PreferenceManager.OnPreferenceTreeClickListener listener =
                preferenceManager == null ? null : preferenceManager.getOnPreferenceTreeClickListener();
        if (listener != null) listener.onPreferenceTreeClick(this);
    }

    /** The row: title and summary (android.R.id.title/summary) and a widget frame at the end. */
    View createRow(ViewGroup parent) {
        Context c = parent.getContext();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, c.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(c);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setMinimumHeight(pad * 3);
        LinearLayout texts = new LinearLayout(c);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(c);
        title.setId(android.R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView summary = new TextView(c);
        summary.setId(android.R.id.summary);
        texts.addView(title);
        texts.addView(summary);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout widget = new LinearLayout(c);
        widget.setId(android.R.id.widget_frame);
        row.addView(widget);
        return row;
    }

    public void onBindViewHolder(PreferenceViewHolder holder) {
        holder.itemView.setOnClickListener(v -> performClick());
        holder.itemView.setEnabled(isEnabled());
        show(holder.findViewById(android.R.id.title), getTitle());
        show(holder.findViewById(android.R.id.summary), getSummary());
    }

    static void show(View view, CharSequence text) {
        if (!(view instanceof TextView)) return;
        ((TextView) view).setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }
}
