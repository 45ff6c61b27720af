package app.scoring;

import android.view.View;

/** The screen that a tapped row of a list (GameListAdapter's ListItemHolder) reports to. */
public interface GameRowClickListener {
    /**
     * position can be RecyclerView.NO_POSITION (-1) while the row is being removed.
     */
    void onItemClick(View view, int position);
}
