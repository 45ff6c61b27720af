/*
 * Turns a confirm dialog's yes into a save: the kind picks which fragment the owner is cast to
 * before its saveComments runs.
 */
package app.scoring;

import android.content.DialogInterface;

import com.telmerex.www.tennis.ui.slideshow.SlideshowFragment;

/**
 * The "yes" button of a confirm dialog: kind 1 saves StatsFragment's review comments, kind 2
 * SlideshowFragment's.
 */
public final class ConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;

    public ConfirmListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any kind other than 1 or 2 does nothing, and the owner must be the fragment its kind
        // names, or the cast throws ClassCastException.
        switch (kind) {
            case 1:
                ((StatsFragment) owner).saveComments();
                break;
            case 2:
                ((SlideshowFragment) owner).saveComments();
                break;
        }
    }
}
