package st.lowlevel.updater.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

@Metadata(mv = {1, 1, 13}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0005\u001a\u0004\u0018\u00010\u00062\u0006\u0010\u0007\u001a\u00020\u0006H\u0002J\u001a\u0010\b\u001a\u0004\u0018\u00010\u00062\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\u0004H\u0002J\u0016\u0010\f\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\u0004J\u0018\u0010\r\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\u0004H\u0002J\u0018\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\u0004H\u0007R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0010", d2 = {"Lst/lowlevel/updater/utils/Storage;", "", "()V", "FOLDER", "", "getDirectory", "Ljava/io/File;", "root", "getExternalFile", "context", "Landroid/content/Context;", "filename", "getFile", "getInternalFile", "openFileOutput", "Ljava/io/FileOutputStream;", "library_release"})
public final class Storage {
    public static final Storage INSTANCE = new Storage();

    private Storage() {
    }

    // Returns null when the folder is missing and cannot be created
    private final File getDirectory(File file) {
        File file2 = new File(file, "simpleupdater");
        return (file2.exists() || file2.mkdirs()) ? file2 : null;
    }

    private final File getExternalFile(Context context, String str) {
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            File directory = getDirectory(externalFilesDir);
            if (directory != null) {
                return new File(directory, str);
            }
            return null;
        }
        return null;
    }

    private final File getInternalFile(Context context, String str) {
        if (Build.VERSION.SDK_INT < 24) {
            File fileStreamPath = context.getFileStreamPath(str);
            Intrinsics.checkExpressionValueIsNotNull(fileStreamPath, "context.getFileStreamPath(filename)");
            return fileStreamPath;
        }
        File filesDir = context.getFilesDir();
        Intrinsics.checkExpressionValueIsNotNull(filesDir, "context.filesDir");
        return new File(getDirectory(filesDir), str);
    }

    public final File getFile(Context context, String str) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(str, "filename");
        File externalFile = getExternalFile(context, str);
        return externalFile == null ? getInternalFile(context, str) : externalFile;
    }

    @SuppressLint("WorldReadableFiles")
    public final FileOutputStream openFileOutput(Context context, String str) throws FileNotFoundException {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(str, "filename");
        File externalFile = getExternalFile(context, str);
        if (externalFile != null) {
            return new FileOutputStream(externalFile);
        }
        if (Build.VERSION.SDK_INT < 24) {
            // Before API 24 the internal file is opened world-readable
            FileOutputStream openFileOutput = context.openFileOutput(str, 1);
            Intrinsics.checkExpressionValueIsNotNull(openFileOutput, "context.openFileOutput(f…text.MODE_WORLD_READABLE)");
            return openFileOutput;
        }
        return new FileOutputStream(getInternalFile(context, str));
    }
}
