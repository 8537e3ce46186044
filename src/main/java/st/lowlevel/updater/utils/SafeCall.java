package st.lowlevel.updater.utils;

import kotlin.jvm.functions.Function0;

public final class SafeCall {

    private SafeCall() {
    }

    /** Runs the block and returns its result, or the default when it throws. */
    @SuppressWarnings("unchecked")
    public static <T> T run(T def, Function0 block) {
        try {
            return (T) block.invoke();
        } catch (Exception e) {
            return def;
        }
    }
}
