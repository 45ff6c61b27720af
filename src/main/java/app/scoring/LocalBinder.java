package app.scoring;

import android.os.Binder;

import com.telmerex.www.tennis.MusicService;

/** What MusicService hands to the screens that bind to it: the service itself. */
public final class LocalBinder extends Binder {
    /**
     * Bound screens cast the received IBinder to this class to reach the service.
     */
    public final MusicService service;

    public LocalBinder(MusicService service) {
        this.service = service;
    }
}
