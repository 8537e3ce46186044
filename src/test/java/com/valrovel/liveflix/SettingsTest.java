/*
 * Opens MainActivity, reaches the settings screen through the drawer and checks one row's font. It
 * then opens the legal notice dialog, and finally the recording storage dialog, where picking the
 * first folder must store that folder's path.
 */
package com.valrovel.liveflix;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.liveflix.activities.MainActivity;
import com.valrovel.liveflix.dialogs.LegalDialog;
import com.valrovel.liveflix.dialogs.RecordingStorageDialog;
import com.valrovel.liveflix.fragments.PreferencesFragment;
import com.valrovel.liveflix.preferences.Settings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen: its rows' font, the legal notice and the recording storage.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void rowsShowInTheMediumFontAndOpenTheirDialogs() throws Exception {
        MainActivity main = AppRule.launch();
        AppStart.toggleDrawer(main);
        AppStart.click(main, "Settings");
        PreferencesFragment settings = PlayTest.shownFragment(main, PreferencesFragment.class);
        HomeTest.waitForText(main, "Legal notice");
        TextView title = (TextView) AppStart.findText(settings.getView(), "Legal notice");
        // The Typeface shadow keeps the font description it was made from, so the family name can
        // be compared directly.
        assertEquals("sans-serif-medium", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());

        AppStart.click(main, "Legal notice");
        // A non-null dialog shows that the fragment was shown as a dialog, not only added.
        assertNotNull(PlayTest.shownFragment(main, LegalDialog.class).getDialog());

        AppStart.click(main, "Recording storage");
        RecordingStorageDialog storage = PlayTest.shownFragment(main, RecordingStorageDialog.class);
        RecyclerView folders = AppStart.find(storage.getDialog().getWindow().getDecorView(), RecyclerView.class);
        // One external files directory per storage volume; the dialog must list exactly one row
        // for each.
        File[] dirs = ContextCompat.getExternalFilesDirs(main, null);
        assertEquals(dirs.length, folders.getChildCount());
        folders.getChildAt(0).performClick();
        // Clicking the first row stores that directory's path as the recording storage.
        assertEquals(dirs[0].getPath(), Settings.getRecordingStorage());
    }
}
