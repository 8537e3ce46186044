/* Stand-in for MaterialDrawer (not served here): the views of one item row. */
package com.mikepenz.materialdrawer.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder {

    public final View view;
    public final ImageView icon;
    public final TextView name;

    public BaseViewHolder(View view, ImageView icon, TextView name) {
        this.view = view;
        this.icon = icon;
        this.name = name;
    }
}
