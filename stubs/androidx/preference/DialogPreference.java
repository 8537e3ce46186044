/* Stand-in for AndroidX DialogPreference (not served here): a preference whose click asks the
 * fragment to show its dialog. */
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public abstract class DialogPreference extends Preference {
    public DialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        if (getPreferenceManager() != null) getPreferenceManager().showDialog(this);
    }
}
