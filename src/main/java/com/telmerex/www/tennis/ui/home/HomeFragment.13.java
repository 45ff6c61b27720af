package com.telmerex.www.tennis.ui.home;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telmerex.www.tbltennisfree.R;

import app.scoring.ClickHandler;
import app.scoring.DialogClickListener;
import app.scoring.ItemSelectListener;
import app.scoring.TennisDbHelper;

import util.ErrorLogger;

import base.BaseFragment;

import host.HostActivity;
import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements ClickHandler, ItemSelectListener {
    public TextView currentTextView;
    public ListView  listView;
    public HostActivity activity;
    public ScrollView scrollView;
    public Button actionButton;
    public Button serveButton;
    public Resources resources;
    public TennisDbHelper database;
    public final String[] scoreData;
    public final String[] labelNames;
    public int pointCount;
    public String imageModeFlag;
    public String lastEntry;
    public int gameType;
    public String gameType2;
    public boolean gameWon;

    public Integer playerServing;
    public Integer playerReceiving;
    public Integer setsToWin;
    public int matchType;
    public String matchStatus;

    public String extraInfo;
    public String lastGameLog;
    public boolean isDoubles;
    public String pointsToWin;
    public Boolean advantageFinalSet;
    public boolean autoAdvance;

    /**
     * Moves one point's consequences from the scoreboard: cells are found by tag, so from_cell and
     * to_cell must end in the team digit ("1" or "2"); only their last character is used. Any
     * parse or lookup failure is logged and the method leaves the views as already changed.
     */
    public final void adjustScore4(final String from_cell, final String to_cell) {
        Integer server_no=2;
        String currentGame;

        try {
            final String fromCellTag = from_cell.substring( from_cell.length() - 1);
            final String toCellTag = to_cell.substring( to_cell.length() - 1);

            currentTextView = scrollView.findViewWithTag("score_team" + fromCellTag);
            final String fromPointsText = currentTextView.getText().toString();
            currentTextView = scrollView.findViewWithTag("set_team" + fromCellTag);
            final String fromSetText = currentTextView.getText().toString();
            currentTextView = scrollView.findViewWithTag("game_team" + fromCellTag);
            final String fromGamesText = currentTextView.getText().toString();
            currentTextView = scrollView.findViewWithTag("set_team" + toCellTag);
            final String toSetText = currentTextView.getText().toString();
            currentTextView = scrollView.findViewWithTag("game_team" + toCellTag);
            final String toGamesText = currentTextView.getText().toString();
            currentTextView = scrollView.findViewWithTag("score_team" + toCellTag);
            final String toPointsText = currentTextView.getText().toString();


            // Despite its name, isDoubles here selects the two-point-lead rule (it is switched on
            // below when both sides reach one short of pointsToWin), not a doubles match.
            if (this.isDoubles) {
                // Under the two-point-lead rule a game ends when the winner leads by two, or when
                // the winner's score reads exactly "30" regardless of the margin. Example: 22-20
                // ends it; 30-29 also ends it.
                if ((Integer.parseInt(toPointsText) - Integer.parseInt(fromPointsText) > 1) || (toPointsText.equals("30"))) {
                    currentTextView = scrollView.findViewWithTag("set_team" + toCellTag);
                    currentTextView.setText(String.valueOf(Integer.parseInt(toSetText) + 1));
                    // Recomputed from the text read before the update, so it equals the value just
                    // displayed.
                    final int setsWon = Integer.parseInt(toSetText) + 1;

                    // Compared with setsToWin by unboxing, so setsToWin must be non-null here or
                    // the catch below swallows the failure.
                    if (setsWon == this.setsToWin) {

                        currentGame = "";

                        // matchType 1 names both partners from each side (16/46 and 75/104),
                        // matchType 0 one player per side; other match types set no winner flags
                        // and announce an empty message.
                        if (this.matchType == 1) {
                            if (toCellTag.equals("1")) {
                                scoreData[47] = "1";
                                scoreData[17] = "1";
                                scoreData[76] = "0";
                                scoreData[105] = "0";

                                currentGame = scoreData[16] + "/" + scoreData[46] + " Wins Match!!";

                            } else {
                                scoreData[17] = "0";
                                scoreData[47] = "0";
                                scoreData[76] = "1";
                                scoreData[105] = "1";

                                currentGame = scoreData[75] + "/" + scoreData[104] + " Wins Match!!";
                            }

                        } else if (this.matchType == 0) {

                            if (toCellTag.equals("1")) {
                                scoreData[17] = "1";
                                scoreData[76] = "0";

                                currentGame = scoreData[16] + " Wins Match!!";
                            } else {
                                scoreData[17] = "0";
                                scoreData[76] = "1";

                                currentGame = scoreData[75] + " Wins Match!!";
                            }
                        }

                        // Team 1's points always go first in the "^" pair, whichever side won, so
                        // stored set scores keep a fixed orientation.
                        if (toCellTag.equals("1")) {
                            final String sT = TennisDbHelper.padStart(server_no, toPointsText) + "^" + TennisDbHelper.padStart(server_no, fromPointsText);
                            setSetScores(sT);
                        } else {
                            final String sT = TennisDbHelper.padStart(server_no, fromPointsText) + "^" + TennisDbHelper.padStart(server_no, toPointsText);
                            setSetScores(sT);
                        }

                        // The match is saved and announced before returning, so gameWon and the
                        // game counter are left untouched on a match-winning point.
                        this.saveMatch(true);
                        this.showGameStatus(currentGame, true);
                        return;
                    }

                    // Only this branch bumps the game_team counter; the non-lead branch below
                    // records set scores without changing games.
                    currentTextView = scrollView.findViewWithTag("game_team" + toCellTag);
                    currentTextView.setText(String.valueOf(Integer.parseInt(toGamesText) + 1));
                    if (toCellTag.equals("1")) {
                        final String sT = TennisDbHelper.padStart(server_no,toPointsText) + "^" + TennisDbHelper.padStart(server_no,fromPointsText);
                        setSetScores(sT);
                    } else {
                        final String sT = TennisDbHelper.padStart(server_no,fromPointsText) + "^" + TennisDbHelper.padStart(server_no,toPointsText);
                        setSetScores(sT);
                    }

                    this.gameWon = true;
                }


            }else {
                // Without the lead rule the game ends when the winner reaches pointsToWin while
                // the other side is still below pointsToWin - 1. Example with pointsToWin "21":
                // 21-19 ends it, 21-20 does not.
                if ((Integer.parseInt(toPointsText) > Integer.parseInt(this.pointsToWin) - 1) && (Integer.parseInt(fromPointsText) < Integer.parseInt(this.pointsToWin) - 1)) {
                    currentTextView = scrollView.findViewWithTag("set_team" + toCellTag);
                    currentTextView.setText(String.valueOf(Integer.parseInt(toSetText) + 1));
                    final int setsWon = Integer.parseInt(toSetText) + 1;

                    if (setsWon == this.setsToWin) {

                        currentGame = "";

                        if (this.matchType == 1) {
                            if (toCellTag.equals("1")) {
                                scoreData[47] = "1";
                                scoreData[17] = "1";
                                scoreData[76] = "0";
                                scoreData[105] = "0";

                                currentGame = scoreData[16] + "/" + scoreData[46] + " Wins Match!!";

                            } else {
                                scoreData[17] = "0";
                                scoreData[47] = "0";
                                scoreData[76] = "1";
                                scoreData[105] = "1";

                                currentGame = scoreData[75] + "/" + scoreData[104] + " Wins Match!!";
                            }

                        } else if (this.matchType == 0) {

                            if (toCellTag.equals("1")) {
                                scoreData[17] = "1";
                                scoreData[76] = "0";

                                currentGame = scoreData[16] + " Wins Match!!";
                            } else {
                                scoreData[17] = "0";
                                scoreData[76] = "1";

                                currentGame = scoreData[75] + " Wins Match!!";
                            }
                        }

                        if (toCellTag.equals("1")) {
                            final String sT = TennisDbHelper.padStart(server_no, toPointsText) + "^" + TennisDbHelper.padStart(server_no, fromPointsText);
                            setSetScores(sT);
                        } else {
                            final String sT = TennisDbHelper.padStart(server_no, fromPointsText) + "^" + TennisDbHelper.padStart(server_no, toPointsText);
                            setSetScores(sT);
                        }

                        this.saveMatch(true);
                        this.showGameStatus(currentGame, true);
                        return;
                    }


                    if (toCellTag.equals("1")) {
                        final String sT = TennisDbHelper.padStart(server_no,toPointsText) + "^" + TennisDbHelper.padStart(server_no,fromPointsText);
                        setSetScores(sT);
                    } else {
                        final String sT = TennisDbHelper.padStart(server_no,fromPointsText) + "^" + TennisDbHelper.padStart(server_no,toPointsText);
                        setSetScores(sT);
                    }

                    this.gameWon = true;
                }

                else{
                    // adv is the score one short of the target, e.g. "20" when pointsToWin is
                    // "21"; reaching it on both sides turns on the lead rule for the rest of the
                    // game.
                    final String adv = String.valueOf(Integer.parseInt(this.pointsToWin) - 1);

                    // both sides one point short of the target: switch to the two-point-lead rule
                    if (toPointsText.equals(adv) && fromPointsText.equals( adv	)){
                        this.isDoubles = true;
                    }

                }


            }
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "badmin_adjust_score", this.activity);
        }
    }
    /**
     * Zeroes the point cells for both teams; for the tennis game types it also rotates the server.
     * just_game additionally clears both game counters.
     */
    public final void resetScores(boolean just_game) {
        try {
            currentTextView = this.scrollView.findViewWithTag("score_team1");
            currentTextView.setText("0");
            currentTextView = this.scrollView.findViewWithTag("score_team2");
            currentTextView.setText("0");

            // Switching on a String throws if gameType2 is null; that is caught and logged, and
            // the point cells have already been zeroed by then.
            switch (this.gameType2) {
                case "tennisfree":
                case "tennispro":

                    if (just_game) {
                        currentTextView = this.scrollView.findViewWithTag("game_team1");
                        currentTextView.setText("0");
                        currentTextView = this.scrollView.findViewWithTag("game_team2");
                        currentTextView.setText("0");
                    }

                    switch (this.matchType) {
                        case 0:
                        case 4:
                        case 5:
                            // Single-player types swap serve between players 1 and 3, and record
                            // the new server and receiver in slots 122 and 123.
                            if ((this.playerServing == 1)) {
                                this.playerServing = 3;
                                this.playerReceiving = 1;
                            } else {
                                this.playerServing = 1;
                                this.playerReceiving = 3;
                            }
                            scoreData[122] = String.valueOf(this.playerServing);
                            scoreData[123] = String.valueOf(this.playerReceiving);
                            break;
                        case 1:
                        case 2:
                        case 3:

                            // Doubles types hand serve to the other side. Slots 124 and 126
                            // remember which partner last served for each side, so each side
                            // alternates its own server: after side 1 serves, side 2 serves with
                            // whichever of 3 or 4 did not serve last time.
                            if ((this.playerServing == 1) || (this.playerServing == 2)) {
                                if (scoreData[126].equals("3")) {
                                    this.playerServing = 4;
                                    this.playerReceiving = 1;
                                    scoreData[126] = "4";
                                    scoreData[125] = "1";
                                } else {
                                    this.playerServing = 3;
                                    this.playerReceiving = 2;
                                    scoreData[126] = "3";
                                    scoreData[125] = "2";
                                }

                            } else if ((this.playerServing == 3) || (this.playerServing == 4)) {

                                if (scoreData[124].equals("1")) {
                                    this.playerServing = 2;
                                    this.playerReceiving = 3;
                                    scoreData[124] = "2";
                                    scoreData[127] = "3";
                                } else {
                                    this.playerServing = 1;
                                    this.playerReceiving = 4;
                                    scoreData[124] = "1";
                                    scoreData[127] = "4";
                                }
                            }
                            break;
                    }
                    // Runs only for the tennis game types; the other sports leave serve unchanged
                    // here.
                    this.updateLastGame();
                    break;

                case "badminfree":
                case "badminpro":
                    break;

                case "squashpro":
                case "squashfree":
                    break;
                case "picklepro":
                case "picklefree":
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "zero_scores", this.activity);
        }
    }

    /**
     * Records one rally: per-server counters for matchType 0 or 1, a serve-outcome counter, then
     * the scoreboard point. serve is used directly as an index into scoreData, so it must be a
     * valid counter slot.
     */
    public final void recordPoint4(int serve, String frmCell, String toCell, String to_shot, int toServer) {
        final String[] tData;
        // tData is the same array as scoreData, not a copy, so every increment below changes match
        // state.
        tData = this.scoreData;

        try {
            switch (matchType) {

                case 0:
                    // Each counter slot must hold an integer string; a non-numeric value throws
                    // and skips the rest of the point, including the scoreboard update.
                    if (playerServing == 1) {
                        tData[12] = String.valueOf(Integer.parseInt(tData[12]) + 1);
                        if (toServer == 1) {
                            tData[211] = String.valueOf(Integer.parseInt(tData[211]) + 1);
                            tData[239] = String.valueOf(Integer.parseInt(tData[239]) + 1);
                        } else {
                            tData[213] = String.valueOf(Integer.parseInt(tData[213]) + 1);
                            tData[241] = String.valueOf(Integer.parseInt(tData[241]) + 1);
                        }
                    } else if (playerServing == 3) {
                        tData[71] = String.valueOf(Integer.parseInt(tData[71]) + 1);
                        // For player 3 the reference side is 2, where players 1 and 2 compare
                        // against toServer 1.
                        if (toServer == 2) {
                            tData[215] = String.valueOf(Integer.parseInt(tData[215]) + 1);
                            tData[227] = String.valueOf(Integer.parseInt(tData[227]) + 1);
                        } else {
                            tData[217] = String.valueOf(Integer.parseInt(tData[217]) + 1);
                            tData[229] = String.valueOf(Integer.parseInt(tData[229]) + 1);
                        }
                    }
                    break;
                case 1:

                    if (playerServing == 1) {
                        tData[12] = String.valueOf(Integer.parseInt(tData[12]) + 1);
                        if (toServer == 1) {
                            tData[211] = String.valueOf(Integer.parseInt(tData[211]) + 1);
                            tData[239] = String.valueOf(Integer.parseInt(tData[239]) + 1);
                        } else {
                            tData[213] = String.valueOf(Integer.parseInt(tData[213]) + 1);
                            tData[241] = String.valueOf(Integer.parseInt(tData[241]) + 1);
                        }

                    } else if (playerServing == 2) {
                        /// partner service
                        tData[42] = String.valueOf(Integer.parseInt(tData[42]) + 1);
                        if (toServer == 1) {
                            tData[219] = String.valueOf(Integer.parseInt(tData[219]) + 1);
                            tData[231] = String.valueOf(Integer.parseInt(tData[231]) + 1);
                        } else {
                            tData[221] = String.valueOf(Integer.parseInt(tData[221]) + 1);
                            tData[233] = String.valueOf(Integer.parseInt(tData[233]) + 1);
                        }


                    } else if (playerServing == 3) {
                        tData[71] = String.valueOf(Integer.parseInt(tData[71]) + 1);
                        if (toServer == 2) {
                            tData[215] = String.valueOf(Integer.parseInt(tData[215]) + 1);
                            tData[227] = String.valueOf(Integer.parseInt(tData[227]) + 1);
                        } else {
                            tData[217] = String.valueOf(Integer.parseInt(tData[217]) + 1);
                            tData[229] = String.valueOf(Integer.parseInt(tData[229]) + 1);
                        }


                    } else if (playerServing == 4) {
                        tData[102] = String.valueOf(Integer.parseInt(tData[102]) + 1);
                        if (toServer == 2) {
                            tData[223] = String.valueOf(Integer.parseInt(tData[223]) + 1);
                            tData[235] = String.valueOf(Integer.parseInt(tData[235]) + 1);
                        } else {
                            tData[225] = String.valueOf(Integer.parseInt(tData[225]) + 1);
                            tData[237] = String.valueOf(Integer.parseInt(tData[237]) + 1);
                        }
                    }

                    break;
            }

            //// p1 = 202, p2 = 203, p3 = 204, p4 = 205

            if (to_shot.equals("ace") || to_shot.equals("doublefault")) {
                if (playerServing == 1) {
                    tData[202] = String.valueOf(Integer.parseInt(tData[202]) + 1);
                } else if (playerServing == 2) {
                    tData[203] = String.valueOf(Integer.parseInt(tData[203]) + 1);
                } else if (playerServing == 3) {
                    tData[204] = String.valueOf(Integer.parseInt(tData[204]) + 1);
                } else if (playerServing == 4) {
                    tData[205] = String.valueOf(Integer.parseInt(tData[205]) + 1);
                }

            } else {
                tData[serve] = String.valueOf(Integer.parseInt(tData[serve]) + 1);
            }


            if (this.isDoubles) {
                    // Both branches do the same thing; the point is added to the scoreboard before
                    // adjustScore4 reads the totals.
                    currentTextView = ((TextView) scrollView.findViewWithTag(toCell));
                    currentTextView.setText(String.valueOf(Integer.parseInt(currentTextView.getText().toString()) + 1));

                    this.adjustScore4(frmCell,toCell);

            } else {
                currentTextView = ((TextView) scrollView.findViewWithTag(toCell));
                currentTextView.setText(String.valueOf(Integer.parseInt(currentTextView.getText().toString()) + 1));
                this.adjustScore4(frmCell,toCell);

            }

             // Serve change, saving and game-end cleanup run only with autoAdvance on; otherwise
             // gameWon stays set for later handling.
             if (this.autoAdvance) {
                // currentTextView may have been reassigned inside adjustScore4, so the value
                // passed is whatever view it last pointed to.
                this.adjustServeReturn(toCell, String.valueOf(Integer.valueOf(currentTextView.getText().toString())));
                this.saveMatch(false);

                if (gameWon) {
                    this.resetCellRanges();
                    // Captured only after resetCellRanges, which runs on a game win.
                    lastGameLog = scoreData[120];
                }

                // Cleared here so the next point starts without a pending game-win flag.
                gameWon = false;
            }

            this.resetFirstCells();

        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "Scoring_badmin", this.activity);
        }
    }

    /**
     * Sets the eight serve-fault and ace buttons either to images (imageModeFlag "0") or to text
     * labels on per-player boxes, then the mode button from the stored "basicmode" setting.
     */
    public final void refreshButtons() {
        try {
            if (imageModeFlag.equals("0")) {
                serveButton = scrollView.findViewById(R.id.btn_fault);
                serveButton.setBackgroundResource(resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = scrollView.findViewById(R.id.btn_ace);
                serveButton.setBackgroundResource(resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = scrollView.findViewById(R.id.btn_fault2);
                serveButton.setBackgroundResource(resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = scrollView.findViewById(R.id.btn_ace2);
                serveButton.setBackgroundResource(resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = scrollView.findViewById(R.id.btn_faultt);
                serveButton.setBackgroundResource(resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = scrollView.findViewById(R.id.btn_acet);
                serveButton.setBackgroundResource(resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = scrollView.findViewById(R.id.btn_faultt2);
                serveButton.setBackgroundResource(resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                serveButton.setText("");
                serveButton = scrollView.findViewById(R.id.btn_acet2);
                serveButton.setBackgroundResource(resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                serveButton.setText("");

            } else {
                serveButton = scrollView.findViewById(R.id.btn_fault);
                serveButton.setBackgroundResource(resources.getIdentifier("box_play1", "drawable", activity.getPackageName()));
                serveButton.setText("SF");
                serveButton = scrollView.findViewById(R.id.btn_ace);
                serveButton.setBackgroundResource(resources.getIdentifier("box_play1", "drawable", activity.getPackageName()));
                serveButton.setText("Ace");
                serveButton = scrollView.findViewById(R.id.btn_fault2);
                serveButton.setBackgroundResource(resources.getIdentifier("box_play2", "drawable", activity.getPackageName()));
                serveButton.setText("SF");
                serveButton = scrollView.findViewById(R.id.btn_ace2);
                serveButton.setBackgroundResource(resources.getIdentifier("box_play2", "drawable", activity.getPackageName()));
                serveButton.setText("Ace");
                serveButton = scrollView.findViewById(R.id.btn_faultt);
                serveButton.setBackgroundResource(resources.getIdentifier("box_play3", "drawable", activity.getPackageName()));
                serveButton.setText("SF");
                serveButton = scrollView.findViewById(R.id.btn_acet);
                serveButton.setBackgroundResource(resources.getIdentifier("box_play3", "drawable", activity.getPackageName()));
                serveButton.setText("Ace");
                serveButton = scrollView.findViewById(R.id.btn_faultt2);
                serveButton.setBackgroundResource(resources.getIdentifier("box_play4", "drawable", activity.getPackageName()));
                serveButton.setText("SF");
                serveButton = scrollView.findViewById(R.id.btn_acet2);
                serveButton.setBackgroundResource(resources.getIdentifier("box_play4", "drawable", activity.getPackageName()));
                serveButton.setText("Ace");
            }


            final ArrayList<String> mSH = this.database.getSettings("basicmode");
            // No stored setting falls back to mode 0; a value other than 0-2 leaves the mode
            // button's background unchanged.
            if (mSH.size() > 0) {
                gameType = Integer.parseInt( mSH.get(0));
            } else {
                gameType = 0;
            }

            serveButton = scrollView.findViewById(R.id.btn_mode_1);

            switch (gameType) {
                case 0:
                    serveButton.setBackgroundResource(R.drawable.avamode);
                    break;
                case 1:
                    serveButton.setBackgroundResource(R.drawable.basicm);
                    break;
                case 2:
                    serveButton.setBackgroundResource(R.drawable.mmode);
                    break;
            }


            // Runs last so the layout for the current matchType is applied after the buttons are
            // styled.
            this.applyGameLayout(this.matchType);

        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "basic_mode", this.activity);
        }
    }

    /**
     * Shows the text in a dialog with a single "ok" button; any failure is ignored and no dialog
     * appears.
     */
    public final void showHelp(final String instruction) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Help Notes :");

            final LayoutInflater factory = activity.getLayoutInflater();
            final View view = factory.inflate(R.layout.view_txt_info, null);

            TextView tv = view.findViewById(R.id.txt_inst_details1);
            tv.setText(instruction);

            builder.setView(view).setPositiveButton("ok", new DialogClickListener(25));
            // The return value of create() is unused; show() builds and displays the dialog
            // itself.
            builder.create();
            builder.show();
        } catch (Exception ignored) {
        }

    }

}
