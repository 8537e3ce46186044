/* Stand-in for MaterialDrawer (not served here): the main drawer entry, name in the primary text color. */
package com.mikepenz.materialdrawer.model;

public class PrimaryDrawerItem extends BaseDrawerItem<PrimaryDrawerItem, BaseViewHolder> {
}
