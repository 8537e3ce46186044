package com.valrovel.liveflix.loaders;

import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.actions.launchers.IntentStarter;
import com.valrovel.liveflix.models.Streem;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import pw.ioob.scrappy.models.PyMedia;

@Metadata(mv = {1, 1, 13}, d1 = "\0$\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u0015\u0010\u0002\u001a\u00110\u0003\u00a2\u0006\f\b\u0004\u0012\b\b\u0005\u0012\u0004\b\b(\u00062\u0015\u0010\u0007\u001a\u00110\b\u00a2\u0006\f\b\u0004\u0012\b\b\u0005\u0012\u0004\b\b(\t2\u0015\u0010\n\u001a\u00110\u000b\u00a2\u0006\f\b\u0004\u0012\b\b\u0005\u0012\u0004\b\b(\f\u00a2\u0006\u0002\b\r", d2 = {"<anonymous>", "", "p1", "Landroidx/fragment/app/FragmentActivity;", "Lkotlin/ParameterName;", "name", "activity", "p2", "Lcom/valrovel/liveflix/models/Streem;", "stream", "p3", "Lpw/ioob/scrappy/models/PyMedia;", "media", "invoke"})
final class LaunchFunction extends FunctionReference implements Function3 {
    LaunchFunction(IntentStarter intentStarter) {
        super(3, intentStarter);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(IntentStarter.class);
    }

    public final void launch2(FragmentActivity fragmentActivity, Streem streem, PyMedia pyMedia) {
        Intrinsics.checkParameterIsNotNull(fragmentActivity, "p1");
        Intrinsics.checkParameterIsNotNull(streem, "p2");
        Intrinsics.checkParameterIsNotNull(pyMedia, "p3");
        IntentStarter starter = (IntentStarter) this.receiver;
        IntentStarter.launch(fragmentActivity, streem, pyMedia);
    }

    @Override
    public final String getName() {
        return "launch";
    }

    @Override
    public final String getSignature() {
        return "launch(Landroidx/fragment/app/FragmentActivity;Lcom/valrovel/liveflix/models/Streem;Lpw/ioob/scrappy/models/PyMedia;)V";
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        launch2((FragmentActivity) obj, (Streem) obj2, (PyMedia) obj3);
        return Unit.INSTANCE;
    }
}
