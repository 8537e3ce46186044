package com.valrovel.liveflix;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.valrovel.liveflix.api.ApiClientProvider;
import com.valrovel.liveflix.items.HeaderItem;
import com.valrovel.liveflix.items.StreamItem;
import com.valrovel.liveflix.managers.ItemManager;
import com.valrovel.liveflix.models.ItemList;
import com.valrovel.liveflix.models.Language;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.preferences.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The rules the catalogue rests on: the language filter, the headers, the API's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueRulesTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Blocks on the items call and loads the result into a new manager, so no test shares one.
     */
    private static ItemManager catalogue() {
        ItemManager manager = new ItemManager();
        manager.set(ApiClientProvider.get().getItems().blockingGet());
        return manager;
    }

    @Test
    public void languageFilterKeepsCategoriesAndTheChosenStreams() {
        ItemManager manager = catalogue();
        assertEquals(6, manager.getChannelCount());

        // commit writes synchronously, and the manager reads the saved languages when it counts,
        // without set() being called again. The counts go from 6 channels to 3, with 3 categories
        // kept.
        AppPreferences.getPreferences().edit().putStringSet("languages", new HashSet<>(Arrays.asList("es", "fr"))).commit();

        assertEquals(3, manager.getCategoryCount());
        assertEquals(3, manager.getChannelCount());
        for (Object item : manager.getFiltered()) {
            // Only stream items are checked; categories have no language.
            if (item instanceof StreamItem) {
                assertEquals(Language.SPANISH, ((StreamItem) item).getModel().language);
            }
        }
    }

    @Test
    public void headersOnlyWhenBothKindsAreListed() {
        List<AbstractItem<?, ?>> both = catalogue().getFilteredWithHeaders();
        assertTrue(both.get(0) instanceof HeaderItem);
        // In the served data the headers sit at positions 0 and 4, among 11 items.
        assertTrue(both.get(4) instanceof HeaderItem);
        assertEquals(11, both.size());

        ItemList streamsOnly = ApiClientProvider.get().getCategory("sports").blockingGet();
        ItemManager manager = new ItemManager();
        manager.set(streamsOnly);
        // A category holding only streams gets no headers at all.
        for (AbstractItem<?, ?> item : manager.getFilteredWithHeaders()) {
            assertFalse(item instanceof HeaderItem);
        }
        assertEquals(2, manager.getChannelCount());
    }

    @Test
    public void streamByKeyAndItsErrors() {
        Streem stream = ApiClientProvider.get().getStream("noticias").blockingGet();
        assertEquals("Noticias", stream.name);
        // The Referer header is carried on the stream and again on its media.
        assertEquals("http://127.0.0.1:8765/", stream.headers.get("Referer"));
        assertEquals("http://127.0.0.1:8765/", stream.getMedia().getHeader("Referer"));

        try {
            ApiClientProvider.get().getStream("nope").blockingGet();
            fail();
        } catch (HttpException e) {
            assertEquals(404, e.code());
        }
    }
}
