/*
 * Zero-argument function bound to one ParseQuery that runs its blocking find() when invoked and
 * returns the results; BaseFavoritesFragment wraps it in a Single that runs on an IO thread.
 */
package com.valrovel.liveflix.fragments.bases;

import com.valrovel.liveflix.models.Favorite;
import com.parse.ParseQuery;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import java.util.List;

final class QueryFinder extends FunctionReference implements Function0 {

    QueryFinder(ParseQuery query) {
        super(0, query);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ParseQuery.class);
    }

    @Override
    public final String getName() {
        return "find";
    }

    @Override
    public final String getSignature() {
        return "find()Ljava/util/List;";
    }

    public final List<Favorite> findFavorites() {
        try {
            return ((ParseQuery) receiver).find();
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw is never reached; it only ends the catch block
            // without a return value. The original exception passes on unwrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public Object invoke() {
        return findFavorites();
    }

    // Passes a checked exception on without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
