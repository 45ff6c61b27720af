package app.scoring;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.MediaController;

/**
 * Gestures on the radio screen's video surface: a tap shows the player's controls (play/pause and the seek
 * bar of a MediaController driving MusicService) over the video.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final RadioFragment fragment;

    public GestureListener(RadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning true from onDown lets the detector go on to report the tap. With false, the
        // rest of the gesture is dropped.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (fragment.musicService == null) {
            // Before the service is bound there is nothing to control, so the tap is left
            // unhandled.
            return false;
        }
        // The controller is created on the first tap after binding and reused after that.
        if (fragment.mediaController == null) {
            fragment.mediaController = new MediaController(fragment.activity);
            fragment.mediaController.setMediaPlayer(fragment.musicService);
            fragment.mediaController.setAnchorView(fragment.surfaceView);
        }
        fragment.mediaController.show();
        return true;
    }
}
