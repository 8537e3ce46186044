/* Stand-in for ijkplayer's media controller widget (the fork the app carries; not served here): a
   FrameLayout holding the view makeControllerView() builds (looked up in it by id name: "pause",
   "mediacontroller_progress", "time", "time_current"). show() adds it over the anchor view (into the
   anchor's parent) together with the support action bar, hides it again after the timeout, and keeps
   the play/pause button and the progress in step with the player. */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController.MediaPlayerControl;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.util.Locale;

public class IjkMediaController extends FrameLayout {
    private static final int DEFAULT_TIMEOUT = 3000;

    private final Runnable fadeOut = this::hide;
    private final Runnable showProgress = new Runnable() {
        @Override
        public void run() {
            long position = setProgress();
            if (!dragging && showing && player != null && player.isPlaying()) postDelayed(this, 1000 - position % 1000);
        }
    };
    private MediaPlayerControl player;
    private ActionBar actionBar;
    private View anchor;
    private ImageButton pauseButton;
    private SeekBar progress;
    private TextView endTime;
    private TextView currentTime;
    private boolean showing;
    private boolean dragging;

    public IjkMediaController(Context context) {
        super(context);
        setFocusable(true);
    }

    public void setSupportActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updatePausePlay();
    }

    public void setAnchorView(View view) {
        if (showing) hide();
        anchor = view;
        removeAllViews();
        pauseButton = null;
        progress = null;
        endTime = currentTime = null;
        if (view == null) return;
        View root = makeControllerView();
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (pauseButton == null) pauseButton = find(root, "pause");
        if (progress == null) progress = find(root, "mediacontroller_progress");
        if (endTime == null) endTime = find(root, "time");
        if (currentTime == null) currentTime = find(root, "time_current");
        if (pauseButton != null) pauseButton.setOnClickListener(v -> {
            doPauseResume();
            show(DEFAULT_TIMEOUT);
        });
        if (progress != null) {
            progress.setMax(1000);
            progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    show(3600000);
                    dragging = true;
                    removeCallbacks(showProgress);
                }

                @Override
                public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                    if (!fromUser || player == null) return;
                    long position = (long) player.getDuration() * value / 1000L;
                    player.seekTo((int) position);
                    if (currentTime != null) currentTime.setText(format(position));
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    dragging = false;
                    setProgress();
                    updatePausePlay();
                    show(DEFAULT_TIMEOUT);
                }
            });
        }
    }

    /** The default controller: a play/pause button and a progress bar. */
    protected View makeControllerView() {
        LinearLayout bar = new LinearLayout(getContext());
        pauseButton = new ImageButton(getContext());
        progress = new SeekBar(getContext());
        bar.addView(pauseButton);
        bar.addView(progress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return bar;
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    public void show(int timeout) {
        if (!showing && anchor != null && anchor.getParent() instanceof ViewGroup) {
            setProgress();
            ((ViewGroup) anchor.getParent()).addView(this);
            if (pauseButton != null) pauseButton.requestFocus();
            if (actionBar != null) actionBar.show();
            showing = true;
        }
        updatePausePlay();
        post(showProgress);
        removeCallbacks(fadeOut);
        if (timeout != 0) postDelayed(fadeOut, timeout);
    }

    public void hide() {
        if (!showing) return;
        removeCallbacks(showProgress);
        removeCallbacks(fadeOut);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (actionBar != null) actionBar.hide();
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean down = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (down) {
                doPauseResume();
                show(DEFAULT_TIMEOUT);
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (down) hide();
            return true;
        }
        show(DEFAULT_TIMEOUT);
        return super.dispatchKeyEvent(event);
    }

    protected void updatePausePlay(boolean playing, ImageButton button) {
        button.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void updatePausePlay() {
        if (player != null && pauseButton != null) updatePausePlay(player.isPlaying(), pauseButton);
    }

    private void doPauseResume() {
        if (player == null) return;
        if (player.isPlaying()) player.pause();
        else player.start();
        updatePausePlay();
    }

    private long setProgress() {
        if (player == null || dragging) return 0;
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (progress != null) {
            progress.setProgress(duration > 0 ? (int) (1000L * position / duration) : 0);
            progress.setSecondaryProgress(player.getBufferPercentage() * 10);
        }
        if (endTime != null) endTime.setText(format(duration));
        if (currentTime != null) currentTime.setText(format(position));
        return position;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(View root, String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (T) root.findViewById(id);
    }

    private static String format(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        long hours = seconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
