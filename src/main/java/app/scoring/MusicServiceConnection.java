package app.scoring;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The project's own service connection, one kind per owner: 1 RadioFragment, bound to MusicService. Once
 * connected the screen holds the service; with auto-start set it plays the station played last (by its title),
 * or else the first of the list.
 */
public final class MusicServiceConnection implements ServiceConnection {
    public final int kind;
    public final Object owner;

    public MusicServiceConnection(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (kind == 1) {
            RadioFragment radio = (RadioFragment) owner;
            // This cast requires MusicService's binder to be a LocalBinder; any other binder
            // throws ClassCastException.
            radio.musicService = ((LocalBinder) binder).service;
            radio.isBound = true;
            if (radio.autoStart == 1 && radio.adapter != null && radio.adapter.items.size() > 0) {
                int position = 0;
                // There is no break, so when several titles match, the last one wins. With no
                // match, position stays 0, the first station.
                for (int i = 0; i < radio.adapter.items.size(); i++) {
                    // The title is the text before the first "^" of an item.
                    if (radio.adapter.items.get(i).toString().split("\\^")[0].equals(radio.currentTitle)) {
                        position = i;
                    }
                }
                radio.playStation(position, radio.adapter.getRowId(position));
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the flag is cleared; musicService keeps its last value.
        if (kind == 1) {
            ((RadioFragment) owner).isBound = false;
        }
    }
}
