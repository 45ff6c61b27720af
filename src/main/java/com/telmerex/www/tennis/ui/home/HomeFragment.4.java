package com.telmerex.www.tennis.ui.home;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.scoring.ClickHandler;
import app.scoring.ItemSelectListener;
import app.scoring.TennisDbHelper;

import errors.ErrorLogger;

import base.BaseFragment;

import host.HostActivity;

/**
 * Fragment that records scored points for several racket sports, keeping the running totals as
 * decimal strings in scoreData so every update is parse, add, store.
 */
public class HomeFragment extends BaseFragment implements ClickHandler, ItemSelectListener {

    public TennisDbHelper database;
    public int gameType;
    public String gameType2;
    public String lastGameLog;
    public String lastScoreText;
    public ScrollView scrollView;
    public HostActivity activity;
    public Button actionButton;
    public Integer playerServing;
    public Integer playerReceiving;
    public boolean isDoubles;
    public TextView currentTextView;
    public String courtSide;
    public boolean gameWon;
    public RecyclerView bottomList;
    public Integer setsToWin;

    public int matchType;
    public final String[] scoreData;


    /**
     * Records one point for the sport named by gameType2; only the tennis cases are handled here,
     * the others are handed to recordPoint3, recordPoint4, recordPoint or addPointStat unchanged.
     * Any exception, such as a non-numeric cell or a missing view tag, is passed to ErrorLogger
     * and the point is dropped part way, so cells already incremented stay incremented.
     */
    public final void recordPoint2(int index, String moveTag, String scoreTag, String pointType, int server) {
        try {
            switch (gameType2) {
                case "tennisfree":
                case "tennispro":
                    // count the point for the serving player's court side
                    if (matchType == 0) {
                        if (playerServing == 1) {
                            // A flag of "1" in scoreData[1] picks the first of two counter sets
                            // for player 1. The same test uses scoreData[31], [60] and [90] for
                            // players 2, 3 and 4.
                            if (scoreData[1].equals("1")) {
                                scoreData[13] = String.valueOf(Integer.parseInt(scoreData[13]) + 1);
                                // For players 1 and 2 the extra pair of counters is chosen by
                                // server == 1, but for players 3 and 4 by server == 2, so the same
                                // server value lands in different branches depending on who
                                // serves.
                                if (server == 1) {
                                    // Each branch raises two cells together; keep them paired when
                                    // changing one.
                                    scoreData[210] = String.valueOf(Integer.parseInt(scoreData[210]) + 1);
                                    scoreData[238] = String.valueOf(Integer.parseInt(scoreData[238]) + 1);
                                } else {
                                    scoreData[212] = String.valueOf(Integer.parseInt(scoreData[212]) + 1);
                                    scoreData[240] = String.valueOf(Integer.parseInt(scoreData[240]) + 1);
                                }
                            } else {
                                scoreData[12] = String.valueOf(Integer.parseInt(scoreData[12]) + 1);
                                if (server == 1) {
                                    scoreData[211] = String.valueOf(Integer.parseInt(scoreData[211]) + 1);
                                    scoreData[239] = String.valueOf(Integer.parseInt(scoreData[239]) + 1);
                                } else {
                                    scoreData[213] = String.valueOf(Integer.parseInt(scoreData[213]) + 1);
                                    scoreData[241] = String.valueOf(Integer.parseInt(scoreData[241]) + 1);
                                }
                            }
                        } else if (playerServing == 3) {
                            if (scoreData[60].equals("1")) {
                                scoreData[72] = String.valueOf(Integer.parseInt(scoreData[72]) + 1);
                                if (server == 2) {
                                    scoreData[214] = String.valueOf(Integer.parseInt(scoreData[214]) + 1);
                                    scoreData[226] = String.valueOf(Integer.parseInt(scoreData[226]) + 1);
                                } else {
                                    scoreData[216] = String.valueOf(Integer.parseInt(scoreData[216]) + 1);
                                    scoreData[228] = String.valueOf(Integer.parseInt(scoreData[228]) + 1);
                                }
                            } else {
                                scoreData[71] = String.valueOf(Integer.parseInt(scoreData[71]) + 1);
                                if (server == 2) {
                                    scoreData[215] = String.valueOf(Integer.parseInt(scoreData[215]) + 1);
                                    scoreData[227] = String.valueOf(Integer.parseInt(scoreData[227]) + 1);
                                } else {
                                    scoreData[217] = String.valueOf(Integer.parseInt(scoreData[217]) + 1);
                                    scoreData[229] = String.valueOf(Integer.parseInt(scoreData[229]) + 1);
                                }
                            }
                        }
                    } else if (matchType == 1) {
                        if (playerServing == 1) {
                            if (scoreData[1].equals("1")) {
                                scoreData[13] = String.valueOf(Integer.parseInt(scoreData[13]) + 1);
                                if (server == 1) {
                                    scoreData[210] = String.valueOf(Integer.parseInt(scoreData[210]) + 1);
                                    scoreData[238] = String.valueOf(Integer.parseInt(scoreData[238]) + 1);
                                } else {
                                    scoreData[212] = String.valueOf(Integer.parseInt(scoreData[212]) + 1);
                                    scoreData[240] = String.valueOf(Integer.parseInt(scoreData[240]) + 1);
                                }
                            } else {
                                scoreData[12] = String.valueOf(Integer.parseInt(scoreData[12]) + 1);
                                if (server == 1) {
                                    scoreData[211] = String.valueOf(Integer.parseInt(scoreData[211]) + 1);
                                    scoreData[239] = String.valueOf(Integer.parseInt(scoreData[239]) + 1);
                                } else {
                                    scoreData[213] = String.valueOf(Integer.parseInt(scoreData[213]) + 1);
                                    scoreData[241] = String.valueOf(Integer.parseInt(scoreData[241]) + 1);
                                }
                            }
                        } else if(playerServing==2) {
                            if (scoreData[31].equals("1")) {
                                scoreData[43] = String.valueOf(Integer.parseInt(scoreData[43]) + 1);
                                if (server == 1) {
                                    scoreData[218] = String.valueOf(Integer.parseInt(scoreData[218]) + 1);
                                    scoreData[230] = String.valueOf(Integer.parseInt(scoreData[230]) + 1);
                                } else {
                                    scoreData[220] = String.valueOf(Integer.parseInt(scoreData[220]) + 1);
                                    scoreData[232] = String.valueOf(Integer.parseInt(scoreData[232]) + 1);
                                }
                            } else {
                                scoreData[42] = String.valueOf(Integer.parseInt(scoreData[42]) + 1);
                                if (server == 1) {
                                    scoreData[219] = String.valueOf(Integer.parseInt(scoreData[219]) + 1);
                                    scoreData[231] = String.valueOf(Integer.parseInt(scoreData[231]) + 1);
                                } else {
                                    scoreData[221] = String.valueOf(Integer.parseInt(scoreData[221]) + 1);
                                    scoreData[233] = String.valueOf(Integer.parseInt(scoreData[233]) + 1);
                                }
                            }
                        } else if (playerServing==3) {
                            if (scoreData[60].equals("1")) {
                                scoreData[72] = String.valueOf(Integer.parseInt(scoreData[72]) + 1);
                                if (server == 2) {
                                    scoreData[214] = String.valueOf(Integer.parseInt(scoreData[214]) + 1);
                                    scoreData[226] = String.valueOf(Integer.parseInt(scoreData[226]) + 1);
                                } else {
                                    scoreData[216] = String.valueOf(Integer.parseInt(scoreData[216]) + 1);
                                    scoreData[228] = String.valueOf(Integer.parseInt(scoreData[228]) + 1);
                                }
                            } else {
                                scoreData[71] = String.valueOf(Integer.parseInt(scoreData[71]) + 1);
                                if (server == 2) {
                                    scoreData[215] = String.valueOf(Integer.parseInt(scoreData[215]) + 1);
                                    scoreData[227] = String.valueOf(Integer.parseInt(scoreData[227]) + 1);
                                } else {
                                    scoreData[217] = String.valueOf(Integer.parseInt(scoreData[217]) + 1);
                                    scoreData[229] = String.valueOf(Integer.parseInt(scoreData[229]) + 1);
                                }
                            }
                        } else if (playerServing==4) {
                            if (scoreData[90].equals("1")) {
                                scoreData[101] = String.valueOf(Integer.parseInt(scoreData[101]) + 1);
                                if (server == 2) {
                                    scoreData[222] = String.valueOf(Integer.parseInt(scoreData[222]) + 1);
                                    scoreData[234] = String.valueOf(Integer.parseInt(scoreData[234]) + 1);
                                } else {
                                    scoreData[224] = String.valueOf(Integer.parseInt(scoreData[224]) + 1);
                                    scoreData[236] = String.valueOf(Integer.parseInt(scoreData[236]) + 1);
                                }
                            } else {
                                scoreData[102] = String.valueOf(Integer.parseInt(scoreData[102]) + 1);
                                if (server == 2) {
                                    scoreData[223] = String.valueOf(Integer.parseInt(scoreData[223]) + 1);
                                    scoreData[235] = String.valueOf(Integer.parseInt(scoreData[235]) + 1);
                                } else {
                                    scoreData[225] = String.valueOf(Integer.parseInt(scoreData[225]) + 1);
                                    scoreData[237] = String.valueOf(Integer.parseInt(scoreData[237]) + 1);
                                }
                            }
                        }
                    }

                    // This switch runs after the court-side counters, so an ace, a double fault or
                    // any other point type has already added to those counters.
                    switch (pointType) {
                        case "ace":
                            // aces are credited to the serving player's court side
                            if (playerServing == 1) {
                                if (scoreData[1].equals("1")) {
                                    scoreData[206] = String.valueOf(Integer.parseInt(scoreData[206]) + 1);
                                } else {
                                    scoreData[202] = String.valueOf(Integer.parseInt(scoreData[202]) + 1);
                                }
                            } else if (playerServing == 2) {
                                if (scoreData[31].equals("1")) {
                                    scoreData[207] = String.valueOf(Integer.parseInt(scoreData[207]) + 1);
                                } else {
                                    scoreData[203] = String.valueOf(Integer.parseInt(scoreData[203]) + 1);
                                }
                            } else if (playerServing == 3) {
                                if (scoreData[60].equals("1")) {
                                    scoreData[208] = String.valueOf(Integer.parseInt(scoreData[208]) + 1);
                                } else {
                                    scoreData[204] = String.valueOf(Integer.parseInt(scoreData[204]) + 1);
                                }
                            } else if (playerServing == 4) {
                                if (scoreData[90].equals("1")) {
                                    scoreData[209] = String.valueOf(Integer.parseInt(scoreData[209]) + 1);
                                } else {
                                    scoreData[205] = String.valueOf(Integer.parseInt(scoreData[205]) + 1);
                                }
                            }
                            break;
                        case "doublefault":
                            // A double fault sets the cell at index to "0" instead of adding to
                            // it, so any count it held is lost.
                            scoreData[index]="0";
                            break;
                        default:
                            // Every other point type adds one to the caller-chosen cell; index
                            // must fall inside scoreData or the catch below logs an
                            // ArrayIndexOutOfBoundsException.
                            scoreData[index]=String.valueOf(Integer.parseInt(scoreData[index])+1);
                    }
                    // moveTag names the opponent's game-score view and scoreTag the scoring
                    // side's. Views are looked up by tag each time, so a missing tag gives null
                    // and a NullPointerException that the catch logs.
                    currentTextView = scrollView.findViewWithTag(moveTag);
                    String text = currentTextView.getText().toString();
                    // In doubles the score view holds a plain integer that is raised by one, and
                    // adjustScore2 decides the game. The tennis 0/15/30/40/deuce ladder below, and
                    // adjustServeAfterPoint, run only for singles.
                    if (isDoubles) {
                        currentTextView = scrollView.findViewWithTag(scoreTag);
                        currentTextView.setText(String.valueOf(Integer.parseInt(currentTextView.getText().toString()) + 1));
                        adjustScore2(moveTag, scoreTag);
                    }else {
                        switch(text) {
                            // "DUCE" is the literal shown for deuce. Every comparison and setText
                            // here must use the same spelling, or the states will not match.
                            case "DUCE":
                                currentTextView = scrollView.findViewWithTag(scoreTag);
                                // getText() returns a CharSequence, so this equals works only when
                                // the view holds a String equal to "AD". This is what
                                // setText("AD") stores in a plain TextView.
                                if(currentTextView.getText().equals("AD")) {
                                    switch (scoreTag) {
                                        case "score_team1":
                                            switch (playerReceiving) {
                                                case 1:
                                                    scoreData[58] = String.valueOf(Integer.parseInt(scoreData[58]) + 1);
                                                    break;
                                                case 2:
                                                    scoreData[74] = String.valueOf(Integer.parseInt(scoreData[74]) + 1);
                                                    break;
                                            }
                                            break;
                                        case "score_team2":
                                            switch (playerReceiving) {
                                                case 3:
                                                    scoreData[83] = String.valueOf(Integer.parseInt(scoreData[83]) + 1);
                                                    break;
                                                case 4:
                                                    scoreData[87] = String.valueOf(Integer.parseInt(scoreData[87]) + 1);
                                                    break;
                                            }
                                            break;
                                    }
                                    // The scorer already held advantage, so this point wins the
                                    // game; adjustScore2 is trusted to close it out.
                                    adjustScore2(moveTag, scoreTag);
                                }else{
                                    // Both sides were at deuce, so the scorer takes advantage.
                                    currentTextView.setText("AD");
                                    switch (scoreTag) {
                                        case "score_team1":
                                            switch (playerReceiving) {
                                                case 1:
                                                    scoreData[57] = String.valueOf(Integer.parseInt(scoreData[57]) + 1);
                                                    break;
                                                case 2:
                                                    scoreData[73] = String.valueOf(Integer.parseInt(scoreData[73]) + 1);
                                                    break;
                                            }
                                            break;
                                        case "score_team2":
                                            switch (playerReceiving) {
                                                case 3:
                                                    scoreData[82] = String.valueOf(Integer.parseInt(scoreData[82]) + 1);
                                                    break;
                                                case 4:
                                                    scoreData[86] = String.valueOf(Integer.parseInt(scoreData[86]) + 1);
                                                    break;
                                            }
                                            break;
                                    }
                                }
                                break;
                            // The opponent had advantage, so this point takes the game back to
                            // deuce.
                            case "AD":
                                // the other side loses its advantage
                                currentTextView.setText("DUCE");
                                switch (scoreTag) {
                                    case "score_team1":
                                        switch (playerServing) {
                                            case 1:
                                                scoreData[154]=String.valueOf(Integer.parseInt(scoreData[154]) + 1);
                                                break;
                                            case 2:
                                                scoreData[155]=String.valueOf(Integer.parseInt(scoreData[155]) + 1);
                                                break;
                                        }
                                        break;
                                    case "score_team2":
                                        switch (playerServing) {
                                            case 3:
                                                scoreData[156]=String.valueOf(Integer.parseInt(scoreData[156]) + 1);
                                                break;
                                            case 4:
                                                scoreData[157]=String.valueOf(Integer.parseInt(scoreData[157]) + 1);
                                                break;
                                        }
                                        break;
                                }
                                break;
                            default:
                                currentTextView = scrollView.findViewWithTag(scoreTag);
                                String text2 = currentTextView.getText().toString();
                                switch (text2) {
                                    case "0":
                                        currentTextView.setText("15");
                                        // An opponent at 40 means the scorer was behind on game
                                        // point, and this point is counted in the 154 to 157 cells
                                        // of the current server.
                                        if (text.equals("40")) {
                                            switch (scoreTag) {
                                                case "score_team1":
                                                    switch (playerServing) {
                                                        case 1:
                                                            scoreData[154]=String.valueOf(Integer.parseInt(scoreData[154]) + 1);
                                                            break;
                                                        case 2:
                                                            scoreData[155]=String.valueOf(Integer.parseInt(scoreData[155]) + 1);
                                                            break;
                                                    }
                                                    break;
                                                case "score_team2":
                                                    switch (playerServing) {
                                                        case 3:
                                                            scoreData[156]=String.valueOf(Integer.parseInt(scoreData[156]) + 1);
                                                            break;
                                                        case 4:
                                                            scoreData[157]=String.valueOf(Integer.parseInt(scoreData[157]) + 1);
                                                            break;
                                                    }
                                                    break;
                                            }
                                        }
                                        break;
                                    case "15":
                                        currentTextView.setText("30");
                                        if (text.equals("40")) {
                                            switch (scoreTag) {
                                                case "score_team1":
                                                    switch (playerServing) {
                                                        case 1:
                                                            scoreData[154]=String.valueOf(Integer.parseInt(scoreData[154]) + 1);
                                                            break;
                                                        case 2:
                                                            scoreData[155]=String.valueOf(Integer.parseInt(scoreData[155]) + 1);
                                                            break;
                                                    }
                                                    break;
                                                case "score_team2":
                                                    switch (playerServing) {
                                                        case 3:
                                                            scoreData[156]=String.valueOf(Integer.parseInt(scoreData[156]) + 1);
                                                            break;
                                                        case 4:
                                                            scoreData[157]=String.valueOf(Integer.parseInt(scoreData[157]) + 1);
                                                            break;
                                                    }
                                                    break;
                                            }
                                        }
                                        break;
                                    case "30":
                                        // 30 to 40 becomes 40 to 40, so both labels are set to
                                        // deuce.
                                        if (text.equals("40")) {
                                            //both sides go to deuce
                                            currentTextView.setText("DUCE");
                                            TextView team2TextView2 = scrollView.findViewWithTag(moveTag);
                                            team2TextView2.setText("DUCE");
                                            // This repeats the test of the enclosing if and is
                                            // always true here.
                                            if (text.equals("40")) {
                                                switch (scoreTag) {
                                                    case "score_team1":
                                                        switch (playerServing) {
                                                            case 1:
                                                                scoreData[154]=String.valueOf(Integer.parseInt(scoreData[154]) + 1);
                                                                break;
                                                            case 2:
                                                                scoreData[155]=String.valueOf(Integer.parseInt(scoreData[155]) + 1);
                                                                break;
                                                        }
                                                        break;
                                                    case "score_team2":
                                                        switch (playerServing) {
                                                            case 3:
                                                                scoreData[156]=String.valueOf(Integer.parseInt(scoreData[156]) + 1);
                                                                break;
                                                            case 4:
                                                                scoreData[157]=String.valueOf(Integer.parseInt(scoreData[157]) + 1);
                                                                break;
                                                        }
                                                        break;
                                                }
                                            }
                                        } else {
                                            // The scorer reaches 40 without a tie. The count is
                                            // weighted by how far behind the opponent is, for
                                            // example 40 to 15 adds 2 and 40 to 0 adds 3.
                                            currentTextView.setText("40");
                                            // weight by how far behind the other side's score is
                                            int increment;
                                            // The enclosing branch already rules out text being
                                            // "40", so this test always passes; the default gives
                                            // 0 for any label not on the ladder.
                                            if (!text.equals("40")) {
                                                switch (text) {
                                                    case "30":
                                                        increment = 1;
                                                        break;
                                                    case "15":
                                                        increment = 2;
                                                        break;
                                                    case "0":
                                                        increment = 3;
                                                        break;
                                                    default:
                                                        increment = 0;
                                                }
                                            } else {
                                                increment = 0;
                                            }
                                            switch (scoreTag) {
                                                case "score_team1":
                                                    // Cells are chosen by playerReceiving, 1 or 2 for
                                                    // score_team1 and 3 or 4 for score_team2. Any other
                                                    // value matches no case and no cell is raised.
                                                    switch (playerReceiving) {
                                                        case 1:
                                                            scoreData[57] = String.valueOf(Integer.parseInt(scoreData[57]) + increment);
                                                            break;
                                                        case 2:
                                                            scoreData[73] = String.valueOf(Integer.parseInt(scoreData[73]) + increment);
                                                            break;
                                                    }
                                                    break;
                                                case "score_team2":
                                                    switch (playerReceiving) {
                                                        case 3:
                                                            scoreData[82] = String.valueOf(Integer.parseInt(scoreData[82]) + increment);
                                                            break;
                                                        case 4:
                                                            scoreData[86] = String.valueOf(Integer.parseInt(scoreData[86]) + increment);
                                                            break;
                                                    }
                                                    break;
                                            }
                                        }
                                        break;
                                    // A win from 40 against an opponent below 40 closes the game;
                                    // the 58/74/83/87 cells are those also raised when the game is
                                    // won from advantage.
                                    case "40":
                                        switch (scoreTag) {
                                            case "score_team1":
                                                switch (playerReceiving) {
                                                    case 1:
                                                        scoreData[58] = String.valueOf(Integer.parseInt(scoreData[58]) + 1);
                                                        break;
                                                    case 2:
                                                        scoreData[74] = String.valueOf(Integer.parseInt(scoreData[74]) + 1);
                                                        break;
                                                }
                                                break;
                                            case "score_team2":
                                                switch (playerReceiving) {
                                                    case 3:
                                                        scoreData[83] = String.valueOf(Integer.parseInt(scoreData[83]) + 1);
                                                        break;
                                                    case 4:
                                                        scoreData[87] = String.valueOf(Integer.parseInt(scoreData[87]) + 1);
                                                        break;
                                                }
                                                break;
                                        }
                                        adjustScore2(moveTag, scoreTag);
                                        break;
                                    // The scorer's own view reading "AD" with the opponent not at
                                    // deuce is counted as a game won, as at 40.
                                    case "AD":
                                        switch (scoreTag) {
                                            case "score_team1":
                                                switch (playerReceiving) {
                                                    case 1:
                                                        scoreData[58] = String.valueOf(Integer.parseInt(scoreData[58]) + 1);
                                                        break;
                                                    case 2:
                                                        scoreData[74] = String.valueOf(Integer.parseInt(scoreData[74]) + 1);
                                                        break;
                                                }
                                                break;
                                            case "score_team2":
                                                switch (playerReceiving) {
                                                    case 3:
                                                        scoreData[83] = String.valueOf(Integer.parseInt(scoreData[83]) + 1);
                                                        break;
                                                    case 4:
                                                        scoreData[87] = String.valueOf(Integer.parseInt(scoreData[87]) + 1);
                                                        break;
                                                }
                                                break;
                                        }
                                        adjustScore2(moveTag, scoreTag);
                                        break;
                                    case "DUCE":
                                        // This case is reached only when the opponent's label is
                                        // not "DUCE", since that is caught in the outer switch.
                                        currentTextView.setText("AD");
                                        switch (scoreTag) {
                                            case "score_team1":
                                                switch (playerReceiving) {
                                                    case 1:
                                                        scoreData[57] = String.valueOf(Integer.parseInt(scoreData[57]) + 1);
                                                        break;
                                                    case 2:
                                                        scoreData[73] = String.valueOf(Integer.parseInt(scoreData[73]) + 1);
                                                        break;
                                                }
                                                break;
                                            case "score_team2":
                                                switch (playerReceiving) {
                                                    case 3:
                                                        scoreData[82] = String.valueOf(Integer.parseInt(scoreData[82]) + 1);
                                                        break;
                                                    case 4:
                                                        scoreData[86] = String.valueOf(Integer.parseInt(scoreData[86]) + 1);
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                }
                        }
                        // The serve is adjusted only for singles; doubles relies on adjustScore2
                        // alone.
                        adjustServeAfterPoint();
                    }
                    // Saved before the gameWon check, so the stored match already has this point,
                    // but not the cell-range reset or the update to lastGameLog that follow.
                    saveMatch(false);
                    // gameWon is expected to be set by adjustScore2 or adjustServeAfterPoint
                    // during this call; it is cleared at once so the next point starts false.
                    if(gameWon) {
                        resetCellRanges();
                        // Keeps the log from scoreData[120] as it stands after the game ends.
                        lastGameLog = scoreData[120];
                    }
                    gameWon = false;
                    resetFirstCells();
                    break;

                case "tbltennispro":
                case "tbltennisfree":
                    recordPoint3(index,moveTag,scoreTag,pointType,server);
                    break;

                case "badminpro":
                case "badminfree":
                    recordPoint4(index,moveTag,scoreTag,pointType,server);
                    break;

                case "picklepro":
                case "picklefree":
                    recordPoint(index,moveTag,scoreTag,pointType,server);
                    break;

                case "squashpro":
                case "squashfree":
                    addPointStat(index,moveTag,scoreTag,pointType,server);
                    break;

            }
        }catch(Exception ex) {
            ErrorLogger.log(ex,database,"scoring",activity);
        }
    }



}
