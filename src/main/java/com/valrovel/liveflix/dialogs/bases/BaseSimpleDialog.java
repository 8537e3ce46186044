package com.valrovel.liveflix.dialogs.bases;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A dialog fragment showing a material dialog with a title and a content (either may be null);
 * subclasses add to the dialog's builder in configureDialog.
 */
public abstract class BaseSimpleDialog extends DialogFragment {

    protected CharSequence title;
    protected CharSequence content;

    protected void configureDialog(MaterialDialog.Builder builder) {
        if (title != null) builder.title(title);
        if (content != null) builder.content(content);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireContext());
        configureDialog(builder);
        return builder.build();
    }
}
