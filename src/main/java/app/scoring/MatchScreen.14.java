package app.scoring;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.v4.media.session.a_2;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import b.ErrorLogger;
import b1.BaseFragment;
import com.telmerex.www.tbltennisfree.R;
import h.HostActivity;
import java.util.ArrayList;

/**
 * Fragment for one in-play match. The start button's tag routes clicks to handleButtonClick and
 * the serve-picker buttons' tags route to handleServeClick. Match state lives in the fields and in
 * the string array stats, addressed by fixed indexes.
 */
public class MatchScreen extends BaseFragment implements ClickHandler, ItemSelectListener {
    public View rootView;
    public boolean dirty;
    public String lastError;
    public HostActivity activity;
    public ArrayList history;
    public final String[] labels;
    public boolean alternateView;
    public final String[] stats;
    public TextView lastOpView;
    public TextView scoreView;
    public Button serveButton;
    public RecyclerView historyList;
    public PlayerAdapter callback;

    public String bestOfSets;
    public String buttonSuffix;
    public Integer setsToWin;
    public String tableName;
    public Integer gamesPerSet;
    public String gameType;
    public final StringBuilder logBuilder;
    public Boolean isComplete;
    public Integer firstServerCode;

    public String lastMessage;
    public Boolean isLocked;
    public Boolean finalSetAdvantage;
    public int gameMode;
    public TennisDbHelper database;
    public boolean enabled;


    public int basicMode;
    public int counterS;
    public int counterR;
    public int counterQ;

    /**
     * Dispatches on the view's tag string, so a button whose tag matches no case does nothing. Any
     * exception thrown by a branch is caught and replaced by one generic help message, so the
     * cause is not shown.
     */
    public final void handleButtonClick(final View v) {
        boolean error = false;

        // A view with no tag throws here. That exception falls outside the try block, so it
        // reaches the caller instead of the help message.
        String tag = v.getTag().toString();

        try {
            switch (tag) {


                case "btn_start_1":
                    Button button = rootView.findViewById(R.id.btn_start);

                    // match already running: toggle pause
                    if (dirty) {

                        // isLocked is a Boolean that is unboxed here, so it must be assigned
                        // before a match is running. Every path that sets dirty to true also sets
                        // isLocked.
                        if (isLocked) {
                            isLocked = false;
                            button.setBackgroundResource(R.drawable.pause2);
                            button.setText("");
                        } else {
                            isLocked = true;
                            button.setBackgroundResource(R.drawable.restart);
                            button.setText("");
                        }

                        return;
                    }

                    // Settings must be loaded before labels[8] is read and before startGame runs.
                    // labels[8] must hold an integer string, or parseInt throws and the click ends
                    // in the error help message.
                    loadMatchSettings();
                    loadSettings();
                    gameMode = Integer.parseInt(labels[8]);

                    // When startGame returns false, the button is put back to its idle "Play" look
                    // and no match is marked as running.
                    if (startGame(false, 0)) {
                        dirty = true;
                        isLocked = false;
                        button.setBackgroundResource(R.drawable.pause2);
                        button.setText("");
                    } else {
                        dirty = false;
                        isLocked = false;
                        button.setBackgroundResource(R.drawable.box_rect2);
                        button.setText("Play");
                    }

                    break;

                // Cycles basicMode through 0, 1, 2 and back to 0. A value of 3 or above, for
                // example one read from stored settings, also resets to 0. The result is saved
                // before the buttons are redrawn so that both agree.
                case "btn_mode_1":
                    if (basicMode >= 3 || basicMode == 2) {
                        basicMode = 0;
                    } else {
                        basicMode++;
                    }

                    saveBasicSetting();
                    refreshButtons();

                    return;

                case "btn_undo_1":
                    if (!dirty) {
                        setLastOperation("No current Match,can't undo");
                        return;
                    } else if (!restoreState())//no state restored
                    {
                        setLastOperation("Nothing to undo.");
                        return;
                    }

                    break;

                case "btn_endmatch_1":
                    //check if there is inplay match
                    if (dirty) {
                        // Dialog code 1 is the end-match confirmation. Dialog code 0 below is
                        // score editing and code 2 is stats. Both edits need a running match, and
                        // the stats view does not.
                        showDialog(1, "End the Match ?");
                    } else {
                        setLastOperation("No current Match,can't change score!");
                    }

                    return;

                case "btn_settings_1":
                    showSettings();

                    return;

                case "btn_reset_1":
                    showConfirmDialog("Delete inplay match ?");

                    return;

                case "btn_openstats_1":
                    showDialog(2, "Current Stats : ");

                    return;

                case "btn_changescore_1":
                    //check if there is inplay match
                    if (dirty) {
                        showDialog(0, "Change Game Score");
                    } else {
                        setLastOperation("No current Match,can't change score!");
                    }

                    return;


            }

        } catch (Exception e) {
            error = true;
        }

        if (error) {
            showHelp("Error! restart app. btnstarts func down!");
        }
    }


    /**
     * Handles the serve/return picker buttons. In basicMode 2, a click only highlights the clicked
     * button, dims the other three, and stores its number in buttonSuffix. In every other mode,
     * the click updates the server codes in firstServerCode, gamesPerSet and stats, then refreshes
     * the serve display for the current gameType.
     */
    public final void handleServeClick(final View v) {
        boolean noError = true;//no error on start,assume
        Throwable solved = null;

        String tag = v.getTag().toString();

        try {
            // Basic mode returns before the score views are read, so none of the serve state below
            // is changed.
            if (basicMode == 2) {
                Drawable background = a_2.D(activity, R.drawable.singlems);
                v.setBackground(background);

                switch (tag) {

                    case "btn_set_serve_1":

                        scoreView = rootView.findViewById(R.id.btn_set_serve_2);
                        background = a_2.D(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        scoreView = rootView.findViewById(R.id.btn_set_serve_3);
                        background = a_2.D(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        scoreView = rootView.findViewById(R.id.btn_set_serve_4);
                        background = a_2.D(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        buttonSuffix = "1";

                        return;


                    case "btn_set_serve_2":
                        scoreView = rootView.findViewById(R.id.btn_set_serve_1);
                        background = a_2.D(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        scoreView = rootView.findViewById(R.id.btn_set_serve_3);
                        background = a_2.D(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        scoreView = rootView.findViewById(R.id.btn_set_serve_4);
                        background = a_2.D(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        buttonSuffix = "2";

                        return;


                    case "btn_set_serve_3":
                        scoreView = rootView.findViewById(R.id.btn_set_serve_1);
                        background = a_2.D(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        scoreView = rootView.findViewById(R.id.btn_set_serve_2);
                        background = a_2.D(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        scoreView = rootView.findViewById(R.id.btn_set_serve_4);
                        background = a_2.D(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        buttonSuffix = "3";

                        return;

                    case "btn_set_serve_4":
                        scoreView = rootView.findViewById(R.id.btn_set_serve_1);
                        background = a_2.D(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        scoreView = rootView.findViewById(R.id.btn_set_serve_2);
                        background = a_2.D(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        scoreView = rootView.findViewById(R.id.btn_set_serve_3);
                        background = a_2.D(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        buttonSuffix = "4";

                        return;
                }

                return;
            }

            //not returned ,continue

            scoreView = rootView.findViewById(R.id.score_team1);
            // The team-1 score must be an integer string, because the badminton and squash
            // branches parse it to choose a court side. A non-numeric value throws and ends in the
            // error help message. The team-2 text is read but not used.
            String score1 = (scoreView.getText()).toString();

            scoreView = rootView.findViewById(R.id.score_team2);
            (scoreView.getText()).toString();

            // Each case expects firstServerCode to be already set. It is an Integer that is
            // unboxed in the switch, so a null value throws. -99 means no server has been chosen
            // yet.
            switch (tag) {
                case "btn_set_serve_1":
                    String messageText = ""; //last message


                    // With firstServerCode at -99, the first pick sets the server to 1. In
                    // gameMode 0, picking player 1 when it already serves moves the serve to 3
                    // with gamesPerSet 1, and any other current value resets it to 1 with
                    // gamesPerSet 3. So gameMode 0 alternates the pair 1/3 on each press.
                    switch (firstServerCode) {
                        case -99:

                            firstServerCode = 1;

                            if (gameMode == 0) {
                                gamesPerSet = 3;
                                // Index 30*4 = 120 is the base of the server slots in stats.
                                // Offsets 2 and 3 hold the pair used in gameMode 0. gameMode 1
                                // writes offsets 5 and 6 or offsets 4 and 7, depending on the
                                // branch.
                                stats[30 * 4 + 2] = String.valueOf(1);
                                stats[30 * 4 + 3] = String.valueOf(3);

                            } else if (gameMode == 1) {
                                if (gamesPerSet == 3) {
                                    gamesPerSet = 3;
                                } else {
                                    gamesPerSet = 4;
                                }

                                stats[30 * 4 + 6] = String.valueOf(firstServerCode);
                                stats[30 * 4 + 5] = String.valueOf(gamesPerSet);

                            }

                            break;


                        case 1:
                            if (gameMode == 0) {
                                firstServerCode = 3;
                                gamesPerSet = 1;
                                stats[30 * 4 + 2] = String.valueOf(3);
                                stats[30 * 4 + 3] = String.valueOf(1);

                            } else if (gameMode == 1) {
                                if (gamesPerSet == 3) {
                                    firstServerCode = 3;
                                } else {
                                    firstServerCode = 4;
                                }

                                gamesPerSet = 1;

                                stats[30 * 4 + 6] = String.valueOf(firstServerCode);
                                stats[30 * 4 + 5] = String.valueOf(gamesPerSet);
                            }

                            break;

                        case 2:
                        case 3:
                        case 4:
                            if (gameMode == 0) {
                                gamesPerSet = 3;
                                firstServerCode = 1;
                                stats[30 * 4 + 2] = String.valueOf(1);
                                stats[30 * 4 + 3] = String.valueOf(3);
                            } else if (gameMode == 1) {
                                if (firstServerCode == 3) {
                                    gamesPerSet = 3;
                                } else {
                                    gamesPerSet = 4;
                                }

                                firstServerCode = 1;

                                stats[30 * 4 + 4] = String.valueOf(1);
                                stats[30 * 4 + 7] = String.valueOf(gamesPerSet);
                            }
                            break;

                        default:
                            break;
                    }


                    // The serve indicator depends on the sport. In badminton and squash the court
                    // side follows the server's score: an even score such as 4 gives "rights", and
                    // an odd score such as 7 gives "lefts".
                    switch (gameType) {

                        case "tennisfree":
                        case "tennispro":
                            resetServe();
                            break;

                        case "badminfree":
                        case "badminpro":
                            //highlight default server by score
                            if (Integer.parseInt(score1) % 2 == 0) {
                                updateServeDisplay("rights");
                            } else {
                                updateServeDisplay("lefts");
                            }

                            break;

                        case "picklepro":
                        case "picklefree":
                            updateReturnDisplay("rights");

                            break;

                        case "tbltennisfree":
                        case "tbltennispro":
                            updateTableTennisServe();
                            break;

                        case "squashpro":
                        case "squashfree":
                            updateSquashServe();

                            if (Integer.parseInt(score1) % 2 == 0) {
                                updateServeDisplay("rights");
                            } else {
                                updateServeDisplay("lefts");
                            }
                            break;


                    }

                    // Both counters are reset to -99 after any serve change, including the default
                    // branch below, which changes no server.
                    messageText = "Set Serve/return Player1";

                    counterR = -99;
                    counterS = -99;


                    if (!messageText.equals("")) {
                    if (lastOpView == null ) {
                         lastOpView = rootView.findViewById(R.id.last_op);
                     }
                    // The message is written only if the current last-operation text does not
                    // contain "match". A match-level notice shown there is therefore not
                    // overwritten by serve picks.
                    if (!lastOpView.getText().toString().toLowerCase().contains("match")) {
                        // The builder is shared, so it is cleared first. Without that, text from
                        // earlier messages would stay at the front.
                        logBuilder.setLength(0);
                        setLastOperation(logBuilder.append(" ").append(messageText).toString());
                    }
                }

                    break;

                case "btn_set_serve_2":

                    messageText = "";
                    // Unlike player 1, gameMode 0 changes nothing here except on the first pick at
                    // -99, where gamesPerSet is also set to 3.
                    switch (firstServerCode) {
                        case -99:
                            firstServerCode = 2;

                            if (gameMode == 0) {
                                gamesPerSet = 3;
                                stats[30 * 4 + 2] = String.valueOf(2);
                                stats[30 * 4 + 3] = String.valueOf(3);
                            } else if (gameMode == 1) {
                                if (gamesPerSet == 3) {
                                    gamesPerSet = 3;
                                } else {
                                    gamesPerSet = 4;
                                }

                                stats[30 * 4 + 6] = String.valueOf(firstServerCode);
                                stats[30 * 4 + 5] = String.valueOf(gamesPerSet);
                            }

                            break;

                        case 1:
                        case 3:
                        case 4:
                            if (gameMode == 1) {
                                if (firstServerCode == 3) {
                                    gamesPerSet = 3;
                                } else {
                                    gamesPerSet = 4;
                                }

                                firstServerCode = 2;
                                stats[30 * 4 + 4] = String.valueOf(2);
                                stats[30 * 4 + 7] = String.valueOf(gamesPerSet);
                            }

                            break;

                        case 2:
                            if (gameMode == 1) {
                                if (gamesPerSet == 3) {
                                    firstServerCode = 3;
                                } else {
                                    firstServerCode = 4;
                                }

                                gamesPerSet = 2;
                                stats[30 * 4 + 6] = String.valueOf(firstServerCode);
                                stats[30 * 4 + 5] = String.valueOf(gamesPerSet);
                            }
                            break;


                        default:
                            break;
                    }

                    switch (gameType) {
                        case "tennisfree":
                        case "tennispro":
                            resetServe();
                            break;

                        case "badminfree":
                        case "badminpro":
                            //highlight default server by score
                            if (Integer.parseInt(score1) % 2 == 0) {
                                updateServeDisplay("rights");
                            } else {
                                updateServeDisplay("lefts");
                            }

                            break;

                        case "picklepro":
                        case "picklefree":
                            updateReturnDisplay("rights");
                            break;

                        case "tbltennisfree":
                        case "tbltennispro":
                            updateTableTennisServe();
                            break;

                        case "squashpro":
                        case "squashfree":
                            // Squash here skips the score-based left/right highlight that the
                            // player-1 branch applies.
                            updateSquashServe();
                            break;


                    }

                    messageText = "Set serve/return Player2";

                    counterR = -99;
                    counterS = -99;


                    if (!messageText.equals("")) {
                    if (lastOpView == null ) {
                         lastOpView = rootView.findViewById(R.id.last_op);
                     }
                    if (!lastOpView.getText().toString().toLowerCase().contains("match")) {
                        logBuilder.setLength(0);
                        setLastOperation(logBuilder.append(" ").append(messageText).toString());
                    }
                }

                    break;

                case "btn_set_serve_3":

                    messageText = "";

                    switch (firstServerCode) {
                        case -99:
                            firstServerCode = 3;

                            if (gameMode == 0) {
                                gamesPerSet = 1;

                                stats[30 * 4 + 2] = String.valueOf(3);
                                stats[30 * 4 + 3] = String.valueOf(1);
                            } else if (gameMode == 1) {
                                if (gamesPerSet == 1) {
                                    gamesPerSet = 1;
                                } else {
                                    gamesPerSet = 2;
                                }


                                stats[30 * 4 + 4] = String.valueOf(firstServerCode);
                                stats[30 * 4 + 7] = String.valueOf(gamesPerSet);

                            }
                            break;

                        case 1:
                        case 2:
                        case 4:
                            if (gameMode == 0) {
                                gamesPerSet = 1;
                                firstServerCode = 3;

                                stats[30 * 4 + 2] = String.valueOf(3);
                                stats[30 * 4 + 3] = String.valueOf(1);

                            } else if (gameMode == 1) {
                                if (firstServerCode == 1) {
                                    gamesPerSet = 1;
                                } else {
                                    gamesPerSet = 2;
                                }

                                firstServerCode = 3;

                                stats[30 * 4 + 6] = String.valueOf(firstServerCode);
                                stats[30 * 4 + 5] = String.valueOf(gamesPerSet);

                            }



                            break;

                        // In gameMode 0, pressing 3 while 3 already serves flips the serve back to
                        // 1. In gameMode 1, the same press moves the serve to 2. gamesPerSet
                        // becomes 3 in both cases.
                        case 3:
                            gamesPerSet = 3;

                            if (gameMode == 0) {
                                gamesPerSet = 3;
                                firstServerCode = 1;
                                stats[30 * 4 + 2] = String.valueOf(1);
                                stats[30 * 4 + 3] = String.valueOf(3);
                            } else if (gameMode == 1) {
                                firstServerCode = 2;
                                stats[30 * 4 + 4] = String.valueOf(firstServerCode);
                                stats[30 * 4 + 7] = String.valueOf(gamesPerSet);
                            }

                            break;

                        default:
                            break;
                    }


                    switch (gameType) {
                        case "tennisfree":
                        case "tennispro":
                            resetServe();
                            break;

                        case "badminfree":
                        case "badminpro":
                            //highlight default server by score
                            if (Integer.parseInt(score1) % 2 == 0) {
                                updateServeDisplay("rights");
                            } else {
                                updateServeDisplay("lefts");
                            }

                            break;

                        case "picklepro":
                        case "picklefree":
                            updateReturnDisplay("rights");
                            break;

                        case "tbltennisfree":
                        case "tbltennispro":
                            updateTableTennisServe();
                            break;

                        case "squashpro":
                        case "squashfree":
                            updateSquashServe();
                            break;


                    }

                    messageText = "Set serve/return Player3";

                    counterR = -99;
                    counterS = -99;

                    if (!messageText.equals("")) {
                         if (lastOpView == null ) {
                                 lastOpView = rootView.findViewById(R.id.last_op);
                             }
                        if (!lastOpView.getText().toString().toLowerCase().contains("match")) {
                            logBuilder.setLength(0);
                            setLastOperation(logBuilder.append(" ").append(messageText).toString());
                        }
                    }

                    break;

                case "btn_set_serve_4":
                    messageText = "";

                    switch (firstServerCode) {
                        // Player 4 exists only in gameMode 1. In gameMode 0 none of these cases
                        // changes firstServerCode, so a first pick here leaves it at -99.
                        case -99:

                            if (gameMode == 1) {
                                if (gamesPerSet == 1) {
                                    gamesPerSet = 1;
                                } else {
                                    gamesPerSet = 2;
                                }

                                firstServerCode = 4;

                                stats[30 * 4 + 6] = String.valueOf(firstServerCode);
                                stats[30 * 4 + 5] = String.valueOf(gamesPerSet);
                            }

                            break;

                        case 1:
                        case 2:
                        case 3:
                            if (gameMode == 1) {
                                if (firstServerCode == 1) {
                                    gamesPerSet = 1;
                                } else {
                                    gamesPerSet = 2;
                                }

                                firstServerCode = 4;

                                stats[30 * 4 + 6] = String.valueOf(firstServerCode);
                                stats[30 * 4 + 5] = String.valueOf(gamesPerSet);
                            }

                            // This message is set only in this case. The -99 and 4 branches leave
                            // messageText empty, so they log nothing.
                            messageText = "Set serve/return Player4";

                            break;


                        case 4:

                            if (gameMode == 1) {
                                if (gamesPerSet == 1) {
                                    firstServerCode = 1;
                                } else {
                                    firstServerCode = 2;
                                }

                                gamesPerSet = 4;

                                stats[30 * 4 + 4] = String.valueOf(firstServerCode);
                                stats[30 * 4 + 7] = String.valueOf(gamesPerSet);
                            }

                            break;

                        default:
                            break;
                    }

                    switch (gameType) {
                        case "tennisfree":
                        case "tennispro":
                            resetServe();
                            break;

                        case "badminfree":
                        case "badminpro":
                            //highlight default server by score
                            if (Integer.parseInt(score1) % 2 == 0) {
                                updateServeDisplay("rights");
                            } else {
                                updateServeDisplay("lefts");
                            }

                            break;

                        case "picklepro":
                        case "picklefree":
                            updateReturnDisplay("rights");
                            break;

                        case "tbltennisfree":
                        case "tbltennispro":
                            updateTableTennisServe();
                            break;

                        case "squashpro":
                        case "squashfree":
                            updateSquashServe();
                            break;


                    }


                    counterR = -99;
                    counterS = -99;

                    if (!messageText.equals("")) {
                if (lastOpView == null ) {
                     lastOpView = rootView.findViewById(R.id.last_op);
                 }
                    if (!lastOpView.getText().toString().toLowerCase().contains("match")) {
                        logBuilder.setLength(0);
                        setLastOperation(logBuilder.append(" ").append(messageText).toString());
                    }
                }

                    break;

                default:
                    counterR = -99;
                    counterS = -99;

                    break;

            }
        } catch (Exception e) {
            noError = false;
            solved = e;
        }

        if (!noError) {
            showHelp("Error! restart app." + solved.getMessage());
        }
    }

    /**
     * Index 1 and the multiples of 30 near it (1, 31, 60, 90) are the per-player count slots in
     * stats. stats must hold at least 91 entries.
     */
    public final void resetTallies() {
        // zero the four count slots
        stats[1] = "0";
        stats[31] = "0";
        stats[60] = "0";
        stats[90] = "0";
    }


    /**
     * Zeroes indexes 159 to 209 and 226 to 241, with both upper bounds excluded. stats must hold
     * at least 242 entries. Indexes 120 to 127, which hold the server slots, are left untouched.
     */
    public final void clearBuffers() {

        // zero both tally ranges
        for (int i = 159; i < 210; i++) {
            stats[i] = "0";
        }

        for (int j = 226; j < 242; j++) {
            stats[j] = "0";
        }

    }


    /**
     * An exception from the delete is logged through ErrorLogger and reported as false, so callers
     * see only the result flag.
     */
    public final boolean deleteInplayMatch() {
        try {
            return database.deleteRows("tblinplaymatches", "", new String[1]);
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "Deleting inplay match", activity);
            return false;
        }
    }

    /**
     * Setting called marks that this override ran. Resize errors are swallowed so that a rotation
     * cannot crash the fragment.
     */
    @Override
    public final void onConfigurationChanged(Configuration conf) {
        called = true;

        try {
            resizeViews(true);
        } catch (Exception e) {
            // resize failures are ignored
        }

    }


    /**
     * dirty2 true ends the match: the message is shown, dirty is cleared, and the start button is
     * reset to "Play". dirty2 false clears the message and marks the match as still running.
     * isLocked is not changed on either path.
     */
    public final void endGame(String message, boolean dirty2) {
        try {
            if (dirty2) {
                logBuilder.setLength(0);
                setLastOperation(logBuilder.append(message).toString());
                dirty = false;

                serveButton = rootView.findViewById(R.id.btn_start);
                serveButton.setBackgroundResource(R.drawable.box_rect2);
                serveButton.setText("Play");
            } else {
                setLastOperation("");
                dirty = true;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "End_of_game", activity);
        }
    }
}
