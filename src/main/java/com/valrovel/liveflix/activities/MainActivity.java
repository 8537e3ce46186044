package com.valrovel.liveflix.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.valrovel.liveflix.activities.bases.BaseDrawerActivity;
import com.valrovel.liveflix.ads.AdFactory;
import com.valrovel.liveflix.contact.ContactHelper;
import com.valrovel.liveflix.dialogs.UpdateDialog;
import com.valrovel.liveflix.drawer.items.FragmentDrawerItem;
import com.valrovel.liveflix.fragments.FavoritesFragment;
import com.valrovel.liveflix.fragments.PreferencesFragment;
import com.valrovel.liveflix.fragments.RecordingsFragment;
import com.valrovel.liveflix.fragments.RootFragment;
import com.valrovel.liveflix.fragments.SearchFragment_;
import com.valrovel.liveflix.fragments.VideosFragment;
import com.valrovel.liveflix.iab.IabPayment;
import com.valrovel.liveflix.s.R;
import com.valrovel.liveflix.utils.FragmentExtensionsKt;
import com.valrovel.liveflix.utils2.Updater;

import st.lowlevel.updater.UpdaterService;

/**
 * The main screen: the drawer with the app's screens, the first of them shown at start, and the
 * search of the toolbar.
 */
public class MainActivity extends BaseDrawerActivity {

    static final long ITEM_HOME = 1;
    static final long ITEM_FAVORITES = 2;
    static final long ITEM_SETTINGS = 10;
    static final long ITEM_VIDEOS = 4;
    static final long ITEM_RECORDINGS = 5;
    static final long ITEM_REMOVE_ADS = 11;
    static final long ITEM_CONTACT = 20;

    /** The action of the recorder's notification: the recordings in progress are shown. */
    static final String ACTION_SHOW_RECORDINGS = "com.valrovel.liveflix.s.action.SHOW_RECORDINGS";

    /** An update that the updater finds while this screen is shown is offered in its dialog. */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UpdateDialog.Companion.show(MainActivity.this, intent.getParcelableExtra(UpdaterService.EXTRA_UPDATE));
        }
    };

    @Override
    protected void onSetupDrawer(DrawerBuilder builder, Bundle savedInstanceState) {
        super.onSetupDrawer(builder, savedInstanceState);
        builder.addDrawerItems(
                new FragmentDrawerItem(RootFragment.class).withName(R.string.home).withIdentifier(ITEM_HOME),
                new FragmentDrawerItem(FavoritesFragment.class).withName(R.string.favorites).withIdentifier(ITEM_FAVORITES),
                new FragmentDrawerItem(VideosFragment.class).withName(R.string.recorded_videos).withIdentifier(ITEM_VIDEOS),
                new FragmentDrawerItem(RecordingsFragment.class).withName(R.string.recordings_in_progress).withIdentifier(ITEM_RECORDINGS),
                new FragmentDrawerItem(PreferencesFragment.class).withName(R.string.settings).withIdentifier(ITEM_SETTINGS));
        builder.addDrawerItems(new PrimaryDrawerItem().withName(R.string.remove_ads).withIdentifier(ITEM_REMOVE_ADS).withSelectable(false));
        builder.addDrawerItems(new PrimaryDrawerItem().withName(R.string.contact).withIdentifier(ITEM_CONTACT).withSelectable(false));
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem<?, ?> item) {
        if (item.getIdentifier() == ITEM_REMOVE_ADS) {
            new IabPayment(this).showDialog();
        } else if (item.getIdentifier() == ITEM_CONTACT) {
            ContactHelper.start(this);
        }
        return super.onItemClick(view, position, item);
    }

    /**
     * The payment gateways' screens answer here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new IabPayment(this).handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK asks for the user's consent once it is ready
        AdFactory.prepareSdk(this);

        if (savedInstanceState == null) {
            setSelection(ACTION_SHOW_RECORDINGS.equals(getIntent().getAction()) ? ITEM_RECORDINGS : ITEM_HOME, true);
            Updater.check(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(UpdaterService.ACTION_NOTIFY);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(updateReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        unregisterReceiver(updateReceiver);
        super.onPause();
    }

    /**
     * A submitted search shows its results over the current screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_main, menu);
        final MenuItem item = menu.findItem(R.id.itemSearch);
        ((SearchView) item.getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                item.collapseActionView();
                FragmentExtensionsKt.replaceFragment(getSupportFragmentManager(), SearchFragment_.builder().query(query).build());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }
}
