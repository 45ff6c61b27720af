package app.scoring;

import android.view.View;
import android.widget.CheckBox;

import com.telmerex.www.tbltennisfree.R;

/**
 * The buttons of the settings screen. kind 0 (the two save buttons) saves every setting and says
 * so; kind 1 (the three check boxes) saves the box that was clicked.
 */
public final class ButtonClickListener2 implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int kind;

    public ButtonClickListener2(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The save buttons return here, and their view is never read.
        if (kind == 0) {
            fragment.saveAll();
            fragment.savedText.setText("Settings saved");
            return;
        }
        // saveCheckBox's actions: 0 the per-sport tie-break or non-PAR box, 1 the final-set box, 2 letters
        int id = view.getId();
        // Any id other than the first two maps to 2, so a new check box would be saved as the
        // letters box.
        int action = id == R.id.chk_tie_break_per_set ? 0 : id == R.id.chk_games_break_final_set ? 1 : 2;
        fragment.saveCheckBox(action, (CheckBox) view);
    }
}
