/*
 * Turns a spinner choice into a stats reload on SlideshowFragment. Kind 0 stores the entry from
 * labels and its position, then calls loadStats2. Kind 1 stores the entry from statNames and its
 * position, then calls loadStats. Any other kind does nothing.
 */
package slides;

import android.view.View;
import android.widget.AdapterView;

import com.telmerex.www.tennis.ui.slideshow.SlideshowFragment;

/** SlideshowFragment's spinners: kind 0 chooses the player, kind 1 the match (or "Career Stats"). */
public final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    public final SlideshowFragment fragment;
    public final int kind;

    public SpinnerItemListener(SlideshowFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes straight into labels or statNames, so each array must list the same
        // entries in the same order as its spinner's adapter, or an index past its end throws.
        switch (kind) {
            case 0:
                fragment.opponentName = fragment.labels[position];
                fragment.selectedTab = position;
                fragment.loadStats2(fragment.opponentName);
                break;
            case 1:
                fragment.matchFilter = fragment.statNames[position];
                fragment.selectedIndex = position;
                fragment.loadStats(fragment.matchFilter);
                break;
        }
    }

    /**
     * Losing the selection leaves the fragment's fields and the shown stats as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
