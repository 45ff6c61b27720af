package com.telmerex.www.tennis.ui.home;

import android.content.ContentValues;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import app.scoring.ClickHandler;
import app.scoring.ItemSelectListener;
import app.scoring.TennisDbHelper;

import logging.ErrorLogger;

import base.BaseFragment;

import host.HostActivity;

/**
 * Screen for a table-tennis style scorer. Scores, sets and games live in TextViews found by tag
 * ("score_team1", "set_team2" ...), and match state is kept as strings in arrTennisTbl, indexed by
 * fixed positions shared with the database layer.
 */
public class HomeFragment extends BaseFragment implements ItemSelectListener, ClickHandler {
    public TennisDbHelper db;
    public ScrollView HomeLayout;
    public HostActivity homeActivity;
    public Resources res;
    public final String[] arrTennisTbl;
    public TextView tv;

    public int intColumnCount;

    public boolean boolDoublesPlay;
    public boolean boolTieBreak;
    public int intMinPartnership;
    public boolean boolAutoAdvance;
    public int intBasic_Advanced;
    public String strScoringType;
    public String strSetScores;
    public String strLastEntry;
    public int intMatchType;
    public String strPointsToWin;
    public String strLastGameLog;

    public Integer intPlayerServing;
    public Integer intPlayerReceiving;
    public Integer intNumSets;

    public boolean boolGameWon;

    public Button btnServe_TL;

    /**
     * Decides whether the point just scored ends a set or the match. id1 and id2 end in the team
     * digit: tap1 is the side that did not score, tap2 the side that did. Once boolDoublesPlay is
     * set by a tie one point short of the target, a set needs a two-point lead. Otherwise it needs
     * strPointsToWin while the other side stays below target minus one. Any parse or lookup
     * failure is logged and leaves the state as far as it got.
     */
    public final void adjustScore3(String id1, String id2) {

        String tap1;
        String tap2;
        String strScoreTap1;
        String strScoreTap2;
        String strSetTap2;
        String strGameTap2;
        String strWinner = "";
        String strScores;
        try {
            // Only the last character of each id is used, so ids must end in a single digit, as in
            // "score_team1".
            tap1 = id1.substring(id1.length() - 1);
            tap2 = id2.substring(id2.length() - 1);
            tv = HomeLayout.findViewWithTag("score_team" + tap1);
            strScoreTap1 = tv.getText().toString();
            // These reads keep the views of the non-scoring side looked up, but their text is
            // discarded.
            tv = HomeLayout.findViewWithTag("set_team" + tap1);
            tv.getText().toString();
            tv = HomeLayout.findViewWithTag("game_team" + tap1);
            tv.getText().toString();
            tv = HomeLayout.findViewWithTag("set_team" + tap2);
            strSetTap2 = tv.getText().toString();
            tv = HomeLayout.findViewWithTag("game_team" + tap2);
            strGameTap2 = tv.getText().toString();
            tv = HomeLayout.findViewWithTag("score_team" + tap2);
            strScoreTap2 = tv.getText().toString();

            if (boolDoublesPlay) {

                // A lead of more than one, for example 12 to 10, wins the set. 11 to 10 does not.
                if ((Integer.parseInt(strScoreTap2) - Integer.parseInt(strScoreTap1)) > 1) {
                    tv = HomeLayout.findViewWithTag("set_team" + tap2);
                    tv.setText(String.valueOf(Integer.parseInt(strSetTap2) + 1));
                    // strSetTap2 still holds the count from before the increment, so +1 is the new
                    // total. The match ends when it equals intNumSets, which therefore means sets
                    // needed to win, not sets played.
                    if (Integer.parseInt(strSetTap2) + 1 == intNumSets) {
                        // Type 0 writes only the first player slot per side. Type 1 also writes
                        // the partner slot. Other match types set no winner flags, and strWinner
                        // stays empty.
                        switch (intMatchType)
                        {
                            case 0:
                                if (tap2.equals("1")) {
                                    arrTennisTbl[17] = "1";
                                    arrTennisTbl[76] = "0";
                                    strWinner = arrTennisTbl[16] + " Wins Match!!";
                                } else {
                                    arrTennisTbl[17] = "0";
                                    arrTennisTbl[76] = "1";
                                    strWinner = arrTennisTbl[75] + " Wins Match!!";
                                }
                                break;
                            case 1:
                                if (tap2.equals("1")) {
                                    arrTennisTbl[47] = "1";
                                    arrTennisTbl[17] = "1";
                                    arrTennisTbl[76] = "0";
                                    arrTennisTbl[105] = "0";
                                    strWinner = arrTennisTbl[16] + "/" + arrTennisTbl[46] + " Wins Match!!";
                                }else {
                                    arrTennisTbl[17] = "0";
                                    arrTennisTbl[47] = "0";
                                    arrTennisTbl[76] = "1";
                                    arrTennisTbl[105] = "1";
                                    strWinner = arrTennisTbl[75] + "/" + arrTennisTbl[104] + " Wins Match!!";
                                }
                                break;
                        }
                        // The set score is recorded as flag(points) with the scoring side flagged
                        // 11 and the other 10, left side first. Example: team 2 wins 12 to 10 as
                        // "10(10)^11(12)".
                        if (tap2.equals("1")) {
                            String fo = db.padZeros(2, strScoreTap2);
                            String so = db.padZeros(2, strScoreTap1);
                            strScores = "11" + "(" +fo + ")^" + "10" + "(" + so + ")";
                        }else{
                            String fo = db.padZeros(2, strScoreTap1);
                            String so = db.padZeros(2, strScoreTap2);
                            strScores = "10" + "(" +fo + ")^" + "11" + "(" + so + ")";
                        }
                        setSetScores(strScores);
                        // The match is saved before the banner is shown, and the method returns so
                        // the game counter below is not also bumped on the final set.
                        saveMatch(true);
                        showGameStatus(strWinner, true);
                        return;
                    }

                    tv = HomeLayout.findViewWithTag("game_team" + tap2);
                    tv.setText(String.valueOf(Integer.parseInt(strGameTap2) + 1));
                    // Example: team 1 wins 11 to 9 as "11(11)^10(09)". padZeros makes each score
                    // two digits wide.
                    if (tap2.equals("1"))//11(11)^10(09)
                        strScores = "11" + "(" + db.padZeros(2, strScoreTap2) + ")^" + "10" + "(" + db.padZeros(2, strScoreTap1) + ")";
                    else
                        strScores = "10" + "(" + db.padZeros(2, strScoreTap1) + ")^" + "11" + "(" + db.padZeros(2, strScoreTap2) + ")";
                    setSetScores(strScores);
                    // Consumed by recordPoint3 to reset cell ranges after the serve is adjusted.
                    boolGameWon = true;
                }
            } else {

                // Example with strPointsToWin "11": the scorer needs at least 11 and the other
                // side at most 9. At 10 to 10 this is skipped and the tie-break branch below takes
                // over.
                if (Integer.parseInt(strScoreTap2) > (Integer.parseInt(strPointsToWin) - 1) && Integer.parseInt(strScoreTap1) < Integer.parseInt(strPointsToWin) - 1) {

                    tv = HomeLayout.findViewWithTag("set_team" + tap2);
                    tv.setText(String.valueOf(Integer.parseInt(strSetTap2) + 1));
                    if (Integer.parseInt(strSetTap2) + 1 == intNumSets) {
                        switch (intMatchType)
                        {
                            case 0:
                                if (tap2.equals("1")) {
                                    arrTennisTbl[17] = "1";
                                    arrTennisTbl[76] = "0";
                                    strWinner = arrTennisTbl[16] + " Wins Match!!";
                                } else {
                                    arrTennisTbl[17] = "0";
                                    arrTennisTbl[76] = "1";
                                    strWinner = arrTennisTbl[75] + " Wins Match!!";
                                }
                                break;
                            case 1:
                                if (tap2.equals("1")) {
                                    arrTennisTbl[47] = "1";
                                    arrTennisTbl[17] = "1";
                                    arrTennisTbl[76] = "0";
                                    arrTennisTbl[105] = "0";
                                    strWinner = arrTennisTbl[16] + "/" + arrTennisTbl[46] + " Wins Match!!";
                                }else {
                                    arrTennisTbl[17] = "0";
                                    arrTennisTbl[47] = "0";
                                    arrTennisTbl[76] = "1";
                                    arrTennisTbl[105] = "1";
                                    strWinner = arrTennisTbl[75] + "/" + arrTennisTbl[104] + " Wins Match!!";
                                }
                                break;
                        }
                        // Unlike the tied-out branch, this format has no winner flags, just scores
                        // with team 1's score first, as in "11^07".
                        if (tap2.equals("1")) {
                            String fo = db.padZeros(2, strScoreTap2);
                            String so = db.padZeros(2, strScoreTap1);
                            strScores = fo + "^" + so;
                        }else{
                            String fo = db.padZeros(2, strScoreTap1);
                            String so = db.padZeros(2, strScoreTap2);
                            strScores = fo + "^" + so;
                        }
                        setSetScores(strScores);
                        saveMatch(true);
                        showGameStatus(strWinner, true);
                        return;
                    }

                    // Only the set label is changed here. Unlike the tied-out branch, the
                    // game_team counter is not incremented.
                    if (tap2.equals("1"))
                        strScores = db.padZeros(2, strScoreTap2) + "^" + db.padZeros(2, strScoreTap1);
                    else
                        strScores = db.padZeros(2, strScoreTap1) + "^" + db.padZeros(2, strScoreTap2);
                    setSetScores(strScores);
                    boolGameWon = true;
                } else {

                    // strWinner is reused here as a scratch value holding target minus one, not a
                    // name.
                    strWinner = String.valueOf(Integer.parseInt(strPointsToWin) - 1);
                    if (strScoreTap2.equals(strWinner) && strScoreTap1.equals(strWinner)) {

                        // both sides one point short: from now on a two-point lead is needed
                        boolDoublesPlay = true;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e, db, "squash_adjust_score", homeActivity);
        }

    }

    /**
     * Moves the serve after a point using the combined score. Singles-type matches (0, 4, 5) swap
     * server and receiver between players 1 and 3. Doubles-type matches (1, 2, 3) rotate through
     * players 1 to 4. The chosen roles are written back to arrTennisTbl so the rotation survives
     * between calls.
     */
    public final void adjustServeAfterPoint2() {

        String intScore1;
        String intScore2;
        String intPtsPlayed = "0";
        boolean blnNewPair = false;

        try {

            tv = HomeLayout.findViewWithTag("score_team" + "1");
            intScore1 = tv.getText().toString();
            tv = HomeLayout.findViewWithTag("score_team" + "2");
            intScore2 = tv.getText().toString();

            // Example: 5 to 4 gives 9 points played, which is odd, so the serve stays unless the
            // two-point-lead mode is on.
            intPtsPlayed = String.valueOf(Integer.parseInt(intScore1) + Integer.parseInt(intScore2));
            // the serve passes on every two points, and after every point once a two-point lead is needed
            blnNewPair = true;
            if (!boolDoublesPlay && (Integer.parseInt(intPtsPlayed) % 2) != 0) {

                blnNewPair = false;
            }

            switch (intMatchType) {

                case 0://Single
                case 4:
                case 5:
                    // A server other than 1 or 3 leaves both roles unchanged, but the slots are
                    // still rewritten.
                    switch (intPlayerServing) {

                        case 1:
                            if (blnNewPair) {
                                intPlayerServing = 3;
                                intPlayerReceiving = 1;
                            } else {
                                intPlayerServing = 1;
                                intPlayerReceiving = 3;
                            }
                            break;

                        case 3:
                            if (blnNewPair) {
                                intPlayerServing = 1;
                                intPlayerReceiving = 3;
                            } else {
                                intPlayerServing = 3;
                                intPlayerReceiving = 1;
                            }
                            break;

                    }

                    arrTennisTbl[122] = String.valueOf(intPlayerServing);
                    arrTennisTbl[123] = String.valueOf(intPlayerReceiving);
                    break;

                case 1:
                case 2:
                case 3:
                    switch (intPlayerServing) {

                        case 1:
                        case 2:
                            // On a change of serve the serving side passes to the other pair. Each
                            // side's stored last player at slots 124 to 127 is toggled so that
                            // partners alternate. Slot 125 is the last receiver on side 1-2, slot
                            // 126 the last server on side 3-4.
                            if (blnNewPair) {
                                if (arrTennisTbl[125].equals("1")) {
                                    intPlayerReceiving = 2;
                                } else {
                                    intPlayerReceiving = 1;
                                }
                                arrTennisTbl[125] = String.valueOf(intPlayerReceiving);
                                if (arrTennisTbl[126].equals("3")) {
                                    intPlayerServing = 4;
                                } else {
                                    intPlayerServing = 3;
                                }
                                arrTennisTbl[126] = String.valueOf(intPlayerServing);
                            } else {
                                // With no change of serve, the receiver toggles within the
                                // receiving pair (3 and 4), and the current server is stored in
                                // slot 124.
                                if (intPlayerReceiving == 3) {
                                    intPlayerReceiving = 4;
                                } else {
                                    intPlayerReceiving = 3;
                                }
                                arrTennisTbl[127] = String.valueOf(intPlayerReceiving);
                                arrTennisTbl[124] = String.valueOf(intPlayerServing);
                            }
                            break;

                        case 3:
                        case 4:
                            if (blnNewPair) {
                                // This mirrors the 1/2 case, using slot 127 for the last receiver
                                // on side 3-4 and slot 124 for the last server on side 1-2.
                                if (arrTennisTbl[127].equals("3")) {
                                    intPlayerReceiving = 4;
                                } else {
                                    intPlayerReceiving = 3;
                                }
                                arrTennisTbl[127] = String.valueOf(intPlayerReceiving);
                                if (arrTennisTbl[124].equals("1")) {
                                    intPlayerServing = 2;
                                } else {
                                    intPlayerServing = 1;
                                }
                                arrTennisTbl[124] = String.valueOf(intPlayerServing);
                            } else {
                                if (intPlayerReceiving == 1) {
                                    intPlayerReceiving = 2;
                                } else {
                                    intPlayerReceiving = 1;
                                }
                                arrTennisTbl[125] = String.valueOf(intPlayerReceiving);
                                arrTennisTbl[126] = String.valueOf(intPlayerServing);
                            }
                            break;
                    }
                    break;
            }
            // The indicators are refreshed only after both roles and table slots are settled.
            updateServeIndicators();
        } catch (Exception ex) {

            ErrorLogger.log(ex, db, "squash_adj_serve_return_after_pt", homeActivity);
        }
    }

    /**
     * Same rules and outputs as adjustScore3. recordPoint3 calls this one, so any change to the
     * scoring rules must be made in both.
     */
    public final void updateScore(String id1, String id2) {

        String tap1;
        String tap2;
        String strScoreTap1;
        String strScoreTap2;
        String strSetTap2;
        String strGameTap2;
        String strWinner = "";
        String strScores;
        try {
            tap1 = id1.substring(id1.length() - 1);
            tap2 = id2.substring(id2.length() - 1);
            tv = HomeLayout.findViewWithTag("score_team" + tap1);
            strScoreTap1 = tv.getText().toString();
            tv = HomeLayout.findViewWithTag("set_team" + tap1);
            tv.getText().toString();
            tv = HomeLayout.findViewWithTag("game_team" + tap1);
            tv.getText().toString();
            tv = HomeLayout.findViewWithTag("set_team" + tap2);
            strSetTap2 = tv.getText().toString();
            tv = HomeLayout.findViewWithTag("game_team" + tap2);
            strGameTap2 = tv.getText().toString();
            tv = HomeLayout.findViewWithTag("score_team" + tap2);
            strScoreTap2 = tv.getText().toString();

            if (boolDoublesPlay) {

                if ((Integer.parseInt(strScoreTap2) - Integer.parseInt(strScoreTap1)) > 1) {
                    tv = HomeLayout.findViewWithTag("set_team" + tap2);
                    tv.setText(String.valueOf(Integer.parseInt(strSetTap2) + 1));
                    if (Integer.parseInt(strSetTap2) + 1 == intNumSets) {

                        switch (intMatchType)
                        {
                            case 0:
                                if (tap2.equals("1")) {
                                    arrTennisTbl[17] = "1";
                                    arrTennisTbl[76] = "0";
                                    strWinner = arrTennisTbl[16] + " Wins Match!!";
                                } else {
                                    arrTennisTbl[17] = "0";
                                    arrTennisTbl[76] = "1";
                                    strWinner = arrTennisTbl[75] + " Wins Match!!";
                                }
                                break;
                            case 1:
                                if (tap2.equals("1")) {
                                    arrTennisTbl[47] = "1";
                                    arrTennisTbl[17] = "1";
                                    arrTennisTbl[76] = "0";
                                    arrTennisTbl[105] = "0";
                                    strWinner = arrTennisTbl[16] + "/" + arrTennisTbl[46] + " Wins Match!!";
                                }else {
                                    arrTennisTbl[17] = "0";
                                    arrTennisTbl[47] = "0";
                                    arrTennisTbl[76] = "1";
                                    arrTennisTbl[105] = "1";
                                    strWinner = arrTennisTbl[75] + "/" + arrTennisTbl[104] + " Wins Match!!";
                                }
                                break;
                        }
                        if (tap2.equals("1")) {
                            String fo = db.padZeros(2, strScoreTap2);
                            String so = db.padZeros(2, strScoreTap1);
                            strScores = "11" + "(" +fo + ")^" + "10" + "(" + so + ")";
                        }else{
                            String fo = db.padZeros(2, strScoreTap1);
                            String so = db.padZeros(2, strScoreTap2);
                            strScores = "10" + "(" +fo + ")^" + "11" + "(" + so + ")";
                        }
                        setSetScores(strScores);
                        saveMatch(true);
                        showGameStatus(strWinner, true);
                        return;
                    }

                    tv = HomeLayout.findViewWithTag("game_team" + tap2);
                    tv.setText(String.valueOf(Integer.parseInt(strGameTap2) + 1));
                    if (tap2.equals("1"))//11(11)^10(09)
                        strScores = "11" + "(" + db.padZeros(2, strScoreTap2) + ")^" + "10" + "(" + db.padZeros(2, strScoreTap1) + ")";
                    else
                        strScores = "10" + "(" + db.padZeros(2, strScoreTap1) + ")^" + "11" + "(" + db.padZeros(2, strScoreTap2) + ")";
                    setSetScores(strScores);
                    boolGameWon = true;
                }
            } else {

                if (Integer.parseInt(strScoreTap2) > (Integer.parseInt(strPointsToWin) - 1) && Integer.parseInt(strScoreTap1) < Integer.parseInt(strPointsToWin) - 1) {

                    tv = HomeLayout.findViewWithTag("set_team" + tap2);
                    tv.setText(String.valueOf(Integer.parseInt(strSetTap2) + 1));
                    if (Integer.parseInt(strSetTap2) + 1 == intNumSets) {

                        switch (intMatchType)
                        {
                            case 0:
                                if (tap2.equals("1")) {
                                    arrTennisTbl[17] = "1";
                                    arrTennisTbl[76] = "0";
                                    strWinner = arrTennisTbl[16] + " Wins Match!!";
                                } else {
                                    arrTennisTbl[17] = "0";
                                    arrTennisTbl[76] = "1";
                                    strWinner = arrTennisTbl[75] + " Wins Match!!";
                                }
                                break;
                            case 1:
                                if (tap2.equals("1")) {
                                    arrTennisTbl[47] = "1";
                                    arrTennisTbl[17] = "1";
                                    arrTennisTbl[76] = "0";
                                    arrTennisTbl[105] = "0";
                                    strWinner = arrTennisTbl[16] + "/" + arrTennisTbl[46] + " Wins Match!!";
                                }else {
                                    arrTennisTbl[17] = "0";
                                    arrTennisTbl[47] = "0";
                                    arrTennisTbl[76] = "1";
                                    arrTennisTbl[105] = "1";
                                    strWinner = arrTennisTbl[75] + "/" + arrTennisTbl[104] + " Wins Match!!";
                                }
                                break;
                        }
                        if (tap2.equals("1")) {
                            String fo = db.padZeros(2, strScoreTap2);
                            String so = db.padZeros(2, strScoreTap1);
                            strScores = fo + "^" + so;
                        }else{
                            String fo = db.padZeros(2, strScoreTap1);
                            String so = db.padZeros(2, strScoreTap2);
                            strScores = fo + "^" + so;
                        }
                        setSetScores(strScores);
                        saveMatch(true);
                        showGameStatus(strWinner, true);
                        return;
                    }

                    if (tap2.equals("1"))
                        strScores = db.padZeros(2, strScoreTap2) + "^" + db.padZeros(2, strScoreTap1);
                    else
                        strScores = db.padZeros(2, strScoreTap1) + "^" + db.padZeros(2, strScoreTap2);
                    setSetScores(strScores);
                    boolGameWon = true;
                } else {

                    strWinner = String.valueOf(Integer.parseInt(strPointsToWin) - 1);
                    if (strScoreTap2.equals(strWinner) && strScoreTap1.equals(strWinner)) {

                        // both sides one point short: from now on a two-point lead is needed
                        boolDoublesPlay = true;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e, db, "squash_adjust_score", homeActivity);
        }

    }

    /**
     * Records one point. It adds serve and return statistics for the current server, counts the
     * tapped statistic, increments the scorer's label, and then settles any set or match result.
     * With boolAutoAdvance on, it also moves the serve and saves. pressedview is an arrTennisTbl
     * index, and the slot must already hold an integer string.
     */
    public final void recordPoint3(int pressedview, String scorer, String setgame, String advServe, int intRtnServer) {

        try {

            switch (intMatchType) {

                case 0://Single
                    switch (intPlayerServing) {
                        case 1:
                            // Slot 12 counts serves by player 1. Which pair of counters is bumped
                            // depends on whether intRtnServer equals the server's own side number.
                            arrTennisTbl[12] = String.valueOf(Integer.parseInt(arrTennisTbl[12]) + 1);
                            if (intRtnServer == 1) {
                                arrTennisTbl[211] = String.valueOf(Integer.parseInt(arrTennisTbl[211]) + 1);
                                arrTennisTbl[239] = String.valueOf(Integer.parseInt(arrTennisTbl[239]) + 1);
                            } else {
                                arrTennisTbl[213] = String.valueOf(Integer.parseInt(arrTennisTbl[213]) + 1);
                                arrTennisTbl[241] = String.valueOf(Integer.parseInt(arrTennisTbl[241]) + 1);
                            }
                            break;

                        case 3:
                            // Player 3 is compared against 2, its side number, rather than 3.
                            arrTennisTbl[71] = String.valueOf(Integer.parseInt(arrTennisTbl[71]) + 1);
                            if (intRtnServer == 2) {
                                arrTennisTbl[215] = String.valueOf(Integer.parseInt(arrTennisTbl[215]) + 1);
                                arrTennisTbl[227] = String.valueOf(Integer.parseInt(arrTennisTbl[227]) + 1);
                            } else {
                                arrTennisTbl[217] = String.valueOf(Integer.parseInt(arrTennisTbl[217]) + 1);
                                arrTennisTbl[229] = String.valueOf(Integer.parseInt(arrTennisTbl[229]) + 1);
                            }
                            break;
                    }
                    break;

                // Only types 0 and 1 collect per-server statistics. Types 2 to 5 skip straight to
                // the shot tally.
                case 1:
                    switch (intPlayerServing) {
                        case 1:
                            arrTennisTbl[12] = String.valueOf(Integer.parseInt(arrTennisTbl[12]) + 1);
                            if (intRtnServer == 1) {
                                arrTennisTbl[211] = String.valueOf(Integer.parseInt(arrTennisTbl[211]) + 1);
                                arrTennisTbl[239] = String.valueOf(Integer.parseInt(arrTennisTbl[239]) + 1);
                            } else {
                                arrTennisTbl[213] = String.valueOf(Integer.parseInt(arrTennisTbl[213]) + 1);
                                arrTennisTbl[241] = String.valueOf(Integer.parseInt(arrTennisTbl[241]) + 1);
                            }
                            break;

                        case 2:
                            arrTennisTbl[42] = String.valueOf(Integer.parseInt(arrTennisTbl[42]) + 1);
                            if (intRtnServer == 1) {
                                arrTennisTbl[219] = String.valueOf(Integer.parseInt(arrTennisTbl[219]) + 1);
                                arrTennisTbl[231] = String.valueOf(Integer.parseInt(arrTennisTbl[231]) + 1);
                            } else {
                                arrTennisTbl[221] = String.valueOf(Integer.parseInt(arrTennisTbl[221]) + 1);
                                arrTennisTbl[233] = String.valueOf(Integer.parseInt(arrTennisTbl[233]) + 1);
                            }
                            break;

                        case 3:
                            arrTennisTbl[71] = String.valueOf(Integer.parseInt(arrTennisTbl[71]) + 1);
                            if (intRtnServer == 2) {
                                arrTennisTbl[215] = String.valueOf(Integer.parseInt(arrTennisTbl[215]) + 1);
                                arrTennisTbl[227] = String.valueOf(Integer.parseInt(arrTennisTbl[227]) + 1);
                            } else {
                                arrTennisTbl[217] = String.valueOf(Integer.parseInt(arrTennisTbl[217]) + 1);
                                arrTennisTbl[229] = String.valueOf(Integer.parseInt(arrTennisTbl[229]) + 1);
                            }
                            break;

                        case 4:
                            arrTennisTbl[102] = String.valueOf(Integer.parseInt(arrTennisTbl[102]) + 1);
                            if (intRtnServer == 2) {
                                arrTennisTbl[223] = String.valueOf(Integer.parseInt(arrTennisTbl[223]) + 1);
                                arrTennisTbl[235] = String.valueOf(Integer.parseInt(arrTennisTbl[235]) + 1);
                            } else {
                                arrTennisTbl[225] = String.valueOf(Integer.parseInt(arrTennisTbl[225]) + 1);
                                arrTennisTbl[237] = String.valueOf(Integer.parseInt(arrTennisTbl[237]) + 1);
                            }
                            break;
                    }
                    break;
            }

            // Aces and double faults are credited to the server's slot, 202 to 205 for players 1
            // to 4, rather than to pressedview.
            switch (advServe) {

                case "ace":
                case "doublefault":
                    switch (intPlayerServing) {
                        case 1:
                            arrTennisTbl[202] = String.valueOf(Integer.parseInt(arrTennisTbl[202]) + 1);
                            break;

                        case 2:
                            arrTennisTbl[203] = String.valueOf(Integer.parseInt(arrTennisTbl[203]) + 1);
                            break;

                        case 3:
                            arrTennisTbl[204] = String.valueOf(Integer.parseInt(arrTennisTbl[204]) + 1);
                            break;

                        case 4:
                            arrTennisTbl[205] = String.valueOf(Integer.parseInt(arrTennisTbl[205]) + 1);
                            break;
                    }
                    break;

                default:
                    arrTennisTbl[pressedview] = String.valueOf(Integer.parseInt(arrTennisTbl[pressedview]) + 1);
            }

            // Both branches do the same work: the setgame tag's label is incremented first, and
            // updateScore then reads the new value to decide the set.
            if (boolDoublesPlay) {

                tv = HomeLayout.findViewWithTag(setgame);
                tv.setText(String.valueOf(Integer.parseInt(tv.getText().toString()) + 1));
                // The arguments go in as (scorer, setgame), so setgame's last digit is taken as
                // the side that won the point.
                updateScore(scorer, setgame);

            } else {

                tv = HomeLayout.findViewWithTag(setgame);
                tv.setText(String.valueOf(Integer.parseInt(tv.getText().toString()) + 1));
                updateScore(scorer, setgame);
            }

            if (boolAutoAdvance) {

                // The serve must move before saveMatch so the saved state holds the next server.
                // The cell ranges are reset only after a set ended.
                adjustServeAfterPoint2();
                saveMatch(false);
                if (boolGameWon) {

                    resetCellRanges();
                    strLastGameLog = arrTennisTbl[120];
                }
                // The flag is cleared here on every point, so a set won while boolAutoAdvance is
                // off never triggers resetCellRanges.
                boolGameWon = false;
            }
            resetFirstCells();
        } catch (Exception e) {

            ErrorLogger.log(e, db, "Scoring_tbltennis", homeActivity);
        }
    }

    /**
     * Stores the basic or advanced mode as the "basicmode" row in tbl_settings. Failures are
     * logged, not thrown.
     */
    public final void saveBasicMode() {

        ContentValues cvSetBasicMode = new ContentValues();
        try {

            cvSetBasicMode.put("valuetxt", intBasic_Advanced);
            db.updateRows("tbl_settings", cvSetBasicMode,"settingname = ? ", new String[]{"basicmode"  });
        } catch (Exception ex) {
            ErrorLogger.log(ex, db, "gen_settings", homeActivity);
        }
    }
}
