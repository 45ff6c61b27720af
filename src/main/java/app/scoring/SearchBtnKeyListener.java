package app.scoring;

import android.view.KeyEvent;
import android.view.View;

/** The Enter key on the radio screen's search button searches the stations, as a click does. */
public final class SearchBtnKeyListener implements View.OnKeyListener {
    public final RadioFragment fragment;

    public SearchBtnKeyListener(RadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP runs one search per press. The ACTION_DOWN is returned
        // unhandled.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            fragment.searchStations();
            return true;
        }
        return false;
    }
}
