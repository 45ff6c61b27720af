/*
 * Row holder for the game list: it keeps the image and two text views of one inflated row and
 * sends a tap on the row, with its adapter position, to the adapter's owner through
 * GameRowClickListener.
 */
package app.scoring;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmerex.www.tbltennisfree.R;

public final class ListItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Read on every click, so taps reach whatever owner the adapter has at that moment.
     */
    public final GameListAdapter adapter;
    public final ImageView image;
    public final TextView title;
    public final TextView titleId;

    public ListItemHolder(GameListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        image = view.findViewById(R.id.list_image);
        title = view.findViewById(R.id.title);
        titleId = view.findViewById(R.id.titleid);
        // The whole row view is the click target, not just its image or texts.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Clicks are ignored while the adapter has no owner. The owner must also implement
        // GameRowClickListener or the cast throws.
        if (adapter.owner != null) {
            ((GameRowClickListener) adapter.owner).onItemClick(view, getAdapterPosition());
        }
    }
}
