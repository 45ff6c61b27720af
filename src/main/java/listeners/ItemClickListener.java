package listeners;

import android.widget.AdapterView;
import android.view.View;

import app.scoring.MatchScreen;

/**
 * A tap on a row of a scoring screen's competition list (comp_display's lst_res) keeps the row
 * for the list's ok button. Kind 2: MatchScreen, in lastError.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object owner;

    public ItemClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 2:
                ((MatchScreen) owner).lastError = parent.getItemAtPosition(position).toString();
                break;
        }
    }
}
