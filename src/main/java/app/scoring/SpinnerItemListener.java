/*
 * Turns a spinner choice into CompsFragment state. The chosen item's text is read once, then the
 * kind decides whether it is mapped to a stored key or passed on as a competition name; any other
 * kind ignores it.
 */
package app.scoring;

import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

/**
 * The competition screen's spinners. Kind 0 is the sport list (select_match), whose label sets the
 * stored match-type key; kind 1 is the competition list, whose choice becomes the current
 * competition.
 */
public final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    public final CompsFragment fragment;
    public final int kind;

    public SpinnerItemListener(final CompsFragment fragment, final int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        final String label = String.valueOf(parent.getItemAtPosition(position));
        switch (this.kind) {
            case 0:
                // The label is lowercased with Locale.US so any capitalisation matches, and a
                // device locale cannot change the letters (for example Turkish dotless i).
                switch (label.toLowerCase(Locale.US)) {
                    case "tennis":
                        fragment.matchType = "tennisfree";
                        break;
                    case "squash":
                        fragment.matchType = "squashfree";
                        break;
                    case "table tennis":
                        fragment.matchType = "tbltennisfree";
                        break;
                    case "badminton":
                        fragment.matchType = "badminfree";
                        break;
                    case "pickleball":
                        fragment.matchType = "picklefree";
                        break;
                    // Any other label leaves matchType as it was.
                    default:
                        break;
                }
                break;
            case 1:
                // The spinner text itself is the competition name handed to the fragment.
                fragment.loadCompetition(label);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing selected keeps the current state.
     */
    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
    }
}
