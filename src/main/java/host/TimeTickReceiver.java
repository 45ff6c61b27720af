package host;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.scoring.MatchScreen;

import com.telmerex.www.tennis.ui.home.HomeFragment;

import com.telmerex.www.tbltennisfree.R;

import java.util.Locale;

/**
 * The match clock of a scoring screen: registered for ACTION_TIME_TICK, it adds the minute that
 * passed to the match time while a match runs and is not paused, and shows it. Kind 2: MatchScreen
 * (elapsedSeconds, stats[136], match_time); kind 3: HomeFragment (elapsedSeconds, scoreData[136],
 * match_time).
 */
public final class TimeTickReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public TimeTickReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // ACTION_TIME_TICK arrives once a minute, hence the +60 on each tick. For example, 125 s
        // becomes 185 s and shows "3:05". Kinds other than 2 and 3 do nothing.
        switch (kind) {
            case 2: {
                MatchScreen screen = (MatchScreen) owner;
                if (screen.dirty && !screen.isLocked) {
                    screen.elapsedSeconds += 60;
                    // Stored as text in slot 136, so the array needs at least 137 entries.
                    screen.stats[136] = String.valueOf(screen.elapsedSeconds);
                    ((TextView) screen.rootView.findViewById(R.id.match_time)).setText(String.format(Locale.US,
                            "%d:%02d", screen.elapsedSeconds / 60, screen.elapsedSeconds % 60));
                }
                break;
            }
            case 3: {
                HomeFragment home = (HomeFragment) owner;
                if (home.autoAdvance && !home.isPaused) {
                    home.elapsedSeconds += 60;
                    home.scoreData[136] = String.valueOf(home.elapsedSeconds);
                    ((TextView) home.scrollView.findViewById(R.id.match_time)).setText(String.format(Locale.US,
                            "%d:%02d", home.elapsedSeconds / 60, home.elapsedSeconds % 60));
                }
                break;
            }
        }
    }
}
