/*
 * Routes clicks from the home screen's buttons to HomeFragment. Kind 0 and 1 pass the view to the
 * fragment's serve and score handlers. Any other kind reads the view's tag and runs one match
 * control: start or pause, cycle the mode, undo, end the match, open settings, reset, stats or
 * change score. The fragment's autoAdvance flag marks a running match and gates undo, end and
 * change score, while isPaused tracks the start button's pause state. Any exception inside the tag
 * dispatch is reported through showHelp instead of propagating.
 */
package app.dialog;

import android.view.View;
import android.widget.Button;

import com.telmerex.www.tbltennisfree.R;
import com.telmerex.www.tennis.ui.home.HomeFragment;

public final class HomeButtonClickListener implements View.OnClickListener {
    /**
     * Picks the onClick branch: 0 for serve clicks, 1 for score clicks, and any other value for
     * the tagged control buttons.
     */
    public final int kind;
    public final HomeFragment fragment;

    public HomeButtonClickListener(final HomeFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @java.lang.Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                final HomeFragment homeFragment = this.fragment;
                // The tag is read outside the try, so every view routed to this branch needs a
                // non-null tag; a missing one escapes as an exception instead of reaching
                // showHelp.
                final String tag = view.getTag().toString();
                try {
                    switch (tag) {
                        case "btn_start_1": {
                            final Button startButton = homeFragment.scrollView.findViewById(R.id.btn_start);
                            // A running match toggles between paused and playing.
                            if (homeFragment.autoAdvance) {
                                if (homeFragment.isPaused) {
                                    homeFragment.isPaused = Boolean.FALSE;
                                    startButton.setBackgroundResource(R.drawable.pause2);
                                    startButton.setText("");
                                    break;
                                }
                                homeFragment.isPaused = Boolean.TRUE;
                                startButton.setBackgroundResource(R.drawable.restart);
                                startButton.setText("");
                                break;
                            }
                            // With no match running, game type, settings and players are reloaded
                            // first so startMatch sees the current choices; a non-numeric
                            // labelNames[8] throws NumberFormatException, which the catch below
                            // handles.
                            homeFragment.loadGameType();
                            homeFragment.loadSettings();
                            homeFragment.loadPlayers();
                            homeFragment.matchType = Integer.parseInt(homeFragment.labelNames[8]);
                            final Boolean notPaused = Boolean.FALSE;
                            // When startMatch returns true the match is marked running and the
                            // pause icon shows; false leaves it idle with the Play label, so the
                            // start can be tried again.
                            if (homeFragment.startMatch(notPaused, 0)) {
                                homeFragment.autoAdvance = true;
                                homeFragment.isPaused = notPaused;
                                startButton.setBackgroundResource(R.drawable.pause2);
                                startButton.setText("");
                                break;
                            }
                            homeFragment.autoAdvance = false;
                            homeFragment.isPaused = notPaused;
                            startButton.setBackgroundResource(R.drawable.box_rect2);
                            startButton.setText("Play");
                            break;
                        }
                        case "btn_mode_1": {
                            final int mode = homeFragment.gameType;
                            // Cycles 0 to 1 to 2 and back to 0, and any mode of 3 or above also
                            // wraps to 0; for example 2 fails mode != 2 and becomes 0.
                            if (mode < 3 && mode != 2) {
                                homeFragment.gameType = mode + 1;
                            } else {
                                homeFragment.gameType = 0;
                            }
                            // The new mode is saved before refreshButtons so the redrawn buttons
                            // and the stored value agree.
                            homeFragment.saveBasicMode();
                            homeFragment.refreshButtons();
                            break;
                        }
                        case "btn_undo_1":
                            if (homeFragment.autoAdvance) {
                                // applyPendingScores returns false when it had nothing to reverse.
                                if (!homeFragment.applyPendingScores()) {
                                    homeFragment.setLastOp("Nothing to undo.");
                                }
                                break;
                            }
                            homeFragment.setLastOp("No current Match,can't undo");
                            break;
                        case "btn_endmatch_1":
                            if (homeFragment.autoAdvance) {
                                // The openDialog codes used in this switch are 1 for ending the
                                // match, 2 for stats and 0 for changing the score.
                                homeFragment.openDialog(1, "End the Match ?");
                                break;
                            }
                            homeFragment.setLastOp("No current Match,can't change score!");
                            break;
                        case "btn_settings_1":
                            homeFragment.showSettingsDialog();
                            break;
                        case "btn_reset_1":
                            // Reset goes to showMessage with a confirmation question whether or
                            // not a match is running.
                            homeFragment.showMessage("Delete inplay match ?");
                            break;
                        case "btn_openstats_1":
                            homeFragment.openDialog(2, "Current Stats : ");
                            break;
                        case "btn_changescore_1":
                            if (homeFragment.autoAdvance) {
                                homeFragment.openDialog(0, "Change Game Score");
                                break;
                            }
                            homeFragment.setLastOp("No current Match,can't change score!");
                            break;
                        default:
                            break;
                    }
                }
                catch (Exception ex) {
                    // Covers parse failures and null views from findViewById alike; the click ends
                    // here and no state set before the failure is rolled back.
                    homeFragment.showHelp("Error! restart app. btnstarts func down!");
                }
                return;
            }
            case 0: {
                this.fragment.onServeClick(view);
                return;
            }
            case 1: {
                this.fragment.onScoreButtonClick(view);
                return;
            }
        }
    }
}
