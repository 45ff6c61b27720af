package com.telmerex.www.tennis.ui.home;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telmerex.www.tbltennisfree.R;

import app.scoring.ClickHandler;
import app.scoring.ItemSelectListener;
import app.scoring.TennisDbHelper;

import util.ErrorLogger;

import base.BaseFragment;

import host.HostActivity;

public class HomeFragment extends BaseFragment implements ClickHandler, ItemSelectListener {
    public Resources resources;
    public final String[] scoreData;
    public TennisDbHelper database;
    public TextView currentTextView;
    public TextView lastOpView;
    public final StringBuilder messageBuilder;
    public int columnCount, pointIndex, matchType;
    public boolean gameWon, autoAdvance;
    public Button serveButton;
    public String lastGameLog, gameType2,extraInfo,nonReturnServeDrawable;
    public String pendingEvent, matchStatus;
    public Boolean advantageSetRule, actionPending;
    public boolean isDoubles;
    public HostActivity activity;
    public ScrollView scrollView;
    public Integer playerServing, playerReceiving, setsToWin;
    public int gameType;
    public String lastScoreText, lastEntry;

    /**
     * Handles a tap on one of the four serve buttons, identified by the view's tag
     * ("btn_set_serve_1" to "btn_set_serve_4"). A playerServing of -99 means no server has been
     * chosen yet. Any exception, such as a null tag, a null playerServing or score text that is
     * not a number, ends in the help message instead of a crash.
     */
    public final void onServeClick(View it) {
        String tag = it.getTag().toString();
        try {
            String serveSelection = "";
            String serveSide = "rights";
            // When gameType is 2, only the button backgrounds change and the chosen number is
            // stored in lastScoreText. The method then returns early, so pointIndex, columnCount
            // and the last-operation text are left untouched on this path.
            if(gameType == 2)
            {
                // Highlight the chosen server and reset the other serve buttons
                switch (gameType2) {
                    case "tennisfree":
                        extraInfo = "singlems";
                        nonReturnServeDrawable = "nonreturnserve";
                        break;
                    case "squashfree":
                        extraInfo = "singlemssq";
                        nonReturnServeDrawable = "nonreturnservesq";
                        break;
                    case "picklefree":
                        extraInfo = "singlemspi";
                        nonReturnServeDrawable = "nonreturnservepi";
                        break;
                    case "badminfree":
                        extraInfo = "singlemsba";
                        nonReturnServeDrawable = "nonreturnserveba";
                        break;
                    case "tbltennisfree":
                        extraInfo = "singlemstb";
                        nonReturnServeDrawable = "nonreturnservetb";
                        break;
                    case "tennispro":
                        extraInfo = "singlems";
                        nonReturnServeDrawable = "nonreturnserve";
                        break;
                    case "squashpro":
                        extraInfo = "singlemssq";
                        nonReturnServeDrawable = "nonreturnservesq";
                        break;
                    case "picklepro":
                        extraInfo = "singlemspi";
                        nonReturnServeDrawable = "nonreturnservepi";
                        break;
                    case "badminpro":
                        extraInfo = "singlemsba";
                        nonReturnServeDrawable = "nonreturnserveba";
                        break;
                    case "tbltennispro":
                        extraInfo = "singlemstb";
                        nonReturnServeDrawable = "nonreturnservetb";
                        break;
                }
                // If gameType2 matches none of the cases above, extraInfo keeps whatever value it
                // had before, so the lookup uses that earlier drawable name.
                int id = resources.getIdentifier(extraInfo, "drawable", activity.getPackageName());
                it.setBackgroundResource(id);
                switch(tag)
                {
                    case "btn_set_serve_1":
                        currentTextView = scrollView.findViewById(R.id.btn_set_serve_2);
                        currentTextView.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable", activity.getPackageName()));
                        currentTextView = scrollView.findViewById(R.id.btn_set_serve_3);
                        currentTextView.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable", activity.getPackageName()));
                        currentTextView = scrollView.findViewById(R.id.btn_set_serve_4);
                        currentTextView.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable", activity.getPackageName()));
                        lastScoreText = "1";
                        break;
                    case "btn_set_serve_2":
                        currentTextView = scrollView.findViewById(R.id.btn_set_serve_1);
                        currentTextView.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable", activity.getPackageName()));
                        currentTextView = scrollView.findViewById(R.id.btn_set_serve_3);
                        currentTextView.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable", activity.getPackageName()));
                        currentTextView = scrollView.findViewById(R.id.btn_set_serve_4);
                        currentTextView.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable", activity.getPackageName()));
                        lastScoreText = "2";
                        break;
                    case "btn_set_serve_3":
                        currentTextView = scrollView.findViewById(R.id.btn_set_serve_1);
                        currentTextView.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable", activity.getPackageName()));
                        currentTextView = scrollView.findViewById(R.id.btn_set_serve_2);
                        currentTextView.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable", activity.getPackageName()));
                        currentTextView = scrollView.findViewById(R.id.btn_set_serve_4);
                        currentTextView.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable", activity.getPackageName()));
                        lastScoreText = "3";
                        break;
                    case "btn_set_serve_4":
                        currentTextView = scrollView.findViewById(R.id.btn_set_serve_1);
                        currentTextView.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable", activity.getPackageName()));
                        currentTextView = scrollView.findViewById(R.id.btn_set_serve_2);
                        currentTextView.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable", activity.getPackageName()));
                        currentTextView = scrollView.findViewById(R.id.btn_set_serve_3);
                        currentTextView.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable", activity.getPackageName()));
                        lastScoreText = "4";
                        break;
                }
                return;
            }
            else
            {
                // The team 1 score text decides which side the server stands on. The team 2 text
                // is read here but not used.
                currentTextView = scrollView.findViewById(R.id.score_team1);
                String team1 = currentTextView.getText().toString();
                currentTextView = scrollView.findViewById(R.id.score_team2);
                currentTextView.getText().toString();
                // Players 1 and 2 are on one side and players 3 and 4 on the other. For matchType
                // 0 (one player per side), scoreData[122] holds the server and scoreData[123] the
                // receiver. For matchType 1, scoreData[126]/[125] and scoreData[124]/[127] hold
                // the server and receiver pairs, and which pair is written depends on the branch
                // taken.
                switch (tag) {
                    case "btn_set_serve_1":
                        // First choice of a server. In matchType 1, the receiver stays on the side
                        // it was already on, falling back to 4 for any value other than 3.
                        if (playerServing == -99) {
                            playerServing = 1;
                            if (matchType == 0) {
                                playerReceiving = 3;
                                scoreData[122] = String.valueOf(1);
                                scoreData[123] = String.valueOf(playerReceiving);
                            } else if (matchType == 1) {
                                if (playerReceiving == 3)
                                    playerReceiving = 3;
                                else
                                    playerReceiving = 4;
                                scoreData[126] = String.valueOf(playerServing);
                                scoreData[125] = String.valueOf(playerReceiving);
                            }
                        } else if (playerServing == 1) {
                            if (matchType == 0) {
                                playerServing = 3;
                                playerReceiving = 1;
                                scoreData[122] = String.valueOf(3);
                                scoreData[123] = String.valueOf(playerReceiving);
                            } else if (matchType == 1) {
                                if (playerReceiving == 3)
                                    playerServing = 3;
                                else
                                    playerServing = 4;
                                playerReceiving = 1;
                                scoreData[126] = String.valueOf(playerServing);
                                scoreData[125] = String.valueOf(playerReceiving);
                            }
                        } else if (playerServing == 2 || playerServing == 3 || playerServing == 4) {
                            if (matchType == 0) {
                                playerReceiving = 3;
                                playerServing = 1;
                                scoreData[122] = String.valueOf(1);
                                scoreData[123] = String.valueOf(playerReceiving);
                            } else if (matchType == 1) {
                                if (playerServing == 3)
                                    playerReceiving = 3;
                                else
                                    playerReceiving = 4;
                                playerServing = 1;
                                scoreData[124] = String.valueOf(1);
                                scoreData[127] = String.valueOf(playerReceiving);
                            }
                        }

                        // Each sport sets up its own serve and return markers. For squash and
                        // badminton, an even team 1 score puts the serve on the right and an odd
                        // score on the left. Example: a score of 4 gives "rights" and a score of 3
                        // gives "lefts". Pickleball always shows the return on the right.
                        switch (gameType2) {
                            case "squashfree": {
                                squashSetServeReturns();
                                if (Integer.parseInt(team1) % 2 == 0) {
                                    serveSide = "rights";
                                    showServeSide(serveSide);
                                } else {
                                    serveSide = "lefts";
                                    showServeSide(serveSide);
                                }
                                break;
                            }
                            case "tennisfree":
                                tennisSetServeReturns();
                                break;
                            case "badminfree": {
                                if (Integer.parseInt(team1) % 2 == 0) {
                                    serveSide = "rights";
                                    showServeSide(serveSide);
                                } else {
                                    serveSide = "lefts";
                                    showServeSide(serveSide);
                                }
                                break;
                            }
                            case "picklefree": {
                                serveSide = "rights";
                                showReturnSide(serveSide);
                                break;
                            }
                            case "badminpro": {
                                if (Integer.parseInt(team1) % 2 == 0) {
                                    serveSide = "rights";
                                    showServeSide(serveSide);
                                } else {
                                    serveSide = "lefts";
                                    showServeSide(serveSide);
                                }
                                break;
                            }
                            case "squashpro": {
                                squashSetServeReturns();
                                if (Integer.parseInt(team1) % 2 == 0) {
                                    serveSide = "rights";
                                    showServeSide(serveSide);
                                } else {
                                    serveSide = "lefts";
                                    showServeSide(serveSide);
                                }
                                break;
                            }
                            case "tennispro": {
                                tennisSetServeReturns();
                                break;
                            }
                            case "picklepro": {
                                serveSide = "rights";
                                showReturnSide(serveSide);
                                break;
                            }
                            case "tbltennisfree":
                            case "tbltennispro": {
                                tbltennisSetServeReturns();
                                break;
                            }
                        }
                        serveSelection = "Set Serve/return Player1";
                        break;
                    case "btn_set_serve_2":
                        if (playerServing == -99) {
                            playerServing = 2;
                            if (matchType == 0) {
                                playerReceiving = 3;
                                scoreData[122] = String.valueOf(2);
                                scoreData[123] = String.valueOf(playerReceiving);
                            } else if (matchType == 1) {
                                if (playerReceiving == 3)
                                    playerReceiving = 3;
                                else
                                    playerReceiving = 4;
                                scoreData[126] = String.valueOf(playerServing);
                                scoreData[125] = String.valueOf(playerReceiving);
                            }
                        } else if (playerServing == 2) {
                            if (matchType == 1) {
                                if (playerReceiving == 3)
                                    playerServing = 3;
                                else
                                    playerServing = 4;
                                playerReceiving = 2;
                                scoreData[126] = String.valueOf(playerServing);
                                scoreData[125] = String.valueOf(playerReceiving);
                            }
                        } else if (playerServing == 1 || playerServing == 3 || playerServing == 4) {
                            if (matchType == 1) {
                                if (playerServing == 3)
                                    playerReceiving = 3;
                                else
                                    playerReceiving = 4;
                                playerServing = 2;
                                scoreData[124] = String.valueOf(2);
                                scoreData[127] = String.valueOf(playerReceiving);
                            }
                        }
                        // Unlike the player 1 case, squash here does not compute a serve side from
                        // the score.
                        switch (gameType2) {
                            case "squashfree": {
                                squashSetServeReturns();
                                break;
                            }
                            case "tennisfree": {
                                tennisSetServeReturns();
                                break;
                            }
                            case "badminfree": {
                                if (Integer.parseInt(team1) % 2 == 0) {
                                    serveSide = "rights";
                                    showServeSide(serveSide);
                                } else {
                                    serveSide = "lefts";
                                    showServeSide(serveSide);
                                }
                                break;
                            }
                            case "picklefree": {
                                serveSide = "rights";
                                showReturnSide(serveSide);
                                break;
                            }
                            case "badminpro": {
                                if (Integer.parseInt(team1) % 2 == 0) {
                                    serveSide = "rights";
                                    showServeSide(serveSide);
                                } else {
                                    serveSide = "lefts";
                                    showServeSide(serveSide);
                                }
                                break;
                            }
                            case "squashpro": {
                                squashSetServeReturns();
                                break;
                            }
                            case "tennispro": {
                                tennisSetServeReturns();
                                break;
                            }
                            case "picklepro": {
                                serveSide = "rights";
                                showReturnSide(serveSide);
                                break;
                            }
                            case "tbltennisfree":
                            case "tbltennispro": {
                                tbltennisSetServeReturns();
                                break;
                            }
                        }
                        serveSelection = "Set serve/return Player2";
                        break;
                    case "btn_set_serve_3":
                        if (playerServing == -99) {
                            playerServing = 3;
                            if (matchType == 0) {
                                playerReceiving = 1;
                                scoreData[122] = String.valueOf(3);
                                scoreData[123] = String.valueOf(playerReceiving);
                            } else if (matchType == 1) {
                                if (playerReceiving == 1)
                                    playerReceiving = 1;
                                else
                                    playerReceiving = 2;
                                scoreData[124] = String.valueOf(playerServing);
                                scoreData[127] = String.valueOf(playerReceiving);
                            }
                        } else if (playerServing == 3) {
                            playerReceiving = 3;
                            if (matchType == 0) {
                                playerServing = 1;
                                scoreData[122] = String.valueOf(1);
                                scoreData[123] = String.valueOf(playerReceiving);
                            } else if (matchType == 1) {
                                playerServing = 2;
                                scoreData[124] = String.valueOf(2);
                                scoreData[127] = String.valueOf(playerReceiving);
                            }
                        } else if (playerServing == 1 || playerServing == 2 || playerServing == 4) {
                            if (matchType == 0) {
                                playerServing = 3;
                                playerReceiving = 1;
                                scoreData[122] = String.valueOf(3);
                                scoreData[123] = String.valueOf(playerReceiving);
                            } else if (matchType == 1) {
                                if (playerServing == 1)
                                    playerReceiving = 1;
                                else
                                    playerReceiving = 2;
                                playerServing = 3;
                                scoreData[126] = String.valueOf(3);
                                scoreData[125] = String.valueOf(playerReceiving);
                            }
                        }

                        switch (gameType2) {
                            case "squashfree": {
                                squashSetServeReturns();
                                break;
                            }
                            case "tennisfree": {
                                tennisSetServeReturns();
                                break;
                            }
                            case "badminfree": {
                                if (Integer.parseInt(team1) % 2 == 0) {
                                    serveSide = "rights";
                                    showServeSide(serveSide);
                                } else {
                                    serveSide = "lefts";
                                    showServeSide(serveSide);
                                }
                                break;
                            }
                            case "picklefree": {
                                serveSide = "rights";
                                showReturnSide(serveSide);
                                break;
                            }
                            case "badminpro": {
                                if (Integer.parseInt(team1) % 2 == 0) {
                                    serveSide = "rights";
                                    showServeSide(serveSide);
                                } else {
                                    serveSide = "lefts";
                                    showServeSide(serveSide);
                                }
                                break;
                            }
                            case "squashpro": {
                                squashSetServeReturns();
                                break;
                            }
                            case "tennispro": {
                                tennisSetServeReturns();
                                break;
                            }
                            case "picklepro": {
                                serveSide = "rights";
                                showReturnSide(serveSide);
                                break;
                            }
                            case "tbltennisfree":
                            case "tbltennispro": {
                                tbltennisSetServeReturns();
                                break;
                            }
                        }
                        serveSelection = "Set serve/return Player3";
                        break;
                    case "btn_set_serve_4":
                        // Player 4 exists only when matchType is 1, so every branch here changes
                        // state only for that match type. serveSelection is set only when
                        // switching from players 1 to 3, so the other branches leave the
                        // last-operation text unchanged.
                        if (playerServing == 1 || playerServing == 2 || playerServing == 3) {
                            if(matchType == 1) {
                                if(playerServing == 1)
                                    playerReceiving = 1;
                                else
                                    playerReceiving = 2;
                                playerServing = 4;
                                scoreData[126] = String.valueOf(4);
                                scoreData[125] = String.valueOf(playerReceiving);
                            }
                            serveSelection = "Set serve/return Player4";
                        } else if (playerServing == 4) {
                            if(matchType == 1) {
                                if(playerReceiving == 1)
                                    playerServing = 1;
                                else
                                    playerServing = 2;
                                playerReceiving = 4;
                                scoreData[124] = String.valueOf(playerServing);
                                scoreData[127] = String.valueOf(playerReceiving);
                            }
                        } else if (playerServing == -99) {
                            if(matchType == 1) {
                                if(playerReceiving == 1)
                                    playerReceiving = 1;
                                else
                                    playerReceiving = 2;
                                playerServing = 4;
                                scoreData[126] = String.valueOf(4);
                                scoreData[125] = String.valueOf(playerReceiving);
                            }
                        }
                        switch (gameType2) {
                            case "squashfree": {
                                squashSetServeReturns();
                                break;
                            }
                            case "tennisfree": {
                                tennisSetServeReturns();
                                break;
                            }
                            case "badminfree": {
                                if (Integer.parseInt(team1) % 2 == 0) {
                                    serveSide = "rights";
                                    showServeSide(serveSide);
                                } else {
                                    serveSide = "lefts";
                                    showServeSide(serveSide);
                                }
                                break;
                            }
                            case "picklefree": {
                                serveSide = "rights";
                                showReturnSide(serveSide);
                                break;
                            }
                            case "badminpro": {
                                if (Integer.parseInt(team1) % 2 == 0) {
                                    serveSide = "rights";
                                    showServeSide(serveSide);
                                } else {
                                    serveSide = "lefts";
                                    showServeSide(serveSide);
                                }
                                break;
                            }
                            case "squashpro": {
                                squashSetServeReturns();
                                break;
                            }
                            case "tennispro": {
                                tennisSetServeReturns();
                                break;
                            }
                            case "picklepro": {
                                serveSide = "rights";
                                showReturnSide(serveSide);
                                break;
                            }
                            case "tbltennisfree":
                            case "tbltennispro": {
                                tbltennisSetServeReturns();
                                break;
                            }
                        }
                        break;
                }
            }
            // Sets both markers to the same -99 sentinel after any serve choice, so no earlier
            // point or column selection carries over.
            pointIndex = -99;
            columnCount = -99;
            if (!serveSelection.equals("")) {
                //track last operation
                if (lastOpView == null)
                    lastOpView = scrollView.findViewById(R.id.last_op);
                // Does not overwrite the text while it mentions a match, so a match status message
                // stays visible.
                if (!lastOpView.getText().toString().toLowerCase().contains("match")) {
                    // The builder is shared across methods, so it is cleared before each use. The
                    // leading space is part of the stored text.
                    messageBuilder.setLength(0);
                    setLastOp(messageBuilder.append(" ").append(serveSelection).toString());
                }
            }
        } catch (Exception ex) {
            showHelp("Error! restart app." + ex.getMessage());
        }
    }
    /**
     * Sets one starting cell in each of four blocks of scoreData (1, 31, 60 and 90) back to "0".
     */
    public final void resetFirstCells(){
        scoreData[1] = "0";
        scoreData[31] = "0";
        scoreData[60] = "0";
        scoreData[90] = "0";
    }
    /**
     * Sets scoreData cells 159 to 209 (51 cells) and 226 to 241 (16 cells) to "0". The upper
     * bounds are exclusive.
     */
    public final void resetCellRanges(){
        for (int i = 159; i < 210; i++) {
            scoreData[i] = "0";
        }
        for (int i = 226; i < 242; i++)
            scoreData[i] = "0";
    }
    // Deletes the in-play match rows; true when the delete succeeded
    public final boolean hasInPlayMatches() {
        try {
            // The empty selection string and the one-element argument array are passed straight to
            // deleteRows.
            if (database.deleteRows("tblinplaymatches", "", new String[1])) {
               return true;
            } else {
               return false;
            }
        } catch (Exception ex) {
          // A failure is logged through the database helper and reported as false, the same result
          // as a delete that did not succeed.
          ErrorLogger.log(ex,database,"Deleting inplay match",activity);
            return false;
        }
    }
  /**
   * When isInPlay is true, shows the message, stops auto-advance and resets the start button to
   * "Play". When it is false, clears the message and re-enables auto-advance. Errors are logged,
   * not thrown.
   */
  public final void showGameStatus(String message,boolean isInPlay){

        try {
            if (isInPlay) {
                messageBuilder.setLength(0);
                setLastOp(messageBuilder.append(message).toString());
                autoAdvance = false;
                serveButton = scrollView.findViewById(R.id.btn_start);
                serveButton.setBackgroundResource(R.drawable.box_rect2);
                serveButton.setText("Play");
            } else {
                setLastOp("");
                autoAdvance = true;
            }
        } catch (Exception ex) {
           ErrorLogger.log(ex,database,"End_of_game",activity);
        }
    }
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The flag is set before resizing, so it stays set even if resizing throws. Resize errors
        // are ignored.
        configurationChanged = true;
       try {
           resizeScoreViews(true);
       }
       catch(Exception ex){}
    }
}
