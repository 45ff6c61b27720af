package app.scoring;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmerex.www.tbltennisfree.R;

/** Holder for one cell of the games' board. A click reports the cell and its position to the adapter's screen. */
public final class GameRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final BoardAdapter adapter;
    public final TextView infoText;

    public GameRowHolder(BoardAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        infoText = view.findViewById(R.id.info_text);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps are ignored.
        if (adapter.listener != null) {
            // getAdapterPosition returns NO_POSITION during a pending layout update, so receivers
            // should check it before indexing.
            adapter.listener.onItemClick(view, getAdapterPosition());
        }
    }
}
