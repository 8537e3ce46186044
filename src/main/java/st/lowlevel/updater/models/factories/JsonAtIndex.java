package st.lowlevel.updater.models.factories;

import f.f.b.k;
import f.m;

import org.json.JSONArray;
import org.json.JSONObject;

@m(a = {1, 1, 13}, b = "\0\u0010\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\u0010\0\u001a\n \u0002*\u0004\u0018\u00010\u00010\u00012\u0006\u0010\u0003\u001a\u00020\u0004H\n\u00a2\u0006\u0002\b\u0005", c = {"<anonymous>",
        "Lorg/json/JSONObject;", "kotlin.jvm.PlatformType", "it", "", "invoke"})
final class JsonAtIndex extends k implements f.f.a.b_2 {
    final /* synthetic */ JSONArray $it;

    JsonAtIndex(JSONArray array) {
        super(1);
        this.$it = array;
    }

    @Override
    public Object a(Object o) {
        return invoke(((Number) o).intValue());
    }

    public final JSONObject invoke(int it) {
        return this.$it.optJSONObject(it);
    }
}
