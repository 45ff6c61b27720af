package com.telmerex.www.tennis.ui.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import base.BaseFragment;
import com.telmerex.www.tbltennisfree.R;
import common.HostActivity;
import common.TimeTickReceiver;
import java.util.ArrayList;
import java.util.Locale;
import logging.ErrorLogger;
import app.scoring.ClickHandler;
import app.scoring.ItemSelectListener;
import app.scoring.TennisDbHelper;

/**
 * Fragment that runs a live match. Team scores, games and sets live in tagged TextViews inside
 * scrollView, and the match record is kept in the scoreData slots.
 */
public class HomeFragment extends BaseFragment implements ClickHandler, ItemSelectListener {

    public CheckBox checkBox;

    public TennisDbHelper database;
    public TextView currentTextView;
    public Button serveButton;

    public TextView infoTextView;
    public boolean isDoubles;

    public ScrollView scrollView;
    public boolean gameWon;
    public int matchType;

    public int elapsedSeconds;
    public Integer playerServing;
    public RecyclerView leftRecycler;
    public RecyclerView bottomList;
    public TimeTickReceiver receiver;
    public int pickleIndex;
    public Integer setsToWin;
    public int pointCount;
    public final StringBuilder messageBuilder;

    public String matchStatus;

    public Boolean isPaused;
    public String imageModeFlag;
    public String gameType2;
    public final String[] scoreData;
    public Boolean advantageSetRule;
    public Boolean advantageFinalSet;
    public ArrayList actionHistory;
    public final String[] labelNames;

    public HostActivity activity;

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
                imageModeFlag = (String) listResults.get(0);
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
                    scoreData[75] = labelNames[3];
                    scoreData[46] = labelNames[5];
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

            // The match row is inserted only after the name slots and display text above are set.
            this.insertNewMatch(labelNames[0], labelNames[2], labelNames[4], labelNames[6], isSingles, isDoublesInt);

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
    public final void onItemClicked(View view, int pos) {
        RecyclerView.ViewHolder vh = null;

        if (view.getTag().equals("rvplayers12")) {
            vh = leftRecycler.E(pos);
        } else {
            vh = bottomList.E(pos);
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
}
