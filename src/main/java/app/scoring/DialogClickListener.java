package app.scoring;

import android.content.DialogInterface;

/**
 * The "ok" or "Cancel" button of the app's information and picker dialogs: it only closes the
 * dialog. The code tells the dialogs apart.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int code;

    public DialogClickListener(final int code) {
        this.code = code;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
