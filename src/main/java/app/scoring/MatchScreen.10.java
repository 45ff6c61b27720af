package app.scoring;

import android.content.res.Resources;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import base.BaseFragment;
import host.HostActivity;
import java.util.ArrayList;
import logging.ErrorLogger;

// Scoring screen: records a point for table tennis and badminton, restores saved match state,
// and refreshes the serve and mode buttons.
public class MatchScreen extends BaseFragment implements ScoreEventListener, MatchStateListener {

    public Resources resource;
    public ScoreController scoreController;
    public View rootView;
    public HostActivity activity;
    public DatabaseHelper database;
    public Button actionButton;
    public TextView scoreView;
    public ListView listView;
    public Button extraButton;
    public TextView infoView;
    public Integer firstServer;
    public Integer firstReceiver;
    public Boolean buttonPressed;
    public boolean alternateLayout;
    public Boolean isComplete;
    public String currentAction;
    public final String[] stats;
    public final String[] columns;
    public String totalSets;
    public int playerMode;
    public boolean setCompleted;
    public int basicMode;
    public String gameType;
    public int currentState;
    public int currentMode;
    public String lastEvent;
    public boolean clearPending;
    public String storedEntry;
    public int logCounter;
    public int rowCounter;
    public int eventCounter;
    public final StringBuilder logBuilder;
    public boolean initialized;
    public String imageMode;
    public String outCode;
    public final String[] labels;
    public final AlphaAnimation fadeAnimation;

    /**
     * Records one table tennis point. Every counter in stats is a decimal string that is parsed,
     * incremented and written back, so "7" becomes "8". A non-numeric entry, a null firstServer or
     * a null shotType throws. The exception is logged under "Scoring_tbltennis", and any
     * increments already made stay in place.
     */
    public final void scoreTableTennisPoint(int statIndex, String label, String tag, String shotType, int team) {
        try {
            // per-player point tallies, depending on singles (0) or doubles (1) and on the server
            if (playerMode == 0) {
                if (firstServer == 1) {
                    stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                    // Server 1 credits the first pair of indices when team is 1 and the second
                    // pair otherwise. For servers 3 and 4 the test is on team 2 instead.
                    if (team == 1) {
                        stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                        stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                    } else {
                        stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                        stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                    }
                } else if (firstServer == 3) {
                    stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                    if (team == 2) {
                        stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                        stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                    } else {
                        stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                        stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                    }
                }
            } else if (playerMode == 1) {
                if (firstServer == 1) {
                    stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                    if (team == 1) {
                        stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                        stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                    } else {
                        stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                        stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                    }
                } else if (firstServer == 2) {
                    stats[42] = String.valueOf(Integer.parseInt(stats[42]) + 1);
                    if (team == 1) {
                        stats[219] = String.valueOf(Integer.parseInt(stats[219]) + 1);
                        stats[231] = String.valueOf(Integer.parseInt(stats[231]) + 1);
                    } else {
                        stats[221] = String.valueOf(Integer.parseInt(stats[221]) + 1);
                        stats[233] = String.valueOf(Integer.parseInt(stats[233]) + 1);
                    }
                } else if (firstServer == 3) {
                    stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                    if (team == 2) {
                        stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                        stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                    } else {
                        stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                        stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                    }
                } else if (firstServer == 4) {
                    stats[102] = String.valueOf(Integer.parseInt(stats[102]) + 1);
                    if (team == 2) {
                        stats[223] = String.valueOf(Integer.parseInt(stats[223]) + 1);
                        stats[235] = String.valueOf(Integer.parseInt(stats[235]) + 1);
                    } else {
                        stats[225] = String.valueOf(Integer.parseInt(stats[225]) + 1);
                        stats[237] = String.valueOf(Integer.parseInt(stats[237]) + 1);
                    }
                }
            }
            // aces and double faults are counted against the server
            if (shotType.equals("ace") || shotType.equals("doublefault")) {
                if (firstServer == 1) {
                    stats[202] = String.valueOf(Integer.parseInt(stats[202]) + 1);
                } else if (firstServer == 2) {
                    stats[203] = String.valueOf(Integer.parseInt(stats[203]) + 1);
                } else if (firstServer == 3) {
                    stats[204] = String.valueOf(Integer.parseInt(stats[204]) + 1);
                } else if (firstServer == 4) {
                    stats[205] = String.valueOf(Integer.parseInt(stats[205]) + 1);
                }
            } else {
                stats[statIndex] = String.valueOf(Integer.parseInt(stats[statIndex]) + 1);
            }
            if (alternateLayout) {
                // The on-screen score is found by tag and bumped by one, so its text must already
                // be an integer. A tag with no matching view throws a NullPointerException, and
                // that is logged.
                scoreView = (TextView) rootView.findViewWithTag(tag);
                scoreView.setText(String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1));
                adjustScoreFormatted(label, tag);
            } else {
                scoreView = (TextView) rootView.findViewWithTag(tag);
                scoreView.setText(String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1));
                adjustScoreFormatted(label, tag);
            }
            // When a set has completed, the serve is adjusted before the match is saved, so the
            // saved state includes the new server. Buffers are cleared only when a clear is
            // pending, and stats[120] is captured after the clear. The pending flag is dropped
            // either way so it fires at most once.
            if (setCompleted) {
                adjustSquashServeAfterPoint();
                saveMatch(false);
                if (clearPending) {
                    clearBuffers();
                    storedEntry = stats[120];
                }
                clearPending = false;
            }
            // Tallies are reset on every successful point, whether or not a set completed.
            resetTallies();
        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "Scoring_tbltennis", activity);
        }
    }

    /**
     * Records one badminton point. The stats updates match the table tennis path: values are
     * decimal strings incremented in place. A parse failure or null input is logged under
     * "Scoring_badmin", and earlier increments are kept.
     */
    public final void scoreBadmintonPoint(int statIndex, String label, String tag, String shotType, int team) {
        try {
            // per-player point tallies, depending on singles (0) or doubles (1) and on the server
            if (playerMode == 0) {
                if (firstServer == 1) {
                    stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                    if (team == 1) {
                        stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                        stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                    } else {
                        stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                        stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                    }
                } else if (firstServer == 3) {
                    stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                    if (team == 2) {
                        stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                        stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                    } else {
                        stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                        stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                    }
                }
            } else if (playerMode == 1) {
                if (firstServer == 1) {
                    stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                    if (team == 1) {
                        stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                        stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                    } else {
                        stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                        stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                    }
                } else if (firstServer == 2) {
                    stats[42] = String.valueOf(Integer.parseInt(stats[42]) + 1);
                    if (team == 1) {
                        stats[219] = String.valueOf(Integer.parseInt(stats[219]) + 1);
                        stats[231] = String.valueOf(Integer.parseInt(stats[231]) + 1);
                    } else {
                        stats[221] = String.valueOf(Integer.parseInt(stats[221]) + 1);
                        stats[233] = String.valueOf(Integer.parseInt(stats[233]) + 1);
                    }
                } else if (firstServer == 3) {
                    stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                    if (team == 2) {
                        stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                        stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                    } else {
                        stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                        stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                    }
                } else if (firstServer == 4) {
                    stats[102] = String.valueOf(Integer.parseInt(stats[102]) + 1);
                    if (team == 2) {
                        stats[223] = String.valueOf(Integer.parseInt(stats[223]) + 1);
                        stats[235] = String.valueOf(Integer.parseInt(stats[235]) + 1);
                    } else {
                        stats[225] = String.valueOf(Integer.parseInt(stats[225]) + 1);
                        stats[237] = String.valueOf(Integer.parseInt(stats[237]) + 1);
                    }
                }
            }
            // aces and double faults are counted against the server
            if (shotType.equals("ace") || shotType.equals("doublefault")) {
                if (firstServer == 1) {
                    stats[202] = String.valueOf(Integer.parseInt(stats[202]) + 1);
                } else if (firstServer == 2) {
                    stats[203] = String.valueOf(Integer.parseInt(stats[203]) + 1);
                } else if (firstServer == 3) {
                    stats[204] = String.valueOf(Integer.parseInt(stats[204]) + 1);
                } else if (firstServer == 4) {
                    stats[205] = String.valueOf(Integer.parseInt(stats[205]) + 1);
                }
            } else {
                stats[statIndex] = String.valueOf(Integer.parseInt(stats[statIndex]) + 1);
            }
            if (alternateLayout) {
                scoreView = (TextView) rootView.findViewWithTag(tag);
                scoreView.setText(String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1));
                // The serve is adjusted after the displayed score is incremented, so it sees the
                // new score.
                adjustBadmintonServeAfterPoint(label, tag);
            } else {
                scoreView = (TextView) rootView.findViewWithTag(tag);
                scoreView.setText(String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1));
                adjustBadmintonServeAfterPoint(label, tag);
            }
            if (setCompleted) {
                // The score text is reparsed to an integer and back. This passes a normalised
                // number, so "08" is passed as "8". Non-numeric text throws and is logged.
                adjustBadmintonScore2(tag, String.valueOf(Integer.valueOf(scoreView.getText().toString())));
                // The save comes after the score adjustment so the stored match reflects the
                // completed set.
                saveMatch(false);
                if (clearPending) {
                    clearBuffers();
                    storedEntry = stats[120];
                }
                clearPending = false;
            }
            resetTallies();
        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "Scoring_badmin", activity);
        }
    }

    /**
     * Restores a saved match into stats and the score views. It runs only when buttonPressed is
     * set and columns[0] is non-empty. It returns true when it restored or cleared saved data. A
     * null buttonPressed or any failure is swallowed and yields false, and in that case
     * buttonPressed is not reset.
     */
    public final boolean restoreMatchState() {
        boolean update = false;
        try {
            if (buttonPressed) {
                if (!columns[0].equals("")) {
                    // Every saved column overwrites stats from index 0, so stats must be at least
                    // as long as columns.
                    System.arraycopy(columns, 0, stats, 0, columns.length);
                    scoreView = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.score_team1);
                    // Entries 138 to 145 of the saved columns hold the texts for the eight score
                    // views, in the order set below.
                    scoreView.setText(columns[138]);
                    scoreView = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.set_team1);
                    scoreView.setText(columns[139]);
                    scoreView = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.game_team1);
                    scoreView.setText(columns[140]);
                    scoreView = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.score_team2);
                    scoreView.setText(columns[141]);
                    scoreView = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.set_team2);
                    scoreView.setText(columns[142]);
                    scoreView = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.game_team2);
                    scoreView.setText(columns[143]);
                    scoreView = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.score_complete);
                    scoreView.setText(columns[144]);
                    scoreView = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.score_complete1);
                    scoreView.setText(columns[145]);
                    // Server and receiver are restored only when both saved values are non-zero.
                    // Otherwise the current firstServer and firstReceiver stay as they are.
                    if (currentState != 0) {
                        if (currentMode != 0) {
                            firstReceiver = currentState;
                            firstServer = currentMode;
                            // The serve display is refreshed according to gameType. An unlisted
                            // gameType skips the refresh, but the match is still saved. A null
                            // gameType throws and is swallowed.
                            switch (gameType) {
                                case "tennispro":
                                    resetServe();
                                    break;
                                case "tennisfree":
                                    resetServe();
                                    break;
                                case "tbltennisfree":
                                    updateTableTennisServe();
                                    break;
                                case "badminfree":
                                    // A lastEvent of four characters or fewer is not passed on,
                                    // and the serve display is left unchanged.
                                    if (lastEvent.length() > 4) {
                                        updateServeDisplay(lastEvent);
                                    }
                                    break;
                                case "tbltennispro":
                                    updateTableTennisServe();
                                    break;
                                case "badminpro":
                                    if (lastEvent.length() > 4) {
                                        updateServeDisplay(lastEvent);
                                    }
                                    break;
                                case "squashfree":
                                    updateSquashServe();
                                    break;
                                case "squashpro":
                                    updateSquashServe();
                                    break;
                                case "picklefree":
                                    if (lastEvent.length() > 4) {
                                        updateReturnDisplay(lastEvent);
                                    }
                                    break;
                                case "picklepro":
                                    if (lastEvent.length() > 4) {
                                        updateReturnDisplay(lastEvent);
                                    }
                                    break;
                            }
                        }
                    }
                    saveMatch(false);
                    update = true;
                }
            }
            // Saved columns are blanked only after they have been copied. Because columns[0] is
            // then empty, a later call will not restore the same data again.
            if (buttonPressed) {
                if (!columns[0].equals("")) {
                    for (int i = 0; i < columns.length; i++) {
                        columns[i] = "";
                    }
                    update = true;
                }
            }
            // The flag is cleared so the next call does nothing until it is set again.
            buttonPressed = Boolean.FALSE;
        } catch (Exception exception) {
            // a failed restore is ignored and reported through the return value
        }
        return update;
    }

    /**
     * Sets the serve-fault and ace button faces for all four players, shows the mode button for
     * the stored basic mode, and reapplies the player-mode style. Any failure is logged under
     * "basic_mode" and the remaining steps are skipped.
     */
    public final void updateLabels() {
        try {
            // An imageMode of "0" uses icon drawables with empty text. Any other value uses
            // coloured boxes, one per player, labelled "SF" and "Ace". A null imageMode throws and
            // is logged.
            if (imageMode.equals("0")) {
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_fault);
                // getIdentifier looks the drawable up by name and returns 0 when no drawable has
                // that name.
                actionButton.setBackgroundResource(
                        resource.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                actionButton.setText("");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_ace);
                actionButton.setBackgroundResource(
                        resource.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                actionButton.setText("");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_fault2);
                actionButton.setBackgroundResource(
                        resource.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                actionButton.setText("");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_ace2);
                actionButton.setBackgroundResource(
                        resource.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                actionButton.setText("");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_faultt);
                actionButton.setBackgroundResource(
                        resource.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                actionButton.setText("");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_acet);
                actionButton.setBackgroundResource(
                        resource.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                actionButton.setText("");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_faultt2);
                actionButton.setBackgroundResource(
                        resource.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                actionButton.setText("");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_acet2);
                actionButton.setBackgroundResource(
                        resource.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                actionButton.setText("");
            } else {
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_fault);
                actionButton.setBackgroundResource(
                        resource.getIdentifier("box_play1", "drawable", activity.getPackageName()));
                actionButton.setText("SF");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_ace);
                actionButton.setBackgroundResource(
                        resource.getIdentifier("box_play1", "drawable", activity.getPackageName()));
                actionButton.setText("Ace");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_fault2);
                actionButton.setBackgroundResource(
                        resource.getIdentifier("box_play2", "drawable", activity.getPackageName()));
                actionButton.setText("SF");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_ace2);
                actionButton.setBackgroundResource(
                        resource.getIdentifier("box_play2", "drawable", activity.getPackageName()));
                actionButton.setText("Ace");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_faultt);
                actionButton.setBackgroundResource(
                        resource.getIdentifier("box_play3", "drawable", activity.getPackageName()));
                actionButton.setText("SF");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_acet);
                actionButton.setBackgroundResource(
                        resource.getIdentifier("box_play3", "drawable", activity.getPackageName()));
                actionButton.setText("Ace");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_faultt2);
                actionButton.setBackgroundResource(
                        resource.getIdentifier("box_play4", "drawable", activity.getPackageName()));
                actionButton.setText("SF");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_acet2);
                actionButton.setBackgroundResource(
                        resource.getIdentifier("box_play4", "drawable", activity.getPackageName()));
                actionButton.setText("Ace");
            }
            // The first stored "basicmode" setting is used, and no setting means mode 0. A
            // non-numeric value throws before the button is updated, so basicMode keeps its
            // previous value and applyStyle is not called.
            ArrayList values = database.getSettings("basicmode");
            if (values.size() > 0) {
                basicMode = Integer.parseInt((String) values.get(0));
            } else {
                basicMode = 0;
            }
            actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_mode_1);
            // Only modes 0 to 2 have a drawable. Any other value leaves the button background as
            // it was.
            switch (basicMode) {
                case 0:
                    actionButton.setBackgroundResource((com.telmerex.www.tbltennisfree.R.drawable.avamode));
                    break;
                case 1:
                    actionButton.setBackgroundResource((com.telmerex.www.tbltennisfree.R.drawable.basicm));
                    break;
                case 2:
                    actionButton.setBackgroundResource((com.telmerex.www.tbltennisfree.R.drawable.mmode));
                    break;
            }
            // The style is applied last so it follows the button changes made above.
            applyStyle(playerMode);
        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "basic_mode", activity);
        }
    }
}
