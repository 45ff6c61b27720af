package com.telmerex.www.tennis.ui.home;

import android.content.ContentValues;
import android.content.res.Resources;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import logging.ErrorLogger;

import base.BaseFragment;

import host.HostActivity;
import host.TimeTickReceiver;
import java.util.ArrayList;
import app.scoring.ClickHandler;
import app.scoring.ItemSelectListener;
import app.scoring.PlayerAdapter;
import app.scoring.TennisDbHelper;

/**
 * Core in-match fragment responsible for scoring, shot logging, and UI updates
 * during live play.
 */
public class HomeFragment extends BaseFragment implements ClickHandler, ItemSelectListener {

    public TimeTickReceiver receiver;
    public Spinner mainSpinner;
    public CheckBox checkBox;
    public TextView infoTextView;
    public EditText editText;
    public PlayerAdapter playersAdapter12;
    public PlayerAdapter playersAdapter34;
    public RecyclerView leftRecycler;
    public RecyclerView rightRecycler;
    public ScrollView scrollView;
    public TextView displayInfoTextView;
    public TennisDbHelper db;
    public Resources res;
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
    public ArrayList itemList;
    public Boolean resetAll;
    public Integer setsToWin;
    public boolean isDoubles;
    public Boolean resetServe;
    public String selectedOption;
    public Boolean pointScored;
    // match record, read and written by index
    public final String[] m;
    public final String[] mAdjGrid;
    public String shot1;
    public String shot2;
    public Boolean actionPending;
    public final ContentValues values;
    public int matchType;
    public boolean autoAdvance;
    public String nonParFlag;
    public String maxScore;
    public int shotCount;
    public int currentIndex;
    public String first_serve_or_return;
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
    public final String[] recentValues;
    public final AlphaAnimation anim;
    public String extra1;
    public String extra2;

    public HomeFragment() {
        new ArrayList<>();
        // -99 marks "no player assigned". The first-point rotation branches treat it the same as
        // the partner who served last.
        playerReceiving = playerServing = -99;
        itemList = new ArrayList<>();
        Boolean no = Boolean.FALSE;
        resetAll = no;
        setsToWin = 2;
        isDoubles = false;
        resetServe = no;
        // Stored as text; callers compare it by string, so it must stay a numeric string such as
        // "5".
        selectedOption = "5";
        pointScored = no;
        // Fixed size of 250; every index used below (up to 241) must stay under it. Slots start
        // null, so any counter that is parsed before being set throws.
        m = new String[250];
        mAdjGrid = new String[250];
        shot1 = "";
        shot2 = "";
        actionPending = no;
        values = new ContentValues();
        matchType = 0;
        autoAdvance = false;
        nonParFlag = "0";
        // The win target is kept as a string and parsed on each use. With "21", a game ends once
        // the winner has at least 21 while the other side has at most 19.
        maxScore = "21";
        shotCount = 0;
        currentIndex = 0;
        first_serve_or_return = "nothing";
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
        recentValues = new String[10];
        anim = new AlphaAnimation(0.0F, 1.0F);
        extra1 = "";
        extra2 = "";
    }

    @Override
    public final void onLifecycleCallback() {
        calledSuper = true;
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
            ErrorLogger.log(e, db, "pickle_non_par", activity);
            return Boolean.FALSE;
        }
    }

    /**
     * Moves the serve and receive assignment after a point and picks the court side from the
     * server's score. An even score serves from the right and an odd score from the left: with 4
     * it is "rights", with 7 it is "lefts". A non-numeric score throws before anything is changed.
     */
    public final void adjustServeAfterPoint(String tm, String scorenow) {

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

                // The serve only moves between players 1 and 2. When player 3 is serving at entry,
                // nothing here changes and the current ids are written back.
                if (playerServing == 1 || playerServing == 3) {

                    if (tm.equals("score_team1")) {
                        playerServing = 1;
                        playerReceiving = 2;
                    } else {
                        playerServing = 2;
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
            applyCourtSide(courtflag);
            service_setup_flag_flag = false;
        } catch (Exception e) {
            ErrorLogger.log(e, db, "pickle_adj_serve_return_after_pt", activity);
        }


    }


    // tm: score tag of the other team, team: score tag of the team that just scored
    public final void adjustScore(String tm, String team) {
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
                if (Integer.parseInt(w_score) > Integer.parseInt(maxScore) - 1 && Integer.parseInt(l_score) < Integer.parseInt(maxScore) - 1)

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
                String unequal = String.valueOf(Integer.parseInt(maxScore) - 1);

                // At 20–20 with a target of 21, the flag switches the game into extended scoring.
                // This overwrites isDoubles, so the flag also changes what later code treats as
                // doubles.
                if (w_score.equals(unequal) && l_score.equals(unequal)) {
                    isDoubles = true;

                }
            }

        } catch (Exception e) {
            ErrorLogger.log(e, db, "badmin_adjust_score", activity);
        }


    }

    /**
     * Counts per-server stats for every rally first, then changes the score only if the scoring
     * rule allows it. If autoAdvance is set, it then moves the serve and saves.
     */
    public final void recordPoint(int entry_id, String tm, String team, String shotEvent, int side) {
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
            currentTextView = (TextView) scrollView.findViewWithTag(team);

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
            ErrorLogger.log(e, db, "Scoring_pickle", activity);
        }

    }


}
