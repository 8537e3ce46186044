/* Stand-in for the ButterKnife runtime (not served here): the view lookups the generated bindings call. */
package butterknife.internal;

import android.content.res.Resources;
import android.view.View;

public final class Utils {

    private Utils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view '" + resourceName(source, id) + "' with ID " + id
                    + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        View view = findRequiredView(source, id, who);
        if (!cls.isInstance(view)) {
            // ButterKnife throws this with the ClassCastException as cause and a see-cause
            // message; this stub names both classes, with no cause.
            throw new IllegalStateException("View '" + resourceName(source, id) + "' with ID " + id + " for " + who
                    + " was of the wrong type: " + view.getClass().getName() + " is not a " + cls.getName() + ".");
        }
        return cls.cast(view);
    }

    private static String resourceName(View view, int id) {
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
