/*
 * Robolectric tests of the in-app updater: the main screen's update dialog and its three buttons,
 * the URL check that reports a newer update, and a download that fails. The URLs point to a local
 * server on port 8765, which serves the update list, pages and the APK. AppStart.startServices
 * runs the started services so checks and downloads proceed. The helpers show a dialog, read its
 * message and press its buttons, idling the main looper after each step so the resulting fragments
 * and activities exist before the assertions run.
 */
package com.valrovel.liveflix;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valrovel.liveflix.activities.MainActivity;
import com.valrovel.liveflix.dialogs.UpdateDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import st.lowlevel.updater.UpdateLauncher;
import st.lowlevel.updater.helpers.ChangelogDialog;
import st.lowlevel.updater.models.Update;
import st.lowlevel.updater.tasks.UrlCheckTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Updates: the main screen offers the backend's newer update in its dialog, whose buttons download
 * and install it, show its changelog or open its URL; the check's and the download's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Update list whose newest entry has version code 133, the value the check test expects.
     */
    private static final String LIST = "http://127.0.0.1:8765/updates.json";

    @Test
    public void mainScreenOffersTheNewerUpdateWhoseButtonsWork() throws Exception {
        MainActivity main = AppRule.launch();
        AppStart.startServices();
        // Running the services performs the check, and its newer update opens this dialog on the
        // main screen.
        UpdateDialog dialog = PlayTest.shownFragment(main, UpdateDialog.class);
        String message = message(dialog);
        assertTrue(message, message.contains("Version 1.3.3 of the app") && message.contains("Placeholder update served"));
        // The dialog holds the update as a parcelable argument, which is reused below to reopen
        // the dialog after each button dismisses it.
        Update update = dialog.getArguments().getParcelable("update");

        // Neutral opens the changelog dialog, which shows the update's changelog text.
        press(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Placeholder update served by the stand-in backend.", message(PlayTest.shownFragment(main, ChangelogDialog.class)));

        // Negative hands the APK's URL to a browser through ACTION_VIEW.
        press(show(main, update), AlertDialog.BUTTON_NEGATIVE);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:8765/apk/liveflix.apk", browser.getDataString());

        // Positive starts the download service; running the services lets it fetch the APK and
        // then start the installer.
        press(show(main, update), AlertDialog.BUTTON_POSITIVE);
        AppStart.startServices();
        AppRule.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Only scheme and authority are compared: the regex keeps '//' plus the host and drops the
        // path, so the APK must be handed over through the updater's content provider.
        assertEquals("content://com.valrovel.liveflix.s.simpleupdater", install.getData().toString().replaceAll("(//[^/]+)/.*", "$1"));
    }

    @Test
    public void checkReportsOnlyANewerUpdateFromAReadableList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The installed version code is below 133, so the list's newest entry is reported.
        assertEquals(133, check(context, LIST).getVersion());
        // An HTML page and a 404 are not readable lists, so both checks end without an update.
        assertNull(check(context, "http://127.0.0.1:8765/pages/html5"));
        assertNull(check(context, "http://127.0.0.1:8765/api/streams/missing"));

        // Raising the installed version code to 133 means the same entry is no longer newer.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 133;
        assertNull(check(context, LIST));
    }

    @Test
    public void failedDownloadInstallsNothingAndTellsTheUserToRetry() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Version 134 points at a URL whose download fails in this test.
        Update update = new Update("http://127.0.0.1:8765/apk-missing/liveflix.apk", 134, "all", null, "1.3.4");
        context.startService(UpdateLauncher.createIntent(context, update));
        AppStart.startServices();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls until a notification with this exact text has been posted.
        AppRule.waitFor(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(notification ->
                "Tap to install the update.".equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))));
        // No installer activity was started after the failed download.
        assertNull(shadowOf((android.app.Application) context).getNextStartedActivity());
    }

    /** The update that the check at the URL reports, or null once it ended without one. */
    private static Update check(Context context, String url) throws InterruptedException {
        // The listener adds each reported update here, so an empty list once the task is idle
        // means nothing was found.
        List<Update> found = new ArrayList<>();
        UrlCheckTask task = new UrlCheckTask(context, url, update -> {
            found.add(update);
            // The callback is a Kotlin function type, so it must return Unit.
            return kotlin.Unit.INSTANCE;
        });
        task.start();
        // Waits for the task to finish before the result list is read.
        AppRule.waitFor(task::isIdle);
        return found.isEmpty() ? null : found.get(0);
    }

    private static UpdateDialog show(MainActivity main, Update update) throws InterruptedException {
        UpdateDialog.Companion.show(main, update);
        // Showing the dialog commits a fragment, and idling the main looper runs that commit.
        shadowOf(Looper.getMainLooper()).idle();
        return PlayTest.shownFragment(main, UpdateDialog.class);
    }

    private static String message(DialogFragment dialog) {
        // Reads the text of the platform AlertDialog's message view.
        return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(DialogFragment dialog, int button) {
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        // Idling runs the work the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
