package app.scoring;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.telmerex.www.tbltennisfree.R;
import java.util.ArrayList;
import util.ErrorLogger;

public class MatchScreen extends b1.z_2
        implements ClickHandler, ItemSelectListener {

    // Activity / framework references
    public h.h_2 activity;
    public View rootView;
    public Resources resources;
    public PlayerAdapter callback;
    public PlayerAdapter historyAdapter;
    public TennisDbHelper database;
    public h.x_2 hostHelper;

    // Persistence
    public final ContentValues values    = new ContentValues();
    public final String[] columns        = new String[250];
    public final String[] stats          = new String[250];

    // UI controls
    public EditText        commentsEdit;
    public TextView        infoText;
    public RecyclerView    historyList;
    public RecyclerView    playerListTeam2;
    public ListView        listView;
    public TableLayout     scoreTable;
    public TextView        scoreView;
    public TextView        lastOpView;
    public TextView        statusText;
    public Button          actionButton;
    public Button          serveButton;
    public Spinner         spinner;
    public Spinner         spinner2;
    public CheckBox        checkBox;

    // Match state
    public ArrayList       history = new ArrayList<>();
    public final AlphaAnimation fadeAnimation = new AlphaAnimation(0f, 1f);
    public final StringBuilder textBuilder = new StringBuilder();
    public final String[]  extraFields = new String[10];
    public String          currentAction = "";
    public String          lastMessage   = "0";
    public String          lastEvent     = "";
    public String          lastError     = "";
    public String          imageMode     = "0";

    public boolean enabled = false;
    public String gamePoints = "21";             // points needed to win a game
    public String lastComments = "rights";       // serving side, "rights" or "lefts"
    public boolean doubleServe = false;
    public Integer setsToWin = 2;                // number of sets to win
    /**
     * Despite its name, this holds the receiver code, 1 to 4, or -99 before a serve has been set.
     */
    public Integer gamesPerSet = -99;            // code of the receiving player
    public Integer firstServerCode = -99;        // code of the serving player
    /**
     * The value 99 or 1 means the second server is still to come, 2 means the second server is
     * serving, and -99 means the next step depends on the current server.
     */
    public int counterR = 99;                    // serve rotation state of team 1
    public int counterS = 99;                    // serve rotation state of team 2
    public int counterQ = 0;
    public int pointIndex = 0;
    public int leftScore = 0;
    public int rallyCount = 0;
    public String bestOfSets = "5";
    public Boolean finalSetAdvantage = false;
    public Boolean isComplete = false;
    public Boolean isLocked = false;
    public Boolean buttonPressed = false;
    public boolean dirty = false;
    public boolean gameEnded = false;            // current game has ended
    public boolean alternateView = false;        // both sides reached one point below game point
    public int gameMode = 0;                     // 0, 4, 5: singles; 1 to 3: doubles
    public int basicMode = 0;
    public int currentGame = 0;
    public String gameType = "nothing";          // app variant type code
    public String currentSet = "0";
    public String buttonSuffix = "1";
    public String tableName = "";

    public MatchScreen() {
        new ArrayList<>();
    }

    /**
     * Writes the value chosen in a spinner to tbl_settings. The placeholder value Select is
     * ignored.
     */
    public final void saveSetting(String gameModeStr, String settingName) {
        try {

            String[] metric = new String[1];
            // values is shared by the whole class and is cleared here, so that keys left over from
            // an earlier update are not written again.
            values.clear();

            if (!gameModeStr.equals("Select")) {

                // For tennis the choice always updates matchsets. For the other sports, spin_sets
                // updates matchsets and any other spinner updates setpoints. An unknown gameType
                // leaves metric null, so the update receives a null selection argument.
                switch (gameType) {
                    case "tennisfree":
                    case "tennispro":
                        metric[0] = "matchsets";
                        break;
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "badminfree":
                    case "badminpro":
                    case "squashfree":
                    case "squashpro":
                    case "picklefree":
                    case "picklepro":

                        if (settingName.equals("spin_sets")) {
                            metric[0] = "matchsets";
                        } else {
                            metric[0] = "setpoints";
                        }
                        break;
                    default:
                        break;
                }

                String myInClause = "settingname = ? ";
                values.put("valuetxt", gameModeStr);
                database.updateRows("tbl_settings", values, myInClause, metric);
            }

        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Reports whether a point for teamKey was won by the team that is currently serving. Server
     * codes 1 and 2 belong to team 1, and codes 3 and 4 belong to team 2. Any other mode or server
     * code, such as the initial -99, returns false.
     */
    public final Boolean isScoreForServer(String teamKey) {
        try {
            switch (gameMode) {

                case 0: // singles
                case 4:
                case 5:
                    // In singles only codes 1 and 3 are used. Any other value falls through and
                    // the method returns false.
                    switch (firstServerCode) {
                        case 1:
                            return teamKey.equals("score_team1");

                        case 3:
                            return !teamKey.equals("score_team1");
                    }
                    break;
                case 1: // doubles
                case 2:
                case 3:
                    switch (firstServerCode) {
                        case 1:
                        case 2:
                            if (teamKey.equals("score_team1")) {
                                return true;
                            }
                            break;
                        case 3:
                        case 4:
                            if (teamKey.equals("score_team2")) {
                                return true;
                            }
                            break;
                    }

                    break;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "pickle_non_par", activity);
        }

        return false;
    }

    public final void adjustServeAfterPoint(String score, String remark) {

        try {

            // an even point count serves from the right side
            if ((Integer.parseInt(remark) % 2) == 0) {
                lastComments = "rights";
            } else {
                lastComments = "lefts";
            }

            doubleServe = false;
            switch (gameMode) {

                case 0: // singles
                case 4:
                case 5:
                    switch (firstServerCode) {
                        case 1:
                        case 3:

                            if (score.equals("score_team1")) {
                                firstServerCode = 1;
                                gamesPerSet = 3;

                            } else {
                                firstServerCode = 3;
                                gamesPerSet = 1;

                            }

                            break;
                    }

                    stats[122] = String.valueOf(firstServerCode);
                    stats[123] = String.valueOf(gamesPerSet);

                    break;

                case 1: // doubles
                case 2:
                case 3:

                    // Doubles rotation for a point won by team 1. If team 1 was already serving,
                    // the same server keeps serving and only the receiver code flips between 3 and
                    // 4. Otherwise the serve passes across, and counterR decides whether team 1's
                    // second server takes over or the serve goes to team 2.
                    switch (firstServerCode) {
                        case 1:
                        case 2:
                            if (score.equals("score_team1")) {
                                if (gamesPerSet == 3) {
                                    gamesPerSet = 4;
                                } else {
                                    gamesPerSet = 3;
                                }
                                stats[127] = String.valueOf(gamesPerSet);
                                stats[124] = String.valueOf(firstServerCode);

                                break;
                            }

                            // With counterQ at 0 there is no second-server step, so losing the
                            // rally always hands the serve straight to player 4, with player 1
                            // receiving.
                            if (counterQ == 0) {
                                counterR = 99;
                                firstServerCode = 4;
                                gamesPerSet = 1;
                            } else {
                                // A counterR of 99 or 1 means team 1's second server has not
                                // served yet. Player 2 takes over and counterR becomes 2, so the
                                // next loss sends the serve to team 2. For example, with counterR
                                // at 99 and a lost rally, the codes become server 2 and receiver
                                // 3.
                                switch (counterR) {
                                    case 99:
                                    case 1:
                                        firstServerCode = 2;
                                        counterR = 2;
                                        gamesPerSet = 3;
                                        doubleServe = true;
                                        break;
                                    // A counterR of -99 decides on the current server. Server 1
                                    // passes to 2, and server 2 passes the serve to team 2 while
                                    // keeping counterR at -99.
                                    case -99:
                                        if (firstServerCode == 1) {
                                            firstServerCode = 2;
                                            counterR = 2;
                                            gamesPerSet = 3;
                                            doubleServe = true;
                                        } else if (firstServerCode == 2) {
                                            counterR = -99;
                                            firstServerCode = 4;
                                            gamesPerSet = 1;
                                        }
                                        break;
                                    case 2:
                                        counterR = 99;
                                        firstServerCode = 4;
                                        gamesPerSet = 1;
                                        break;
                                }
                            }

                            // The codes are written to stats slots 125 and 126, the same slots
                            // that team 2's branch uses when team 2 keeps its serve.
                            stats[125] = String.valueOf(gamesPerSet);
                            stats[126] = String.valueOf(firstServerCode);

                            break;

                        // Mirror image for team 2. A point won by team 2 while team 2 is serving
                        // flips the receiver between 1 and 2, and otherwise counterS runs the
                        // hand-over the same way counterR does for team 1.
                        case 3:
                        case 4:
                            if (score.equals("score_team2")) {
                                if (gamesPerSet == 1) {
                                    gamesPerSet = 2;
                                } else {
                                    gamesPerSet = 1;
                                }
                                stats[125] = String.valueOf(gamesPerSet);
                                stats[126] = String.valueOf(firstServerCode);

                                break;
                            }

                            if (counterQ == 0) {
                                firstServerCode = 1;
                                gamesPerSet = 4;
                                counterS = 99;
                            } else {
                                switch (counterS) {
                                    case 99:
                                    case 4:
                                        firstServerCode = 3;
                                        counterS = 3;
                                        gamesPerSet = 2;
                                        doubleServe = true;
                                        break;
                                    case -99:
                                        if (firstServerCode == 3) {
                                            firstServerCode = 1;
                                            counterS = -99;
                                            gamesPerSet = 4;
                                        } else if (firstServerCode == 4) {
                                            firstServerCode = 3;
                                            counterS = 3;
                                            gamesPerSet = 2;
                                            doubleServe = true;
                                        }
                                        break;
                                    case 3:
                                        firstServerCode = 1;
                                        counterS = 99;
                                        gamesPerSet = 4;
                                        break;
                                }
                            }

                            // The codes are written to stats slots 127 and 124, the same slots
                            // that team 1's branch uses when team 1 keeps its serve.
                            stats[127] = String.valueOf(gamesPerSet);
                            stats[124] = String.valueOf(firstServerCode);

                            break;
                    }

                    break;
            }

            // The counters are persisted after every point so the rotation state can be restored
            // with the match.
            saveSettings(counterR, counterS, counterQ);

            updateReturnDisplay(lastComments);

            // doubleServe is set only for the duration of updateReturnDisplay, so it is always
            // false once this method returns normally.
            doubleServe = false;

        } catch (Exception e) {
            ErrorLogger.logError(e, database, "pickle_adj_serve_return_after_pt", activity);
        }
    }

    public final void adjustBadmintonScore(String score1, String score2) {
        Integer radlong;
        try {

            // The team number is the last character of each tag name, so both arguments must end
            // with the team digit, for example score_team1.
            String team = score1.substring(score1.length() - 1);
            String otherTeam = score2.substring(score2.length() - 1);

            // scoreView is reused for each lookup, so after this method runs it points at
            // whichever view was touched last. A missing tag causes a NullPointerException, which
            // is logged.
            scoreView = rootView.findViewWithTag("score_team" + team);
            String score = scoreView.getText().toString();

            scoreView = rootView.findViewWithTag("set_team" + team);
            String set = scoreView.getText().toString();

            scoreView = rootView.findViewWithTag("game_team" + team);
            String game = scoreView.getText().toString();

            scoreView = rootView.findViewWithTag("set_team" + otherTeam);
            String set2 = scoreView.getText().toString();

            scoreView = rootView.findViewWithTag("game_team" + otherTeam);
            String game2 = scoreView.getText().toString();

            scoreView = rootView.findViewWithTag("score_team" + otherTeam);
            String score0 = scoreView.getText().toString();

            String hdr = "";
            String radbest = "";

            // Once both sides have reached one point below game point, a game is won only by a
            // two-point lead or when the leader's score reads exactly 30. For example, with a game
            // point of 21, 22 to 20 ends the game and 30 to 29 also ends it.
            if (alternateView) {
                // score0 belongs to otherTeam, so every win checked here is a win for otherTeam
                // and never for team.
                if ((Integer.parseInt(score0) - Integer.parseInt(score)) > 1 || score0.equals("30")) {

                    scoreView = rootView.findViewWithTag("set_team" + otherTeam);
                    scoreView.setText(String.valueOf((Integer.parseInt(set2)) + 1));

                    // Winning this game gives otherTeam setsToWin sets, which ends the match.
                    // setsToWin is an Integer compared with an int, so the comparison unboxes the
                    // value.
                    if (((Integer.parseInt(set2)) + 1) == setsToWin) {
                        // Only modes 0 and 1 set the winner flags and the winner text. For any
                        // other mode, radbest stays empty and the match still ends.
                        switch (gameMode) {
                            case 0:
                                if (otherTeam.equals("1")) {
                                    stats[17] = "1";
                                    stats[76] = "0";

                                    radbest = stats[16] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[76] = "1";

                                    radbest = stats[75] + " Wins Match!!";
                                }

                                break;
                            case 1:

                                if (otherTeam.equals("1")) {
                                    stats[47] = "1";
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    stats[105] = "0";

                                    radbest = stats[16] + "/" +
                                            stats[46] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[47] = "0";
                                    stats[76] = "1";
                                    stats[105] = "1";

                                    radbest = stats[75] + "/" +
                                            stats[104] + " Wins Match!!";
                                }

                                break;
                        }

                        // The game score is always written team 1 first, each side padded to two
                        // places by padStart and joined with ^. For example, team 1 at 21 and team
                        // 2 at 19 are written as 21 and 19 with ^ between them, padded as padStart
                        // gives.
                        if (otherTeam.equals("1")) {
                            hdr = MatchScreen.this.database.padStart(2, score0) +
                                    "^" + MatchScreen.this.database.padStart(2, score);
                        } else {
                            hdr = MatchScreen.this.database.padStart(2, score) +
                                    "^" + MatchScreen.this.database.padStart(2, score0);
                        }

                        recordGameScore(hdr);

                        // The match is saved before endGame runs, so the final game score is
                        // stored even if ending the game changes the view.
                        saveMatch(true);

                        endGame(radbest, true);

                    } else {
                        scoreView = rootView.findViewWithTag("game_team" + otherTeam);
                        scoreView.setText(String.valueOf((Integer.parseInt(game2)) + 1));

                        if (otherTeam.equals("1")) {
                            hdr = MatchScreen.this.database.padStart(2, score0) +
                                    "^" + MatchScreen.this.database.padStart(2, score);
                        } else {
                            hdr = MatchScreen.this.database.padStart(2, score) +
                                    "^" + MatchScreen.this.database.padStart(2, score0);
                        }

                        recordGameScore(hdr);

                        // gameEnded marks a finished game that is not the last game of the match.
                        // The caller is left to reset the scores.
                        gameEnded = true;
                    }
                }
            } else {
                // A normal win needs otherTeam to reach game point while team is still at least
                // two points short of game point minus one. For example, with a game point of 21,
                // otherTeam at 21 and team at 19 ends the game, while otherTeam at 21 and team at
                // 20 does not end it.
                if ((Integer.parseInt(score0) > (Integer.parseInt(gamePoints) - 1))
                        && (Integer.parseInt(score) < (Integer.parseInt(gamePoints) - 1))) {
                    scoreView = rootView.findViewWithTag("set_team" + otherTeam);
                    scoreView.setText(String.valueOf((Integer.parseInt(set2)) + 1));

                    if ((Integer.parseInt(set2) + 1) == setsToWin) {
                        switch (gameMode) {
                            case 0:
                                if (otherTeam.equals("1")) {
                                    stats[17] = "1";
                                    stats[76] = "0";

                                    radbest = stats[16] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[76] = "1";

                                    radbest = stats[75] + " Wins Match!!";
                                }

                                break;
                            case 1:
                                if (otherTeam.equals("1")) {
                                    stats[47] = "1";
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    stats[105] = "0";

                                    radbest = stats[16] + "/" +
                                            stats[46] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[47] = "0";
                                    stats[76] = "1";
                                    stats[105] = "1";

                                    radbest = stats[75] + "/" +
                                            stats[104] + " Wins Match!!";
                                }

                                break;
                        }

                        if (otherTeam.equals("1")) {
                            hdr = MatchScreen.this.database.padStart(2, score0) +
                                    "^" + MatchScreen.this.database.padStart(2, score);
                        } else {
                            hdr = MatchScreen.this.database.padStart(2, score) +
                                    "^" + MatchScreen.this.database.padStart(2, score0);
                        }

                        recordGameScore(hdr);

                        saveMatch(true);
                        endGame(radbest, true);

                    } else {
                        if (otherTeam.equals("1")) {
                            hdr = MatchScreen.this.database.padStart(2, score0) +
                                    "^" + MatchScreen.this.database.padStart(2, score);
                        } else {
                            hdr = MatchScreen.this.database.padStart(2, score) +
                                    "^" + MatchScreen.this.database.padStart(2, score0);
                        }

                        recordGameScore(hdr);

                        gameEnded = true;
                    }
                } else {
                    // When both sides stand at game point minus one, for example 20 to 20 with a
                    // game point of 21, the rules switch to win-by-two for the rest of the game.
                    // alternateView is never cleared in this method.
                    radlong = Integer.parseInt(gamePoints) - 1;
                    String corgam = String.valueOf(radlong);
                    if (score0.equals(corgam) && score.equals(corgam)) {
                        alternateView = true;
                    }
                }
            }

        } catch (Exception e) {
            ErrorLogger.logError(e, database, "badmin_adjust_score", activity);
        }
    }

    @Override
    public final boolean E(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_Delete: {

                // These menu items reuse the on-screen button handlers, so menu actions and button
                // presses behave the same way.
                actionButton = rootView.findViewById(R.id.btn_reset);
                handleButtonClick(actionButton);
                return true;
            }
            case R.id.action_Open: {

                showDialog(3, "Select Match");
                return true;
            }
            case R.id.action_email: {

                try {
                    String prob = "";
                    String matc = "";

                    ArrayList<?> info = database.queryByType(16, "",
                            " vwinplaycommentsmain ", 0);

                    // The view returns one row shaped as comment|match number. A null comment
                    // comes back as the text null and is removed here.
                    if (!info.isEmpty()) {
                        String[] vals = ((String) info.get(0)).split("\\|");
                        prob = vals[0].replace("null", "");
                        matc = vals[1];
                    }

                    // An empty match number means there is no match to export, so no dialog is
                    // shown.
                    if (matc.equals("")) {

                        String noGameMsg = "No Game to Export!";
                        setLastOperation(noGameMsg);

                        return true;

                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                        builder.setTitle("Comments/Export:");

                        View view = (activity.getLayoutInflater()).inflate(R.layout.comments, null);

                        final TextView problemTexbox = view.findViewById(R.id.txt_problem);
                        problemTexbox.setText(prob);

                        final TextView matchno = view.findViewById(R.id.matchno);
                        matchno.setText(matc);

                        // Both buttons share one listener class. The last argument, 0 for ok and 1
                        // for Cancel, tells them apart.
                        builder.setView(view)
                                .setPositiveButton("ok", new DialogActionListener(this, view, 0)
                                )
                                .setNegativeButton("Cancel", new DialogActionListener(this, view, 1));
                        builder.create();
                        builder.show();

                        return true;

                    }
                } catch (Exception e) {
                }

                return true;
            }
            case R.id.action_score:
                actionButton = rootView.findViewById(R.id.btn_changescore);
                handleButtonClick(actionButton);
                return true;
            case R.id.action_endmatch:
                actionButton = rootView.findViewById(R.id.btn_endmatch);
                handleButtonClick(actionButton);
                return true;
            case R.id.action_viewer:
                actionButton = rootView.findViewById(R.id.btn_openstats_1);
                handleButtonClick(actionButton);
                return true;
            case R.id.action_pri:

                try {
                    // The data is set after the type, which clears the type again, so the chooser
                    // resolves on the URI alone.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setType("*/*");
                    intent.setData(Uri.parse(resources.getString(R.string.lb_link_pri)));
                    Intent video = Intent.createChooser
                            (intent, "Open webpage with:");
                    W(new Intent(video));
                } catch (Exception e) {
                }

                return true;
            case R.id.action_web:

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setType("*/*");
                    intent.setData(Uri.parse(resources.getString(R.string.lb_sud_site)));
                    Intent video = Intent.createChooser
                            (intent, "Open webpage with:");
                    W(new Intent(video));

                } catch (Exception e) {
                }

                return true;
            case R.id.action_help:
                String helpText = resources.getString(R.string.lb_instructions);
                showHelp(helpText);

                return true;
            case R.id.action_aus:

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setType("*/*");
                    intent.setData(Uri.parse(resources.getString(R.string.lb_nzlausl)));
                    Intent video = Intent.createChooser
                            (intent, "Open webpage with:");
                    W(new Intent(video));
                } catch (Exception e) {
                }

                return true;

        }

        // Returning false leaves unhandled menu items to other handlers.
        return false;
    }
}
