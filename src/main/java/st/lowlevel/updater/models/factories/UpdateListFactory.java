package st.lowlevel.updater.models.factories;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.ranges.RangesKt;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.sequences.SequencesKt;
import kotlin.Metadata;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import st.lowlevel.updater.models.Update;
import st.lowlevel.updater.utils.SafeCall;

@Metadata(mv = {1, 1, 13}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\f\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\r0\fJ\b\u0010\u000e\u001a\u00020\u000fH\u0002R\u001b\u0010\u0005\u001a\u00020\u00068BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\t\u0010\n\u001a\u0004\b\u0007\u0010\bR\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0010", d2 = {"Lst/lowlevel/updater/models/factories/UpdateListFactory;",
        "", "root", "Lorg/json/JSONObject;", "(Lorg/json/JSONObject;)V", "factory",
        "Lst/lowlevel/updater/models/factories/UpdateFactory;", "getFactory",
        "()Lst/lowlevel/updater/models/factories/UpdateFactory;", "factory$delegate", "Lkotlin/Lazy;", "create", "",
        "Lst/lowlevel/updater/models/Update;", "getArray", "Lorg/json/JSONArray;", "library_release"})
public final class UpdateListFactory {
    private final Lazy factory$delegate = LazyKt.lazy(new FactoryCreator());
    private final JSONObject root;

    @Metadata(mv = {1, 1, 13}, d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>",
            "Lst/lowlevel/updater/models/factories/UpdateFactory;", "invoke"})
    final class FactoryCreator extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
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

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u0004\u0018\u00010\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>",
            "Lst/lowlevel/updater/models/Update;", "it", "Lorg/json/JSONObject;", "invoke"})
    final class UpdateMapper extends kotlin.jvm.internal.Lambda<Update> implements kotlin.jvm.functions.Function1<JSONObject, Update> {
        UpdateMapper() {
            super(1);
        }

        @Override
        public final Update invoke(JSONObject json) {
            Intrinsics.checkParameterIsNotNull(json, "it");
            @Metadata(mv = {1, 1, 13}, d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>",
                    "Lst/lowlevel/updater/models/Update;", "invoke"})
            final class UpdateCreator extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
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
        Intrinsics.checkParameterIsNotNull(root, "root");
        this.root = root;
    }

    static final /* synthetic */ KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateListFactory.class), "factory", "getFactory()Lst/lowlevel/updater/models/factories/UpdateFactory;"))};

    private final UpdateFactory getFactory() {
        Lazy obj = factory$delegate;
        KProperty property = $$delegatedProperties[0];
        return (UpdateFactory) obj.getValue();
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
        return SequencesKt.toList(SequencesKt.mapNotNull(SequencesKt.mapNotNull(kotlin.collections.CollectionsKt.asSequence((Iterable) RangesKt.until(0, it.length())), new JsonAtIndex(it)), new UpdateMapper()));
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
