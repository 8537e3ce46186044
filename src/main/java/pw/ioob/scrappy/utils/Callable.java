/*
 * Runs code and turns any thrown Exception into a fallback instead of passing it on: a default
 * value for tasks that return something, or false for actions.
 */
package pw.ioob.scrappy.utils;

public class Callable {

    public static <T> T call(java.util.concurrent.Callable<T> callable, T defaultValue) {
        try {
            return callable.call();
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    public static boolean call(Void action) {
        try {
            action.call();
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Unlike Runnable, this action may throw checked exceptions.
     */
    public interface Void {
        public void call() throws Exception;
    }
}
