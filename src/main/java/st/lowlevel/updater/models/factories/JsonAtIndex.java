package st.lowlevel.updater.models.factories;

import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;

import org.json.JSONArray;
import org.json.JSONObject;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u0010\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\u0010\0\u001a\n \u0002*\u0004\u0018\u00010\u00010\u00012\u0006\u0010\u0003\u001a\u00020\u0004H\n\u00a2\u0006\u0002\b\u0005", d2 = {"<anonymous>",
        "Lorg/json/JSONObject;", "kotlin.jvm.PlatformType", "it", "", "invoke"})
final class JsonAtIndex extends Lambda implements kotlin.jvm.functions.Function1 {
    final /* synthetic */ JSONArray $it;

    JsonAtIndex(JSONArray array) {
        super(1);
        this.$it = array;
    }

    @Override
    public Object invoke(Object o) {
        return invoke(((Number) o).intValue());
    }

    public final JSONObject invoke(int it) {
        return this.$it.optJSONObject(it);
    }
}
