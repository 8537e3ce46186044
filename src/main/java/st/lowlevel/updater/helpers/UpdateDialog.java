package st.lowlevel.updater.helpers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.HashMap;

import st.lowlevel.updater.R;
import st.lowlevel.updater.UpdateLauncher;
import st.lowlevel.updater.models.Update;

@Metadata(mv = {1, 1, 13}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\r\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0016\u0018\0 \u00192\u00020\u0001:\u0001\u0019B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u000e\u001a\u00020\u000f2\b\u0010\u0010\u001a\u0004\u0018\u00010\u0011H\u0016J\u0012\u0010\u0012\u001a\u00020\u00132\b\u0010\u0010\u001a\u0004\u0018\u00010\u0011H\u0016J\u0010\u0010\u0014\u001a\u00020\u000f2\u0006\u0010\u0015\u001a\u00020\u0016H\u0014J\b\u0010\u0017\u001a\u00020\u000fH\u0014J\b\u0010\u0018\u001a\u00020\u000fH\u0014R\u001a\u0010\u0003\u001a\u00020\u00048TX\u0094\u0004\u00a2\u0006\f\u0012\u0004\b\u0005\u0010\u0002\u001a\u0004\b\u0006\u0010\u0007R\u001a\u0010\b\u001a\u00020\tX\u0084.\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\r\u00a8\u0006\u001a", d2 = {"Lst/lowlevel/updater/helpers/UpdateDialog;",
        "Landroidx/fragment/app/DialogFragment;", "()V", "message", "", "message$annotations", "getMessage",
        "()Ljava/lang/CharSequence;", "update", "Lst/lowlevel/updater/models/Update;", "getUpdate",
        "()Lst/lowlevel/updater/models/Update;", "setUpdate", "(Lst/lowlevel/updater/models/Update;)V", "onCreate", "",
        "savedInstanceState", "Landroid/os/Bundle;", "onCreateDialog", "Landroid/app/Dialog;", "onSetupDialog",
        "builder", "Lcom/afollestad/materialdialogs/MaterialDialog$Builder;", "showChangelog", "startUpdate",
        "Companion", "library_release"})
public class UpdateDialog extends DialogFragment {
    public static final Companion Companion = new Companion(null);
    private HashMap cache;
    protected Update update;

    protected final Update getUpdate() {
        Update update = this.update;
        if (update == null) {
            Intrinsics.throwUninitializedPropertyAccessException("update");
        }
        return update;
    }

    protected CharSequence getMessage() {
        String version = getUpdate().getVersionName();
        CharSequence string = version;
        boolean hasVersion = true;
        String message;
        if (string == null || string.length() == 0) {
            hasVersion = false;
        }
        if (hasVersion) {
            message = getString(R.string.su_update_message_with_version, version);
        } else {
            message = getString(R.string.su_update_message);
        }
        Intrinsics.checkExpressionValueIsNotNull(message, "if (version.isNullOrEmpt\u2026ge_with_version, version)");
        Spanned fromHtml = Html.fromHtml(message);
        Intrinsics.checkExpressionValueIsNotNull(fromHtml, "Html.fromHtml(message)");
        return fromHtml;
    }

    protected void onSetupDialog(MaterialDialog.Builder builder) {
        Intrinsics.checkParameterIsNotNull(builder, "builder");
    }

    public void clearCache() {
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    protected void showChangelog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ChangelogDialog.Companion.show(activity, getUpdate());
        }
    }

    protected void startUpdate() {
        dismissAllowingStateLoss();
        Context context = getContext();
        if (context != null) {
            UpdateLauncher.launch(context, getUpdate());
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        Update parcelable;
        if (arguments != null) {
            parcelable = arguments.getParcelable("update");
            if (parcelable != null) {
                this.update = parcelable;
                setRetainInstance(true);
                return;
            }
        }
        throw new RuntimeException();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.cancelable(false);
        builder.content(getMessage());
        builder.negativeText(R.string.su_remind);
        builder.positiveText(R.string.su_update);
        builder.title(R.string.su_update_available);
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public final void onClick(MaterialDialog dialog, DialogAction action) {
                UpdateDialog.this.dismissAllowingStateLoss();
            }
        });
        builder.onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public final void onClick(MaterialDialog dialog, DialogAction action) {
                UpdateDialog.this.showChangelog();
            }
        });
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public final void onClick(MaterialDialog dialog, DialogAction action) {
                UpdateDialog.this.startUpdate();
            }
        });
        if (getUpdate().hasChangelog()) {
            builder.neutralText(R.string.su_changelog);
        }
        onSetupDialog(builder);
        return builder.build();
    }

    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0007J\u0018\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\u0007\u001a\u00020\bH\u0007R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\r", d2 = {"Lst/lowlevel/updater/helpers/UpdateDialog$Companion;",
            "", "()V", "KEY_UPDATE", "", "newInstance", "Lst/lowlevel/updater/helpers/UpdateDialog;", "update",
            "Lst/lowlevel/updater/models/Update;", "show", "", "activity", "Landroidx/fragment/app/FragmentActivity;",
            "library_release"})
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final UpdateDialog newInstance(Update update) {
            Intrinsics.checkParameterIsNotNull(update, "update");
            Bundle args = new Bundle();
            args.putParcelable("update", update);
            UpdateDialog fragment = new UpdateDialog();
            fragment.setArguments(args);
            return fragment;
        }

        public final void show(FragmentActivity activity, Update update) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(update, "update");
            DialogFragment newInstance = newInstance(update);
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "activity.supportFragmentManager");
            newInstance.show(supportFragmentManager, (String) null);
        }
    }
}
