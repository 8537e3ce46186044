/*
 * Launches the main activity under Robolectric and checks the home list: its headers and first
 * channel, opening a category and going back, search results and the empty-search text,
 * refiltering after the languages preference changes, and native ad rows for unpaid and paid
 * users. screen reads the fragment now shown, shown waits for that fragment's view before
 * gathering the window's texts, and waitForText blocks until any view of the window shows a text.
 * Other test classes reuse these static helpers, and count walks a view tree to find the ad rows.
 */
package com.valrovel.liveflix;

import android.view.View;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;

import com.valrovel.liveflix.activities.MainActivity;
import com.valrovel.liveflix.fragments.CategoryFragment;
import com.valrovel.liveflix.fragments.RootFragment;
import com.valrovel.liveflix.fragments.SearchFragment;
import com.valrovel.liveflix.iab.BillingState;
import com.valrovel.liveflix.preferences.AppPreferences;
import com.valrovel.liveflix.s.R;
import com.valrovel.liveflix.utils.FragmentExtensionsKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import pw.ioob.nativeads.MoPubRecyclerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home screen: the backend's catalogue, its categories, search, the languages setting and
 * native ads among the rows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public final AppRule app = new AppRule();

    static Fragment screen(MainActivity main) {
        // The fragment that the activity's fragment manager shows now, as the extension function
        // picks it; the tests tell screens apart by its class.
        return FragmentExtensionsKt.getFragment(main.getSupportFragmentManager());
    }

    static String shown(MainActivity main) throws InterruptedException {
        // Waiting for a view first keeps the texts from being read before the shown fragment has
        // built its layout.
        AppRule.waitFor(() -> screen(main).getView() != null);
        return AppStart.texts(main);
    }

    static void waitForText(MainActivity main, String text) throws InterruptedException {
        // Searches the whole decor view, so toolbar titles and list rows both count; the wait ends
        // as soon as any view shows the text.
        AppRule.waitFor(() -> AppStart.findText(main.getWindow().getDecorView(), text) != null);
    }

    @Test
    public void homeListsTheCatalogueWithHeaders() throws Exception {
        MainActivity main = AppRule.launch();
        waitForText(main, "News 24");

        assertTrue(screen(main) instanceof RootFragment);
        // The prefix fixes the order: toolbar title and actions, then the headers, then the first
        // channel, each text bracketed and led by a space.
        assertTrue(shown(main).startsWith(" [LiveFlix] [Search] [Categories] [News] [Sports] [Music] [Channels] [News 24]"));
    }

    @Test
    public void tappingACategoryOpensItsStreamsAndBackReturns() throws Exception {
        MainActivity main = AppRule.launch();
        waitForText(main, "Sports");

        AppStart.click(main, "Sports");
        AppRule.waitFor(() -> screen(main) instanceof CategoryFragment);
        // Waiting for Deportes lets the category's list fill before its texts are read.
        waitForText(main, "Deportes");
        String texts = shown(main);
        assertTrue(texts.contains("[Sports One]"));
        assertFalse(texts.contains("[News 24]"));

        main.onBackPressed();
        AppRule.waitFor(() -> screen(main) instanceof RootFragment);
    }

    @Test
    public void searchShowsTheMatchingStreamsOrTheEmptyText() throws Exception {
        MainActivity main = AppRule.launch();
        waitForText(main, "News 24");
        AppStart.click(main, "Search");
        SearchView search = AppStart.find(main.getToolbar(), SearchView.class);

        // Passing true submits the query, after which the screen is expected to become
        // SearchFragment.
        search.setQuery("dep", true);
        AppRule.waitFor(() -> screen(main) instanceof SearchFragment);
        waitForText(main, "Deportes");
        assertFalse(shown(main).contains("[Noticias]"));

        search.setQuery("zzz", true);
        waitForText(main, "No channel matches your search");
    }

    @Test
    public void languagesSettingRefiltersTheList() throws Exception {
        MainActivity main = AppRule.launch();
        waitForText(main, "News 24");

        // commit writes the set synchronously; the list is expected to refilter by itself, so the
        // test only waits for the English channel to go.
        AppPreferences.getPreferences().edit().putStringSet("languages", Collections.singleton("es")).commit();
        AppRule.waitFor(() -> AppStart.findText(main.getWindow().getDecorView(), "News 24") == null);

        String texts = shown(main);
        assertTrue(texts.contains("[Noticias]") && texts.contains("[Deportes]") && texts.contains("[News]"));
    }

    @Test
    public void nativeAdsSitAmongTheRowsOfAUserWhoHasntPaid() throws Exception {
        // Set before launch, so the flag is already on when the home list is built.
        MoPubRecyclerAdapter.testFill = true;
        MainActivity main = AppRule.launch();
        waitForText(main, "News 24");

        assertTrue(count(main.getWindow().getDecorView(), R.id.daa) > 0);

        // paying removes them from the list on screen
        BillingState.setPurchased(true, true);
        // Awaited rather than asserted at once, because the ad rows leave only once the list
        // reacts to the purchase.
        AppRule.waitFor(() -> count(main.getWindow().getDecorView(), R.id.daa) == 0);
    }

    @Test
    public void premiumUserGetsNoNativeAds() throws Exception {
        MoPubRecyclerAdapter.testFill = true;
        BillingState.setPurchased(true, true);
        MainActivity main = AppRule.launch();
        waitForText(main, "News 24");

        assertEquals(0, count(main.getWindow().getDecorView(), R.id.daa));
    }

    /**
     * Counts the views under view whose id matches, view itself included; a decor view holding
     * three ad rows, each with one view of that id, gives 3.
     */
    static int count(View view, int id) {
        int found = view.getId() == id ? 1 : 0;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found += count(((android.view.ViewGroup) view).getChildAt(i), id);
            }
        }
        return found;
    }
}
