/* Stand-in for MaterialDrawer (not served here): an entry of the drawer's list. */
package com.mikepenz.materialdrawer.model.interfaces;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IDrawerItem<T, VH> {

    long getIdentifier();

    T withIdentifier(long identifier);

    boolean isSelectable();

    T withSelectable(boolean selectable);

    boolean isSelected();

    T withSetSelected(boolean selected);

    /** A disabled item does not react to clicks. */
    boolean isEnabled();

    /** A new row for the drawer's list, showing the item's current state. */
    View generateView(Context ctx, ViewGroup parent);
}
