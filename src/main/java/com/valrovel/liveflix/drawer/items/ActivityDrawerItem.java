/*
 * A primary drawer item that holds an activity class; launch starts that activity from the given
 * one, with no extras.
 */
package com.valrovel.liveflix.drawer.items;

import android.app.Activity;
import android.content.Intent;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

/**
 * A drawer item that opens another activity.
 */
public class ActivityDrawerItem extends PrimaryDrawerItem {

    private final Class<? extends Activity> activityClass;

    public ActivityDrawerItem(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    public void launch(Activity activity) {
        activity.startActivity(new Intent(activity, activityClass));
    }
}
