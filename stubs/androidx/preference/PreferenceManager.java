/* Stand-in for AndroidX PreferenceManager (not served here): inflates preference XML (tags are class
 * names, short ones in androidx.preference) into a hierarchy kept in the default SharedPreferences. */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.view.InflateException;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class PreferenceManager {
    private final Context context;
    private PreferenceScreen preferenceScreen;
    private OnPreferenceTreeClickListener treeClickListener;
    private OnDisplayPreferenceDialogListener displayDialogListener;
    /** Told of every change of a preference or of the hierarchy, so the rows are bound again. */
    Runnable changeListener;

    public PreferenceManager(Context context) {
        this.context = context;
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return context;
    }

    public SharedPreferences getSharedPreferences() {
        return getDefaultSharedPreferences(context);
    }

    public PreferenceScreen createPreferenceScreen(Context context) {
        PreferenceScreen screen = new PreferenceScreen(context, null);
        screen.onAttachedToHierarchy(this);
        return screen;
    }

    /** Adds the children of the XML's root to root, or makes the XML's root the new root when null. */
    public PreferenceScreen inflateFromResource(Context context, int resId, PreferenceScreen root) {
        try (XmlResourceParser parser = context.getResources().getXml(resId)) {
            List<PreferenceGroup> parents = new ArrayList<>();
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.END_TAG) {
                    parents.remove(parents.size() - 1);
                } else if (type == XmlPullParser.START_TAG) {
                    Preference preference;
                    if (parents.isEmpty()) {
                        if (root == null) {
                            root = (PreferenceScreen) create(parser, context);
                            root.onAttachedToHierarchy(this);
                        }
                        preference = root;
                    } else {
                        PreferenceGroup parent = parents.get(parents.size() - 1);
                        if (parent == null) throw new InflateException(parser.getPositionDescription() + ": child of a preference that is no group");
                        preference = create(parser, context);
                        parent.addPreference(preference);
                    }
                    parents.add(preference instanceof PreferenceGroup ? (PreferenceGroup) preference : null);
                }
            }
            return root;
        } catch (InflateException e) {
            throw e;
        } catch (Exception e) {
            throw new InflateException(e);
        }
    }

    private static Preference create(XmlResourceParser parser, Context context) throws ReflectiveOperationException {
        String name = parser.getName();
        // Only this package is tried for short names, so an intent or extra tag fails here as a
        // missing class, while AndroidX reads those tags into the preference's intent.
        Class<?> type = Class.forName(name.indexOf('.') < 0 ? "androidx.preference." + name : name);
        return (Preference) type.getConstructor(Context.class, android.util.AttributeSet.class).newInstance(context, parser);
    }

    public PreferenceScreen getPreferenceScreen() {
        return preferenceScreen;
    }

    public boolean setPreferences(PreferenceScreen preferenceScreen) {
        if (preferenceScreen == this.preferenceScreen) return false;
        this.preferenceScreen = preferenceScreen;
        notifyChanged();
        return true;
    }

    public <T extends Preference> T findPreference(CharSequence key) {
        return preferenceScreen == null ? null : preferenceScreen.findPreference(key);
    }

    public void setOnPreferenceTreeClickListener(OnPreferenceTreeClickListener listener) {
        treeClickListener = listener;
    }

    public OnPreferenceTreeClickListener getOnPreferenceTreeClickListener() {
        return treeClickListener;
    }

    public void setOnDisplayPreferenceDialogListener(OnDisplayPreferenceDialogListener listener) {
        displayDialogListener = listener;
    }

    public void showDialog(Preference preference) {
        if (displayDialogListener != null) displayDialogListener.onDisplayPreferenceDialog(preference);
    }

    void notifyChanged() {
        if (changeListener != null) changeListener.run();
    }

    public interface OnPreferenceTreeClickListener {
        boolean onPreferenceTreeClick(Preference preference);
    }

    public interface OnDisplayPreferenceDialogListener {
        void onDisplayPreferenceDialog(Preference preference);
    }
}
