package com.telmerex.www.tennis.ui.home;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.ErrorLogger;
import base.BaseFragment;
import host.HostActivity;
import host.TimeTickReceiver;
import java.util.ArrayList;
import app.scoring.PlayerAdapter;
import app.scoring.TennisDbHelper;
import com.telmerex.www.tbltennisfree.R;
import app.dialog.HomeDialogClickListener;
import app.scoring.DialogClickListener;
import app.scoring.SpinnerSelectionListener;
import java.util.Locale;
import java.util.Arrays;
import java.text.DateFormat;
import java.util.Date;
import app.dialog.PositiveListener;
import listeners.ItemClickListener;
import app.dialog.HomeButtonClickListener;
import homescreen.HomeViewModel;
import executor.BackgroundExecutor;
import tasks.InitTask;
import app.scoring.GameRowClickListener;

/**
 * Core in-match fragment responsible for scoring, shot logging, and UI updates
 * during live play.
 */
public class HomeFragment extends BaseFragment implements GameRowClickListener {

    // The state that the pieces of this class share has one field each. The scratch views and
    // builders (serveButton, actionButton, button, buttonToUpdate; currentTextView, tv, lbl; table,
    // scoreTable; sp_1; sb, sbu, logBuilder, messageBuilder; lstComp) are each set before use and
    // carry nothing from one method to another.
    public TimeTickReceiver receiver;
    public Spinner mainSpinner;
    public CheckBox checkBox;
    public TextView infoTextView;
    public EditText commentsInput;
    public PlayerAdapter team1Adapter;
    public PlayerAdapter team2Adapter;
    public RecyclerView team1List;
    public RecyclerView team2List;
    public ScrollView scrollView;
    public TextView displayInfoTextView;
    public TennisDbHelper database;
    public Resources resources;
    public HostActivity activity;
    public Button actionButton;
    public TextView currentTextView;
    public ListView listView;
    public Button resetButton;
    public TextView statusText;
    public Spinner pointsSpinner;
    public TableLayout table;
    public Integer playerServing;
    public Integer playerReceiving;
    public ArrayList actionHistory;
    public Boolean resetAll;
    public Integer setsToWin;
    public boolean isDoubles;
    public Boolean isPaused;
    public String matchStatus;
    public Boolean pointScored;
    public final String[] scoreData;
    public final String[] labelNames2;
    public String shot1;
    public String shot2;
    public Boolean actionPending;
    public final ContentValues values;
    public int matchType;
    public boolean autoAdvance;
    public String nonParFlag;
    public String pointsToWin;
    public int shotCount;
    public int currentIndex;
    public String gameType2;
    public int serveIn;
    public int returnIn;
    public String courtflag;
    public String previousScore;
    public boolean gameWon;
    public String lastGameLog;
    public int pointCount;
    public int pointIndex;
    public int columnCount;
    public boolean service_setup_flag_flag;
    public final StringBuilder logBuilder;
    public int counter;
    public boolean firstRun;
    public String currentSet;
    public String timerStatus;
    public String eventLogger;
    public final String[] labelNames;
    public final AlphaAnimation fadeAnimation;
    public String extra1;
    public String extra2;
    public Button serveButton;
    public int elapsedSeconds;
    public boolean p2StartsServing;
    public String extraInfo;
    public String lastEntry;
    public Spinner myspinner;
    public Button buttonToUpdate;
    public int glbPntAdvs;
    public int glbPntServe1;
    public String scrArg1;
    public boolean pauseMatch;
    public String scrReason;
    public final StringBuilder sbu;
    public int scrType;
    public String labelStyle;
    public String arg1;
    public String arg2;
    public int gameType;
    public String lastScoreText;
    public String tableName;
    public String pendingEvent;
    public boolean isSetupDone;
    public String currDB;
    public int servingSet;
    public int setServing;
    public String theMessage;
    public String nonReturnServeDrawable;
    public final StringBuilder messageBuilder;
    public boolean doublesMode;
    public int adapterOption;
    public Boolean advantageSetRule;
    public Boolean advantageFinalSet;
    public TextView tv;
    public int intColumnCount;
    public boolean boolTieBreak;
    public int intMinPartnership;
    public String strScoringType;
    public String strSetScores;
    public Button btnServe_TL;
    public int faultCount;
    public int doubleFaultCount;
    public String condition;
    public TextView lastOpView;
    public TableLayout scoreTable;
    public Button button;
    public Boolean optionFlag;
    public int thirdPlayerSide;
    public String nameText;
    public boolean stateFlag;
    public int countValue;
    public int indexValue;
    public String extraText;
    public String serveDrawable;
    public String nonReturnDrawable;
    public final String[] matchData;
    public Spinner sp_1;
    public TextView lbl;
    public final StringBuilder sb;
    public ListView lstComp;
    public String comp_idz;
    public TableLayout tableLayout;
    public boolean forStart;
    public boolean matchStarted;

    // match record, read and written by index

    public HomeFragment() {
        new ArrayList<>();
        // -99 marks "no player assigned". The first-point rotation branches treat it the same as
        // the partner who served last.
        playerReceiving = playerServing = -99;
        actionHistory = new ArrayList<>();
        Boolean no = Boolean.FALSE;
        resetAll = no;
        setsToWin = 2;
        isDoubles = false;
        isPaused = no;
        // Stored as text; callers compare it by string, so it must stay a numeric string such as
        // "5".
        matchStatus = "5";
        pointScored = no;
        // Fixed size of 250; every index used below (up to 241) must stay under it. Slots start
        // null, so any counter that is parsed before being set throws.
        scoreData = new String[250];
        labelNames2 = new String[250];
        shot1 = "";
        shot2 = "";
        actionPending = no;
        values = new ContentValues();
        matchType = 0;
        autoAdvance = false;
        nonParFlag = "0";
        // The win target is kept as a string and parsed on each use. With "21", a game ends once
        // the winner has at least 21 while the other side has at most 19.
        pointsToWin = "21";
        shotCount = 0;
        currentIndex = 0;
        gameType2 = "nothing";
        serveIn = 0;
        returnIn = 0;
        courtflag = "rights";
        previousScore = "";
        gameWon = false;
        lastGameLog = "0";
        pointCount = 0;
        // The value 99 means "no doubles rotation step taken yet". The value -99 switches the
        // rotation to follow playerServing instead.
        pointIndex = 99;
        columnCount = 99;
        service_setup_flag_flag = false;
        logBuilder = new StringBuilder();
        counter = 0;
        firstRun = false;
        currentSet = "1";
        timerStatus = "0";
        eventLogger = "";
        labelNames = new String[10];
        fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
        extra1 = "";
        extra2 = "";
        sbu = new StringBuilder();
        messageBuilder = new StringBuilder();
        matchData = new String[10];
        sb = new StringBuilder();
    }

    /**
     * Returns true only when the team that just won holds the serve. Under the "only the server
     * scores" rule, that decides whether the score changes. A type or server outside the handled
     * set returns false, so no point is counted.
     */
    public final Boolean checkTeamScored(String t) {
        try {
            // In types 0, 4 and 5, players 1 and 3 are the only servers, so one id per side is
            // enough.
            if (matchType == 0 || matchType == 4 || matchType == 5) {

                if (playerServing == 1) {

                    return t.equals("score_team1");
                } else {

                    if (playerServing == 3) {

                        // With player 3 serving, any tag other than "score_team1" counts as a
                        // team-2 win, including a mistyped tag.
                        return !t.equals("score_team1");
                    } else return false;

                }

            }

            // In types 1, 2 and 3, players 1 and 2 make up team 1 and players 3 and 4 make up team
            // 2. The check is against team 2's tag, unlike the one-server branch.
            if (matchType == 1 || matchType == 2 || matchType == 3) {

                if (playerServing == 1 || playerServing == 2) {

                    return t.equals("score_team1");
                } else {

                    if (playerServing == 3 || playerServing == 4) {

                        return t.equals("score_team2");
                    } else return false;

                }

            }

            return false;
        } catch (Exception e) {
            ErrorLogger.log(e, database, "pickle_non_par", activity);
            return Boolean.FALSE;
        }
    }

    /**
     * Moves the serve and receive assignment after a point and picks the court side from the
     * server's score. An even score serves from the right and an odd score from the left: with 4
     * it is "rights", with 7 it is "lefts". A non-numeric score throws before anything is changed.
     */
    public final void adjustServeAfterPoint(String tm, String scorenow) {
        String[] m = scoreData;

        try {
            if (Integer.parseInt(scorenow) % 2 == 0) {
                courtflag = "rights";

            } else {
                courtflag = "lefts";
            }
            // Cleared here and again at the end, so it is true only while saveServeSettings and
            // applyCourtSide run after a mid-rotation server change.
            service_setup_flag_flag = false;

            if (matchType == 0 || matchType == 4 || matchType == 5) {

                // The serve moves between players 1 and 3, to the side that won the point.
                if (playerServing == 1 || playerServing == 3) {

                    if (tm.equals("score_team1")) {
                        playerServing = 1;
                        playerReceiving = 3;
                    } else {
                        playerServing = 3;
                        playerReceiving = 1;
                    }
                }
                m[122] = String.valueOf(playerServing);
                m[123] = String.valueOf(playerReceiving);

            } else if (matchType == 1 || matchType == 2 || matchType == 3) {

                if (playerServing == 1 || playerServing == 2) {

                    if (tm.equals("score_team1")) {
                        // If the serving team wins, the server stays and only the receiver
                        // switches between 3 and 4, which swaps sides.
                        if (playerReceiving.intValue() == 3) {
                            playerReceiving = 4;
                        } else {
                            playerReceiving = 3;
                        }
                        m[127] = String.valueOf(playerReceiving);
                        m[124] = String.valueOf(playerServing);
                    } else {
                        // On a lost point, the serve passes along 1 → 2 → 4. A pointCount of 0
                        // means the first serve of the match, which goes straight to player 4 as a
                        // one-serve start.
                        if (pointCount == 0) {
                            pointIndex = 99;
                            playerServing = 4;
                            playerReceiving = 1;

                        } else if (pointIndex != -99) {

                            if (pointIndex == 99 || pointIndex == 1) {
                                playerServing = 2;
                                pointIndex = 2;
                                playerReceiving = 3;
                                service_setup_flag_flag = true;
                            } else {

                                if (pointIndex == 2) {
                                    pointIndex = 99;
                                    playerServing = 4;
                                    playerReceiving = 1;

                                }

                            }
                        } else {

                            // With pointIndex at -99, the rotation follows the current server. -99
                            // is treated like player 1 here, so the next server is 2.
                            if (playerServing == -99 || playerServing == 1) {
                                playerServing = 2;
                                pointIndex = 2;
                                playerReceiving = 3;
                                service_setup_flag_flag = true;
                            } else {

                                if (playerServing == 2) {
                                    pointIndex = -99;
                                    playerServing = 4;
                                    playerReceiving = 1;

                                }

                            }
                        }
                        // Slots 125/126 hold team-2 receive/serve, and 127/124 hold team-1's,
                        // matching the mirrored branch below.
                        m[125] = String.valueOf(playerReceiving);
                        m[126] = String.valueOf(playerServing);

                    }

                } else {

                    if (playerServing == 3 || playerServing == 4) {

                        if (tm.equals("score_team2")) {

                            if (playerReceiving.intValue() == 1) {
                                playerReceiving = 2;
                            } else {
                                playerReceiving = 1;
                            }
                            m[125] = String.valueOf(playerReceiving);
                            m[126] = String.valueOf(playerServing);

                        } else {
                            // This mirrors the team-1 branch, using columnCount as team 2's
                            // rotation step: 3 → 1 on a lost point, 4 → 3 when starting.
                            if (pointCount == 0) {
                                playerServing = 1;
                                playerReceiving = 4;
                                columnCount = 99;

                            } else if (columnCount != -99) {

                                if (columnCount == 99 || columnCount == 4) {
                                    playerServing = 3;
                                    columnCount = 3;
                                    playerReceiving = 2;
                                    service_setup_flag_flag = true;
                                } else {

                                    if (columnCount == 3) {
                                        playerServing = 1;
                                        columnCount = 99;
                                        playerReceiving = 4;

                                    }

                                }
                            } else {

                                if (playerServing == -99 || playerServing == 4) {
                                    playerServing = 3;
                                    columnCount = 3;
                                    playerReceiving = 2;
                                    service_setup_flag_flag = true;
                                } else {

                                    if (playerServing == 3) {
                                        playerServing = 1;
                                        columnCount = -99;
                                        playerReceiving = 4;

                                    }

                                }
                            }
                            m[127] = String.valueOf(playerReceiving);
                            m[124] = String.valueOf(playerServing);
                        }
                    }
                }

            }

            // Persists the rotation counters before the court is redrawn, so a restore sees the
            // same step the UI shows.
            saveServeSettings(pointIndex, columnCount, pointCount);
            showReturnSide(courtflag);
            service_setup_flag_flag = false;
        } catch (Exception e) {
            ErrorLogger.log(e, database, "pickle_adj_serve_return_after_pt", activity);
        }


    }


    // tm: score tag of the other team, team: score tag of the team that just scored
    public final void adjustScore(String tm, String team) {
        String[] m = scoreData;
        try {

            // Only the last character of each tag is kept, so the tags must end in a single digit
            // team number such as "score_team2". All view lookups below depend on it.
            String looser = tm.substring(tm.length() - 1);
            String winner = team.substring(team.length() - 1);
            String l_score, w_score, w_set, w_match, match = "";

            // every looked-up view becomes the current text view
            l_score = (currentTextView = (TextView) scrollView.findViewWithTag("score_team" + looser)).getText().toString();
            (currentTextView = (TextView) scrollView.findViewWithTag("set_team" + looser)).getText().toString();
            (currentTextView = (TextView) scrollView.findViewWithTag("game_team" + looser)).getText().toString();
            w_set = (currentTextView = (TextView) scrollView.findViewWithTag("set_team" + winner)).getText().toString();
            w_match = (currentTextView = (TextView) scrollView.findViewWithTag("game_team" + winner)).getText().toString();
            w_score = (currentTextView = (TextView) scrollView.findViewWithTag("score_team" + winner)).getText().toString();
            if (isDoubles) {
                // In extended mode a game ends on a two-point lead or on reaching 30, whichever
                // comes first. For example, 22–20 ends it and 30–29 ends it too.
                if (Integer.parseInt(w_score) - Integer.parseInt(l_score) > 1 || w_score.equals("30")) {
                    (currentTextView = (TextView) scrollView.findViewWithTag("set_team" + winner)).setText(String.valueOf(Integer.parseInt(w_set) + 1));
                    // Compares against the set count before this increment, so with setsToWin 2, a
                    // winner who had 1 set wins the match here.
                    if (Integer.parseInt(w_set) + 1 == setsToWin.intValue()) {

                        if (matchType == 0) {
                            if (winner.equals("1")) {
                                m[17] = "1"; // team 1 match-win flag
                                m[76] = "0"; // team 2 match-win flag
                                // Slots 16/75 hold team names and 46/104 hold partner names. Types
                                // other than 0 and 1 leave match empty, so the message shows only
                                // the suffix-free empty text.
                                match = m[16] + " Wins Match!!";

                            } else {
                                m[17] = "0"; // team 1 match-win flag
                                m[76] = "1"; // team 2 match-win flag
                                match = m[75] + " Wins Match!!";
                            }

                        } else if (matchType == 1) {
                            if (winner.equals("1")) {
                                m[47] = "1";
                                m[17] = "1"; // team 1 match-win flag
                                m[76] = "0"; // team 2 match-win flag
                                m[105] = "0";
                                match = m[16] + "/" + m[46] + " Wins Match!!";

                            } else {
                                m[17] = "0"; // team 1 match-win flag
                                m[47] = "0";
                                m[76] = "1"; // team 2 match-win flag
                                m[105] = "1";
                                match = m[75] + "/" + m[104] + " Wins Match!!";
                            }

                        }

                        String score;
                        if (winner.equals("1")) {
                            // The score is always written team-1 first, with each side padded to
                            // two places: 21 and 9 give "21^09", whichever team won.
                            String div1 = TennisDbHelper.padStart(2, w_score);
                            score = div1 + "^" + TennisDbHelper.padStart(2, l_score);
                        } else {
                            String div1 = TennisDbHelper.padStart(2, l_score);
                            score = div1 + "^" + TennisDbHelper.padStart(2, w_score);
                        }
                        setSetScores(score);

                        // Saved before the status is shown, and return skips setting gameWon, so a
                        // match win does not also run the per-game reset in recordPoint.
                        saveMatch(true);
                        showGameStatus(match, true);
                        return;
                    }
                    (currentTextView = (TextView) scrollView.findViewWithTag("game_team" + winner)).setText(String.valueOf(Integer.parseInt(w_match) + 1));
                    String score;

                    if (winner.equals("1")) {

                        String div1 = TennisDbHelper.padStart(2, w_score);
                        score = div1 + "^" + TennisDbHelper.padStart(2, l_score);
                    } else {
                        String div1 = TennisDbHelper.padStart(2, l_score);
                        score = div1 + "^" + TennisDbHelper.padStart(2, w_score);
                    }
                    setSetScores(score);
                    gameWon = true;

                    return;
                }
            } else {

                // Normal end of game: the winner has reached maxScore and the loser is at least
                // two points below it. A tie one point short falls through to the check below.
                if (Integer.parseInt(w_score) > Integer.parseInt(pointsToWin) - 1 && Integer.parseInt(l_score) < Integer.parseInt(pointsToWin) - 1)

                {
                    (currentTextView = (TextView) scrollView.findViewWithTag("set_team" + winner)).setText(String.valueOf(Integer.parseInt(w_set) + 1));
                    if (Integer.parseInt(w_set) + 1 == setsToWin.intValue()) {

                        if (matchType == 0) {
                            if (winner.equals("1")) {
                                m[17] = "1"; // team 1 match-win flag
                                m[76] = "0"; // team 2 match-win flag
                                match = m[16] + " Wins Match!!";
                            } else {
                                m[17] = "0"; // team 1 match-win flag
                                m[76] = "1"; // team 2 match-win flag
                                match = m[75] + " Wins Match!!";
                            }
                        } else if (matchType == 1) {
                            if (winner.equals("1")) {
                                m[47] = "1";
                                m[17] = "1"; // team 1 match-win flag
                                m[76] = "0"; // team 2 match-win flag
                                m[105] = "0";
                                match = m[16] + "/" + m[46] + " Wins Match!!";
                            } else {
                                m[17] = "0"; // team 1 match-win flag
                                m[47] = "0";
                                m[76] = "1"; // team 2 match-win flag
                                m[105] = "1";
                                match = m[75] + "/" + m[104] + " Wins Match!!";
                            }
                        }

                        String score;
                        if (winner.equals("1")) {
                            String div1 = TennisDbHelper.padStart(2, w_score);
                            score = div1 + "^" + TennisDbHelper.padStart(2, l_score);
                        } else {
                            String div1 = TennisDbHelper.padStart(2, l_score);
                            score = div1 + "^" + TennisDbHelper.padStart(2, w_score);
                        }
                        setSetScores(score);

                        saveMatch(true);
                        showGameStatus(match, true);
                        return;
                    }

                    String score;
                    if (winner.equals("1")) {

                        String div1 = TennisDbHelper.padStart(2, w_score);
                        score = div1 + "^" + TennisDbHelper.padStart(2, l_score);

                    } else {
                        String div1 = TennisDbHelper.padStart(2, l_score);
                        score = div1 + "^" + TennisDbHelper.padStart(2, w_score);

                    }
                    setSetScores(score);

                    gameWon = true;

                    return;

                }

                // both teams one point short of the target: switch to the extended rule
                String unequal = String.valueOf(Integer.parseInt(pointsToWin) - 1);

                // At 20–20 with a target of 21, the flag switches the game into extended scoring.
                // This overwrites isDoubles, so the flag also changes what later code treats as
                // doubles.
                if (w_score.equals(unequal) && l_score.equals(unequal)) {
                    isDoubles = true;

                }
            }

        } catch (Exception e) {
            ErrorLogger.log(e, database, "badmin_adjust_score", activity);
        }


    }

    /**
     * Counts per-server stats for every rally first, then changes the score only if the scoring
     * rule allows it. If autoAdvance is set, it then moves the serve and saves.
     */
    public final void recordPoint(int entry_id, String tm, String team, String shotEvent, int side) {
        String[] m = scoreData;
        //entry_id: index in m of the stat counted when the point changes the score
        //team: score tag of the team that won the point, tm: score tag of the other team
        //side: side of the court the shot was played from
        try {
            // Types 0 and 1 are the only ones that update the per-server stats. Sides 1 and 2 map
            // to separate slot pairs for each server.
            if (matchType == 0) {

                if (playerServing == 1) {
                    m[12] = String.valueOf(Integer.parseInt(m[12]) + 1);
                    if (side == 1) {
                        m[211] = String.valueOf(Integer.parseInt(m[211]) + 1);
                        m[239] = String.valueOf(Integer.parseInt(m[239]) + 1);
                    } else {
                        m[213] = String.valueOf(Integer.parseInt(m[213]) + 1);
                        m[241] = String.valueOf(Integer.parseInt(m[241]) + 1);
                    }
                } else if (playerServing == 3) {
                    m[71] = String.valueOf(Integer.parseInt(m[71]) + 1);
                    if (side == 2) {
                        m[215] = String.valueOf(Integer.parseInt(m[215]) + 1);
                        m[227] = String.valueOf(Integer.parseInt(m[227]) + 1);
                    } else {
                        m[217] = String.valueOf(Integer.parseInt(m[217]) + 1);
                        m[229] = String.valueOf(Integer.parseInt(m[229]) + 1);
                    }
                }

            } else if (matchType == 1) {

                if (playerServing == 1) {
                    m[12] = String.valueOf(Integer.parseInt(m[12]) + 1);
                    if (side == 1) {
                        m[211] = String.valueOf(Integer.parseInt(m[211]) + 1);
                        m[239] = String.valueOf(Integer.parseInt(m[239]) + 1);
                    } else {
                        m[213] = String.valueOf(Integer.parseInt(m[213]) + 1);
                        m[241] = String.valueOf(Integer.parseInt(m[241]) + 1);
                    }
                } else if (playerServing == 2) {
                    m[42] = String.valueOf(Integer.parseInt(m[42]) + 1);
                    if (side == 1) {
                        m[219] = String.valueOf(Integer.parseInt(m[219]) + 1);
                        m[231] = String.valueOf(Integer.parseInt(m[231]) + 1);
                    } else {
                        m[221] = String.valueOf(Integer.parseInt(m[221]) + 1);
                        m[233] = String.valueOf(Integer.parseInt(m[233]) + 1);
                    }
                } else if (playerServing == 3) {
                    m[71] = String.valueOf(Integer.parseInt(m[71]) + 1);
                    if (side == 2) {
                        m[215] = String.valueOf(Integer.parseInt(m[215]) + 1);
                        m[227] = String.valueOf(Integer.parseInt(m[227]) + 1);
                    } else {
                        m[217] = String.valueOf(Integer.parseInt(m[217]) + 1);
                        m[229] = String.valueOf(Integer.parseInt(m[229]) + 1);
                    }
                } else if (playerServing == 4) {
                    m[102] = String.valueOf(Integer.parseInt(m[102]) + 1);
                    if (side == 2) {
                        m[223] = String.valueOf(Integer.parseInt(m[223]) + 1);
                        m[235] = String.valueOf(Integer.parseInt(m[235]) + 1);
                    } else {
                        m[225] = String.valueOf(Integer.parseInt(m[225]) + 1);
                        m[237] = String.valueOf(Integer.parseInt(m[237]) + 1);
                    }
                }

            }

            // "0" means rally scoring, where every point counts. Any other value applies the
            // serve-only scoring rule.
            Boolean changescore = nonParFlag.equals("0") ? true : checkTeamScored(team);
            // Looked up even when the score does not change, because autoAdvance below reads the
            // current score from this view.
            currentTextView = scrollView.findViewWithTag(team);

            if (changescore) {

                // Any value other than 0 marks that the first point has happened, so later lost
                // serves use the normal rotation instead of the first-serve shortcut.
                pointCount = 99;

                // Aces and double faults go to the server's own counter in slots 202–205, and
                // entry_id is skipped for them.
                if (shotEvent.equals("doublefault") || shotEvent.equals("ace")) {

                    // serve-decided point counts for the serving player
                    if (playerServing == 1)
                        m[202] = String.valueOf(Integer.parseInt(m[202]) + 1);
                    else if (playerServing == 2)
                        m[203] = String.valueOf(Integer.parseInt(m[203]) + 1);
                    else if (playerServing == 3)
                        m[204] = String.valueOf(Integer.parseInt(m[204]) + 1);
                    else if (playerServing == 4)
                        m[205] = String.valueOf(Integer.parseInt(m[205]) + 1);

                } else m[entry_id] = String.valueOf(Integer.parseInt(m[entry_id]) + 1);

                if (isDoubles) {
                    int temp = Integer.parseInt(currentTextView.getText().toString());
                    temp++;
                    currentTextView.setText(String.valueOf(temp));
                    adjustScore(tm, team);
                } else {
                    int temp = Integer.parseInt(currentTextView.getText().toString());
                    temp++;
                    currentTextView.setText(String.valueOf(temp));
                    adjustScore(tm, team);
                }

            }

            if (autoAdvance) {

                // The score is read back from the view after adjustScore. A non-numeric value
                // throws here and skips saving.
                adjustServeAfterPoint(team, String.valueOf(Integer.valueOf(currentTextView.getText().toString())));
                saveMatch(false);

                // gameWon is set only by a game end that is not a match end. It is cleared after
                // each use, so the cell reset happens once per game.
                if (gameWon) {
                    resetCellRanges();
                    lastGameLog = m[120];
                }
                gameWon = false;
            }

            // Runs even when no score changed, so the per-point cells are cleared after every
            // rally.
            resetFirstCells();
        } catch (Exception e) {
            ErrorLogger.log(e, database, "Scoring_pickle", activity);
        }

    }


    /**
     * Builds the plain-text match report from the "vwtblinplayexport" rows, ordered by autoid,
     * with one row per player. If the query returns no rows it returns "No Existing Match Data!".
     * Lines end with "\r\n".
     */
    public final String buildMatchReport() {
        String  t,  gameTypeChk, sLine = "No Existing Match Data!",
                 matchDate = "", strResult;
        ArrayList < String > dataList4 = new ArrayList <> ( );

        String gPlayer ;

        // Every row is a "|"-separated record. Fields are read by fixed position, so the column
        // order of this view must not change.
        ArrayList < String > queriedDataList = database.queryByType ( 16, " order by autoid asc ", " vwtblinplayexport ", 0 );

        if ( ! queriedDataList.isEmpty ( ) ) {

            String[] dataArray;
            // Row 0 supplies the match-level fields: date (23), duration (28), best of sets (41),
            // set scores (7), result flag (8), comments (31) and the player names (49, 6, 48, 47).
            dataArray = queriedDataList.get ( 0 ).split ( "\\|" );
            matchDate = dataArray[23];
            final StringBuilder sReportBuilder = new StringBuilder ( "Match Date : " + matchDate + "\r\n" );

            String sport_nme = getSportName ( );

            sReportBuilder.append ( "Match Type : " )
                    .append ( sport_nme )
                    .append ( "\r\n" );

            t = database.formatMinutesSeconds ( dataArray[28] );
            sReportBuilder.append ( "Match Duration : " )
                    .append ( t )
                    .append ( "\r\n" );
            sReportBuilder.append ( "Match Best of Sets : " )
                    .append ( dataArray[41] )
                    .append ( "\r\n" );

            sReportBuilder.append ( "Players : " );
            int W = 22;

            // Games of team 2 come from the opposing player's row (row 1 in singles, row 2 in doubles)
            String team2Games;
            // Field 5 equal to "0" takes the singles path, which shows one name per team. Any
            // other value takes the doubles path, which shows two names per team.
            if ( dataArray[5].equals ( "0" ) ) {
                strResult = "Team 1 :" + dataArray[49] + " Vs Team 2 : " + dataArray[48];
                // Singles needs at least two rows and doubles at least three, because team 2's
                // games are read from that row's field 25.
                team2Games = queriedDataList.get ( 1 ).split ( "\\|" )[25];
            } else {
                strResult = "Team 1 :" + dataArray[49] + "/" + dataArray[6] + " Vs Team 2 : " + dataArray[48] + "/" + dataArray[47];
                team2Games = queriedDataList.get ( 2 ).split ( "\\|" )[25];

            }
            sReportBuilder.append ( strResult )
                    .append ( "\r\n" );

            // The parsed set score holds team 1 at index 0 and team 2 at index 1. Both indexes are
            // read below.
            ArrayList < String > scores6 = database.parseGameScore ( dataArray[7] );

            // A result flag of "-99" marks a match in progress, so the running sets, games and
            // points are printed. "1" names team 1 as the winner, and any other value names team
            // 2.
            if ( dataArray[8].equals ( "-99" ) ) {
                gameTypeChk = gameType2;
                // Only tennis shows a games count. The other sports print sets and points only. A
                // game type outside these cases prints no progress lines.
                switch ( gameTypeChk ) {
                    case "tennisfree":
                    case "tennispro":
                        sReportBuilder.append ( database.padStartSpaced ( W, "Progress Score Sets Team1:" ) )
                                .append ( scores6.get ( 0 ) )
                                .append ( " Games: " )
                         .append ( dataArray[25] )
                        .append ( " Points: " )
                                .append ( dataArray[27] )
                                .append ( "\r\n" );

                        gPlayer = scores6.get ( 0 ) + " Games: " + dataArray[25] + " Points: " + dataArray[27];

                        sReportBuilder.append ( database.padStartSpaced ( W, "Progress Score Sets Team2:" ) )
                                .append ( scores6.get ( 1 ) )
                        .append ( " Games: " )
                                .append ( team2Games )
                        .append ( " Points: " )
                                .append ( dataArray[50] )
                                .append ( "\r\n" );

                        gPlayer = scores6.get ( 1 ) + " Games: " + team2Games + " Points: " + dataArray[50];

                        break;
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "badminfree":
                    case "badminpro":
                    case "picklepro":
                    case "picklefree":
                    case "squashpro":
                    case "squashfree":
                        sReportBuilder.append ( database.padStartSpaced ( W, "Progress Score Sets Team1:" ) )
                                .append ( scores6.get ( 0 ) )
                        .append ( " Points: " )
                                .append ( dataArray[27] )

                                .append ( "\r\n" );

                        gPlayer = scores6.get ( 0 ) + " Points: " + dataArray[27];

                        sReportBuilder.append ( database.padStartSpaced ( W, "Progress Score Sets Team2:" ) )
                                .append ( scores6.get ( 1 ) )
                        .append ( " Points: " )
                            .append ( dataArray[50] )
                                .append ( "\r\n" );

                        gPlayer = scores6.get ( 1 ) + " Points: " + dataArray[50];

                        break;
                }

            } else {
                gPlayer = "";
                sReportBuilder.append ( database.padStartSpaced ( W, "Final Score Sets Team1 :" ) );

                sReportBuilder.append ( scores6.get ( 0 ) )
                        .append ( "\r\n" );
                gPlayer =gPlayer +"Final Score : " + scores6.get ( 0 ) ;

                sReportBuilder.append ( database.padStartSpaced ( W, "Final Score Sets Team2 :" ) );
                sReportBuilder.append ( scores6.get ( 1 ) )
                        .append ( "\r\n" );

                // The winner's names come from the same fields as the "Players" line: 49/6 for
                // team 1 and 48/47 for team 2.
                if ( dataArray[8].equals ( "1" ) ) {

                    if ( dataArray[5].equals ( "0" ) ) {
                        sReportBuilder.append ( database.padStartSpaced ( W, "Winning Player :" ) );

                        sReportBuilder.append ( dataArray[49] )
                                .append ( "\r\n" );

                        gPlayer =gPlayer+" / " + "Winning Player : " +dataArray[49] ;

                    } else {
                        sReportBuilder.append ( database.padStartSpaced ( W, "Winning Team : " ) );

                        sReportBuilder.append ( dataArray[49] )
                                .append ( "/" ).append ( dataArray[6] )
                                .append ( "\r\n" );

                        gPlayer =gPlayer +" / " +"Winning Team : " +dataArray[49] + "/"+dataArray[6];
                    }
                } else {

                    if ( dataArray[5].equals ( "0" ) ) {
                        sReportBuilder.append ( database.padStartSpaced ( W, "Winning Player : " ) )
                                .append ( dataArray[48] )
                                .append ( "\r\n" );
                        gPlayer =gPlayer +" / " + "Winning Player : " +dataArray[48] ;

                    } else {
                        sReportBuilder.append ( database.padStartSpaced ( W, "Winning Team : " ) )
                                .append ( dataArray[48] )
                                .append ( "/" )
                                .append ( dataArray[47] )
                                .append ( "\r\n" );
                        gPlayer =gPlayer +" / "+"Winning Team : " +dataArray[48] + "/"+  dataArray[47];
                    }
                }
            }

            String sComments = dataArray[31];
            sReportBuilder.append ( "Comments : " )
                    .append ( sComments )
                    .append ( "\r\n" );

            sReportBuilder.append ( "Stats - " ).append ( "\r\n" );

            // Prints one stats block per row. Row i maps to a player slot and to the
            // getPlayerFields number used for the percentages. In singles, row 1 is the opponent
            // (slot 3). In doubles, it is team 1's partner (slot 2).
            for ( int i = 0, queriedDataListSize = queriedDataList.size ( ); i < queriedDataListSize; i++ ) {
                String[] dataArray4 = queriedDataList.get ( i ).split ( "\\|" );

                // This clear matters when more than four rows come back. The default case does not
                // replace the list, so without the clear those rows would reuse the previous
                // player's fields.
                dataList4.clear ( );

                if ( dataArray4.length > 0 ) {
                    gameTypeChk = gameType2;

                    switch ( i ) {
                        case 0:
                            sReportBuilder.append ( "Player :" ).append ( dataArray4[49] ).append ( "\r\n" );
                            dataList4 = getPlayerFields ( 1 );
                            break;
                        case 1:
                            if ( dataArray4[5].equals ( "0" ) ) {
                                sReportBuilder.append ( "Player :" ).append ( dataArray4[48] ).append ( "\r\n" );
                                dataList4 = getPlayerFields ( 3 );
                            } else {
                                sReportBuilder.append ( "Player :" ).append ( dataArray4[6] ).append ( "\r\n" );
                                dataList4 = getPlayerFields ( 2 );
                            }
                            break;
                        case 2:
                            sReportBuilder.append ( "Player :" ).append ( dataArray4[48] ).append ( "\r\n" );
                            dataList4 = getPlayerFields ( 3 );
                            break;
                        case 3:
                            sReportBuilder.append ( "Player :" ).append ( dataArray4[47] ).append ( "\r\n" );
                            dataList4 = getPlayerFields ( 4 );
                            break;
                        default:
                            break;
                    }

                    sReportBuilder.append ( database.padStartSpaced ( W, "Total 1st Serves : " ) )
                            .append ( dataArray4[45] )
                            .append ( "\r\n" );

                    sReportBuilder.append ( database.padStartSpaced ( W, "Aces Against :" ) )
                            .append ( dataArray4[18] )
                            .append ( "\r\n" );
                    sReportBuilder.append ( database.padStartSpaced ( W, "Aces : " ) )
                            .append ( dataArray4[9] )
                            .append ( "\r\n" );

                    // Only tennis reports second-serve aces and the second-serve total.
                    switch ( gameTypeChk ) {
                        case "tennisfree":
                        case "tennispro":
                            sReportBuilder.append (database.padStartSpaced ( W, "Ace 2nd Serve : " ) )
                                    .append ( (String) dataArray4[43] )
                                    .append ( "\r\n" );

                            sReportBuilder.append (database.padStartSpaced ( W, "Total 2nd Serves : " ) )
                                    .append ( dataArray4[46] )
                                    .append ( "\r\n" );
                            break;
                        default:
                            break;
                    }
                    // Each percentage stat passes the raw count, the list of player fields and a
                    // stat index from 1 to 13 to getTotalAndOrPercent. The code appends ")" to
                    // close the "(" that it passes in.
                    sReportBuilder.append ( database.padStartSpaced ( W, "Faults : " ) )
                            .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[12], "(", dataList4, 12 ) )
                            .append ( ")" )
                            .append ( "\r\n" );
                    switch ( gameTypeChk ) {

                        case "tennisfree":
                        case "tennispro":
                            sReportBuilder.append (database.padStartSpaced ( W, "Double Faults : " ) )
                                    .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[13], "(", dataList4, 13 ) )
                                    .append ( ")" )
                                    .append ( "\r\n" );

                            String[] pArray;

                            // Field 55 holds break points as total~won~saved. When it has no "~",
                            // all three show as "0.0". The lines are printed only when at least
                            // three parts are present.
                            if ( dataArray4[55].contains ( "~" ) ) {

                                pArray = dataArray4[55].split ( "~" );
                            } else {

                                pArray = new String[]{"0.0", "0.0", "0.0"};

                            }
                            if ( pArray.length > 2 ) {
                                sReportBuilder.append ( database.padStartSpaced ( W, "Break Points Won:" ) )
                                        .append ( pArray[1] )
                                        .append ( "\r\n" );
                                sReportBuilder.append ( database.padStartSpaced ( W, "Break Points Saved:" ) )
                                        .append ( pArray[2] )
                                        .append ( "\r\n" );
                                sReportBuilder.append ( database.padStartSpaced ( W, "Total Break Points:" ) )
                                        .append ( pArray[0] )
                                        .append ( "\r\n" );
                            }
                            sReportBuilder.append ( database.padStartSpaced ( W, "Errors FH volley: " ) )
                                  .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[52], "(", dataList4, 1 ) )
                            .append ( ")" )
                                    .append ( "\r\n" );

                            sReportBuilder.append ( database.padStartSpaced ( W, "Errors BH volley: " ) )
                                    .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[53], "(", dataList4, 2 ) )
                                    .append ( ")" )
                                    .append ( "\r\n" );

                            sReportBuilder.append ( database.padStartSpaced ( W, "Winners FH Volley : " ) )
                                    .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[32], "(", dataList4, 3 ) )
                                    .append ( ")" )
                                    .append ( "\r\n" );

                            sReportBuilder.append ( database.padStartSpaced ( W, "Winners BH Volley : " ) )
                                    .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[33], "(", dataList4, 4 ) )
                            .append ( ")" )
                            .append ( "\r\n" );

                            break;
                        case "badminfree":
                        case "badminpro":
                            sReportBuilder.append ( database.padStartSpaced ( W, "Winners FH Volley : " ) )
                                    .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[32], "(", dataList4, 3 ) )
                                    .append ( ")" )
                                    .append ( "\r\n" );

                            sReportBuilder.append ( database.padStartSpaced ( W, "Winners BH Volley : " ) )
                                    .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[33], "(", dataList4, 4 ) )
                                    .append ( ")" )
                                    .append ( "\r\n" );
                            break;

                        // For table tennis, pickleball and squash, field 52 is reported with stat
                        // index 5 (lets). In tennis, field 52 is the forehand volley error count
                        // with index 1.
                        case "tbltennisfree":
                        case "tbltennispro":

                            sReportBuilder.append ( database.padStartSpaced ( W, "Let Serves: " ) )
                                    .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[52], "(", dataList4, 5 ) )
                                    .append ( ")" )
                                    .append ( "\r\n" );

                            break;

                            case "squashfree":
                            case "squashpro":

                                sReportBuilder.append ( database.padStartSpaced ( W, "Let Wins: " ) )
                                        .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[52], "(", dataList4, 5 ) )
                                        .append ( ")" )
                                        .append ( "\r\n" );

                        sReportBuilder.append ( database.padStartSpaced ( W, "Winners FH Volley : " ) )
                                .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[32], "(", dataList4, 3 ) )
                                .append ( ")" )
                                .append ( "\r\n" );

                        sReportBuilder.append ( database.padStartSpaced ( W, "Winners BH Volley : " ) )
                                .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[33], "(", dataList4, 4 ) )
                                .append ( ")" )
                                .append ( "\r\n" );

                        break;

                        case "picklepro":
                        case "picklefree":

                            sReportBuilder.append ( database.padStartSpaced ( W, "Let Serves: " ) )
                                    .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[52], "(", dataList4, 5 ) )
                                    .append ( ")" )
                                    .append ( "\r\n" );

                            sReportBuilder.append ( database.padStartSpaced ( W, "Winners FH Volley : " ) )
                                    .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[32], "(", dataList4, 3 ) )
                                    .append ( ")" )
                                    .append ( "\r\n" );

                            sReportBuilder.append ( database.padStartSpaced ( W, "Winners BH Volley : " ) )
                                    .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[33], "(", dataList4, 4 ) )
                                    .append ( ")" )
                                    .append ( "\r\n" );

                            break;

                        default:
                            break;
                    }

                    // These forehand/backhand winner and error lines are printed for every sport.
                    sReportBuilder.append ( database.padStartSpaced ( W, "Winners FH : " ) )
                            .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[14], "(", dataList4, 6 ) )
                            .append ( ")" )
                            .append ( "\r\n" );

                    sReportBuilder.append ( database.padStartSpaced ( W, "Winners BH : " ) )
                            .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[15], "(", dataList4, 7 ) )
                            .append ( ")" )
                            .append ( "\r\n" );

                    sReportBuilder.append ( database.padStartSpaced ( W, "UnForced Error FH :" ) )
                            .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[10], "(", dataList4, 8 ) )
                            .append ( ")" )
                            .append ( "\r\n" );

                    sReportBuilder.append ( database.padStartSpaced ( W, "UnForced Error BH :" ) )
                            .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[11], "(", dataList4, 9 ) )
                            .append ( ")" )
                            .append ( "\r\n" );

                    sReportBuilder.append ( database.padStartSpaced ( W, "Error FH :" ) )
                            .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[34], "(", dataList4, 10 ) )
                            .append ( ")" )
                            .append ( "\r\n" );

                    sReportBuilder.append ( database.padStartSpaced ( W, "Error BH :" ) )
                            .append ( (String) ErrorLogger.appendAndGet ( sReportBuilder, dataArray4[35], "(", dataList4, 11 ) )
                            .append ( ")" )

                            .append ( "\r\n" );
                }
                // A blank line separates each player's block, including rows whose split result is
                // empty.
                sReportBuilder.append ( "\r\n" );
            }


            sLine = sReportBuilder.toString ( );
        }
        return sLine;
    }

    /**
     * Calls the superclass first, then unregisters the receiver if one was set. Android throws
     * IllegalArgumentException when the receiver is not registered, and that case is ignored here.
     */
    @Override
    public final void onStop() {
        super.onStop();
        try {
            if ( receiver != null ) {
                activity.unregisterReceiver ( receiver );
            }
        } catch ( IllegalArgumentException ignored ) {
        }
    }

    /**
     * Writes the three serve/game settings to tbl_settings, matching on settingname. The shared
     * ContentValues is cleared before each put so that only "valuetxt" goes into each update. Any
     * exception stops the remaining writes, and the updates already made stay in place.
     */
    public final void saveServeSettings(int serveSetting1, int serveSetting2, int gameSetting) {
        final ContentValues v = values;
        try {
            String[] args;
            v.clear();
            args = new String[]{"ai_p_ser_1"};
            v.put("valuetxt", serveSetting1);
            database.updateRows("tbl_settings", v, "settingname = ? ", args);
            v.clear();
            args = new String[]{"bi_p_ser_2"};
            v.put("valuetxt", serveSetting2);
            database.updateRows("tbl_settings", v, "settingname = ? ", args);
            v.clear();
            args = new String[]{"i_f_n_g"};
            v.put("valuetxt", gameSetting);
            database.updateRows("tbl_settings", v, "settingname = ? ", args);
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Calls the superclass and then reloads match data. A failure is logged instead of being
     * thrown.
     */
    @Override
    public final void onResume() {
        super.onResume ( );
        try {
            loadMatchData ( );
        } catch ( Exception e ) {
            ErrorLogger.logError ( e, database,  "OnResume_issue", activity);
        }
    }

    /**
     * Sets every score field for both teams to "0" through the tagged views inside scrollView.
     */
    public final void resetTeamScores () {
        database.setTaggedText("set_team1", "0", scrollView);
        database.setTaggedText("game_team1", "0", scrollView);
        database.setTaggedText("score_team1", "0", scrollView);
        database.setTaggedText("score_complete", "0", scrollView);

        database.setTaggedText("set_team2", "0", scrollView);
        database.setTaggedText("game_team2", "0", scrollView);
        database.setTaggedText("score_team2", "0", scrollView);
        database.setTaggedText("score_complete1", "0", scrollView);
    }

    /**
     * Returns the screen to its pre-match state: no date, no time, zero scores, singles, not
     * paused, and a "Play" button. Any failure is logged under "Resettings" and the reset stops
     * where it failed.
     */
    public final void resetMatch() {
        String last_op = "";

        try {
            database.setTaggedText("game_date", "", scrollView);

            database.setTaggedText("match_time", "", scrollView);
            resetTeamScores ();

            // 99 sits outside any real row or column position.
            columnCount = 99;
            pointIndex = 99;

            pointCount = 0;

            isDoubles = false;
            // This must be set before the resizeScoreViews call below, which receives it.
            isPaused = false;

            autoAdvance=false ;

            last_op = " Start match,Press Play!";
            setLastOp ( last_op );

            // Cleared before setUpGameStats runs, so the stats start from an empty list.
            actionHistory.clear ( );

            setUpGameStats ( );

            // The view is looked up again here because this field is then restyled as the idle
            // Play button.
            serveButton = scrollView.findViewById(R.id.btn_start);

            serveButton.setBackgroundResource(R.drawable.box_rect2);

            serveButton.setText("Play");

            currentTextView = scrollView.findViewById(R.id.match_time);
            currentTextView.setText("");

            resizeScoreViews(isPaused);

        } catch (Exception ex) {
            ErrorLogger.logError(ex, database, "Resettings", activity);


        }
    }

    @Override
    public final void onStart() {
        super.onStart();

    }

    //Restore old match Data
    public final void loadMatchData(){
        TennisDbHelper dbcon = database;
        try{
            ArrayList<String> valList = dbcon.getSettings("ops_letters");if(valList.size()>0){ labelStyle=valList.get(0); }
            ArrayList<String> matchlist=dbcon.queryByType(16," order by autoid "," vwtblinplaymatchesall ",0);
            if(!matchlist.isEmpty()){
                // Clearing every slot to "0" first means a slot the restored rows do not set keeps
                // "0", never a value from a previous match.
                for(int i=0; i<scoreData.length;i++){ scoreData[i]="0"; }
                resetTeamScores();String[] tmp=matchlist.get(0).split("\\|");
                // Each row is a '|' separated record with at least 74 fields (up to tmp[73] is
                // read); a shorter row throws ArrayIndexOutOfBounds, which the outer catch logs
                // and stops the restore part way through, leaving scoreData partly filled.
                scoreData[19]=tmp[1];scoreData[26]=tmp[18];scoreData[2]=tmp[9];scoreData[8]=tmp[10];scoreData[9]=tmp[11];scoreData[20]=tmp[12];scoreData[21]=tmp[13];
                // scoreData[3] is written three times in a row, so only tmp[19] survives; the
                // later blocks overwrite it again from each row read.
                scoreData[11]=tmp[14];scoreData[10]=tmp[15];scoreData[3]=tmp[16];scoreData[3]=tmp[17];scoreData[3]=tmp[19];scoreData[4]=tmp[32];scoreData[5]=tmp[33];
                scoreData[120]=tmp[42];scoreData[25]=tmp[43];scoreData[22]=tmp[44];scoreData[12]=tmp[45];scoreData[13]=tmp[46];scoreData[6]=tmp[34];scoreData[7]=tmp[35];
                scoreData[17]=tmp[8];scoreData[18]=tmp[7];scoreData[121]=tmp[7];TennisDbHelper.setScoreText(scrollView, tmp[7]);scoreData[136]=tmp[28];
                playerServing=Integer.valueOf(tmp[21]);playerReceiving=Integer.valueOf(tmp[22]);isDoubles=("1".equals(tmp[51])); matchStatus=tmp[41];
                // A gameType2 shorter than two characters falls back to "tbltennisfree"; a null
                // tmp[68] leaves gameType2 unchanged, and the switch on it further down throws if
                // it is still null.
                nonParFlag=scoreData[28]=tmp[54];pointsToWin=scoreData[29]=tmp[67]; if(tmp[68]!=null){gameType2=(tmp[68].length()<2)?"tbltennisfree".toLowerCase():tmp[68];}
                //check number of scores within the scoresjson
                String [] scoreJsonArr=tmp[55].split("\\~");
                // The scores field is '~' separated; fewer than three parts leaves slots 57, 58
                // and 154 at "0" from the reset.
                if(scoreJsonArr.length>2){scoreData[57]=scoreJsonArr[0];scoreData[58]=scoreJsonArr[1];scoreData[154]=scoreJsonArr[2];}
                String tmpSet1=tmp[24],tmpGame1=tmp[25],tmpScore1=tmp[27],tmpScore2=tmp[50];
                scoreData[128]=tmp[36];scoreData[129]=tmp[37];scoreData[130]=tmp[38];scoreData[131]=tmp[39]; scoreData[132]=tmp[40];
                (currentTextView=scrollView.findViewById(R.id.game_date)).setText(tmp[23]);
                scoreData[133]=tmp[20]; scoreData[134]=tmp[5]; (currentTextView=scrollView.findViewById(R.id.txt_comments)).setText(tmp[31]);
                scoreData[46]=tmp[6]; scoreData[104]=tmp[47]; scoreData[75]=tmp[48]; scoreData[16]=tmp[49];
                scoreData[150]=tmp[52];
                // An empty string or the literal text "null" from the database both store "0".
                scoreData[146]=((!"".equals(tmp[53]))&&(!"null".equals(tmp[53])))?tmp[53]:"0";
                // matchType picks the row of the next team: 0 reads row 1, 1 reads row 2; any
                // other value keeps row 0, so the second team's fields are then copied from the
                // first team's row.
                matchType=Integer.parseInt(tmp[5]); resizeScoreViews(false); switch(matchType){
                    case 0: tmp=matchlist.get(1).split("\\|");
                        break;
                    case 1: tmp=matchlist.get(2).split("\\|");
                        break;
                }
                scoreData[78]=tmp[1];scoreData[85]=tmp[18];scoreData[61]=tmp[9];scoreData[67]=tmp[10];scoreData[68]=tmp[11];scoreData[79]=tmp[12];scoreData[80]=tmp[13];
                scoreData[70]=tmp[14];scoreData[69]=tmp[15];scoreData[3]=tmp[16];scoreData[62]=tmp[17];scoreData[3]=tmp[19];scoreData[63]=tmp[32];
                scoreData[64]=tmp[33];scoreData[84]=tmp[43];scoreData[81]=tmp[44]; scoreData[71]=tmp[45]; scoreData[72]=tmp[46];scoreData[65]=tmp[34];
                scoreData[66]=tmp[35];scoreData[76]=tmp[8];scoreData[77]=tmp[7];scoreData[152]=tmp[52];scoreData[148]=((!"".equals(tmp[53]))&&(!"null".equals(tmp[53])))?tmp[53]:"0";                        //check number of scores within the scoresjson
                String [] scoreJsonArr2=tmp[55].split("\\~");
                if(scoreJsonArr2.length>2){scoreData[82]=scoreJsonArr2[0];scoreData[83]=scoreJsonArr2[1];scoreData[156]=scoreJsonArr2[2];}
                String tmpSet2=tmp[24];
                // Only matchType 1 has rows 1 and 3 for the extra sets, so matchlist must then
                // hold at least four rows or get(3) throws.
                String tmpGame2=tmp[25]; if(matchType==1){
                    //#2nd Set
                    tmp=matchlist.get(1).split("\\|");scoreData[49]=tmp[1];scoreData[56]=tmp[18];scoreData[32]=tmp[9];scoreData[38]=tmp[10];scoreData[39]=tmp[11];
                    scoreData[50]=tmp[12];scoreData[51]=tmp[13];scoreData[41]=tmp[14];scoreData[40]=tmp[15];
                    scoreData[33]=tmp[17];scoreData[3]=tmp[19];scoreData[34]=tmp[32];scoreData[35]=tmp[33];scoreData[55]=tmp[43];scoreData[52]=tmp[44];
                    scoreData[42]=tmp[45];scoreData[43]=tmp[46];scoreData[36]=tmp[34];scoreData[37]=tmp[35];scoreData[47]=tmp[8];scoreData[48]=tmp[7];scoreData[151]=tmp[52];scoreData[147]=((!"".equals(tmp[53]))&&(!"null".equals(tmp[53])))?tmp[53]:"0";
                    //check number of scores within the scoresjson
                    String [] scoreJsonArr3=tmp[55].split("\\~");
                    if(scoreJsonArr3.length>2){scoreData[73]=scoreJsonArr3[0];scoreData[74]=scoreJsonArr3[1];scoreData[155]=scoreJsonArr3[2];}                                                    //3rd Set
                    tmp=matchlist.get(3).split("\\|");scoreData[107]=tmp[1];scoreData[115]=tmp[18];scoreData[91]=tmp[9];scoreData[97]=tmp[10];scoreData[98]=tmp[11];scoreData[109]=tmp[12];scoreData[110]=tmp[13];
                    scoreData[100]=tmp[14];scoreData[99]=tmp[15];scoreData[3]=tmp[16];scoreData[92]=tmp[17];scoreData[3]=tmp[19];
                    scoreData[93]=tmp[32];
                    scoreData[94]=tmp[33];
                    scoreData[114]=tmp[43];
                    scoreData[111]=tmp[44];
                    scoreData[102]=tmp[45];
                    scoreData[101]=tmp[46];
                    scoreData[95]=tmp[34];
                    scoreData[96]=tmp[35];
                    scoreData[105]=tmp[8];scoreData[106]=tmp[7];scoreData[153]=tmp[52];scoreData[149]=((!"".equals(tmp[53]))&&(!"null".equals(tmp[53])))?tmp[53]:"0";//check number of scores within the scoresjson
                    String [] scoreJsonArr5=tmp[55].split("\\~");if(scoreJsonArr5.length>2){scoreData[86]=scoreJsonArr5[0];scoreData[87]=scoreJsonArr5[1];
                        scoreData[157]=scoreJsonArr5[2];}
                }
                (currentTextView=scrollView.findViewWithTag("score_team1")).setText(tmpScore1); (currentTextView=scrollView.findViewWithTag("set_team1")).setText(tmpSet1);
                (currentTextView=scrollView.findViewWithTag("game_team1")).setText(tmpGame1);(currentTextView=scrollView.findViewWithTag("set_team2")).setText(tmpSet2);
                (currentTextView=scrollView.findViewWithTag("game_team2")).setText(tmpGame2); (currentTextView=scrollView.findViewWithTag("score_team2")).setText(tmpScore2);
                //update match start button
                refreshButtons();
                // scoreData[17] of "-99" marks a match still in play; any other value shows a
                // finished match with a Play button and turns off score restoring (doUpSin false).
                if(!scoreData[17].equals("-99")){(buttonToUpdate=scrollView.findViewById(R.id.btn_start)).setBackgroundResource(R.drawable.box_rect2); buttonToUpdate.setText("Play");
                    autoAdvance=false;sbu.setLength(0);sbu.append("Match ");sbu.append(getSportName());sbu.append(" Completed.");setLastOp(sbu.toString());
                }
                else{ autoAdvance=true;
                    updateMatchTime();
                    // A gameType2 value not listed falls through with no serve or return setup,
                    // but the score is still saved.
                    switch (gameType2){ case "tennisfree": case "tennispro": tennisSetServeReturns(); break;
                        case "picklefree": case "picklepro":  showReturnSide("rights");break;
                        case "tbltennisfree": case "tbltennispro": tbltennisSetServeReturns(); break;
                        case "squashfree": case "squashpro": squashSetServeReturns();break;
                        case "badminfree": case "badminpro":
                            //an odd score of the serving side puts the serve on the left
                            String side="rights"; int server=playerServing;
                            if(server!=1&&server!=2){
                                // Players 3 and 4 serve on team 2's score, players 1 and 2 on team
                                // 1's. For example, team 1 on 5 with player 1 serving gives
                                // "lefts", and on 4 keeps "rights". A score of "0" skips parseInt,
                                // and a non-numeric score throws.
                                if((server==3||server==4)&&!tmpScore2.equals("0")&&Integer.parseInt(tmpScore2)%2!=0){ side="lefts"; }
                            }
                            else if(!tmpScore1.equals("0")&&Integer.parseInt(tmpScore1)%2!=0){ side="lefts"; }
                            showServeSide(side);
                            break;
                    }
                    // saveScore runs after the serve setup so the saved fields match the text
                    // views as they stand now.
                    saveScore(); (buttonToUpdate=scrollView.findViewById(R.id.btn_start)).setBackgroundResource(R.drawable.pause2);
                    buttonToUpdate.setText("");
                    sbu.setLength(0);sbu.append("Current Match ");sbu.append(getSportName());setLastOp(sbu.toString());
                }
                //Restore name labels
                for(int i=0; i<labelNames2.length;i++){ labelNames2[i]=""; }
                (currentTextView=scrollView.findViewById(R.id.lb_pl_1)).setText(scoreData[16]);
                (currentTextView=scrollView.findViewById(R.id.lb_pl_2)).setText(scoreData[46]);
                (currentTextView=scrollView.findViewById(R.id.lb_pl_3)).setText(scoreData[75]);
                (currentTextView=scrollView.findViewById(R.id.lb_pl_4)).setText(scoreData[104]);
                //Restore scores too
                if(autoAdvance){
                    // The last of fields 69 to 73 that contains '^' wins; when none does, e stays
                    // -99 and the slots keep their reset "0".
                    int e=-99; if(tmp[69].contains("^")){ e=69; } if(tmp[70].contains("^")){ e=70; }
                    if(tmp[71].contains("^")){ e=71; } if(tmp[72].contains("^")){ e=72; } if(tmp[73].contains("^")){ e=73; }
                    // The split must give at least 67 parts: 51 for slots 159 to 209, then 16 for
                    // slots 226 to 241. Fewer parts throw and the outer catch ends the restore.
                    if(e>0){ String[] js3=tmp[e].split("\\^"); int j=0; for(int k=159;k<210;k++){ scoreData[k]=js3[j]; j++; }
                        for(int k=226;k<242;k++){ scoreData[k]=js3[j]; j++; }
                    }
                    // tmp here is the last row read (row 3 for matchType 1), not the first team's
                    // row.
                    scoreData[242]=tmp[69];scoreData[243]=tmp[70];scoreData[244]=tmp[71];scoreData[245]=tmp[72];scoreData[246]=tmp[73];
                    //serve settings and editing flag
                    valList = dbcon.getSettings("ai_p_ser_1"); pointIndex=Integer.parseInt(valList.get(0)); valList.clear();
                    valList = dbcon.getSettings("bi_p_ser_2"); columnCount=Integer.parseInt(valList.get(0)); valList.clear();
                    valList = dbcon.getSettings("i_f_n_g"); pointCount=Integer.parseInt(valList.get(0)); valList.clear();
                }
            }else{
                //reset scores
                resetTeamScores();
                resizeScoreViews(false);
                refreshButtons();
            }
        }catch (Exception ex){ ErrorLogger.logError(ex,dbcon,"OnResume_issue",activity); }
    }
    //populate players
    public final ArrayList<String> getPlayerFields(int scrReason){
        // Each case returns 14 values in a fixed order that the reader of this list depends on.
        // The second and sixth entries are the same slot in every case, and any scrReason other
        // than 1 to 4 returns an empty list.
        ArrayList<String> myList=new ArrayList<>();
        switch (scrReason){
            case 1: //PA
                myList.add(scoreData[12]); myList.add(scoreData[182]); myList.add(scoreData[178]); myList.add(scoreData[190]); myList.add(scoreData[186]); myList.add(scoreData[182]);
                myList.add(scoreData[198]);myList.add(scoreData[194]); myList.add(scoreData[167]);myList.add(scoreData[159]);myList.add(scoreData[163]);myList.add(scoreData[171]);
                myList.add(scoreData[20]);myList.add(scoreData[21]);
                break;
            case 2: //PB
                myList.add(scoreData[42]);myList.add(scoreData[183]);myList.add(scoreData[179]);myList.add(scoreData[191]);myList.add(scoreData[187]);myList.add(scoreData[183]);
                myList.add(scoreData[199]);myList.add(scoreData[195]);myList.add(scoreData[168]);myList.add(scoreData[160]);myList.add(scoreData[164]);myList.add(scoreData[172]);
                myList.add(scoreData[50]);myList.add(scoreData[51]);
                break;
            case 3: //PC
                myList.add(scoreData[71]);myList.add(scoreData[184]);myList.add(scoreData[180]);myList.add(scoreData[192]);myList.add(scoreData[188]);myList.add(scoreData[184]);
                myList.add(scoreData[200]);myList.add(scoreData[196]); myList.add(scoreData[169]);
                myList.add(scoreData[161]);myList.add(scoreData[165]);myList.add(scoreData[173]);
                myList.add(scoreData[79]);myList.add(scoreData[80]);
                break;
            case 4: //PD
                myList.add(scoreData[102]);myList.add(scoreData[185]);
                myList.add(scoreData[181]);myList.add(scoreData[193]);
                myList.add(scoreData[189]);myList.add(scoreData[185]);
                myList.add(scoreData[201]);myList.add(scoreData[197]);
                myList.add(scoreData[170]);myList.add(scoreData[162]);
                myList.add(scoreData[166]);myList.add(scoreData[174]);
                myList.add(scoreData[109]);myList.add(scoreData[110]);
                break;
        }
        return myList;
    }
    //save score
    public final void saveScore(){
        try {
            // Slots 138 to 145 keep the on-screen totals; the two complete-score strings are
            // stored with their spaces removed.
            scoreData[138]=(currentTextView=scrollView.findViewById(R.id.score_team1)).getText().toString();
            scoreData[139]=(currentTextView=scrollView.findViewById(R.id.set_team1)).getText().toString();
            scoreData[140]=(currentTextView=scrollView.findViewById(R.id.game_team1)).getText().toString();
            scoreData[141]=(currentTextView=scrollView.findViewById(R.id.score_team2)).getText().toString();
            scoreData[142]=(currentTextView=scrollView.findViewById(R.id.set_team2)).getText().toString();
            scoreData[143]=(currentTextView=scrollView.findViewById(R.id.game_team2)).getText().toString();
            scoreData[144]=(currentTextView=scrollView.findViewById(R.id.score_complete)).getText().toString().replace(" ", "");
            scoreData[145]=(currentTextView=scrollView.findViewById(R.id.score_complete1)).getText().toString().replace(" ", "");
        } catch (Exception ex){ ErrorLogger.logError(ex,database,"save_score",activity);}
    }

    //save checkbox option to settings
    public final void saveSetting(final int scrType,CheckBox checkbox){
        TennisDbHelper dbcon = database;
        final boolean isChecked = checkbox.isChecked();
        final String[] whereArgs = new String[1];
        final String checkedState = (isChecked)?"1":"0";
        // values is a shared field that is cleared and reused, so the ContentValues passed to
        // updateRows holds only valuetxt.
        final ContentValues contentVals = values; contentVals.clear(); String sql="settingname = ? ";
        try {
            switch (scrType) {
                case 0:
                    switch (gameType2) {
                        case "tennispro":
                            whereArgs[0] = "tiebreak";
                            break;
                        case "picklepro":
                            whereArgs[0] = "picklenonpar";
                            break;
                        case "picklefree":
                            whereArgs[0] = "picklenonpar";
                            break;
                        case "tennisfree":
                            whereArgs[0] = "tiebreak";
                            break;
                        case "squashpro":
                            whereArgs[0] = "squashnonpar";
                            break;
                        case "squashfree":
                            whereArgs[0] = "squashnonpar";
                            break;
                        default:
                            // An unknown gameType2 or scrType empties the where clause while
                            // whereArgs still holds a null argument. The update call is still
                            // made, so what it does then depends on updateRows.
                            sql="";
                            break;
                    }
                    break;
                case 1:
                    whereArgs[0] = "gamesadvfinalset";
                    break;
                case 2:
                    whereArgs[0] = "ops_letters";
                    // useLetters changes in memory before the database write; if the write throws,
                    // memory and the stored setting differ.
                    labelStyle=checkedState;
                    break;
                default:
                    sql="";
                    break;
            }
            // Settings store booleans as the text "1" or "0".
            contentVals.put("valuetxt", checkedState);
            dbcon.updateRows("tbl_settings", contentVals, sql, whereArgs);

        } catch (final Exception ex) {
            ErrorLogger.logError(ex, dbcon, "gen_settings", activity);
        }
    }


    /**
     * Fragment that records scored points for several racket sports, keeping the running totals as
     * decimal strings in scoreData so every update is parse, add, store.
     */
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

    /**
     * Sets the left/right service labels for a racket-sport match, marks the server's and
     * receiver's buttons with sport-specific images, and shows the server's ace and fault buttons.
     * It does nothing when gameType is 2. Any exception stops the remaining updates, and changes
     * already made stay on screen.
     */
    public final void showServeSide(String fve_which) {
        String buttonserve_1 = "1";
        try {
            // The same guard appears in all three update methods, so a gameType of 2 never gets
            // serve markers.
            if (gameType != 2) {
                setServeButtons();

                String srvleft = "L", srvright = "R";
                // the partner stands on the side opposite to the server's
                String partnerSide = fve_which.equals("rights") ? srvleft : srvright;
                String serve_image = "server";
                // A null gameType2 throws here. An unrecognised value keeps the generic "server"
                // image.
                switch (gameType2) {
                    case "badminpro":
                    case "badminfree":
                        serve_image = "serverba";
                        break;
                    case "picklepro":
                    case "picklefree":
                        serve_image = "serverpi";
                        break;
                    case "tbltennispro":
                    case "tbltennisfree":
                        serve_image = "servertb";
                        break;
                    case "squashpro":
                    case "squashfree":
                        serve_image = "serversq";
                        break;
                }

                // Positions 1 and 2 are one side and 3 and 4 the other. In doubles (matchType 1),
                // the server's partner gets the opposite label. In singles, players 1 and 3 face
                // each other and both get the server's side. An unboxed null playerServing throws.
                // A value outside 1–4 changes no labels and leaves the marker on position 1.
                switch (playerServing) {
                    case 1:
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        if (fve_which.equals("rights")) {
                            serveButton.setText(srvright);
                        } else {
                            serveButton.setText(srvleft);
                        }
                        if (matchType == 1) {
                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            serveButton.setText(partnerSide);
                        } else {
                            serveButton = scrollView.findViewById(R.id.btn_fve_3);
                            if (fve_which.equals("rights")) {
                                serveButton.setText(srvright);
                            } else {
                                serveButton.setText(srvleft);
                            }
                        }
                        buttonserve_1 = "1";
                        break;
                    case 2:
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        serveButton.setText(partnerSide);
                        serveButton = scrollView.findViewById(R.id.btn_fve_2);
                        if (fve_which.equals("rights")) {
                            serveButton.setText(srvright);
                        } else {
                            serveButton.setText(srvleft);
                        }
                        buttonserve_1 = "2";
                        break;
                    case 3:
                        serveButton = scrollView.findViewById(R.id.btn_fve_3);
                        if (fve_which.equals("rights")) {
                            serveButton.setText(srvright);
                        } else {
                            serveButton.setText(srvleft);
                        }
                        if (matchType == 1) {
                            serveButton = scrollView.findViewById(R.id.btn_fve_4);
                            serveButton.setText(partnerSide);
                        } else {
                            serveButton = scrollView.findViewById(R.id.btn_fve_1);
                            if (fve_which.equals("rights")) {
                                serveButton.setText(srvright);
                            } else {
                                serveButton.setText(srvleft);
                            }
                        }
                        buttonserve_1 = "3";
                        break;
                    case 4:
                        serveButton = scrollView.findViewById(R.id.btn_fve_3);
                        serveButton.setText(partnerSide);
                        serveButton = scrollView.findViewById(R.id.btn_fve_4);
                        if (fve_which.equals("rights")) {
                            serveButton.setText(srvright);
                        } else {
                            serveButton.setText(srvleft);
                        }
                        buttonserve_1 = "4";
                        break;
                }
                // The tag suffix must match the view tags "btn_set_serve_1" through
                // "btn_set_serve_4". A missing tag gives null and the next call throws.
                currentTextView = scrollView.findViewWithTag("btn_set_serve_" + buttonserve_1);
                // getIdentifier returns 0 when no drawable has this name, and
                // setBackgroundResource(0) clears the background instead of failing.
                int resID = resources.getIdentifier(serve_image, "drawable", activity.getPackageName());
                currentTextView.setBackgroundResource(resID);
                currentTextView.setVisibility(View.VISIBLE);
                currentTextView.setEnabled(true);

                // Only the server's ace and fault buttons are shown here. Hiding those of other
                // positions is left to other code.
                database.setTaggedVisibility("btn_ace_" + buttonserve_1, scrollView, true);
                database.setTaggedVisibility("btn_fault_" + buttonserve_1, scrollView, true);

                String ret_image = "returnserve";
                switch (gameType2) {
                    case "badminpro":
                    case "badminfree":
                        ret_image = "returnserveba";
                        break;
                    case "picklepro":
                    case "picklefree":
                        ret_image = "returnservepi";
                        break;
                    case "tbltennispro":
                    case "tbltennisfree":
                        ret_image = "returnservetb";
                        break;
                    case "squashpro":
                    case "squashfree":
                        ret_image = "returnservesq";
                        break;
                }

                // Only the background is changed for the receiver. Its visibility and enabled
                // state are left as they are.
                switch (playerReceiving) {
                    case 1:
                        buttonserve_1 = "1";
                        break;
                    case 2:
                        buttonserve_1 = "2";
                        break;
                    case 3:
                        buttonserve_1 = "3";
                        break;
                    case 4:
                        buttonserve_1 = "4";
                        break;
                }
                serveButton = scrollView.findViewWithTag("btn_set_serve_" + buttonserve_1);
                resID = resources.getIdentifier(ret_image, "drawable", activity.getPackageName());
                serveButton.setBackgroundResource(resID);
            }
        } catch (Exception ex) {
            // The tag identifies this method in the error log.
            ErrorLogger.log(ex, database, "badmin_set_ser_rtns", activity);
        }
    }

    /**
     * Pickleball variant. It first labels the serving side from that team's score parity, then
     * applies the same server, partner and receiver marking as the badminton variant. Once
     * isSetupDone is true, most positions get a fixed layout.
     */
    public final void showReturnSide(String fve_which) {
        String buttonserve_1 = "1";
        try {
            if (gameType != 2) {
                setServeButtons();

                // Scores are read from the displayed text. Non-numeric text makes parseInt throw,
                // and the whole update is skipped through the catch.
                currentTextView = scrollView.findViewById(R.id.score_team1);
                String score_team1 = currentTextView.getText().toString();
                currentTextView = scrollView.findViewById(R.id.score_team2);
                String score_team2 = currentTextView.getText().toString();
                switch (playerServing) {
                    case 1:
                    case 2:
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        // An even score serves from the right and an odd score from the left. For
                        // example, 4 gives "R" and 7 gives "L".
                        if (Integer.parseInt(score_team1) % 2 == 0) {
                            serveButton.setText("R");
                        } else {
                            serveButton.setText("L");
                        }
                        break;
                    case 3:
                    case 4:
                        serveButton = scrollView.findViewById(R.id.btn_fve_4);
                        if (Integer.parseInt(score_team2) % 2 == 0) {
                            serveButton.setText("R");
                        } else {
                            serveButton.setText("L");
                        }
                        break;
                }

                String srvleft = "L", srvright = "R";
                // the partner stands on the side opposite to the server's
                String partnerSide = fve_which.equals("rights") ? srvleft : srvright;
                String ser_image = "server";
                switch (gameType2) {
                    case "badminpro":
                    case "badminfree":
                        ser_image = "serverba";
                        break;
                    case "picklepro":
                    case "picklefree":
                        ser_image = "serverpi";
                        break;
                    case "tbltennispro":
                    case "tbltennisfree":
                        ser_image = "servertb";
                        break;
                    case "squashpro":
                    case "squashfree":
                        ser_image = "serversq";
                        break;
                }

                // These writes run after the parity labels and replace them wherever they touch
                // the same button. For example, case 1 always rewrites btn_fve_1 from fve_which.
                switch (playerServing) {
                    case 1:
                        buttonserve_1 = "1";
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        if (fve_which.equals("rights")) {
                            serveButton.setText(srvright);
                        } else {
                            serveButton.setText(srvleft);
                        }
                        // In doubles, the receiving side is reset to the fixed L/R layout, with 3
                        // on "L" and 4 on "R".
                        if (matchType == 1) {
                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            serveButton.setText(partnerSide);
                            serveButton = scrollView.findViewById(R.id.btn_fve_3);
                            serveButton.setText("L");
                            serveButton = scrollView.findViewById(R.id.btn_fve_4);
                            serveButton.setText("R");
                        } else {
                            serveButton = scrollView.findViewById(R.id.btn_fve_3);
                            if (fve_which.equals("rights")) {
                                serveButton.setText(srvright);
                            } else {
                                serveButton.setText(srvleft);
                            }
                        }
                        break;
                    case 2:
                        buttonserve_1 = "2";
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        // Before setup the labels follow fve_which. After setup, positions 1 and 2
                        // use the fixed layout, with 1 on "R" and 2 on "L".
                        if (!isSetupDone) {
                            serveButton.setText(partnerSide);
                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            if (fve_which.equals("rights")) {
                                serveButton.setText(srvright);
                            } else {
                                serveButton.setText(srvleft);
                            }
                        } else {
                            serveButton.setText("R");
                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            serveButton.setText("L");
                        }
                        serveButton = scrollView.findViewById(R.id.btn_fve_3);
                        serveButton.setText("L");
                        serveButton = scrollView.findViewById(R.id.btn_fve_4);
                        serveButton.setText("R");
                        break;
                    case 3:
                        buttonserve_1 = "3";
                        // In singles, only positions 1 and 3 are in play, so only they are
                        // labelled.
                        if (matchType == 1) {
                            if (!isSetupDone) {
                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                if (fve_which.equals("rights")) {
                                    serveButton.setText(srvright);
                                } else {
                                    serveButton.setText(srvleft);
                                }
                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setText(partnerSide);
                            } else {
                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                serveButton.setText("L");
                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setText("R");
                            }
                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            serveButton.setText("L");
                            serveButton = scrollView.findViewById(R.id.btn_fve_1);
                            serveButton.setText("R");
                        } else {
                            serveButton = scrollView.findViewById(R.id.btn_fve_3);
                            serveButton.setText("L");
                            serveButton = scrollView.findViewById(R.id.btn_fve_1);
                            serveButton.setText("R");
                        }
                        break;
                    // Player 4 always gets the fixed layout, whatever fve_which or isSetupDone
                    // say.
                    case 4:
                        buttonserve_1 = "4";
                        serveButton = scrollView.findViewById(R.id.btn_fve_3);
                        serveButton.setText("L");
                        serveButton = scrollView.findViewById(R.id.btn_fve_4);
                        serveButton.setText("R");
                        serveButton = scrollView.findViewById(R.id.btn_fve_2);
                        serveButton.setText("L");
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        serveButton.setText("R");
                        break;
                }
                // make the corresponding buttons visible
                serveButton = scrollView.findViewWithTag("btn_set_serve_" + buttonserve_1);
                int sourceId = resources.getIdentifier(ser_image, "drawable", activity.getPackageName());
                serveButton.setBackgroundResource(sourceId);
                serveButton.setVisibility(View.VISIBLE);
                serveButton.setEnabled(true);

                database.setTaggedVisibility("btn_ace_" + buttonserve_1, scrollView, true);
                database.setTaggedVisibility("btn_fault_" + buttonserve_1, scrollView, true);

                // Pickleball also shows the server's "btn_bve_" button in addition to ace and
                // fault.
                database.setTaggedVisibility("btn_bve_" + buttonserve_1, scrollView, true);

                String ret_image = "returnserve";
                switch (gameType2) {
                    case "badminpro":
                    case "badminfree":
                        ret_image = "returnserveba";
                        break;
                    case "picklepro":
                    case "picklefree":
                        ret_image = "returnservepi";
                        break;
                    case "tbltennispro":
                    case "tbltennisfree":
                        ret_image = "returnservetb";
                        break;
                    case "squashpro":
                    case "squashfree":
                        ret_image = "returnservesq";
                        break;
                }

                switch (playerReceiving) {
                    case 1:
                        buttonserve_1 = "1";
                        break;
                    case 2:
                        buttonserve_1 = "2";
                        break;
                    case 3:
                        buttonserve_1 = "3";
                        break;
                    case 4:
                        buttonserve_1 = "4";
                        break;
                }
                serveButton = scrollView.findViewWithTag("btn_set_serve_" + buttonserve_1);
                sourceId = resources.getIdentifier(ret_image, "drawable", activity.getPackageName());
                serveButton.setBackgroundResource(sourceId);
            }
        } catch (Exception ex) {
            // The tag identifies this method in the error log.
            ErrorLogger.log(ex, database, "pickle_set_ser_rtns", activity);
        }
    }

    /**
     * Variant without side labels. It only marks the server and receiver buttons and shows the
     * server's ace and fault buttons.
     */
    public final void tennisSetServeReturns() {
        String buttonserve_1 = "1", buttonserve_2 = "2",
                buttonserve_3 = "3", buttonserve_4 = "4";
        try {
            if (gameType != 2) {
                setServeButtons();

                String serve_image = "server";
                switch (gameType2) {
                    case "badminpro":
                    case "badminfree":
                        serve_image = "serverba";
                        break;
                    case "picklepro":
                    case "picklefree":
                        serve_image = "serverpi";
                        break;
                    case "tbltennispro":
                    case "tbltennisfree":
                        serve_image = "servertb";
                        break;
                    case "squashpro":
                    case "squashfree":
                        serve_image = "serversq";
                        break;
                }

                // Maps positions 1–4 to the matching tag suffix. Any other value keeps "1". A null
                // playerServing throws on unboxing and is logged.
                switch (playerServing) {
                    case 1:
                        buttonserve_1 = buttonserve_1;
                        break;
                    case 2:
                        buttonserve_1 = buttonserve_2;
                        break;
                    case 3:
                        buttonserve_1 = buttonserve_3;
                        break;
                    case 4:
                        buttonserve_1 = buttonserve_4;
                        break;
                }
                // make the corresponding buttons visible
                serveButton = scrollView.findViewWithTag("btn_set_serve_" + buttonserve_1);
                int sourceId = resources.getIdentifier(serve_image, "drawable", activity.getPackageName());
                serveButton.setBackgroundResource(sourceId);
                serveButton.setVisibility(View.VISIBLE);
                serveButton.setEnabled(true);

                database.setTaggedVisibility("btn_ace_" + buttonserve_1, scrollView, true);
                database.setTaggedVisibility("btn_fault_" + buttonserve_1, scrollView, true);

                String ret_image = "returnserve";
                switch (gameType2) {
                    case "badminpro":
                    case "badminfree":
                        ret_image = "returnserveba";
                        break;
                    case "picklepro":
                    case "picklefree":
                        ret_image = "returnservepi";
                        break;
                    case "tbltennispro":
                    case "tbltennisfree":
                        ret_image = "returnservetb";
                        break;
                    case "squashpro":
                    case "squashfree":
                        ret_image = "returnservesq";
                        break;
                }

                // This reuses buttonserve_1, so the receiver's suffix replaces the server's once
                // the server's buttons are done. For this reason the receiver step must stay after
                // the server step.
                switch (playerReceiving) {
                    case 1:
                        buttonserve_1 = "1";
                        break;
                    case 2:
                        buttonserve_1 = buttonserve_2;
                        break;
                    case 3:
                        buttonserve_1 = buttonserve_3;
                        break;
                    case 4:
                        buttonserve_1 = buttonserve_4;
                        break;
                }
                serveButton = scrollView.findViewWithTag("btn_set_serve_" + buttonserve_1);
                sourceId = resources.getIdentifier(ret_image, "drawable", activity.getPackageName());
                serveButton.setBackgroundResource(sourceId);
            }
        } catch (Exception ex) {
            // The tag identifies this method in the error log.
            ErrorLogger.log(ex, database, "set_ser_rtns", activity);
        }
    }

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
            if (matchType == 0) {
                scoreData[18] = scoreData[121];
                scoreData[77] = scoreData[121];
            } else if (matchType == 1) {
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
            if (gameType != 2) {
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
            if (gameType != 2) {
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

    /**
     * Home screen fragment that holds the match setup state (sport in gameType2, singles or doubles in
     * matchType) and drives the settings dialog and the per-set serve buttons. Most view fields are
     * reused as scratch slots, so after a method runs they point at whatever view was looked up last.
     */
    /**
     * Builds and shows the settings dialog from the current fields and the rows stored under query
     * type 13. The whole body sits in one try block. A null field or a malformed stored row
     * throws, and then the dialog is never shown, with nothing reported.
     */
    public final void showSettingsDialog() {
        try {
            AlertDialog.Builder settingsDialog = new AlertDialog.Builder(activity);
            settingsDialog.setTitle("Settings:");
            View dialogView = activity.getLayoutInflater().inflate(R.layout.display_sets, null);
            // The local variable shadows the field and is copied into it at once. The field is
            // overwritten again further down, so it does not keep this box.
            CheckBox checkBox = dialogView.findViewById(R.id.chk_img_mode);
            this.checkBox = checkBox;
            // "0" means unchecked and any other value means checked. A null flag throws and aborts
            // the dialog.
            if (this.labelStyle.equals("0")) {
                this.checkBox.setChecked(false);
            } else {
                this.checkBox.setChecked(true);
            }
            mainSpinner = dialogView.findViewById(R.id.spingtype);
            String appType = TennisDbHelper.getAppName();

            // A null app name makes the string switch throw, and the dialog is not shown. Pro and
            // free names of the same sport share one options array.
            switch (appType) {
                case "tennispro":
                case "tennisfree": {
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_tennis, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.mainSpinner.setAdapter(adapter);
                    break;
                }

                case "badminpro":
                case "badminfree": {
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_badmin, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.mainSpinner.setAdapter(adapter);
                    break;
                }

                case "picklepro":
                case "picklefree": {
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_pickle, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.mainSpinner.setAdapter(adapter);
                    break;
                }

                case "squashpro":
                case "squashfree": {
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_squash, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.mainSpinner.setAdapter(adapter);
                    break;
                }

                case "tbltennispro":
                case "tbltennisfree": {
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_tbltennis, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.mainSpinner.setAdapter(adapter);
                    break;
                }

                default: {
                    ArrayAdapter<CharSequence> matchAdapter = ArrayAdapter.createFromResource(this.activity, R.array.select_match, R.layout.spinner_txt_1);
                    matchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.mainSpinner.setAdapter(matchAdapter);
                    // Per-sport options are only prepared here, for an app name not listed above
                    this.pointsSpinner = dialogView.findViewById(R.id.spinpoints);
                    this.statusText = dialogView.findViewById(R.id.textView1);
                    // "nothing" marks an unset sport and is turned into "tennisfree" here. The
                    // change is stored on the field, so it persists after the dialog. A null
                    // gameType2 throws instead and cancels the dialog.
                    if (this.gameType2.equals("nothing")) {
                        this.gameType2 = "tennisfree";
                    }
                    // The default label shares the tennisfree branch, so any unlisted sport gets
                    // the tennis layout. The selection indices 0 to 4 assume each sport sits at
                    // that position in select_match, so reordering that array changes which sport
                    // is shown as selected.
                    switch (this.gameType2) {
                        case "tennisfree":
                        default:
                            this.mainSpinner.setSelection(0, true);
                            // 8 is the value of View.GONE.
                            this.statusText.setVisibility(View.GONE);
                            // statusText is rebound from textView1 to the tie-break label. The
                            // visibility calls that follow act on the newly found view.
                            this.statusText = dialogView.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText.setText(this.resources.getString(R.string.lb_tie_break_per_set));
                            this.checkBox = dialogView.findViewById(R.id.chk_tie_break_per_set);
                            this.checkBox.setVisibility(View.VISIBLE);
                            this.checkBox = dialogView.findViewById(R.id.chk_games_break_final_set);
                            this.checkBox.setVisibility(View.VISIBLE);
                            this.pointsSpinner.setVisibility(View.GONE);
                            this.statusText = dialogView.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(View.VISIBLE);
                            break;
                        case "badminfree":
                            this.mainSpinner.setSelection(3, true);
                            this.pointsSpinner.setVisibility(View.VISIBLE);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText = dialogView.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(View.GONE);
                            this.statusText = dialogView.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(View.GONE);
                            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.pointsSpinner.setAdapter(adapter);
                            this.checkBox = dialogView.findViewById(R.id.chk_tie_break_per_set);
                            this.checkBox.setVisibility(View.GONE);
                            this.checkBox = dialogView.findViewById(R.id.chk_games_break_final_set);
                            this.checkBox.setVisibility(View.GONE);
                            break;
                        case "picklepro":
                        case "picklefree":
                            this.mainSpinner.setSelection(4, true);
                            this.pointsSpinner.setVisibility(View.VISIBLE);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText = dialogView.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText.setText(this.resources.getString(R.string.lb_squash));
                            this.checkBox = dialogView.findViewById(R.id.chk_tie_break_per_set);
                            this.checkBox.setVisibility(View.VISIBLE);
                            this.checkBox = dialogView.findViewById(R.id.chk_games_break_final_set);
                            this.checkBox.setVisibility(View.GONE);
                            this.statusText = dialogView.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(View.GONE);
                            ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.pointsSpinner.setAdapter(adapter1);
                            break;
                        case "tbltennisfree":
                            this.mainSpinner.setSelection(2, true);
                            this.pointsSpinner.setVisibility(View.VISIBLE);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText = dialogView.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(View.GONE);
                            this.statusText = dialogView.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(View.GONE);
                            ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.pointsSpinner.setAdapter(adapter2);
                            this.checkBox = dialogView.findViewById(R.id.chk_tie_break_per_set);
                            this.checkBox.setVisibility(View.GONE);
                            this.checkBox = dialogView.findViewById(R.id.chk_games_break_final_set);
                            this.checkBox.setVisibility(View.GONE);
                            break;
                        case "squashfree":
                            this.mainSpinner.setSelection(1, true);
                            this.pointsSpinner.setVisibility(View.VISIBLE);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText = dialogView.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText.setText(this.resources.getString(R.string.lb_squash));
                            this.checkBox = dialogView.findViewById(R.id.chk_tie_break_per_set);
                            this.checkBox.setVisibility(View.VISIBLE);
                            this.checkBox = dialogView.findViewById(R.id.chk_games_break_final_set);
                            this.checkBox.setVisibility(View.GONE);
                            this.statusText = dialogView.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(View.GONE);
                            ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.pointsSpinner.setAdapter(adapter3);
                            break;
                    }
                    break;
                }
            }
            // Each settings row is read as "key^value". The caret is escaped because split takes a
            // regex and a bare caret would be an anchor. A row with no caret has no parts[1], so
            // the lookup below throws and the whole dialog is dropped.
            ArrayList<String> settings = database.queryByType(13, "", "", 0);
            if (!settings.isEmpty()) {
                for (int i = 0; i < settings.size(); i++) {
                    String[] parts = settings.get(i).split("\\^", -1);
                    switch (parts[0]) {
                        case "matchsets":
                            Spinner spinDecs = dialogView.findViewById(R.id.spindecs);
                            // Only 1, 3 and 5 sets are recognised, mapping to positions 0, 1 and
                            // 2. Any other stored value leaves the spinner as it was.
                            switch (parts[1]) {
                                case "1":
                                    spinDecs.setSelection(0);
                                    break;
                                case "3":
                                    spinDecs.setSelection(1);
                                    break;
                                case "5":
                                    spinDecs.setSelection(2);
                                    break;
                            }
                            break;
                        case "setpoints":
                            // Saved point targets are applied only to the point-scored sports that
                            // use the sq_sets_points adapter. Values 7, 9, 11, 15 and 21 map to
                            // positions 0 to 4, for example "11" selects index 2. Any other value
                            // leaves the current selection.
                            switch (this.gameType2) {
                                case "badminfree":
                                case "picklepro":
                                case "picklefree":
                                case "tbltennisfree":
                                case "squashfree":
                                    Spinner spinPoints = dialogView.findViewById(R.id.spinpoints);
                                    switch (parts[1]) {
                                        case "7":
                                            spinPoints.setSelection(0);
                                            break;
                                        case "9":
                                            spinPoints.setSelection(1);
                                            break;
                                        case "11":
                                            spinPoints.setSelection(2);
                                            break;
                                        case "15":
                                            spinPoints.setSelection(3);
                                            break;
                                        case "21":
                                            spinPoints.setSelection(4);
                                            break;
                                    }
                                    break;
                            }
                            break;

                        // Unlike the other flags, this one is applied for every sport, even where
                        // the checkbox is hidden.
                        case "gamesadvfinalset":
                            this.checkBox = dialogView.findViewById(R.id.chk_games_break_final_set);
                            if (parts[1].equals("0")) {
                                this.checkBox.setChecked(false);
                            } else {
                                this.checkBox.setChecked(true);
                            }
                            break;
                        case "emaildefault":
                            this.commentsInput = dialogView.findViewById(R.id.txt_emails);
                            // A stored value of "null", in any letter case, leaves the email field
                            // empty rather than showing that word.
                            if (!parts[1].toLowerCase().equals("null")) {
                                this.commentsInput.setText(parts[1]);
                            }
                            break;
                        case "squashnonpar":
                            switch (this.gameType2) {
                                case "squashfree":
                                case "picklepro":
                                case "picklefree":
                                    this.checkBox = dialogView.findViewById(R.id.chk_tie_break_per_set);
                                    if (parts[1].equals("0")) {
                                        this.checkBox.setChecked(false);
                                    } else {
                                        this.checkBox.setChecked(true);
                                    }
                                    break;
                            }
                            break;

                        // For pickleball, squashnonpar and picklenonpar both write the same
                        // chk_tie_break_per_set box. Whichever row comes later in the query result
                        // decides its final state.
                        case "picklenonpar":
                            switch (this.gameType2) {
                                case "picklepro":
                                case "picklefree":
                                    this.checkBox = dialogView.findViewById(R.id.chk_tie_break_per_set);
                                    if (parts[1].equals("0")) {
                                        this.checkBox.setChecked(false);
                                    } else {
                                        this.checkBox.setChecked(true);
                                    }
                                    break;
                            }

                            break;
                        // The tie-break flag is applied only for tennisfree. For other sports the
                        // stored value is ignored, so it does not overwrite the squash or pickle
                        // meaning of the same checkbox.
                        case "tiebreak":
                            if ("tennisfree".equals(this.gameType2)) {
                                this.checkBox = dialogView.findViewById(R.id.chk_tie_break_per_set);
                                if (parts[1].equals("0")) {
                                    this.checkBox.setChecked(false);
                                } else {
                                    this.checkBox.setChecked(true);
                                }
                            }
                            break;
                    }

                }

            }
            // The listener is attached only after the sport spinner has been filled and
            // preselected. That initial setSelection is therefore made before any listener exists
            // and is not sent to it. Only then is the mainSpinner field moved on to the other
            // spinners.
            this.mainSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, dialogView, 2));
            this.mainSpinner = dialogView.findViewById(R.id.spindbls);
            ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(this.activity, R.array.sets_players, R.layout.spinner_txt_1);
            adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.mainSpinner.setAdapter(adapter4);
            // 0 selects the first entry of sets_players and every other value selects the second.
            if (this.matchType == 0) {
                this.mainSpinner.setSelection(0, true);
            } else {
                this.mainSpinner.setSelection(1, true);
            }
            this.mainSpinner = dialogView.findViewById(R.id.spindecs);
            ArrayAdapter<CharSequence> adapter7 = ArrayAdapter.createFromResource(this.activity, R.array.sets_array, R.layout.spinner_txt_1);
            adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.mainSpinner.setAdapter(adapter7);
            // The positive listener receives the inflated view so it can read the controls back
            // when OK is pressed. The constants 0 and 24 are passed through to those listeners
            // unchanged.
            settingsDialog.setView(dialogView).setPositiveButton("ok", new HomeDialogClickListener(this, dialogView, 0)).setNegativeButton("Cancel", new DialogClickListener(24));
            settingsDialog.create();
            settingsDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Resets the four per-set serve buttons to the sport's no-return-serve image with no text, and
     * shows the ace and fault buttons. A gameType2 that matches no case keeps the previously
     * chosen drawable name. If that name is still null or matches no drawable, getIdentifier
     * returns 0 and the background is cleared. This method has no try block, so a null gameType2
     * or a missing tagged button throws to the caller.
     */
    public final void updateServeButtons() {
        switch (this.gameType2) {
            case "tennispro":
            case "tennisfree":
                this.nonReturnServeDrawable = "nonreturnserve";
                break;
            case "squashpro":
            case "squashfree":
                this.nonReturnServeDrawable = "nonreturnservesq";
                break;
            case "picklepro":
            case "picklefree":
                this.nonReturnServeDrawable = "nonreturnservepi";
                break;
            case "badminfree":
            case "badminpro":
                this.nonReturnServeDrawable = "nonreturnserveba";
                break;
            case "tbltennisfree":
            case "tbltennispro":
                this.nonReturnServeDrawable = "nonreturnservetb";
                break;
        }

        // Buttons are found by tag. The tags btn_set_serve_1 to btn_set_serve_4 must exist inside
        // scrollView, or the cast result is null and the next call throws.
        this.serveButton = this.scrollView.findViewWithTag("btn_set_serve_1");
        this.serveButton.setBackgroundResource(this.resources.getIdentifier(this.nonReturnServeDrawable, "drawable", this.activity.getPackageName()));
        this.serveButton.setText("");
        this.serveButton = this.scrollView.findViewWithTag("btn_set_serve_2");
        this.serveButton.setBackgroundResource(this.resources.getIdentifier(this.nonReturnServeDrawable, "drawable", this.activity.getPackageName()));
        this.serveButton.setText("");
        this.serveButton = this.scrollView.findViewWithTag("btn_set_serve_3");
        this.serveButton.setBackgroundResource(this.resources.getIdentifier(this.nonReturnServeDrawable, "drawable", this.activity.getPackageName()));
        this.serveButton.setText("");
        this.serveButton = this.scrollView.findViewWithTag("btn_set_serve_4");
        this.serveButton.setBackgroundResource(this.resources.getIdentifier(this.nonReturnServeDrawable, "drawable", this.activity.getPackageName()));
        this.serveButton.setText("");
        // Ace and fault buttons are shown for every sport.
        TennisDbHelper.setTaggedVisibility("btn_ace_1", this.scrollView, true);
        TennisDbHelper.setTaggedVisibility("btn_ace_2", this.scrollView, true);
        TennisDbHelper.setTaggedVisibility("btn_ace_3", this.scrollView, true);
        TennisDbHelper.setTaggedVisibility("btn_ace_4", this.scrollView, true);
        TennisDbHelper.setTaggedVisibility("btn_fault_1", this.scrollView, true);
        TennisDbHelper.setTaggedVisibility("btn_fault_2", this.scrollView, true);
        TennisDbHelper.setTaggedVisibility("btn_fault_3", this.scrollView, true);
        TennisDbHelper.setTaggedVisibility("btn_fault_4", this.scrollView, true);


        // The bve buttons are only ever turned on here, and only for pickleball. For other sports
        // they keep whatever visibility they already had.
        switch (this.gameType2) {
            case "picklepro":
            case "picklefree":
                TennisDbHelper.setTaggedVisibility("btn_bve_1", this.scrollView, true);
                TennisDbHelper.setTaggedVisibility("btn_bve_2", this.scrollView, true);
                TennisDbHelper.setTaggedVisibility("btn_bve_3", this.scrollView, true);
                TennisDbHelper.setTaggedVisibility("btn_bve_4", this.scrollView, true);
                break;
        }
    }

    //display the score
    // doublesMode is set when the screen is in landscape orientation

    /**
     * Advances serve and receive after a point without changing the serving side. For matchType 1
     * to 3 (doubles layouts), only the receiver swaps within the other pair. For example, server 1
     * with receiver 3 becomes receiver 4, and the result is stored at 127, or at 125 when team two
     * serves. For matchType 0, 4 and 5 the server stays and the receiver is set to the opponent.
     */
    public final void adjustServeAfterPoint() {
        try{
            switch(matchType){
                case 1:
                case 2:
                case 3:
                    // playerServing is an Integer, so a null value throws on unboxing and ends up
                    // in the catch block. finishPoint is then skipped.
                    if (playerServing == 1 || playerServing == 2) {
                        if (playerReceiving == 3)
                            playerReceiving=4;
                        else
                            playerReceiving=3;
                        scoreData[127] = String.valueOf(playerReceiving);
                    }
                    else if (playerServing==3 || playerServing==4) {
                        if (playerReceiving == 1)
                            playerReceiving=2;
                        else
                            playerReceiving=1;
                        scoreData[125] = String.valueOf(playerReceiving);
                    }
                    break;
                case 0:
                case 4:
                case 5: {
                    // In the singles-style modes only players 1 and 3 serve. Any server other than
                    // 1 is treated as 3.
                    if (playerServing == 1) {
                        playerServing=1;
                        playerReceiving=3;
                    } else {
                        playerServing=3;
                        playerReceiving=1;
                    }
                    scoreData[122] = String.valueOf(playerServing);
                    scoreData[123] = String.valueOf(playerReceiving);
                    break;
                }
            }
            // finishPoint must run after the serve slots 122 to 127 are written, so it sees the
            // updated server and receiver.
            tennisSetServeReturns();
        } catch(Exception e) {
            ErrorLogger.log(e, database, "adjust_serve_after_pt", activity);
        }
    }

    /**
     * playerTag is the tag of the score label that won the point. In doubles, if the serving team
     * wins, the receiver rotates and the server is kept in its team slot (124 or 126). If the
     * receiving team wins, serve passes to it. The new server alternates between that team's two
     * players using the stored slot, and the new receiver uses the previous one at 125 or 127.
     */
    public final void adjustServeReturn(String playerTag){
        try{
            switch(matchType){
                case 1:
                case 2:
                case 3:
                    if (playerServing==1 || playerServing==2) {
                        if (playerTag.equals("score_team1")){
                            if (playerReceiving==3)
                                playerReceiving=4;
                            else
                                playerReceiving=3;
                            scoreData[127] = String.valueOf(playerReceiving);
                            scoreData[124] = String.valueOf(playerServing);
                        }
                        else {
                            // This reads the stored slot, not playerReceiving, so it toggles
                            // against the last receiver recorded for team one. Slot 125 must
                            // therefore already hold a value, or equals throws on null.
                            if (scoreData[125].equals("1"))
                                playerReceiving=2;
                            else
                                playerReceiving=1;
                            scoreData[125] = String.valueOf(playerReceiving);
                            if (scoreData[126].equals("3"))
                                playerServing=4;
                            else
                                playerServing=3;
                            scoreData[126] = String.valueOf(playerServing);
                        }
                    }
                    else if (playerServing==3 || playerServing==4) {
                        if (playerTag.equals("score_team2")){
                            if (playerReceiving==1)
                                playerReceiving=2;
                            else
                                playerReceiving=1;
                            scoreData[125] = String.valueOf(playerReceiving);
                            scoreData[126] = String.valueOf(playerServing);
                        }
                        else {
                            if (scoreData[127].equals("3"))
                                playerReceiving=4;
                            else
                                playerReceiving=3;
                            scoreData[127] = String.valueOf(playerReceiving);
                            if (scoreData[124].equals("1"))
                                playerServing=2;
                            else
                                playerServing=1;
                            scoreData[124] = String.valueOf(playerServing);
                        }
                    }
                    break;
                case 0:
                case 4:
                case 5: {
                    // In singles, the scoring side serves next: team one means 1 serves to 3,
                    // otherwise 3 serves to 1. A server that is neither 1 nor 3 leaves both values
                    // unchanged, though they are still written to 122 and 123.
                    if (playerServing==1) {
                        if (playerTag.equals("score_team1")){
                            playerServing=1;
                            playerReceiving=3;
                        }
                        else
                        {
                            playerServing=3;
                            playerReceiving=1;
                        }
                    }
                    else if (playerServing==3) {
                        if (playerTag.equals("score_team1")){
                            playerServing=1;
                            playerReceiving=3;
                        }
                        else {
                            playerServing=3;
                            playerReceiving=1;
                        }
                    }
                    scoreData[122] = String.valueOf(playerServing);
                    scoreData[123] = String.valueOf(playerReceiving);
                    break;
                }
            }

            // squashSetServeReturns runs only after both serve slots are updated. It is skipped if
            // anything above throws.
            squashSetServeReturns();
        } catch(Exception e) {
            ErrorLogger.log(e, database, "squash_adj_serve_return_after_pt", activity);
        }
    }

    /**
     * This is the tiebreak rotation. When won is false, only the receiver toggles, as in
     * adjustServeAfterPoint. When won is true, serve crosses to the other team, and the next
     * server and receiver are chosen together. For example, if slot 126 holds "3", the next server
     * is 4, receiving from 1.
     */
    public final void adjustPointTiebreak(boolean won) {
        try {
            switch(matchType){
                case 1:
                case 2:
                case 3:
                    if(!won){
                        if (playerServing==1 || playerServing==2) {
                            if (playerReceiving == 3)
                                playerReceiving = 4;
                            else
                                playerReceiving = 3;
                            scoreData[127] = String.valueOf(playerReceiving);
                        } else if (playerServing == 3 || playerServing == 4) {
                            if (playerReceiving == 1)
                                playerReceiving = 2;
                            else
                                playerReceiving = 1;
                            scoreData[125] = String.valueOf(playerReceiving);
                        }
                    }
                    else{
                        if (playerServing==1 || playerServing==2) {
                            if (scoreData[126].equals("3")) {
                                playerServing=4;
                                playerReceiving=1;
                            }
                            else {
                                playerServing=3;
                                playerReceiving=2;
                            }
                            scoreData[126] = String.valueOf(playerServing);
                            scoreData[125] = String.valueOf(playerReceiving);
                        } else if (playerServing == 3 || playerServing == 4) {
                            if (scoreData[124].equals("1")) {
                                playerServing=2;
                                playerReceiving=3;
                            }
                            else {
                                playerServing=1;
                                playerReceiving=4;
                            }
                            scoreData[124] = String.valueOf(playerServing);
                            scoreData[127] = String.valueOf(playerReceiving);
                        }
                    }
                    break;
                case 0:
                case 4:
                case 5: {
                    if(!won){
                        if (playerServing == 1) {
                            playerServing=1;
                            playerReceiving=3;
                        } else {
                            playerServing=3;
                            playerReceiving=1;
                        }
                    }
                    else{
                        // In singles, a won tiebreak point swaps server and receiver between 1 and
                        // 3.
                        if (playerServing==1) {
                            playerServing=3;
                            playerReceiving=1;
                        }
                        else {
                            playerServing=1;
                            playerReceiving=3;
                        }
                    }
                    scoreData[122] = String.valueOf(playerServing);
                    scoreData[123] = String.valueOf(playerReceiving);
                    break;
                }
            }
            tennisSetServeReturns();
        } catch(Exception e) {
            ErrorLogger.log(e, database, "adjust_pt_tiebr", activity);
        }
    }

    public final void addPointStat(int column, String teamTag, String tag, String type, int whichPlayer)
    {
        try {
            // Serve counters are kept per server: index 12 for player 1, 42 for player 2, 71 for
            // player 3 and 102 for player 4. Only matchType 0 and 1 update them, and matchType 0
            // only has servers 1 and 3. Any other matchType skips this block.
            switch (matchType) {
                case 0:
                    switch (playerServing) {
                        case 1:
                            scoreData[12] = String.valueOf(Integer.parseInt(scoreData[12]) + 1);
                            // whichPlayer picks the pair of per-player columns. For servers 1 and
                            // 2 the value 1 selects the first pair; for servers 3 and 4 the value
                            // 2 does. Any other value falls to the else branch.
                            if (whichPlayer==1) {
                                scoreData[211] = String.valueOf(Integer.parseInt(scoreData[211]) + 1);
                                scoreData[239] = String.valueOf(Integer.parseInt(scoreData[239]) + 1);
                            }
                            else {
                                scoreData[213] = String.valueOf(Integer.parseInt(scoreData[213]) + 1);
                                scoreData[241] = String.valueOf(Integer.parseInt(scoreData[241]) + 1);
                            }
                            break;
                        case 3:
                            scoreData[71] = String.valueOf(Integer.parseInt(scoreData[71]) + 1);
                            if (whichPlayer==2) {
                                scoreData[215] = String.valueOf(Integer.parseInt(scoreData[215]) + 1);
                                scoreData[227] = String.valueOf(Integer.parseInt(scoreData[227]) + 1);
                            }
                            else {
                                scoreData[217] = String.valueOf(Integer.parseInt(scoreData[217]) + 1);
                                scoreData[229] = String.valueOf(Integer.parseInt(scoreData[229]) + 1);
                            }
                            break;
                    }
                    break;
                case 1:
                    switch (playerServing) {
                        case 1:
                            scoreData[12] = String.valueOf(Integer.parseInt(scoreData[12]) + 1);
                            if (whichPlayer==1) {
                                scoreData[211] = String.valueOf(Integer.parseInt(scoreData[211]) + 1);
                                scoreData[239] = String.valueOf(Integer.parseInt(scoreData[239]) + 1);
                            }
                            else{
                                scoreData[213] = String.valueOf(Integer.parseInt(scoreData[213]) + 1);
                                scoreData[241] = String.valueOf(Integer.parseInt(scoreData[241]) + 1);
                            }
                            break;
                        case 2:
                            scoreData[42] = String.valueOf(Integer.parseInt(scoreData[42]) + 1);
                            if (whichPlayer==1) {
                                scoreData[219] = String.valueOf(Integer.parseInt(scoreData[219]) + 1);
                                scoreData[231] = String.valueOf(Integer.parseInt(scoreData[231]) + 1);
                            } else{
                                scoreData[221] = String.valueOf(Integer.parseInt(scoreData[221]) + 1);
                                scoreData[233] = String.valueOf(Integer.parseInt(scoreData[233]) + 1);
                            }
                            break;
                        case 3:
                            scoreData[71] = String.valueOf(Integer.parseInt(scoreData[71]) + 1);
                            if (whichPlayer==2) {
                                scoreData[215] = String.valueOf(Integer.parseInt(scoreData[215]) + 1);
                                scoreData[227] = String.valueOf(Integer.parseInt(scoreData[227]) + 1);
                            } else {
                                scoreData[217] = String.valueOf(Integer.parseInt(scoreData[217]) + 1);
                                scoreData[229] = String.valueOf(Integer.parseInt(scoreData[229]) + 1);
                            }
                            break;
                        case 4:
                            scoreData[102] = String.valueOf(Integer.parseInt(scoreData[102]) + 1);
                            if (whichPlayer==2) {
                                scoreData[223] = String.valueOf(Integer.parseInt(scoreData[223]) + 1);
                                scoreData[235] = String.valueOf(Integer.parseInt(scoreData[235]) + 1);
                            }
                            else{
                                scoreData[225] = String.valueOf(Integer.parseInt(scoreData[225]) + 1);
                                scoreData[237] = String.valueOf(Integer.parseInt(scoreData[237]) + 1);
                            }
                            break;
                    }
                    break;
            }

            //update column
            boolean adjust = nonParFlag.equals("0") ? true:checkScoreTeam(tag);
            // Points only change the score columns and labels when adjust is true. With nonParFlag
            // "0" every rally counts; otherwise only the serving side can score, as decided by
            // checkScoreTeam.
            if(adjust){
                switch(type){
                    // "doublefault" and "ace" both bump the same per-server column (202 to 205 for
                    // servers 1 to 4) and ignore column. Any other type increments
                    // scoreData[column] instead.
                    case "doublefault":
                        switch (playerServing) {
                            case 1: {
                                scoreData[202] = String.valueOf(Integer.parseInt(scoreData[202]) + 1);
                                break;
                            }
                            case 2: {
                                scoreData[203] = String.valueOf(Integer.parseInt(scoreData[203]) + 1);
                                break;
                            }
                            case 3: {
                                scoreData[204] = String.valueOf(Integer.parseInt(scoreData[204]) + 1);
                                break;
                            }
                            case 4: {
                                scoreData[205] = String.valueOf(Integer.parseInt(scoreData[205]) + 1);
                                break;
                            }
                        }
                        break;
                    case "ace":
                        switch (playerServing) {
                            case 1: {
                                scoreData[202] = String.valueOf(Integer.parseInt(scoreData[202]) + 1);
                                break;
                            }
                            case 2: {
                                scoreData[203] = String.valueOf(Integer.parseInt(scoreData[203]) + 1);
                                break;
                            }
                            case 3: {
                                scoreData[204] = String.valueOf(Integer.parseInt(scoreData[204]) + 1);
                                break;
                            }
                            case 4: {
                                scoreData[205] = String.valueOf(Integer.parseInt(scoreData[205]) + 1);
                                break;
                            }
                        }
                        break;
                    default:
                        // column must be a valid index into scoreData holding an integer string.
                        // Otherwise the exception is logged and the remaining steps, including the
                        // serve advance, are skipped.
                        scoreData[column] = String.valueOf(Integer.parseInt(scoreData[column]) + 1);

                }

                // Both branches do the same thing. The label found by tag must hold a plain
                // integer, because it is parsed, incremented and written back before adjustScore3
                // runs.
                if(isDoubles){
                    this.currentTextView = scrollView.findViewWithTag(tag);
                    String old = this.currentTextView.getText().toString();
                    int oldInt= Integer.parseInt(old);
                    int newInt = oldInt+1;
                    this.currentTextView.setText(String.valueOf(newInt));

                    adjustScore3(teamTag, tag);

                }
                else {
                    this.currentTextView = scrollView.findViewWithTag(tag);
                    String old = this.currentTextView.getText().toString();
                    int oldInt= Integer.parseInt(old);
                    int newInt = oldInt+1;
                    this.currentTextView.setText(String.valueOf(newInt));

                    adjustScore3(teamTag, tag);
                }
            }
            // With autoAdvance, the serve rotates and the match is saved after every point.
            // gameWon is then cleared, so a game end is handled exactly once.
            if (autoAdvance) {
                adjustServeReturn(tag);
                saveMatch(false);
                // On a game win the cell ranges are reset before lastGameLog copies
                // scoreData[120].
                if (gameWon) {
                    resetCellRanges();
                    lastGameLog = scoreData[120];
                }
                gameWon = false;
            }
            // resetFirstCells runs whether or not the point was applied or auto-advanced.
            resetFirstCells();
        } catch (Exception e) {
            ErrorLogger.log(e, database, "Scoring_squash", activity);
        }
    }

    /**
     * This sizes the player labels and the serve and point buttons from the screen width.
     * Landscape sets doublesMode and flattens the buttons.
     */
    public final void resizeScoreViews(Boolean refresh) {
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            int labelHeight, width, height;
            display.getSize(size);
            // pickleIndex is overwritten with the display width in pixels on every call.
            adapterOption = size.x;
            doublesMode = false;
            if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                doublesMode = true;
            }

            switch (matchType) {
                case 0:
                    // pickleIndex / 6 is integer division before adding 10. For example, at 1080
                    // px the width is 190 and the height is 76, or 38 in landscape.
                    width = (int) (adapterOption / 6 + 10.0);
                    height = (int) (0.4 * width);
                    if (doublesMode) {
                        height = (int) (width * 0.2);
                    }
                    labelHeight = height;
                    break;
                case 1:
                case 2:
                    // Integer division comes first. For example, at 1080 px: 1080 / 8 = 135, times
                    // 0.85 gives a width of 114 and a label height of 79. In landscape the width
                    // becomes 96 and the height 38.
                    width = (int) (adapterOption / 8 * 0.85);
                    labelHeight = (int) (0.7 * width);
                    if (!doublesMode) {
                        height = labelHeight;
                    } else {
                        width = (int) (width * 0.85);
                        height = (int) (width * 0.4);
                        labelHeight = height;
                    }
                    break;
                default:
                    // Any other matchType uses a fixed 38 for the label height, the width and the
                    // height.
                    labelHeight = 38;
                    width = 38;
                    height = 38;
                    break;
            }

            currentTextView = scrollView.findViewById(R.id.lb_pl_1);
            // The same LayoutParams object is shared by all four labels, and likewise sp by the
            // four serve buttons. Changing one later changes them all.
            ViewGroup.LayoutParams lp= currentTextView.getLayoutParams();
            lp.height = labelHeight;
            currentTextView.setLayoutParams(lp);
            currentTextView = scrollView.findViewById(R.id.lb_pl_2);
            currentTextView.setLayoutParams(lp);

            currentTextView = scrollView.findViewById(R.id.lb_pl_3);
            currentTextView.setLayoutParams(lp);

            currentTextView = scrollView.findViewById(R.id.lb_pl_4);
            currentTextView.setLayoutParams(lp);

            actionButton = scrollView.findViewById(R.id.btn_set_serve_1);
            ViewGroup.LayoutParams sp = actionButton.getLayoutParams();
            sp.width = width;
            sp.height = height;
            actionButton.setLayoutParams(sp);
            actionButton = scrollView.findViewById(R.id.btn_set_serve_2);
            actionButton.setLayoutParams(sp);
            actionButton = scrollView.findViewById(R.id.btn_set_serve_3);
            actionButton.setLayoutParams(sp);
            actionButton = scrollView.findViewById(R.id.btn_set_serve_4);
            actionButton.setLayoutParams(sp);

            TableLayout table = scrollView.findViewById(R.id.tbl_points_1);
            for (int i = 0; i < table.getChildCount(); i++) {
                View v = table.getChildAt(i);

                // Only the row tagged "tbl_row_numbers" is resized. A child with no tag throws on
                // getTag().toString(), and that exception is swallowed by the empty catch below,
                // which stops all remaining resizing and the refresh.
                if (v instanceof TableRow && "tbl_row_numbers".equals(v.getTag().toString())) {
                    TableRow row = table.findViewWithTag(v.getTag().toString());
                    if (row != null) {
                        for (int j = 0; j < row.getChildCount(); j++) {

                            View z = row.getChildAt(j);
                            if (z instanceof Button) {
                                actionButton = (Button) z;
                                ViewGroup.LayoutParams layout = actionButton.getLayoutParams();
                                layout.width = width;
                                layout.height = height;
                                actionButton.setLayoutParams(layout);
                            }
                        }
                    }
                }
            }

            //team 2 List
            table=(TableLayout)scrollView.findViewById(R.id.tbl_points_t2);
            for (int i = 0; i < table.getChildCount(); i++) {
                View v = table.getChildAt(i);
                // Team two's numbers row uses its own tag, "tbl_row_numberst21".
                if (v instanceof TableRow && "tbl_row_numberst21".equals(v.getTag().toString())) {
                    TableRow row = table.findViewWithTag(v.getTag().toString());
                    if (row != null) {
                        for (int j = 0; j < row.getChildCount(); j++) {

                            View z = row.getChildAt(j);
                            if (z instanceof Button) {
                                actionButton = (Button) z;
                                ViewGroup.LayoutParams layout = actionButton.getLayoutParams();
                                layout.width = width;
                                layout.height = height;
                                actionButton.setLayoutParams(layout);
                            }
                        }
                    }
                }
            }

            // refresh is a Boolean, so passing null throws on unboxing after the resizing is done.
            // That exception is also swallowed.
            if (refresh) {
                refreshButtons();
            }

        } catch (Exception e) {

        }
    }

    /**
     * This returns true when the label tag belongs to the side currently serving. Doubles modes
     * map servers 1 and 2 to "score_team1" and servers 3 and 4 to "score_team2". Singles modes
     * accept any tag other than "score_team1" when 3 serves. An unknown server, an unknown
     * matchType or an exception returns false.
     */
    public final Boolean checkScoreTeam(String tag) {
       try {
           switch (matchType) {
               case 1:
               case 2:
               case 3:
                   switch (playerServing) {
                       case 2:
                       case 1:
                           return tag.equals("score_team1");
                       case 4:
                       case 3:
                           return tag.equals("score_team2");
                       default:
                           return false;
                   }
               case 0:
               case 4:
               case 5:
                   switch (playerServing) {
                       case 1:
                           return tag.equals("score_team1");
                       case 3:
                           return !tag.equals("score_team1");
                       default:
                           return false;
                   }
           }
       }  catch (Exception e) {
           ErrorLogger.log(e, database, "squash_non_par", activity);
       }
        return false;
    }

    /**
     * Fragment that runs a live match. Team scores, games and sets live in tagged TextViews inside
     * scrollView, and the match record is kept in the scoreData slots.
     */
    /**
     * Starts a new match: resets state, loads settings, labels the players, records the match and
     * restarts the clock. Returns false if any step throws; the exception is logged instead of
     * rethrown.
     */
    public final boolean startMatch(Boolean isSingles, int isDoublesInt) {
        try {
            // Cleared before resetMatch and updateMatchTime so the clock starts at zero.
            // updateMatchTime keeps the larger of this value and scoreData[136].
            elapsedSeconds = 0;

            this.resetMatch();
            // ops_letters is optional. imageModeFlag keeps its previous value when no row comes
            // back.
            ArrayList listResults = database.getSettings("ops_letters");
            if (listResults.size() > 0) {
                labelStyle = (String) listResults.get(0);
            }
            listResults.clear();

            // gametyp is required. An empty result makes get(0) throw, so startMatch returns
            // false.
            listResults = database.getSettings("gametyp");
            gameType2 = (String) listResults.get(0);

            refreshButtons();

            // Odd indices of labelNames go on screen. The even indices are passed to
            // insertNewMatch below.
            currentTextView = this.scrollView.findViewById(R.id.lb_pl_1);
            currentTextView.setText(labelNames[1]);

            currentTextView = this.scrollView.findViewById(R.id.lb_pl_2);
            currentTextView.setText(labelNames[3]);

            currentTextView = this.scrollView.findViewById(R.id.lb_pl_3);
            currentTextView.setText(labelNames[5]);

            currentTextView = this.scrollView.findViewById(R.id.lb_pl_4);
            currentTextView.setText(labelNames[7]);

            // Type 0 fills only slots 16 and 75 and hides the second player on each side. Type 1
            // fills all four name slots (16, 75, 46, 104) and shows both players per side.
            switch (matchType) {
                case 0: {

                    scoreData[16] = labelNames[1];
                    scoreData[75] = labelNames[5];

                    currentTextView = this.scrollView.findViewById(R.id.lb_pl_2);
                    currentTextView.setVisibility(View.GONE);

                    currentTextView = this.scrollView.findViewById(R.id.lb_pl_4);
                    currentTextView.setVisibility(View.GONE);

                    serveButton = this.scrollView.findViewWithTag("btn_set_serve_2");
                    serveButton.setVisibility(View.GONE);

                    serveButton = this.scrollView.findViewWithTag("btn_set_serve_4");
                    serveButton.setVisibility(View.GONE);
                    break;
                }
                case 1: {

                    scoreData[16] = labelNames[1];
                    scoreData[75] = labelNames[5];
                    scoreData[46] = labelNames[3];
                    scoreData[104] = labelNames[7];

                    currentTextView = this.scrollView.findViewById(R.id.lb_pl_2);
                    currentTextView.setVisibility(View.VISIBLE);

                    currentTextView = this.scrollView.findViewById(R.id.lb_pl_4);
                    currentTextView.setVisibility(View.VISIBLE);

                    serveButton = this.scrollView.findViewWithTag("btn_set_serve_2");
                    serveButton.setVisibility(View.VISIBLE);

                    serveButton = this.scrollView.findViewWithTag("btn_set_serve_4");
                    serveButton.setVisibility(View.VISIBLE);
                    break;
                }
            }

            database.setTaggedText(
                    "game_date",
                    database.formatDateTime(1),
                    scrollView

            );

            database.setTaggedText(
                    "match_time",
                    "",
                    scrollView
            );

            // The match row is inserted only after the name slots and display text above are set,
            // and saved at 0-0 so that a match left before its first point restores.
            this.insertNewMatch(labelNames[0], labelNames[2], labelNames[4], labelNames[6], isSingles, isDoublesInt);
            saveMatch(false);

            currentTextView = this.scrollView.findViewById(R.id.match_time);
            currentTextView.setText("00:00");

            showGameStatus("", false);
            // The old receiver is unregistered before updateMatchTime registers a new one, so only
            // one tick receiver is active. unregisterReceiver throws IllegalArgumentException when
            // the receiver was never registered or is already gone, and that case is ignored here.
            try {
                if (receiver != null)
                    activity.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ex) {
                // receiver was not registered
            }
            updateMatchTime();

            // The builder is shared across calls, so it is cleared before the start message is
            // built.
            messageBuilder.setLength(0);

            String matchLabel;
            // Any gametyp value not listed falls back to the Tennis label.
            switch (gameType2) {
                case "tbltennisfree":
                case "tbltennispro":
                    matchLabel = "TableTennis";
                    break;
                case "badminfree":
                case "badminpro":
                    matchLabel = "Badminton";
                    break;
                case "squashpro":
                case "squashfree":
                    matchLabel = "Squash";
                    break;
                case "picklepro":
                case "picklefree":
                    matchLabel = "PickleBall";
                    break;
                default:
                    matchLabel = "Tennis";
                    break;
            }

            this.setLastOp(messageBuilder.append(matchLabel).append(" Match ").append(" Started").toString());

            return true;

        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "Start_game", activity);
            return false;
        }
    }

    @Override
    public final void onItemClick(View view, int pos) {
        RecyclerView.ViewHolder vh = null;

        if (view.getTag().equals("rvplayers12")) {
            vh = team1List.findViewHolderForAdapterPosition(pos);
        } else {
            vh = team2List.findViewHolderForAdapterPosition(pos);
        }
        infoTextView = vh.itemView.findViewById(R.id.info_text);
        infoTextView.getTag().toString();
        this.onScoreButtonClick(infoTextView);
    }

    /**
     * Scores one point for the team whose id is the last character of tag2, against the team named
     * by tag1. Both tags must end in the one-character suffix used by the score_team, game_team
     * and set_team tags. Any parse failure or missing view is logged, and the displayed score may
     * then be partly updated.
     */
    public final void adjustScore2(String tag1, String tag2) {
        String scoreId1, scoreId2;
        String team1Point, team1Set, team1Game;
        String team2Set, team2Game, team2Point;
        try {
            // Only the last character is used, so team ids must be a single digit.
            scoreId1 = tag1.substring(tag1.length() - 1);
            scoreId2 = tag2.substring(tag2.length() - 1);

            currentTextView = this.scrollView.findViewWithTag("score_team" + scoreId1);
            team1Point = currentTextView.getText().toString();

            currentTextView = this.scrollView.findViewWithTag("set_team" + scoreId1);
            team1Set = currentTextView.getText().toString();

            currentTextView = this.scrollView.findViewWithTag("game_team" + scoreId1);
            team1Game = currentTextView.getText().toString();

            currentTextView = this.scrollView.findViewWithTag("set_team" + scoreId2);
            team2Set = currentTextView.getText().toString();

            currentTextView = this.scrollView.findViewWithTag("game_team" + scoreId2);
            team2Game = currentTextView.getText().toString();

            currentTextView = this.scrollView.findViewWithTag("score_team" + scoreId2);
            team2Point = currentTextView.getText().toString();

            // tiebreak scoring: numeric points, won by two once past six
            if (isDoubles) {
                if (Integer.parseInt(team2Point) - Integer.parseInt(team1Point) > 1 && Integer.parseInt(team2Point) > 6) {
                    currentTextView = this.scrollView.findViewWithTag("set_team" + scoreId2);
                    currentTextView.setText(String.valueOf(Integer.parseInt(team2Set) + 1));

                    // The set counter has already been raised, so reaching setsToWin ends the
                    // match and the method returns before any game handling.
                    if (Integer.parseInt(team2Set) + 1 == setsToWin) {
                        String msg = "";
                        switch (matchType) {
                            case 1:
                                // Winner flags go in slots 17, 47, 76 and 105: "1" for each player
                                // on the winning side, "0" for the other side. In type 0 only
                                // slots 17 and 76 are used.
                                if (scoreId2.equals("1")) {
                                    scoreData[47] = "1";
                                    scoreData[17] = "1";
                                    scoreData[76] = "0";
                                    scoreData[105] = "0";
                                    msg = scoreData[16] + "/" + scoreData[46] + " Wins Match !!";
                                } else {
                                    scoreData[17] = "0";
                                    scoreData[47] = "0";
                                    scoreData[76] = "1";
                                    scoreData[105] = "1";
                                    msg = scoreData[75] + "/" + scoreData[104] + " Wins Match !!";
                                }
                                break;
                            case 0:
                                if (scoreId2.equals("1")) {
                                    scoreData[17] = "1";
                                    scoreData[76] = "0";
                                    msg = scoreData[16] + " Wins Match !!";
                                } else {
                                    scoreData[17] = "0";
                                    scoreData[76] = "1";
                                    msg = scoreData[75] + " Wins Match !!";
                                }
                                break;
                        }

                        // The left part of the set score always belongs to team 1. When team 2
                        // wins, the order is swapped so that 6(...)^7(...) still reads team 1
                        // first.
                        if (scoreId2.equals("1")) {
                            setSetScores("7(" + database.padStart(2, team2Point) + ")^6(" + database.padStart(2, team1Point) + ")");
                        } else {

                            setSetScores("6(" + database.padStart(2, team1Point) + ")^7(" + database.padStart(2, team2Point) + ")");
                        }

                        saveMatch(true);
                        showGameStatus(msg, true);
                        return;
                    }

                    currentTextView = this.scrollView.findViewWithTag("game_team" + scoreId2);
                    currentTextView.setText(String.valueOf(Integer.parseInt(team2Game) + 1));

                    if (scoreId2.equals("1")) {
                        setSetScores("7(" + database.padStart(2, team2Point) + ")^6(" + database.padStart(2, team1Point) + ")");
                    } else {
                        setSetScores("6(" + database.padStart(2, team1Point) + ")^7(" + database.padStart(2, team2Point) + ")");
                    }

                    // gameWon tells the caller a set finished. Returning here skips resetScores at
                    // the end of the method.
                    gameWon = true;
                    return;
                } else {
                    // While the tiebreak continues, the parity of the total points is passed on.
                    // For example 3-2 gives 5, which is odd, so adjustPointTiebreak(true) is
                    // called.
                    if ((Integer.parseInt(team1Point) + Integer.parseInt(team2Point)) % 2 == 0) {
                        adjustPointTiebreak(false);
                        return;
                    } else {
                        adjustPointTiebreak(true);
                        return;
                    }
                }
            }
            // The scoring team wins the game when it shows "ad" or "40" and the other team does
            // not show "ad". Any other point state leaves games unchanged.
            if (!team1Point.toLowerCase().equals("ad") && (team2Point.toLowerCase().equals("ad") || team2Point.equals("40"))) {
                // The switch is on the scoring team's games before this game is added.
                switch (Integer.parseInt(team2Game)) {
                    // From 6, the game makes 7. Against fewer than 6 the set is won, for example
                    // 7-5. Against 6 or more, the advantage rules decide whether this mode is
                    // switched on or the game simply counts.
                    case 6:
                        currentTextView = this.scrollView.findViewWithTag("game_team" + scoreId2);
                        String g2 = "";
                        if (Integer.parseInt(team1Game) < 6) {
                            currentTextView.setText(String.valueOf(Integer.parseInt(team2Game) + 1));
                            g2 = currentTextView.getText().toString();

                            currentTextView = this.scrollView.findViewWithTag("set_team" + scoreId2);
                            currentTextView.setText(String.valueOf(Integer.parseInt(team2Set) + 1));
                            if (Integer.parseInt(team2Set) + 1 == setsToWin) {
                                String msg = "";
                                switch (matchType) {
                                    case 1:
                                        if (scoreId2.equals("1")) {
                                            scoreData[47] = "1";
                                            scoreData[17] = "1";
                                            scoreData[76] = "0";
                                            scoreData[105] = "0";
                                            msg = scoreData[16] + "/" + scoreData[46] + " Wins Match !!";
                                        } else {
                                            scoreData[17] = "0";
                                            scoreData[47] = "0";
                                            scoreData[76] = "1";
                                            scoreData[105] = "1";
                                            msg = scoreData[75] + "/" + scoreData[104] + " Wins Match !!";
                                        }
                                        break;
                                    case 0:
                                        if (scoreId2.equals("1")) {
                                            scoreData[17] = "1";
                                            scoreData[76] = "0";
                                            msg = scoreData[16] + " Wins Match !!";
                                        } else {
                                            scoreData[17] = "0";
                                            scoreData[76] = "1";
                                            msg = scoreData[75] + " Wins Match !!";
                                        }
                                        break;
                                }

                                if (scoreId2.equals("1")) {
                                    setSetScores(database.padStart(2, g2) + "^" + database.padStart(2, team1Game));
                                } else {
                                    setSetScores(database.padStart(2, team1Game) + "^" + database.padStart(2, g2));
                                }

                                saveMatch(true);
                                showGameStatus(msg, true);
                                return;
                            }

                            // The reads below take games after the increment, so the stored set
                            // score uses the final counts.
                            currentTextView = this.scrollView.findViewWithTag("set_team" + scoreId1);

                            currentTextView = this.scrollView.findViewWithTag("game_team" + scoreId2);
                            team1Game = currentTextView.getText().toString();

                            currentTextView = this.scrollView.findViewWithTag("game_team" + scoreId1);
                            team2Game = currentTextView.getText().toString();

                            if (scoreId2.equals("1")) {
                                setSetScores(database.padStart(2, team1Game) + "^" + database.padStart(2, team2Game));
                            } else {
                                setSetScores(database.padStart(2, team2Game) + "^" + database.padStart(2, team1Game));
                            }
                            gameWon = true;
                            return;
                        } else if (advantageSetRule && !matchStatus.equals(String.valueOf(Integer.parseInt(scoreData[120]) + 1))) {
                            isDoubles = true;
                        } else if (matchStatus.equals(String.valueOf(Integer.parseInt(scoreData[120]) + 1)) && advantageFinalSet) {
                            isDoubles = true;
                        } else {
                            currentTextView.setText(String.valueOf(Integer.parseInt(team2Game) + 1));
                        }
                        break;
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        currentTextView = this.scrollView.findViewWithTag("game_team" + scoreId2);
                        currentTextView.setText(String.valueOf(Integer.parseInt(team2Game) + 1));
                        break;
                    // From 5, the game makes 6. Against 4 or fewer the set is won, for example
                    // 6-4. Against 6 the set rules may switch this mode on. Against 5 play
                    // continues at 6-5.
                    case 5:
                        currentTextView = this.scrollView.findViewWithTag("game_team" + scoreId2);
                        currentTextView.setText(String.valueOf(Integer.parseInt(team2Game) + 1));

                        String g1 = currentTextView.getText().toString();
                        if (Integer.parseInt(team1Game) < 5) {
                            currentTextView = this.scrollView.findViewWithTag("set_team" + scoreId2);
                            currentTextView.setText(String.valueOf(Integer.parseInt(team2Set) + 1));
                            if (Integer.parseInt(team2Set) + 1 == setsToWin) {
                                String msg = "";
                                switch (matchType) {
                                    case 1:
                                        if (scoreId2.equals("1")) {
                                            scoreData[47] = "1";
                                            scoreData[17] = "1";
                                            scoreData[76] = "0";
                                            scoreData[105] = "0";
                                            msg = scoreData[16] + "/" + scoreData[46] + " Wins Match !!";
                                        } else {
                                            scoreData[17] = "0";
                                            scoreData[47] = "0";
                                            scoreData[76] = "1";
                                            scoreData[105] = "1";
                                            msg = scoreData[75] + "/" + scoreData[104] + " Wins Match !!";
                                        }
                                        break;
                                    case 0:
                                        if (scoreId2.equals("1")) {
                                            scoreData[17] = "1";
                                            scoreData[76] = "0";
                                            msg = scoreData[16] + " Wins Match !!";
                                        } else {
                                            scoreData[17] = "0";
                                            scoreData[76] = "1";
                                            msg = scoreData[75] + " Wins Match !!";
                                        }
                                        break;
                                }
                                if (scoreId2.equals("1")) {
                                    setSetScores(database.padStart(2, g1) + "^" + database.padStart(2, team1Game));
                                } else {
                                    setSetScores(database.padStart(2, team1Game) + "^" + database.padStart(2, g1));
                                }
                                saveMatch(true);
                                showGameStatus(msg, true);
                                return;
                            } else {
                                currentTextView = this.scrollView.findViewWithTag("set_team" + scoreId1);

                                currentTextView = this.scrollView.findViewWithTag("game_team" + scoreId2);
                                team1Game = currentTextView.getText().toString();

                                currentTextView = this.scrollView.findViewWithTag("game_team" + scoreId1);
                                team2Game = currentTextView.getText().toString();

                                if (scoreId2.equals("1")) {
                                    setSetScores(database.padStart(2, team1Game) + "^" + database.padStart(2, team2Game));
                                } else {
                                    setSetScores(database.padStart(2, team2Game) + "^" + database.padStart(2, team1Game));
                                }
                                gameWon = true;
                                return;
                            }
                        } else if (Integer.parseInt(team1Game) == 6) {
                            if (advantageSetRule && !matchStatus.equals(String.valueOf(Integer.parseInt(scoreData[120]) + 1))) {
                                isDoubles = true;
                            } else if (matchStatus.equals(String.valueOf(Integer.parseInt(scoreData[120]) + 1))) {
                                if (advantageFinalSet)
                                    isDoubles = true;
                            }
                        }
                        break;
                    // Seven games or more: the set needs a two-game margin. For example 9-7 wins,
                    // while 8-7 continues.
                    default:
                        currentTextView = this.scrollView.findViewWithTag("game_team" + scoreId2);
                        currentTextView.setText(String.valueOf(Integer.parseInt(team2Game) + 1));

                        String g = currentTextView.getText().toString();
                        if (Integer.parseInt(g) - Integer.parseInt(team1Game) > 1) {
                            currentTextView = this.scrollView.findViewWithTag("set_team" + scoreId2);
                            currentTextView.setText(String.valueOf(Integer.parseInt(team2Set) + 1));
                            if (Integer.parseInt(team2Set) + 1 == setsToWin) {
                                String msg = "";
                                switch (matchType) {
                                    case 1:
                                        if (scoreId2.equals("1")) {
                                            scoreData[47] = "1";
                                            scoreData[17] = "1";
                                            scoreData[76] = "0";
                                            scoreData[105] = "0";
                                            msg = scoreData[16] + "/" + scoreData[46] + " Wins Match!!";
                                        } else {
                                            scoreData[17] = "0";
                                            scoreData[47] = "0";
                                            scoreData[76] = "1";
                                            scoreData[105] = "1";
                                            msg = scoreData[75] + "/" + scoreData[104] + " Wins Match!!";
                                        }
                                        break;
                                    case 0:
                                        if (scoreId2.equals("1")) {
                                            scoreData[17] = "1";
                                            scoreData[76] = "0";
                                            msg = scoreData[16] + " Wins Match !!";
                                        } else {
                                            scoreData[17] = "0";
                                            scoreData[76] = "1";
                                            msg = scoreData[75] + " Wins Match!!";
                                        }
                                        break;
                                }
                                if (scoreId2.equals("1")) {
                                    setSetScores(database.padStart(2, g) + "^" + database.padStart(2, team1Game));
                                } else {
                                    setSetScores(database.padStart(2, team1Game) + "^" + database.padStart(2, g));
                                }
                                saveMatch(true);
                                showGameStatus(msg, true);
                                return;
                            } else {
                                g = String.valueOf(Integer.parseInt(team2Set) + 1);
                                currentTextView = this.scrollView.findViewWithTag("set_team" + scoreId1);

                                currentTextView = this.scrollView.findViewWithTag("game_team" + scoreId2);
                                team1Game = currentTextView.getText().toString();

                                currentTextView = this.scrollView.findViewWithTag("game_team" + scoreId1);
                                team2Game = currentTextView.getText().toString();

                                if (scoreId2.equals("1")) {
                                    setSetScores(database.padStart(2, team1Game) + "^" + database.padStart(2, team2Game));
                                } else {
                                    setSetScores(database.padStart(2, team2Game) + "^" + database.padStart(2, team1Game));
                                }

                                gameWon = true;
                                return;
                            }
                        }
                        break;
                }
                // Reached only when the set is not over. Point displays are cleared for the next
                // game.
                resetScores(false);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "adjust_score", activity);
        }
    }

    /**
     * Registers a new time tick receiver and shows the elapsed match time. Callers must unregister
     * any earlier receiver first, as startMatch does.
     */
    public final void updateMatchTime() {
        receiver = new TimeTickReceiver(3, this);
        // ACTION_TIME_TICK is delivered once per minute and only to receivers registered in code,
        // so the display moves in minute steps.
        activity.registerReceiver(receiver,
                new IntentFilter(Intent.ACTION_TIME_TICK));

        currentTextView = this.scrollView.findViewById(R.id.match_time);

        // An empty or "null" saved time is treated as 0 so that parseInt does not throw.
        if (scoreData[136].equals("") || scoreData[136].equals("null")) {
            scoreData[136] = "0";
        }

        // The larger of the in-memory and saved times wins, so a resumed match keeps its earlier
        // duration.
        if (elapsedSeconds > Integer.parseInt(scoreData[136])) {
            scoreData[136] = String.valueOf(elapsedSeconds);
        } else {
            elapsedSeconds = Integer.parseInt(scoreData[136]);
        }
        // Shows minutes and zero-padded seconds. For example 125 seconds displays as "2:05".
        int minutes = elapsedSeconds / 60;
        int seconds = elapsedSeconds % 60;
        currentTextView.setText(String.format(Locale.US, "%d:%02d", minutes, seconds));
    }

    /**
     * Screen for a table-tennis style scorer. Scores, sets and games live in TextViews found by tag
     * ("score_team1", "set_team2" ...), and match state is kept as strings in arrTennisTbl, indexed by
     * fixed positions shared with the database layer.
     */
    /**
     * Decides whether the point just scored ends a set or the match. id1 and id2 end in the team
     * digit: tap1 is the side that did not score, tap2 the side that did. Once boolDoublesPlay is
     * set by a tie one point short of the target, a set needs a two-point lead. Otherwise it needs
     * strPointsToWin while the other side stays below target minus one. Any parse or lookup
     * failure is logged and leaves the state as far as it got.
     */
    public final void adjustScore3(String id1, String id2) {
        String[] arrTennisTbl = scoreData;
        ScrollView HomeLayout = scrollView;
        TennisDbHelper db = database;
        int intMatchType = matchType;
        Integer intNumSets = setsToWin;
        String strPointsToWin = pointsToWin;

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

            if (isDoubles) {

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
                            String fo = db.padStart(2, strScoreTap2);
                            String so = db.padStart(2, strScoreTap1);
                            strScores = "11" + "(" +fo + ")^" + "10" + "(" + so + ")";
                        }else{
                            String fo = db.padStart(2, strScoreTap1);
                            String so = db.padStart(2, strScoreTap2);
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
                        strScores = "11" + "(" + db.padStart(2, strScoreTap2) + ")^" + "10" + "(" + db.padStart(2, strScoreTap1) + ")";
                    else
                        strScores = "10" + "(" + db.padStart(2, strScoreTap1) + ")^" + "11" + "(" + db.padStart(2, strScoreTap2) + ")";
                    setSetScores(strScores);
                    // Consumed by recordPoint3 to reset cell ranges after the serve is adjusted.
                    gameWon = true;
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
                            String fo = db.padStart(2, strScoreTap2);
                            String so = db.padStart(2, strScoreTap1);
                            strScores = fo + "^" + so;
                        }else{
                            String fo = db.padStart(2, strScoreTap1);
                            String so = db.padStart(2, strScoreTap2);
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
                        strScores = db.padStart(2, strScoreTap2) + "^" + db.padStart(2, strScoreTap1);
                    else
                        strScores = db.padStart(2, strScoreTap1) + "^" + db.padStart(2, strScoreTap2);
                    setSetScores(strScores);
                    gameWon = true;
                } else {

                    // strWinner is reused here as a scratch value holding target minus one, not a
                    // name.
                    strWinner = String.valueOf(Integer.parseInt(strPointsToWin) - 1);
                    if (strScoreTap2.equals(strWinner) && strScoreTap1.equals(strWinner)) {

                        // both sides one point short: from now on a two-point lead is needed
                        isDoubles = true;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e, db, "squash_adjust_score", activity);
        }

    }

    /**
     * Moves the serve after a point using the combined score. Singles-type matches (0, 4, 5) swap
     * server and receiver between players 1 and 3. Doubles-type matches (1, 2, 3) rotate through
     * players 1 to 4. The chosen roles are written back to arrTennisTbl so the rotation survives
     * between calls.
     */
    public final void adjustServeAfterPoint2() {
        String[] arrTennisTbl = scoreData;
        ScrollView HomeLayout = scrollView;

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
            if (!isDoubles && (Integer.parseInt(intPtsPlayed) % 2) != 0) {

                blnNewPair = false;
            }

            switch (matchType) {

                case 0://Single
                case 4:
                case 5:
                    // A server other than 1 or 3 leaves both roles unchanged, but the slots are
                    // still rewritten.
                    switch (playerServing) {

                        case 1:
                            if (blnNewPair) {
                                playerServing = 3;
                                playerReceiving = 1;
                            } else {
                                playerServing = 1;
                                playerReceiving = 3;
                            }
                            break;

                        case 3:
                            if (blnNewPair) {
                                playerServing = 1;
                                playerReceiving = 3;
                            } else {
                                playerServing = 3;
                                playerReceiving = 1;
                            }
                            break;

                    }

                    arrTennisTbl[122] = String.valueOf(playerServing);
                    arrTennisTbl[123] = String.valueOf(playerReceiving);
                    break;

                case 1:
                case 2:
                case 3:
                    switch (playerServing) {

                        case 1:
                        case 2:
                            // On a change of serve the serving side passes to the other pair. Each
                            // side's stored last player at slots 124 to 127 is toggled so that
                            // partners alternate. Slot 125 is the last receiver on side 1-2, slot
                            // 126 the last server on side 3-4.
                            if (blnNewPair) {
                                if (arrTennisTbl[125].equals("1")) {
                                    playerReceiving = 2;
                                } else {
                                    playerReceiving = 1;
                                }
                                arrTennisTbl[125] = String.valueOf(playerReceiving);
                                if (arrTennisTbl[126].equals("3")) {
                                    playerServing = 4;
                                } else {
                                    playerServing = 3;
                                }
                                arrTennisTbl[126] = String.valueOf(playerServing);
                            } else {
                                // With no change of serve, the receiver toggles within the
                                // receiving pair (3 and 4), and the current server is stored in
                                // slot 124.
                                if (playerReceiving == 3) {
                                    playerReceiving = 4;
                                } else {
                                    playerReceiving = 3;
                                }
                                arrTennisTbl[127] = String.valueOf(playerReceiving);
                                arrTennisTbl[124] = String.valueOf(playerServing);
                            }
                            break;

                        case 3:
                        case 4:
                            if (blnNewPair) {
                                // This mirrors the 1/2 case, using slot 127 for the last receiver
                                // on side 3-4 and slot 124 for the last server on side 1-2.
                                if (arrTennisTbl[127].equals("3")) {
                                    playerReceiving = 4;
                                } else {
                                    playerReceiving = 3;
                                }
                                arrTennisTbl[127] = String.valueOf(playerReceiving);
                                if (arrTennisTbl[124].equals("1")) {
                                    playerServing = 2;
                                } else {
                                    playerServing = 1;
                                }
                                arrTennisTbl[124] = String.valueOf(playerServing);
                            } else {
                                if (playerReceiving == 1) {
                                    playerReceiving = 2;
                                } else {
                                    playerReceiving = 1;
                                }
                                arrTennisTbl[125] = String.valueOf(playerReceiving);
                                arrTennisTbl[126] = String.valueOf(playerServing);
                            }
                            break;
                    }
                    break;
            }
            // The indicators are refreshed only after both roles and table slots are settled.
            tbltennisSetServeReturns();
        } catch (Exception ex) {

            ErrorLogger.log(ex, database, "squash_adj_serve_return_after_pt", activity);
        }
    }

    /**
     * Same rules and outputs as adjustScore3. recordPoint3 calls this one, so any change to the
     * scoring rules must be made in both.
     */
    public final void updateScore(String id1, String id2) {
        String[] arrTennisTbl = scoreData;
        ScrollView HomeLayout = scrollView;
        TennisDbHelper db = database;
        int intMatchType = matchType;
        Integer intNumSets = setsToWin;
        String strPointsToWin = pointsToWin;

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

            if (isDoubles) {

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
                            String fo = db.padStart(2, strScoreTap2);
                            String so = db.padStart(2, strScoreTap1);
                            strScores = "11" + "(" +fo + ")^" + "10" + "(" + so + ")";
                        }else{
                            String fo = db.padStart(2, strScoreTap1);
                            String so = db.padStart(2, strScoreTap2);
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
                        strScores = "11" + "(" + db.padStart(2, strScoreTap2) + ")^" + "10" + "(" + db.padStart(2, strScoreTap1) + ")";
                    else
                        strScores = "10" + "(" + db.padStart(2, strScoreTap1) + ")^" + "11" + "(" + db.padStart(2, strScoreTap2) + ")";
                    setSetScores(strScores);
                    gameWon = true;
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
                            String fo = db.padStart(2, strScoreTap2);
                            String so = db.padStart(2, strScoreTap1);
                            strScores = fo + "^" + so;
                        }else{
                            String fo = db.padStart(2, strScoreTap1);
                            String so = db.padStart(2, strScoreTap2);
                            strScores = fo + "^" + so;
                        }
                        setSetScores(strScores);
                        saveMatch(true);
                        showGameStatus(strWinner, true);
                        return;
                    }

                    if (tap2.equals("1"))
                        strScores = db.padStart(2, strScoreTap2) + "^" + db.padStart(2, strScoreTap1);
                    else
                        strScores = db.padStart(2, strScoreTap1) + "^" + db.padStart(2, strScoreTap2);
                    setSetScores(strScores);
                    gameWon = true;
                } else {

                    strWinner = String.valueOf(Integer.parseInt(strPointsToWin) - 1);
                    if (strScoreTap2.equals(strWinner) && strScoreTap1.equals(strWinner)) {

                        // both sides one point short: from now on a two-point lead is needed
                        isDoubles = true;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e, db, "squash_adjust_score", activity);
        }

    }

    /**
     * Records one point. It adds serve and return statistics for the current server, counts the
     * tapped statistic, increments the scorer's label, and then settles any set or match result.
     * With boolAutoAdvance on, it also moves the serve and saves. pressedview is an arrTennisTbl
     * index, and the slot must already hold an integer string.
     */
    public final void recordPoint3(int pressedview, String scorer, String setgame, String advServe, int intRtnServer) {
        String[] arrTennisTbl = scoreData;
        ScrollView HomeLayout = scrollView;

        try {

            switch (matchType) {

                case 0://Single
                    switch (playerServing) {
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
                    switch (playerServing) {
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
                    switch (playerServing) {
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
            if (isDoubles) {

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

            if (autoAdvance) {

                // The serve must move before saveMatch so the saved state holds the next server.
                // The cell ranges are reset only after a set ended.
                adjustServeAfterPoint2();
                saveMatch(false);
                if (gameWon) {

                    resetCellRanges();
                    lastGameLog = arrTennisTbl[120];
                }
                // The flag is cleared here on every point, so a set won while boolAutoAdvance is
                // off never triggers resetCellRanges.
                gameWon = false;
            }
            resetFirstCells();
        } catch (Exception e) {

            ErrorLogger.log(e, database, "Scoring_tbltennis", activity);
        }
    }

    /**
     * Stores the basic or advanced mode as the "basicmode" row in tbl_settings. Failures are
     * logged, not thrown.
     */
    public final void saveBasicMode() {
        TennisDbHelper db = database;

        ContentValues cvSetBasicMode = new ContentValues();
        try {

            cvSetBasicMode.put("valuetxt", gameType);
            db.updateRows("tbl_settings", cvSetBasicMode,"settingname = ? ", new String[]{"basicmode"  });
        } catch (Exception ex) {
            ErrorLogger.log(ex, db, "gen_settings", activity);
        }
    }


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
                                showServeSide(pendingEvent);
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
                                showReturnSide(pendingEvent);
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
                    courtflag = "rights";
                } else {
                    courtflag = "lefts";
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
                    showServeSide(courtflag);
                } catch (Exception e) {
                    ErrorLogger.logError(e, database, METHOD, activity);
                }
            }
        } catch (Exception classloader) {
            ErrorLogger.logError(classloader, database, METHOD, activity);
        }
    }

    /**
     * Saves the live score and every player's statistics. Each player's in-play row is updated,
     * and when emailScoreSheet is true the match table is also updated, or a row is inserted if
     * none exists yet. Player slots and stats are read from fixed positions in scoreData.
     */
    public final void saveMatch(boolean emailScoreSheet) {
        try {
            //Save data
            currentTextView = scrollView.findViewWithTag("score_team1");
            String team1Score = currentTextView.getText().toString();
            currentTextView = scrollView.findViewWithTag("set_team1");
            String team1Sets = currentTextView.getText().toString();
            currentTextView = scrollView.findViewWithTag("game_team1");
            String team1Games = currentTextView.getText().toString();
            currentTextView = scrollView.findViewWithTag("set_team2");
            String team2Sets = currentTextView.getText().toString();
            currentTextView = scrollView.findViewWithTag("game_team2");
            String team2Games = currentTextView.getText().toString();
            currentTextView = scrollView.findViewWithTag("score_team2");
            String team2Score = currentTextView.getText().toString();

            currentTextView = scrollView.findViewWithTag("game_date");
            String dateOfMatch = currentTextView.getText().toString();

            // Starts from an empty values set. ContentValues is shared across calls, and leftover
            // keys from a previous save would otherwise be written into the first row.
            values.clear();
            String[] conditionList = new String[1];
            // tableName and condition are fields overwritten throughout this method. The database
            // calls below pass the table name directly, so the tableName assignments do not affect
            // which table is written.
            tableName=" tblinplaymatches ";
            condition = "pautoid = ? ";
            String temp;
            // Join the current set's statistics into one "^"-separated string
            StringBuilder sb= new StringBuilder();
            // Packs the current set's statistics into one string: entries 159 to 209 (51 values)
            // and then 226 to 241 (16 values), 67 in all, each followed by "^". A null entry is
            // appended as the text "null", so the field count stays at 67 either way.
            for (int g=159; g<210; g++) {
                sb.append(scoreData[g]).append("^");
            }
            for (int g=226; g<242; g++) {
                sb.append(scoreData[g]).append("^");
            }
            // Drops the trailing "^" so there are 66 separators. For example, values "4", "2" and
            // "0" become "4^2^0". The builder always holds at least 67 characters here, so the
            // substring cannot go negative.
            temp = sb.substring(0, sb.length()-1);
            String temp2= new StringBuilder(temp).toString();

            // Stores the packed string in slot 242 plus the set index. Only "0" to "4" map to a
            // slot. Any other value stores nothing for this set.
            switch (lastGameLog) {
                case "0":
                    scoreData[242] = temp2;
                    break;
                case "1":
                    scoreData[243] = temp2;
                    break;
                case "2":
                    scoreData[244] = temp2;
                    break;
                case "3":
                    scoreData[245] = temp2;
                    break;
                case "4":
                    scoreData[246] = temp2;
                    break;
            }

            // matchType 0 writes two in-play rows, keyed by scoreData[19] and scoreData[78].
            // matchType 1 writes four, keyed by 19, 49, 78 and 107. Any other matchType leaves the
            // database untouched and only updates the in-memory set slot above.
            if (matchType == 0) {
                conditionList[0] = scoreData[19];
                values.put("firstsetstats", scoreData[242]);
                values.put("secondsetstats", scoreData[243]);
                values.put("thirdsetstats", scoreData[244]);
                values.put("fourthsetstats", scoreData[245]);
                values.put("fifthsetstats", scoreData[246]);
                values.put("acesagainst", scoreData[26]);
                values.put("aces", scoreData[2]);
                values.put("unfforehand", scoreData[8]);
                values.put("unfbackhand", scoreData[9]);
                values.put("faults", scoreData[20]);
                values.put("doublefaults", scoreData[21]);
                values.put("winforehand", scoreData[11]);
                values.put("winbackhand", scoreData[10]);
                values.put("returnwinners", scoreData[3]);
                values.put("returnsofserve", scoreData[3]);
                values.put("returnfails", scoreData[3]);
                values.put("winfvolley", scoreData[4]);
                values.put("winbvolley", scoreData[5]);
                values.put("playerserving", playerServing);
                values.put("playerreceiving", playerReceiving);
                values.put("gameset", team1Sets);
                values.put("gamesgame", team1Games);
                values.put("gamescore", team1Score);
                values.put("matchtime", scoreData[136]);
                values.put("errorforehand", scoreData[6]);
                values.put("errorbackhand", scoreData[7]);
                values.put("set1score", scoreData[128]);
                values.put("set2score", scoreData[129]);
                values.put("set3score", scoreData[130]);
                values.put("set4score", scoreData[131]);
                values.put("set5score", scoreData[132]);
                values.put("bestofsets", matchStatus);
                values.put("gamessetsplayed", scoreData[120]);
                values.put("acessecondserve", scoreData[25]);
                values.put("returnofsecondserve", scoreData[22]);
                values.put("teamplayer", scoreData[46]);
                values.put("opponent2", scoreData[104]);
                values.put("opponent3", scoreData[75]);
                values.put("player0", scoreData[16]);
                values.put("totfirstserves", scoreData[12]);
                values.put("totsecondserves", scoreData[13]);
                // Integer.valueOf throws on a null or non-numeric result. The catch at the bottom
                // then skips every later write, while rows already updated earlier in this call
                // stay changed, because nothing here rolls them back.
                values.put("result", Integer.valueOf(scoreData[17]));
                values.put("completedscore", scoreData[18]);
                // Break points are stored as three "~"-joined values, for example "3~1~2". A null
                // entry shows up as "null" in that text.
                values.put("breakptsset1",
                        String.valueOf(scoreData[57])+"~"+String.valueOf(scoreData[58])+"~"+String.valueOf(scoreData[154]));
                values.put("squashpar", nonParFlag);
                values.put("squashsetpoints", pointsToWin);
                values.put("gamescoret2", team2Score);
                // The tiebreak column is written only on the plain save, never when emailing. Its
                // value follows isDoubles: 1 when true, 0 otherwise.
                if (!emailScoreSheet)
                    if (isDoubles)
                        values.put("tiebreak", 1);
                    else
                        values.put("tiebreak", 0);
                values.put("errorfvolley", scoreData[150]);
                values.put("errorbvolley", scoreData[146]);

                // Updates the first player's in-play row, matched on pautoid through the bound "?"
                // parameter.
                tableName=" tblinplaymatches ";
                database.tryUpdateRows(" tblinplaymatches ", values, condition, conditionList);

                //update match table;
                if (emailScoreSheet) {
                    // This condition is built by concatenation and handed to queryByType, not
                    // bound with "?". The match number sits inside single quotes and the pautoid
                    // is inserted as is.
                    condition = " where pautoid = "+ conditionList[0] + " and matchno = '" +
                            scoreData[133] +"'";
                    ArrayList files = database.queryByType(17,
                            condition, " tblmatches ", 0);
                    // No existing match row for this player and match number means a new row is
                    // inserted with the identity fields. Otherwise the first returned id is
                    // updated, and the identity fields are not re-sent.
                    if (files.isEmpty()) {
                        values.put("dateofmatch", dateOfMatch);
                        values.put("pautoid", scoreData[19]);
                        // matches is stored as a parsed int while matchno keeps the raw string. A
                        // non-numeric scoreData[133] or scoreData[134] throws here, after the
                        // in-play update above has already been written.
                        values.put("matches", Integer.parseInt(scoreData[133]));
                        values.put("matchno", scoreData[133]);
                        values.put("gametype", Integer.parseInt(scoreData[134]));
                        values.put("teamno", "1");

                        tableName="tblmatches";
                        database.insertRow("tblmatches",values);

                    } else {
                        tableName="tblmatches";
                        condition = "autoid = ? ";
                        // Overwrites the shared key slot with the match row id. The next player
                        // block must reset conditionList[0] before its own in-play update, as it
                        // does below.
                        conditionList[0]= String.valueOf(files.get(0));
                        database.tryUpdateRows(tableName,values,condition,conditionList);
                    }
                }

                // Clears the team-1 values, including any identity fields added for the match
                // table, so they do not leak into the next player's row.
                values.clear();
                // The second row in a singles match is keyed by scoreData[78] and takes team 2's
                // sets, games and score.
                conditionList[0] = scoreData[78];

                // All players share the same per-set statistics strings, so these five columns are
                // identical on every row written in this call.
                values.put("firstsetstats", scoreData[242]);
                values.put("secondsetstats", scoreData[243]);
                values.put("thirdsetstats", scoreData[244]);
                values.put("fourthsetstats", scoreData[245]);
                values.put("fifthsetstats", scoreData[246]);
                values.put("acesagainst", scoreData[85]);
                values.put("aces", scoreData[61]);
                values.put("unfforehand", scoreData[67]);
                values.put("unfbackhand", scoreData[68]);
                values.put("faults", scoreData[79]);
                values.put("doublefaults", scoreData[80]);
                values.put("winforehand", scoreData[70]);
                values.put("winbackhand", scoreData[69]);
                // returnwinners and returnfails take scoreData[3] on every row, unlike
                // returnsofserve, which uses this player's own entry.
                values.put("returnwinners", scoreData[3]);
                values.put("returnsofserve",scoreData[62]);
                values.put("returnfails", scoreData[3]);
                values.put("winfvolley", scoreData[63]);
                values.put("winbvolley", scoreData[64]);
                values.put("playerserving", playerServing);
                values.put("playerreceiving", playerReceiving);
                values.put("gameset", team2Sets);
                values.put("gamesgame", team2Games);
                values.put("gamescore", team2Score);
                values.put("matchtime", scoreData[136]);
                values.put("errorforehand", scoreData[65]);
                values.put("errorbackhand", scoreData[66]);
                values.put("teamplayer", scoreData[46]);
                values.put("opponent2", scoreData[104]);
                values.put("opponent3", scoreData[75]);
                values.put("player0", scoreData[16]);
                values.put("set1score", scoreData[128]);
                values.put("set2score", scoreData[129]);
                values.put("set3score", scoreData[130]);
                values.put("set4score", scoreData[131]);
                values.put("set5score", scoreData[132]);
                values.put("bestofsets", matchStatus);
                values.put("gamessetsplayed", scoreData[120]);
                values.put("acessecondserve", scoreData[84]);
                values.put("returnofsecondserve", scoreData[81]);
                values.put("totfirstserves", scoreData[71]);
                values.put("totsecondserves", scoreData[72]);

                values.put("errorfvolley", scoreData[152]);
                values.put("errorbvolley", scoreData[148]);
                values.put("result", Integer.valueOf(scoreData[76]));
                values.put("completedscore",scoreData[77]);
                values.put("breakptsset1",
                        String.valueOf(scoreData[82])+"~"+String.valueOf(scoreData[83])+"~"+String.valueOf(scoreData[156]));
                values.put("squashpar",nonParFlag );
                values.put("squashsetpoints", pointsToWin);

                // Resets the condition because the email branch above may have replaced it with
                // the match-table form or the autoid form.
                condition = "pautoid = ? ";
                tableName=" tblinplaymatches ";
                database.tryUpdateRows(" tblinplaymatches ", values, condition, conditionList);

                if (emailScoreSheet) {
                    condition = " where pautoid = " + conditionList[0] + " and matchno = '" +
                            scoreData[133] + "'";
                    ArrayList files = database.queryByType(17,
                            condition, " tblmatches ", 0);

                    if (files.isEmpty()) {
                        // The team-2 row in the match table is tagged teamno "2" and keyed by the
                        // second player's pautoid.
                        values.put("pautoid", scoreData[78]);
                        values.put("dateofmatch", dateOfMatch);
                        values.put("matches", Integer.parseInt(scoreData[133]));
                        values.put("gametype", Integer.parseInt(scoreData[134]));
                        values.put("matchno", scoreData[133]);
                        values.put("teamno", "2");

                        tableName = "tblmatches";
                        database.insertRow("tblmatches", values);

                    } else {
                        tableName = "tblmatches";
                        condition = "autoid = ? ";
                        conditionList[0] = String.valueOf(files.get(0));
                        database.tryUpdateRows(tableName, values, condition, conditionList);
                    }
                }
            } else if (matchType == 1) {
                // Clears the values before the first doubles row. The clear at the top already
                // ran, but this keeps each block self-contained.
                values.clear();
                conditionList[0] = scoreData[19];

                values.put("firstsetstats", scoreData[242]);
                values.put("secondsetstats", scoreData[243]);
                values.put("thirdsetstats", scoreData[244]);
                values.put("fourthsetstats", scoreData[245]);
                values.put("fifthsetstats", scoreData[246]);
                values.put("acesagainst", scoreData[26]);
                values.put("aces", scoreData[2]);
                values.put("unfforehand", scoreData[8]);
                values.put("unfbackhand", scoreData[9]);
                values.put("faults", scoreData[20]);
                values.put("doublefaults", scoreData[21]);
                values.put("winforehand", scoreData[11]);
                values.put("winbackhand",scoreData[10]);
                values.put("returnwinners", scoreData[3]);
                values.put("returnsofserve", scoreData[3]);
                values.put("returnfails", scoreData[3]);
                values.put("winfvolley", scoreData[4]);
                values.put("winbvolley", scoreData[5]);
                values.put("playerserving", playerServing);
                values.put("playerreceiving", playerReceiving);
                values.put("gameset", team1Sets);
                values.put("gamesgame",team1Games);
                values.put("gamescore", team1Score);
                values.put("matchtime", scoreData[136]);
                values.put("errorforehand", scoreData[6]);
                values.put("errorbackhand", scoreData[7]);
                values.put("acessecondserve", scoreData[25]);
                values.put("returnofsecondserve", scoreData[22]);
                values.put("totfirstserves", scoreData[12]);
                values.put("totsecondserves", scoreData[13]);
                values.put("teamplayer", scoreData[46]);
                values.put("opponent2", scoreData[104]);
                values.put("opponent3", scoreData[75]);
                values.put("player0",scoreData[16]);
                values.put("result", Integer.valueOf(scoreData[17]));
                values.put("completedscore", scoreData[18]);
                values.put("errorfvolley", scoreData[150]);
                values.put("errorbvolley", scoreData[146]);

                values.put("breakptsset1",
                        String.valueOf(scoreData[57])+"~"+String.valueOf(scoreData[58])+"~"+String.valueOf(scoreData[154]));
                values.put("squashpar",nonParFlag);
                values.put("squashsetpoints", pointsToWin);
                values.put("set1score", scoreData[128]);
                values.put("set2score", scoreData[129]);
                values.put("set3score", scoreData[130]);
                values.put("set4score", scoreData[131]);
                values.put("set5score", scoreData[132]);
                values.put("bestofsets", matchStatus);
                values.put("gamessetsplayed", scoreData[120]);

                // Only the first doubles row carries team 2's point score and the tiebreak flag.
                // The other three rows never set these columns.
                values.put("gamescoret2", team2Score);
                if (!emailScoreSheet) {
                    if (isDoubles)
                        values.put("tiebreak", 1);
                    else
                        values.put("tiebreak", 0);
                }
                // This is the only path where the in-play key and condition are set just before
                // the update instead of reusing the earlier assignment.
                condition = "pautoid = ? ";
                tableName=" tblinplaymatches ";
                database.tryUpdateRows(" tblinplaymatches ", values, condition, conditionList);

                //update match table;
                if (emailScoreSheet) {
                    condition = " where pautoid = " + conditionList[0] + " and matchno = '" +
                            scoreData[133] + "'";
                    ArrayList files = database.queryByType(17,
                            condition, " tblmatches ", 0);
                    if (files.isEmpty()) {
                        values.put("pautoid", scoreData[19]);
                        values.put("dateofmatch", dateOfMatch);
                        values.put("matches", Integer.parseInt(scoreData[133]));
                        values.put("gametype", Integer.parseInt(scoreData[134]));
                        values.put("matchno", scoreData[133]);
                        values.put("teamno", "1");

                        tableName = "tblmatches";
                        database.insertRow("tblmatches", values);

                    } else {
                        tableName = "tblmatches";
                        condition = "autoid = ? ";
                        conditionList[0] = String.valueOf(files.get(0));
                        database.tryUpdateRows(tableName, values, condition, conditionList);
                    }
                }

                values.clear();
                // The team-1 partner is keyed by scoreData[49]. The team-level fields teamplayer,
                // opponent2, opponent3 and player0 are shared by all rows.
                conditionList[0] = scoreData[49];
                values.put("firstsetstats", scoreData[242]);
                values.put("secondsetstats", scoreData[243]);
                values.put("thirdsetstats", scoreData[244]);
                values.put("fourthsetstats", scoreData[245]);
                values.put("fifthsetstats", scoreData[246]);
                values.put("acesagainst", scoreData[56]);
                values.put("aces", scoreData[32]);
                values.put("unfforehand", scoreData[38]);
                values.put("unfbackhand", scoreData[39]);
                values.put("faults", scoreData[50]);
                values.put("doublefaults",scoreData[51]);
                values.put("winforehand", scoreData[41]);
                values.put("winbackhand", scoreData[40]);
                values.put("returnwinners", scoreData[3]);
                values.put("returnsofserve",scoreData[33]);
                values.put("returnfails", scoreData[3]);
                values.put("winfvolley",scoreData[34]);
                values.put("winbvolley", scoreData[35]);
                values.put("playerserving", playerServing);
                values.put("playerreceiving", playerReceiving);
                // The partner row repeats team 1's sets, games and score, so both team-1 rows hold
                // the same scoreline.
                values.put("gameset", team1Sets);
                values.put("gamesgame", team1Games);
                values.put("gamescore", team1Score);
                values.put("matchtime", scoreData[136]);
                values.put("errorforehand", scoreData[36]);
                values.put("errorbackhand", scoreData[37]);
                values.put("set1score", scoreData[128]);
                values.put("set2score", scoreData[129]);
                values.put("set3score", scoreData[130]);
                values.put("set4score", scoreData[131]);
                values.put("set5score", scoreData[132]);
                values.put("bestofsets", matchStatus);
                values.put("gamessetsplayed", scoreData[120]);
                values.put("teamplayer", scoreData[46]);
                values.put("opponent2", scoreData[104]);
                values.put("opponent3", scoreData[75]);
                values.put("player0",scoreData[16]);
                values.put("acessecondserve", scoreData[55]);
                values.put("returnofsecondserve", scoreData[52]);
                values.put("totfirstserves", scoreData[42]);
                values.put("totsecondserves", scoreData[43]);
                values.put("result", Integer.valueOf(scoreData[47]));
                values.put("completedscore", scoreData[48]);
                values.put("errorfvolley", scoreData[151]);
                values.put("errorbvolley", scoreData[147]);

                values.put("breakptsset1",
                        String.valueOf(scoreData[73])+"~"+String.valueOf(scoreData[74])+"~"+String.valueOf(scoreData[155]));
                values.put("squashpar",nonParFlag);
                values.put("squashsetpoints", pointsToWin);

                condition = "pautoid = ? ";
                tableName=" tblinplaymatches ";
                database.tryUpdateRows(" tblinplaymatches ", values, condition, conditionList);

                //update match table;
                if (emailScoreSheet) {
                    condition = " where pautoid = " + conditionList[0] + " and matchno = '" +
                            scoreData[133] + "'";
                    ArrayList files = database.queryByType(17,
                            condition, " tblmatches ", 0);
                    if (files.isEmpty()) {
                        values.put("dateofmatch", dateOfMatch);
                        values.put("pautoid", scoreData[49]);
                        values.put("matches", Integer.parseInt(scoreData[133]));
                        values.put("gametype", Integer.parseInt(scoreData[134]));
                        values.put("matchno", scoreData[133]);
                        // Both team-1 partners go into the match table as teamno "1", each under
                        // its own pautoid.
                        values.put("teamno", "1");

                        tableName = "tblmatches";
                        database.insertRow("tblmatches", values);

                    } else {
                        tableName = "tblmatches";
                        condition = "autoid = ? ";
                        conditionList[0] = String.valueOf(files.get(0));
                        database.tryUpdateRows(tableName, values, condition, conditionList);
                    }
                }
                values.clear();
                // The first team-2 player is keyed by scoreData[78], the same index used for the
                // opponent in singles.
                conditionList[0] = scoreData[78];
                values.put("firstsetstats", scoreData[242]);
                values.put("secondsetstats", scoreData[243]);
                values.put("thirdsetstats", scoreData[244]);
                values.put("fourthsetstats", scoreData[245]);
                values.put("fifthsetstats", scoreData[246]);
                values.put("acesagainst", scoreData[85]);
                values.put("aces", scoreData[61]);
                values.put("unfforehand", scoreData[67]);
                values.put("unfbackhand", scoreData[68]);
                values.put("faults", scoreData[79]);
                values.put("doublefaults", scoreData[80]);
                values.put("winforehand", scoreData[70]);
                values.put("winbackhand", scoreData[69]);
                values.put("returnwinners", scoreData[3]);
                values.put("returnsofserve",scoreData[62]);
                values.put("returnfails", scoreData[3]);
                values.put("winfvolley", scoreData[63]);
                values.put("winbvolley", scoreData[64]);
                values.put("playerserving", playerServing);
                values.put("playerreceiving", playerReceiving);
                values.put("gameset", team2Sets);
                values.put("gamesgame", team2Games);
                values.put("gamescore", team2Score);
                values.put("matchtime", scoreData[136]);
                values.put("errorforehand", scoreData[65]);
                values.put("errorbackhand", scoreData[66]);
                values.put("set1score", scoreData[128]);
                values.put("set2score", scoreData[129]);
                values.put("set3score", scoreData[130]);
                values.put("set4score", scoreData[131]);
                values.put("set5score", scoreData[132]);
                values.put("bestofsets", matchStatus);
                values.put("gamessetsplayed", scoreData[120]);

                values.put("acessecondserve",scoreData[84]);
                values.put("returnofsecondserve", scoreData[81]);
                values.put("totfirstserves", scoreData[71]);
                values.put("totsecondserves", scoreData[72]);
                values.put("teamplayer", scoreData[46]);
                values.put("opponent2", scoreData[104]);
                values.put("opponent3", scoreData[75]);
                values.put("player0",scoreData[16]);
                values.put("errorfvolley", scoreData[152]);
                values.put("errorbvolley", scoreData[148]);
                values.put("breakptsset1",
                        String.valueOf(scoreData[82])+"~"+String.valueOf(scoreData[83])+"~"+String.valueOf(scoreData[156]));
                values.put("squashpar", nonParFlag);
                values.put("squashsetpoints", pointsToWin);
                values.put("result", Integer.valueOf(scoreData[76]));
                values.put("completedscore",scoreData[77]);

                condition = "pautoid = ? ";
                tableName=" tblinplaymatches ";
                database.tryUpdateRows(" tblinplaymatches ", values, condition, conditionList);

                //update match table;
                if (emailScoreSheet) {
                    condition = " where pautoid = " + conditionList[0] + " and matchno = '" +
                            scoreData[133] + "'";
                    ArrayList files = database.queryByType(17,
                            condition, " tblmatches ", 0);
                    if (files.isEmpty()) {
                        values.put("pautoid", scoreData[78]);
                        values.put("dateofmatch", dateOfMatch);
                        values.put("matches", Integer.parseInt(scoreData[133]));
                        values.put("gametype", Integer.parseInt(scoreData[134]));
                        values.put("matchno", scoreData[133]);
                        values.put("teamno", "2");

                        tableName = "tblmatches";
                        database.insertRow("tblmatches", values);

                    } else {
                        tableName = "tblmatches";
                        condition = "autoid = ? ";
                        conditionList[0] = String.valueOf(files.get(0));
                        database.tryUpdateRows(tableName, values, condition, conditionList);
                    }
                }
                values.clear();
                // The second team-2 player is keyed by scoreData[107].
                conditionList[0] = scoreData[107];

                values.put("firstsetstats", scoreData[242]);
                values.put("secondsetstats", scoreData[243]);
                values.put("thirdsetstats", scoreData[244]);
                values.put("fourthsetstats", scoreData[245]);
                values.put("fifthsetstats", scoreData[246]);
                values.put("acesagainst", scoreData[115]);
                values.put("aces", scoreData[91]);
                values.put("unfforehand", scoreData[97]);
                values.put("unfbackhand", scoreData[98]);
                values.put("faults", scoreData[109]);
                values.put("doublefaults", scoreData[110]);
                values.put("winforehand", scoreData[100]);
                values.put("winbackhand", scoreData[99]);
                values.put("returnwinners", scoreData[3]);
                values.put("returnsofserve", scoreData[92]);
                values.put("returnfails", scoreData[3]);
                values.put("winfvolley", scoreData[93]);
                values.put("winbvolley", scoreData[94]);
                values.put("playerserving", playerServing);
                values.put("playerreceiving", playerReceiving);
                values.put("gameset", team2Sets);
                values.put("gamesgame", team2Games);
                values.put("gamescore", team2Score);
                values.put("matchtime", scoreData[136]);
                values.put("errorforehand", scoreData[95]);
                values.put("errorbackhand", scoreData[96]);
                values.put("set1score", scoreData[128]);
                values.put("set2score", scoreData[129]);
                values.put("set3score", scoreData[130]);
                values.put("set4score", scoreData[131]);
                values.put("set5score", scoreData[132]);
                values.put("bestofsets", matchStatus);
                values.put("gamessetsplayed", scoreData[120]);
                values.put("acessecondserve", scoreData[114]);
                values.put("returnofsecondserve", scoreData[111]);
                values.put("totfirstserves", scoreData[102]);
                // totsecondserves reads index 101 and totfirstserves reads index 102. This is the
                // reverse of the order used for the other players, whose first-serve index is the
                // lower one.
                values.put("totsecondserves", scoreData[101]);

                values.put("teamplayer", scoreData[46]);
                values.put("opponent2", scoreData[104]);
                values.put("opponent3", scoreData[75]);
                values.put("player0",scoreData[16]);
                values.put("errorfvolley", scoreData[153]);
                values.put("errorbvolley", scoreData[149]);

                values.put("breakptsset1",
                        String.valueOf(scoreData[86])+"~"+String.valueOf(scoreData[87])+"~"+String.valueOf(scoreData[157]));
                values.put("squashpar", nonParFlag);
                values.put("squashsetpoints", pointsToWin);
                values.put("result", Integer.valueOf(scoreData[105]));
                values.put("completedscore", scoreData[106]);

                condition = "pautoid = ? ";
                tableName=" tblinplaymatches ";
                database.tryUpdateRows(" tblinplaymatches ", values, condition, conditionList);

                //update match table;
                if (emailScoreSheet) {
                    condition = " where pautoid = " + conditionList[0] + " and matchno = '" +
                            scoreData[133] + "'";
                    ArrayList files = database.queryByType(17,
                            condition, " tblmatches ", 0);
                    if (files.isEmpty()) {
                        // Completes the fourth doubles row in the match table with teamno "2".
                        values.put("pautoid", scoreData[107]);
                        values.put("dateofmatch", dateOfMatch);
                        values.put("matches", Integer.parseInt(scoreData[133]));
                        values.put("gametype", Integer.parseInt(scoreData[134]));
                        values.put("matchno", scoreData[133]);
                        values.put("teamno", "2");

                        tableName = "tblmatches";
                        database.insertRow("tblmatches", values);

                    } else {
                        tableName = "tblmatches";
                        condition = "autoid = ? ";
                        conditionList[0] = String.valueOf(files.get(0));
                        database.tryUpdateRows(tableName, values, condition, conditionList);
                    }
                }
            }
        }
        catch (Exception exp) {
            // Any failure, such as a tag missing from the view, a bad number, or a database error,
            // is only logged under "update_db". The caller gets no signal that the save stopped
            // part way through.
            ErrorLogger.logError(exp, database, "update_db", activity);
        }
    }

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
                    this.tennisSetServeReturns();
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
            if (labelStyle.equals("0")) {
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
            this.applyGameStyle(this.matchType);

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

    public final void onScoreButtonClick(View view) {

        StringBuilder obj = messageBuilder;
        AlphaAnimation fadeOut = fadeAnimation;
        String[] data = scoreData;
        int point, team, statIndex;
        String  forcedPointKey, otherPointKey, forced,
                winner;

        String message;
        String[] idParts;
        // The view tag selects the action and ends with the player number, for example "btn_fu_3"
        // for player 3. Any exception from here on is caught and logged at the bottom, so the
        // score is left half-updated rather than the app crashing.
        String identifier = view.getTag().toString();

        try
        {
            if(autoAdvance)
            {
                if(!isPaused)
                {
                    fadeOut.setDuration(50);
                    fadeOut.setStartOffset(20);
                    view.startAnimation(fadeOut);

                    // For gameType 2, the last character of the tag is replaced by lastScoreText.
                    // For example, "btn_ace_1" with lastScoreText "4" becomes "btn_ace_4", so the
                    // click is credited to the player named in lastScoreText rather than the one
                    // on the button. This assumes a single-digit player number.
                    if( gameType == 2)
                        identifier =identifier.substring (0, identifier.length() - 1)+lastScoreText;

                    // keep a copy of the current state so the action can be undone
                    for(int i = 0; i < data.length; i++)
                    {
                        labelNames2[i] = data[i];
                        faultCount = playerReceiving;
                        doubleFaultCount = playerServing;
                        pendingEvent = courtflag;
                    }
                    // Marks that a snapshot exists for the action about to be applied.
                    actionPending = true;
                    idParts = identifier.split("\\_");
                    // The player number is the text after the last underscore; a tag whose last
                    // part is not a number throws here and is handled by the catch block.
                    point = Integer.parseInt(idParts[idParts.length - 1]);
                    // The score array is laid out in per-player blocks. The player names are at
                    // 16, 46, 75 and 104, and each player's counters sit at matching offsets in
                    // blocks starting near 0, 30, 59/60 and 89/90. Players 1 and 2 make up team 1,
                    // and players 3 and 4 make up team 2.
                    switch (identifier) {
                        case "btn_fault_1":
                        case "btn_fault_2":
                        case "btn_fault_3":
                        case "btn_fault_4": {
                            // With gameType 2 the clicked player becomes the server, so fault
                            // statistics go to that player rather than the stored server.
                            if (gameType == 2)
                                playerServing = point;
                            int faultIndex, faultTotalIndex, doubleFaultIndex;
                            // This picks the serving player's fault counter, running fault total
                            // and double-fault counter. The default branch points at index 0 and
                            // an empty name when playerServing is outside 1 to 4.
                            switch (playerServing) {
                                case 1 -> {
                                    winner = data[16];
                                    faultIndex = 1;
                                    faultTotalIndex = 20;
                                    doubleFaultIndex = 21;
                                    // A fault by a team 1 server is passed as score_team1 first;
                                    // team 2 servers pass score_team2 first.
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    faultIndex = 31;
                                    faultTotalIndex = 50;
                                    doubleFaultIndex = 51;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    faultIndex = 60;
                                    faultTotalIndex = 79;
                                    doubleFaultIndex = 80;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    faultIndex = 90;
                                    faultTotalIndex = 109;
                                    doubleFaultIndex = 110;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    faultIndex = 0;
                                    faultTotalIndex = 0;
                                    doubleFaultIndex = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            switch (gameType2) {
                                case "tennispro":
                                case "tennisfree":
                                    // tennis allows a second serve before the point is lost
                                    if (Integer.parseInt(data[faultIndex]) == 0) {
                                        data[faultIndex] = String.valueOf(Integer.parseInt(data[faultIndex]) + 1);
                                        data[faultTotalIndex] = String.valueOf(Integer.parseInt(data[faultTotalIndex]) + 1);
                                        message = "Fault : " + winner;
                                    } else {
                                        recordPoint2(faultIndex, forcedPointKey, otherPointKey, "doublefault", team);
                                        data[doubleFaultIndex] = String.valueOf(Integer.parseInt(data[doubleFaultIndex]) + 1);
                                        message = "Double Fault: " + winner;
                                    }
                                    break;
                                case "badminfree":
                                case "badminpro":
                                case "picklepro":
                                case "picklefree":
                                case "tbltennisfree":
                                case "tbltennispro":
                                case "squashpro":
                                case "squashfree":
                                    // These sports have no second serve, so every fault is counted
                                    // and the point is recorded straight away.
                                    data[faultIndex] = String.valueOf(Integer.parseInt(data[faultIndex]) + 1);
                                    data[faultTotalIndex] = String.valueOf(Integer.parseInt(data[faultTotalIndex]) + 1);
                                    message = "Fault: point loss: " + winner;
                                    recordPoint2(faultIndex, forcedPointKey, otherPointKey, "doublefault", team);
                                    break;
                                // For an unrecognised sport nothing is counted, and the empty
                                // message suppresses the last-operation display.
                                default:
                                    message = "";
                                    break;
                            }
                            break;
                        }
                        case "btn_reset_1":
                            // autoAdvance is already true to reach this point, so the confirmation
                            // is always shown. The reset itself is left to the dialog.
                            if(autoAdvance)
                                showMessage("Delete current match and reset settings ?");
                            // An empty message means the last-operation line is not updated.
                            message = "";
                            break;
                        case "btn_fu_1":
                        case "btn_fu_2":
                        case "btn_fu_3":
                        case "btn_fu_4":
                            // point is reused: it first holds the player number, then the
                            // statistic index handed to recordPoint2.
                            int which=point;
                            switch (which) {
                                case 1 -> {
                                    winner = data[16];
                                    // Forehand unforced errors per player are counted at 167 to
                                    // 170. The value in point is the statistic index in that
                                    // player's block, for example 8 for player 1 and 38 for player
                                    // 2.
                                    data[167] = String.valueOf(Integer.parseInt(data[167]) + 1);
                                    point = 8;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[168] = String.valueOf(Integer.parseInt(data[168]) + 1);
                                    point = 38;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[169] = String.valueOf(Integer.parseInt(data[169]) + 1);
                                    point = 67;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[170] = String.valueOf(Integer.parseInt(data[170]) + 1);
                                    point = 97;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    point = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            identifier="fu";
                            forced = "Forehand Unforced error ";
                            // The error statistic and the point award are recorded before the
                            // message text is built.
                            recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                            forced = forced+winner;
                            message = forced;
                            break;
                        case "btn_bu_1":
                        case "btn_bu_2":
                        case "btn_bu_3":
                        case "btn_bu_4":
                            switch (point) {
                                case 1 -> {
                                    winner = data[16];
                                    // Backhand unforced errors per player are counted at 159 to
                                    // 162.
                                    data[159] = String.valueOf(Integer.parseInt(data[159]) + 1);
                                    point = 9;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[160] = String.valueOf(Integer.parseInt(data[160]) + 1);
                                    point = 39;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[161] = String.valueOf(Integer.parseInt(data[161]) + 1);
                                    point = 68;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[162] = String.valueOf(Integer.parseInt(data[162]) + 1);
                                    point = 98;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    point = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            identifier="bu";
                            forced = "Backhand Unforced error ";
                            recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                            forced = forced+winner;
                            message = forced;
                            break;
                        case "btn_fe_1":
                        case "btn_fe_2":
                        case "btn_fe_3":
                        case "btn_fe_4":
                            switch (point) {
                                case 1 -> {
                                    winner = data[16];
                                    // Forehand forced errors per player are counted at 163 to 166.
                                    data[163] = String.valueOf(Integer.parseInt(data[163]) + 1);
                                    point = 6;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[164] = String.valueOf(Integer.parseInt(data[164]) + 1);
                                    point = 36;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[165] = String.valueOf(Integer.parseInt(data[165]) + 1);
                                    point = 65;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[166] = String.valueOf(Integer.parseInt(data[166]) + 1);
                                    point = 95;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    point = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            identifier="fe";
                            forced = "Forehand Forced error ";
                            recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                            forced = forced+winner;
                            message = forced;
                            break;
                        case "btn_be_1":
                        case "btn_be_2":
                        case "btn_be_3":
                        case "btn_be_4":
                            switch (point) {
                                case 1 -> {
                                    winner = data[16];
                                    // Backhand forced errors per player are counted at 171 to 174.
                                    data[171] = String.valueOf(Integer.parseInt(data[171]) + 1);
                                    point = 7;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[172] = String.valueOf(Integer.parseInt(data[172]) + 1);
                                    point = 37;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[173] = String.valueOf(Integer.parseInt(data[173]) + 1);
                                    point = 66;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[174] = String.valueOf(Integer.parseInt(data[174]) + 1);
                                    point = 96;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    point = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            identifier="be";
                            forced = "Backhand Forced error ";
                            recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                            forced = forced+winner;
                            message = forced;
                            break;
                        case "btn_bv_1":
                        case "btn_bv_2":
                        case "btn_bv_3":
                        case "btn_bv_4":
                            switch (point) {
                                case 1 -> {
                                    winner = data[16];
                                    // Backhand volley winners are counted at 186 to 189. Unlike
                                    // the error cases, team 1 players pass score_team2 first here.
                                    data[186] = String.valueOf(Integer.parseInt(data[186]) + 1);
                                    point = 5;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[187] = String.valueOf(Integer.parseInt(data[187]) + 1);
                                    point = 35;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[188] = String.valueOf(Integer.parseInt(data[188]) + 1);
                                    point = 64;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[189] = String.valueOf(Integer.parseInt(data[189]) + 1);
                                    point = 94;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    point = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            identifier="bv";
                            forced = "Backhand Volley Winner ";
                            recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                            forced = forced+winner;
                            message = forced;
                            break;
                        case "btn_fv_1":
                        case "btn_fv_2":
                        case "btn_fv_3":
                        case "btn_fv_4":
                            switch (point) {
                                case 1 -> {
                                    winner = data[16];
                                    // Forehand volley winners are counted at 190 to 193, with the
                                    // same key order as the backhand volley case.
                                    data[190] = String.valueOf(Integer.parseInt(data[190]) + 1);
                                    point = 4;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[191] = String.valueOf(Integer.parseInt(data[191]) + 1);
                                    point = 34;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[192] = String.valueOf(Integer.parseInt(data[192]) + 1);
                                    point = 63;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[193] = String.valueOf(Integer.parseInt(data[193]) + 1);
                                    point = 93;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    point = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            identifier="fv";
                            forced = "Forehand Volley Winner ";
                            recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                            forced = forced+winner;
                            message = forced;
                            break;
                        case "btn_bw_1":
                        case "btn_bw_2":
                        case "btn_bw_3":
                        case "btn_bw_4":
                            switch (point) {
                                case 1 -> {
                                    winner = data[16];
                                    // Backhand winners are counted at 194 to 197.
                                    data[194] = String.valueOf(Integer.parseInt(data[194]) + 1);
                                    point = 10;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[195] = String.valueOf(Integer.parseInt(data[195]) + 1);
                                    point = 40;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[196] = String.valueOf(Integer.parseInt(data[196]) + 1);
                                    point = 69;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[197] = String.valueOf(Integer.parseInt(data[197]) + 1);
                                    point = 99;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    point = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            identifier="bw";
                            forced = "Backhand Winner ";
                            recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                            forced = forced+winner;
                            message = forced;
                            break;
                        case "btn_fw_1":
                        case "btn_fw_2":
                        case "btn_fw_3":
                        case "btn_fw_4":
                            switch (point) {
                                case 1 -> {
                                    winner = data[16];
                                    // Forehand winners are counted at 198 to 201.
                                    data[198] = String.valueOf(Integer.parseInt(data[198]) + 1);
                                    point = 11;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[199] = String.valueOf(Integer.parseInt(data[199]) + 1);
                                    point = 41;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[200] = String.valueOf(Integer.parseInt(data[200]) + 1);
                                    point = 70;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[201] = String.valueOf(Integer.parseInt(data[201]) + 1);
                                    point = 100;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    point = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            identifier="fw";
                            forced = "Forehand Winner ";
                            recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                            forced = forced+winner;
                            message = forced;
                            break;
                        case "btn_point_1":
                        case "btn_point_2":
                        case "btn_point_3":
                        case "btn_point_4":
                            switch (point) {
                                case 1 -> {
                                    winner = data[16];
                                    // A plain winner updates the same counters and statistic
                                    // indices as a forehand winner, and is recorded under the "fw"
                                    // identifier.
                                    data[198] = String.valueOf(Integer.parseInt(data[198]) + 1);
                                    point = 11;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[199] = String.valueOf(Integer.parseInt(data[199]) + 1);
                                    point = 41;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[200] = String.valueOf(Integer.parseInt(data[200]) + 1);
                                    point = 70;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[201] = String.valueOf(Integer.parseInt(data[201]) + 1);
                                    point = 100;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    point = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            identifier="fw";
                            forced = "Winner ";
                            recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                            forced = forced+winner;
                            message = forced;
                            break;
                        case "btn_ace_1":
                        case "btn_ace_2":
                        case "btn_ace_3":
                        case "btn_ace_4": {
                            // As with faults, gameType 2 makes the clicked player the server
                            // before the ace is attributed.
                            if (gameType == 2)
                                playerServing = point;
                            int firstServeAceIndex, secondServeAceIndex, serveFaultIndex;
                            switch (playerServing) {
                                case 1 -> {
                                    winner = data[16];
                                    firstServeAceIndex = 2;
                                    secondServeAceIndex = 25;
                                    serveFaultIndex = 1;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    firstServeAceIndex = 32;
                                    secondServeAceIndex = 55;
                                    serveFaultIndex = 31;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    firstServeAceIndex = 61;
                                    secondServeAceIndex = 84;
                                    serveFaultIndex = 60;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    firstServeAceIndex = 91;
                                    secondServeAceIndex = 114;
                                    serveFaultIndex = 90;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    firstServeAceIndex = 0;
                                    secondServeAceIndex = 0;
                                    serveFaultIndex = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            // Serve-by-serve ace statistics are kept only when gameType is not 2.
                            if (gameType != 2) {
                                // a pending first-serve fault means the ace came on the second serve
                                switch (playerReceiving) {
                                    case 1 -> {
                                        // The server's fault counter holds "1" after one fault, so
                                        // the ace came on the second serve. The comparison is on
                                        // the string, so any other value counts as a first serve.
                                        if (data[serveFaultIndex].equals("1")) {
                                            data[27] = String.valueOf(Integer.parseInt(data[27]) + 1);
                                            data[secondServeAceIndex] = String.valueOf(Integer.parseInt(data[secondServeAceIndex]) + 1);
                                        } else {
                                            data[26] = String.valueOf(Integer.parseInt(data[26]) + 1);
                                            data[firstServeAceIndex] = String.valueOf(Integer.parseInt(data[firstServeAceIndex]) + 1);
                                        }
                                    }
                                    case 2 -> {
                                        if (data[serveFaultIndex].equals("1")) {
                                            data[57] = String.valueOf(Integer.parseInt(data[57]) + 1);
                                            data[secondServeAceIndex] = String.valueOf(Integer.parseInt(data[secondServeAceIndex]) + 1);
                                        } else {
                                            data[56] = String.valueOf(Integer.parseInt(data[56]) + 1);
                                            data[firstServeAceIndex] = String.valueOf(Integer.parseInt(data[firstServeAceIndex]) + 1);
                                        }
                                    }
                                    case 3 -> {
                                        if (data[serveFaultIndex].equals("1")) {
                                            data[86] = String.valueOf(Integer.parseInt(data[86]) + 1);
                                            data[secondServeAceIndex] = String.valueOf(Integer.parseInt(data[secondServeAceIndex]) + 1);
                                        } else {
                                            data[85] = String.valueOf(Integer.parseInt(data[85]) + 1);
                                            data[firstServeAceIndex] = String.valueOf(Integer.parseInt(data[firstServeAceIndex]) + 1);
                                        }
                                    }
                                    case 4 -> {
                                        if (data[serveFaultIndex].equals("1")) {
                                            data[116] = String.valueOf(Integer.parseInt(data[116]) + 1);
                                            data[secondServeAceIndex] = String.valueOf(Integer.parseInt(data[secondServeAceIndex]) + 1);
                                        } else {
                                            data[115] = String.valueOf(Integer.parseInt(data[115]) + 1);
                                            data[firstServeAceIndex] = String.valueOf(Integer.parseInt(data[firstServeAceIndex]) + 1);
                                        }
                                    }
                                }
                            }
                            // The first-serve ace index is passed to recordPoint2 even when the
                            // ace was counted as a second-serve ace above.
                            recordPoint2(firstServeAceIndex, forcedPointKey, otherPointKey, "ace", team);
                            forced = "Service Ace ";
                            forced=forced+winner;
                            message=forced;
                            break;
                        }
                        case "btn_fve_1":
                        case "btn_fve_2":
                        case "btn_fve_3":
                        case "btn_fve_4":
                            switch (point) {
                                case 1 -> {
                                    winner = data[16];
                                    // Let/volley-error counts per player are kept at 182 to 185.
                                    // statIndex points at 150 to 153 for the sport-specific
                                    // handling below.
                                    data[182] = String.valueOf(Integer.parseInt(data[182]) + 1);
                                    statIndex = 150;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[183] = String.valueOf(Integer.parseInt(data[183]) + 1);
                                    statIndex = 151;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[184] = String.valueOf(Integer.parseInt(data[184]) + 1);
                                    statIndex = 152;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[185] = String.valueOf(Integer.parseInt(data[185]) + 1);
                                    statIndex = 153;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    statIndex = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            // This is the default text; the sport cases below overwrite or clear
                            // it.
                            message = "Let serve,Serve again";
                            switch (gameType2) {
                                case "tennispro":
                                case "tennisfree":
                                    // In tennis this button records a forehand volley error and
                                    // awards the point through recordPoint2.
                                    recordPoint2(statIndex, forcedPointKey, otherPointKey, "fve", team);
                                    message = "Forehand Volley error " + winner;
                                    break;
                                case "tbltennisfree":
                                case "tbltennispro":
                                case "picklepro":
                                case "picklefree":
                                    // a let is only counted for the serving player
                                    if (point == playerServing)
                                        data[statIndex] = String.valueOf(Integer.parseInt(data[statIndex]) + 1);
                                    else
                                        message = "";
                                    break;
                                case "squashpro":
                                case "squashfree":
                                    // In squash the let is treated as a player fault and the point
                                    // is recorded.
                                    recordPoint2(statIndex, forcedPointKey, otherPointKey, "fve", team);
                                    message = "Player Fault(Let) " + winner;
                                    break;
                                default:
                                    message = "";
                                    break;
                            }
                            break;
                        case "btn_bve_1":
                        case "btn_bve_2":
                        case "btn_bve_3":
                        case "btn_bve_4":
                            // In pickleball this button acts as a let, like the fve case. Every
                            // other sport records a backhand volley error.
                            if (!gameType2.equals("picklepro") && !gameType2.equals("picklefree")) {
                                switch (point) {
                                    case 1 -> {
                                        winner = data[16];
                                        // Backhand volley errors are counted at 178 to 181, with
                                        // statistic indices 146 to 149.
                                        data[178] = String.valueOf(Integer.parseInt(data[178]) + 1);
                                        point = 146;
                                        forcedPointKey = "score_team1";
                                        otherPointKey = "score_team2";
                                        team = 1;
                                    }
                                    case 2 -> {
                                        winner = data[46];
                                        data[179] = String.valueOf(Integer.parseInt(data[179]) + 1);
                                        point = 147;
                                        forcedPointKey = "score_team1";
                                        otherPointKey = "score_team2";
                                        team = 1;
                                    }
                                    case 3 -> {
                                        winner = data[75];
                                        data[180] = String.valueOf(Integer.parseInt(data[180]) + 1);
                                        point = 148;
                                        forcedPointKey = "score_team2";
                                        otherPointKey = "score_team1";
                                        team = 2;
                                    }
                                    case 4 -> {
                                        winner = data[104];
                                        data[181] = String.valueOf(Integer.parseInt(data[181]) + 1);
                                        point = 149;
                                        forcedPointKey = "score_team2";
                                        otherPointKey = "score_team1";
                                        team = 2;
                                    }
                                    default -> {
                                        winner = "";
                                        point = 0;
                                        forcedPointKey = "score_team1";
                                        otherPointKey = "score_team2";
                                        team = 1;
                                    }
                                }
                                identifier="bve";
                                forced = "Backhand Volley error ";
                                recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                                forced = forced+winner;
                                message = forced;
                            } else {
                                switch (point) {
                                    case 1 -> {
                                        // The counters at 182 to 185 are raised even when the let
                                        // is not counted for the server below.
                                        data[182] = String.valueOf(Integer.parseInt(data[182]) + 1);
                                        statIndex = 150;
                                    }
                                    case 2 -> {
                                        data[183] = String.valueOf(Integer.parseInt(data[183]) + 1);
                                        statIndex = 151;
                                    }
                                    case 3 -> {
                                        data[184] = String.valueOf(Integer.parseInt(data[184]) + 1);
                                        statIndex = 152;
                                    }
                                    case 4 -> {
                                        data[185] = String.valueOf(Integer.parseInt(data[185]) + 1);
                                        statIndex = 153;
                                    }
                                    default -> statIndex = 0;
                                }
                                // As with fve in pickleball, only the serving player's button adds
                                // to the let count at statIndex.
                                if (point == playerServing) {
                                    data[statIndex] = String.valueOf(Integer.parseInt(data[statIndex]) + 1);
                                    message = "Let serve,Serve again";
                                } else {
                                    message = "";
                                }
                            }
                            break;
                        case "btn_serve_1_off":
                        case "btn_serve_2_off":
                        case "btn_serve_3_off":
                        case "btn_serve_4_off":
                            // The serve counter is raised for whoever is serving, regardless of
                            // which player's button was pressed. A server outside 1 to 4 changes
                            // nothing.
                            if (playerServing.equals(1)) data[0]=String.valueOf(Integer.parseInt(data[0])+1);
                            else if (playerServing.equals(2)) data[30]=String.valueOf(Integer.parseInt(data[30])+1);
                            else if (playerServing.equals(3)) data[59]=String.valueOf(Integer.parseInt(data[59])+1);
                            else if (playerServing.equals(4)) data[89]=String.valueOf(Integer.parseInt(data[89])+1);
                            forced = "Service Let";
                            message = forced;
                            break;
                        case "btn_return_1_off":
                        case "btn_return_2_off":
                        case "btn_return_3_off":
                        case "btn_return_4_off": {
                            int firstServeReturnIndex, secondServeReturnIndex;
                            // The clicked player is the returner. These are that player's return
                            // counters for first and second serves.
                            switch (point) {
                                case 1 -> {
                                    firstServeReturnIndex = 3;
                                    secondServeReturnIndex = 22;
                                }
                                case 2 -> {
                                    firstServeReturnIndex = 33;
                                    secondServeReturnIndex = 52;
                                }
                                case 3 -> {
                                    firstServeReturnIndex = 62;
                                    secondServeReturnIndex = 81;
                                }
                                case 4 -> {
                                    firstServeReturnIndex = 92;
                                    secondServeReturnIndex = 111;
                                }
                                default -> {
                                    firstServeReturnIndex = 0;
                                    secondServeReturnIndex = 0;
                                }
                            }
                            // The server's running fault total (20, 50, 79 or 109) reading "1"
                            // means the return came off a second serve. Anything else is treated
                            // as a first-serve return.
                            if (playerServing.equals(1))
                            {
                                if(data[20].equals( "1"))
                                {
                                    // The server-side counters are 23/24, 53/54, 82/83 and
                                    // 112/113, with the second of each pair used for second-serve
                                    // returns.
                                    data[24]= String.valueOf(Integer.parseInt(data[24]) + 1);
                                    data[secondServeReturnIndex]= String.valueOf(Integer.parseInt(data[secondServeReturnIndex]) + 1);
                                }
                                else
                                {
                                    data[23]= String.valueOf(Integer.parseInt(data[23]) + 1);
                                    data[firstServeReturnIndex]= String.valueOf(Integer.parseInt(data[firstServeReturnIndex]) + 1);
                                }
                            }
                            else if (playerServing.equals(2)) {
                                if(data[50].equals( "1"))
                                {
                                    data[54]= String.valueOf(Integer.parseInt(data[54]) + 1);
                                    data[secondServeReturnIndex]= String.valueOf(Integer.parseInt(data[secondServeReturnIndex]) + 1);
                                }
                                else
                                {
                                    data[53]= String.valueOf(Integer.parseInt(data[53]) + 1);
                                    data[firstServeReturnIndex]= String.valueOf(Integer.parseInt(data[firstServeReturnIndex]) + 1);
                                }
                            }
                            else if (playerServing.equals(3)) {
                                if(data[79].equals( "1"))
                                {
                                    data[83]= String.valueOf(Integer.parseInt(data[83]) + 1);
                                    data[secondServeReturnIndex]= String.valueOf(Integer.parseInt(data[secondServeReturnIndex]) + 1);
                                }
                                else
                                {
                                    data[82]= String.valueOf(Integer.parseInt(data[82]) + 1);
                                    data[firstServeReturnIndex]= String.valueOf(Integer.parseInt(data[firstServeReturnIndex]) + 1);
                                }
                            }
                            else if (playerServing.equals(4))
                            {
                                if(data[109].equals( "1"))
                                {
                                    data[113]= String.valueOf(Integer.parseInt(data[113]) + 1);
                                    data[secondServeReturnIndex]= String.valueOf(Integer.parseInt(data[secondServeReturnIndex]) + 1);
                                }
                                else
                                {
                                    data[112]= String.valueOf(Integer.parseInt(data[112]) + 1);
                                    data[firstServeReturnIndex]= String.valueOf(Integer.parseInt(data[firstServeReturnIndex]) + 1);
                                }
                            }
                            forced = "Return of serve";
                            message = forced;
                            break;
                        }
                        default:
                            message = "";
                            break;
                    }
                    // Only non-empty messages update the last-operation line. The score is still
                    // saved below either way.
                    if(!message.equals("")&&autoAdvance)
                    {
                        // The view is looked up once and then kept in lastOpView.
                        if(lastOpView==null)
                            lastOpView=scrollView.findViewById(com.telmerex.www.tbltennisfree.R.id.last_op);
                        String lowerMessage = message.toLowerCase(Locale.US);

                        // The check is case-insensitive with a fixed locale. Any message
                        // containing "error" or "fault" is shown in red, including "Double Fault",
                        // and all others in green.
                        if (lowerMessage.contains("error") || lowerMessage.contains("fault"))
                        {
                            lastOpView.setTextColor(Color.RED);
                        }
                        else
                        {
                            lastOpView.setTextColor(Color.GREEN);
                        }

                        // The shared builder is cleared before reuse so earlier messages do not
                        // accumulate.
                        obj.setLength(0);
                        setLastOp(obj.append(" ").append(message).toString());
                    }
                    // Saving happens after every handled click, including ones that changed only
                    // the snapshot.
                    saveScore();

                }
            }
        }
        catch (Exception e)
        {
            // All failures, such as a non-numeric counter, a non-numeric player suffix or an
            // out-of-range index, end here and are logged under "btn_option".
            ErrorLogger.log(e,database,"btn_option",activity);
        }
    }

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
        super.onConfigurationChanged(newConfig);
       try {
           resizeScoreViews(true);
       }
       catch(Exception ex){}
    }

    // gameStyle 1 shows only the basic point tables; 0 and 2 show the detailed ones.
    // matchType 0 sets up singles, 1 sets up doubles.
    public final void applyGameStyle(int matchType) {
        String appVariant = gameType2;
        HostActivity hostActivity = activity;
        int gameStyle = gameType;
        try {
            int style = gameStyle;
            if (style != 0) {
                if (style == 1) {
                    table = (TableLayout) scrollView.findViewById(R.id.tbl_players12);
                    table.setVisibility(View.GONE);
                    table = (TableLayout) scrollView.findViewById(R.id.tbl_players34);
                    table.setVisibility(View.GONE);
                    table = (TableLayout) scrollView.findViewById(R.id.tbl_points_1_basic);
                    table.setVisibility(View.VISIBLE);
                    table = (TableLayout) scrollView.findViewById(R.id.tbl_points_2_basic);
                    table.setVisibility(View.VISIBLE);
                    table = (TableLayout) scrollView.findViewById(R.id.tbl_points_1);
                    table.setVisibility(View.GONE);
                    table = (TableLayout) scrollView.findViewById(R.id.tbl_points_t2);
                    table.setVisibility(View.GONE);
                    // Only the tennis variants, and any unlisted variant, keep the games and sets
                    // counters visible in basic style.
                    boolean showGames;
                    switch (appVariant) {
                        case "badminfree":
                        case "badminpro":
                        case "picklepro":
                        case "picklefree":
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "squashpro":
                        case "squashfree":
                            showGames = false;
                            break;
                        default:
                            showGames = true;
                            break;
                    }
                    // The string "textv" selects text views by name. The same helper takes "btn"
                    // for buttons elsewhere.
                    TennisDbHelper.setTaggedVisibilityByType("game_team1", scrollView, showGames, "textv");
                    TennisDbHelper.setTaggedVisibilityByType("game_team2", scrollView, showGames, "textv");
                    TennisDbHelper.setTaggedVisibilityByType("set_team1", scrollView, showGames, "textv");
                    TennisDbHelper.setTaggedVisibilityByType("set_team2", scrollView, showGames, "textv");
                    TennisDbHelper.setTaggedVisibilityByType("set_sets", scrollView, showGames, "textv");
                    TennisDbHelper.setTaggedVisibilityByType("game_games", scrollView, showGames, "textv");
                    return;
                }
                if (style != 2) {
                    return;
                }
            }
            table = (TableLayout) scrollView.findViewById(R.id.tbl_points_1_basic);
            table.setVisibility(View.GONE);
            table = (TableLayout) scrollView.findViewById(R.id.tbl_points_2_basic);
            table.setVisibility(View.GONE);
            // gameStyle 0 shows the players 1 and 2 table and its points table; gameStyle 2 hides
            // both. The players 3 and 4 tables are shown for both styles.
            if (gameStyle == 0) {
                table = (TableLayout) scrollView.findViewById(R.id.tbl_players12);
                table.setVisibility(View.VISIBLE);
                table = (TableLayout) scrollView.findViewById(R.id.tbl_points_1);
                table.setVisibility(View.VISIBLE);
            } else {
                table = (TableLayout) scrollView.findViewById(R.id.tbl_players12);
                table.setVisibility(View.GONE);
                table = (TableLayout) scrollView.findViewById(R.id.tbl_points_1);
                table.setVisibility(View.GONE);
            }
            table = (TableLayout) scrollView.findViewById(R.id.tbl_players34);
            table.setVisibility(View.VISIBLE);
            table = (TableLayout) scrollView.findViewById(R.id.tbl_points_t2);
            table.setVisibility(View.VISIBLE);
            // btn_fve_3 is made visible here on every rebuild. The singles-style paths further
            // down hide it again, so the order matters.
            button = scrollView.findViewById(R.id.btn_fve_3);
            button.setVisibility(View.VISIBLE);
            // The board is reset before the button faces and adapters are rebuilt. The new layout
            // therefore starts from a cleared score.
            updateServeButtons();
            // The adapters are null before the first layout is built, so this is skipped on the
            // first call. On later calls the old adapters are detached and reset before new ones
            // replace them. This keeps stale rows from the previous match type out of the lists.
            if (team1Adapter != null) {
                team1List.removeAllViewsInLayout();
                team1List.setAdapter(null);
                team1Adapter.clear();
                team2List.removeAllViewsInLayout();
                team2List.setAdapter(null);
                team2Adapter.clear();
            }
            // labelStyle "0" uses icon drawables, otherwise plain boxes with text labels
            switch (appVariant) {
                case "squashpro":
                case "squashfree":
                    button = scrollView.findViewById(R.id.btn_fve_1);
                    button.setBackgroundResource(R.drawable.sqinterfere);
                    button.setText("");
                    button = scrollView.findViewById(R.id.btn_fve_2);
                    button.setBackgroundResource(R.drawable.sqinterfere);
                    button.setText("");
                    button = scrollView.findViewById(R.id.btn_fve_3);
                    button.setBackgroundResource(R.drawable.sqinterfere);
                    button.setText("");
                    button = scrollView.findViewById(R.id.btn_fve_4);
                    button.setBackgroundResource(R.drawable.sqinterfere);
                    button.setText("");
                    break;
                case "tbltennisfree":
                case "tbltennispro":
                    // With gameStyle 2, table tennis leaves the button faces as they were. Squash
                    // always gets the interference icon, whatever the style.
                    if (gameStyle != 2) {
                        button = scrollView.findViewById(R.id.btn_fve_1);
                        button.setBackgroundResource(R.drawable.box_play1);
                        button.setText("R");
                        button = scrollView.findViewById(R.id.btn_fve_2);
                        button.setBackgroundResource(R.drawable.box_play2);
                        button.setText("L");
                        button = scrollView.findViewById(R.id.btn_fve_3);
                        button.setBackgroundResource(R.drawable.box_play3);
                        button.setText("L");
                        button = scrollView.findViewById(R.id.btn_fve_4);
                        button.setBackgroundResource(R.drawable.box_play4);
                        button.setText("R");
                    }
                    break;
                case "picklepro":
                case "picklefree":
                    if (gameStyle != 2) {
                        button = scrollView.findViewById(R.id.btn_fve_1);
                        button.setBackgroundResource(R.drawable.box_play1);
                        button.setText("R");
                        button = scrollView.findViewById(R.id.btn_fve_2);
                        button.setBackgroundResource(R.drawable.box_play2);
                        button.setText("L");
                        button = scrollView.findViewById(R.id.btn_fve_3);
                        button.setBackgroundResource(R.drawable.box_play3);
                        // The third player's side label follows thirdPlayerSide: 0 gives "R", any
                        // other value gives "L". Players 1, 2 and 4 are fixed at R, L and R.
                        if (thirdPlayerSide == 0) {
                            button.setText("R");
                        } else {
                            button.setText("L");
                        }
                        button = scrollView.findViewById(R.id.btn_fve_4);
                        button.setBackgroundResource(R.drawable.box_play4);
                        button.setText("R");
                        // labelStyle must be non-null here, since equals is called on it. Only the
                        // exact string "0" selects the icon set.
                        if (labelStyle.equals("0")) {
                            button = scrollView.findViewById(R.id.btn_bve_1);
                            button.setBackgroundResource(R.drawable.servicelet);
                            button.setText("");
                            button = scrollView.findViewById(R.id.btn_bve_2);
                            button.setBackgroundResource(R.drawable.servicelet);
                            button.setText("");
                            button = scrollView.findViewById(R.id.btn_bve_4);
                            button.setBackgroundResource(R.drawable.servicelet);
                            button.setText("");
                        } else {
                            button = scrollView.findViewById(R.id.btn_bve_1);
                            button.setBackgroundResource(R.drawable.box_play1);
                            button.setText("LET");
                            button = scrollView.findViewById(R.id.btn_bve_2);
                            button.setBackgroundResource(R.drawable.box_play2);
                            button.setText("LET");
                            button = scrollView.findViewById(R.id.btn_bve_4);
                            button.setBackgroundResource(R.drawable.box_play4);
                            button.setText("LET");
                        }
                    } else {
                        button = scrollView.findViewById(R.id.btn_fve_3);
                        button.setVisibility(View.GONE);
                        button = scrollView.findViewById(R.id.btn_fve_4);
                        button.setVisibility(View.GONE);
                        button = scrollView.findViewById(R.id.btn_bve_4);
                        button.setVisibility(View.GONE);
                        button = scrollView.findViewById(R.id.btn_faultt2);
                        button.setVisibility(View.GONE);
                        button = scrollView.findViewById(R.id.btn_acet2);
                        button.setVisibility(View.GONE);
                    }
                    // btn_bve_3 is handled outside the gameStyle check, so pickleball always gets
                    // a let button for player 3.
                    if (labelStyle.equals("0")) {
                        button = scrollView.findViewById(R.id.btn_bve_3);
                        button.setBackgroundResource(R.drawable.servicelet);
                        button.setText("");
                        break;
                    }
                    button = scrollView.findViewById(R.id.btn_bve_3);
                    button.setBackgroundResource(R.drawable.box_play3);
                    button.setText("LET");
                    break;
                case "tennispro":
                case "tennisfree":
                    // Tennis labels each player's volley buttons with per-player icons for label
                    // style "0". Any other style uses coloured boxes with "FVE" and "BVE" text.
                    if (labelStyle.equals("0")) {
                        button = scrollView.findViewById(R.id.btn_fve_1);
                        button.setBackgroundResource(R.drawable.player1_fve);
                        button.setText("");
                        button = scrollView.findViewById(R.id.btn_fve_2);
                        button.setBackgroundResource(R.drawable.player2_fve);
                        button.setText("");
                        button = scrollView.findViewById(R.id.btn_fve_3);
                        button.setBackgroundResource(R.drawable.player3_fve);
                        button.setText("");
                        button = scrollView.findViewById(R.id.btn_fve_4);
                        button.setBackgroundResource(R.drawable.player4_fve);
                        button.setText("");
                        button = scrollView.findViewById(R.id.btn_bve_1);
                        button.setBackgroundResource(R.drawable.player1_bve);
                        button.setText("");
                        button = scrollView.findViewById(R.id.btn_bve_2);
                        button.setBackgroundResource(R.drawable.player2_bve);
                        button.setText("");
                        button = scrollView.findViewById(R.id.btn_bve_3);
                        button.setBackgroundResource(R.drawable.player3_bve);
                        button.setText("");
                        button = scrollView.findViewById(R.id.btn_bve_4);
                        button.setBackgroundResource(R.drawable.player4_bve);
                        button.setText("");
                        break;
                    }
                    button = scrollView.findViewById(R.id.btn_fve_1);
                    button.setBackgroundResource(R.drawable.box_play1);
                    button.setText("FVE");
                    button = scrollView.findViewById(R.id.btn_fve_2);
                    button.setBackgroundResource(R.drawable.box_play2);
                    button.setText("FVE");
                    button = scrollView.findViewById(R.id.btn_fve_3);
                    button.setBackgroundResource(R.drawable.box_play3);
                    button.setText("FVE");
                    button = scrollView.findViewById(R.id.btn_fve_4);
                    button.setBackgroundResource(R.drawable.box_play4);
                    button.setText("FVE");
                    button = scrollView.findViewById(R.id.btn_bve_1);
                    button.setBackgroundResource(R.drawable.box_play1);
                    button.setText("BVE");
                    button = scrollView.findViewById(R.id.btn_bve_2);
                    button.setBackgroundResource(R.drawable.box_play2);
                    button.setText("BVE");
                    button = scrollView.findViewById(R.id.btn_bve_3);
                    button.setBackgroundResource(R.drawable.box_play3);
                    button.setText("BVE");
                    button = scrollView.findViewById(R.id.btn_bve_4);
                    button.setBackgroundResource(R.drawable.box_play4);
                    button.setText("BVE");
                    break;
                case "badminfree":
                case "badminpro":
                    // Badminton has no back-volley faces to set. Its back-volley buttons are
                    // hidden by the match-type switch below.
                    if (gameStyle != 2) {
                        button = scrollView.findViewById(R.id.btn_fve_1);
                        button.setBackgroundResource(R.drawable.box_play1);
                        button.setText("R");
                        button = scrollView.findViewById(R.id.btn_fve_2);
                        button.setBackgroundResource(R.drawable.box_play2);
                        button.setText("L");
                        button = scrollView.findViewById(R.id.btn_fve_3);
                        button.setBackgroundResource(R.drawable.box_play3);
                        if (thirdPlayerSide == 0) {
                            button.setText("R");
                        } else {
                            button.setText("L");
                        }
                        button = scrollView.findViewById(R.id.btn_fve_4);
                        button.setBackgroundResource(R.drawable.box_play4);
                        button.setText("R");
                    }
                    break;
                default:
                    break;
            }
            // All eight volley buttons are re-enabled first. The match-type branch then turns off
            // the ones a given sport or player count does not use, so this must run before it.
            TennisDbHelper.setTaggedVisibility("btn_fv_1", scrollView, true);
            TennisDbHelper.setTaggedVisibility("btn_bv_1", scrollView, true);
            TennisDbHelper.setTaggedVisibility("btn_fv_2", scrollView, true);
            TennisDbHelper.setTaggedVisibility("btn_bv_2", scrollView, true);
            TennisDbHelper.setTaggedVisibility("btn_fv_3", scrollView, true);
            TennisDbHelper.setTaggedVisibility("btn_bv_3", scrollView, true);
            TennisDbHelper.setTaggedVisibility("btn_fv_4", scrollView, true);
            TennisDbHelper.setTaggedVisibility("btn_bv_4", scrollView, true);
            // matchType 1 is doubles and enables players 2 and 4. matchType 0 is singles and
            // disables them.
            if (matchType != 0) {
                if (matchType == 1) {
                    // 16 slots over an 8-column grid gives two rows of eight buttons per team in
                    // doubles. The singles path uses 8 slots over 4 columns, which is also two
                    // rows.
                    String[] slots = new String[16];
                    TennisDbHelper.setTaggedVisibility("btn_fault_2", scrollView, true);
                    TennisDbHelper.setTaggedVisibility("btn_ace_2", scrollView, true);
                    TennisDbHelper.setTaggedVisibility("btn_fve_2", scrollView, true);
                    TennisDbHelper.setTaggedVisibility("btn_bve_2", scrollView, true);
                    TennisDbHelper.setTaggedVisibility("btn_fault_4", scrollView, true);
                    TennisDbHelper.setTaggedVisibility("btn_ace_4", scrollView, true);
                    TennisDbHelper.setTaggedVisibility("btn_fve_4", scrollView, true);
                    TennisDbHelper.setTaggedVisibility("btn_bve_4", scrollView, true);
                    TennisDbHelper.setTaggedVisibilityByType("btn_set_serve_2", scrollView, true, "btn");
                    TennisDbHelper.setTaggedVisibilityByType("btn_set_serve_4", scrollView, true, "btn");
                    // In doubles, table tennis, badminton and squash hide every back-volley button
                    // and the games/sets counters. Pickleball hides only the counters. Tennis
                    // shows both.
                    switch (appVariant) {
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "badminfree":
                        case "badminpro":
                        case "squashpro":
                        case "squashfree":
                            TennisDbHelper.setTaggedVisibility("btn_bve_1", scrollView, false);
                            TennisDbHelper.setTaggedVisibility("btn_bve_3", scrollView, false);
                            TennisDbHelper.setTaggedVisibility("btn_bve_2", scrollView, false);
                            TennisDbHelper.setTaggedVisibility("btn_bve_4", scrollView, false);
                            TennisDbHelper.setTaggedVisibilityByType("game_team1", scrollView, false, "textv");
                            TennisDbHelper.setTaggedVisibilityByType("game_team2", scrollView, false, "textv");
                            TennisDbHelper.setTaggedVisibilityByType("set_team1", scrollView, false, "textv");
                            TennisDbHelper.setTaggedVisibilityByType("set_team2", scrollView, false, "textv");
                            TennisDbHelper.setTaggedVisibilityByType("set_sets", scrollView, false, "textv");
                            TennisDbHelper.setTaggedVisibilityByType("game_games", scrollView, false, "textv");
                            break;
                        case "picklepro":
                        case "picklefree":
                            TennisDbHelper.setTaggedVisibilityByType("btn_bve_2", scrollView, true, "btn");
                            TennisDbHelper.setTaggedVisibilityByType("btn_bve_4", scrollView, true, "btn");
                            TennisDbHelper.setTaggedVisibilityByType("btn_bve_1", scrollView, true, "btn");
                            TennisDbHelper.setTaggedVisibilityByType("btn_bve_3", scrollView, true, "btn");
                            TennisDbHelper.setTaggedVisibilityByType("game_team1", scrollView, false, "textv");
                            TennisDbHelper.setTaggedVisibilityByType("game_team2", scrollView, false, "textv");
                            TennisDbHelper.setTaggedVisibilityByType("set_team1", scrollView, false, "textv");
                            TennisDbHelper.setTaggedVisibilityByType("set_team2", scrollView, false, "textv");
                            TennisDbHelper.setTaggedVisibilityByType("set_sets", scrollView, false, "textv");
                            TennisDbHelper.setTaggedVisibilityByType("game_games", scrollView, false, "textv");
                            break;
                        case "tennispro":
                        case "tennisfree":
                            TennisDbHelper.setTaggedVisibilityByType("btn_bve_2", scrollView, true, "btn");
                            TennisDbHelper.setTaggedVisibilityByType("btn_bve_4", scrollView, true, "btn");
                            TennisDbHelper.setTaggedVisibilityByType("btn_bve_1", scrollView, true, "btn");
                            TennisDbHelper.setTaggedVisibilityByType("btn_bve_3", scrollView, true, "btn");
                            TennisDbHelper.setTaggedVisibilityByType("game_team1", scrollView, true, "textv");
                            TennisDbHelper.setTaggedVisibilityByType("game_team2", scrollView, true, "textv");
                            TennisDbHelper.setTaggedVisibilityByType("set_team1", scrollView, true, "textv");
                            TennisDbHelper.setTaggedVisibilityByType("set_team2", scrollView, true, "textv");
                            TennisDbHelper.setTaggedVisibilityByType("set_sets", scrollView, true, "textv");
                            TennisDbHelper.setTaggedVisibilityByType("game_games", scrollView, true, "textv");
                            break;
                        default:
                            break;
                    }
                    // The full two-team grid with a serve setup is built only outside gameStyle 2.
                    if (gameStyle != 2) {
                        team1List.setLayoutManager(new GridLayoutManager(hostActivity, 8));
                        PlayerAdapter adapter = new PlayerAdapter(hostActivity, slots, appVariant,
                                String.valueOf(matchType), adapterOption, doublesMode, labelStyle, 0);
                        team1Adapter = adapter;
                        // Team 1 reports through the click listener field, while team 2 registers
                        // through setSelectListener. The fragment implements both interfaces, so
                        // each list drives a different callback.
                        adapter.listener = this;
                        team1List.setAdapter(adapter);
                        team2List.setLayoutManager(new GridLayoutManager(hostActivity, 8));
                        team2Adapter = new PlayerAdapter(hostActivity, slots, appVariant,
                                String.valueOf(matchType), adapterOption, doublesMode, labelStyle, 1);
                        team2Adapter.setListener(this);
                        team2List.setAdapter(team2Adapter);
                        // Each serve setup ends the method. Nothing after this switch runs for
                        // doubles unless gameStyle is 2.
                        switch (appVariant) {
                            case "badminfree":
                            case "badminpro":
                                // "rights" is passed as is to the serve setup for badminton and
                                // pickleball. The other sports take no argument.
                                showServeSide("rights");
                                return;
                            case "tennispro":
                            case "tennisfree":
                                tennisSetServeReturns();
                                return;
                            case "picklepro":
                            case "picklefree":
                                showReturnSide("rights");
                                return;
                            case "tbltennisfree":
                            case "tbltennispro":
                                tbltennisSetServeReturns();
                                return;
                            case "squashpro":
                            case "squashfree":
                                squashSetServeReturns();
                                return;
                            default:
                                return;
                        }
                    }
                    // In doubles with gameStyle 2, only team 2 gets a new adapter. It is passed
                    // "0" as the match type, with 8 slots in 4 columns. team1List keeps no adapter
                    // in this path, because it was detached above. team1Adapter still refers to
                    // the reset instance from the previous layout.
                    String[] singleSlots = new String[8];
                    team2List.setLayoutManager(new GridLayoutManager(hostActivity, 4));
                    team2Adapter = new PlayerAdapter(hostActivity, singleSlots, appVariant, "0", adapterOption,
                            doublesMode, labelStyle, 1);
                    team2Adapter.setListener(this);
                    team2List.setAdapter(team2Adapter);
                    switch (appVariant) {
                        case "badminfree":
                        case "badminpro":
                            serveDrawable = "singlemsba";
                            nonReturnDrawable = "nonreturnserveba";
                            break;
                        case "tennispro":
                        case "tennisfree":
                            serveDrawable = "singlems";
                            nonReturnDrawable = "nonreturnserve";
                            break;
                        case "picklepro":
                        case "picklefree":
                            serveDrawable = "singlemspi";
                            nonReturnDrawable = "nonreturnservepi";
                            break;
                        case "tbltennisfree":
                        case "tbltennispro":
                            serveDrawable = "singlemstb";
                            nonReturnDrawable = "nonreturnservetb";
                            break;
                        case "squashpro":
                        case "squashfree":
                            serveDrawable = "singlemssq";
                            nonReturnDrawable = "nonreturnservesq";
                            break;
                        default:
                            break;
                    }
                    // These serve buttons are looked up by tag, not by id. The drawable name is
                    // resolved at runtime, and getIdentifier returns 0 when no drawable has that
                    // name. For a variant not listed above, serveDrawable and nonReturnDrawable
                    // keep whatever value they held before.
                    button = scrollView.findViewWithTag("btn_set_serve_1");
                    button.setBackgroundResource(
                            resources.getIdentifier(serveDrawable, "drawable", hostActivity.getPackageName()));
                    button = scrollView.findViewWithTag("btn_set_serve_2");
                    button.setBackgroundResource(
                            resources.getIdentifier(nonReturnDrawable, "drawable", hostActivity.getPackageName()));
                    button = scrollView.findViewWithTag("btn_set_serve_3");
                    button.setBackgroundResource(
                            resources.getIdentifier(nonReturnDrawable, "drawable", hostActivity.getPackageName()));
                    button = scrollView.findViewWithTag("btn_set_serve_4");
                    button.setBackgroundResource(
                            resources.getIdentifier(nonReturnDrawable, "drawable", hostActivity.getPackageName()));
                    // Squash keeps btn_fve_3, its interference button, visible. Every other sport
                    // hides it together with the player 4 controls.
                    if (!appVariant.equals("squashpro") && !appVariant.equals("squashfree")) {
                        button = scrollView.findViewById(R.id.btn_fve_3);
                        button.setVisibility(View.GONE);
                    }
                    // After the team 2 grid is built, player 4 and the second fault and ace row
                    // are hidden. This leaves a singles-style board even though matchType is 1.
                    button = scrollView.findViewById(R.id.btn_fve_4);
                    button.setVisibility(View.GONE);
                    button = scrollView.findViewById(R.id.btn_bve_4);
                    button.setVisibility(View.GONE);
                    button = scrollView.findViewById(R.id.btn_faultt2);
                    button.setVisibility(View.GONE);
                    button = scrollView.findViewById(R.id.btn_acet2);
                    button.setVisibility(View.GONE);
                    return;
                }
            } else {
                String[] slots = new String[8];
                // In singles, every control for players 2 and 4 is disabled. Each team then has
                // one player, 1 or 3.
                TennisDbHelper.setTaggedVisibility("btn_fault_2", scrollView, false);
                TennisDbHelper.setTaggedVisibility("btn_ace_2", scrollView, false);
                TennisDbHelper.setTaggedVisibility("btn_fve_2", scrollView, false);
                TennisDbHelper.setTaggedVisibility("btn_bve_2", scrollView, false);
                TennisDbHelper.setTaggedVisibility("btn_fault_4", scrollView, false);
                TennisDbHelper.setTaggedVisibility("btn_ace_4", scrollView, false);
                TennisDbHelper.setTaggedVisibility("btn_fve_4", scrollView, false);
                TennisDbHelper.setTaggedVisibility("btn_bve_4", scrollView, false);
                switch (appVariant) {
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "badminfree":
                    case "badminpro":
                    case "squashpro":
                    case "squashfree":
                        TennisDbHelper.setTaggedVisibility("btn_bve_1", scrollView, false);
                        TennisDbHelper.setTaggedVisibility("btn_bve_3", scrollView, false);
                        TennisDbHelper.setTaggedVisibility("btn_bve_2", scrollView, false);
                        TennisDbHelper.setTaggedVisibility("btn_bve_4", scrollView, false);
                        TennisDbHelper.setTaggedVisibilityByType("game_team1", scrollView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("game_team2", scrollView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_team1", scrollView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_team2", scrollView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_sets", scrollView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("game_games", scrollView, false, "textv");
                        break;
                    case "picklepro":
                    case "picklefree":
                        // In pickleball singles, the let buttons of players 1 and 3 stay enabled,
                        // while those of players 2 and 4 are disabled.
                        TennisDbHelper.setTaggedVisibility("btn_bve_1", scrollView, true);
                        TennisDbHelper.setTaggedVisibility("btn_bve_3", scrollView, true);
                        TennisDbHelper.setTaggedVisibility("btn_bve_2", scrollView, false);
                        TennisDbHelper.setTaggedVisibility("btn_bve_4", scrollView, false);
                        TennisDbHelper.setTaggedVisibilityByType("game_team1", scrollView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("game_team2", scrollView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_team1", scrollView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_team2", scrollView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_sets", scrollView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("game_games", scrollView, false, "textv");
                        break;
                    case "tennispro":
                    case "tennisfree":
                        // In tennis singles, only players 1 and 3 keep back-volley buttons, and
                        // the games and sets counters stay visible.
                        TennisDbHelper.setTaggedVisibilityByType("btn_bve_2", scrollView, false, "btn");
                        TennisDbHelper.setTaggedVisibilityByType("btn_bve_4", scrollView, false, "btn");
                        TennisDbHelper.setTaggedVisibilityByType("btn_bve_1", scrollView, true, "btn");
                        TennisDbHelper.setTaggedVisibilityByType("btn_bve_3", scrollView, true, "btn");
                        TennisDbHelper.setTaggedVisibilityByType("game_team1", scrollView, true, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("game_team2", scrollView, true, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_team1", scrollView, true, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_team2", scrollView, true, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_sets", scrollView, true, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("game_games", scrollView, true, "textv");
                        break;
                    default:
                        break;
                }
                // Both singles teams share one 8-slot array in a 4-column grid. They differ only
                // by the team index passed last.
                team1List.setLayoutManager(new GridLayoutManager(hostActivity, 4));
                PlayerAdapter adapter = new PlayerAdapter(hostActivity, slots, appVariant,
                        String.valueOf(matchType), adapterOption, doublesMode, labelStyle, 0);
                team1Adapter = adapter;
                adapter.listener = this;
                team1List.setAdapter(adapter);
                team2List.setLayoutManager(new GridLayoutManager(hostActivity, 4));
                team2Adapter = new PlayerAdapter(hostActivity, slots, appVariant, String.valueOf(matchType),
                        adapterOption, doublesMode, labelStyle, 1);
                team2Adapter.setListener(this);
                team2List.setAdapter(team2Adapter);
                // The serve buttons of players 2 and 4 are hidden by tag for singles.
                TennisDbHelper.setTaggedVisibilityByType("btn_set_serve_2", scrollView, false, "btn");
                TennisDbHelper.setTaggedVisibilityByType("btn_set_serve_4", scrollView, false, "btn");
                TennisDbHelper.setTaggedVisibilityByType("btn_set_serve_2", scrollView, false, "btn");
                TennisDbHelper.setTaggedVisibilityByType("btn_set_serve_4", scrollView, false, "btn");
                // For singles in gameStyle 2, player 1 is shown as server and player 3 as
                // receiver, and the method ends. The sport-specific serve setup below is skipped.
                if (gameStyle == 2) {
                    button = scrollView.findViewWithTag("btn_set_serve_1");
                    switch (appVariant) {
                        case "badminfree":
                        case "badminpro":
                            serveDrawable = "singlemsba";
                            nonReturnDrawable = "nonreturnserveba";
                            break;
                        case "tennispro":
                        case "tennisfree":
                            serveDrawable = "singlems";
                            nonReturnDrawable = "nonreturnserve";
                            break;
                        case "picklepro":
                        case "picklefree":
                            serveDrawable = "singlemspi";
                            nonReturnDrawable = "nonreturnservepi";
                            break;
                        case "tbltennisfree":
                        case "tbltennispro":
                            serveDrawable = "singlemstb";
                            nonReturnDrawable = "nonreturnservetb";
                            break;
                        case "squashpro":
                        case "squashfree":
                            serveDrawable = "singlemssq";
                            nonReturnDrawable = "nonreturnservesq";
                            break;
                        default:
                            break;
                    }
                    button.setBackgroundResource(
                            resources.getIdentifier(serveDrawable, "drawable", hostActivity.getPackageName()));
                    // serveSelection is the string "1", marking player 1 as the current server.
                    lastScoreText = "1";
                    button = scrollView.findViewWithTag("btn_set_serve_3");
                    button.setBackgroundResource(
                            resources.getIdentifier(nonReturnDrawable, "drawable", hostActivity.getPackageName()));
                    // The ace and fault buttons of player 3 are re-enabled, so the receiving side
                    // can still record them.
                    TennisDbHelper.setTaggedVisibility("btn_ace_3", scrollView, true);
                    TennisDbHelper.setTaggedVisibility("btn_fault_3", scrollView, true);
                    return;
                }
                // For singles outside gameStyle 2, the sport's serve setup runs last. It sees
                // adapters and buttons that are already fully configured.
                switch (appVariant) {
                    case "badminfree":
                    case "badminpro":
                        showServeSide("rights");
                        return;
                    case "tennispro":
                    case "tennisfree":
                        tennisSetServeReturns();
                        return;
                    case "picklepro":
                    case "picklefree":
                        showReturnSide("rights");
                        return;
                    case "tbltennisfree":
                    case "tbltennispro":
                        tbltennisSetServeReturns();
                        return;
                    case "squashpro":
                    case "squashfree":
                        squashSetServeReturns();
                        return;
                    default:
                        return;
                }
            }
            // This line is reached only for a matchType other than 0 or 1. Those values build no
            // adapters and run no serve setup.
            return;
        } catch (Exception e) {
            ErrorLogger.log(e, database, "Game_Style_Off", hostActivity);
            return;
        }
    }


    /**
     * Screen for a match in progress: reads player names and match rules from the settings store, then
     * writes new match rows and chooses the serve setup for the current game type.
     */
    /**
     * Fills the player labels and score slots from the settings rows. Any exception, including a
     * row with fewer than three '^' fields or a non-numeric "singles" value, ends the load
     * silently and leaves later rows unread.
     */
    public final void loadPlayers() {
        String  field;
        String[] items;
        ArrayList<String>playerList=new ArrayList<>();
        try {
            // The empty filter string is passed straight to getSettings; the rows that come back
            // are told apart only by their first field.
            playerList = database.getSettings("");

            if (!playerList.isEmpty() && playerList.size() > 0) {
                for(int j=0; j < playerList.size(); j++){
                    // Each row is '^'-separated: the key first, then its values
                    items = playerList.get(j).split("\\^");
                    field = items[0];
                    switch (field) {
                        // Each player row fills two labelNames slots (field 1, then field 2) and
                        // one scoreData slot. Players 1 to 4 use scoreData 16, 46, 75 and 104, and
                        // insertNewMatch reads those same slots back as player names.
                        case "player1":
                            labelNames[0] = items[1];
                            scoreData[16] = items[2];
                            labelNames[1] = items[2];
                            currentTextView = scrollView.findViewById(R.id.lb_pl_1);
                            currentTextView.setText(items[2]);
                            break;
                        case "player2":
                            labelNames[2] = items[1];
                            scoreData[46] = items[2];
                            labelNames[3] = items[2];
                            currentTextView = scrollView.findViewById(R.id.lb_pl_2);
                            currentTextView.setText(items[2]);
                            break;
                        case "player3":
                            labelNames[4] = items[1];
                            scoreData[75] = items[2];
                            labelNames[5] = items[2];
                            currentTextView = scrollView.findViewById(R.id.lb_pl_3);
                            currentTextView.setText(items[2]);
                            break;
                        case "player4":
                            labelNames[6] = items[1];
                            scoreData[104] = items[2];
                            labelNames[7] = items[2];
                            currentTextView = scrollView.findViewById(R.id.lb_pl_4);
                            currentTextView.setText(items[2]);
                            break;
                        // matchType comes from this row: 0 selects the singles branch in
                        // insertNewMatch and 1 the doubles branch. Any other number matches
                        // neither branch, so no rows are inserted.
                        case "singles":
                            labelNames[8] = items[1];
                            matchType = Integer.parseInt(labelNames[8]);
                            break;
                        // the sport chosen in the settings screens
                        case "gametyp":
                            gameType2 = items[1];
                            break;
                    }
                }
            }
        }catch (Exception ex){return;}
    }
    /**
     * Sets gameType2 from the stored "gametyp" setting. When nothing is stored, it falls back to a
     * constant name that is mapped to its "free" form.
     */
    public final void loadGameType() {
        ArrayList<String> settings  =new ArrayList<>();
        settings = database.getSettings("gametyp");
        if(!settings.isEmpty() ){
            gameType2=settings.get(0);
        }else {
            // This switch always works on the same literal, so the fallback is always
            // "tbltennisfree". The other cases only take effect if the literal is changed.
            String  n ="tbltennisfree";
                    n = n.toLowerCase(Locale.US);
            switch (n) {
                case "tennispro":
                case "tennisfree":
                    gameType2 ="tennisfree";
                    break;
                case "tbltennisfree":
                case "tbltennispro":
                    gameType2 ="tbltennisfree";
                    break;
                case "badminpro":
                case "badminfree":
                    gameType2 ="badminfree";
                    break;
                case "picklepro":
                case "picklefree":
                    gameType2 ="picklefree";
                    break;
                case "squashpro":
                case "squashfree":
                    gameType2="squashfree";
                    break;
                default:
                    gameType2 ="tennisfree";
                    break;
            }
        }
        // The list is cleared after gameType2 has already kept its first element, so the value is
        // not lost.
        settings.clear();
    }


    // Reads the match rules (sets, set points, tiebreak, non-par serve) for the current game type.
    public final void loadSettings() {
        ArrayList setting2  =new ArrayList();
        try {
            setting2 = database.getSettings("matchsets");
            // Stored match lengths "1", "3" and "5" become sets needed to win: 1, 2 and 3, so "3"
            // means best of three. Any other value leaves setsToWin as it was.
            if (setting2.size() > 0) {matchStatus = (String) setting2.get(0);
                switch (matchStatus) {
                    case "1":
                        setsToWin = 1;
                        break;
                    case "3":
                        setsToWin = 2;
                        break;
                    case "5":setsToWin = 3;
                        break;
                }
                setting2.clear();
            }

            switch (gameType2){
                case "tennisfree":
                case "tennispro":
                    setting2.clear();

                    setting2 = database.getSettings("gamesadvfinalset");

                    if (setting2.size() > 0) {
                        // A stored 1 turns off advantage in the final set. Any other number, or no
                        // row at all, leaves it on.
                        if (Integer.parseInt((setting2.get(0).toString())) == 1) {
                            advantageFinalSet = false;
                        } else {
                            advantageFinalSet = true;
                        }
                    } else {
                        advantageFinalSet = true;
                    }
                    setting2.clear();

                    setting2 = database.getSettings("tiebreak");
                    if (setting2.size() > 0) {
                        // A stored 0 sets advantageSetRule to false, and any other number sets it
                        // to true.
                        if (Integer.parseInt(setting2.get(0).toString()) == 0) {
                            advantageSetRule = false;
                        } else {
                            advantageSetRule = true;
                        }
                    } else {
                        advantageSetRule = true;
                    }

                    break;
                case "tbltennisfree":
                case "tbltennispro":
                    setting2.clear();
                    setting2 = database.getSettings("setpoints");
                    if (setting2.size() > 0) {
                        // Table tennis accepts only 7, 9, 11, 15 or 21 and maps any other value to
                        // 11. With no row, pointsToWin is left unchanged.
                        switch (setting2.get(0).toString()) {
                            case "11":
                                pointsToWin = "11";
                                break;
                            case "15":
                                pointsToWin = "15";
                                break;
                            case "9":
                                pointsToWin = "9";
                                break;
                            case "7":
                                pointsToWin = "7";
                                break;
                            case "21":
                                pointsToWin = "21";
                                break;
                            default:
                                pointsToWin = "11";
                                break;
                        }
                    }
                    nonParFlag = "0";
                    break;
                case "picklepro":
                case "picklefree":
                    setting2.clear();

                    setting2 = database.getSettings("setpoints");
                    if (setting2.size() > 0) {
                        // Pickleball has no default case, so an unlisted value leaves pointsToWin
                        // unchanged. Squash behaves the same way.
                        switch (setting2.get(0).toString()) {
                            case "11":
                                pointsToWin = "11";
                                break;
                            case "15":
                                pointsToWin = "15";
                                break;
                            case "9":
                                pointsToWin = "9";
                                break;
                            case "7":
                                pointsToWin = "7";
                                break;
                            case "21":
                                pointsToWin = "21";
                                break;
                        }
                    }
                    setting2.clear();

                    setting2 = database.getSettings("picklenonpar");
                    if (setting2.size() > 0) {
                        // Only the exact string "1" turns on non-par scoring. A missing row or any
                        // other value gives "0".
                        if (setting2.get(0).toString().equals("1")) {
                            nonParFlag = "1";
                        } else {
                            nonParFlag = "0";
                        }
                    } else {
                        nonParFlag = "0";
                    }
                    break;
                    case "squashpro":
                    case "squashfree":
                    setting2.clear();

                    setting2 = database.getSettings("setpoints");
                    if (setting2.size() > 0) {
                        switch (setting2.get(0).toString()) {
                            case "21":
                                pointsToWin = "21";
                                break;
                            case "15":
                                pointsToWin = "15";
                                break;
                            case "11":
                                pointsToWin = "11";
                                break;
                            case "9":
                                pointsToWin = "9";
                                break;
                            case "7":
                                pointsToWin = "7";
                                break;
                        }
                    }
                    setting2.clear();

                    setting2 = database.getSettings("squashnonpar");
                    if (setting2.size() > 0) {
                        if (setting2.get(0).toString().equals("1")) {
                            nonParFlag = "1";
                        } else {
                            nonParFlag = "0";
                        }
                    } else {
                        nonParFlag = "0";
                    }
                    break;
                case "badminpro":
                    case "badminfree":
                    setting2.clear();
                    setting2 = database.getSettings("setpoints");
                    if (setting2.size() > 0) {
                        // Badminton maps any unlisted value to 21.
                        switch (setting2.get(0).toString()) {
                            case "21":
                                pointsToWin = "21";
                                break;
                            case "15":
                                pointsToWin = "15";
                                break;
                            case "11":
                                pointsToWin = "11";
                                break;
                            case "9":
                                pointsToWin = "9";
                                break;
                            case "7":
                                pointsToWin = "7";
                                break;
                            default:
                                pointsToWin = "21";
                                break;
                        }
                    }
                    nonParFlag = "0";
                    break;
            }
        }catch (Exception ex){showHelp("Error in input data, recheck and try again. (gen_settings)");}
    }

    /**
     * Gives all four serve buttons the non-return-serve background for this sport, then hides the
     * ace and fault buttons. For pickleball it also hides the "bve" buttons.
     */
    public final void setServeButtons() {
        switch (gameType2) {
            case "tennispro":
                case "tennisfree":
                nonReturnServeDrawable="nonreturnserve";
                break;
            case "tbltennisfree":
            case "tbltennispro":
                nonReturnServeDrawable="nonreturnservetb";
                break;
            case "badminpro":
                case "badminfree":
                nonReturnServeDrawable="nonreturnserveba";
                break;
                case "picklepro":
                case "picklefree":
                nonReturnServeDrawable="nonreturnservepi";
                break;
                case "squashpro":
                    case "squashfree":
                nonReturnServeDrawable="nonreturnservesq";
                break;
        }

        // If gameType2 matches no case, nonReturnServeDrawable keeps its previous value. If it is
        // still null, getIdentifier finds no drawable and returns 0.
        serveButton = scrollView.findViewWithTag("btn_set_serve_1");
        serveButton.setText("");
        serveButton.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable",activity.getPackageName()));
        serveButton = scrollView.findViewWithTag("btn_set_serve_2");
        serveButton.setText("");
        serveButton.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable",activity.getPackageName()));
        serveButton = scrollView.findViewWithTag("btn_set_serve_3");
        serveButton.setText("");
        serveButton.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable",activity.getPackageName()));
        serveButton = scrollView.findViewWithTag("btn_set_serve_4");
        serveButton.setText("");
        serveButton.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable",activity.getPackageName()));
        database.setTaggedVisibility("btn_ace_1", scrollView, false);
        database.setTaggedVisibility("btn_ace_2", scrollView, false);
        database.setTaggedVisibility("btn_ace_3", scrollView, false);
        database.setTaggedVisibility("btn_ace_4", scrollView, false);
        database.setTaggedVisibility("btn_fault_1", scrollView, false);
        database.setTaggedVisibility("btn_fault_2", scrollView, false);
        database.setTaggedVisibility("btn_fault_3", scrollView, false);
        database.setTaggedVisibility("btn_fault_4", scrollView, false);

        switch (gameType2) {
            case "picklepro":
            case "picklefree":
                database.setTaggedVisibility("btn_bve_1", scrollView, false);
                database.setTaggedVisibility("btn_bve_2", scrollView, false);
                database.setTaggedVisibility("btn_bve_3", scrollView, false);
                database.setTaggedVisibility("btn_bve_4", scrollView, false);
                break;

        }

    }


    /**
     * Starts a match. When isInPlay is false, it writes new rows to both tblinplaymatches and
     * tblmatches under the next game number. When isInPlay is true, it reuses prevGameNumber and
     * writes nothing. Any exception is logged, and nothing that was already inserted is undone.
     */
    public final void insertNewMatch(String pAutoID1, String pAutoID2, String pAutoID3, String pAutoID4, Boolean isInPlay, int prevGameNumber) {
        String matchDate;
        Integer gameNo2 = 0;
        Integer gameType2i = -99;
        try {

            // The timestamp uses the device's default locale and time zone, and the same string is
            // stored in every row of this match.
            matchDate = DateFormat.getDateTimeInstance().format(new Date());
            database.setTaggedText("game_date", matchDate, scrollView);

            // The previous in-play match is deleted, also before a competition match (isInPlay).
            hasInPlayMatches();
            // The four slots right after each player-name slot (17, 47, 76, 105) are reset to -99
            // for the new match.
            scoreData[17] = "-99";
            scoreData[76] = "-99";
            scoreData[47] = "-99";
            scoreData[105] = "-99";
           // Unboxing throws here if either field is still null. The -99 placeholder set here is
           // overwritten in both matchType branches below.
           if(playerServing ==0 || playerReceiving ==0) {
                playerServing = gameType2i;
                playerReceiving = gameType2i; }

            switch (matchType){
                // Singles: one row per side
                case 0:
                    playerServing = 1;
                    playerReceiving = 3;
                    scoreData[122] = String.valueOf(playerServing);
                    scoreData[123] = String.valueOf(playerReceiving);

                    if(!isInPlay){

                        tableName="tblinplaymatches";

                        values.clear();//ClearData ContentValues field
                        values.put("pautoid",pAutoID1);

                        actionHistory.clear();
                        // Query type 17 on vwnextmatchgame is expected to return the next game
                        // number as its first element. An empty result throws and is caught by the
                        // logger below.
                        actionHistory = database.queryByType(17,"", " vwnextmatchgame ", 0);

                        gameNo2 = Integer.valueOf((String) actionHistory.get(0));
                        values.put("matches",gameNo2);
                        actionHistory.clear();
                        values.put("matchno",gameNo2);
                        values.put("gametype",matchType);
                        values.put("teamno","1");
                        values.put("agteamplayers",pAutoID3);
                        values.put("dateofmatch",matchDate);
                        // Every row carries all four player names, whatever its team. In singles,
                        // players 2 and 4 come from whatever loadPlayers last stored.
                        values.put("teamplayer",scoreData[46]);
                        values.put("opponent2",scoreData[104]);
                        values.put("opponent3",scoreData[75]);
                        values.put("player0",scoreData[16]);
                        values.put("result","-99");
                        // In singles, player 1 serves to player 3, which are slots 122 and 123.
                        // Each side gets one row with teamno 1 or 2, and agteamplayers holds the
                        // opponent's id.
                        values.put("playerserving",playerServing );
                        values.put("playerreceiving",playerReceiving);
                        values.put("match_type",gameType2);
                        database.insertRow(tableName,values);
                        database.insertRow("tblmatches",values);

                        values.clear();
                        values.put("pautoid",pAutoID3);
                        values.put("matches",gameNo2);
                        values.put("matchno",gameNo2);
                        values.put("gametype",matchType);
                        values.put("teamno","2");
                        values.put("agteamplayers",pAutoID1);
                        values.put("dateofmatch",matchDate);
                        values.put("teamplayer",scoreData[46]);
                        values.put("opponent2",scoreData[104]);
                        values.put("opponent3",scoreData[75]);
                        values.put("player0",scoreData[16]);
                        values.put("result","-99");
                        values.put("playerserving",playerServing );
                        values.put("playerreceiving", playerReceiving);
                        values.put("match_type", gameType2);
                        database.insertRow(tableName,values);
                        database.insertRow("tblmatches",values);
                    }


                    break;
                // Doubles: one row per player
                case 1:
                    playerServing = 1;
                    // In doubles, player 1 serves to player 4, recorded in slots 124 and 127. Each
                    // of the four players gets a row, and agteamplayers lists both opponents
                    // joined with '^'. For example, player 1's row holds "id3^id4".
                    playerReceiving = 4;

                    scoreData[124] = String.valueOf(playerServing);
                    scoreData[127] = String.valueOf(playerReceiving);
                    if(!isInPlay){

                        tableName="tblinplaymatches";

                        values.clear();//ClearData ContentValues field
                        values.put("pautoid",pAutoID1);

                        actionHistory.clear();
                        actionHistory = database.queryByType(17,"", " vwnextmatchgame ", 0);

                        gameNo2 = Integer.valueOf((String) actionHistory.get(0));
                        values.put("matches",gameNo2);
                        actionHistory.clear();
                        values.put("matchno",gameNo2);
                        values.put("gametype",matchType);
                        values.put("teamno","1");
                        values.put("agteamplayers",pAutoID3+"^"+pAutoID4);
                        values.put("dateofmatch",matchDate);
                        values.put("teamplayer",scoreData[46]);
                        values.put("opponent2",scoreData[104]);
                        values.put("opponent3",scoreData[75]);
                        values.put("player0",scoreData[16]);
                        values.put("result","-99");
                        values.put("playerserving",playerServing );
                        values.put("playerreceiving",playerReceiving);
                        values.put("match_type",gameType2);
                        database.insertRow(tableName,values);
                        database.insertRow("tblmatches",values);

                        // The same team number and opponent list are repeated for the partner.
                        // Only pautoid differs between team-mates.
                        values.clear();//ClearData ContentValues field
                        values.put("pautoid",pAutoID2);
                        values.put("matches",gameNo2);
                        values.put("matchno",gameNo2);

                        values.put("gametype",matchType);
                        values.put("teamno","1");
                        values.put("agteamplayers",pAutoID3+"^"+pAutoID4);
                        values.put("dateofmatch",matchDate);
                        values.put("teamplayer",scoreData[46]);
                        values.put("opponent2",scoreData[104]);
                        values.put("opponent3",scoreData[75]);
                        values.put("player0",scoreData[16]);
                        values.put("result","-99");
                        values.put("playerserving",playerServing );
                        values.put("playerreceiving", playerReceiving);
                        values.put("match_type", gameType2);
                        database.insertRow(tableName,values);
                        database.insertRow("tblmatches",values);

                        values.clear();
                        values.put("pautoid",pAutoID3);
                        values.put("matches",gameNo2);
                        values.put("matchno",gameNo2);
                        values.put("gametype",matchType);
                        values.put("teamno","2");
                        values.put("agteamplayers",pAutoID1+"^"+pAutoID2);
                        values.put("dateofmatch",matchDate);
                        values.put("teamplayer",scoreData[46]);
                        values.put("opponent2",scoreData[104]);
                        values.put("opponent3",scoreData[75]);
                        values.put("player0",scoreData[16]);
                        values.put("result","-99");
                        values.put("playerserving",playerServing );
                        values.put("playerreceiving", playerReceiving);
                        values.put("match_type", gameType2);
                        database.insertRow(tableName,values);
                        database.insertRow("tblmatches",values);

                        values.clear();
                        values.put("pautoid",pAutoID4);
                        values.put("matches",gameNo2);
                        values.put("matchno",gameNo2);

                        values.put("gametype",matchType);
                        values.put("teamno","2");
                        values.put("agteamplayers",pAutoID1+"^"+pAutoID2);
                        values.put("dateofmatch",matchDate);
                        values.put("teamplayer",scoreData[46]);
                        values.put("opponent2",scoreData[104]);
                        values.put("opponent3",scoreData[75]);
                        values.put("player0",scoreData[16]);
                        values.put("result","-99");
                        values.put("playerserving",playerServing );
                        values.put("playerreceiving", playerReceiving);
                        values.put("match_type", gameType2);
                        database.insertRow(tableName,values);
                        database.insertRow("tblmatches",values);

                    }

                    break;
            }



            // Slot 133 holds the game number in effect: the new number when rows were just
            // inserted, otherwise the caller's prevGameNumber. Slot 134 holds the match type.
            if(!isInPlay){
                scoreData[133]= String.valueOf(gameNo2); scoreData[134] = String.valueOf(matchType);
            }else{
                scoreData[133]= String.valueOf(prevGameNumber); scoreData[134] = String.valueOf(matchType);
                // The competition match's own rows go into play, so its points are kept there.
                database.getWritableDatabase().execSQL("insert into tblinplaymatches select * from tblmatches where matchno = ?", new Object[]{prevGameNumber});
            }
            // The player ids go in the slot after each name's reset slot: 19, 49, 78 and 107.
            scoreData[19]= pAutoID1;
            scoreData[49]=pAutoID2;
            scoreData[78]=pAutoID3;
            scoreData[107]=pAutoID4;
            // A gameType2 shorter than two characters falls back to table tennis before the
            // sport-specific serve setup runs. A null gameType2 throws here and the logger catches
            // it.
            if(gameType2.length() < 2){ gameType2 = "tbltennisfree".toLowerCase(Locale.US);}

            switch (gameType2) {
                case "tennispro":case "tennisfree":
                    tennisSetServeReturns();
                    break;
                case "tbltennisfree": case "tbltennispro":
                    tbltennisSetServeReturns();
                    break;
                case "badminpro": case "badminfree":
                    showServeSide("rights");
                    break;
                case "picklepro": case "picklefree":
                    showReturnSide("rights");
                    break;
                case "squashpro": case "squashfree":
                    squashSetServeReturns();
                    break;
            }

        } catch (Exception ex) {
            ErrorLogger.logError(ex, database, "insert_new_match", this.activity);
        }

    }

    /**
     * Home screen fragment that builds the score-editing, end-of-game, match-stats and
     * competition-list dialogs from the match state held in valz and the database helper.
     */
    //=================================================DECLARATIONS========================================================

    /**
     * Maps a gameType2 code to a display name. The free and pro codes of one sport give the same
     * name, and an unknown code returns "". gameType2 must not be null, because a switch on a null
     * String throws.
     */
    public final String getSportName(){
        String name="";
        String type= gameType2;
        switch(type){
            case "tbltennisfree":
            case "tbltennispro":
                name="Table Tennis";
                break;
            case "badminfree":
            case "badminpro":
                name="Badminton";
                break;
            case "squashpro":
            case "squashfree":
                name="Squash";
                break;
            case "tennispro":
            case "tennisfree":
                name="Tennis";
                break;
            case "picklepro":
            case "picklefree":
                name="PickleBall";
                break;
        }
        return name;
    }



    /**
     * Shows a yes/no confirmation. Only "yes" goes to PositiveListener with code 0. Any failure
     * building the dialog is logged rather than thrown.
     */
    public final void showMessage(String message) {
        HostActivity context = activity;

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(message);

            builder.setPositiveButton("yes",new PositiveListener(this,0));



            builder.setNegativeButton("No", new DialogClickListener(7));
            AlertDialog udialog = builder.create();

            udialog.show();

        } catch (Exception ex) {
            ErrorLogger.log(ex, database,"Open Message",context);
        }
    }


    /**
     * type picks the dialog: 0 edits the score, 1 records the end of a game, 2 shows match stats,
     * and 3 lists competitions. mess_type becomes the title. Any other type shows nothing. Every
     * exception is logged through ErrorLogger, so a bad index or a missing view fails silently.
     */
    public final void openDialog(int type,String mess_type) {
        String[] valz = scoreData;
        HostActivity context = activity;
        TennisDbHelper tennisDbHelper = database;
        int gm_type=gameType;

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(mess_type);

            LayoutInflater inflater = context.getLayoutInflater();

            String txtstr;

            switch (type) {
                case 0://change current score
                    View vd = inflater.inflate(R.layout.change_score, null);
                    // The current scores are read from scrollView, so the home layout must already
                    // be inflated before type 0 is opened.
                    lbl = scrollView.findViewById(R.id.score_team1);
                    String team1_Score = lbl.getText().toString();
                    String shrt_th1,shrt_th2;
                    if (matchType == 0) {//single
                        // In singles only the first player of each team is named (valz[16] and
                        // valz[75]). In doubles the partner (valz[46] or valz[104]) is joined with
                        // a slash, giving labels such as "A/B". The end-of-game spinner builds its
                        // names the same way.
                        shrt_th1=valz[16];
                        shrt_th2=valz[75];
                    } else {//double
                        shrt_th1=valz[16]+'/'+valz[46];
                        shrt_th2=valz[75]+'/'+valz[104];
                    }
                    lbl = vd.findViewById(R.id.txt_team_1_score);
                    sb.setLength(0);
                    sb.append(shrt_th1).append(":").append(team1_Score);
                    lbl.setText(sb);

                    lbl = scrollView.findViewById(R.id.score_team2);
                    String team2_Score = lbl.getText().toString();
                    lbl = vd.findViewById(R.id.txt_team_2_score);
                    sb.setLength(0);
                    sb.append(shrt_th2).append(":").append(team2_Score);
                    lbl.setText(sb);

                    // Each stored set score has the form "a^b", team one's score before the caret.
                    // A set with no caret is treated as not played and its cells keep the layout's
                    // default text. A value with a caret but nothing after it would make split
                    // return one element and arrSplit[1] throw, which the outer catch only logs.
                    if(valz[128].contains("^")){
                        String[] arrSplit = valz[128].split("\\^");
                        lbl = vd.findViewById(R.id.tbl_set1_1);
                        lbl.setText(arrSplit[0]);
                        lbl = vd.findViewById(R.id.tbl_set1_2);
                        lbl.setText(arrSplit[1]);

                    }
                    if(valz[129].contains("^")){
                        String[] arrSplit = valz[129].split("\\^");
                        lbl = vd.findViewById(R.id.tbl_set2_1);
                        lbl.setText(arrSplit[0]);
                        lbl = vd.findViewById(R.id.tbl_set2_2);
                        lbl.setText(arrSplit[1]);

                    }
                    if(valz[130].contains("^")){
                        String[] arrSplit = valz[130].split("\\^");
                        lbl = vd.findViewById(R.id.tbl_set3_1);
                        lbl.setText(arrSplit[0]);
                        lbl = vd.findViewById(R.id.tbl_set3_2);
                        lbl.setText(arrSplit[1]);

                    }
                    if(valz[131].contains("^")){
                        String[] arrSplit = valz[131].split("\\^");
                        lbl = vd.findViewById(R.id.tbl_set4_1);
                        lbl.setText(arrSplit[0]);
                        lbl = vd.findViewById(R.id.tbl_set4_2);
                        lbl.setText(arrSplit[1]);

                    }
                    if(valz[132].contains("^")){
                        String[] arrSplit = valz[132].split("\\^");
                        lbl = vd.findViewById(R.id.tbl_set5_1);
                        lbl.setText(arrSplit[0]);
                        lbl = vd.findViewById(R.id.tbl_set5_2);
                        lbl.setText(arrSplit[1]);

                    }

                    sp_1 = vd.findViewById(R.id.spn_team_1);
                    ArrayAdapter<CharSequence> adapter2= ArrayAdapter.createFromResource(context, R.array.score_list, R.layout.spinner_txt_1);
                    // Tennis games use score_list for both team spinners. The other known sports
                    // use squash_score_list. An unknown gameType2 falls to default, and the team
                    // spinners are then left with no adapter.
                    switch(gameType2){
                        case "tennispro":
                        case "tennisfree":
                            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_1.setAdapter(adapter2);
                            // sp_1 is reused for each spinner in turn, so after this block it
                            // refers to team two's spinner, not team one's.
                            sp_1 = vd.findViewById(R.id.spn_team_2);
                            ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(context, R.array.score_list, R.layout.spinner_txt_1);
                            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_1.setAdapter(adapter3);
                            break;
                        // the other sports use the squash score list
                        case "badminfree":
                        case "badminpro":
                        case "picklepro":
                        case "picklefree":
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "squashpro":
                        case "squashfree":
                            adapter2= ArrayAdapter.createFromResource(context, R.array.squash_score_list, R.layout.spinner_txt_1);
                            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_1.setAdapter(adapter2);
                            sp_1 = vd.findViewById(R.id.spn_team_2);
                            ArrayAdapter<CharSequence>  adapter91 = ArrayAdapter.createFromResource(context, R.array.squash_score_list, R.layout.spinner_txt_1);
                            adapter91.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_1.setAdapter(adapter91);
                            break;
                        default:
                            break;
                    }


                    // sp_1 ends on the mode spinner, and other code may read that field later. The
                    // selection index is the gameType captured at entry, so gameType must be a
                    // valid position in the setsmode array, or setSelection has no effect.
                    sp_1 = vd.findViewById(R.id.spnmode);
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.setsmode, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_1.setAdapter(adapter);
                    sp_1.setSelection(gm_type);
                    TextView lblItem = vd.findViewById(R.id.tvt_item);

                    String messD1 = buildMatchReport();
                    // A report of 10 characters or fewer counts as no stats. An empty string, for
                    // example, shows the prompt to start a game.
                    if (messD1.length() > 10) {
                        lblItem.setText(messD1);

                    } else {
                        lblItem.setText("No Game Stats! Start game!");

                    }


                    // The ok listener gets the dialog view so it can read the edited values back.
                    // Code 1 tells it this is the score-change dialog, and code 2 below marks the
                    // end-of-game dialog.
                    builder.setView(vd)
                            .setPositiveButton("ok", new HomeDialogClickListener(this,vd,1))
                            .setNegativeButton("Cancel", new DialogClickListener(26));
                    builder.create();

                    builder.show();
                    break;

                case 1://  completed activity messages
                    String wwhereclause;

                    wwhereclause="";
                    // Only the first row of the in-play comments query is shown. An empty result
                    // leaves the text blank.
                    ArrayList<String> itemListINPlay = tennisDbHelper.queryByType(17,wwhereclause," vwinplaycomments ",0);
                    txtstr = !itemListINPlay.isEmpty() ? itemListINPlay.get(0) : "";

                    View vdv = context.getLayoutInflater().inflate(R.layout.comments_eof_game, null);
                    TextView txt = vdv.findViewById(R.id.txt_problem);
                    txt.setText(txtstr);

                    sp_1 = vdv.findViewById(R.id.spn_who_1);
                    ArrayList<String> itemList = new ArrayList<>();
                    // Position 0 is a placeholder, 1 and 2 are the two sides, and 3 is
                    // "Abandoned". A listener that reads the selected position depends on this
                    // order.
                    itemList.add("-- Select --");
                    if(matchType==0){
                        itemList.add(valz[16]);
                        itemList.add(valz[75]);
                    }
                    else{
                        itemList.add(valz[16]+"/"+valz[46]);
                        itemList.add(valz[75]+"/"+valz[104]);
                    }

                    itemList.add("Abandoned");
                    ArrayAdapter<String> adapter91 = new ArrayAdapter<>(context, R.layout.spinner_txt_1, itemList);
                    adapter91.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    sp_1.setAdapter(adapter91);

                    builder.setView(vdv)
                            .setPositiveButton("ok", new HomeDialogClickListener(this,vdv,2))
                            .setNegativeButton("Cancel", new DialogClickListener(27));
                    builder.create();
                    builder.show();
                    break;
                case 2://show match stats
                    View v30 = context.getLayoutInflater().inflate(R.layout.statsmatchview, null);
                    TextView lblStats = v30.findViewById(R.id.tvt_item);
                    String messD=buildMatchReport();
                    if(messD.length()>10){
                        lblStats.setText(messD);
                        builder.setView(v30)
                                .setPositiveButton("ok", new DialogClickListener(28));
                        builder.create();
                        builder.show();
                    }
                    else{
                        // With no stats there is no dialog. The message goes to setLastOp instead.
                        txtstr = "No Game Stats!Start game" ;
                        setLastOp(txtstr);
                    }
                    break;
                case 3: //display completed comps

                    ArrayList<String> itemListComps = tennisDbHelper.queryByType(24,"", " vwcompmatchesselect ",0);
                    if(!itemListComps.isEmpty()){
                        View compView = context.getLayoutInflater().inflate(R.layout.comp_display, null);
                        // Clears any earlier choice before the list opens. Item clicks go to
                        // ItemClickListener with code 3, and the positive button to
                        // PositiveListener with code 1, which presumably reads comp_idz.
                        comp_idz="" ;
                        lstComp = compView.findViewById(R.id.lst_res);
                        lstComp.setOnItemClickListener(new ItemClickListener(3,this));

                        ArrayAdapter<String> adapterComps = new ArrayAdapter<String>(context, R.layout.list_players1, itemListComps);
                        lstComp.setAdapter(adapterComps);
                        lstComp.setItemsCanFocus(false);
                        // Single choice mode lets only one competition be selected at a time.
                        lstComp.setChoiceMode(ListView.CHOICE_MODE_SINGLE);



                        builder.setView(compView)
                                .setPositiveButton("ok", new PositiveListener(this,1));

                        builder.create();
                        builder.show();
                    }
                    else{
                        txtstr = "No Game Comp!Start Comp" ;
                        setLastOp(txtstr);
                    }
                    break;

            }
        } catch (Exception ex) {
            ErrorLogger.log(ex, tennisDbHelper,"open_dialog",context);
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        // Creates the home view model
        ViewModelProvider provider = new ViewModelProvider(getModelStore(), getModelFactory(), getCreationExtras());
        provider.get(HomeViewModel.class);

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Every one of these views must be present in the inflated layout
        int[] requiredIds = {
                R.id.btn_ace, R.id.btn_ace2, R.id.btn_acet, R.id.btn_acet2,
                R.id.btn_bve_1, R.id.btn_bve_2, R.id.btn_bve_3, R.id.btn_bve_4,
                R.id.btn_changescore, R.id.btn_endmatch,
                R.id.btn_fault, R.id.btn_fault2, R.id.btn_faultt, R.id.btn_faultt2,
                R.id.btn_fve_1, R.id.btn_fve_2, R.id.btn_fve_3, R.id.btn_fve_4,
                R.id.btn_mode_1, R.id.btn_openstats_1,
                R.id.btn_point_1_basic, R.id.btn_point_2_basic, R.id.btn_point_3_basic, R.id.btn_point_4_basic,
                R.id.btn_reset,
                R.id.btn_set_serve_1, R.id.btn_set_serve_2, R.id.btn_set_serve_3, R.id.btn_set_serve_4,
                R.id.btn_settings, R.id.btn_start, R.id.btn_undo,
                R.id.game_date, R.id.game_games, R.id.game_team1, R.id.game_team2,
                R.id.last_comments, R.id.last_op,
                R.id.lb_pl_1, R.id.lb_pl_2, R.id.lb_pl_3, R.id.lb_pl_4,
                R.id.match_time, R.id.row_point_1_basic, R.id.row_point_2_basic,
                R.id.rvplayers12, R.id.rvplayers34,
                R.id.score_complete, R.id.score_complete1, R.id.score_points,
                R.id.score_team1, R.id.score_team2,
                R.id.set_sets, R.id.set_team1, R.id.set_team2,
                R.id.spacer, R.id.spacer1,
                R.id.tbl_app_brain, R.id.tbl_end, R.id.tbl_opstxt,
                R.id.tbl_players12, R.id.tbl_players34,
                R.id.tbl_points_1, R.id.tbl_points_1_basic, R.id.tbl_points_2_basic, R.id.tbl_points_t2,
                R.id.tbl_r_t1, R.id.tbl_row_serves, R.id.tbl_row_serves2,
                R.id.tbl_score, R.id.tbl_scorecomp, R.id.tbl_start, R.id.tbl_swipe,
                R.id.tbl_team1, R.id.tbl_team2, R.id.txt_comments
        };
        for (int id : requiredIds) {
            if (rootView.findViewById(id) == null) {
                String resourceName = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        scrollView = (ScrollView) rootView;

        this.activity = getHostActivity();
        this.database = new TennisDbHelper(activity);
        resources = requireResources();
        enableOptionsMenu();
        HostActivity activity = this.activity;
        BackgroundExecutor.execute(new InitTask(activity, 0));
        TableLayout tbl_app_brain = (scrollView.findViewById(R.id.tbl_app_brain));
        tbl_app_brain.setVisibility(View.VISIBLE);
        team1List = (scrollView.findViewById(R.id.rvplayers12));
        team1List.setAdapter(team1Adapter);
        team2List = (scrollView.findViewById(R.id.rvplayers34));
        team2List.setAdapter(team2Adapter);

        scoreTable = (scrollView.findViewById(R.id.tbl_team1));
        for (int i = 0; i < scoreTable.getChildCount(); i++) {
            View view = scoreTable.getChildAt(i);
            if (view instanceof TableRow) {
                if ("r1".equals(view.getTag().toString())) {
                    TableRow row = scrollView.findViewWithTag(view.getTag().toString());
                    if (row != null) {
                        for (int j = 0; j < row.getChildCount(); j++) {
                            View childView = row.getChildAt(j);
                            if (childView instanceof Button) {
                                ((Button) childView).setOnClickListener(new HomeButtonClickListener(this, 0));
                            }
                        }
                    }
                }
            }
        }
        scoreTable = (scrollView.findViewById(R.id.tbl_team2));
        for (int i = 0; i < scoreTable.getChildCount(); i++) {
            View view = scoreTable.getChildAt(i);
            if (view instanceof TableRow) {
                if ("r1tbl_team2".equals(view.getTag().toString())) {
                    TableRow row = scrollView.findViewWithTag(view.getTag().toString());
                    if (row != null) {
                        for (int j = 0; j < row.getChildCount(); j++) {
                            View childView = row.getChildAt(j);
                            if (childView instanceof Button) {
                                ((Button) childView).setOnClickListener(new HomeButtonClickListener(this, 0));
                            }
                        }
                    }
                }
            }
        }
        scoreTable = (scrollView.findViewById(R.id.tbl_start));
        for (int i = 0; i < scoreTable.getChildCount(); i++) {
            View view = scoreTable.getChildAt(i);
            if (view instanceof TableRow) {
                TableRow row = scrollView.findViewWithTag(view.getTag().toString());
                if (row != null) {
                    for (int j = 0; j < row.getChildCount(); j++) {
                        View childView = row.getChildAt(j);
                        if (childView instanceof Button) {
                            ((Button) childView).setOnClickListener(new HomeButtonClickListener(this, 2));
                        }
                    }
                }
            }
        }
        scrollView.findViewById(R.id.btn_point_2_basic).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_point_1_basic).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_point_3_basic).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_point_4_basic).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_fault).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_ace).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_fve_1).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_bve_1).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_fault2).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_ace2).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_fve_2).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_bve_2).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_faultt).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_acet).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_fve_3).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_bve_3).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_faultt2).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_acet2).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_fve_4).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_bve_4).setOnClickListener(new HomeButtonClickListener(this, 1));
        lastOpView = (scrollView.findViewById(R.id.last_op));
        loadPlayers();

        ArrayList<String> currentgame = database.queryByType(16, " order by autoid ", " vwtblinplaymatchesall ", 0);

        if (currentgame.isEmpty()) {
            if (gameType2.equals("nothing")) {
                switch ("tbltennisfree".toLowerCase(Locale.US)) {
                    case "badminfree":
                    case "badminpro":
                        gameType2 = "badminfree";
                        break;
                    case "tennispro":
                    case "tennisfree":
                        gameType2 = "tennisfree";
                        break;
                    case "picklepro":
                    case "picklefree":
                        gameType2 = "picklefree";
                        break;
                    case "tbltennisfree":
                    case "tbltennispro":
                        gameType2 = "tbltennisfree";
                        break;
                    case "squashpro":
                    case "squashfree":
                        gameType2 = "squashfree";
                        break;
                    default:
                        gameType2 = "tennisfree";
                        break;
                }
            }
            String gameTypeForStart = gameType2;
            try {
                values.clear();
                String[] cValues = new String[]{"gametyp"};
                values.put("valuetxt", gameTypeForStart);
                database.updateRows("tbl_settings", values, "settingname = ? ", cValues);
            } catch (Exception ex) {
            }
            setUpGameStats();
        }
        return scrollView;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
    }

    // The competition match list (openDialog type 3) is opened from the options menu.
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_Open) {
            openDialog(3, "Competition Matches");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void setLastOp(String lastop) {
        if (lastOpView == null) {
            lastOpView = scrollView.findViewById(R.id.last_op);
        }
        lastOpView.setText(lastop);
    }

    public final void saveSetting(String result, String spinnerName) {
        try {
            String[] cValues = new String[1];
            values.clear();
            if (!result.equals("Select")) {
                switch (gameType2) {
                    case "tennispro":
                    case "tennisfree":
                        cValues[0] = "matchsets";
                        break;
                    case "badminfree":
                    case "badminpro":
                    case "picklepro":
                    case "picklefree":
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "squashpro":
                    case "squashfree":
                        if (spinnerName.equals("spin_sets"))
                            cValues[0] = "matchsets";
                        else
                            cValues[0] = "setpoints";
                        break;
                    default:
                        break;
                }
                values.put("valuetxt", result);
                database.updateRows("tbl_settings", values, "settingname = ? ", cValues);
            }
        } catch (Exception ex) {}
    }
}
