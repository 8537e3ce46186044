/*
 * Wraps a Kotlin no-argument function as a Runnable so it can be posted wherever a Runnable is
 * required.
 */
package com.valrovel.liveflix.activities;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 13})
final class FunctionRunnable implements Runnable {
    private final kotlin.jvm.functions.Function0 function;

    FunctionRunnable(kotlin.jvm.functions.Function0 function) {
        this.function = function;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Invokes the function; a null result throws.
        Intrinsics.checkExpressionValueIsNotNull(this.function.invoke(), "invoke(...)");
    }
}
