package app.scoring;

import android.content.DialogInterface;

/** The "ok" / "Cancel" / "No" button of the app's dialogs: it closes the dialog. The kind tells the callers apart. */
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
