package st.lowlevel.updater.helpers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import st.lowlevel.updater.R;
import st.lowlevel.updater.models.Update;

@Metadata(mv = {1, 1, 13}, d1 = "\0B\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\r\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0016\u0018\0 \u001a2\u00020\u00012\u00020\u0002:\u0001\u001aB\u0005\u00a2\u0006\u0002\u0010\u0003J\u0018\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u0014H\u0016J\u0012\u0010\u0015\u001a\u00020\u00102\b\u0010\u0016\u001a\u0004\u0018\u00010\u0017H\u0016J\u0012\u0010\u0018\u001a\u00020\u00192\b\u0010\u0016\u001a\u0004\u0018\u00010\u0017H\u0016R\u001a\u0010\u0004\u001a\u00020\u00058TX\u0094\u0004\u00a2\u0006\f\u0012\u0004\b\u0006\u0010\u0003\u001a\u0004\b\u0007\u0010\bR\u001a\u0010\t\u001a\u00020\nX\u0084.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u001b", d2 = {"Lst/lowlevel/updater/helpers/ChangelogDialog;", "Landroidx/fragment/app/DialogFragment;", "Lcom/afollestad/materialdialogs/MaterialDialog$SingleButtonCallback;", "()V", "message", "", "message$annotations", "getMessage", "()Ljava/lang/CharSequence;", "update", "Lst/lowlevel/updater/models/Update;", "getUpdate", "()Lst/lowlevel/updater/models/Update;", "setUpdate", "(Lst/lowlevel/updater/models/Update;)V", "onClick", "", "dialog", "Lcom/afollestad/materialdialogs/MaterialDialog;", "which", "Lcom/afollestad/materialdialogs/DialogAction;", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onCreateDialog", "Landroid/app/Dialog;", "Companion", "library_release"})
public class ChangelogDialog extends DialogFragment implements MaterialDialog.SingleButtonCallback {
    private static final String KEY_UPDATE = "update";
    public static final Companion Companion = new Companion();

    protected Update update;

    protected CharSequence getMessage() {
        Update update = this.update;
        if (update == null) {
            Intrinsics.throwUninitializedPropertyAccessException("update");
        }
        Spanned spanned = Html.fromHtml(update.getChangelog());
        Intrinsics.checkExpressionValueIsNotNull(spanned, "Html.fromHtml(update.changelog)");
        return spanned;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        Intrinsics.checkParameterIsNotNull(which, "which");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Update parcelable = (Update) arguments.getParcelable(KEY_UPDATE);
            if (parcelable != null) {
                update = parcelable;
                setRetainInstance(true);
                return;
            }
        }
        // The dialog cannot work without an update argument
        throw new RuntimeException();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        MaterialDialog dialog = new MaterialDialog.Builder(context).content(getMessage()).onPositive((MaterialDialog.SingleButtonCallback) this).positiveText(R.string.su_ok).title(R.string.su_changelog).build();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "MaterialDialog.Builder(c…\n                .build()");
        return (Dialog) dialog;
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bJ\u0016\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\u0007\u001a\u00020\bR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\r", d2 = {"Lst/lowlevel/updater/helpers/ChangelogDialog$Companion;", "", "()V", "KEY_UPDATE", "", "newInstance", "Lst/lowlevel/updater/helpers/ChangelogDialog;", "update", "Lst/lowlevel/updater/models/Update;", "show", "", "activity", "Landroidx/fragment/app/FragmentActivity;", "library_release"})
    public static final class Companion {
        private Companion() {
        }

        public final ChangelogDialog newInstance(Update update) {
            Intrinsics.checkParameterIsNotNull(update, "update");
            Bundle bundle = new Bundle();
            bundle.putParcelable(KEY_UPDATE, (Parcelable) update);
            ChangelogDialog dialog = new ChangelogDialog();
            dialog.setArguments(bundle);
            return dialog;
        }

        public final void show(FragmentActivity activity, Update update) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(update, "update");
            DialogFragment fragment = newInstance(update);
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "activity.supportFragmentManager");
            fragment.show(supportFragmentManager, null);
        }
    }
}
