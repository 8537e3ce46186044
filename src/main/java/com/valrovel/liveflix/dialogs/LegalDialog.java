/*
 * A dialog fragment showing the legal notice title, its text and an OK button. Companion.show
 * hands a fresh instance to showAllowingStateLoss on the given activity.
 */
package com.valrovel.liveflix.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valrovel.liveflix.s.R;

import pw.ioob.utils.extensions.DialogFragmentKt;

/**
 * The legal notice of the settings screen.
 */
public class LegalDialog extends DialogFragment {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public final void show(FragmentActivity activity) {
            DialogFragmentKt.showAllowingStateLoss(new LegalDialog(), activity);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built again on each onCreateDialog, so a recreated fragment gets a new
        // dialog instead of reusing the old one.
        return new MaterialDialog.Builder(requireContext())
                .title(R.string.legal_notice)
                .content(R.string.legal_notice_text)
                .positiveText(R.string.ok)
                .build();
    }
}
