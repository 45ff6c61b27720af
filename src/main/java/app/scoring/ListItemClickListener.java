package app.scoring;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telmerex.www.tbltennisfree.R;

/**
 * The competition screen's two player lists (kind 1). A checked row takes the first free place of
 * its side, player1 for the first list and player2 for the second; an unchecked row gives its place
 * back. A side holds one player in singles and two in doubles: a further check is undone.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final CompsFragment fragment;

    public ListItemClickListener(final int kind, final CompsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Other kinds are ignored.
        if (this.kind != 1) {
            return;
        }
        final ListView list = (ListView) parent;
        final String[] side = parent.getId() == R.id.lst_players1 ? fragment.player1 : fragment.player2;
        final String name = String.valueOf(parent.getItemAtPosition(position));
        if (list.isItemChecked(position)) {
            // gameMode 0 allows only place 0, and 1 allows places 0 and 1. side therefore needs
            // gameMode + 1 entries.
            for (int i = 0; i <= fragment.gameMode; i++) {
                // A null or "-1" entry marks a free place.
                if (side[i] == null || side[i].equals("-1")) {
                    side[i] = name;
                    return;
                }
            }
            // The side is full, so the check is undone to keep the list in step with the stored
            // players.
            list.setItemChecked(position, false);
            fragment.showMessage(fragment.gameMode == 0 ? "Singles : one player a side" : "Doubles : two players a side");
        } else {
            // Every place holding this name is freed, so a name stored twice is freed twice.
            for (int i = 0; i < side.length; i++) {
                if (name.equals(side[i])) {
                    side[i] = "-1";
                }
            }
        }
    }
}
