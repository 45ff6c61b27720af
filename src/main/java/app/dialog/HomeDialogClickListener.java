/*
 * Handles positive-button clicks for the home screen's dialogs, with kind choosing which dialog.
 * Kind 0 saves the match options dialog: game, sets, points and singles or doubles go to
 * tbl_settings only while no match is running, but the default email list is always saved. Kind 1
 * applies the chosen team names and mode. Any other kind ends a match: it writes result flags into
 * scoreData, formats the set scores by game code, saves the match and stores the comments.
 * Fragment fields such as mainSpinner, checkBox, currentTextView and values act as shared scratch
 * slots and are overwritten at each step.
 */
package app.dialog;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.scoring.TennisDbHelper;

import com.telmerex.www.tbltennisfree.R;
import com.telmerex.www.tennis.ui.home.HomeFragment;

import java.util.Locale;

import logging.ErrorLogger;

public final class HomeDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final HomeFragment fragment;
    /**
     * The dialog's inflated layout, where the input controls are looked up; the live score views
     * come from fragment.scrollView instead.
     */
    public final View view;

    public HomeDialogClickListener(final HomeFragment fragment, final View view, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
    }

    @java.lang.Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final int kind = this.kind;
        final View view = this.view;
        final HomeFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                // Match options can only change while no match is running.
                if (!fragment.autoAdvance) {
                    // The game name picked here maps to a game code in gameType2, which the
                    // end-match branch later switches on to format scores; a name not listed below
                    // leaves the previous code in place.
                    Spinner gameSpinner = view.findViewById(R.id.spingtype);
                    fragment.mainSpinner = gameSpinner;
                    if (gameSpinner != null && gameSpinner.getSelectedItem() != null) {
                        CheckBox imageModeBox = view.findViewById(R.id.chk_img_mode);
                        fragment.checkBox = imageModeBox;
                        if (imageModeBox != null) {
                            // The image-mode box is saved for every game as setting 2. Tennis also
                            // saves the final-set box as setting 1, and pickleball, squash and
                            // tennis save the tie-break box as setting 0.
                            fragment.saveSetting(2, imageModeBox);
                        }
                        String gameName = fragment.mainSpinner.getSelectedItem().toString().toLowerCase(Locale.US);
                        switch (gameName) {
                            case "badminton":
                                fragment.gameType2 = "badminfree";
                                break;
                            case "pickleball": {
                                fragment.gameType2 = "picklefree";
                                CheckBox tieBreakBox = view.findViewById(R.id.chk_tie_break_per_set);
                                fragment.checkBox = tieBreakBox;
                                if (tieBreakBox != null) {
                                    fragment.saveSetting(0, tieBreakBox);
                                }
                                break;
                            }
                            case "squash": {
                                fragment.gameType2 = "squashfree";
                                CheckBox tieBreakBox = view.findViewById(R.id.chk_tie_break_per_set);
                                fragment.checkBox = tieBreakBox;
                                if (tieBreakBox != null) {
                                    fragment.saveSetting(0, tieBreakBox);
                                }
                                break;
                            }
                            case "tennis": {
                                fragment.gameType2 = "tennisfree";
                                CheckBox finalSetBox = view.findViewById(R.id.chk_games_break_final_set);
                                fragment.checkBox = finalSetBox;
                                if (finalSetBox != null) {
                                    fragment.saveSetting(1, finalSetBox);
                                }
                                CheckBox tieBreakBox = view.findViewById(R.id.chk_tie_break_per_set);
                                fragment.checkBox = tieBreakBox;
                                if (tieBreakBox != null) {
                                    fragment.saveSetting(0, tieBreakBox);
                                }
                                break;
                            }
                            case "table tennis":
                                fragment.gameType2 = "tbltennisfree";
                                break;
                            default:
                                break;
                        }
                    }
                    Spinner setsSpinner = view.findViewById(R.id.spindecs);
                    fragment.mainSpinner = setsSpinner;
                    if (setsSpinner != null && setsSpinner.getSelectedItem() != null) {
                        // Spinner text is lowercased with Locale.US so the "select" check does not
                        // depend on the device language; that placeholder falls back to 3 sets,
                        // and the points spinner below does the same with 21.
                        String sets = fragment.mainSpinner.getSelectedItem().toString().toLowerCase(Locale.US);
                        fragment.saveSetting(sets.equals("select") ? "3" : sets, "spin_sets");
                    }
                    Spinner pointsSpinner = view.findViewById(R.id.spinpoints);
                    fragment.mainSpinner = pointsSpinner;
                    if (pointsSpinner != null && pointsSpinner.getSelectedItem() != null) {
                        String points = fragment.mainSpinner.getSelectedItem().toString().toLowerCase(Locale.US);
                        fragment.saveSetting(points.equals("select") ? "21" : points, "spin_points");
                    }
                    Spinner doublesSpinner = view.findViewById(R.id.spindbls);
                    fragment.mainSpinner = doublesSpinner;
                    if (doublesSpinner != null && doublesSpinner.getSelectedItem() != null) {
                        // Only "singles" gives matchType 0. Any other choice gives matchType 1
                        // (doubles). It is stored as the "singles" setting that Play reads.
                        if (fragment.mainSpinner.getSelectedItem().toString().toLowerCase(Locale.US).equals("singles")) {
                            fragment.matchType = 0;
                        } else {
                            fragment.matchType = 1;
                        }
                        // values is a shared ContentValues, cleared so keys left over from an
                        // earlier write are not sent with this update.
                        fragment.values.clear();
                        fragment.values.put("valuetxt", String.valueOf(fragment.matchType));
                        // Writes matchType as text into the row named "singles"; for example,
                        // choosing doubles stores "1".
                        fragment.database.updateRows("tbl_settings", fragment.values, "settingname = ? ", new String[]{"singles"});
                        fragment.refreshButtons();
                    }
                    // Settings are reloaded after the writes so the fragment's in-memory copy
                    // matches the table.
                    fragment.loadSettings();
                }
                // The email list is saved whether or not a match is running; a failed write is
                // logged under gen_settings and the dialog still closes.
                String emails = (fragment.commentsInput = (EditText) view.findViewById(R.id.txt_emails)).getText().toString();
                ContentValues values = fragment.values;
                String[] whereArgs = new String[1];
                try {
                    whereArgs[0] = "emaildefault";
                    values.clear();
                    values.put("valuetxt", emails);
                    fragment.database.updateRows("tbl_settings", values, "settingname = ? ", whereArgs);
                }
                catch (Exception ex) {
                    ErrorLogger.logError(ex, fragment.database, "gen_settings", fragment.activity);
                }
                // While no match is running, the start button returns to its Play look with a
                // start prompt, as it does after a failed start.
                if (!fragment.autoAdvance) {
                    Button startButton = fragment.scrollView.findViewById(R.id.btn_start);
                    fragment.setLastOp("Press PLAY Start Match");
                    fragment.autoAdvance = false;
                    fragment.isPaused = Boolean.FALSE;
                    startButton.setBackgroundResource(R.drawable.box_rect2);
                    startButton.setText("Play");
                }
                fragment.resizeScoreViews(Boolean.FALSE);
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                // Spinner entries containing "Select" are placeholders, and picking one leaves the
                // current team label unchanged.
                String team1 = (fragment.mainSpinner = (Spinner) view.findViewById(R.id.spn_team_1)).getSelectedItem().toString();
                if (!team1.contains("Select")) {
                    (fragment.currentTextView = (TextView) fragment.scrollView.findViewById(R.id.score_team1)).setText(team1);
                }
                String team2 = (fragment.mainSpinner = (Spinner) view.findViewById(R.id.spn_team_2)).getSelectedItem().toString();
                if (!team2.contains("Select")) {
                    (fragment.currentTextView = (TextView) fragment.scrollView.findViewById(R.id.score_team2)).setText(team2);
                }
                // The mode spinner's position is stored directly as gameType, so its order has to
                // line up with the 0 to 2 values that the mode button cycles through.
                fragment.gameType = (fragment.mainSpinner = (Spinner) view.findViewById(R.id.spnmode)).getSelectedItemPosition();
                fragment.saveBasicMode();
                fragment.refreshButtons();
                dialogInterface.dismiss();
                return;
            }
            default: {
                // Kind codes passed to padStart: 2 for game counts and 0 for point scores.
                final Integer gamesKind = 2;
                final Integer scoreKind = 0;
                final String[] scoreData = fragment.scoreData;
                // The winner spinner's position decides the result: 1 sets slot 17 to "1" and slot
                // 76 to "0", 2 does the reverse, and any other position, including 0, is a draw
                // with both set to "1".
                final String winner = (fragment.mainSpinner = (Spinner) view.findViewById(R.id.spn_who_1)).getSelectedItem().toString();
                final int selectedItemPosition = fragment.mainSpinner.getSelectedItemPosition();
                // The current points and games are read from the main screen by tag before
                // anything here changes them.
                final String score1 = (fragment.currentTextView = (TextView) fragment.scrollView.findViewWithTag("score_team1")).getText().toString();
                String games1 = (fragment.currentTextView = (TextView) fragment.scrollView.findViewWithTag("game_team1")).getText().toString();
                String games2 = (fragment.currentTextView = (TextView) fragment.scrollView.findViewWithTag("game_team2")).getText().toString();
                final String score2 = (fragment.currentTextView = (TextView) fragment.scrollView.findViewWithTag("score_team2")).getText().toString();
                String matchResult;
                if (selectedItemPosition != 1) {
                    if (selectedItemPosition != 2) {
                        final int matchType = fragment.matchType;
                        matchResult = "Drawn Match !!";
                        // Doubles (matchType 1) also sets slot 47 to match 17 and slot 105 to
                        // match 76; any other matchType leaves scoreData untouched and the result
                        // text empty.
                        if (matchType == 0) {
                            scoreData[17] = "1";
                            scoreData[76] = "1";
                        } else if (matchType == 1) {
                            scoreData[17] = "1";
                            scoreData[47] = "1";
                            scoreData[76] = "1";
                            scoreData[105] = "1";
                        } else {
                            matchResult = "";
                        }
                    } else {
                        final int matchType = fragment.matchType;
                        if (matchType == 0) {
                            scoreData[17] = "0";
                            scoreData[76] = "1";
                            matchResult = winner.concat(" Wins Match!!");
                        } else if (matchType == 1) {
                            scoreData[17] = "0";
                            scoreData[47] = "0";
                            scoreData[76] = "1";
                            scoreData[105] = "1";
                            matchResult = winner.concat("Wins Match !!");
                        } else {
                            matchResult = "";
                        }
                    }
                } else {
                    final int matchType = fragment.matchType;
                    if (matchType == 0) {
                        scoreData[17] = "1";
                        scoreData[76] = "0";
                        matchResult = winner.concat(" Wins Match!!");
                    } else if (matchType == 1) {
                        scoreData[47] = "1";
                        scoreData[17] = "1";
                        scoreData[76] = "0";
                        scoreData[105] = "0";
                        matchResult = winner.concat(" Wins Match!!");
                    } else {
                        matchResult = "";
                    }
                }
                final String gameType2 = fragment.gameType2;
                // Codes for games other than tennis store only the points in brackets; tennis
                // codes put the padded game count before the bracketed points. An unknown code
                // keeps the raw game texts.
                switch (gameType2) {
                    case "badminfree":
                    case "badminpro":
                    case "picklepro":
                    case "picklefree":
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "squashpro":
                    case "squashfree": {
                        games2 = "(" + TennisDbHelper.padStart(scoreKind, score2) + ")";
                        games1 = "(" + TennisDbHelper.padStart(scoreKind, score1) + ")";
                        break;
                    }
                    case "tennispro":
                    case "tennisfree": {
                        final String gamesPart2 = TennisDbHelper.padStart(gamesKind, games2);
                        games2 = gamesPart2 + "(" + TennisDbHelper.padStart(scoreKind, score2) + ")";
                        final String gamesPart1 = TennisDbHelper.padStart(gamesKind, games1);
                        games1 = gamesPart1 + "(" + TennisDbHelper.padStart(scoreKind, score1) + ")";
                        break;
                    }
                    default:
                        break;
                }
                // The joined string holds team 1 then team 2, and it is set before saveMatch so
                // the saved match includes it.
                fragment.setSetScores(games1 + "^" + games2);
                fragment.saveMatch(true);
                // The result text is shown after saving; it is empty when matchType is neither 0
                // nor 1.
                fragment.showGameStatus(matchResult, true);
                final String comments = ((TextView) view.findViewById(R.id.txt_problem)).getText().toString();
                try {
                    final ContentValues contentValues = new ContentValues();
                    final String[] whereArgs = new String[1];
                    contentValues.put("comments", comments);
                    (fragment.currentTextView = (TextView) fragment.scrollView.findViewById(R.id.last_comments)).setText(comments);
                    // Comments go to the in-play table first; the empty condition has no
                    // placeholder, so whereArgs is still unset here.
                    fragment.database.tryUpdateRows(" tblinplaymatches ", contentValues, "", whereArgs);
                    // The finished-match row, keyed by scoreData[133], gets the comments only when
                    // autoAdvance is false at this point.
                    if (!fragment.autoAdvance) {
                        fragment.condition = "matches = ? ";
                        whereArgs[0] = scoreData[133];
                        fragment.database.tryUpdateRows("tblmatches", contentValues, "matches = ? ", whereArgs);
                    }
                }
                catch (Exception ex) {
                    // A failure here is logged under save_comments; the match was already saved
                    // above and the dialog still closes.
                    ErrorLogger.logError(ex, fragment.database, "save_comments", fragment.activity);
                }
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
