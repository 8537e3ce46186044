/*
 * Records streams through the real recorder service, fed one intent at a time, then checks the
 * in-progress list and its notification, the stop, the file on disk, the library of recorded
 * videos with its play, share and delete, the storage setting and a failed recording. Services
 * that the app starts are only recorded, so nextService finds the intent and runRecorder or
 * runService delivers it; the recorder keeps one static controller across a test, so every intent
 * reaches the same service. record chains start, stop and scan so a test gets a file already in
 * the library, and the library is emptied before and the recorder destroyed after each test.
 */
package com.valrovel.liveflix;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.liveflix.activities.MainActivity;
import com.valrovel.liveflix.activities.PlayerActivity;
import com.valrovel.liveflix.dialogs.RecordingStorageDialog;
import com.valrovel.liveflix.entities.MediaEntry;
import com.valrovel.liveflix.fragments.RecordingsFragment;
import com.valrovel.liveflix.fragments.VideosFragment;
import com.valrovel.liveflix.managers.MediaManager;
import com.valrovel.liveflix.managers.RecorderManager;
import com.valrovel.liveflix.media.MediaThumbnails;
import com.valrovel.liveflix.models.Recording;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.preferences.Settings;
import com.valrovel.liveflix.services.MediaScannerService;
import com.valrovel.liveflix.services.RecorderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recording a stream of the backend, the recordings in progress, and the library of the recorded
 * videos: play, delete, share.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The one recorder service, which gets every intent sent to it (the start prints it too). */
    private static ServiceController<RecorderService> recorder;
    /**
     * Grows by one on each delivered start, so every startCommand gets a new id, as on a device.
     */
    private static int startId;

    /**
     * The library's box outlives one test (a static of MediaManager), so it starts empty here.
     */
    @Before
    public void emptyLibrary() {
        // Deletes every entry left by an earlier test before this one runs.
        for (MediaEntry entry : MediaManager.get()) {
            MediaManager.delete(entry.path, false);
        }
    }

    @After
    public void stopRecorder() {
        // Nulling it makes the next test's runRecorder build a fresh service.
        if (recorder != null) {
            recorder.destroy();
            recorder = null;
        }
    }

    @Test
    public void recordingIsListedWithItsNotificationUntilStoppedAndLeavesAnMp4() throws Exception {
        MainActivity main = AppRule.launch();
        HomeTest.waitForText(main, "Music Hits");
        PlayTest.tapAction(PlayTest.tapStream(main, "Music Hits"), "Record");
        RecorderService service = runRecorder();
        // The start intent has been delivered; the recording itself appears once the service sets
        // it up.
        AppRule.waitFor(() -> service.getRecordings().size() == 1);
        Recording recording = service.getRecordings().iterator().next();

        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is awaited, as it is posted only after the recording starts.
        AppRule.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Recordings in progress", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // the notification's tap opens the recordings screen
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Opening the main activity from the intent saved in the notification's pending intent.
        MainActivity shown = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        PlayTest.shownFragment(shown, RecordingsFragment.class);
        String name = recording.getFile().getName();
        // Spaces in the stream name become underscores in the file name, which ends in .mp4.
        assertTrue(name.startsWith("Music_Hits_") && name.endsWith(".mp4"));
        HomeTest.waitForText(shown, name);
        // Waits until the row shows a duration of 1 to 9 seconds and a size with one decimal, such
        // as [00:03 · 1.2 MiB].
        AppRule.waitFor(() -> AppStart.texts(shown).matches(".*\\[00:0[1-9] · \\d+\\.\\d MiB].*"));

        AppStart.click(shown, name);
        // Stop sends the recorder an intent, which runRecorder then delivers.
        menu("Stop");
        runRecorder();
        HomeTest.waitForText(shown, "No recordings");
        assertTrue(service.getRecordings().isEmpty());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // The scan that follows the stop is run by hand, then awaited until the file has metadata.
        runService(MediaScannerService.class);
        AppRule.waitFor(() -> MediaManager.hasMetadata(recording.getFile().getPath()));
        String probe = ffprobe(recording.getFile());
        assertTrue(probe, probe.contains("mp4"));
        // ffprobe prints format_name and duration lines; the regex, with (?s) spanning newlines,
        // takes the number after duration=, so duration=1.234000 gives 1.234.
        assertTrue(probe, Double.parseDouble(probe.replaceAll("(?s).*duration=([0-9.]+).*", "$1")) > 0);
    }

    @Test
    public void libraryListsRecordingsInTitleOrderAsTheyArrive() throws Exception {
        MainActivity main = AppRule.launch();
        VideosFragment videos = openVideos(main);
        // The library starts empty thanks to emptyLibrary.
        HomeTest.waitForText(main, "No recordings");

        File hits = record(main, stream("Music Hits", "hits"));
        String title = hits.getName().replace(".mp4", "");
        HomeTest.waitForText(main, title);
        View row = AppStart.findText(videos.getView(), title);
        // The thumbnail sits in the same row as the title, found through the title's parent.
        ImageView thumbnail = ((View) row.getParent()).findViewById(com.valrovel.liveflix.s.R.id.image);
        assertTrue(MediaThumbnails.exists(hits.getPath()));
        AppRule.waitFor(() -> thumbnail.getDrawable() != null);
        // The whole library text must be exactly one row: duration, title and More.
        assertTrue(AppStart.texts(videos.getView()).matches(" \\[00:0[1-9]] \\[Music_Hits_\\w+] \\[More]"));

        File archive = record(main, stream("Archive", "archive"));
        HomeTest.waitForText(main, archive.getName().replace(".mp4", ""));
        String texts = AppStart.texts(videos.getView());
        // Archive sorts before Music_Hits, so the later recording is listed first.
        assertTrue(texts, texts.indexOf("[Archive_") < texts.indexOf("[Music_Hits_"));
    }

    @Test
    public void libraryVideoPlaysSharesAndIsDeletedAfterTheYes() throws Exception {
        MainActivity main = AppRule.launch();
        VideosFragment videos = openVideos(main);
        File file = record(main, stream("Music Hits", "hits"));
        String title = file.getName().replace(".mp4", "");
        HomeTest.waitForText(main, title);

        // play: the action sheet of the file, then the player
        AppStart.click(main, title);
        // Tapping a library title opens the action sheet, whose Play starts the player on the
        // file's path.
        PlayTest.tapAction(PlayTest.shownFragment(main, com.valrovel.liveflix.sheets.ActionsBottomSheet.class), "Play");
        Intent play = shadowOf(main).getNextStartedActivity();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        AppRule.waitFor(player.getVideoView()::isPlaying);
        assertEquals(file.getPath(), player.stream.url);
        player.finish();

        // share: a chooser of the file's content URI
        AppStart.click(main, "More");
        menu("Share");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser wraps the send intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.valrovel.liveflix.s.fileprovider/recordings/" + file.getName(), uri.toString());

        // delete: No keeps it, Yes deletes the file and the entry
        AppStart.click(main, "More");
        menu("Delete");
        // No must leave both the file and its library entry.
        prompt(main, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        assertTrue(MediaManager.exists(file.getPath()));
        AppStart.click(main, "More");
        menu("Delete");
        prompt(main, AlertDialog.BUTTON_POSITIVE);
        HomeTest.waitForText(main, "No recordings");
        assertFalse(file.exists());
        assertFalse(MediaManager.exists(file.getPath()));
    }

    @Test
    public void storageChosenInSettingsIsWhereTheNextRecordingGoes() throws Exception {
        MainActivity main = AppRule.launch();
        // Storage is set to the files dir first, so picking the first row is a visible change.
        Settings.setRecordingStorage(main.getFilesDir().getPath());
        AppStart.toggleDrawer(main);
        AppStart.click(main, "Settings");
        HomeTest.waitForText(main, "Recording storage");
        AppStart.click(main, "Recording storage");
        DialogFragment dialog = PlayTest.shownFragment(main, RecordingStorageDialog.class);
        RecyclerView list = AppStart.find(dialog.getDialog().getWindow().getDecorView(), RecyclerView.class);
        // The first row of the storage list is expected to be the app's external files dir.
        list.getChildAt(0).performClick();
        File chosen = main.getExternalFilesDir(null);
        assertEquals(chosen.getPath(), Settings.getRecordingStorage());

        AppStart.toggleDrawer(main);
        AppStart.click(main, "Home");
        HomeTest.waitForText(main, "Music Hits");
        PlayTest.tapAction(PlayTest.tapStream(main, "Music Hits"), "Record");
        Intent start = nextService(RecorderService.class);
        // The start intent's path extra must place the new file directly in the chosen dir.
        assertEquals(chosen, new File(start.getStringExtra("path")).getParentFile());
    }

    /**
     * A recording whose stream can't be read ends by itself and leaves no video; its scan prunes
     * the entry of a file deleted outside the app.
     */
    @Test
    public void failedRecordingLeavesNoVideoAndTheScanPrunesDeletedFiles() throws Exception {
        MainActivity main = AppRule.launch();
        File gone = record(main, stream("Music Hits", "hits"));
        // Deleting the file outside the app leaves its library entry for the scan to prune.
        assertTrue(gone.delete());

        Streem missing = stream("Missing", "missing");
        // A path on the backend's port under which no stream is served.
        missing.url = "http://127.0.0.1:" + AppRule.PORT + "/nothing/missing.m3u8";
        RecorderManager.start$default(main, missing, missing.getMedia(), null, 8, null);
        RecorderService service = runRecorder();
        runService(MediaScannerService.class);
        AppRule.waitFor(() -> !MediaManager.exists(gone.getPath()));
        assertTrue(service.getRecordings().isEmpty());
        assertFalse(MediaThumbnails.exists(gone.getPath()));
        assertTrue(MediaManager.get().isEmpty());
        // No file named after the failed stream may remain in the storage dir.
        assertEquals(0, new File(Settings.getRecordingStorage()).list((dir, name) -> name.startsWith("Missing_")).length);
    }

    private static Streem stream(String name, String live) {
        Streem stream = new Streem();
        stream.name = name;
        // Each stream plays from the backend port's live path named after it.
        stream.url = "http://127.0.0.1:" + AppRule.PORT + "/live/" + live + ".m3u8";
        return stream;
    }

    static VideosFragment openVideos(MainActivity main) throws InterruptedException {
        AppStart.toggleDrawer(main);
        AppStart.click(main, "Recorded videos");
        return PlayTest.shownFragment(main, VideosFragment.class);
    }

    /**
     * Records the stream for a moment through the recorder, stops it and runs the scan that
     * follows, until the video is in the library; returns its file.
     */
    private File record(MainActivity main, Streem stream) throws Exception {
        RecorderManager.start$default(main, stream, stream.getMedia(), null, 8, null);
        RecorderService service = runRecorder();
        AppRule.waitFor(() -> service.isRecording(stream));
        Recording recording = service.getRecordings().iterator().next();
        AppRule.waitFor(() -> recording.getFile().length() > 0);
        // Letting the recording run about a second gives it the duration of at least one second
        // that the library rows show.
        Thread.sleep(1000);
        RecorderManager.stop(main, recording);
        runRecorder();
        runService(MediaScannerService.class);
        AppRule.waitFor(() -> MediaManager.hasMetadata(recording.getFile().getPath()));
        return recording.getFile();
    }

    /**
     * Hands the next intent the app sent the recorder to it, as Android would (one service).
     */
    static RecorderService runRecorder() throws InterruptedException {
        // The first call builds the service from its intent; later calls reuse it, so every intent
        // reaches one instance.
        Intent intent = nextService(RecorderService.class);
        if (recorder == null) {
            recorder = Robolectric.buildService(RecorderService.class, intent).create();
        }
        recorder.withIntent(intent).startCommand(0, ++startId);
        return recorder.get();
    }

    static void runService(Class<MediaScannerService> type) throws InterruptedException {
        Robolectric.buildService(type, nextService(type)).create().startCommand(0, 1);
    }

    /**
     * Drains started services until one for the type; intents for other services seen along the
     * way are dropped, and the one-slot array carries the match out of the lambda.
     */
    private static Intent nextService(Class<?> type) throws InterruptedException {
        Application context = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        AppRule.waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(context).getNextStartedService()) != null) {
                if (intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Picks the item of the popup menu that is shown.
     */
    static void menu(String title) {
        // Uses the most recently shown popup, comparing titles as char sequences, and calls its
        // listener directly; no match throws an AssertionError.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (title.contentEquals(item.getTitle())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static void prompt(MainActivity main, int button) throws InterruptedException {
        DialogFragment prompt = PlayTest.shownFragment(main, com.valrovel.liveflix.dialogs.PromptDialog.class);
        AlertDialog dialog = (AlertDialog) prompt.getDialog();
        assertTrue(AppStart.texts(dialog.getWindow().getDecorView()).contains("[Delete video]"));
        dialog.getButton(button).performClick();
        // The wait ends once the prompt is dismissed, whether its dialog is gone or just hidden.
        AppRule.waitFor(() -> prompt.getDialog() == null || !prompt.getDialog().isShowing());
    }

    private static String ffprobe(File file) throws Exception {
        // Needs ffprobe on the PATH; stderr is merged into the output, which doubles as the
        // message if the exit code is not 0.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=format_name,duration",
                "-of", "default=noprint_wrappers=1", file.getPath()).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, process.waitFor());
        return out;
    }
}
