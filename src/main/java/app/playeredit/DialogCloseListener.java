package app.playeredit;

import android.content.DialogInterface;

/**
 * The "ok" or "Cancel" button of the player-edit screen's dialogs: it only closes the dialog. The
 * code tells the dialogs apart (0 help, 1 date, 2 time).
 */
public final class DialogCloseListener implements DialogInterface.OnClickListener {
    public final int code;

    public DialogCloseListener(final int code) {
        this.code = code;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Every code does the same here; the code is never read.
        dialogInterface.dismiss();
    }
}
