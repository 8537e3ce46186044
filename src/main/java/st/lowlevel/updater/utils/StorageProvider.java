package st.lowlevel.updater.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import androidx.core.content.FileProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.io.File;

@Metadata(mv = {1, 1, 13}, d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006J\u0016\u0010\u0007\u001a\u00020\b2\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\nJ\u0016\u0010\u0007\u001a\u00020\b2\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u000b\u001a\u00020\u0004J \u0010\f\u001a\n \r*\u0004\u0018\u00010\b0\b2\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\nH\u0002\u00a8\u0006\u000e", d2 = {"Lst/lowlevel/updater/utils/StorageProvider;", "", "()V", "getAuthority", "", "context", "Landroid/content/Context;", "getUri", "Landroid/net/Uri;", "file", "Ljava/io/File;", "filename", "getUriForFile", "kotlin.jvm.PlatformType", "library_release"})
public final class StorageProvider {
    public static final StorageProvider INSTANCE = new StorageProvider();

    private StorageProvider() {
    }

    private final Uri getUriForFile(Context context, File file) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, getAuthority(context), file);
        } catch (IllegalArgumentException e) {
            // No matching provider path: fall back to a file URI with a relaxed VM policy
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.VmPolicy policy = builder.build();
            StrictMode.setVmPolicy(policy);
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public final Uri getUri(Context context, File file) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(file, "file");
        Uri uri;
        String str;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = getUriForFile(context, file);
            str = "getUriForFile(context, file)";
        } else {
            uri = Uri.fromFile(file);
            str = "Uri.fromFile(file)";
        }
        Intrinsics.checkExpressionValueIsNotNull(uri, str);
        return uri;
    }

    public final Uri getUri(Context context, String str) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(str, "filename");
        return getUri(context, Storage.INSTANCE.getFile(context, str));
    }

    public final String getAuthority(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        StringBuilder sb = new StringBuilder();
        sb.append(context.getPackageName());
        sb.append(".");
        sb.append("simpleupdater");
        return sb.toString();
    }
}
