package pw.ioob.utils.extensions;

import kotlin.jvm.functions.Function0;

public final class TryCatchKt {

    private TryCatchKt() {
    }

    /**
     * Runs the block; true when it finished, false when it threw.
     */
    public static boolean tryQuietly(Function0<?> block) {
        try {
            block.invoke();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * The block's value, or the default when it threw.
     */
    public static <T> T tryOrDefault(T defaultValue, Function0<? extends T> block) {
        try {
            return block.invoke();
        } catch (Throwable t) {
            return defaultValue;
        }
    }
}
