/* Stand-in for AndroidX Fragment (not served here): an activity that hosts fragments through its
 * FragmentManager, moving them through their lifecycle with its own; back pops the back stack first. */
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

public class FragmentActivity extends Activity {

    private final FragmentManager fragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object last = getLastNonConfigurationInstance();
        if (last instanceof FragmentManager) fragments.restore((FragmentManager) last);
        fragments.dispatch(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.stateSaved = false;
        fragments.executePendingTransactions();
        fragments.dispatch(Fragment.STARTED);
    }

    /** Fragments resume once the activity has resumed. */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.stateSaved = false;
        fragments.executePendingTransactions();
        fragments.dispatch(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        fragments.dispatch(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.stateSaved = true;
        fragments.dispatch(Fragment.ACTIVITY_CREATED);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragments.stateSaved = true;
    }

    /** Called only when the activity is recreated for a configuration change: the next one takes the fragments over. */
    @Override
    public Object onRetainNonConfigurationInstance() {
        fragments.retaining = true;
        return fragments;
    }

    @Override
    protected void onDestroy() {
        fragments.dispatch(Fragment.INITIALIZING);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!fragments.popBackStackImmediate()) super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu) | fragments.dispatchCreateOptionsMenu(menu, getMenuInflater());
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return super.onMenuItemSelected(featureId, item)
                || featureId == Window.FEATURE_OPTIONS_PANEL && fragments.dispatchOptionsItemSelected(item);
    }
}
