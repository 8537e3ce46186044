package com.valrovel.liveflix.activities;

import android.os.Bundle;

import com.mikepenz.materialdrawer.DrawerBuilder;
import com.valrovel.liveflix.activities.bases.BaseDrawerActivity;
import com.valrovel.liveflix.drawer.items.FragmentDrawerItem;
import com.valrovel.liveflix.fragments.PreferencesFragment;
import com.valrovel.liveflix.s.R;

/**
 * The main screen: the drawer with the app's screens, the first of them shown at start.
 */
public class MainActivity extends BaseDrawerActivity {

    static final long ITEM_SETTINGS = 10;

    @Override
    protected void onSetupDrawer(DrawerBuilder builder, Bundle savedInstanceState) {
        super.onSetupDrawer(builder, savedInstanceState);
        builder.addDrawerItems(
                new FragmentDrawerItem(PreferencesFragment.class).withName(R.string.settings).withIdentifier(ITEM_SETTINGS));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            setSelection(ITEM_SETTINGS, true);
        }
    }
}
