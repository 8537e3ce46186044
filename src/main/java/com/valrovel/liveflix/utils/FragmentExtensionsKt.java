package com.valrovel.liveflix.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valrovel.liveflix.resources.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = "\0&\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\u001a\u0012\u0010\u000f\u001a\u00020\u0001*\u00020\u00052\u0006\u0010\u0004\u001a\u00020\u0003\u001a\u0012\u0010\u0010\u001a\u00020\u0011*\u00020\u00052\u0006\u0010\u0004\u001a\u00020\u0003\u001a\u0012\u0010\u0012\u001a\u00020\u0001*\u00020\u00052\u0006\u0010\u0004\u001a\u00020\u0003\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\",\u0010\u0004\u001a\u0004\u0018\u00010\u0003*\u00020\u00052\b\u0010\u0002\u001a\u0004\u0018\u00010\u00038F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\t\"\u0016\u0010\n\u001a\u00020\u000b*\u00020\u00058\u00c6\u0002\u00a2\u0006\u0006\u001a\u0004\b\f\u0010\r\"\u0016\u0010\u000e\u001a\u00020\u000b*\u00020\u00058\u00c6\u0002\u00a2\u0006\u0006\u001a\u0004\b\u000e\u0010\r\u00a8\u0006\u0013", d2 = {"ID", "", "value", "Landroidx/fragment/app/Fragment;", "fragment", "Landroidx/fragment/app/FragmentManager;", "getFragment", "(Landroidx/fragment/app/FragmentManager;)Landroidx/fragment/app/Fragment;", "setFragment", "(Landroidx/fragment/app/FragmentManager;Landroidx/fragment/app/Fragment;)V", "hasFragment", "", "getHasFragment", "(Landroidx/fragment/app/FragmentManager;)Z", "isStackEmpty", "add", "replace", "Landroidx/fragment/app/FragmentTransaction;", "set", "app_normalRelease"})
public final class FragmentExtensionsKt {
    public static final int replaceFragment(FragmentManager receiver, Fragment fragment) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        FragmentTransaction transaction = beginReplace(receiver, fragment);
        // Only push to the back stack when a fragment is already shown.
        if (getFragment(receiver) != null) {
            transaction.addToBackStack(null);
        }

        return transaction.commitAllowingStateLoss();
    }

    public static final Fragment getFragment(FragmentManager receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        return receiver.findFragmentById(R.id.frameFragment);
    }

    public static final FragmentTransaction beginReplace(FragmentManager receiver, Fragment fragment) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        FragmentTransaction transaction = receiver.beginTransaction();
        transaction.replace(R.id.frameFragment, fragment);
        Intrinsics.checkExpressionValueIsNotNull(transaction, "beginTransaction().apply\u2026  replace(ID, fragment)\n}");
        return transaction;
    }
}
