/* Stand-in for MaterialDrawer (not served here): a lesser drawer entry, name in the secondary text color. */
package com.mikepenz.materialdrawer.model;

public class SecondaryDrawerItem extends BaseDrawerItem<SecondaryDrawerItem, BaseViewHolder> {

    @Override
    protected int getTextColorAttr() {
        return android.R.attr.textColorSecondary;
    }
}
