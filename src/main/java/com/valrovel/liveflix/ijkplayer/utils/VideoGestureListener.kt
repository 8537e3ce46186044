/*
 * Turns touch and mouse input on a video view into player controls. A tap toggles the media
 * controls, a double tap switches the aspect ratio, and a drag seeks, changes volume or changes
 * window brightness. The mouse wheel changes volume. onTouch sends each event to a GestureDetector
 * that calls back into this object. On the first scroll of a drag, that drag's axis and screen
 * side are fixed. The brightness, volume and seek target are captured as fields and are reset when
 * the finger lifts. A seek is committed only at that point.
 */
package com.valrovel.liveflix.ijkplayer.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.Window
import com.valrovel.liveflix.ui.MouseWheel
import com.valrovel.liveflix.widgets.IjkVideoView

open class VideoGestureListener(protected val activity: Activity, protected val videoView: IjkVideoView) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener, MouseWheel.Listener {

    private val audioManager by lazy {
        activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private val gestureDetector by lazy {
        GestureDetector(activity, this)
    }


    /**
     * Set on each down event so that only the first scroll of a drag decides its mode; later
     * scroll events reuse horizontalScroll and rightSideTouch.
     */
    private var firstTouch = false
    private var horizontalScroll = false
    private var rightSideTouch = false
    /**
     * A value of -1 means no snapshot has been taken for the current drag. Scroll percentages are
     * measured from the drag's start point, so each is applied to this starting value rather than
     * added up.
     */
    private var brightness = -1f
    private var position = -1
    private var volume = -1

    private val screenWidth: Int
        get() = activity.resources.displayMetrics.widthPixels

    private val window: Window
        get() = activity.window


    private val screenBrightness
        get() = window.attributes.screenBrightness

    /**
     * A non-positive window brightness means no override is set, so 0.5 is assumed. The floor of
     * 0.01 keeps the result from being zero.
     */
    val currentBrightness
        get() = Math.max(0.01f, screenBrightness.takeIf { it > 0 } ?: 0.5f)

    val currentPosition
        get() = videoView.currentPosition

    val duration
        get() = videoView.duration

    val currentVolume
        get() = Math.max(0, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))

    val maxVolume
        get() = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)


    override fun onDoubleTap(e: MotionEvent): Boolean {
        videoView.toggleAspectRatio()
        return true
    }

    override fun onDown(e: MotionEvent): Boolean {
        firstTouch = true
        return super.onDown(e)
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        e1 ?: return false
        val inputType = e2.getToolType(0)

        if (firstTouch) {
            parseFirstTouch(e1.x, distanceX, distanceY)
        }

        // Measured from e1, the drag's first down event. Dragging up 100 px on a 1000 px tall view
        // gives percentY 0.1, which moves brightness from 0.5 to 0.6.
        val percentX = (e1.x - e2.x) / videoView.width
        val percentY = (e1.y - e2.y) / videoView.height

        when {
            horizontalScroll -> onProgressSlide(-percentX, inputType)
            rightSideTouch -> onVolumeSlide(percentY, inputType)
            else -> onBrightnessSlide(percentY, inputType)
        }

        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val inputType = e.getToolType(0)

        onSingleTapUp(e, inputType)

        return true
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (gestureDetector.onTouchEvent(event)) {
            return true
        } else {
            // An ACTION_UP that the detector did not consume ends the drag and commits any pending
            // seek.
            val motionEvent = event.action and MotionEvent.ACTION_MASK

            if (motionEvent == MotionEvent.ACTION_UP) {
                onEndGesture()
            }

            return false
        }
    }

    /**
     * Relative to the live volume, not to a drag snapshot.
     */
    override fun onMouseWheelEvent(event: MotionEvent, scroll: Float) = onChangeVolume(scroll / 20f, currentVolume)

    fun onGenericMotionEvent(event: MotionEvent) = MouseWheel.onGenericMotionEvent(event, this)


    protected open fun onSingleTapUp(e: MotionEvent, type: Int) = videoView.toggleMediaControlsVisiblity()

    protected open fun onBrightnessSlide(percent: Float, type: Int) {
        if (brightness < 0) {
            brightness = currentBrightness
        }

        onChangeBrightness(percent, brightness)
    }

    protected open fun onChangeBrightness(percent: Float, from: Float) {
        // The window attributes are copied, changed and assigned back, so the window applies the
        // new brightness. The value is clamped to 0.01–1.
        window.attributes = window.attributes.apply { screenBrightness = minMax(from + percent, 1f, 0.01f) }
    }

    protected open fun onChangeVolume(percent: Float, from: Int) {
        val index = minMax((percent * maxVolume).toInt() + from, maxVolume, 0)
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0)
    }

    protected open fun onProgressSlide(progress: Float, type: Int) {
        // Mouse drags seek in the opposite direction
        val p = if (type == 3) -progress else progress
        // The step is capped at 100000 and at the time remaining. With 600000 duration, 100000
        // current and p 0.2, the step is 20000, so the target becomes 120000.
        val deltaPosition = (p * Math.min(100000, duration - currentPosition)).toInt()
        // Only records the target. onEndGesture performs the seek.
        position = minMax(currentPosition + deltaPosition, duration, 0)
    }

    protected open fun onVolumeSlide(percent: Float, type: Int) {
        if (volume < 0) {
            volume = currentVolume
        }

        onChangeVolume(percent, volume)
    }

    protected open fun onEndGesture() {
        if (position >= 0) videoView.seekTo(position)
        brightness = -1f
        position = -1
        volume = -1
    }


    private fun parseFirstTouch(oldX: Float, distanceX: Float, distanceY: Float) {
        firstTouch = false
        // A drag with equal horizontal and vertical movement counts as horizontal.
        horizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY)
        // Compares against the screen width, not the view width.
        rightSideTouch = oldX > screenWidth * 0.5f
    }


    /**
     * Clamps value with the third argument as the floor and the second as the ceiling, so
     * minMax(20, 15, 0) gives 15.
     */
    private fun minMax(value: Int, min: Int, max: Int) = Math.max(Math.min(value, min), max)

    private fun minMax(value: Float, min: Float, max: Float) = Math.max(Math.min(value, min), max)
}
