/*
 * Handles the positive button of several match dialogs, using the action code chosen at
 * construction to pick what to apply. It reads inputs from the dialog view, pushes them into
 * MatchScreen fields, database tables and on-screen score views, then dismisses the dialog. Codes
 * 0 and 1 save comments, with 0 also exporting. Code 2 applies team names and the basic mode, and
 * code 3 records the result and ends the match. Any other code applies general game settings.
 * activity.spinner2, scoreView and checkBox are reused as scratch fields across steps, so each one
 * only holds the last view looked up.
 */
package app.scoring;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmerex.www.tbltennisfree.R;

import logging.ErrorLogger;

import java.util.Locale;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * The inflated dialog content, searched for the input widgets. On-screen score views are
     * looked up in activity.rootView instead.
     */
    public final View view;
    public final MatchScreen activity;
    /**
     * Selects the switch branch in onClick. Values other than 0–3 fall through to the
     * general-settings branch.
     */
    public final int action;

    public DialogActionListener(MatchScreen activity, View view, int action) {
        this.action = action;
        this.activity = activity;
        this.view = view;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // Saves the comment text together with the match number shown in the dialog before
                // attempting the export.
                activity.saveComments(((TextView) view.findViewById(R.id.txt_problem)).getText().toString(), ((TextView) view.findViewById(R.id.matchno)).getText().toString());
                try {
                   activity.exportMatchData();
                } catch (Exception e) {
                    // An export failure only updates the status message, and the dialog is still
                    // dismissed below.
                    activity.setLastOperation("Error Export!Check App access.");
                }
                dialog.dismiss();
                break;
            case 1:
                activity.saveComments(((TextView) view.findViewById(R.id.txt_problem)).getText().toString(), ((TextView) view.findViewById(R.id.matchno)).getText().toString());
                dialog.dismiss();
                break;
            case 2:
                String s;
                activity.spinner2 = ((Spinner) view.findViewById(R.id.spn_team_1));
                s = activity.spinner2.getSelectedItem().toString();
                // Entries containing "Select" are placeholders and leave that team's score view
                // unchanged.
                if (!s.contains("Select")) {
                    activity.scoreView = activity.rootView.findViewById(R.id.score_team1);
                    activity.scoreView.setText(s);
                }
                activity.spinner2 = ((Spinner) view.findViewById(R.id.spn_team_2));
                s = activity.spinner2.getSelectedItem().toString();
                if (!s.contains("Select")) {
                    activity.scoreView = activity.rootView.findViewById(R.id.score_team2);
                    activity.scoreView.setText(s);
                }
                activity.spinner2 = ((Spinner) view.findViewById(R.id.spnmode));
                // Stores the selected position, not its text, so the mode follows the spinner's
                // item order.
                activity.basicMode = activity.spinner2.getSelectedItemPosition();
                // The mode is saved before refreshButtons so the buttons redraw from the new
                // value.
                activity.saveBasicSetting();
                activity.refreshButtons();
                dialog.dismiss();
                break;
            case 3:
                String winning_msg;
                // sarray refers to the same array as activity.stats, so the writes below change
                // the activity's stats directly.
                String[] sarray = activity.stats;
                activity.spinner2 = (Spinner) view.findViewById(R.id.spn_who_1);
                String s1 = activity.spinner2.getSelectedItem().toString();
                // Position 0 is treated the same as any position other than 1 or 2 and falls to
                // the drawn case.
                int iwho_Winner = activity.spinner2.getSelectedItemPosition();

                // Tag lookups return the four on-screen values: the first team's score and game
                // count, then the second team's game count and score. The rest of the branch
                // rebuilds them into one record.
                activity.scoreView = activity.rootView.findViewWithTag("score_team1");
                String sscore1 = activity.scoreView.getText().toString();
                activity.scoreView = activity.rootView.findViewWithTag("game_team1");
                String sscore2 = activity.scoreView.getText().toString();
                activity.scoreView = activity.rootView.findViewWithTag("game_team2");
                String sscore3 = activity.scoreView.getText().toString();
                activity.scoreView = activity.rootView.findViewWithTag("score_team2");
                String sscore4 = activity.scoreView.getText().toString();

                // Winner position: 1 = first team, 2 = second team, otherwise drawn
                switch (iwho_Winner) {
                    case 1:
                        // Mode 0 sets stats positions 17 and 76, and mode 1 also sets 47 and 105.
                        // A win writes "1" for the winner and "0" for the loser, and a draw writes
                        // "1" to all.
                        if (activity.gameMode == 0) {
                            sarray[17] = "1";
                            sarray[76] = "0";
                            winning_msg = s1 + " Wins Match!!";
                        } else if (activity.gameMode == 1) {
                            sarray[47] = "1";
                            sarray[17] = "1";
                            sarray[76] = "0";
                            sarray[105] = "0";
                            winning_msg = s1 + " Wins Match!!";
                        } else {
                            // Any gameMode other than 0 or 1 leaves the stats untouched and passes
                            // an empty message to endGame.
                            winning_msg = "";
                        }
                        break;
                    case 2:
                        if (activity.gameMode == 0) {
                            sarray[17] = "0";
                            sarray[76] = "1";
                            winning_msg = s1 + " Wins Match!!";
                        } else if (activity.gameMode == 1) {
                            sarray[17] = "0";
                            sarray[47] = "0";
                            sarray[76] = "1";
                            sarray[105] = "1";
                            winning_msg = s1 + "Wins Match !!";
                        } else {
                            winning_msg = "";
                        }
                        break;
                    default:
                        if (activity.gameMode == 0) {
                            sarray[17] = "1";
                            sarray[76] = "1";
                            winning_msg = "Drawn Match !!";
                        } else if (activity.gameMode == 1) {
                            sarray[17] = "1";
                            sarray[47] = "1";
                            sarray[76] = "1";
                            sarray[105] = "1";
                            winning_msg = "Drawn Match !!";
                        } else {
                            winning_msg = "";
                        }
                }
                // For point-only games, the game columns are replaced by padded point scores in
                // parentheses, giving "(p1)^(p2)". Tennis keeps the game count padded with width 2
                // and appends the points, giving "g1(p1)^g2(p2)". Other types record the raw game
                // texts.
                switch (activity.gameType) {
                    case "badminfree":
                    case "badminpro":
                    case "picklefree":
                    case "picklepro":
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "squashfree":
                    case "squashpro":
                        sscore3 = activity.database.padStart(0, sscore4);
                        sscore3 = "(" + sscore3 + ")";
                        sscore2 = activity.database.padStart(0, sscore1);
                        sscore2 = "(" + sscore2 + ")";
                        break;
                    case "tennispro":
                    case "tennisfree":
                        sscore3 = activity.database.padStart(2, sscore3);
                        sscore3 = sscore3 + "(" + activity.database.padStart(0, sscore4) + ")";
                        sscore2 = activity.database.padStart(2, sscore2);
                        sscore2 = sscore2 + "(" + activity.database.padStart(0, sscore1) + ")";
                        break;
                }
                // Record the score line before saveMatch and endGame, so it is part of what gets
                // saved.
                activity.recordPoint(sscore2 + '^' + sscore3);

                activity.saveMatch(true);
                activity.endGame(winning_msg, true);
                String comments = ((TextView) view.findViewById(R.id.txt_problem)).getText().toString();
                try {
                    ContentValues values = new ContentValues();
                    values.put("comments", comments);
                    activity.scoreView = activity.rootView.findViewById(R.id.last_comments);
                    activity.scoreView.setText(comments);
                    // Writes the comments into tblinplaymatches, then into the tblmatches row
                    // whose matches column equals stats position 133. The second write only
                    // happens while dirty is false.
                    activity.database.tryUpdateRows(" tblinplaymatches ", values, "", new String[1]);
                    if (!activity.dirty) {
                        activity.currentAction="matches = ? ";
                        activity.database.tryUpdateRows("tblmatches", values, activity.currentAction, new String[]{sarray[133]});
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e, activity.database, "save_comments", activity.activity);
                }
                dialog.dismiss();
                break;
            default:
                // Game type, sets, points and singles/doubles are only applied while
                // activity.dirty is false. Email and view sizing below always run.
                if (!activity.dirty) {
                    activity.spinner2 = view.findViewById(R.id.spingtype);
                    if (activity.spinner2 != null && activity.spinner2.getSelectedItem() != null) {
                        activity.checkBox = view.findViewById(R.id.chk_img_mode);
                        if (activity.checkBox != null)
                            activity.saveCheckBoxSetting(2, activity.checkBox);
                        // The spinner text is lower-cased with Locale.US before matching, so the
                        // labels match regardless of case. An unlisted label keeps the current
                        // gameType while still saving the image-mode checkbox.
                        switch (activity.spinner2.getSelectedItem().toString().toLowerCase(Locale.US)) {
                            case "badminton":
                                activity.gameType = "badminfree";
                                break;
                            case "tennis":
                                activity.gameType = "tennisfree";
                                activity.checkBox = view.findViewById(R.id.chk_games_break_final_set);
                                if (activity.checkBox != null)
                                    activity.saveCheckBoxSetting(1, activity.checkBox);
                                activity.checkBox = view.findViewById(R.id.chk_tie_break_per_set);
                                if (activity.checkBox != null)
                                    activity.saveCheckBoxSetting(0, activity.checkBox);
                                break;
                            case "squash":
                                activity.gameType = "squashfree";
                                activity.checkBox = view.findViewById(R.id.chk_tie_break_per_set);
                                if (activity.checkBox != null)
                                    activity.saveCheckBoxSetting(0, activity.checkBox);
                                break;
                            case "pickleball":
                                activity.gameType = "picklefree";
                                activity.checkBox = view.findViewById(R.id.chk_tie_break_per_set);
                                if (activity.checkBox != null)
                                    activity.saveCheckBoxSetting(0, activity.checkBox);
                                break;
                            case "table tennis":
                                activity.gameType = "tbltennisfree";
                                break;
                        }
                    }

                    activity.spinner2 = (view.findViewById(R.id.spindecs));
                    if (activity.spinner2 != null && activity.spinner2.getSelectedItem() != null) {
                        String setting = activity.spinner2.getSelectedItem().toString().toLowerCase(Locale.US);
                        // The "select" placeholder falls back to "3" sets, or "21" points for the
                        // points spinner.
                        if (setting.equals("select"))
                            setting = "3";
                        activity.saveSetting(setting, "spin_sets");
                    }

                    activity.spinner2 = view.findViewById(R.id.spinpoints);
                    if (activity.spinner2 != null && activity.spinner2.getSelectedItem() != null) {
                        String setting = activity.spinner2.getSelectedItem().toString().toLowerCase(Locale.US);
                        if (setting.equals("select"))
                            setting = "21";
                        activity.saveSetting(setting, "spin_points");
                    }
                    activity.spinner2 = (view.findViewById(R.id.spindbls));
                    if (activity.spinner2 != null && activity.spinner2.getSelectedItem() != null) {
                        String setting = activity.spinner2.getSelectedItem().toString().toLowerCase(Locale.US);
                        // Any choice other than "singles" sets doubles mode 1. It is stored as
                        // the "singles" setting that Play reads.
                        if (setting.equals("singles"))
                            activity.gameMode = 0;
                        else
                            activity.gameMode = 1;
                        // activity.values is a shared ContentValues, so it is cleared before each
                        // reuse to keep keys from an earlier write out of this update.
                        activity.values.clear();
                        activity.values.put("valuetxt", String.valueOf(activity.gameMode));
                        activity.database.updateRows("tbl_settings", activity.values, "settingname = ? ", new String[]{"singles"});
                        activity.refreshButtons();
                    }
                    // Reloads match settings after all the writes above so the activity picks up
                    // the new stored values.
                    activity.loadMatchSettings();
                }
                activity.commentsEdit = (view.findViewById(R.id.txt_emails));
                // The email field text is saved as the "emaildefault" setting whatever its
                // content, and a database error is logged instead of thrown.
                String setting = activity.commentsEdit.getText().toString();
                String sarg = "emaildefault";
                try {
                    activity.values.clear();
                    activity.values.put("valuetxt", setting);
                    activity.database.updateRows("tbl_settings", activity.values, "settingname = ? ", new String[]{sarg});
                } catch (Exception e) {
                    ErrorLogger.logError(e, activity.database, "gen_settings", activity.activity);
                }
                // While not dirty, resets the start button to a green Play state and unlocks the
                // screen, after the settings have been stored.
                if (!activity.dirty) {
                    Button btnStart = activity.rootView.findViewById(R.id.btn_start);
                    activity.setLastOperation("Press PLAY Start Match");
                    activity.dirty = false;
                    activity.isLocked = false;
                    btnStart.setBackgroundResource(R.drawable.box_rect2);
                    btnStart.setText("Play");
                }
                // Resizes the views after any settings change and before the dialog closes.
                activity.resizeViews(false);
                dialog.dismiss();
                break;
        }
    }
}
