/*
 * Drives the whole app under Robolectric with native graphics and prints what each screen shows.
 * AppRule starts the backend first. start() then builds the splash, waits until it finishes, and
 * builds the main screen from the intent the splash started. From there it walks through the
 * drawer, the started services, the update dialog, playing and casting, favourites, recording, the
 * payment dialogs and geotracking. Each step starts from the screen the one before it left. The
 * helpers at the bottom find views by walking the decor view's tree depth-first, skipping views
 * that are not visible. They also collect every visible text as " [a] [b]" and tap the nearest
 * clickable ancestor of a label.
 */
package com.valrovel.liveflix;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import com.google.android.gms.cast.framework.CastContext;
import com.valrovel.liveflix.activities.CastControlsActivity;
import com.valrovel.liveflix.activities.MainActivity;
import com.valrovel.liveflix.activities.PlayerActivity;
import com.valrovel.liveflix.cast.chromecast.CastHelper;
import com.valrovel.liveflix.fragments.RecordingsFragment;
import com.valrovel.liveflix.services.MediaScannerService;
import com.valrovel.liveflix.services.RecorderService;
import com.valrovel.liveflix.dialogs.UpdateDialog;
import com.valrovel.liveflix.iab.dialogs.IabDialog;
import com.valrovel.liveflix.iab.dialogs.IabGatewaysDialog;
import com.valrovel.liveflix.sheets.ActionsBottomSheet;
import com.valrovel.liveflix.activities.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the stand-in backend, then the app from its launcher, through the splash to
 * the main screen, whose text it prints and whose picture it writes to target/screen.png. Not a
 * test (surefire runs it only when named).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Resets the app's statics and starts the backend before start(), and stops the backend
     * afterwards, so the splash can reach its servers.
     */
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void start() throws Exception {
        // Unlike AppRule.launch, this builds the splash without the launcher intent. Its texts are
        // printed before the wait, so they show its first state.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("== " + splash.getClass().getSimpleName() + ": " + texts(splash));
        // waitFor moves the looper's clock on in 50 ms steps until the splash is finishing, and
        // fails after 10 s of wall time; the splash starts the next activity by then.
        AppRule.waitFor(splash::isFinishing);

        // Robolectric only records the intent the splash started, so MainActivity is built from it
        // here with whatever extras it carries.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs what setup posted to the main looper, so the printed texts include content added
        // after the first frame.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("== " + main.getClass().getSimpleName() + ": " + texts(main));

        // The open drawer's items join the decor view, so the next texts(main) lists them; the
        // second toggle closes it before the picture is taken.
        toggleDrawer(main);
        System.out.println("== drawer: " + texts(main));
        toggleDrawer(main);
        // FileOutputStream fails if the target directory does not exist.
        screenshot(main, "target/screen.png");
        System.out.println("== picture: target/screen.png");
        // Setting up the main screen queued service starts; runServices creates them and prints
        // their notifications.
        runServices();
        // shownFragment finds the update dialog the main screen shows; its texts live in the
        // dialog's own window, not the activity's.
        UpdateDialog update = PlayTest.shownFragment(main, UpdateDialog.class);
        System.out.println("== update dialog:" + texts(update.getDialog().getWindow().getDecorView()));
        update.dismiss();
        play(main);
        // Adds a favourite from the home list; the toast is the sign the add finished.
        FavoritesTest.choose(HomeTest.screen(main).getView(), "News 24", "Add to favorites");
        AppRule.waitFor(() -> "Added to favorites".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        FavoritesTest.open(main);
        System.out.println("== favorites, after adding News 24 from the home list:" + texts(main));
        record(main);
        removeAds(main);
        geotracking();
    }

    /**
     * Opens the drawer's remove-ads dialog, its gateway list and a Bitcoin payment.
     */
    static void removeAds(MainActivity main) throws Exception {
        // Each PaymentTest helper returns the dialog now shown, and the next helper takes that
        // dialog. The casts rely on removeAds giving an IabDialog and gateways giving an
        // IabGatewaysDialog.
        DialogFragment dialog = PaymentTest.removeAds(main);
        System.out.println("== remove ads:" + texts(dialog.getDialog().getWindow().getDecorView()));
        dialog = PaymentTest.gateways(main, (IabDialog) dialog);
        System.out.println("== gateways:" + texts(dialog.getDialog().getWindow().getDecorView()));
        dialog = PaymentTest.payWith(main, (IabGatewaysDialog) dialog, "Bitcoin");
        System.out.println("== crypto payment:" + texts(dialog.getDialog().getWindow().getDecorView()));
    }

    /**
     * Geotracking's start step again, now that the backend is up, on a device below Android 9 (the
     * ones it tracks): its config comes through the governor and its start event reaches the backend.
     */
    static void geotracking() throws Exception {
        // Keeps the runner's SDK level so it can be put back at the end; ReflectionHelpers writes
        // the static final field.
        int sdk = android.os.Build.VERSION.SDK_INT;
        // 27 is Android 8.1, one below Android 9 (level 28).
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 27);
        // Initialising again under the lowered level runs the start step, now with the backend up.
        com.valrovel.liveflix.utils2.MobiburnUtils.initialize((Application) RuntimeEnvironment.getApplication());
        // Polls through GeotrackingTest's helper until the backend holds the start event.
        com.sylano.GeotrackingTest.waitFor(() -> com.sylano.GeotrackingTest.startEvent() != null);
        System.out.println("== geotracking: start event " + com.sylano.GeotrackingTest.startEvent() + " on the backend");
        // Later steps run under the runner's level again.
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
    }

    /**
     * Taps a stream of the catalogue, plays it in the player, then casts it to the stand-in device.
     */
    static void play(MainActivity main) throws Exception {
        // tapStream taps the catalogue row and returns the action sheet it opens; the sheet's
        // media link is printed with its texts.
        ActionsBottomSheet sheet = PlayTest.tapStream(main, "Sports One");
        System.out.println("== action sheet for " + sheet.getMedia().link + ":" + texts(sheet.getDialog().getWindow().getDecorView()));
        PlayTest.tapAction(sheet, "Play");
        // Play only queues the player's intent, so the player is built from that intent here.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Lets the looper run until the video view reports it is playing; the printout then reads
        // its media, backend and position.
        AppRule.waitFor(player.getVideoView()::isPlaying);
        System.out.println("== player: " + player.stream.name + " playing " + player.getVideoView().getMedia().link
                + " on " + player.getVideoView().getBackend() + ", at " + player.getVideoView().getCurrentPosition() + " ms");
        player.finish();

        CastContext.connectDevice(main);
        PlayTest.tapAction(PlayTest.tapStream(main, "News 24"), "Cast");
        // The remote client has media info only once the cast load has gone through.
        AppRule.waitFor(() -> CastHelper.getRemoteMediaClient(main).getMediaInfo() != null);
        Intent controls;
        // Drains started intents until one names CastControlsActivity, skipping others queued
        // before it. If none does, getNextStartedActivity returns null and the loop throws a
        // NullPointerException.
        while (!(controls = shadowOf(main).getNextStartedActivity()).getComponent().getClassName().equals(CastControlsActivity.class.getName())) {
        }
        Activity screen = Robolectric.buildActivity(CastControlsActivity.class, controls).setup().get();
        System.out.println("== cast controls:" + texts(screen));
    }

    /**
     * Records a stream of the catalogue for a few seconds from its action sheet, stops it on the
     * recordings screen, and prints that screen and the library with the new video.
     */
    static void record(MainActivity main) throws Exception {
        // The favourites screen is still shown from the step before, so Home is opened through the
        // drawer first.
        toggleDrawer(main);
        click(main, "Home");
        HomeTest.waitForText(main, "Music Hits");
        PlayTest.tapAction(PlayTest.tapStream(main, "Music Hits"), "Record");
        // Starts the recorder service that the Record action queued, and returns it.
        RecorderService service = RecordTest.runRecorder();
        // The row for the recording is found later by this file name.
        AppRule.waitFor(() -> !service.getRecordings().isEmpty());
        String name = service.getRecordings().iterator().next().getFile().getName();
        // Sleeps on the wall clock rather than the looper's, so the recording runs about three
        // seconds.
        Thread.sleep(3000);
        toggleDrawer(main);
        click(main, "Recordings in progress");
        View screen = PlayTest.shownFragment(main, RecordingsFragment.class).getView();
        HomeTest.waitForText(main, name);
        System.out.println("== recordings in progress:" + texts(screen));
        // Tapping the row opens its menu, and RecordTest.menu picks Stop there.
        click(main, name);
        RecordTest.menu("Stop");
        // Starts the recorder again for what Stop queued, then the media scanner service.
        RecordTest.runRecorder();
        RecordTest.runService(MediaScannerService.class);
        View videos = RecordTest.openVideos(main).getView();
        // The library lists the video without its extension, for example "a.mp4" shows as "a".
        HomeTest.waitForText(main, name.replace(".mp4", ""));
        System.out.println("== recorded videos:" + texts(videos));
    }

    /**
     * Runs the services the app started, as Android would, and prints the notifications they
     * post.
     */
    static void runServices() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        startServices();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long end = System.currentTimeMillis() + 5000;
        // Waits at most 5 s of wall time; if no notification appears, nothing is printed and no
        // failure is raised.
        while (shadowOf(manager).getAllNotifications().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("== notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    /**
     * Starts each service the app asked for, as Android would.
     */
    static void startServices() throws Exception {
        Intent intent;
        // getNextStartedService hands out each queued start once, so the loop ends when none are
        // left. Services queued by one being started are picked up on the next pass.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("== service: " + intent.getComponent().getShortClassName() + " " + intent.getAction());
            // asSubclass throws ClassCastException if the named component is not a Service.
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            // Flags 0 and start id 1, on a new instance of each service.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /**
     * Taps the toolbar's navigation button, which opens or closes the drawer.
     */
    static void toggleDrawer(MainActivity activity) {
        // Returns the first ImageButton found depth-first in the toolbar, which is used as its
        // navigation button.
        find(activity.getToolbar(), android.widget.ImageButton.class).performClick();
    }

    /**
     * Taps the row that shows the text.
     */
    static void click(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        // Climbs from the label to the first clickable ancestor, because the row takes the tap. If
        // the text is not found or no ancestor is clickable, performClick throws a
        // NullPointerException.
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View findText(View view, String text) {
        // A view that is invisible or gone hides all its children too, so text in a closed drawer
        // is not matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters, so styled text matches a plain String with the same
        // letters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in index order and the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> T find(View view, Class<T> type) {
        // The root itself is checked before its children.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static String texts(View view) {
        StringBuilder builder = new StringBuilder();
        collect(view, builder);
        return builder.toString();
    }

    private static void collect(View view, StringBuilder builder) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, and each other one adds " [text]"; labels "A" then "B" give
        // " [A] [B]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            builder.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), builder);
            }
        }
    }

    static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // If the root has not been laid out, its size is 0, and the 1 px minimum still gives
        // createBitmap a valid size (a 1x1 image).
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
