/*
 * Feeds StatsFragment's spinners. The chosen position indexes the fragment's matching array, and
 * the name and index are stored on the fragment before the stats load runs.
 */
package app.scoring;

import android.view.View;
import android.widget.AdapterView;

/** StatsFragment's spinners: kind 0 chooses the player, kind 1 the match (or "Career Stats"). */
public final class SpinnerItemListener2 implements AdapterView.OnItemSelectedListener {
    public final StatsFragment fragment;
    public final int kind;

    public SpinnerItemListener2(StatsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                // position must line up with playerNames, so that array has to list the spinner's
                // items in the same order.
                fragment.playerName = fragment.playerNames[position];
                fragment.playerIndex = position;
                fragment.loadPlayerStats(fragment.playerName);
                break;
            case 1:
                // Same rule for statNames; the chosen entry is kept in selectedPlayer.
                fragment.selectedPlayer = fragment.statNames[position];
                fragment.statIndex = position;
                fragment.loadStats(fragment.selectedPlayer);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
