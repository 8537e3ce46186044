/*
 * Sets itself as the dialog's show listener when the dialog is created, then on show finds the
 * material sheet container and passes its BottomSheetBehavior to onSetupBottomSheetBehavior;
 * destroying the view empties the find-view cache.
 */
package com.valrovel.liveflix.sheets.bases;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valrovel.liveflix.s.R;

import java.util.HashMap;

/**
 * Base bottom sheet dialog fragment.
 *
 * Hands the sheet's behavior to subclasses once the dialog is shown.
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment implements DialogInterface.OnShowListener {

    private HashMap _$_findViewCache;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Replaces any show listener set on the dialog earlier.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Clear any found view by id.
     */
    public void clearViewCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Non-sheet dialogs, such as one a subclass might return from onCreateDialog, skip setup.
        if (!(dialog instanceof BottomSheetDialog))
            return;
        Dialog d = (Dialog) dialog;

        // design_bottom_sheet is the material library's sheet container; a missing view skips
        // setup.
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            // from() throws if the view's layout params carry no BottomSheetBehavior, so this
            // relies on the standard sheet layout.
            BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(bottomSheet);
            if (behavior != null)
                onSetupBottomSheetBehavior(behavior);
        }
    }

    /**
     * Called when the sheet is shown; subclasses may configure its behavior here.
     */
    protected void onSetupBottomSheetBehavior(BottomSheetBehavior<?> behavior) {
    }

}
