package com.valrovel.liveflix.activities;

import f.f.b.j;
import f.m;

/**
 * Wraps a no-argument function so it can run as a Runnable.
 */
@m(a = {1, 1, 13})
final class FunctionRunnable implements Runnable {
    private final f.f.a.a_2 function;

    FunctionRunnable(f.f.a.a_2 function) {
        this.function = function;
    }

    @Override // java.lang.Runnable
    public final void run() {
        j.a(this.function.invoke(), "invoke(...)");
    }
}
