package listeners;

import android.view.View;
import android.widget.AdapterView;

import app.scoring.MatchScreen;

import com.telmerex.www.tennis.ui.home.HomeFragment;

/**
 * A row click on a dialog's list. Kinds 2 and 3 keep the chosen competition match row of a scoring
 * screen's competition list, which the list's OK button then acts on: kind 2 MatchScreen.lastError,
 * kind 3 the home screen's HomeFragment.comp_idz.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object owner;

    public ItemClickListener(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        switch (kind) {
            case 2:
                ((MatchScreen) owner).lastError = parent.getItemAtPosition(position).toString();
                break;
            case 3:
                ((HomeFragment) owner).comp_idz = parent.getItemAtPosition(position).toString();
                break;
            // Other kinds ignore the click.
            default:
                break;
        }
    }
}
