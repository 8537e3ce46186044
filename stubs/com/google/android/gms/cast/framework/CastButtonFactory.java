/* Stand-in for the Google Cast framework (not served here): sets up the cast button of a menu. The stand-in's button is the menu
   item itself, shown only while a device is connected. */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public final class CastButtonFactory {
    private CastButtonFactory() {}

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) throw new IllegalArgumentException("menu doesn't contain a menu item whose ID is " + menuResourceId + ".");
        item.setVisible(CastContext.getSharedInstance(context).getCastState() == CastState.CONNECTED);
        return item;
    }
}
