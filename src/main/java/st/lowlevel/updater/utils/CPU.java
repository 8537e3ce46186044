package st.lowlevel.updater.utils;

import f.f.b.j;
import f.k.n;
import f.m;

@m(a = {1, 1, 13}, b = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\u0004R\u0011\u0010\u0003\u001a\u00020\u00048F\u00a2\u0006\u0006\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\n", c = {"Lst/lowlevel/updater/utils/CPU;", "", "()V", "architecture", "", "getArchitecture", "()Ljava/lang/String;", "isCompatibleArch", "", "a", "library_release"})
public final class CPU {
    public static final CPU INSTANCE = new CPU();

    private CPU() {
    }

    public final String getArchitecture() {
        CharSequence property = System.getProperty("os.arch");
        if (property == null) {
            property = "";
        }
        if (n.a(property, (String) "aarch64", false, 2, null) || n.a(property, (String) "armv8", false, 2, null)) {
            return "aarch64";
        }
        if (n.a(property, (String) "armv7", false, 2, null)) {
            return "armv7";
        }
        if (n.a(property, (String) "arm", false, 2, null)) {
            return "arm";
        }
        if (n.a(property, (String) "i686", false, 2, null)) {
            return "x86";
        }
        if (n.a(property, (String) "mips", false, 2, null)) {
            return "mips";
        }
        if (n.a(property, (String) "x86_64", false, 2, null)) {
            return "x86_64";
        }
        return "unknown";
    }

    public final boolean isCompatibleArch(String str) {
        j.b(str, "a");
        if (j.a((Object) str, (Object) getArchitecture())) {
            return true;
        }
        // 64-bit and v7 ARM devices also run plain ARM builds
        if (j.a((Object) getArchitecture(), (Object) "aarch64") || j.a((Object) getArchitecture(), (Object) "armv7")) {
            return n.a(str, (String) "arm", false, 2, null);
        }
        if (j.a((Object) getArchitecture(), (Object) "x86_64")) {
            return j.a((Object) str, (Object) "x86");
        }
        return false;
    }
}
