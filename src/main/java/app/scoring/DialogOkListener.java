package app.scoring;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Button;

import com.telmerex.www.tbltennisfree.R;

/**
 * The yes or ok button of MatchScreen's dialogs. Kind 0 answers "Delete inplay match ?": the match in
 * play is deleted and the screen reset. Kind 1 is the ok of the competition list: the match chosen
 * there (its row, "comp - matchno : players", kept in lastError) is started under its match number,
 * with its own players.
 */
public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final MatchScreen screen;
    public final int kind;

    public DialogOkListener(MatchScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                screen.deleteInplayMatch();
                screen.resetMatch();
                break;
            case 1: {
                // lastError must hold " - " followed by a number, or the split or the parse
                // throws. "Cup - 12 : A v B" gives 12.
                int matchNo = Integer.parseInt(screen.lastError.split(" - ")[1].split(" : ")[0]);
                Button button = screen.rootView.findViewById(R.id.btn_start);
                screen.loadMatchSettings();
                screen.loadSettings();
                // The match's own players from its rows, team one first: singles fills players 1 and 3.
                try (Cursor c = screen.database.getReadableDatabase().rawQuery("select pautoid, displayname, gametype from tblmatches"
                        + " join tblusernames on userkey = pautoid where matchno = ? order by teamno, autoid", new String[]{String.valueOf(matchNo)})) {
                    for (int i = 0; c.moveToNext(); i++) {
                        // Row i goes to index 2 * i * (2 - gametype). With gametype 1, rows 0 and
                        // 1 land at 0 and 2, and their names at 1 and 3.
                        screen.labels[2 * i * (2 - c.getInt(2))] = c.getString(0);
                        screen.labels[2 * i * (2 - c.getInt(2)) + 1] = c.getString(1);
                        // Slot 8 ends with the last row's gametype, which gameMode is parsed from.
                        screen.labels[8] = c.getString(2);
                    }
                }
                screen.gameMode = Integer.parseInt(screen.labels[8]);
                // The button becomes the pause icon only when startGame reports that the game
                // began.
                if (screen.startGame(true, matchNo)) {
                    screen.dirty = true;
                    screen.isLocked = false;
                    button.setBackgroundResource(R.drawable.pause2);
                    button.setText("");
                }
                break;
            }
        }
    }
}
