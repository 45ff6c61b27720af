package app.ui.listeners;

import android.content.DialogInterface;

/**
 * The "No" button of the player screens' confirm dialog: the action named by id is not run, and
 * the dialog closes. Mode 0 is the add-player screen, 1 the player-edit screen.
 */
public final class ConfirmListener implements DialogInterface.OnClickListener {
    public final Integer id;
    public final int mode;

    public ConfirmListener(final Integer id, final int mode) {
        this.id = id;
        this.mode = mode;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // No runs only this line: onClick reads neither id nor mode, so the pending action is
        // dropped.
        dialogInterface.dismiss();
    }
}
