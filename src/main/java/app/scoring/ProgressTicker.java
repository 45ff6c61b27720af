package app.scoring;

import android.view.View;

import com.telmerex.www.tennis.MusicService;

/**
 * The project's own repeating task, one kind per owner: 3 is RadioFragment's progress ticker. Each second it
 * shows the elapsed and total time and the seek bar's percentage, redraws the state icons, shows a video on
 * the screen's surface, and stops a station that is still connecting after the connect time-out.
 */
public final class ProgressTicker implements Runnable {
    public final int kind;
    public final Object owner;

    public ProgressTicker(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Other kinds return without posting again, so nothing repeats.
        if (kind != 3) {
            return;
        }
        RadioFragment radio = (RadioFragment) owner;
        MusicService service = radio.musicService;
        // With no service, the ticker stops until it is posted again.
        if (service == null) {
            return;
        }
        // the seconds spent connecting (state 4) this time
        radio.tickerCount = service.playerState == 4 ? radio.tickerCount + 1 : 0;
        // For example, a connectDuration of 15000 stops playback on the 15th tick in a row in
        // state 4. Any other state resets the count.
        if (radio.tickerCount * 1000 >= radio.connectDuration) {
            service.stopPlayback();
            radio.showIssue("Connection time out .. check url/internet");
        }
        radio.refreshPlayerState();
        int position = service.getCurrentPosition();
        radio.songCurrentTime.setText(TennisDbHelper.formatDuration(position));
        // A negative (unknown) duration shows as 0.
        radio.songTotalTime.setText(TennisDbHelper.formatDuration(Math.max(service.durationMs, 0)));
        if (service.durationMs > 0) {
            // The fraction passed is elapsed over total, e.g. 30000 / 120000 = 0.25.
            radio.seekBar.setProgress((int) TennisDbHelper.toPercent((double) position / service.durationMs));
        }
        if (service.hasVideo && service.mediaPlayer != null) {
            radio.surfaceView.setVisibility(View.VISIBLE);
            // The display is set only once the surface exists.
            if (radio.surfaceReady) {
                service.mediaPlayer.setDisplay(radio.surfaceHolder);
            }
            radio.adjustVideoLayout();
        }
        // The ticker reposts itself every 1000 ms; stopping it needs removeCallbacks on the same
        // handler.
        radio.handler.postDelayed(this, 1000);
    }
}
