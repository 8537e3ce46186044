package st.lowlevel.updater.models.factories;

import f.f.b.j;
import f.f.b.t;
import f.f.b.v;
import f.g_2;
import f.h.d_2;
import f.h_2;
import f.i.k;
import f.j.i;
import f.m;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import st.lowlevel.updater.models.Update;
import st.lowlevel.updater.utils.SafeCall;

@m(a = {1, 1, 13}, b = "\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\f\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\r0\fJ\b\u0010\u000e\u001a\u00020\u000fH\u0002R\u001b\u0010\u0005\u001a\u00020\u00068BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\t\u0010\n\u001a\u0004\b\u0007\u0010\bR\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0010", c = {"Lst/lowlevel/updater/models/factories/UpdateListFactory;",
        "", "root", "Lorg/json/JSONObject;", "(Lorg/json/JSONObject;)V", "factory",
        "Lst/lowlevel/updater/models/factories/UpdateFactory;", "getFactory",
        "()Lst/lowlevel/updater/models/factories/UpdateFactory;", "factory$delegate", "Lkotlin/Lazy;", "create", "",
        "Lst/lowlevel/updater/models/Update;", "getArray", "Lorg/json/JSONArray;", "library_release"})
public final class UpdateListFactory {
    private final g_2 factory$delegate = h_2.a(new FactoryCreator());
    private final JSONObject root;

    @m(a = {1, 1, 13}, b = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", c = {"<anonymous>",
            "Lst/lowlevel/updater/models/factories/UpdateFactory;", "invoke"})
    final class FactoryCreator extends f.f.b.k implements f.f.a.a_2 {
        FactoryCreator() {
            super(0);
        }

        public final UpdateFactory create() {
            return new UpdateFactory(UpdateListFactory.this.root);
        }

        @Override
        public Object invoke() {
            return create();
        }
    }

    @m(a = {1, 1, 13}, b = "\0\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u0004\u0018\u00010\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", c = {"<anonymous>",
            "Lst/lowlevel/updater/models/Update;", "it", "Lorg/json/JSONObject;", "invoke"})
    final class UpdateMapper extends f.f.b.k<Update> implements f.f.a.b_2<JSONObject, Update> {
        UpdateMapper() {
            super(1);
        }

        @Override
        public final Update a(JSONObject json) {
            j.b(json, "it");
            @m(a = {1, 1, 13}, b = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", c = {"<anonymous>",
                    "Lst/lowlevel/updater/models/Update;", "invoke"})
            final class UpdateCreator extends f.f.b.k implements f.f.a.a_2 {
                UpdateCreator() {
                    super(0);
                }

                public final Update create() {
                    return getFactory().create(json);
                }

                @Override
                public Object invoke() {
                    return create();
                }
            }
            return SafeCall.run(null, new UpdateCreator());
        }
    }

    public UpdateListFactory(JSONObject root) {
        j.b(root, "root");
        this.root = root;
    }

    static final /* synthetic */ k[] $$delegatedProperties = new k[]{(k) v.a(new t(v.a(UpdateListFactory.class), "factory", "getFactory()Lst/lowlevel/updater/models/factories/UpdateFactory;"))};

    private final UpdateFactory getFactory() {
        g_2 obj = factory$delegate;
        k property = $$delegatedProperties[0];
        return (UpdateFactory) obj.a();
    }

    private final JSONArray getArray() {
        try {
            if (root.has("updates")) {
                return root.getJSONArray("updates");
            }
            // A root without an "updates" array is treated as a single update
            JSONArray array = new JSONArray();
            array.put(root);
            return array;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final List<Update> create() {
        JSONArray it = getArray();
        return i.f(i.f(i.f(f.a.k.r((Iterable) d_2.b(0, it.length())), new JsonAtIndex(it)), new UpdateMapper()));
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
