package com.valrovel.liveflix.dialogs.bases;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment whose dialog takes the focus when shown, so it can be driven with a D-pad.
 */
public abstract class BaseFocusableDialogFragment extends DialogFragment {

    protected abstract Dialog createDialog(Bundle savedInstanceState);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog(savedInstanceState);
        dialog.setOnShowListener(d -> {
            if (dialog.getWindow() != null) dialog.getWindow().getDecorView().requestFocus();
        });
        return dialog;
    }
}
