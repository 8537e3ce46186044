package com.valrovel.liveflix.models;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.valrovel.liveflix.res.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import proguard.annotation.KeepClassMembers;

@Metadata(mv = {1, 1, 13}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\b\b\u0087\u0001\u0018\0 \u000f2\b\u0012\u0004\u0012\u00020\u00000\u0001:\u0001\u000fB\u000f\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u000e\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bR\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0j\u0002\b\tj\u0002\b\nj\u0002\b\u000bj\u0002\b\fj\u0002\b\rj\u0002\b\u000e\u00a8\u0006\u0010", d2 = {"Lcom/valrovel/liveflix/models/Language;",
        "", "nameResId", "", "(Ljava/lang/String;II)V", "toString", "", "context", "Landroid/content/Context;",
        "ENGLISH", "FRENCH", "GERMAN", "ITALIAN", "SPANISH", "UNKNOWN", "Companion", "app_normalRelease"})
@KeepClassMembers
public enum Language {

    @SerializedName("en") ENGLISH(R.string.english),
    @SerializedName("fr") FRENCH(R.string.french),
    @SerializedName("de") GERMAN(R.string.german),
    @SerializedName("it") ITALIAN(R.string.italian),
    @SerializedName("es") SPANISH(R.string.spanish),
    UNKNOWN(R.string.unknown);

    public static final Companion Companion = new Companion(null);
    private static final Lazy gsonDelegate = LazyKt.lazy(LanguageGsonInitializer.INSTANCE);
    private final int nameResId;

    Language(int nameResId) {
        this.nameResId = nameResId;
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "Lcom/google/gson/Gson;", "invoke"})
    static final class LanguageGsonInitializer extends Lambda implements Function0 {
        public static final LanguageGsonInitializer INSTANCE = new LanguageGsonInitializer();

        LanguageGsonInitializer() {
            super(0);
        }

        public final Gson createGson() {
            return new Gson();
        }

        @Override
        public Object invoke() {
            return createGson();
        }
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\t\u001a\u0004\u0018\u00010\n2\u0006\u0010\u000b\u001a\u00020\fH\u0007R\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\r", d2 = {"Lcom/valrovel/liveflix/models/Language$Companion;", "", "()V", "GSON", "Lcom/google/gson/Gson;", "getGSON", "()Lcom/google/gson/Gson;", "GSON$delegate", "Lkotlin/Lazy;", "create", "Lcom/valrovel/liveflix/models/Language;", "value", "", "app_normalRelease"})
    public static final class Companion {
        static final KProperty[] propertyDelegates = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Language.Companion.class), "GSON", "getGSON()Lcom/google/gson/Gson;"))};

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private final Gson getGson() {
            Lazy gsonDelegateValue = gsonDelegate;
            Language.Companion companionValue = Language.Companion;
            KProperty k1 = propertyDelegates[0];
            return (Gson) gsonDelegateValue.getValue();
        }

        public final Language parse(String value) {
            Intrinsics.checkParameterIsNotNull(value, "value");
            return getGson().fromJson(value, Language.class);
        }
    }

    public final String toString(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String string = context.getString(nameResId);
        Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(nameResId)");
        return string;
    }

    public static final Language create(String value) {
        return Companion.parse(value);
    }
}
