/* Stand-in for MaterialDrawer (not served here): collects the drawer's settings and items, build() puts the drawer into the activity. */
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrawerBuilder {

    Activity activity;
    Toolbar toolbar;
    boolean actionBarDrawerToggle = true;
    View header;
    Bundle savedInstance;
    long selectedItem = -1;
    Drawer.OnDrawerItemClickListener onDrawerItemClickListener;
    final List<IDrawerItem<?, ?>> items = new ArrayList<>();

    public DrawerBuilder() {
    }

    public DrawerBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public DrawerBuilder withToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    /** With a toolbar: a menu button on it that opens and closes the drawer. */
    public DrawerBuilder withActionBarDrawerToggle(boolean actionBarDrawerToggle) {
        this.actionBarDrawerToggle = actionBarDrawerToggle;
        return this;
    }

    public DrawerBuilder withHeader(View header) {
        this.header = header;
        return this;
    }

    /** The selection saved by Drawer.saveInstanceState wins over withSelectedItem. */
    public DrawerBuilder withSavedInstance(Bundle savedInstance) {
        this.savedInstance = savedInstance;
        return this;
    }

    /** The identifier of the item selected at first; -1 selects none. */
    public DrawerBuilder withSelectedItem(long selectedItem) {
        this.selectedItem = selectedItem;
        return this;
    }

    public DrawerBuilder withOnDrawerItemClickListener(Drawer.OnDrawerItemClickListener onDrawerItemClickListener) {
        this.onDrawerItemClickListener = onDrawerItemClickListener;
        return this;
    }

    public DrawerBuilder addDrawerItems(IDrawerItem<?, ?>... drawerItems) {
        Collections.addAll(items, drawerItems);
        return this;
    }

    /** Call after the activity's content view is set: the content moves into the drawer's layout. */
    public Drawer build() {
        if (activity == null) throw new RuntimeException("please pass an activity");
        return new Drawer(this);
    }
}
