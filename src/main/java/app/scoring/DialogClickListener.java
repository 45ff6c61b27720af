package app.scoring;

import android.content.DialogInterface;

/**
 * The "ok", "No" and "Cancel" button of the app's dialogs: it closes the dialog. The kind tells
 * the dialogs apart; every kind dismisses.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
