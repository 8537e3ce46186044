/*
 * Builds Glide RequestOptions that crop images to fill their target, optionally with rounded
 * corners. roundedCardCenterCrop picks between the other two by platform version. Below API 21 it
 * reads the card view's corner radius from the application's resources, so the application
 * instance must exist before it is called there. Each call builds a new RequestOptions.
 */
package com.valrovel.liveflix.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import androidx.cardview.R;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valrovel.liveflix.Application;

import kotlin.jvm.internal.Intrinsics;

public final class RequestOptionsUtils {
    public static final RequestOptionsUtils INSTANCE = new RequestOptionsUtils();

    private RequestOptionsUtils() {
    }

    public static final RequestOptions centerCrop() {
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        // The check throws if the builder ever returned null, so callers never receive null.
        Intrinsics.checkExpressionValueIsNotNull(requestOptions, "RequestOptions().centerCrop()");
        return requestOptions;
    }

    public static final RequestOptions roundedCenterCrop(int radius, RoundedCornersTransformation.CornerType cornerType) {
        Intrinsics.checkParameterIsNotNull(cornerType, "cornerType");
        // Center crop runs before rounding, so the corners are cut from the image at its cropped
        // size rather than from the original.
        MultiTransformation transformation = new MultiTransformation<>((Transformation) new CenterCrop(), (Transformation) new RoundedCornersTransformation(radius, 0, cornerType));
        RequestOptions requestOptions = new RequestOptions().transform((Transformation) transformation);
        Intrinsics.checkExpressionValueIsNotNull(requestOptions, "RequestOptions().transform(transformation)");
        return requestOptions;
    }

    // On API 21 and above only a center crop is applied; below, corners are rounded with the card view's default radius
    @SuppressLint({"PrivateResource"})
    public static final RequestOptions roundedCardCenterCrop(RoundedCornersTransformation.CornerType cornerType) {
        Intrinsics.checkParameterIsNotNull(cornerType, "cornerType");
        if (Build.VERSION.SDK_INT >= 21) {
            return centerCrop();
        }
        // getDimensionPixelSize turns the dp dimension into whole pixels for the current density;
        // for example, a 2dp radius at density 2.0 gives 4 pixels.
        return roundedCenterCrop(
                ((Context) Application.Companion.getInstance()).getResources().getDimensionPixelSize(R.dimen.cardview_default_radius),
                cornerType);
    }
}
