/*
 * Runs JavaScript in Rhino and returns, as a string, the result of calling a named function; the
 * one-argument form first wraps an expression in a function with a random eight-letter name.
 */
package pw.ioob.scrappy.utils;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptableObject;

public class RhinoUtils {

    public static String evaluate(String function) {
        String fnName = StringUtils.getRandom(8);
        return evaluate(String.format("function %s() { return %s }", fnName, function), fnName);
    }

    public static String evaluate(String script, String fnName) {
        return evaluate(script, fnName, new Object[]{});
    }

    public static String evaluate(String script, String fnName, Object[] objects) {
        Context cx = Context.enter();
        try {
            ScriptableObject scope = cx.initSafeStandardObjects();

            // Level -1 makes Rhino interpret the script instead of generating JVM classes.
            cx.setOptimizationLevel(-1);
            cx.evaluateString(scope, script, "script", 1, null);

            Function fn = (Function) scope.get(fnName, scope);
            return Context.toString(fn.call(cx, scope, scope, objects));
        } finally {
            // Each Context.enter needs a matching exit, even when the script throws.
            Context.exit();
        }
    }

}
