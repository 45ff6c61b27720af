package app.scoring;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmerex.www.tbltennisfree.R;

import java.util.Locale;

/**
 * The spinners of the settings screen. kind 0 saves the points in a game, 1 (the sport) shows the
 * controls of the chosen sport and hides the others, 2 saves singles or doubles by position and 3
 * saves the sets in a match.
 */
public final class SpinnerSelectionListener2 implements AdapterView.OnItemSelectedListener {
    public final SettingsFragment fragment;
    public final int kind;

    public SpinnerSelectionListener2(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                // The item's text is saved here, unlike kind 2, which saves the position.
                fragment.saveSetsOrPoints(parent.getSelectedItem().toString(), "spin_points");
                break;
            case 1:
                // Kind 1 only rearranges the controls; nothing is saved.
                showSportControls(fragment.rootView, parent.getSelectedItem().toString(), fragment.activity, fragment.settings);
                break;
            case 2:
                // The position is stored as text, so reordering the spinner's items changes what a
                // stored value means.
                fragment.saveSetting(String.valueOf(position), "singles");
                break;
            default:
                fragment.saveSetsOrPoints(parent.getSelectedItem().toString(), "spin_sets");
                break;
        }
    }

    /**
     * The show-and-hide rules of the scoring screens' settings dialog (SpinnerSelectionListener),
     * on a settings screen: tennis shows the tie-break and final-set rows and hides the points,
     * squash and pickleball show the points and the non-PAR box (under the tie-break id),
     * badminton and table tennis show the points only. The stored values of the settings slots
     * (9 tiebreak, 11 squashnonpar, 12 setpoints, 16 picklenonpar) go back into the controls.
     */
    public static void showSportControls(View root, String label, Context context, String[] slots) {
        // Labels are compared in lower case with Locale.US, whatever the device language.
        String sport = label.toLowerCase(Locale.US);
        Spinner points = root.findViewById(R.id.spinpoints);
        TextView pointsLabel = root.findViewById(R.id.textView1);
        TextView tieBreakLabel = root.findViewById(R.id.lb_tie_break_per_set);
        CheckBox tieBreakBox = root.findViewById(R.id.chk_tie_break_per_set);
        TextView finalSetLabel = root.findViewById(R.id.lb_games_break_final_set);
        CheckBox finalSetBox = root.findViewById(R.id.chk_games_break_final_set);
        String tieBreak = null;
        boolean tieBreakRow = true;
        switch (sport) {
            case "tennis":
                tieBreak = slots[9];
                tieBreakLabel.setText(R.string.lb_tie_break_per_set);
                break;
            case "squash":
                tieBreak = slots[11];
                tieBreakLabel.setText(R.string.lb_squash);
                break;
            case "pickleball":
                // For pickleball, slots must hold at least 17 entries.
                tieBreak = slots[16];
                // Pickleball reuses squash's label for its non-PAR box.
                tieBreakLabel.setText(R.string.lb_squash);
                break;
            case "badminton":
            case "table tennis":
                // No stored value is read here, so the hidden box keeps whatever checked state it
                // had.
                tieBreakRow = false;
                break;
            default:
                // another label leaves every control as it was
                return;
        }
        boolean tennis = sport.equals("tennis");
        points.setVisibility(tennis ? View.GONE : View.VISIBLE);
        pointsLabel.setVisibility(tennis ? View.GONE : View.VISIBLE);
        tieBreakLabel.setVisibility(tieBreakRow ? View.VISIBLE : View.GONE);
        // The box copies its label's visibility, so the two always show or hide together.
        tieBreakBox.setVisibility(tieBreakLabel.getVisibility());
        finalSetLabel.setVisibility(tennis ? View.VISIBLE : View.GONE);
        finalSetBox.setVisibility(finalSetLabel.getVisibility());
        if (tieBreak != null) {
            // Any stored value other than "0" checks the box.
            tieBreakBox.setChecked(!tieBreak.equals("0"));
        }
        if (!tennis) {
            // A fresh adapter is built on every call, which resets the spinner's selection to the
            // first item.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.sq_sets_points, R.layout.spinner_txt_1);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            points.setAdapter(adapter);
            for (int i = 0; i < adapter.getCount(); i++) {
                // The match is on exact text with slots[12]; with no match, the first item stays
                // selected.
                if (adapter.getItem(i).toString().equals(slots[12])) {
                    points.setSelection(i);
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
