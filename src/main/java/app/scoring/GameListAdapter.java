/*
 * Binds pipe-separated match rows into RecyclerView holders inflated from grid_match_row. The
 * adapter keeps the caller's own list object, not a copy, so changes the caller makes to it show
 * once the adapter is notified.
 */
package app.scoring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telmerex.www.tbltennisfree.R;

import java.util.ArrayList;

/**
 * The grid of uploaded matches. Each row is "sys_id|m_date|m_id_code|m_players|m_completed|m_description|id_audtoid|"
 * (query 25 on tbl_upd_matches); a tap goes to owner, the screen that shows the match's details.
 */
public final class GameListAdapter extends RecyclerView.Adapter<ListItemHolder> {
    public final ArrayList rows;
    public final LayoutInflater inflater;
    public Object owner;

    public GameListAdapter(Context context, ArrayList rows) {
        this.rows = rows;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListItemHolder(this, inflater.inflate(R.layout.grid_match_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ListItemHolder holder, int position) {
        // The bar is escaped because split takes a regex. For "5|d|c|A v B|1|x|9|", index 3 gives
        // the title "A v B" and indexes 1, 2 and 4 feed the second line.
        String[] row = rows.get(position).toString().split("\\|");
        holder.title.setText(row[3]);
        // Only an exact "1" reads as Completed; anything else, including an empty field, shows In
        // progress.
        holder.titleId.setText(row[1] + "  " + row[2] + ("1".equals(row[4]) ? "  Completed" : "  In progress"));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
