/*
 * Builds the player screen in onCreate. It injects the extras, registers the activity as the video
 * view's prepared, error and completion listener, attaches a media controller and the gesture
 * listener, and then plays whatever getMedia returns. Subclasses supply only the media.
 * restartPlayback and toggleAspectRatio are the entry points other code calls.
 */
package com.valrovel.liveflix.activities.player;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.f2prateek.dart.Dart;
import com.valrovel.liveflix.ijkplayer.utils.VideoGestureListener;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.s.R;
import com.valrovel.liveflix.ui.MediaController;
import com.valrovel.liveflix.widgets.IjkVideoView;

import pw.ioob.scrappy.models.PyMedia;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays the media of a stream (extras "media" and "stream") full screen, with the media controller
 * and the gestures of VideoGestureListener. It closes when playback ends or fails.
 */
public abstract class BasePlayerActivity extends AppCompatActivity implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener {

    /**
     * Assigned directly by the extra injector in the same package, so it cannot be private.
     */
    public Streem stream;

    protected IjkVideoView videoView;
    protected MediaController mediaController;
    private VideoGestureListener gestureListener;

    protected abstract PyMedia getMedia();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setTitle below, which reads stream.name; a missing "stream" extra throws
        // here.
        Dart.inject(this);
        setContentView(R.layout.activity_player);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(stream.name);

        videoView = findViewById(R.id.videoView);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);

        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);

        gestureListener = new VideoGestureListener(this, videoView);
        videoView.setOnTouchListener(gestureListener);

        startPlayback();
    }

    public IjkVideoView getVideoView() {
        return videoView;
    }

    protected void startPlayback() {
        // getMedia is asked again on every start, so a restart plays whatever the subclass returns
        // at that moment.
        videoView.setMedia(getMedia());
        videoView.start();
    }

    public void restartPlayback() {
        // Stops the current player first, so the media is set on a stopped view.
        videoView.stopPlayback();
        startPlayback();
    }

    public void toggleAspectRatio() {
        videoView.toggleAspectRatio();
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        mediaController.show();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled; the user gets a toast and the screen closes.
        Toast.makeText(this, R.string.playback_error, Toast.LENGTH_LONG).show();
        finish();
        return true;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        finish();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Generic motion events go to the gesture listener first; only those it does not consume
        // reach the default handling.
        return gestureListener.onGenericMotionEvent(event) || super.onGenericMotionEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the controller and stops the player so neither keeps running after the activity
        // is gone.
        mediaController.destroy();
        videoView.stopPlayback();
    }
}
