/* Stand-in for Material Components (not served here): a dialog whose content sits in a sheet at the
 * bottom of the screen (the view with the app's id design_bottom_sheet, which has a BottomSheetBehavior);
 * a touch above the sheet cancels it. */
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class BottomSheetDialog extends Dialog {

    private final FrameLayout root, sheet;
    private boolean cancelable = true, cancelOnTouchOutside = true;

    public BottomSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new FrameLayout(getContext());
        root.setOnClickListener(v -> {
            if (cancelable && cancelOnTouchOutside && isShowing()) cancel();
        });
        sheet = new FrameLayout(getContext());
        // Without an app id named design_bottom_sheet the sheet has no id, while Material
        // Components always gives it that id.
        int id = context.getResources().getIdentifier("design_bottom_sheet", "id", context.getPackageName());
        if (id != 0) sheet.setId(id);
        TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        sheet.setBackgroundColor(a.getColor(0, 0xffffffff));
        a.recycle();
        // The sheet can't be dragged here, while Material Components lets a cancelable sheet be
        // swiped down to cancel.
        sheet.setClickable(true);
        root.addView(sheet, new BottomSheetBehavior.Params(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, sheet, false));
    }

    @Override
    public void setContentView(View view) {
        sheet.removeAllViews();
        sheet.addView(view);
        super.setContentView(root);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        cancelOnTouchOutside = cancel;
    }
}
