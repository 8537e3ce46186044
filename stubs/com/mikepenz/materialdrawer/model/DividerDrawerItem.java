/* Stand-in for MaterialDrawer (not served here): a thin line between drawer entries; it is never selected or clicked. */
package com.mikepenz.materialdrawer.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DividerDrawerItem extends AbstractDrawerItem<DividerDrawerItem, BaseViewHolder> {

    public DividerDrawerItem() {
        selectable = false;
        enabled = false;
    }

    @Override
    public View generateView(Context ctx, ViewGroup parent) {
        float dp = ctx.getResources().getDisplayMetrics().density;
        View line = new View(ctx);
        line.setBackgroundColor(0x1F000000);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, Math.round(dp)));
        params.topMargin = params.bottomMargin = Math.round(8 * dp);
        line.setLayoutParams(params);
        return line;
    }
}
