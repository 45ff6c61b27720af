package app.scoring;

import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import common.ErrorLogger;

/**
 * Scoring screen for a match. Reads and writes the score straight from tagged TextViews in
 * rootView, so the view text is the match state; a non-numeric label makes the Integer.parseInt
 * calls throw.
 */
public class MatchScreen extends b1.z_2 implements ItemClickListener, ScoreCallback {
    public Resources resources;
    public RecyclerView playerListTeam1;
    public RecyclerView playerListTeam2;
    public View rootView;
    public TextView infoText;
    public h.h_2 activity;
    public DatabaseHelper database;
    public Button serveButton;
    public TextView labelView;
    public Button gridButton;
    public Integer firstServerCode;
    public Integer secondServerCode;
    public Boolean alternateView;
    public Integer setsToWin;
    public boolean inTieBreak;
    public Boolean tieBreakInSets;
    public String currentSetNumber;
    public Boolean finalSetTieBreak;
    public final String[] stats;
    public int gameMode;
    public String gameType;
    public boolean setCompleted;
    public boolean isEditing;
    public int screenWidth;
    public boolean isLandscape;
    public String shareMessage;
    public String shareSubject;
    public final AlphaAnimation blinkAnimation;

    /**
     * Puts all four serve buttons back to the "nonreturnserve" background with empty text, and
     * shows the ace and fault buttons for slots 1 to 4. serveButton ends up pointing at button 4.
     */
    public final void resetButtons() {
        serveButton = (Button) this.rootView.findViewWithTag("btn_set_serve_1");
        serveButton.setBackgroundResource(com.telmerex.www.tbltennisfree.R.drawable.nonreturnserve);
        serveButton.setText("");
        serveButton = (Button) this.rootView.findViewWithTag("btn_set_serve_2");
        serveButton.setBackgroundResource(com.telmerex.www.tbltennisfree.R.drawable.nonreturnserve);
        serveButton.setText("");
        serveButton = (Button) this.rootView.findViewWithTag("btn_set_serve_3");
        serveButton.setBackgroundResource(com.telmerex.www.tbltennisfree.R.drawable.nonreturnserve);
        serveButton.setText("");
        serveButton = (Button) this.rootView.findViewWithTag("btn_set_serve_4");
        serveButton.setBackgroundResource(com.telmerex.www.tbltennisfree.R.drawable.nonreturnserve);
        serveButton.setText("");
        // setTaggedVisibility is given the root view each time, so the tag lookup is limited to
        // this screen's layout.
        this.database.setTaggedVisibility("btn_ace_1", this.rootView, true);
        this.database.setTaggedVisibility("btn_ace_2", this.rootView, true);
        this.database.setTaggedVisibility("btn_ace_3", this.rootView, true);
        this.database.setTaggedVisibility("btn_ace_4", this.rootView, true);
        this.database.setTaggedVisibility("btn_fault_1", this.rootView, true);
        this.database.setTaggedVisibility("btn_fault_2", this.rootView, true);
        this.database.setTaggedVisibility("btn_fault_3", this.rootView, true);
        this.database.setTaggedVisibility("btn_fault_4", this.rootView, true);

        // Pickleball variants also have the "bve" buttons
        switch (this.gameType) {
            case "picklepro":
            case "picklefree":
                this.database.setTaggedVisibility("btn_bve_1", this.rootView, true);
                this.database.setTaggedVisibility("btn_bve_2", this.rootView, true);
                this.database.setTaggedVisibility("btn_bve_3", this.rootView, true);
                this.database.setTaggedVisibility("btn_bve_4", this.rootView, true);
                break;
            default:
        }
    }

    /** Sizes the player labels, serve buttons and number-row buttons to the screen width. */
    public final void resizeViews(Boolean refresh) {
        try {
            Point size = new Point();
            this.activity.getWindowManager().getDefaultDisplay().getSize(size);
            this.screenWidth = size.x;
            this.isLandscape = false;
            // Configuration.ORIENTATION_LANDSCAPE has the value 2.
            if (this.resources.getConfiguration().orientation == 2) {
                this.isLandscape = true;
            }

            int labelHeight;
            int buttonWidth;
            int buttonHeight;
            switch (this.gameMode) {
                case 0:
                    // The division is integer division, done before the 10.0 is added. On a 1080
                    // px wide screen the width is 180 + 10 = 190, and the height is 76 in portrait
                    // or 38 in landscape.
                    buttonWidth = (int) (this.screenWidth / 6 + 10.0);
                    buttonHeight = (int) (buttonWidth * 0.4);
                    if (this.isLandscape) {
                        buttonHeight = (int) (buttonWidth * 0.2);
                    }
                    labelHeight = buttonHeight;
                    break;
                case 1:
                case 2:
                    // 1080 / 8 = 135 (integer), and 135 * 0.85 = 114. In portrait the label and
                    // button heights are both 79 (114 * 0.7). In landscape the width shrinks again
                    // to 96 and the height becomes 38.
                    buttonWidth = (int) (this.screenWidth / 8 * 0.85);
                    labelHeight = (int) (buttonWidth * 0.7);
                    if (!this.isLandscape) {
                        buttonHeight = labelHeight;
                    } else {
                        buttonWidth = (int) (buttonWidth * 0.85);
                        buttonHeight = (int) (buttonWidth * 0.4);
                        labelHeight = buttonHeight;
                    }
                    break;
                default:
                    // Any other mode falls back to a fixed 38 px for every size.
                    labelHeight = 38;
                    buttonWidth = 38;
                    buttonHeight = 38;
            }

            labelView = (TextView) this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.lb_pl_1);
            ViewGroup.LayoutParams labelParams = labelView.getLayoutParams();
            // All four labels share one LayoutParams object, so they always keep the same height.
            labelParams.height = labelHeight;
            labelView.setLayoutParams(labelParams);
            labelView = (TextView) this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.lb_pl_2);
            labelView.setLayoutParams(labelParams);
            labelView = (TextView) this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.lb_pl_3);
            labelView.setLayoutParams(labelParams);
            labelView = (TextView) this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.lb_pl_4);
            labelView.setLayoutParams(labelParams);
            gridButton = (Button) this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_set_serve_1);
            // The same goes for the four serve buttons: they share one params object with the
            // width and height set once.
            ViewGroup.LayoutParams buttonParams = gridButton.getLayoutParams();
            buttonParams.width = buttonWidth;
            buttonParams.height = buttonHeight;
            gridButton.setLayoutParams(buttonParams);
            gridButton = (Button) this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_set_serve_2);
            gridButton.setLayoutParams(buttonParams);
            gridButton = (Button) this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_set_serve_3);
            gridButton.setLayoutParams(buttonParams);
            gridButton = (Button) this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_set_serve_4);
            gridButton.setLayoutParams(buttonParams);
            TableLayout team1Table = (TableLayout) this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.tbl_points_1);

            for (int row = 0; row < team1Table.getChildCount(); ++row) {
                View rowView = team1Table.getChildAt(row);
                // If a child row has no tag, getTag() returns null and toString() throws. The
                // catch below then ends the resize without refreshing.
                if (rowView instanceof TableRow && "tbl_row_numbers".equals(rowView.getTag().toString())) {
                    // This finds the tagged row again through the table; the result is the same
                    // row that was just tested.
                    TableRow tableRow = (TableRow) team1Table.findViewWithTag(rowView.getTag().toString());
                    if (tableRow != null) {
                        for (int cell = 0; cell < tableRow.getChildCount(); ++cell) {
                            View cellView = tableRow.getChildAt(cell);
                            if (cellView instanceof Button) {
                                gridButton = (Button) cellView;
                                ViewGroup.LayoutParams cellParams = gridButton.getLayoutParams();
                                cellParams.width = buttonWidth;
                                cellParams.height = buttonHeight;
                                gridButton.setLayoutParams(cellParams);
                            }
                        }
                    }
                }
            }

            TableLayout team2Table = (TableLayout) this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.tbl_points_t2);

            for (int row = 0; row < team2Table.getChildCount(); ++row) {
                View rowView = team2Table.getChildAt(row);
                // The team 2 table uses its own row tag, "tbl_row_numberst21", not the team 1 tag.
                if (rowView instanceof TableRow && "tbl_row_numberst21".equals(rowView.getTag().toString())) {
                    TableRow tableRow = (TableRow) team2Table.findViewWithTag(rowView.getTag().toString());
                    if (tableRow != null) {
                        for (int cell = 0; cell < tableRow.getChildCount(); ++cell) {
                            View cellView = tableRow.getChildAt(cell);
                            if (cellView instanceof Button) {
                                gridButton = (Button) cellView;
                                ViewGroup.LayoutParams cellParams = gridButton.getLayoutParams();
                                cellParams.width = buttonWidth;
                                cellParams.height = buttonHeight;
                                gridButton.setLayoutParams(cellParams);
                            }
                        }
                    }
                }
            }

            // refresh is auto-unboxed here, so passing a null Boolean throws. The exception is
            // swallowed and refreshButtons is skipped.
            if (refresh) {
                this.refreshButtons();
            }
        } catch (Exception error) {
        }
    }

    /** Whether the given score tag belongs to the side that may score, based on the first server code. */
    public final Boolean canAwardPoint(String scoreTag) {
        try {
            boolean result = false;
            if (this.gameMode != 0) {
                if (this.gameMode == 1 || this.gameMode == 2 || this.gameMode == 3) {
                    // Unboxing a null firstServerCode throws here. The catch then logs the error
                    // and returns FALSE.
                    int serverCode = this.firstServerCode;
                    // When the code is 1 or 2, the ternary chooses the team 1 check; otherwise it
                    // chooses the code 3 or 4 team 2 check.
                    if (serverCode != 1 && serverCode != 2
                            ? (serverCode == 3 || serverCode == 4) && scoreTag.equals("score_team2")
                            : scoreTag.equals("score_team1")) {
                        result = true;
                    }
                    return result;
                }
                if (this.gameMode != 4 && this.gameMode != 5) {
                    return result;
                }
            }

            // In modes 0, 4 and 5, only code 1 (team 1) and code 3 (anything that is not team 1)
            // are recognised. Codes 2 and 4 give false.
            int serverCode = this.firstServerCode;
            if (serverCode != 1) {
                if (serverCode == 3) {
                    // For code 3, any tag other than "score_team1" counts, not only "score_team2".
                    result = !scoreTag.equals("score_team1");
                }
            } else {
                result = scoreTag.equals("score_team1");
            }
            return result;
        } catch (Exception error) {
            ErrorLogger.log(error, this.database, "squash_non_par", this.activity);
            return Boolean.FALSE;
        }
    }

    @Override
    public final void onItemClick(View view, int position) {
        // The view tag selects which player list the row comes from. Any tag other than
        // "rvplayers12" goes to team 2.
        if (view.getTag().equals("rvplayers12")) {
            this.infoText = (TextView) this.playerListTeam1.E(position).a.findViewById(com.telmerex.www.tbltennisfree.R.id.info_text);
        } else {
            this.infoText = (TextView) this.playerListTeam2.E(position).a.findViewById(com.telmerex.www.tbltennisfree.R.id.info_text);
        }

        // The returned value is discarded. If the info text has no tag, this line throws a
        // NullPointerException before the click is forwarded.
        this.infoText.getTag().toString();
        this.onButtonClick(this.infoText);
    }

    /**
     * Applies a won point for the team of winnerTag against the team of otherTag:
     * handles tie-break points, game, set and match wins.
     */
    public final void adjustScore(String otherTag, String winnerTag) {
        // Every number in a saved set score is padded to two digits by padNumber.
        Integer digits = 2;
        try {
            String otherTeam = otherTag.substring(otherTag.length() - 1);
            String team = winnerTag.substring(winnerTag.length() - 1);
            // The losing side's score, games and sets are read before anything is written. That
            // way, every later check compares against the values as they were before this point.
            labelView = (TextView) this.rootView.findViewWithTag("score_team" + otherTeam);
            String otherScore = labelView.getText().toString();
            labelView = (TextView) this.rootView.findViewWithTag("set_team" + otherTeam);
            labelView.getText().toString();
            labelView = (TextView) this.rootView.findViewWithTag("game_team" + otherTeam);
            String otherGames = labelView.getText().toString();
            labelView = (TextView) this.rootView.findViewWithTag("set_team" + team);
            String teamSets = labelView.getText().toString();
            labelView = (TextView) this.rootView.findViewWithTag("game_team" + team);
            String teamGames = labelView.getText().toString();
            labelView = (TextView) this.rootView.findViewWithTag("score_team" + team);
            String teamScore = labelView.getText().toString();

            if (this.inTieBreak) {
                // Tie-break: first to 7 with a two point lead takes the set
                if (Integer.parseInt(teamScore) - Integer.parseInt(otherScore) > 1 && Integer.parseInt(teamScore) > 6) {
                    labelView = (TextView) this.rootView.findViewWithTag("set_team" + team);
                    labelView.setText(String.valueOf(Integer.parseInt(teamSets) + 1));
                    // teamSets holds the count from before this point, so +1 is the new set total,
                    // which is compared with setsToWin. Unboxing a null setsToWin throws.
                    if (Integer.parseInt(teamSets) + 1 == this.setsToWin.intValue()) {
                        String message;
                        if (this.gameMode == 0) {
                            if (team.equals("1")) {
                                // The stats slots are used as match result flags per player.
                                // Singles (mode 0) sets only slots 17 and 76; doubles (mode 1)
                                // also sets partner slots 47 and 105.
                                stats[17] = "1";
                                stats[76] = "0";
                                message = stats[16] + " Wins Match !!";
                            } else {
                                stats[17] = "0";
                                stats[76] = "1";
                                message = stats[75] + " Wins Match !!";
                            }
                        } else if (this.gameMode == 1) {
                            if (team.equals("1")) {
                                stats[47] = "1";
                                stats[17] = "1";
                                stats[76] = "0";
                                stats[105] = "0";
                                message = stats[16] + "/" + stats[46] + " Wins Match !!";
                            } else {
                                stats[17] = "0";
                                stats[47] = "0";
                                stats[76] = "1";
                                stats[105] = "1";
                                message = stats[75] + "/" + stats[104] + " Wins Match !!";
                            }
                        } else {
                            // Modes other than 0 and 1 get an empty result message and leave the
                            // stats untouched.
                            message = "";
                        }
                        String setScore;
                        if (team.equals("1")) {
                            // A tie-break set is saved as the game score, with the points in
                            // brackets, and the winner is always shown at 7. For example, team 1
                            // winning the tie-break 9-7 gives "7(09)^6(07)".
                            setScore = "7(" + this.database.padNumber(digits, teamScore) + ")^6("
                                    + this.database.padNumber(digits, otherScore) + ")";
                        } else {
                            setScore = "6(" + this.database.padNumber(digits, otherScore) + ")^7("
                                    + this.database.padNumber(digits, teamScore) + ")";
                        }
                        this.saveSetScore(setScore);
                        // The match-over flag is set before the message is shown, so a result that
                        // is being displayed always belongs to a match already marked finished.
                        this.setMatchOver(true);
                        this.showResultMessage(message, true);
                        return;
                    }
                    // A tie-break set that does not end the match only adds a game and sets
                    // setCompleted. It returns before resetPoints, and inTieBreak stays true here.
                    labelView = (TextView) this.rootView.findViewWithTag("game_team" + team);
                    labelView.setText(String.valueOf(Integer.parseInt(teamGames) + 1));
                    String setScore;
                    if (team.equals("1")) {
                        setScore = "7(" + this.database.padNumber(digits, teamScore) + ")^6("
                                + this.database.padNumber(digits, otherScore) + ")";
                    } else {
                        setScore = "6(" + this.database.padNumber(digits, otherScore) + ")^7("
                                + this.database.padNumber(digits, teamScore) + ")";
                    }
                    this.saveSetScore(setScore);
                    this.setCompleted = true;
                    return;
                }
                // Serve changes with the parity of the points played
                if ((Integer.parseInt(otherScore) + Integer.parseInt(teamScore)) % 2 == 0) {
                    this.switchTieBreakServe(false);
                    return;
                }
                this.switchTieBreakServe(true);
                return;
            }

            // Only a point won from 40 or advantage wins the game
            if (otherScore.toLowerCase().equals("ad") || !teamScore.toLowerCase().equals("ad") && !teamScore.equals("40")) {
                return;
            }

            // teamGames is the count before this game. Cases 0 to 4 just add one game, because no
            // set can end there.
            switch (Integer.parseInt(teamGames)) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    labelView = (TextView) this.rootView.findViewWithTag("game_team" + team);
                    labelView.setText(String.valueOf(Integer.parseInt(teamGames) + 1));
                    break;
                case 5: {
                    labelView = (TextView) this.rootView.findViewWithTag("game_team" + team);
                    labelView.setText(String.valueOf(Integer.parseInt(teamGames) + 1));
                    String newGames = labelView.getText().toString();
                    // 6-4 or better ends the set. At 6-5 the set goes on, and at 6-6 the tie-break
                    // rules below decide what happens.
                    if (Integer.parseInt(otherGames) < 5) {
                        labelView = (TextView) this.rootView.findViewWithTag("set_team" + team);
                        labelView.setText(String.valueOf(Integer.parseInt(teamSets) + 1));
                        if (Integer.parseInt(teamSets) + 1 == this.setsToWin.intValue()) {
                            String message;
                            if (this.gameMode == 0) {
                                if (team.equals("1")) {
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    message = stats[16] + " Wins Match !!";
                                } else {
                                    stats[17] = "0";
                                    stats[76] = "1";
                                    message = stats[75] + " Wins Match !!";
                                }
                            } else if (this.gameMode == 1) {
                                if (team.equals("1")) {
                                    stats[47] = "1";
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    stats[105] = "0";
                                    message = stats[16] + "/" + stats[46] + " Wins Match !!";
                                } else {
                                    stats[17] = "0";
                                    stats[47] = "0";
                                    stats[76] = "1";
                                    stats[105] = "1";
                                    message = stats[75] + "/" + stats[104] + " Wins Match !!";
                                }
                            } else {
                                message = "";
                            }
                            String setScore;
                            if (team.equals("1")) {
                                setScore = this.database.padNumber(digits, newGames) + "^"
                                        + this.database.padNumber(digits, otherGames);
                            } else {
                                setScore = this.database.padNumber(digits, otherGames) + "^"
                                        + this.database.padNumber(digits, newGames);
                            }
                            this.saveSetScore(setScore);
                            this.setMatchOver(true);
                            this.showResultMessage(message, true);
                            return;
                        }
                        // This lookup is overwritten straight away. The set score is taken from
                        // the labels that have just been updated.
                        labelView = (TextView) this.rootView.findViewWithTag("set_team" + otherTeam);
                        labelView = (TextView) this.rootView.findViewWithTag("game_team" + team);
                        String teamGamesNow = labelView.getText().toString();
                        labelView = (TextView) this.rootView.findViewWithTag("game_team" + otherTeam);
                        String otherGamesNow = labelView.getText().toString();
                        String setScore;
                        if (team.equals("1")) {
                            setScore = this.database.padNumber(digits, teamGamesNow) + "^"
                                    + this.database.padNumber(digits, otherGamesNow);
                        } else {
                            setScore = this.database.padNumber(digits, otherGamesNow) + "^"
                                    + this.database.padNumber(digits, teamGamesNow);
                        }
                        this.saveSetScore(setScore);
                        this.setCompleted = true;
                        return;
                    }
                    // At 6-5 the code breaks to resetPoints with no set decided. At 6-6 it carries
                    // on to check for a tie-break.
                    if (Integer.parseInt(otherGames) != 6) {
                        break;
                    }
                    // 6-6: start a tie-break if the rules allow one in this set
                    if (this.tieBreakInSets && !this.currentSetNumber.equals(String.valueOf(Integer.parseInt(stats[120]) + 1))) {
                        this.inTieBreak = true;
                        break;
                    }
                    if (this.currentSetNumber.equals(String.valueOf(Integer.parseInt(stats[120]) + 1)) && this.finalSetTieBreak) {
                        this.inTieBreak = true;
                    }
                    break;
                }
                // At 6 games with the other side below 6, a win makes 7-5 and ends the set. With
                // the other side at 6, a tie-break may start instead of a game being added.
                case 6:
                    labelView = (TextView) this.rootView.findViewWithTag("game_team" + team);
                    if (Integer.parseInt(otherGames) < 6) {
                        labelView.setText(String.valueOf(Integer.parseInt(teamGames) + 1));
                        String newGames = labelView.getText().toString();
                        labelView = (TextView) this.rootView.findViewWithTag("set_team" + team);
                        labelView.setText(String.valueOf(Integer.parseInt(teamSets) + 1));
                        if (Integer.parseInt(teamSets) + 1 == this.setsToWin.intValue()) {
                            String message;
                            if (this.gameMode == 0) {
                                if (team.equals("1")) {
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    message = stats[16] + " Wins Match !!";
                                } else {
                                    stats[17] = "0";
                                    stats[76] = "1";
                                    message = stats[75] + " Wins Match !!";
                                }
                            } else if (this.gameMode == 1) {
                                if (team.equals("1")) {
                                    stats[47] = "1";
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    stats[105] = "0";
                                    message = stats[16] + "/" + stats[46] + " Wins Match !!";
                                } else {
                                    stats[17] = "0";
                                    stats[47] = "0";
                                    stats[76] = "1";
                                    stats[105] = "1";
                                    message = stats[75] + "/" + stats[104] + " Wins Match !!";
                                }
                            } else {
                                message = "";
                            }
                            String setScore;
                            if (team.equals("1")) {
                                setScore = this.database.padNumber(digits, newGames) + "^"
                                        + this.database.padNumber(digits, otherGames);
                            } else {
                                setScore = this.database.padNumber(digits, otherGames) + "^"
                                        + this.database.padNumber(digits, newGames);
                            }
                            this.saveSetScore(setScore);
                            this.setMatchOver(true);
                            this.showResultMessage(message, true);
                            return;
                        }
                        labelView = (TextView) this.rootView.findViewWithTag("set_team" + otherTeam);
                        labelView = (TextView) this.rootView.findViewWithTag("game_team" + team);
                        String teamGamesNow = labelView.getText().toString();
                        labelView = (TextView) this.rootView.findViewWithTag("game_team" + otherTeam);
                        String otherGamesNow = labelView.getText().toString();
                        String setScore;
                        if (team.equals("1")) {
                            setScore = this.database.padNumber(digits, teamGamesNow) + "^"
                                    + this.database.padNumber(digits, otherGamesNow);
                        } else {
                            setScore = this.database.padNumber(digits, otherGamesNow) + "^"
                                    + this.database.padNumber(digits, teamGamesNow);
                        }
                        this.saveSetScore(setScore);
                        this.setCompleted = true;
                        return;
                    }
                    if (this.tieBreakInSets && !this.currentSetNumber.equals(String.valueOf(Integer.parseInt(stats[120]) + 1))) {
                        this.inTieBreak = true;
                        break;
                    }
                    if (this.currentSetNumber.equals(String.valueOf(Integer.parseInt(stats[120]) + 1)) && this.finalSetTieBreak) {
                        this.inTieBreak = true;
                        break;
                    }
                    // With no tie-break allowed, 6-6 becomes 7-6 and the long set goes on into the
                    // default branch.
                    labelView.setText(String.valueOf(Integer.parseInt(teamGames) + 1));
                    break;
                // 7 or more games: this case is only reached in long sets. For example, 8-6 ends
                // the set, but 8-7 does not.
                default: {
                    // Long set without tie-break: needs a two game lead
                    labelView = (TextView) this.rootView.findViewWithTag("game_team" + team);
                    labelView.setText(String.valueOf(Integer.parseInt(teamGames) + 1));
                    String newGames = labelView.getText().toString();
                    if (Integer.parseInt(newGames) - Integer.parseInt(otherGames) > 1) {
                        labelView = (TextView) this.rootView.findViewWithTag("set_team" + team);
                        labelView.setText(String.valueOf(Integer.parseInt(teamSets) + 1));
                        if (Integer.parseInt(teamSets) + 1 == this.setsToWin.intValue()) {
                            String message;
                            if (this.gameMode == 0) {
                                if (team.equals("1")) {
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    message = stats[16] + " Wins Match !!";
                                } else {
                                    stats[17] = "0";
                                    stats[76] = "1";
                                    message = stats[75] + " Wins Match!!";
                                }
                            } else if (this.gameMode == 1) {
                                if (team.equals("1")) {
                                    stats[47] = "1";
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    stats[105] = "0";
                                    message = stats[16] + "/" + stats[46] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[47] = "0";
                                    stats[76] = "1";
                                    stats[105] = "1";
                                    message = stats[75] + "/" + stats[104] + " Wins Match!!";
                                }
                            } else {
                                message = "";
                            }
                            String setScore;
                            if (team.equals("1")) {
                                setScore = this.database.padNumber(digits, newGames) + "^"
                                        + this.database.padNumber(digits, otherGames);
                            } else {
                                setScore = this.database.padNumber(digits, otherGames) + "^"
                                        + this.database.padNumber(digits, newGames);
                            }
                            this.saveSetScore(setScore);
                            this.setMatchOver(true);
                            this.showResultMessage(message, true);
                            return;
                        }
                        // The result of this line is discarded, so it has no effect on the score.
                        String.valueOf(Integer.parseInt(teamSets) + 1);
                        labelView = (TextView) this.rootView.findViewWithTag("set_team" + otherTeam);
                        labelView = (TextView) this.rootView.findViewWithTag("game_team" + team);
                        String teamGamesNow = labelView.getText().toString();
                        labelView = (TextView) this.rootView.findViewWithTag("game_team" + otherTeam);
                        String otherGamesNow = labelView.getText().toString();
                        String setScore;
                        if (team.equals("1")) {
                            setScore = this.database.padNumber(digits, teamGamesNow) + "^"
                                    + this.database.padNumber(digits, otherGamesNow);
                        } else {
                            setScore = this.database.padNumber(digits, otherGamesNow) + "^"
                                    + this.database.padNumber(digits, teamGamesNow);
                        }
                        this.saveSetScore(setScore);
                        this.setCompleted = true;
                        return;
                    }
                    break;
                }
            }
            // resetPoints runs only when no set ended and no tie-break point was handled, meaning
            // after a plain game or the start of a tie-break.
            this.resetPoints(false);
        } catch (Exception error) {
            // Any parse or lookup failure is logged and the point is dropped. Labels already
            // updated before the failure stay changed.
            ErrorLogger.log(error, this.database, "adjust_score", this.activity);
        }
    }
}
