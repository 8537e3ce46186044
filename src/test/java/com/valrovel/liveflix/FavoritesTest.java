/*
 * Tests the favourites against the backend's Parse endpoint. Streams are added from a row's More
 * menu, and the screen is opened from the drawer. parse() plays another client, writing and
 * reading records over raw HTTP. choose, open and waitForRow are shared with AppStart, and every
 * wait lets the main looper run through AppRule.waitFor. The last test stops the backend mid-test
 * to see the failure toast and the empty list.
 */
package com.valrovel.liveflix;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.valrovel.liveflix.activities.MainActivity;
import com.valrovel.liveflix.activities.PlayerActivity;
import com.valrovel.liveflix.fragments.FavoritesFragment;
import com.valrovel.liveflix.managers.FavoritesManager;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.s.R;
import com.valrovel.liveflix.services.RecorderService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The favourites: adding a stream, the live list, opening, recording and removing a favourite.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * A favourite record as another client posts it; its id and name match the catalogue stream
     * News 24.
     */
    static final String NEWS = "{\"id\":\"news-24\",\"name\":\"News 24\",\"language\":\"en\",\"image\":\"http://127.0.0.1:8765/media/news24.png\"}";

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Another client of the Parse server: one call, its answer.
     */
    static String parse(String method, String path, String body) throws IOException {
        // Targets the backend on AppRule.PORT; path is appended, for example "classes/Favorite/"
        // plus an objectId.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8765/parse/" + path).openConnection();
        connection.setRequestMethod(method);
        // Only calls with a body switch to output, so GET and DELETE send none.
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws IOException from getInputStream on an error status, so a
        // failing call fails the test.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Opens the favourites from the drawer and waits for their list or empty text.
     */
    static FavoritesFragment open(MainActivity main) throws InterruptedException {
        AppStart.toggleDrawer(main);
        AppStart.click(main, "Favorites");
        FavoritesFragment screen = PlayTest.shownFragment(main, FavoritesFragment.class);
        // Once progress is gone, loading has ended, with either rows or the empty text.
        AppRule.waitFor(() -> screen.getView() != null && screen.getView().findViewById(R.id.progress).getVisibility() == View.GONE);
        return screen;
    }

    static void waitForRow(FavoritesFragment screen, String name, boolean shown) throws InterruptedException {
        // Compares presence with the wanted state, so the same wait serves both adding and
        // removing.
        AppRule.waitFor(() -> (AppStart.findText(screen.getView(), name) != null) == shown);
    }

    /**
     * Taps the More button of the row that shows the name, then the menu item with the title.
     */
    static void choose(View screen, String name, String title) {
        View row = AppStart.findText(screen, name);
        // Climbs from the label to the first ancestor that holds a More button, which is the row.
        while (row.findViewById(R.id.buttonMore) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.buttonMore).performClick();
        // The latest popup is the one the More tap just opened.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                // Each item with that title is passed to the popup's listener, as a tap would be.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
            }
        }
    }

    @Test
    public void aStreamAddedFromTheHomeListIsListedWithItsLanguageAndImage() throws Exception {
        MainActivity main = AppRule.launch();
        HomeTest.waitForText(main, "News 24");

        choose(HomeTest.screen(main).getView(), "News 24", "Add to favorites");
        AppRule.waitFor(() -> "Added to favorites".equals(ShadowToast.getTextOfLatestToast()));
        // Checks that the favourite reached the server, not only the screen.
        assertTrue(parse("GET", "classes/Favorite", null).contains("\"id\":\"news-24\""));

        FavoritesFragment screen = open(main);
        // "{gmi-globe}" is the icon text shown before the language name.
        assertTrue(AppStart.texts(screen.getView()).startsWith(" [News 24] [{gmi-globe} English]"));
        ImageView image = screen.getView().findViewById(R.id.image);
        // The image loads from the backend's media path after the row is shown, so the test waits
        // for it.
        AppRule.waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void theEmptyListShowsItsTextAndFollowsWhatOtherClientsWrite() throws Exception {
        FavoritesFragment screen = open(AppRule.launch());
        // With no favourites, only the empty message and Retry are visible.
        assertEquals(" [You have no favorites yet] [Retry]", AppStart.texts(screen.getView()));

        String created = parse("POST", "classes/Favorite", NEWS);
        // The row appears with no refresh from the test, following the other client's write.
        waitForRow(screen, "News 24", true);

        parse("DELETE", "classes/Favorite/" + new org.json.JSONObject(created).getString("objectId"), null);
        waitForRow(screen, "News 24", false);
    }

    @Test
    public void tappingAFavoriteFetchesItsStreamAndPlaysItOrSaysItIsGone() throws Exception {
        parse("POST", "classes/Favorite", NEWS);
        // "gone" names no catalogue stream, so tapping this favourite fails to fetch.
        parse("POST", "classes/Favorite", "{\"id\":\"gone\",\"name\":\"Gone\"}");
        MainActivity main = AppRule.launch();
        FavoritesFragment screen = open(main);

        AppStart.click(main, "News 24");
        PlayTest.tapAction(PlayTest.shownFragment(main, com.valrovel.liveflix.sheets.ActionsBottomSheet.class), "Play");
        // Play only queues the player's intent, which is checked by class name.
        assertEquals(PlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AppStart.click(main, "Gone");
        AppRule.waitFor(() -> "The stream could not be loaded".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theMenuRecordsAFavoriteAndRemovesIt() throws Exception {
        parse("POST", "classes/Favorite", NEWS);
        MainActivity main = AppRule.launch();
        FavoritesFragment screen = open(main);

        choose(screen.getView(), "News 24", "Record");
        AppRule.waitFor(() -> {
            // Each poll takes the next started service, so intents queued before the recorder's
            // are skipped.
            Intent service = shadowOf(main.getApplication()).getNextStartedService();
            return service != null && service.getComponent().getClassName().equals(RecorderService.class.getName());
        });

        choose(screen.getView(), "News 24", "Remove from favorites");
        waitForRow(screen, "News 24", false);
        assertFalse(parse("GET", "classes/Favorite", null).contains("News 24"));
    }

    @Test
    public void theQueryAnswersFromItsCacheUntilTheAppChangesTheFavorites() throws Exception {
        AppRule.launch();
        assertEquals(0, FavoritesManager.getQuery().find().size());
        parse("POST", "classes/Favorite", NEWS);
        // The query still answers from its cache, so another client's POST leaves the count at 0.
        assertEquals(0, FavoritesManager.getQuery().find().size());

        Streem stream = new Streem();
        stream.key = "noticias";
        stream.name = "Noticias";
        FavoritesManager.add(stream);
        // A change made through the app drops the cache, so the next find sees the posted
        // favourite and the added one: 2.
        assertEquals(2, FavoritesManager.getQuery().find().size());

        // Removing through the app also refreshes the query, leaving 1.
        FavoritesManager.remove(FavoritesManager.getQuery().find().get(0));
        assertEquals(1, FavoritesManager.getQuery().find().size());
    }

    @Test
    public void withTheBackendDownAddingFailsAndTheListShowsItsEmptyText() throws Exception {
        MainActivity main = AppRule.launch();
        HomeTest.waitForText(main, "News 24");
        // Stops the backend; the catalogue already loaded stays on screen.
        app.after();

        choose(HomeTest.screen(main).getView(), "News 24", "Add to favorites");
        AppRule.waitFor(() -> "The stream could not be added to favorites".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppStart.texts(open(main).getView()).contains("[You have no favorites yet]"));
    }
}
