package app.scoring;

import android.content.DialogInterface;

/** "Yes" to "Game in Progress, Delete Game to Proceed ?": deletes the saved games in progress and opens the start dialog. */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final GameActivity owner;
    public final int kind;

    public CancelDialogListener(GameActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each entry is a table name; the empty where clause deletes all of its rows.
        for (Object table : owner.activeGames) {
            owner.database.deleteRows((String) table, "", null);
        }
        // Emptied so that no table stays recorded for the next game. The kind is not read.
        owner.activeGames.clear();
        owner.showStartDialog();
    }
}
