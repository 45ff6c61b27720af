/*
 * Holder for the players 3 and 4 buttons: it keeps the info_text view and sends a tap on the cell,
 * with its adapter position, to the adapter's listener.
 */
package app.scoring;

import android.view.View;
import android.widget.TextView;

import com.telmerex.www.tbltennisfree.R;

import androidx.recyclerview.widget.RecyclerView;

public final class Players34Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final PlayerAdapter adapter;
    public final TextView infoText;

    public Players34Holder(PlayerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        infoText = view.findViewById(R.id.info_text);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Taps are dropped while no listener is set. getAdapterPosition can return
        // RecyclerView.NO_POSITION while an update is pending, so the receiver can be given -1.
        if (adapter.listener != null) {
            ((GameRowClickListener) adapter.listener).onItemClick(view, getAdapterPosition());
        }
    }
}
