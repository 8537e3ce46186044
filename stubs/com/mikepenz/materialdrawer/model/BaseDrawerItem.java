/* Stand-in for MaterialDrawer (not served here): a drawer item with a name and an icon, drawn as a 48dp row. */
package com.mikepenz.materialdrawer.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

@SuppressWarnings("unchecked")
public abstract class BaseDrawerItem<T, VH extends BaseViewHolder> extends AbstractDrawerItem<T, VH> {

    private CharSequence name;
    private int nameRes;
    private Drawable icon;
    private int iconRes;
    private IIcon iicon;

    public T withName(String name) {
        this.name = name;
        return (T) this;
    }

    public T withName(int nameRes) {
        this.nameRes = nameRes;
        return (T) this;
    }

    public T withIcon(Drawable icon) {
        this.icon = icon;
        return (T) this;
    }

    public T withIcon(int iconRes) {
        this.iconRes = iconRes;
        return (T) this;
    }

    public T withIcon(IIcon iicon) {
        this.iicon = iicon;
        return (T) this;
    }

    /** The theme color attribute of the name. */
    protected int getTextColorAttr() {
        return android.R.attr.textColorPrimary;
    }

    /**
     * This stub builds the row in code on every call and ignores parent, whereas MaterialDrawer
     * inflates its item layout and recycles rows through a RecyclerView.
     */
    @Override
    public View generateView(Context ctx, ViewGroup parent) {
        float dp = ctx.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(ctx);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(Math.round(48 * dp));
        row.setPadding(Math.round(16 * dp), 0, Math.round(16 * dp), 0);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView iconView = new ImageView(ctx);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(Math.round(24 * dp), Math.round(24 * dp));
        iconParams.setMarginEnd(Math.round(32 * dp));
        row.addView(iconView, iconParams);
        TextView nameView = new TextView(ctx);
        nameView.setSingleLine(true);
        row.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bindViewHelper(new BaseViewHolder(row, iconView, nameView));
        return row;
    }

    /** Fills the row: name, icon (tinted like secondary text when it is an IIcon), selected background. */
    protected void bindViewHelper(BaseViewHolder holder) {
        Context ctx = holder.view.getContext();
        TypedArray a = ctx.obtainStyledAttributes(new int[]{getTextColorAttr(), android.R.attr.textColorSecondary, android.R.attr.selectableItemBackground});
        holder.name.setText(nameRes != 0 ? ctx.getText(nameRes) : name);
        if (a.getColorStateList(0) != null) holder.name.setTextColor(a.getColorStateList(0));
        Drawable drawable = icon != null ? icon : iconRes != 0 ? ctx.getDrawable(iconRes)
                : iicon != null ? new IconicsDrawable(ctx, iicon).color(a.getColor(1, 0x8A000000)).sizeDp(24) : null;
        holder.icon.setImageDrawable(drawable);
        holder.icon.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
        // A selected row gets a fixed translucent black here, whereas MaterialDrawer takes the
        // selected color from its theme.
        if (isSelected()) holder.view.setBackgroundColor(0x1F000000);
        else holder.view.setBackground(a.getDrawable(2));
        holder.view.setSelected(isSelected());
        a.recycle();
    }
}
