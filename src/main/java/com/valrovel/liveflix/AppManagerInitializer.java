package com.valrovel.liveflix;

import com.valrovel.liveflix.init.ApplicationManager;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata(mv = {1, 1, 13}, d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "Lcom/valrovel/liveflix/app/ApplicationManager;", "invoke"})
final class AppManagerInitializer extends Lambda implements Function0 {
    public static final AppManagerInitializer instance = new AppManagerInitializer();

    AppManagerInitializer() {
        super(0);
    }

    public final ApplicationManager createManager() {
        return new ApplicationManager();
    }

    @Override
    public Object invoke() {
        return createManager();
    }
}
