package app.scoring;

import activity.HostActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;
import fragment.BaseFragment;
import logging.ErrorLogger;

public class MatchScreen extends BaseFragment implements ClickHandler, ItemSelectListener {
    // Scoring related variables
    public String currentSet;

    public Button serveButton;
    public boolean gameEnded;
    public int gameMode;
    public View rootView;
    public boolean doubleServe;

    public Integer firstServerCode;
    public TextView infoText2;
    public Boolean isComplete;
    public boolean dirty;
    public HostActivity activity;
    public String lastMessage;
    public TennisDbHelper database;
    public int pointIndex;
    public boolean enabled;
    public Integer gamesPerSet;
    public Integer setsToWin;
    public String bestOfSets;
    public String gamePoints;
    public boolean alternateView;
    public final StringBuilder logBuilder;
    public final AlphaAnimation fadeAnimation;
    public final String[] stats;
    public TextView scoreView;

    /**
     * str is the key of the side that won the point. The serve codes 1 and 2 belong to team 1 and
     * 3 and 4 to team 2. In modes 1 to 3 gamesPerSet is reused here to hold the server's alternate
     * code, and stats[124] to stats[127] keep the last codes used by each team.
     */
    public final void adjustServeAfterPoint(String str) {
        // Moves the serve codes on after a point and stores them in the stats
        try {
            switch (this.gameMode) {
                case 1:
                case 2:
                case 3:
                    // If the serving side wins, it keeps serve and only toggles its alternate
                    // code, 3 to 4 or 1 to 2. It then leaves the switch at once through the inner
                    // break.
                    if (this.firstServerCode == 1 || this.firstServerCode == 2) {
                        if (str.equals("score_team1")) {
                            if (this.gamesPerSet == 3) {
                                this.gamesPerSet = 4;
                            } else {
                                this.gamesPerSet = 3;
                            }
                            this.stats[127] = String.valueOf(this.gamesPerSet);
                            this.stats[124] = String.valueOf(this.firstServerCode);
                            break;
                        } else {
                            // A lost serve passes to the other team. Both that team's codes are
                            // taken from its last stored values in stats[125] and stats[126], so
                            // the serving partner rotates each time it regains serve.
                            if (this.stats[125].equals("1")) {
                                this.gamesPerSet = 2;
                            } else {
                                this.gamesPerSet = 1;
                            }
                            this.stats[125] = String.valueOf(this.gamesPerSet);
                            if (this.stats[126].equals("3")) {
                                this.firstServerCode = 4;
                            } else {
                                this.firstServerCode = 3;
                            }
                            this.stats[126] = String.valueOf(this.firstServerCode);
                        }
                    } else if (this.firstServerCode == 3 || this.firstServerCode == 4) {
                        if (str.equals("score_team2")) {
                            if (this.gamesPerSet == 1) {
                                this.gamesPerSet = 2;
                            } else {
                                this.gamesPerSet = 1;
                            }
                            this.stats[125] = String.valueOf(this.gamesPerSet);
                            this.stats[126] = String.valueOf(this.firstServerCode);
                            break;
                        } else {
                            if (this.stats[127].equals("3")) {
                                this.gamesPerSet = 4;
                            } else {
                                this.gamesPerSet = 3;
                            }
                            this.stats[127] = String.valueOf(this.gamesPerSet);
                            if (this.stats[124].equals("1")) {
                                this.firstServerCode = 2;
                            } else {
                                this.firstServerCode = 1;
                            }
                            this.stats[124] = String.valueOf(this.firstServerCode);
                        }
                    }
                    break;
                case 0:
                case 4:
                case 5:
                    // In modes 0, 4 and 5 the serve simply follows the point winner, with code 1
                    // for team 1 and 3 for team 2. Codes 2 and 4 are left unchanged.
                    if (this.firstServerCode == 1) {
                        if (str.equals("score_team1")) {
                            this.firstServerCode = 1;
                            this.gamesPerSet = 3;
                        } else {
                            this.firstServerCode = 3;
                            this.gamesPerSet = 1;
                        }
                    } else if (this.firstServerCode == 3) {
                        if (str.equals("score_team1")) {
                            this.firstServerCode = 1;
                            this.gamesPerSet = 3;
                        } else {
                            this.firstServerCode = 3;
                            this.gamesPerSet = 1;
                        }
                    }
                    this.stats[122] = String.valueOf(this.firstServerCode);
                    this.stats[123] = String.valueOf(this.gamesPerSet);
                    break;
            }
            // updateSquashServe runs after every change, and also when firstServerCode matched no
            // branch, so the display always reflects the current codes.
            updateSquashServe();
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "squash_adj_serve_return_after_pt", this.activity);
        }
    }

    public final void adjustScore2(String msgTeam1, String msgTeam2) {
        // Determine if it is a game win or set win
        try {
            // Only the last character of each key is kept, so the keys are expected to end in the
            // team digit, as in "score_team1". An empty string makes substring throw, which is
            // caught and logged below.
            String scoreTeamOne = msgTeam1.substring(msgTeam1.length() - 1);
            String scoreTeamTwo = msgTeam2.substring(msgTeam2.length() - 1);
            // Every lookup reassigns the shared scoreView field, so after this method it points at
            // the last view read or written, not at any fixed view.
            this.scoreView = this.rootView.findViewWithTag("score_team" + scoreTeamOne);
            String teamOnePoints = this.scoreView.getText().toString();
            this.scoreView = this.rootView.findViewWithTag("set_team" + scoreTeamOne);
            // These reads of the first side's set and game views keep only the side effect of the
            // lookup. A missing tag still fails here with a NullPointerException, which is caught
            // and logged.
            this.scoreView.getText().toString();
            this.scoreView = this.rootView.findViewWithTag("game_team" + scoreTeamOne);
            this.scoreView.getText().toString();
            this.scoreView = this.rootView.findViewWithTag("set_team" + scoreTeamTwo);
            String teamTwoSets = this.scoreView.getText().toString();
            this.scoreView = this.rootView.findViewWithTag("game_team" + scoreTeamTwo);
            String teamTwoGames = this.scoreView.getText().toString();
            this.scoreView = this.rootView.findViewWithTag("score_team" + scoreTeamTwo);
            String teamTwoPoints = this.scoreView.getText().toString();
            // The condition is the negation of a game win: with alternateView set the winner needs
            // more than a one-point lead, otherwise the winner must pass gamePoints - 1 while the
            // other side stays below it. Reaching here means no game was won and the method
            // returns without touching sets or games.
            if ((!this.alternateView || (Integer.parseInt(teamTwoPoints) - Integer.parseInt(teamOnePoints) <= 1)) && (this.alternateView || ((Integer.parseInt(teamTwoPoints) <= Integer.parseInt(this.gamePoints) - 1) || (Integer.parseInt(teamOnePoints) >= Integer.parseInt(this.gamePoints) - 1)))) {
                // When both sides stand at exactly gamePoints - 1 the two-point rule is switched
                // on by setting alternateView. For example, with gamePoints "11" a 10-10 score
                // sets it, and later points need a lead of two.
                if (!this.alternateView && teamTwoPoints.equals(String.valueOf(Integer.parseInt(this.gamePoints) - 1)) && teamOnePoints.equals(String.valueOf(Integer.parseInt(this.gamePoints) - 1))) {
                    this.alternateView = true;
                    return;
                }
                return;
            }
            // The winner's count goes up on the "set_team" view, and that number is the one
            // compared against setsToWin.
            this.scoreView = this.rootView.findViewWithTag("set_team" + scoreTeamTwo);
            this.scoreView.setText(String.valueOf(Integer.parseInt(teamTwoSets) + 1));
            // Match end is checked against the value just written. With setsToWin 3 and the winner
            // showing 2, the third win ends the match.
            if (Integer.parseInt(teamTwoSets) + 1 == this.setsToWin) {
                String message_string = "";
                // Only modes 0 and 1 fill in the winner flags and message. Any other mode still
                // saves and ends the match, but with an empty message.
                switch (this.gameMode) {
                    case 0:
                        if (scoreTeamTwo.equals("1")) {
                            this.stats[17] = "1";
                            this.stats[76] = "0";
                            message_string = this.stats[16] + " Wins Match!!";
                        } else {
                            this.stats[17] = "0";
                            this.stats[76] = "1";
                            message_string = this.stats[75] + " Wins Match!!";
                        }
                        break;
                    case 1:
                        if (scoreTeamTwo.equals("1")) {
                            this.stats[47] = "1";
                            this.stats[17] = "1";
                            this.stats[76] = "0";
                            this.stats[105] = "0";
                            message_string = this.stats[16] + "/" + this.stats[46] + " Wins Match!!";
                        } else {
                            this.stats[17] = "0";
                            this.stats[47] = "0";
                            this.stats[76] = "1";
                            this.stats[105] = "1";
                            message_string = this.stats[75] + "/" + this.stats[104] + " Wins Match!!";
                        }
                        break;
                }
                // A game won after a tie is recorded as 11^10 with the real points in brackets
                String gameScore;
                // After a tie the stored game is written as 11^10 with the real points in
                // brackets. For example, team 1 winning 13-11 gives "11(13)^10(11)" after
                // padStart(2, ...). The first side in the string is always team 1.
                if (this.alternateView) {
                    if (scoreTeamTwo.equals("1")) {
                        gameScore = "11(" + TennisDbHelper.padStart(2, teamTwoPoints) + ")^10(" + TennisDbHelper.padStart(2, teamOnePoints) + ")";
                    } else {
                        gameScore = "10(" + TennisDbHelper.padStart(2, teamOnePoints) + ")^11(" + TennisDbHelper.padStart(2, teamTwoPoints) + ")";
                    }
                } else if (scoreTeamTwo.equals("1")) {
                    gameScore = TennisDbHelper.padStart(2, teamTwoPoints) + "^" + TennisDbHelper.padStart(2, teamOnePoints);
                } else {
                    gameScore = TennisDbHelper.padStart(2, teamOnePoints) + "^" + TennisDbHelper.padStart(2, teamTwoPoints);
                }
                // The game score is recorded before saveMatch(true) and endGame, so the saved
                // match includes the final game.
                this.recordPoint(gameScore);
                saveMatch(true);
                endGame(message_string, true);
                return;
            }
            // The "game_team" view is incremented only when a tie was reached. A normal game win
            // moves only the "set_team" count.
            if (this.alternateView) {
                this.scoreView = this.rootView.findViewWithTag("game_team" + scoreTeamTwo);
                this.scoreView.setText(String.valueOf(Integer.parseInt(teamTwoGames) + 1));
            }
            String gameScore;
            if (this.alternateView) {
                if (scoreTeamTwo.equals("1")) {
                    gameScore = "11(" + TennisDbHelper.padStart(2, teamTwoPoints) + ")^10(" + TennisDbHelper.padStart(2, teamOnePoints) + ")";
                } else {
                    gameScore = "10(" + TennisDbHelper.padStart(2, teamOnePoints) + ")^11(" + TennisDbHelper.padStart(2, teamTwoPoints) + ")";
                }
            } else if (scoreTeamTwo.equals("1")) {
                gameScore = TennisDbHelper.padStart(2, teamTwoPoints) + "^" + TennisDbHelper.padStart(2, teamOnePoints);
            } else {
                gameScore = TennisDbHelper.padStart(2, teamOnePoints) + "^" + TennisDbHelper.padStart(2, teamTwoPoints);
            }
            this.recordPoint(gameScore);
            // gameEnded tells scoreSquashPoint to clear the buffers and reload currentSet after
            // the save.
            this.gameEnded = true;
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "squash_adjust_score", this.activity);
        }
    }

    /**
     * FAULT_TYPE is used directly as a stats index and must be in range of the array. scaveingKey
     * names the score view of the side that gets the point. A non-numeric stats entry throws
     * NumberFormatException, which is caught and logged, and the remaining steps are skipped.
     */
    public final void scoreSquashPoint(int FAULT_TYPE, String scorekeyingKey, String scaveingKey, String strike, int record_side) {
        // Stats record kept by serving team
        try {
            // Serve counters are bumped for the current server before the point is judged, so they
            // count every rally served. Modes other than 0 and 1 record no serve stats. In mode 0
            // only the codes 1 and 3 are counted.
            switch (this.gameMode) {
                case 0:
                    switch (this.firstServerCode) {
                        case 1: // Serve one
                            this.stats[12] = String.valueOf(Integer.parseInt(this.stats[12]) + 1);
                            if (record_side == 1) {
                                this.stats[211] = String.valueOf(Integer.parseInt(this.stats[211]) + 1);
                                this.stats[239] = String.valueOf(Integer.parseInt(this.stats[239]) + 1);
                            } else {
                                this.stats[213] = String.valueOf(Integer.parseInt(this.stats[213]) + 1);
                                this.stats[241] = String.valueOf(Integer.parseInt(this.stats[241]) + 1);
                            }
                            break;
                        case 3: // Serve two
                            this.stats[71] = String.valueOf(Integer.parseInt(this.stats[71]) + 1);
                            if (record_side == 2) {
                                this.stats[215] = String.valueOf(Integer.parseInt(this.stats[215]) + 1);
                                this.stats[227] = String.valueOf(Integer.parseInt(this.stats[227]) + 1);
                            } else {
                                this.stats[217] = String.valueOf(Integer.parseInt(this.stats[217]) + 1);
                                this.stats[229] = String.valueOf(Integer.parseInt(this.stats[229]) + 1);
                            }
                            break;
                    }
                    break;
                case 1:
                    switch (this.firstServerCode) {
                        case 1: // Serve one
                            this.stats[12] = String.valueOf(Integer.parseInt(this.stats[12]) + 1);
                            if (record_side == 1) {
                                this.stats[211] = String.valueOf(Integer.parseInt(this.stats[211]) + 1);
                                this.stats[239] = String.valueOf(Integer.parseInt(this.stats[239]) + 1);
                            } else {
                                this.stats[213] = String.valueOf(Integer.parseInt(this.stats[213]) + 1);
                                this.stats[241] = String.valueOf(Integer.parseInt(this.stats[241]) + 1);
                            }
                            break;
                        case 2: // Serve one secondary
                            this.stats[42] = String.valueOf(Integer.parseInt(this.stats[42]) + 1);
                            if (record_side == 1) {
                                this.stats[219] = String.valueOf(Integer.parseInt(this.stats[219]) + 1);
                                this.stats[231] = String.valueOf(Integer.parseInt(this.stats[231]) + 1);
                            } else {
                                this.stats[221] = String.valueOf(Integer.parseInt(this.stats[221]) + 1);
                                this.stats[233] = String.valueOf(Integer.parseInt(this.stats[233]) + 1);
                            }
                            break;
                        case 3: // Serve two
                            this.stats[71] = String.valueOf(Integer.parseInt(this.stats[71]) + 1);
                            if (record_side == 2) {
                                this.stats[215] = String.valueOf(Integer.parseInt(this.stats[215]) + 1);
                                this.stats[227] = String.valueOf(Integer.parseInt(this.stats[227]) + 1);
                            } else {
                                this.stats[217] = String.valueOf(Integer.parseInt(this.stats[217]) + 1);
                                this.stats[229] = String.valueOf(Integer.parseInt(this.stats[229]) + 1);
                            }
                            break;
                        case 4: // Serve two secondary
                            this.stats[102] = String.valueOf(Integer.parseInt(this.stats[102]) + 1);
                            if (record_side == 2) {
                                this.stats[223] = String.valueOf(Integer.parseInt(this.stats[223]) + 1);
                                this.stats[235] = String.valueOf(Integer.parseInt(this.stats[235]) + 1);
                            } else {
                                this.stats[225] = String.valueOf(Integer.parseInt(this.stats[225]) + 1);
                                this.stats[237] = String.valueOf(Integer.parseInt(this.stats[237]) + 1);
                            }
                            break;
                    }
                    break;
            }

            // Checks to see whether the point is awarded
            if (this.lastMessage.equals("0") || canAwardPoint(scaveingKey)) {
                // Aces and double faults go to the per-server tallies in stats[202] to stats[205].
                // Any other strike goes to the FAULT_TYPE index.
                switch (strike) {
                    case "doublefault":
                    case "ace":
                        switch (this.firstServerCode) {
                            case 1:
                                this.stats[202] = String.valueOf(Integer.parseInt(this.stats[202]) + 1);
                                break;
                            case 2:
                                this.stats[203] = String.valueOf(Integer.parseInt(this.stats[203]) + 1);
                                break;
                            case 3:
                                this.stats[204] = String.valueOf(Integer.parseInt(this.stats[204]) + 1);
                                break;
                            case 4:
                                this.stats[205] = String.valueOf(Integer.parseInt(this.stats[205]) + 1);
                                break;
                        }
                        break;
                    default:
                        this.stats[FAULT_TYPE] = String.valueOf(Integer.parseInt(this.stats[FAULT_TYPE]) + 1);
                        break;
                }
                // Both branches do the same work: they increment the scoring side's view, then
                // check for a game or match win in adjustScore2.
                if (alternateView) {
                    this.scoreView = this.rootView.findViewWithTag(scaveingKey);
                    String numScoreString = this.scoreView.getText().toString();
                    int numScoreInt = Integer.parseInt(numScoreString);
                    numScoreInt++;
                    numScoreString = String.valueOf(numScoreInt);
                    this.scoreView.setText(numScoreString);
                    adjustScore2(scorekeyingKey, scaveingKey);
                } else {
                    this.scoreView = this.rootView.findViewWithTag(scaveingKey);
                    String numScoreString = this.scoreView.getText().toString();
                    int numScoreInt = Integer.parseInt(numScoreString);
                    numScoreInt++;
                    numScoreString = String.valueOf(numScoreInt);
                    this.scoreView.setText(numScoreString);
                    adjustScore2(scorekeyingKey, scaveingKey);
                }
            }
            // Serve rotation and saving happen only when dirty is set. The adjustScore2 call above
            // has already set gameEnded for a won game.
            if (this.dirty) {
                adjustServeAfterPoint(scaveingKey);
                saveMatch(false);
                if (this.gameEnded) {
                    clearBuffers();
                    this.currentSet = stats[120];
                }
                // The flag is reset here so that the next point starts without a pending game end.
                this.gameEnded = false;
            }
            // Tallies are reset on every call, even when no point was awarded.
            resetTallies();
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "Scoring_squash", this.activity);
        }
    }

    /**
     * This mirrors adjustScore2, with the win test written positively instead of as an early
     * return. A game is decided by the same two-point rule, and it is recorded and saved the same
     * way.
     */
    public final void adjustScoreFormatted(String msgTeam1, String msgTeam2) {
        try {
            String scoreTeamOne = msgTeam1.substring(msgTeam1.length() - 1);
            String scoreTeamTwo = msgTeam2.substring(msgTeam2.length() - 1);
            this.scoreView = this.rootView.findViewWithTag("score_team" + scoreTeamOne);
            String teamOnePoints = this.scoreView.getText().toString();
            this.scoreView = this.rootView.findViewWithTag("set_team" + scoreTeamOne);
            this.scoreView.getText().toString();
            this.scoreView = this.rootView.findViewWithTag("game_team" + scoreTeamOne);
            this.scoreView.getText().toString();
            this.scoreView = this.rootView.findViewWithTag("set_team" + scoreTeamTwo);
            String teamTwoSets = this.scoreView.getText().toString();
            this.scoreView = this.rootView.findViewWithTag("game_team" + scoreTeamTwo);
            String teamTwoGames = this.scoreView.getText().toString();
            this.scoreView = this.rootView.findViewWithTag("score_team" + scoreTeamTwo);
            String teamTwoPoints = this.scoreView.getText().toString();
            // Once both sides tie one below the game points, a game needs a two-point lead
            if ((this.alternateView && (Integer.parseInt(teamTwoPoints) - Integer.parseInt(teamOnePoints) > 1)) || (!this.alternateView && ((Integer.parseInt(teamTwoPoints) > Integer.parseInt(this.gamePoints) - 1) && (Integer.parseInt(teamOnePoints) < Integer.parseInt(this.gamePoints) - 1)))) {
                this.scoreView = this.rootView.findViewWithTag("set_team" + scoreTeamTwo);
                this.scoreView.setText(String.valueOf(Integer.parseInt(teamTwoSets) + 1));
                if (Integer.parseInt(teamTwoSets) + 1 == this.setsToWin) {
                    String message_string = "";
                    switch (this.gameMode) {
                        case 0:
                            if (scoreTeamTwo.equals("1")) {
                                this.stats[17] = "1";
                                this.stats[76] = "0";
                                message_string = this.stats[16] + " Wins Match!!";
                            } else {
                                this.stats[17] = "0";
                                this.stats[76] = "1";
                                message_string = this.stats[75] + " Wins Match!!";
                            }
                            break;
                        case 1:
                            if (scoreTeamTwo.equals("1")) {
                                this.stats[47] = "1";
                                this.stats[17] = "1";
                                this.stats[76] = "0";
                                this.stats[105] = "0";
                                message_string = this.stats[16] + "/" + this.stats[46] + " Wins Match!!";
                            } else {
                                this.stats[17] = "0";
                                this.stats[47] = "0";
                                this.stats[76] = "1";
                                this.stats[105] = "1";
                                message_string = this.stats[75] + "/" + this.stats[104] + " Wins Match!!";
                            }
                            break;
                    }
                    String gameScore;
                    if (this.alternateView) {
                        if (scoreTeamTwo.equals("1")) {
                            gameScore = "11(" + TennisDbHelper.padStart(2, teamTwoPoints) + ")^10(" + TennisDbHelper.padStart(2, teamOnePoints) + ")";
                        } else {
                            gameScore = "10(" + TennisDbHelper.padStart(2, teamOnePoints) + ")^11(" + TennisDbHelper.padStart(2, teamTwoPoints) + ")";
                        }
                    } else if (scoreTeamTwo.equals("1")) {
                        gameScore = TennisDbHelper.padStart(2, teamTwoPoints) + "^" + TennisDbHelper.padStart(2, teamOnePoints);
                    } else {
                        gameScore = TennisDbHelper.padStart(2, teamOnePoints) + "^" + TennisDbHelper.padStart(2, teamTwoPoints);
                    }
                    recordPoint(gameScore);
                    saveMatch(true);
                    endGame(message_string, true);
                } else {
                    if (this.alternateView) {
                        this.scoreView = this.rootView.findViewWithTag("game_team" + scoreTeamTwo);
                        this.scoreView.setText(String.valueOf(Integer.parseInt(teamTwoGames) + 1));
                    }
                    String gameScore;
                    if (this.alternateView) {
                        if (scoreTeamTwo.equals("1")) {
                            gameScore = "11(" + TennisDbHelper.padStart(2, teamTwoPoints) + ")^10(" + TennisDbHelper.padStart(2, teamOnePoints) + ")";
                        } else {
                            gameScore = "10(" + TennisDbHelper.padStart(2, teamOnePoints) + ")^11(" + TennisDbHelper.padStart(2, teamTwoPoints) + ")";
                        }
                    } else if (scoreTeamTwo.equals("1")) {
                        gameScore = TennisDbHelper.padStart(2, teamTwoPoints) + "^" + TennisDbHelper.padStart(2, teamOnePoints);
                    } else {
                        gameScore = TennisDbHelper.padStart(2, teamOnePoints) + "^" + TennisDbHelper.padStart(2, teamTwoPoints);
                    }
                    recordPoint(gameScore);
                    this.gameEnded = true;
                }
            } else if (!this.alternateView && teamTwoPoints.equals(String.valueOf(Integer.parseInt(this.gamePoints) - 1)) && teamOnePoints.equals(String.valueOf(Integer.parseInt(this.gamePoints) - 1))) {
                this.alternateView = true;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "squash_adjust_score", this.activity);
        }
    }
}
