package app.scoring;

import android.media.AudioManager;

import com.telmerex.www.tennis.MusicService;

/**
 * MusicService's audio focus: kind 0 listens on the focus request of Android 8 and later, kind 1 on the
 * older request. Losing the focus pauses the player (a lasting loss also drops the focus, so the next play
 * asks again); getting it back resumes a paused player.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final MusicService service;
    public final int kind;

    public AudioFocusListener(MusicService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                service.hasAudioFocus = Boolean.FALSE;
                // Only kind 1 clears audioFocusGranted, so its next play asks for the focus again.
                if (kind == 1) {
                    service.audioFocusGranted = false;
                }
                service.pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            // A short loss, including one that allows ducking, pauses but keeps the focus, so the
            // GAIN that follows resumes.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                service.pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // Only a player in state 2 resumes; a gain leaves any other state as it is.
                if (service.playerState == 2) {
                    service.start();
                }
                break;
            default:
                break;
        }
    }
}
