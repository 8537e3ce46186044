/*
 * Drives the path from a tapped stream to what plays it: resolving its media, listing several
 * media, the action sheet and its actions, the player's controls and gestures, error retry, and
 * casting to a connected device, a local file included. shownFragment and tapAction are the shared
 * helpers, which the payment and recording tests use too: one waits for a fragment of a type to be
 * added, the other clicks a named entry in a dialog. Activities and services that the app starts
 * are only recorded by Robolectric, so the tests fetch their intents and build them by hand.
 */
package com.valrovel.liveflix;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.framework.CastContext;
import com.valrovel.liveflix.activities.CastControlsActivity;
import com.valrovel.liveflix.activities.MainActivity;
import com.valrovel.liveflix.activities.PlayerActivity;
import com.valrovel.liveflix.cast.chromecast.CastHelper;
import com.valrovel.liveflix.cast.chromecast.services.ChromecastHttpService;
import com.valrovel.liveflix.dialogs.MediaListDialog;
import com.valrovel.liveflix.loaders.StreamLoader;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.services.RecorderService;
import com.valrovel.liveflix.sheets.ActionsBottomSheet;
import com.valrovel.liveflix.widgets.IjkVideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playing a stream: resolving it, choosing the media and the action, the player, casting.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Waits until a fragment of the type is added, then looks it up again to return the first
     * match.
     */
    static <T extends Fragment> T shownFragment(MainActivity main, Class<T> type) throws InterruptedException {
        AppRule.waitFor(() -> find(main, type) != null);
        return find(main, type);
    }

    /**
     * Looks only at fragments of the activity's own manager, not nested ones, and returns null
     * when none has the type.
     */
    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Every test that calls this starts on a launched activity whose list has loaded its first
     * row.
     */
    private static MainActivity home() throws InterruptedException {
        MainActivity main = AppRule.launch();
        HomeTest.waitForText(main, "News 24");
        return main;
    }

    /**
     * Taps the stream's row and returns the action sheet that opens for its media.
     */
    static ActionsBottomSheet tapStream(MainActivity main, String name) throws InterruptedException {
        AppStart.click(main, name);
        return shownFragment(main, ActionsBottomSheet.class);
    }

    static void tapAction(DialogFragment sheet, String name) {
        // The text is often on a plain label; climbing the parents reaches the first clickable
        // ancestor, such as the row holding that label, and clicks it.
        View view = AppStart.findText(sheet.getDialog().getWindow().getDecorView(), name);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void directStreamOpensTheActionSheetWithItsMedia() throws Exception {
        ActionsBottomSheet sheet = tapStream(home(), "News 24");
        assertEquals("http://127.0.0.1:8765/media/news24.m3u8", sheet.getMedia().link);
    }

    @Test
    public void pageStreamOpensTheSheetWithTheMediaTheResolverFound() throws Exception {
        ActionsBottomSheet sheet = tapStream(home(), "Sports One");
        // Only the end of the link is checked; it is the media that resolving the page found.
        assertTrue(sheet.getMedia().link.endsWith("/media/sports-one.mp4"));
    }

    @Test
    public void severalMediaAreListedAndPickingOneGoesOn() throws Exception {
        MainActivity main = home();
        // A stream with two media opens a list to choose from instead of the action sheet.
        AppStart.click(main, "Musica");
        MediaListDialog list = shownFragment(main, MediaListDialog.class);
        ListView items = (ListView) AppStart.find(list.getDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(2, items.getAdapter().getCount());

        // Position 1 is the second item; picking it must lead on to the action sheet for that
        // media.
        items.performItemClick(items.getChildAt(1), 1, 1);
        ActionsBottomSheet sheet = shownFragment(main, ActionsBottomSheet.class);
        assertTrue(sheet.getMedia().link.contains("/media/"));
    }

    @Test
    public void pageWithoutMediaShowsStreamNotLoaded() throws Exception {
        MainActivity main = home();
        Streem stream = new Streem();
        stream.url = "http://127.0.0.1:8765/pages/missing";
        stream.name = "Missing";
        // A direct stream built by hand whose page holds no media.
        stream.direct = true;

        // Runs the loader on the current screen directly, bypassing the list, so only the loader's
        // failure path is exercised.
        StreamLoader.Companion.execute(HomeTest.screen(main), stream);
        AppRule.waitFor(() -> "The stream could not be loaded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, find(main, ActionsBottomSheet.class));
    }

    @Test
    public void actionsStartWhatTheyName() throws Exception {
        MainActivity main = home();
        ActionsBottomSheet sheet = tapStream(main, "News 24");
        String actions = AppStart.texts(sheet.getDialog().getWindow().getDecorView());
        assertTrue(actions.contains("[Play]") && actions.contains("[Open with]") && actions.contains("[Record]"));
        // Cast is not offered because no cast device is connected yet.
        assertFalse(actions.contains("[Cast]"));

        tapAction(sheet, "Play");
        assertEquals(PlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        sheet = tapStream(main, "News 24");
        tapAction(sheet, "Open with");
        Intent external = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("http://127.0.0.1:8765/media/news24.m3u8", external.getData().toString());

        sheet = tapStream(main, "News 24");
        tapAction(sheet, "Record");
        Intent recording;
        // Other services may be started alongside, so started services are drained until the
        // recorder's intent comes up.
        do {
            recording = shadowOf(main.getApplication()).getNextStartedService();
        } while (!recording.getComponent().getClassName().equals(RecorderService.class.getName()));
        assertTrue(recording.getAction().endsWith(".action.START"));
    }

    @Test
    public void castingAStreamLoadsItOnTheDeviceAndOpensTheControls() throws Exception {
        MainActivity main = home();
        // With a device connected, the sheet offers Cast.
        CastContext.connectDevice(main);
        ActionsBottomSheet sheet = tapStream(main, "News 24");

        tapAction(sheet, "Cast");
        AppRule.waitFor(() -> CastHelper.getRemoteMediaClient(main).getMediaInfo() != null);

        assertEquals("http://127.0.0.1:8765/media/news24.m3u8", CastHelper.getRemoteMediaClient(main).getMediaInfo().getContentId());
        AppRule.waitFor(() -> {
            // peek leaves the intent in the queue, so each poll can look at it again without
            // consuming it.
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && CastControlsActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void castingALocalFileServesItWithRanges() throws Exception {
        MainActivity main = home();
        Application context = (Application) RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "clip.mp4");
        // A file of 100 zero bytes, long enough for the range 10 to 19 asked below.
        Files.write(file.toPath(), new byte[100]);
        Streem stream = new Streem();
        stream.url = file.getPath();
        stream.name = "Clip";
        CastContext.connectDevice(main);

        com.valrovel.liveflix.actions.stream.StreamActionKt.play$default(main, stream, null, 4, null);
        tapAction(shownFragment(main, ActionsBottomSheet.class), "Cast");
        Intent service;
        // Skips started services until the casting HTTP service's intent.
        while (!(service = shadowOf(context).getNextStartedService()).getComponent().getClassName()
                .equals(ChromecastHttpService.class.getName())) {
        }
        // The service is run by hand from its intent, since Robolectric only records it as
        // started.
        Robolectric.buildService(ChromecastHttpService.class, service).create().startCommand(0, 1);
        AppRule.waitFor(() -> CastHelper.getRemoteMediaClient(main).getMediaInfo() != null);
        String served = CastHelper.getRemoteMediaClient(main).getMediaInfo().getContentId();

        HttpURLConnection range = (HttpURLConnection) new URL(served).openConnection();
        range.setRequestProperty("Range", "bytes=10-19");
        assertEquals(206, range.getResponseCode());
        // The range 10 to 19 is inclusive, so a partial response of exactly 10 bytes is expected.
        assertEquals(10, range.getInputStream().readAllBytes().length);
        // Resolving /nothing against the served URL keeps its host and port but replaces the path,
        // so the server must answer 404 for a path it does not serve.
        HttpURLConnection unknown = (HttpURLConnection) new URL(new URL(served), "/nothing").openConnection();
        assertEquals(404, unknown.getResponseCode());
    }

    @Test
    public void playerPlaysPausesTogglesAndFollowsGestures() throws Exception {
        MainActivity main = home();
        tapAction(tapStream(main, "News 24"), "Play");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        IjkVideoView video = player.getVideoView();
        AppRule.waitFor(video::isPlaying);
        assertEquals("News 24", player.stream.name);

        // The pause control is looked up by its resource name.
        View pause = player.findViewById(player.getResources().getIdentifier("pause", "id", player.getPackageName()));
        pause.performClick();
        assertFalse(video.isPlaying());
        pause.performClick();
        assertTrue(video.isPlaying());

        int aspect = video.getAspectRatio();
        player.findViewById(com.valrovel.liveflix.s.R.id.toggle).performClick();
        assertNotEquals(aspect, video.getAspectRatio());

        int before = video.getCurrentPosition();
        // A horizontal drag across 60% of the width is expected to seek forward by more than three
        // seconds.
        drag(video, 0.2f, 0.5f, 0.8f, 0.5f);
        assertTrue(video.getCurrentPosition() > before + 3000);

        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // Volume is set to zero first, so any rise from the right-side upward drag shows.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        drag(video, 0.8f, 0.8f, 0.8f, 0.2f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);

        // An upward drag on the left side is expected to set the window's brightness.
        drag(video, 0.2f, 0.8f, 0.2f, 0.2f);
        assertTrue(player.getWindow().getAttributes().screenBrightness > 0);
    }

    @Test
    public void playerRetriesOnceAfterAnErrorOnceStarted() throws Exception {
        MainActivity main = home();
        tapAction(tapStream(main, "News 24"), "Play");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        IjkVideoView video = player.getVideoView();
        AppRule.waitFor(video::isPlaying);

        tv.danmaku.ijk.media.player.IjkMediaPlayer mp = new tv.danmaku.ijk.media.player.IjkMediaPlayer();
        // The first error is handled, returning true; pausing and then waiting for isPlaying shows
        // that playback restarts by itself.
        assertTrue(player.onError(mp, -10000, 0));
        video.pause();
        AppRule.waitFor(video::isPlaying);
        assertFalse(player.isFinishing());

        // A second error after the retry finishes the player.
        player.onError(mp, -1004, 0);
        assertTrue(player.isFinishing());
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Sizes fall back to at least 480 by 320 for a view with no layout; for 0.2,0.5 to 0.8,0.5
        // that gives a down at 96,160, ten moves 28.8 px apart every 20 ms, and an up at 384,160
        // at 220 ms.
        int w = Math.max(view.getWidth(), 480), h = Math.max(view.getHeight(), 320);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX * w, fromY * h, 0));
        for (int i = 1; i <= 10; i++) {
            float x = fromX * w + (toX - fromX) * w * i / 10, y = fromY * h + (toY - fromY) * h * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, toX * w, toY * h, 0));
    }
}
