package com.telmerex.www.tennis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the Pause action of the player's notification and pauses the running MusicService. */
public class broadc extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (MusicService.instance != null) {
            MusicService.instance.pausePlayback();
        }
    }
}
