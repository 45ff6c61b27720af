/*
 * Routes each click to the screen object passed as owner, using kind to pick which screen class to
 * cast it to and the clicked view's id to pick the method. The owner must really be the class that
 * kind names, or the cast in onClick throws a ClassCastException. Kind 2 and any value outside 1,
 * 3, 4, 5 and 6 make every click do nothing. In cases 1, 4 and 6 an unlisted id is ignored, while
 * in cases 3 and 5 every id other than the file button leads to the save prompt.
 */
package app.ui.listeners;

import android.view.View;

import app.playeredit.PlayerEditFragment;
import app.scoring.CompsFragment;
import app.scoring.StatsFragment;

import com.telmerex.www.tbltennisfree.R;
import com.telmerex.www.tennis.ui.AddplayerFragment;
import com.telmerex.www.tennis.ui.slideshow.SlideshowFragment;

/**
 * The project's own button listener, one kind per screen: 1 CompsFragment,
 * 3 StatsFragment, 4 AddplayerFragment, 5 SlideshowFragment, 6 PlayerEditFragment. The id of the
 * clicked view picks the owner's method. On the statistics screens the file button e-mails the
 * statistics; the other button asks to save the review comments.
 */
public final class ScreenButtonListener implements View.OnClickListener {
    /**
     * Fixed at construction and read on each click to choose the switch case.
     */
    public final int kind;
    /**
     * Kept as Object and cast on each click, so a mismatch with kind shows up only when the button
     * is pressed.
     */
    public final Object owner;

    public ScreenButtonListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The id is read once here; cases 3 and 5 call getId again, which gives the same value.
        final int id = view.getId();
        switch (kind) {
            case 1: {
                final CompsFragment compsFragment = (CompsFragment) owner;
                if (id == R.id.btn_comp_new) {
                    // The same showDialog serves the view button below, told apart by its first
                    // argument: 1 with a prompt text here, 0 with the current comp_name there.
                    compsFragment.showDialog(1, "New Competition Name :");
                } else if (id == R.id.btn_singleordoubles) {
                    compsFragment.toggleSinglesOrDoubles();
                } else if (id == R.id.btn_start_dates) {
                    // The three date buttons share one picker; the index 0, 1 or 2 tells it
                    // whether the start, end or match date is being set.
                    compsFragment.showDatePicker(0);
                } else if (id == R.id.btn_end_dates) {
                    compsFragment.showDatePicker(1);
                } else if (id == R.id.btn_match_date) {
                    compsFragment.showDatePicker(2);
                } else if (id == R.id.btn_add) {
                    compsFragment.addMatch();
                } else if (id == R.id.btn_clear) {
                    // The players are reset before the selections are cleared, in this order on
                    // each press of the clear button.
                    compsFragment.resetPlayers(2);
                    compsFragment.clearPlayerSelections();
                } else if (id == R.id.btn_comp_view) {
                    compsFragment.showDialog(0, compsFragment.comp_name);
                }
                break;
            }
            case 3:
                StatsFragment stats = (StatsFragment) owner;
                // Only the file button exports; any other view using this listener asks for
                // confirmation first.
                if (view.getId() == R.id.btn_filebtm) {
                    stats.exportStats();
                } else {
                    stats.showConfirmDialog("Save the review comments for this match?");
                }
                break;
            case 5:
                SlideshowFragment slideshow = (SlideshowFragment) owner;
                if (view.getId() == R.id.btn_filebtm) {
                    slideshow.exportResults();
                } else {
                    slideshow.showDialog("Save the review comments for this match?");
                }
                break;
            case 4: {
                final AddplayerFragment addplayerFragment = (AddplayerFragment) owner;
                // Kinds 4 and 6 map the same four ids to matching methods on their own screen, so
                // a layout change must be made in both cases.
                if (id == R.id.btn_savebtm) {
                    addplayerFragment.savePlayer(true);
                } else if (id == R.id.btn_date_appoint) {
                    addplayerFragment.showDatePicker(0);
                } else if (id == R.id.txt_time_appoint) {
                    addplayerFragment.showTimePicker();
                } else if (id == R.id.btn_emailbtm) {
                    // The clicked view itself is handed on, unlike the other calls.
                    addplayerFragment.emailPlayerDetails(view);
                }
                break;
            }
            case 6: {
                final PlayerEditFragment playerEditFragment = (PlayerEditFragment) owner;
                if (id == R.id.btn_savebtm) {
                    playerEditFragment.savePlayer(true);
                } else if (id == R.id.btn_date_appoint) {
                    playerEditFragment.showDatePicker(0);
                } else if (id == R.id.txt_time_appoint) {
                    playerEditFragment.showTimePicker();
                } else if (id == R.id.btn_emailbtm) {
                    playerEditFragment.emailDetails(view);
                }
                break;
            }
        }
    }
}
