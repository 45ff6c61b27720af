package app.scoring;

import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import com.telmerex.www.tbltennisfree.R;
import main.HostActivity;
import main.TimeTickReceiver;
import ui.BaseFragment;
import util.ErrorLogger;
import java.util.ArrayList;
import java.util.Locale;

public class MatchScreen extends BaseFragment implements ScoreListener, ScoreCallback {
    public Integer setsToWin;
    public final StringBuilder logBuilder;
    public View rootView;
    public TextView scoreView;
    public TableLayout mainTable;
    public final AlphaAnimation fadeAnimation;
    public int counterQ;
    public String lastMessage;

    public boolean alternateView;

    public String gamePoints;

    public int currentGame;
    public Integer gamesPerSet;
    public Integer firstServerCode;
    public boolean doubleServe;
    public Button serveButton;
    public final String[] stats;
    public String buttonSuffix;
    public int gameMode;
    public int basicMode;
    public boolean gameEnded;

    public final String[] labels;
    public String imageMode;
    public String gameType;
    public String lastError;
    public Button actionButton;
    public String lastComments;
    public ListView list;

    public boolean enabled;
    public TimeTickReceiver receiver;
    public HostActivity activity;
    public ButtonGridAdapter callback;
    public EditText commentsEdit;
    public TennisDbHelper database;

    public final boolean startGame(Boolean skipWarmup, int warmupCount) {

        String playerName1 = labels[0];
        String playerName2 = labels[2];
        String playerName3 = labels[4];
        String playerName4 = labels[6];
        try {

            // Reset before updateMatchTime so that the stored stats value decides the starting
            // time.
            counterQ = 0;


            resetMatch();
            ArrayList<String> configList = database.queryList("ops_letters");
            // ops_letters is optional and imageMode keeps its old value when the list is empty;
            // gametyp has no such check, so an empty result throws and startGame returns false.
            if (configList.size() > 0) {
                imageMode = configList.get(0);
            }
            configList.clear();
            // gameType is read before the switch below and must not be null, since a switch on a
            // null String throws.
            gameType = (String) database.queryList("gametyp").get(0);

            refreshButtons();

            scoreView = rootView.findViewById(R.id.lb_pl_1);
            scoreView.setText(labels[1]);
            scoreView = rootView.findViewById(R.id.lb_pl_2);
            scoreView.setText(labels[3]);
            scoreView = rootView.findViewById(R.id.lb_pl_3);
            scoreView.setText(labels[5]);
            scoreView = rootView.findViewById(R.id.lb_pl_4);
            scoreView.setText(labels[7]);
            // Mode 0 is singles and uses only the labels for players 1 and 3, so the rows and
            // serve buttons for players 2 and 4 are hidden; mode 1 shows all four.
            switch (gameMode) {
                case 0:
                    stats[16] = labels[1];
                    stats[75] = labels[5];
                    scoreView = rootView.findViewById(R.id.lb_pl_2);
                    scoreView.setVisibility(View.GONE);
                    scoreView = rootView.findViewById(R.id.lb_pl_4);
                    scoreView.setVisibility(View.GONE);
                    serveButton = rootView.findViewWithTag("btn_set_serve_2");
                    serveButton.setVisibility(View.GONE);
                    serveButton = rootView.findViewWithTag("btn_set_serve_4");
                    serveButton.setVisibility(View.GONE);
                    break;
                case 1:
                    stats[16] = labels[1];
                    stats[75] = labels[3];
                    stats[46] = labels[5];
                    stats[104] = labels[7];
                    scoreView = rootView.findViewById(R.id.lb_pl_2);
                    scoreView.setVisibility(View.VISIBLE);
                    scoreView = rootView.findViewById(R.id.lb_pl_4);
                    scoreView.setVisibility(View.VISIBLE);
                    serveButton = rootView.findViewWithTag("btn_set_serve_2");
                    serveButton.setVisibility(View.VISIBLE);
                    serveButton = rootView.findViewWithTag("btn_set_serve_4");
                    serveButton.setVisibility(View.VISIBLE);
                    break;
            }

            String matchDate = database.getDateString(1);
            database.setFieldValue("game_date", matchDate, rootView);
            database.setFieldValue("match_time", "", rootView);

            // The new match row is inserted only after the date is set and the player names are
            // known.
            insertNewMatch(playerName1, playerName2, playerName3, playerName4, skipWarmup, warmupCount);

            scoreView = rootView.findViewById(R.id.match_time);
            scoreView.setText("00:00");
            endGame("", false);
            //Stop the TIME_TICK receiver that may still be registered from a previous match
            try {
                if (receiver != null) {
                    activity.unregisterReceiver(receiver);
                }
            } catch (IllegalArgumentException ignored2) {

            }
            updateMatchTime();

            // The log is cleared so the start message is not added to an earlier match's text.
            logBuilder.setLength(0);
            // Any gameType not listed falls back to "Tennis".
            String gameName = "Tennis";
            switch (gameType) {
                case "picklefree":
                case "picklepro":
                    gameName = "PickleBall";
                    break;
                case "tbltennisfree":
                case "tbltennispro":
                    gameName = "TableTennis";
                    break;
                case "badminfree":
                case "badminpro":
                    gameName = "Badminton";
                    break;
                case "squashpro":
                case "squashfree":
                    gameName = "Squash";
                    break;
            }
            setLastOperation(logBuilder.append(gameName).append(" Match ").append(" Started").toString());
            return true;
        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "Start_game", activity);
        }
        return false;
    }


    public final void saveBasicSetting() {
        ContentValues modeValue = new ContentValues();
        String[] modeWhere = new String[1];
        try {
            modeWhere[0] = "basicmode";
            // basicMode is saved as the valuetxt of the settings row named "basicmode"; failures
            // are only logged.
            modeValue.put("valuetxt", basicMode);
            database.update("tbl_settings", modeValue, "settingname = ? ", modeWhere);
        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "gen_settings", activity);
        }
    }

    public final void updateMatchTime() {

        // A new receiver is registered on every call, so the old one must be unregistered first,
        // as startGame does, or ticks will be counted twice.
        receiver = new TimeTickReceiver(2, this);
        IntentFilter mintentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        activity.registerReceiver(receiver, mintentFilter);
        scoreView = rootView.findViewById(R.id.match_time);

        // Keep the larger of the running counter and the value stored in the match stats
        if (stats[136].equals("") || stats[136].equals("null")) {
            stats[136] = "0";
        }
        // Keeping the larger value lets a resumed match keep counting from the stored time instead
        // of going back to zero.
        if (counterQ > Integer.parseInt(stats[136])) {
            stats[136] = String.valueOf(counterQ);
        } else {
            counterQ = Integer.parseInt(stats[136]);
        }
        // counterQ is in seconds, so 125 shows as "2:05".
        scoreView.setText(String.format(Locale.US, "%d:%02d", counterQ / 60, counterQ % 60));
    }

    public final void adjustBadmintonServeAfterPoint(String id, String bPoint) {
        try {
            // Basic mode 2 does not track serve position, so nothing is changed.
            if (basicMode == 2) {
                return;
            }
            // An even server score serves from the right court and an odd one from the left, so 0,
            // 2, 4 give "rights".
            if (Integer.parseInt(bPoint) % 2 == 0) {
                lastComments = "rights";
            } else {
                lastComments = "lefts";
            }

            switch (gameMode) {
                case 1:
                case 2:
                case 3:
                    switch (firstServerCode) {
                        case 1:
                        // With team 1 serving, a point for team 1 keeps its server and swaps which
                        // team 1 player stands in court 3 or 4; a point for team 2 moves the serve
                        // over and toggles both team 2 positions kept in stats 125 and 126.
                        case 2:
                            if (id.equals("score_team1")) {
                                if (gamesPerSet == 3) {
                                    gamesPerSet = 4;
                                } else {
                                    gamesPerSet = 3;
                                }
                                stats[127] = String.valueOf(gamesPerSet);
                                stats[124] = String.valueOf(firstServerCode);
                            } else {
                                if (stats[125].equals("1")) {
                                    gamesPerSet = 2;
                                } else {
                                    gamesPerSet = 1;
                                }
                                stats[125] = String.valueOf(gamesPerSet);
                                if (stats[126].equals("3")) {
                                    firstServerCode = 4;
                                } else {
                                    firstServerCode = 3;
                                }
                                stats[126] = String.valueOf(firstServerCode);
                            }
                            break;
                        case 3:
                        // Mirror of the team 1 case: team 2 holds the serve on its own point and
                        // only toggles its receiver, otherwise the serve goes to team 1 using
                        // positions kept in stats 124 and 127.
                        case 4:
                            if (id.equals("score_team2")) {
                                if (gamesPerSet == 1) {
                                    gamesPerSet = 2;
                                } else {
                                    gamesPerSet = 1;
                                }
                                stats[125] = String.valueOf(gamesPerSet);
                                stats[126] = String.valueOf(firstServerCode);
                            } else {
                                if (stats[127].equals("3")) {
                                    gamesPerSet = 4;
                                } else {
                                    gamesPerSet = 3;
                                }
                                stats[127] = String.valueOf(gamesPerSet);
                                if (stats[124].equals("1")) {
                                    firstServerCode = 2;
                                } else {
                                    firstServerCode = 1;
                                }
                                stats[124] = String.valueOf(firstServerCode);
                            }
                            break;
                    }

                    break;
                case 0:
                case 4:
                case 5:
                    // In singles only codes 1 and 3 are used: the player who won the point serves
                    // next, and gamesPerSet stores the matching receiver code.
                    if (firstServerCode == 1) {
                        if (id.equals("score_team1")) {
                            firstServerCode = 1;
                            gamesPerSet = 3;
                        } else {
                            firstServerCode = 3;
                            gamesPerSet = 1;
                        }
                    } else if (firstServerCode == 3) {
                        if (id.equals("score_team1")) {
                            firstServerCode = 1;
                            gamesPerSet = 3;
                        } else {
                            firstServerCode = 3;
                            gamesPerSet = 1;
                        }
                    }
                    // Stats 122 and 123 keep the singles server and receiver so they can be
                    // restored later.
                    stats[122] = String.valueOf(firstServerCode);
                    stats[123] = String.valueOf(gamesPerSet);
                    break;
            }

            updateServeDisplay(lastComments);
        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "badmin_adj_serve_return_after_pt", activity);
        }
    }


    public final void adjustSquashServeAfterPoint() {
        try {
            boolean evenPoint;
            String lbScorePlayer1 = (scoreView = rootView.findViewWithTag("score_team1")).getText().toString();
            String lbScorePlayer2 = (scoreView = rootView.findViewWithTag("score_team2")).getText().toString();
            int totalScore = Integer.parseInt(lbScorePlayer1) + Integer.parseInt(lbScorePlayer2);
            // After deuce every point counts as even; otherwise the parity of the combined score
            // decides, for example 5 to 4 gives 9, which is odd.
            evenPoint = alternateView || totalScore % 2 == 0;


            switch (gameMode) {
                case 1:
                case 2:
                case 3:
                    switch (firstServerCode) {
                        case 1:
                        case 2:
                            if (!evenPoint) {
                                if (gamesPerSet == 3) {
                                    gamesPerSet = 4;
                                } else {
                                    gamesPerSet = 3;
                                }
                                stats[127] = String.valueOf(gamesPerSet);
                                stats[124] = String.valueOf(firstServerCode);
                            } else {
                                if (stats[125].equals("1")) {
                                    gamesPerSet = 2;
                                } else {
                                    gamesPerSet = 1;
                                }
                                stats[125] = String.valueOf(gamesPerSet);
                                if (stats[126].equals("3")) {
                                    firstServerCode = 4;
                                } else {
                                    firstServerCode = 3;
                                }
                                stats[126] = String.valueOf(firstServerCode);
                            }
                            break;
                        case 3:
                        case 4:
                            if (!evenPoint) {
                                if (gamesPerSet == 1) {
                                    gamesPerSet = 2;
                                } else {
                                    gamesPerSet = 1;
                                }
                                stats[125] = String.valueOf(gamesPerSet);
                                stats[126] = String.valueOf(firstServerCode);
                            } else {
                                if (stats[127].equals("3")) {
                                    gamesPerSet = 4;
                                } else {
                                    gamesPerSet = 3;
                                }
                                stats[127] = String.valueOf(gamesPerSet);
                                if (stats[124].equals("1")) {
                                    firstServerCode = 2;
                                } else {
                                    firstServerCode = 1;
                                }
                                stats[124] = String.valueOf(firstServerCode);
                            }
                            break;
                    }

                    break;
                case 0:
                case 4:
                case 5:
                    if (firstServerCode == 1) {
                        if (evenPoint) {
                            firstServerCode = 3;
                            gamesPerSet = 1;
                        } else {
                            firstServerCode = 1;
                            gamesPerSet = 3;
                        }
                    } else if (firstServerCode == 3) {
                        if (evenPoint) {
                            firstServerCode = 1;
                            gamesPerSet = 3;
                        } else {
                            firstServerCode = 3;
                            gamesPerSet = 1;
                        }
                    }
                    stats[122] = String.valueOf(firstServerCode);
                    stats[123] = String.valueOf(gamesPerSet);
                    break;
            }
            // The serve display shared with table tennis is redrawn from the updated codes.
            updateTableTennisServe();
        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "squash_adj_serve_return_after_pt", activity);
        }
    }

    public final void adjustBadmintonScore2(String id, String bPoint) {
        try {
            // The last character of each tag name picks the side, so "score_team1" gives side "1";
            // both ids must end in the team digit, and the matching view tags must exist or the
            // lookup throws and is logged.
            String side1 = id.substring(id.length() - 1);
            String side2 = bPoint.substring(bPoint.length() - 1);
            String scoreTeam1 = (scoreView = rootView.findViewWithTag("score_team" + side1)).getText().toString();
            String lbSetPlayer1 = (scoreView = rootView.findViewWithTag("set_team" + side1)).getText().toString();
            String lbGamePlayer1 = (scoreView = rootView.findViewWithTag("game_team" + side1)).getText().toString();
            String lbSetPlayer2 = (scoreView = rootView.findViewWithTag("set_team" + side2)).getText().toString();
            String lbGamePlayer2 = (scoreView = rootView.findViewWithTag("game_team" + side2)).getText().toString();
            String scoreTeam2 = (scoreView = rootView.findViewWithTag("score_team" + side2)).getText().toString();
            if (alternateView) {
                // After deuce: a two point lead or reaching 30 wins the game
                if ((Integer.parseInt(scoreTeam2) - Integer.parseInt(scoreTeam1)) > 1 || scoreTeam2.equals("30")) {

                    (scoreView = rootView.findViewWithTag("set_team" + side2)).setText(String.valueOf(Integer.parseInt(lbSetPlayer2) + 1));
                    // Uses the set count read before the increment above, so +1 gives the new
                    // total; the match ends only when it equals setsToWin exactly.
                    if (Integer.parseInt(lbSetPlayer2) + 1 == setsToWin) {
                        String results = "";

                        switch (gameMode) {
                            case 0:
                                if (side2.equals("1")) {
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    results = stats[16] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[76] = "1";
                                    results = stats[75] + " Wins Match!!";
                                }
                                break;
                            case 1:
                                if (side2.equals("1")) {
                                    stats[47] = "1";
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    stats[105] = "0";
                                    results = stats[16] + "/" + stats[46] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[47] = "0";
                                    stats[76] = "1";
                                    stats[105] = "1";
                                    results = stats[75] + "/" + stats[104] + " Wins Match!!";
                                }
                                break;
                        }
                        // The winner's score is always written first, each padded to two digits by
                        // formatNumber, joined with "^", for example 21 and 15 give "21^15".
                        String winningScore;
                        if (side2.equals("1")) {
                            winningScore = database.formatNumber(2, scoreTeam2) + "^" + database.formatNumber(2, scoreTeam1);
                        } else {
                            winningScore = database.formatNumber(2, scoreTeam1) + "^" + database.formatNumber(2, scoreTeam2);
                        }
                        recordPoint(winningScore);
                        // The match is saved before endGame so that the final stats, including the
                        // winner flags, are stored.
                        saveMatch(true);
                        endGame(results, true);
                        // Returning here skips the game counter increment, so the game that wins
                        // the match does not also count as a game won.
                        return;
                    }

                    (scoreView = rootView.findViewWithTag("game_team" + side2)).setText(String.valueOf(Integer.parseInt(lbGamePlayer2) + 1));

                    String winningScore;
                    if (side2.equals("1")) {
                        winningScore = database.formatNumber(2, scoreTeam2) + "^" + database.formatNumber(2, scoreTeam1);
                    } else {
                        winningScore = database.formatNumber(2, scoreTeam1) + "^" + database.formatNumber(2, scoreTeam2);
                    }

                    recordPoint(winningScore);
                    gameEnded = true;
                }

            } else {
                // A normal win needs side2 to reach gamePoints while side1 is at most two below
                // it; for example with gamePoints 21, 21 to 19 wins, but 20 to 20 goes to the
                // deuce branch instead.
                if ((Integer.parseInt(scoreTeam2) > (Integer.parseInt(gamePoints) - 1)) && (Integer.parseInt(scoreTeam1) < (Integer.parseInt(gamePoints) - 1))) {
                    (scoreView = rootView.findViewWithTag("set_team" + side2)).setText(String.valueOf(Integer.parseInt(lbSetPlayer2) + 1));
                    if (Integer.parseInt(lbSetPlayer2) + 1 == setsToWin) {
                        String results = "";
                        switch (gameMode) {
                            case 0:
                                if (side2.equals("1")) {
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    results = stats[16] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[76] = "1";
                                    results = stats[75] + " Wins Match!!";
                                }
                                break;
                            case 1:
                                if (side2.equals("1")) {
                                    stats[47] = "1";
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    stats[105] = "0";
                                    results = stats[16] + "/" + stats[46] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[47] = "0";
                                    stats[76] = "1";
                                    stats[105] = "1";
                                    results = stats[75] + "/" + stats[104] + " Wins Match!!";
                                }
                                break;
                        }
                        String winningScore;
                        if (side2.equals("1")) {
                            winningScore = database.formatNumber(2, scoreTeam2) + "^" + database.formatNumber(2, scoreTeam1);
                        } else {
                            winningScore = database.formatNumber(2, scoreTeam1) + "^" + database.formatNumber(2, scoreTeam2);
                        }
                        recordPoint(winningScore);
                        saveMatch(true);
                        endGame(results, true);
                        return;
                    }

                    String winningScore;
                    if (side2.equals("1")) {
                        winningScore = database.formatNumber(2, scoreTeam2) + "^" + database.formatNumber(2, scoreTeam1);
                    } else {
                        winningScore = database.formatNumber(2, scoreTeam1) + "^" + database.formatNumber(2, scoreTeam2);
                    }

                    recordPoint(winningScore);

                    // gameEnded only marks the game as finished here; the scores on the board are
                    // not reset by this method.
                    gameEnded = true;
                } else {
                    // Both sides one point short of game: switch to deuce scoring
                    if (scoreTeam2.equals(String.valueOf(Integer.parseInt(gamePoints) - 1))
                            && scoreTeam1.equals(String.valueOf(Integer.parseInt(gamePoints) - 1))) {
                        alternateView = true;
                    }
                }

            }


        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "badmin_adjust_score", activity);
        }

    }

}
