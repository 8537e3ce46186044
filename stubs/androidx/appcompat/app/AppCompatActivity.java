/* Stand-in for AndroidX AppCompat (not served here): a FragmentActivity whose support action bar is a
 * Toolbar view of its layout, set through setSupportActionBar; the activity's title and options menu
 * show in it. */
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    private ActionBar actionBar;
    private Toolbar toolbar;
    private boolean menuShown;

    /** The action bar of the Toolbar given to setSupportActionBar, or null when none was given. */
    public ActionBar getSupportActionBar() {
        return actionBar;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
        actionBar = toolbar != null ? new ActionBar(this, toolbar) : null;
        if (toolbar != null) toolbar.setTitle(getTitle());
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        menuShown = true;
        if (toolbar != null) toolbar.showMenu(this);
    }

    @Override
    public void invalidateOptionsMenu() {
        super.invalidateOptionsMenu();
        if (toolbar != null && menuShown) toolbar.showMenu(this);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (actionBar != null) actionBar.setTitle(title);
    }
}
