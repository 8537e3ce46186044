package st.lowlevel.updater.models.factories;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import org.json.JSONException;
import org.json.JSONObject;

import st.lowlevel.updater.models.Update;

@Metadata(mv = {1, 1, 13}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u000e\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u0003J\u001e\u0010\b\u001a\u0004\u0018\u00010\t*\u00020\u00032\u0006\u0010\n\u001a\u00020\t2\u0006\u0010\u000b\u001a\u00020\fH\u0002R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\r", d2 = {"Lst/lowlevel/updater/models/factories/UpdateFactory;",
        "", "root", "Lorg/json/JSONObject;", "(Lorg/json/JSONObject;)V", "create",
        "Lst/lowlevel/updater/models/Update;", "jo", "optString", "", "name", "useRoot", "", "library_release"})
public final class UpdateFactory {
    private final JSONObject root;

    public UpdateFactory(JSONObject root) {
        Intrinsics.checkParameterIsNotNull(root, "root");
        this.root = root;
    }

    private final String optString(JSONObject json, String name, boolean useRoot) {
        String str = json.optString(name, null);
        CharSequence charSequence = str;
        if ((charSequence == null || charSequence.length() == 0) && useRoot && this.root != json) {
            str = this.root.optString(name);
        }
        return str;
    }

    public final Update create(JSONObject jo) {
        try {
            Intrinsics.checkParameterIsNotNull(jo, "jo");
            String string = jo.getString("url");
            Intrinsics.checkExpressionValueIsNotNull(string, "jo.getString(\"url\")");
            String optString = optString(jo, "arch", false);
            if (optString == null) {
                optString = "all";
            }
            return new Update(string, jo.getInt("version"), optString, optString(jo, "changelog", true), optString(jo, "vername", true));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
