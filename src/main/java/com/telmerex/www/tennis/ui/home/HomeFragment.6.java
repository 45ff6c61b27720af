package com.telmerex.www.tennis.ui.home;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import app.scoring.ClickHandler;
import app.scoring.ItemSelectListener;
import app.scoring.TennisDbHelper;

import logging.ErrorLogger;

import base.BaseFragment;

import host.HostActivity;

public class HomeFragment extends BaseFragment implements ClickHandler, ItemSelectListener {

    public ScrollView scrollView;
    public TennisDbHelper database;
    public Resources resources;
    public HostActivity activity;
    public Button serveButton;
    public Integer playerServing;
    public Integer playerReceiving;
    public boolean isDoubles;
    public final String[] scoreData;
    public String currDB;
    public int gameType;
    public int playMode;
    public String gameType2;
    public String lastGameLog;
    public int pointCount;
    public int servingSet;
    public int setServing;
    public boolean isSetupDone;
    public String theMessage;
    public final String[] labelNames;

    // records the winner of a finished set and updates the set score text
    public final void setSetScores(String gameData) {
        try {
            String winner = gameData;

            // The set counter lives in slot 120 as text and must parse as an integer;
            // setUpGameStats puts "0" there, so the first finished set turns it into "1".
            int setCount = Integer.parseInt(scoreData[120]);
            setCount += 1;
            scoreData[120] = String.valueOf(setCount);

            // Only sets 1 to 5 have a winner slot, 128 to 132; from a sixth set on, no slot is
            // written, though the winner still goes into the running log below. For example, a
            // counter of "2" becomes "3" and the winner lands in slot 130.
            switch (scoreData[120]) {
                case "1":
                    scoreData[128] = winner;
                    break;
                case "2":
                    scoreData[129] = winner;
                    break;
                case "3":
                    scoreData[130] = winner;
                    break;
                case "4":
                    scoreData[131] = winner;
                    break;
                case "5":
                    scoreData[132] = winner;
                    break;
            }
            // A "0" here is the reset value, not a winner. It is cleared so the log reads "A~"
            // after the first set rather than "0A~", and "A~B~" after the second.
            if (scoreData[121].equals("0")) {
                scoreData[121] = "";
            }
            scoreData[121] = scoreData[121] + winner + "~";

            // The set log is copied into slots 18 and 77 for game type 0, and also into 48 and 106
            // for type 1. Other game types get no copies, so only slot 121 and the on-screen text
            // change.
            if (gameType == 0) {
                scoreData[18] = scoreData[121];
                scoreData[77] = scoreData[121];
            } else if (gameType == 1) {
                scoreData[48] = scoreData[121];
                scoreData[18] = scoreData[121];
                scoreData[77] = scoreData[121];
                scoreData[106] = scoreData[121];
            }
            database.setScoreText(scrollView, scoreData[121]);

            // Doubles mode is switched off after every finished set.
            if (isDoubles) {
                isDoubles = false;
            }

            // The point count must be zeroed before resetScores runs, so the reset starts the new
            // set from zero points.
            pointCount = 0;

            resetScores(true);
        }
        catch (Exception ex) {
            ErrorLogger.logError(ex, this.database, "set_set_scores", this.activity);
        }
    }

    /**
     * Marks the server's button with the sport's serve drawable and the receiver's button with the
     * return drawable. Play mode 2 leaves the buttons unchanged. Any exception, including a null
     * gameType2 or player number, or a tag with no matching view, is logged rather than thrown.
     */
    public final void squashSetServeReturns() {
        boolean isVisible = false;

        try {
            if (playMode != 2) {
                // This runs before the styling below, so the backgrounds and visibility set next
                // are the ones that stay.
                setServeButtons();
                String sField = "server";
                String srField = "returnserve";
                // A gameType2 outside these cases keeps the plain tennis drawables.
                switch (gameType2) {
                    // Tennis
                    case "tennisfree":
                    case "tennispro":
                        break;
                    // Badminton
                    case "badminfree":
                    case "badminpro":
                        sField = "serverba";
                        srField = "returnserveba";
                        break;
                    // Squash
                    case "squashfree":
                    case "squashpro":
                        sField = "serversq";
                        srField = "returnservesq";
                        break;
                    // Table Tennis
                    case "tbltennisfree":
                    case "tbltennispro":
                        sField = "servertb";
                        srField = "returnservetb";
                        break;
                    // Pickleball
                    case "picklefree":
                    case "picklepro":
                        sField = "serverpi";
                        srField = "returnservepi";
                        break;

                }
                String v;
                switch (playerServing) {
                    case 1:
                    // A server number outside 1 to 4 uses button 1.
                    default:
                        v = "1";
                        break;
                    case 2:
                        v = "2";
                        break;
                    case 3:
                        v = "3";
                        break;
                    case 4:
                        v = "4";
                        break;
                }
                String btnTag = "btn_set_serve_" + v;
                serveButton = scrollView.findViewWithTag(btnTag);
                int resId = resources.getIdentifier(sField, "drawable", activity.getPackageName());
                serveButton.setBackgroundResource(resId);
                serveButton.setVisibility(View.VISIBLE);
                isVisible = true;
                serveButton.setEnabled(isVisible);
                String btnAceTag = "btn_ace_" + v;
                // The ace and fault buttons are shown only for the server.
                database.setTaggedVisibility(btnAceTag, scrollView, isVisible);
                String btnFaultTag = "btn_fault_" + v;
                database.setTaggedVisibility(btnFaultTag, scrollView, isVisible);
                // an unknown receiver keeps the server's button number
                switch (playerReceiving) {
                    case 1:
                        v = "1";
                        break;
                    case 2:
                        v = "2";
                        break;
                    case 3:
                        v = "3";
                        break;
                    case 4:
                        v = "4";
                        break;
                }
                btnTag = "btn_set_serve_" + v;
                serveButton = scrollView.findViewWithTag(btnTag);
                resId = resources.getIdentifier(srField, "drawable", activity.getPackageName());
                // The receiver's button only gets a new background; its visibility and enabled
                // state keep whatever setServeButtons left.
                serveButton.setBackgroundResource(resId);
            }
        }
        catch (Exception ex) {
            ErrorLogger.logError(ex, this.database, "squash_set_ser_rtns", this.activity);
        }
    }

    /**
     * Does the same as squashSetServeReturns; only the error log label differs.
     */
    public final void tbltennisSetServeReturns() {
        boolean isVisible = false;

        try {
            if (playMode != 2) {
                setServeButtons();
                String sField = "server";
                String srField = "returnserve";
                switch (gameType2) {
                    // Tennis
                    case "tennisfree":
                    case "tennispro":
                        break;
                    // Badminton
                    case "badminfree":
                    case "badminpro":
                        sField = "serverba";
                        srField = "returnserveba";
                        break;
                    // Squash
                    case "squashfree":
                    case "squashpro":
                        sField = "serversq";
                        srField = "returnservesq";
                        break;
                    // Table Tennis
                    case "tbltennisfree":
                    case "tbltennispro":
                        sField = "servertb";
                        srField = "returnservetb";
                        break;
                    // Pickleball
                    case "picklefree":
                    case "picklepro":
                        sField = "serverpi";
                        srField = "returnservepi";
                        break;

                }
                String v;
                switch (playerServing) {
                    case 1:
                    default:
                        v = "1";
                        break;
                    case 2:
                        v = "2";
                        break;
                    case 3:
                        v = "3";
                        break;
                    case 4:
                        v = "4";
                        break;
                }
                String btnTag = "btn_set_serve_" + v;
                serveButton = scrollView.findViewWithTag(btnTag);
                int resId = resources.getIdentifier(sField, "drawable", activity.getPackageName());
                serveButton.setBackgroundResource(resId);
                serveButton.setVisibility(View.VISIBLE);
                isVisible = true;
                serveButton.setEnabled(isVisible);
                String btnAceTag = "btn_ace_" + v;
                database.setTaggedVisibility(btnAceTag, scrollView, isVisible);
                String btnFaultTag = "btn_fault_" + v;
                database.setTaggedVisibility(btnFaultTag, scrollView, isVisible);
                // an unknown receiver keeps the server's button number
                switch (playerReceiving) {
                    case 1:
                        v = "1";
                        break;
                    case 2:
                        v = "2";
                        break;
                    case 3:
                        v = "3";
                        break;
                    case 4:
                        v = "4";
                        break;
                }
                btnTag = "btn_set_serve_" + v;
                serveButton = scrollView.findViewWithTag(btnTag);
                resId = resources.getIdentifier(srField, "drawable", activity.getPackageName());
                serveButton.setBackgroundResource(resId);
            }
        }
        catch (Exception ex) {
            ErrorLogger.logError(ex, this.database, "tbltennis_set_ser_rtns", this.activity);
        }
    }

    /**
     * Every slot is set to "0", which later code relies on: setSetScores parses slot 120 as a
     * number and treats "0" in slot 121 as an empty log. Because this runs after the loop,
     * lastGameLog is always "0" here.
     */
    public final void setUpGameStats() {
        try {
            for (int i=0; i<scoreData.length; i++) {
                scoreData[i] = "0";
            }
            lastGameLog = scoreData[120];
        }
        catch (Exception ex) {
            ErrorLogger.logError(ex, this.database, "set_up_game_stats", this.activity);
        }
    }
}
