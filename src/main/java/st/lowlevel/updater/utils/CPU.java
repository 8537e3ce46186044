package st.lowlevel.updater.utils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\u0004R\u0011\u0010\u0003\u001a\u00020\u00048F\u00a2\u0006\u0006\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\n", d2 = {"Lst/lowlevel/updater/utils/CPU;", "", "()V", "architecture", "", "getArchitecture", "()Ljava/lang/String;", "isCompatibleArch", "", "a", "library_release"})
public final class CPU {
    public static final CPU INSTANCE = new CPU();

    private CPU() {
    }

    public final String getArchitecture() {
        CharSequence property = System.getProperty("os.arch");
        if (property == null) {
            property = "";
        }
        if (StringsKt.contains(property, (String) "aarch64", false) || StringsKt.contains(property, (String) "armv8", false)) {
            return "aarch64";
        }
        if (StringsKt.contains(property, (String) "armv7", false)) {
            return "armv7";
        }
        if (StringsKt.contains(property, (String) "arm", false)) {
            return "arm";
        }
        if (StringsKt.contains(property, (String) "i686", false)) {
            return "x86";
        }
        if (StringsKt.contains(property, (String) "mips", false)) {
            return "mips";
        }
        if (StringsKt.contains(property, (String) "x86_64", false)) {
            return "x86_64";
        }
        return "unknown";
    }

    public final boolean isCompatibleArch(String str) {
        Intrinsics.checkParameterIsNotNull(str, "a");
        if (Intrinsics.areEqual((Object) str, (Object) getArchitecture())) {
            return true;
        }
        // 64-bit and v7 ARM devices also run plain ARM builds
        if (Intrinsics.areEqual((Object) getArchitecture(), (Object) "aarch64") || Intrinsics.areEqual((Object) getArchitecture(), (Object) "armv7")) {
            return StringsKt.contains(str, (String) "arm", false);
        }
        if (Intrinsics.areEqual((Object) getArchitecture(), (Object) "x86_64")) {
            return Intrinsics.areEqual((Object) str, (Object) "x86");
        }
        return false;
    }
}
