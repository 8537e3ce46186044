package com.valrovel.liveflix.drawer.items;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

/**
 * A drawer item that shows a screen: a new fragment of its class, whose "identifier" argument
 * lets the drawer select this item again when the fragment comes back.
 */
public class FragmentDrawerItem extends PrimaryDrawerItem {

    private final Class<? extends Fragment> fragmentClass;

    public FragmentDrawerItem(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public Fragment createFragment(Context context) {
        Fragment fragment = Fragment.instantiate(context, fragmentClass.getName());
        Bundle arguments = new Bundle();

        arguments.putLong("identifier", getIdentifier());
        fragment.setArguments(arguments);
        return fragment;
    }
}
