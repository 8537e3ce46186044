package com.valrovel.liveflix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u000e\n\0\n\u0002\u0010\b\n\u0002\u0018\u0002\n\u0002\b\u000e\u001a\u0014\u0010\r\u001a\u00020\u0001*\u00020\u00022\b\b\u0001\u0010\u000e\u001a\u00020\u0001\u001a\u0016\u0010\u000f\u001a\u00020\u0001*\u00020\u00022\b\b\u0001\u0010\u000e\u001a\u00020\u0001H\u0007\"\u0016\u0010\0\u001a\u00020\u0001*\u00020\u00028\u00c6\u0002\u00a2\u0006\u0006\u001a\u0004\b\u0003\u0010\u0004\"\u0016\u0010\u0005\u001a\u00020\u0001*\u00020\u00028\u00c6\u0002\u00a2\u0006\u0006\u001a\u0004\b\u0006\u0010\u0004\"\u0016\u0010\u0007\u001a\u00020\u0001*\u00020\u00028\u00c6\u0002\u00a2\u0006\u0006\u001a\u0004\b\b\u0010\u0004\"\u0016\u0010\t\u001a\u00020\u0001*\u00020\u00028\u00c6\u0002\u00a2\u0006\u0006\u001a\u0004\b\n\u0010\u0004\"\u0016\u0010\u000b\u001a\u00020\u0001*\u00020\u00028\u00c6\u0002\u00a2\u0006\u0006\u001a\u0004\b\f\u0010\u0004\u00a8\u0006\u0010", d2 = {"colorAccent", "", "Landroid/content/Context;", "getColorAccent", "(Landroid/content/Context;)I", "colorPrimary", "getColorPrimary", "colorPrimaryDark", "getColorPrimaryDark", "textColorPrimary", "getTextColorPrimary", "textColorSecondary", "getTextColorSecondary", "resolveAttribute", "resId", "resolveColor", "app_normalRelease"})
public final class ThemeExtensionsKt {
    public static final int resolveAttribute(Context receiver, int resId) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        TypedValue value = new TypedValue();
        receiver.getTheme().resolveAttribute(resId, value, true);
        return value.data;
    }

    @SuppressLint( {"Recycle"})
    public static final int resolveColor(Context receiver, int resId) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        int[] attr = new int[] {resId};
        TypedArray array = receiver.obtainStyledAttributes(resolveAttribute(receiver, resId), attr);
        Intrinsics.checkExpressionValueIsNotNull(array, "obtainStyledAttributes(data, intArrayOf(resId))");
        int color = array.getColor(0, -1);
        array.recycle();
        return color;
    }
}
