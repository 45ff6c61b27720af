package app.scoring;

import android.content.DialogInterface;

/**
 * The ok or cancel button of a dialog that has nothing to save: it closes the dialog. The kind
 * tells the dialogs apart (18 the settings help, 15 the statistics help, 7 a "no" answer, ...).
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The same for every kind; kind is never read here.
        dialog.dismiss();
    }
}
