package app.dialog;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Button;

import com.telmerex.www.tbltennisfree.R;
import com.telmerex.www.tennis.ui.home.HomeFragment;

/**
 * The "yes" / "ok" button of two home-screen dialogs. Kind 0 answers "Delete inplay match ?": the
 * match in play is deleted and the screen reset. Kind 1 is OK on the competition list: the chosen
 * competition match ("comp - matchno : players", kept in comp_idz) is started under its own match
 * number, with its own players.
 */
public final class PositiveListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;
    public final int kind;

    public PositiveListener(final HomeFragment fragment, final int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final HomeFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.hasInPlayMatches();
                fragment.resetMatch();
                break;
            case 1:
                // Without a chosen match nothing starts, but the dialog still closes below.
                if (fragment.comp_idz != null && fragment.comp_idz.contains(" - ")) {
                    // The match number sits between " - " and " : ": "Cup - 12 : A v B" gives
                    // "12", which is trimmed before it is parsed.
                    final String matchNo = fragment.comp_idz.split(" - ")[1].split(" : ")[0].trim();
                    final Button startButton = fragment.scrollView.findViewById(R.id.btn_start);
                    // The same preparation as the Play button.
                    fragment.loadGameType();
                    fragment.loadSettings();
                    fragment.loadPlayers();
                    // The match's own players from its rows, team one first: singles fills players 1 and 3.
                    try (Cursor c = fragment.database.getReadableDatabase().rawQuery("select pautoid, displayname, gametype from tblmatches"
                            + " join tblusernames on userkey = pautoid where matchno = ? order by teamno, autoid", new String[]{matchNo})) {
                        for (int i = 0; c.moveToNext(); i++) {
                            // Row i goes to index 2 * i * (2 - gametype). With gametype 1, rows 0
                            // and 1 land at 0 and 2, and their names at 1 and 3.
                            fragment.labelNames[2 * i * (2 - c.getInt(2))] = c.getString(0);
                            fragment.labelNames[2 * i * (2 - c.getInt(2)) + 1] = c.getString(1);
                            // Slot 8 ends with the gametype of the last row, and matchType is
                            // parsed from it.
                            fragment.labelNames[8] = c.getString(2);
                        }
                    }
                    fragment.matchType = Integer.parseInt(fragment.labelNames[8]);
                    // The start button becomes the pause icon only when startMatch reports that
                    // the match began.
                    if (fragment.startMatch(Boolean.TRUE, Integer.parseInt(matchNo))) {
                        fragment.autoAdvance = true;
                        fragment.isPaused = Boolean.FALSE;
                        startButton.setBackgroundResource(R.drawable.pause2);
                        startButton.setText("");
                    }
                }
                break;
            default:
                break;
        }
        // Closed for every kind, including when nothing was started.
        dialog.dismiss();
    }
}
