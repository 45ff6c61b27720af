package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.telmerex.www.tennis.ui.home.HomeFragment;

/**
 * A row click on a dialog's list. Kind 3 keeps the chosen competition match row of the home
 * screen's competition list (HomeFragment.comp_idz), which the list's OK button then acts on.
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
            case 3:
                ((HomeFragment) owner).comp_idz = parent.getItemAtPosition(position).toString();
                break;
            default:
                break;
        }
    }
}
