/*
 * Caches a row's two image views and its title, and turns a tap on the whole row into a
 * playStation call on the adapter's listener, passing the tapped position and that row's id.
 */
package app.scoring;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmerex.www.tbltennisfree.R;

import androidx.recyclerview.widget.RecyclerView;

/** ViewHolder, which support our RecyclerView */
public final class RowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final RowAdapter adapter;
    public final ImageView categoryImage;
    public final ImageView countryImage;
    public final TextView title;

    public RowViewHolder(RowAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.categoryImage = view.findViewById(R.id.list_image);
        this.countryImage = view.findViewById(R.id.list_image1);
        this.title = view.findViewById(R.id.title);
        final TextView stationId = view.findViewById(R.id.titleid);

        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until a listener is attached; the id is read through the listener's own
        // adapter field rather than this holder's adapter.
        if (adapter.listener != null) {
            final int ind = getPosition();
            adapter.listener.playStation(ind, adapter.listener.adapter.getRowId(ind));
        }
    }
}
