package settings;

import android.view.View;
import android.widget.CheckBox;

import com.telmerex.www.tennis.ui.gallery.GalleryFragment;

/**
 * The buttons of the gallery settings screen. kind 0 and 1 (the two save buttons) save every
 * setting and say so; 2 to 4 save the check box clicked: the tie-break or non-PAR box, the
 * final-set box and letters or images (saveCheckBox actions 0 to 2).
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final GalleryFragment fragment;
    public final int kind;

    public ButtonClickListener(GalleryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 take this branch, and so does any negative kind.
        if (kind < 2) {
            fragment.populateViews();
            fragment.savedLabel.setText("Settings saved");
        } else {
            // Kind 2 maps to action 0, 3 to 1 and 4 to 2. The clicked view must be a CheckBox, or
            // the cast throws.
            fragment.saveCheckBox(kind - 2, (CheckBox) view);
        }
    }
}
