/*
 * Shows an indeterminate progress dialog with an optional title and message, and forwards
 * cancellation to an optional listener. The static helpers build instances through the TaskDialog_
 * builder, which stores the texts in the fragment arguments.
 */
package com.valrovel.liveflix.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valrovel.liveflix.dialogs.bases.BaseSimpleDialog;

import pw.ioob.utils.extensions.DialogFragmentKt;

public class TaskDialog extends BaseSimpleDialog {


    private DialogInterface.OnCancelListener cancelListener;



    public static TaskDialog create(Context context, int title, int content) {

        // A resource id of 0 means no text, so that part is passed as null instead of being looked
        // up.
        return newInstance(title == 0 ? null : context.getText(title), content == 0 ? null : context.getText(content));
    }




    public static TaskDialog show(FragmentActivity activity, int title, int content) {

        TaskDialog dialog = create(activity, title, content);

        DialogFragmentKt.showAllowingStateLoss(dialog, activity);

        return dialog;
    }


    
    public static TaskDialog newInstance(CharSequence title, CharSequence content) {

        return TaskDialog_
                .builder()
                .setContent(content)
                .setTitle(title)
                .build();
    }


    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }


    @Override
    protected void configureDialog(MaterialDialog.Builder builder) {
        super.configureDialog(builder);
        // Passing true with a maximum of 0 makes the progress bar indeterminate.
        builder.progress(true, 0);
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        {
            // Without a listener, cancelling only runs the base behaviour.
            if (cancelListener != null) {
                this.cancelListener.onCancel(dialog);
            }
        }



    }
}
