package com.telmerex.www.tennis.ui.home;

import android.widget.ScrollView;
import android.widget.TextView;

import com.telmerex.www.tbltennisfree.R;

import java.util.Arrays;

import app.scoring.ClickHandler;
import app.scoring.ItemSelectListener;
import app.scoring.TennisDbHelper;

import logging.ErrorLogger;

import base.BaseFragment;

import host.HostActivity;

public class HomeFragment extends BaseFragment implements ClickHandler, ItemSelectListener {

    public String  gameType2;
    public int     matchType, gameType;

    public int      columnCount;
    public String   imageModeFlag;

    public boolean  gameWon;

    public int          pointIndex;
    public String       lastGameLog, pendingEvent;
    public Integer      playerServing, playerReceiving;
    public int          faultCount, doubleFaultCount;
    public String       courtSide;

    public final String[] scoreData, labelNames2;
    public Boolean      actionPending;
    public TextView     currentTextView;
    public HostActivity activity;
    public ScrollView   scrollView;
    public TennisDbHelper     database;

    // Restores the saved copy of the scores into the score views, then clears that copy.
    public final boolean applyPendingScores() {
        boolean applied = false;
        try {
            // The restore runs only while actionPending is set and the saved copy's first slot is
            // non-empty; an empty first slot is treated as no saved copy. A null actionPending
            // unboxes with an exception, which the catch turns into a false result.
            if (actionPending && !labelNames2[0].equals("")) {
                // The saved copy overwrites scoreData from slot 0 up to its own length, so
                // scoreData must be at least as long as labelNames2.
                System.arraycopy(labelNames2, 0, scoreData, 0, labelNames2.length);
                // Slots 138 to 145 of the saved copy feed the eight score views in this fixed
                // order; reordering the views would show values in the wrong places.
                currentTextView = scrollView.findViewById(R.id.score_team1);       currentTextView.setText(labelNames2[138]);
                currentTextView = scrollView.findViewById(R.id.set_team1);         currentTextView.setText(labelNames2[139]);
                currentTextView = scrollView.findViewById(R.id.game_team1);        currentTextView.setText(labelNames2[140]);
                currentTextView = scrollView.findViewById(R.id.score_team2);       currentTextView.setText(labelNames2[141]);
                currentTextView = scrollView.findViewById(R.id.set_team2);         currentTextView.setText(labelNames2[142]);
                currentTextView = scrollView.findViewById(R.id.game_team2);        currentTextView.setText(labelNames2[143]);
                currentTextView = scrollView.findViewById(R.id.score_complete);    currentTextView.setText(labelNames2[144]);
                currentTextView = scrollView.findViewById(R.id.score_complete1);   currentTextView.setText(labelNames2[145]);

                // Serve state is restored only when both counts are non-zero; a zero in either
                // leaves playerServing and playerReceiving as they were.
                if (faultCount != 0 && doubleFaultCount != 0) {
                    playerReceiving  = faultCount;
                    playerServing    = doubleFaultCount;

                    switch (gameType2) {
                        case "badminfree":
                        case "badminpro":
                            // Only events longer than four characters are replayed; shorter or
                            // empty events are skipped.
                            if (pendingEvent.length() > 4) {
                                applyEvent(pendingEvent);
                            }
                            break;
                        case "tennispro":
                        case "tennisfree":
                            tennisSetServeReturns();
                            break;
                        case "squashpro":
                        case "squashfree":
                            squashSetServeReturns();
                            break;
                        case "tbltennispro":
                        case "tbltennisfree":
                            tbltennisSetServeReturns();
                            break;
                        case "picklepro":
                        case "picklefree":
                            if (pendingEvent.length() > 4) {
                                applyGameEvent(pendingEvent);
                            }
                            break;
                    }
                }

                // Saving happens after the views and serve state are restored, so the stored match
                // matches what is on screen.
                saveMatch(false);
                applied = true;
            }
        } catch (Exception e) {
            // Any failure in the restore returns false at once, leaving the saved copy and
            // actionPending untouched so a later call can try again.
            return false;
        }
        // The copy is cleared in a separate step, so a failure while restoring never wipes it.
        try {
            if (actionPending && !labelNames2[0].equals("")) {
                Arrays.fill(labelNames2, "");
                applied = true;
            }
        } catch (Exception e) {
            // If clearing fails, the method returns without resetting actionPending.
            return applied;
        }
        actionPending = Boolean.FALSE;
        return applied;
    }

    // Slots 122 to 127 of scoreData hold the server and receiver numbers for each match type.
    public final void adjustServeReturn(String team, String event) {
        final String METHOD = "badmin_adj_serve_return_after_pt";

        try {
            // Nothing changes when gameType is 2.
            if (gameType != 2) {
                // An even event number sets courtSide to "rights" and an odd one to "lefts"; for
                // example "14" gives "rights" and "7" gives "lefts". A non-numeric event throws
                // before any serve state changes and is only logged.
                if (Integer.parseInt(event) % 2 == 0) {
                    courtSide = "rights";
                } else {
                    courtSide = "lefts";
                }

                try {
                    switch (matchType) {
                        case 1:
                        case 2:
                        case 3:
                            // For match types 1 to 3, players 1 and 2 are on one team and 3 and 4
                            // on the other. Winning the point on the serving team swaps its
                            // receiver; losing it passes the serve across and the new server
                            // alternates between the two partners.
                            if (playerServing == 3 || playerServing == 4) {
                                if (team.equals("score_team2")) {
                                    // A receiver of 2 or of any value other than 1 becomes 1.
                                    if (playerReceiving == 1) {
                                        playerReceiving = 2;
                                    } else {
                                        playerReceiving = 1;
                                    }
                                    scoreData[125] = String.valueOf(playerReceiving);
                                    scoreData[126] = String.valueOf(playerServing);
                                } else {
                                    if (scoreData[127].equals("3")) {
                                        playerReceiving = 4;
                                    } else {
                                        playerReceiving = 3;
                                    }
                                    scoreData[127] = String.valueOf(playerReceiving);
                                    if (scoreData[124].equals("1")) {
                                        playerServing = 2;
                                    } else {
                                        playerServing = 1;
                                    }
                                    scoreData[124] = String.valueOf(playerServing);
                                }
                            } else if (playerServing == 1 || playerServing == 2) {
                                if (team.equals("score_team1")) {
                                    if (playerReceiving == 3) {
                                        playerReceiving = 4;
                                    } else {
                                        playerReceiving = 3;
                                    }
                                    scoreData[127] = String.valueOf(playerReceiving);
                                    scoreData[124] = String.valueOf(playerServing);
                                } else {
                                    if (scoreData[125].equals("1")) {
                                        playerReceiving = 2;
                                    } else {
                                        playerReceiving = 1;
                                    }
                                    scoreData[125] = String.valueOf(playerReceiving);
                                    if (scoreData[126].equals("3")) {
                                        playerServing = 4;
                                    } else {
                                        playerServing = 3;
                                    }
                                    scoreData[126] = String.valueOf(playerServing);
                                }
                            }
                            break;
                        // For match types 0, 4 and 5, only players 1 and 3 play; the point winner
                        // serves next and the other receives. Any other server value is left
                        // unchanged but is still written back.
                        case 0:
                        case 4:
                        case 5:
                            if (playerServing == 1) {
                                if (team.equals("score_team1")) {
                                    playerServing  = 1;
                                    playerReceiving = 3;
                                } else {
                                    playerServing  = 3;
                                    playerReceiving = 1;
                                }
                            } else if (playerServing == 3) {
                                if (team.equals("score_team1")) {
                                    playerServing  = 1;
                                    playerReceiving = 3;
                                } else {
                                    playerServing  = 3;
                                    playerReceiving = 1;
                                }
                            }
                            scoreData[122]        = String.valueOf(playerServing);
                            scoreData[123]      = String.valueOf(playerReceiving);
                            break;
                        default:
                            break;
                    }

                    // applyEvent gets the court side, not the original event, and runs after the
                    // serve slots are written.
                    applyEvent(courtSide);
                } catch (Exception e) {
                    ErrorLogger.logError(e, database, METHOD, activity);
                }
            }
        } catch (Exception classloader) {
            ErrorLogger.logError(classloader, database, METHOD, activity);
        }
    }

}
