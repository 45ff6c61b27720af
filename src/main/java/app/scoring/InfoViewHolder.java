package app.scoring;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmerex.www.tbltennisfree.R;

/**
 * Row holder that forwards clicks on the whole row to the adapter's listener.
 */
public final class InfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView infoText;
    public final PlayerAdapter adapter;

    public InfoViewHolder(PlayerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        infoText = itemView.findViewById(R.id.info_text);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks are ignored; when set, the listener must be an
        // GameRowClickListener or the cast throws.
        if (adapter.listener != null) {
            ((GameRowClickListener) adapter.listener).onItemClick(view, getAdapterPosition());
        }
    }
}
