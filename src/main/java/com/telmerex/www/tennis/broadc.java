package com.telmerex.www.tennis;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the Pause action of the player's notification, pauses the running MusicService and stores where it
 * paused (currposition, as the radio screen's Pause does), so that Play resumes from there.
 */
public class broadc extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Null while no service is running; then the broadcast changes nothing.
        MusicService service = MusicService.instance;
        // The position is stored only when pausePlayback returns true. It is saved as valuetxt of
        // the tbl_settings row whose settingname is currposition.
        if (service != null && service.pausePlayback()) {
            ContentValues values = new ContentValues();
            values.put("valuetxt", service.getCurrentPosition());
            service.dbHelper.updateRows("tbl_settings", values, "settingname = ? ", new String[]{"currposition"});
        }
    }
}
