package app.scoring;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import base.BaseFragment;
import com.telmerex.www.tbltennisfree.R;
import executor.BackgroundExecutor;
import host.HostActivity;
import host.TimeTickReceiver;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import logging.ErrorLogger;
import tasks.InitTask;
import text.TextAppender;

public class MatchScreen extends BaseFragment
        implements GameRowClickListener {


    // Activity / framework references
    public HostActivity activity;
    public View rootView;
    public Resources resources;
    public PlayerAdapter callback;
    public PlayerAdapter historyAdapter;
    public TennisDbHelper database;
    public TimeTickReceiver receiver;

    // Persistence
    public final ContentValues values    = new ContentValues();
    // copy of stats taken before each tap is applied
    public final String[] columns        = new String[250];
    /**
     * Every counter slot holds a decimal string. Each update parses it, adds to it and stores it
     * back, so a non-numeric slot throws and ends the point.
     */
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
    public final StringBuilder logBuilder = new StringBuilder();
    /**
     * Display labels kept alongside the stats slots.
     */
    public final String[]  labels = new String[10];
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

    public Spinner bfNumberOfPlayersSpinner;
    public CheckBox checkBoxBattery;
    public TextView tv1;
    public TextView TxtScoreView;
    public Boolean btoggle;
    public int rallyCountInNumbers;
    public boolean stateFlag;
    public String backFragment;

    private static final String TAG = "scoring";

    private static final String STRING_LOVE = "0";
    private static final String STRING_FIFTEEN = "15";
    private static final String STRING_THIRTY = "30";
    private static final String STRING_FORTY = "40";
    private static final String STRING_DUCE = "DUCE";
    private static final String STRING_AD = "AD";
    private static final String STRING_FAULT = "doublefault";
    private static final String STRING_ACE = "ace";
    private static final String SUCCESS = "1";
    public TextView labelView;
    public Button gridButton;
    public Integer secondServerCode;
    public boolean isEditing;
    public String shareMessage;
    public String shareSubject;
    public final AlphaAnimation blinkAnimation;
    public TextView infoText2;
    public TableLayout mainTable;
    public int elapsedSeconds;
    public ListView list;
    public Button extraButton;
    public TextView infoView;
    public String totalSets;
    public int currentState;
    public int logCounter;
    public int rowCounter;
    public int eventCounter;
    public boolean initialized;
    public String outCode;
    public boolean twoPlayerGame;
    public String selectionCriteria;
    public TextView scoreTextView;
    public final AlphaAnimation buttonClickAnimation;
    public int stateCode;
    public String statusMessage;
    public String scoreLine;
    public final StringBuilder sb;
    public boolean viewReady;
    public String extraInfo;
    public final AlphaAnimation onButtonAnimation;

    public final ContentValues contentValues;
    public String lastOperation;

    public final String[] whereClause;
    public boolean exportEnabled;
    public Resources res;
    public Button serve;
    public String checkOrder;
    public String screenMode;

    public final ContentValues inPlay;

    public final StringBuilder stringBuilder;

    public MatchScreen() {
        new ArrayList<>();
        blinkAnimation = new AlphaAnimation(0f, 1f);
        buttonClickAnimation = new AlphaAnimation(0f, 1f);
        sb = new StringBuilder();
        onButtonAnimation = new AlphaAnimation(0f, 1f);
        contentValues = new ContentValues();
        whereClause = new String[1];
        inPlay = new ContentValues();
        stringBuilder = new StringBuilder();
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
        Integer deuceScore;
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
            String winnerMessage = "";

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
                        // other mode, winnerMessage stays empty and the match still ends.
                        switch (gameMode) {
                            case 0:
                                if (otherTeam.equals("1")) {
                                    stats[17] = "1";
                                    stats[76] = "0";

                                    winnerMessage = stats[16] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[76] = "1";

                                    winnerMessage = stats[75] + " Wins Match!!";
                                }

                                break;
                            case 1:

                                if (otherTeam.equals("1")) {
                                    stats[47] = "1";
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    stats[105] = "0";

                                    winnerMessage = stats[16] + "/" +
                                            stats[46] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[47] = "0";
                                    stats[76] = "1";
                                    stats[105] = "1";

                                    winnerMessage = stats[75] + "/" +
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

                        recordPoint(hdr);

                        // The match is saved before endGame runs, so the final game score is
                        // stored even if ending the game changes the view.
                        saveMatch(true);

                        endGame(winnerMessage, true);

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

                        recordPoint(hdr);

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

                                    winnerMessage = stats[16] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[76] = "1";

                                    winnerMessage = stats[75] + " Wins Match!!";
                                }

                                break;
                            case 1:
                                if (otherTeam.equals("1")) {
                                    stats[47] = "1";
                                    stats[17] = "1";
                                    stats[76] = "0";
                                    stats[105] = "0";

                                    winnerMessage = stats[16] + "/" +
                                            stats[46] + " Wins Match!!";
                                } else {
                                    stats[17] = "0";
                                    stats[47] = "0";
                                    stats[76] = "1";
                                    stats[105] = "1";

                                    winnerMessage = stats[75] + "/" +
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

                        recordPoint(hdr);

                        saveMatch(true);
                        endGame(winnerMessage, true);

                    } else {
                        if (otherTeam.equals("1")) {
                            hdr = MatchScreen.this.database.padStart(2, score0) +
                                    "^" + MatchScreen.this.database.padStart(2, score);
                        } else {
                            hdr = MatchScreen.this.database.padStart(2, score) +
                                    "^" + MatchScreen.this.database.padStart(2, score0);
                        }

                        recordPoint(hdr);

                        gameEnded = true;
                    }
                } else {
                    // When both sides stand at game point minus one, for example 20 to 20 with a
                    // game point of 21, the rules switch to win-by-two for the rest of the game.
                    // alternateView is never cleared in this method.
                    deuceScore = Integer.parseInt(gamePoints) - 1;
                    String deuceText = String.valueOf(deuceScore);
                    if (score0.equals(deuceText) && score.equals(deuceText)) {
                        alternateView = true;
                    }
                }
            }

        } catch (Exception e) {
            ErrorLogger.logError(e, database, "badmin_adjust_score", activity);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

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
                    startActivity(new Intent(video));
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
                    startActivity(new Intent(video));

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
                    startActivity(new Intent(video));
                } catch (Exception e) {
                }

                return true;

        }

        // Returning false leaves unhandled menu items to other handlers.
        return false;
    }

    // Match scoring screen: point recording, match summary text and settings persistence.

    // Records a point: bumps the serve tallies and the tagged score view, then saves when required.
    public final void forscore(int team, String pii, String pti, String sc, int si) {
        // stats holds every tally as decimal text, so each increment parses, adds one and writes
        // back; a non-numeric cell throws NumberFormatException, which the outer catch logs, and
        // the rest of the point is then skipped.
        String[] stats = this.stats;
        try {
            // In basicMode 0 only servers 1 and 3 are tallied; servers 2 and 4 are left alone
            // here. basicMode 1 handles all four servers, and any other basicMode value skips the
            // serve tallies entirely.
            if (this.gameMode == 0) {
                // iFirstServer is an Integer compared against int literals, so it is unboxed here;
                // a null value throws NullPointerException into the outer catch before any tally
                // changes.
                if (this.firstServerCode == 1) {
                    stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                    // For servers 1 and 2 the first branch runs when si is 1, but for servers 3
                    // and 4 it runs when si is 2, so the same si value selects different buckets
                    // depending on which side serves.
                    if (si == 1) {
                        stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                        stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                    } else {
                        stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                        stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                    }
                } else if (this.firstServerCode == 3) {
                    stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                    if (si == 2) {
                        stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                        stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                    } else {
                        stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                        stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                    }
                }
            } else if (this.gameMode == 1) {
                int server = this.firstServerCode;
                if (server == 1) {
                    stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                    if (si == 1) {
                        stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                        stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                    } else {
                        stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                        stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                    }
                } else if (server == 2) {
                    stats[42] = String.valueOf(Integer.parseInt(stats[42]) + 1);
                    if (si == 1) {
                        stats[219] = String.valueOf(Integer.parseInt(stats[219]) + 1);
                        stats[231] = String.valueOf(Integer.parseInt(stats[231]) + 1);
                    } else {
                        stats[221] = String.valueOf(Integer.parseInt(stats[221]) + 1);
                        stats[233] = String.valueOf(Integer.parseInt(stats[233]) + 1);
                    }
                } else if (server == 3) {
                    stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                    if (si == 2) {
                        stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                        stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                    } else {
                        stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                        stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                    }
                } else if (server == 4) {
                    stats[102] = String.valueOf(Integer.parseInt(stats[102]) + 1);
                    if (si == 2) {
                        stats[223] = String.valueOf(Integer.parseInt(stats[223]) + 1);
                        stats[235] = String.valueOf(Integer.parseInt(stats[235]) + 1);
                    } else {
                        stats[225] = String.valueOf(Integer.parseInt(stats[225]) + 1);
                        stats[237] = String.valueOf(Integer.parseInt(stats[237]) + 1);
                    }
                }
            }
            // When LastStatus is "0" the point always counts; otherwise isScoreForServer(sc)
            // decides. The result is a Boolean that is unboxed at the if below.
            Boolean countPoint = this.lastMessage.equals("0") ? Boolean.TRUE : isScoreForServer(sc);
            // The score TextView is looked up by the tag sc and kept in a field, so the save step
            // below and other members read the same view this point updated.
            this.TxtScoreView = this.rootView.findViewWithTag(sc);
            if (countPoint) {
                this.counterQ = 99;
                // "ace" and "doublefault" go to the per-server buckets 202 to 205, and every
                // other pti value goes to stats[team].
                if (pti.equals("ace") || pti.equals("doublefault")) {
                    int server = this.firstServerCode;
                    if (server == 1) {
                        // An ace or double fault with a server outside 1 to 4 bumps no tally at
                        // all. It still advances the on-screen score below.
                        stats[202] = String.valueOf(Integer.parseInt(stats[202]) + 1);
                    } else if (server == 2) {
                        stats[203] = String.valueOf(Integer.parseInt(stats[203]) + 1);
                    } else if (server == 3) {
                        stats[204] = String.valueOf(Integer.parseInt(stats[204]) + 1);
                    } else if (server == 4) {
                        stats[205] = String.valueOf(Integer.parseInt(stats[205]) + 1);
                    }
                } else {
                    // team is used directly as an index into stats, so it must point at a numeric
                    // cell; an out-of-range value throws and is logged by the catch.
                    stats[team] = String.valueOf(Integer.parseInt(stats[team]) + 1);
                }
                // Both branches perform the same steps, so sub currently has no effect on scoring.
                if (this.alternateView) {
                    TextView textView = this.TxtScoreView;
                    // The displayed score is parsed as an integer, so the tagged view must hold
                    // plain digits; for example, "7" becomes "8".
                    textView.setText(String.valueOf(Integer.parseInt(textView.getText().toString()) + 1));
                    adjustBadmintonScore(pii, sc);
                } else {
                    TextView textView = this.TxtScoreView;
                    textView.setText(String.valueOf(Integer.parseInt(textView.getText().toString()) + 1));
                    adjustBadmintonScore(pii, sc);
                }
            }
            if (this.dirty) {
                TextView textView = this.TxtScoreView;
                // The score is read back from the view after the increment. Integer.valueOf
                // followed by String.valueOf turns text such as "08" into "8" and throws on
                // non-numeric text.
                adjustServeAfterPoint(sc, String.valueOf(Integer.valueOf(textView.getText().toString())));
                saveMatch(false);
                // The buffers are cleared and iSCore is taken from stats[120] only after saveMatch
                // has written the finished game. isgameEnded is then reset so the next point does
                // not repeat this step.
                if (this.gameEnded) {
                    clearBuffers();
                    this.currentSet = this.stats[120];
                }
                this.gameEnded = false;
            }
            // resetTallies runs on every successful path, including points that were not counted.
            // It is skipped only when an exception jumps to the catch.
            resetTallies();
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "Scoring_pickle", this.activity);
        }
    }

    @Override
    public final void onPause() {
        // The flag is set before unregistering, so it is set even if unregistering fails.
        super.onPause();
        try {
            if (this.receiver != null) {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered, so calling this method twice is tolerated by the empty catch.
                this.activity.unregisterReceiver(this.receiver);
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    // Builds the plain-text match summary and per-player stats from the export view.
    public final String buildMatchSummary() {
        StringBuilder matchesEntry = new StringBuilder("No Existing Match Data!");
        ArrayList arrayList = new ArrayList();
        // Rows come from the export view ordered by autoid. Row 0 supplies the match-level fields,
        // and the later rows are the other players in entry order.
        ArrayList rows = this.database.queryByType(16, " order by autoid asc ", " vwtblinplayexport ", 0);
        if (!rows.isEmpty()) {
            // Each row is a single pipe-delimited string, and the fixed indices used below depend
            // on that column layout. A short row throws ArrayIndexOutOfBoundsException, which this
            // method does not catch.
            String[] split = ((String) rows.get(0)).split("\\|");
            matchesEntry = new StringBuilder(ErrorLogger.concat("Match Date : ", split[23], "\r\n"));
            matchesEntry.append("Match Type : " + getSportName() + "\r\nMatch Duration : ");
            matchesEntry.append(TennisDbHelper.formatMinutesSeconds(split[28]));
            matchesEntry.append("\r\nMatch Best of Sets : ");
            matchesEntry.append(split[41]);
            matchesEntry.append("\r\nPlayers : ");
            String team1Games = split[25];
            String players;
            String team2Games;
            // split[5] equal to "0" means singles here. In that case team 2's games come from row
            // 1; otherwise the match is doubles and they come from row 2, after the team 1 partner
            // in row 1. The matching row must exist or get throws.
            if (split[5].equals("0")) {
                StringBuilder sb = new StringBuilder("Team 1 :");
                sb.append(split[49]);
                sb.append(" Vs Team 2 : ");
                sb.append(split[48]);
                players = sb.toString();
                team2Games = ((String) rows.get(1)).split("\\|")[25];
            } else {
                players = "Team 1 :" + split[49] + "/" + split[6] + " Vs Team 2 : " + split[48] + "/" + split[47];
                team2Games = ((String) rows.get(2)).split("\\|")[25];
            }
            matchesEntry.append(players);
            matchesEntry.append("\r\n");
            ArrayList setScores = TennisDbHelper.parseGameScore(split[7]);
            // An outcome of "-99" marks a match still in progress, so the current sets and points
            // are shown. Any other value prints the final sets plus a winner line.
            if (split[8].equals("-99")) {
                // Only the listed game modes produce progress lines. Any other gameMode appends
                // nothing for an unfinished match.
                switch (this.gameType) {
                    case "badminfree":
                    case "badminpro":
                    case "picklepro":
                    case "picklefree":
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "squashpro":
                    case "squashfree": {
                        ErrorLogger.appendLabel(this.database, "Progress Score Sets Team1:", 22, matchesEntry);
                        matchesEntry.append((String) setScores.get(0));
                        matchesEntry.append(" Points: ");
                        matchesEntry.append(split[27]);
                        matchesEntry.append("\r\n");
                        // The padStartSpaced results and the local copies in these branches are
                        // discarded; only appends to matchesEntry reach the returned text.
                        TennisDbHelper.padStartSpaced(22, "Progress Score Sets Team1:");
                        String team1Sets = (String) setScores.get(0);
                        String team1Points = split[27];
                        ErrorLogger.appendLabel(this.database, "Progress Score Sets Team2:", 22, matchesEntry);
                        matchesEntry.append((String) setScores.get(1));
                        matchesEntry.append(" Points: ");
                        matchesEntry.append(split[50]);
                        matchesEntry.append("\r\n");
                        TennisDbHelper.padStartSpaced(22, "Progress Score Sets Team2:");
                        String team2Sets = (String) setScores.get(1);
                        String team2Points = split[50];
                        break;
                    }
                    case "tennispro":
                    case "tennisfree": {
                        ErrorLogger.appendLabel(this.database, "Progress Score Sets Team1:", 22, matchesEntry);
                        // Only tennis shows games within the set, using team1Games from row 0 and
                        // team2Games from the opposing team's row.
                        TextAppender.appendAll(matchesEntry, (String) setScores.get(0), " Games: ", team1Games, " Points: ");
                        matchesEntry.append(split[27]);
                        matchesEntry.append("\r\n");
                        TennisDbHelper.padStartSpaced(22, "Progress Score Sets Team1:");
                        String team1Sets = (String) setScores.get(0);
                        String team1Points = split[27];
                        ErrorLogger.appendLabel(this.database, "Progress Score Sets Team2:", 22, matchesEntry);
                        TextAppender.appendAll(matchesEntry, (String) setScores.get(1), " Games: ", team2Games, " Points: ");
                        matchesEntry.append(split[50]);
                        matchesEntry.append("\r\n");
                        TennisDbHelper.padStartSpaced(22, "Progress Score Sets Team2:");
                        String team2Sets = (String) setScores.get(1);
                        String team2Points = split[50];
                        break;
                    }
                    default:
                        break;
                }
            } else {
                ErrorLogger.appendLabel(this.database, "Final Score Sets Team1 :", 22, matchesEntry);
                matchesEntry.append((String) setScores.get(0));
                matchesEntry.append("\r\n");
                // sb2 is built but never appended to matchesEntry, so it does not reach the
                // summary.
                StringBuilder sb2 = new StringBuilder();
                ErrorLogger.appendLabel(this.database, "Final Score Sets Team1 : ", 22, sb2);
                sb2.append((String) setScores.get(0));
                sb2.append("\r\n");
                ErrorLogger.appendLabel(this.database, "Final Score Sets Team2 :", 22, matchesEntry);
                matchesEntry.append((String) setScores.get(1));
                matchesEntry.append("\r\n");
                TennisDbHelper.padStartSpaced(22, "Final Score Sets Team1 : ");
                String team2Sets = (String) setScores.get(1);
                // An outcome of "1" means the row-0 side won (split[49], plus partner split[6] in
                // doubles). Any other finished value credits the opposing side (split[48], plus
                // split[47]).
                if (split[8].equals("1")) {
                    if (split[5].equals("0")) {
                        ErrorLogger.appendLabel(this.database, "Winning Player :", 22, matchesEntry);
                        matchesEntry.append(split[49]);
                        matchesEntry.append("\r\n");
                        TennisDbHelper.padStartSpaced(22, "Winning Player : ");
                        String winner = split[49];
                    } else {
                        ErrorLogger.appendLabel(this.database, "Winning Team : ", 22, matchesEntry);
                        matchesEntry.append(split[49]);
                        matchesEntry.append("/");
                        matchesEntry.append(split[6]);
                        matchesEntry.append("\r\n");
                        TennisDbHelper.padStartSpaced(22, "Winning Team : ");
                        String winner = split[49];
                        String winnerPartner = split[6];
                    }
                } else if (split[5].equals("0")) {
                    ErrorLogger.appendLabel(this.database, "Winning Player : ", 22, matchesEntry);
                    matchesEntry.append(split[48]);
                    matchesEntry.append("\r\n");
                    TennisDbHelper.padStartSpaced(22, "Winning Player : ");
                    String winner = split[48];
                } else {
                    ErrorLogger.appendLabel(this.database, "Winning Team : ", 22, matchesEntry);
                    matchesEntry.append(split[48]);
                    matchesEntry.append("/");
                    matchesEntry.append(split[47]);
                    matchesEntry.append("\r\n");
                    TennisDbHelper.padStartSpaced(22, "Winning Team : ");
                    String winner = split[48];
                    String winnerPartner = split[47];
                }
            }
            matchesEntry.append("Comments : ");
            matchesEntry.append(split[31]);
            matchesEntry.append("\r\nStats - \r\n");
            // Stats are printed per row, with up to four rows mapped to players 1 to 4. In
            // singles, row 1 is the opponent, so it uses player list 3 rather than 2.
            for (int i = 0; i < rows.size(); i++) {
                String[] split2 = ((String) rows.get(i)).split("\\|");
                arrayList.clear();
                // split never returns an empty array for a non-empty input, so this check passes
                // almost always; a row beyond index 3 still prints its stats but with an empty
                // player list.
                if (split2.length > 0) {
                    if (i == 0) {
                        matchesEntry.append("Player :" + split2[49] + "\r\n");
                        arrayList = buildPlayerList(1);
                    } else if (i == 1) {
                        if (split2[5].equals("0")) {
                            matchesEntry.append("Player :" + split2[48] + "\r\n");
                            arrayList = buildPlayerList(3);
                        } else {
                            matchesEntry.append("Player :" + split2[6] + "\r\n");
                            arrayList = buildPlayerList(2);
                        }
                    } else if (i == 2) {
                        matchesEntry.append("Player :" + split2[48] + "\r\n");
                        arrayList = buildPlayerList(3);
                    } else if (i == 3) {
                        matchesEntry.append("Player :" + split2[47] + "\r\n");
                        arrayList = buildPlayerList(4);
                    }
                    ErrorLogger.appendLabel(this.database, "Total 1st Serves : ", 22, matchesEntry);
                    matchesEntry.append(split2[45]);
                    matchesEntry.append("\r\n");
                    ErrorLogger.appendLabel(this.database, "Aces Against :", 22, matchesEntry);
                    matchesEntry.append(split2[18]);
                    matchesEntry.append("\r\n");
                    ErrorLogger.appendLabel(this.database, "Aces : ", 22, matchesEntry);
                    matchesEntry.append(split2[9]);
                    matchesEntry.append("\r\n");
                    switch (this.gameType) {
                        case "tennispro":
                        case "tennisfree":
                            ErrorLogger.appendLabel(this.database, "Ace 2nd Serve : ", 22, matchesEntry);
                            matchesEntry.append(split2[43]);
                            matchesEntry.append("\r\n");
                            ErrorLogger.appendLabel(this.database, "Total 2nd Serves : ", 22, matchesEntry);
                            matchesEntry.append(split2[46]);
                            matchesEntry.append("\r\n");
                            break;
                        default:
                            break;
                    }
                    ErrorLogger.appendLabel(this.database, "Faults : ", 22, matchesEntry);
                    // appendAndGet is given the builder and its result is also appended, so the
                    // text layout depends on what that helper returns. The ")" closes the "("
                    // passed in.
                    matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[12], "(", arrayList, 12));
                    matchesEntry.append(")\r\n");
                    switch (this.gameType) {
                        case "badminfree":
                        case "badminpro": {
                            ErrorLogger.appendLabel(this.database, "Winners FH Volley : ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[32], "(", arrayList, 3));
                            matchesEntry.append(")\r\n");
                            ErrorLogger.appendLabel(this.database, "Winners BH Volley : ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[33], "(", arrayList, 4));
                            matchesEntry.append(")\r\n");
                            break;
                        }
                        case "tennispro":
                        case "tennisfree": {
                            ErrorLogger.appendLabel(this.database, "Double Faults : ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[13], "(", arrayList, 13));
                            matchesEntry.append(")\r\n");
                            String[] breakPoints;
                            // Break points are stored as "total~won~saved". Without "~" the
                            // default is three "0.0" values, and fewer than three parts prints no
                            // break-point lines. For example, "5~2~1" prints won 2, saved 1, total
                            // 5.
                            if (split2[55].contains("~")) {
                                breakPoints = split2[55].split("~");
                            } else {
                                breakPoints = new String[]{"0.0", "0.0", "0.0"};
                            }
                            if (breakPoints.length > 2) {
                                ErrorLogger.appendLabel(this.database, "Break Points Won:", 22, matchesEntry);
                                matchesEntry.append(breakPoints[1]);
                                matchesEntry.append("\r\n");
                                ErrorLogger.appendLabel(this.database, "Break Points Saved:", 22, matchesEntry);
                                matchesEntry.append(breakPoints[2]);
                                matchesEntry.append("\r\n");
                                ErrorLogger.appendLabel(this.database, "Total Break Points:", 22, matchesEntry);
                                matchesEntry.append(breakPoints[0]);
                                matchesEntry.append("\r\n");
                            }
                            ErrorLogger.appendLabel(this.database, "Errors FH volley: ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[52], "(", arrayList, 1));
                            matchesEntry.append(")\r\n");
                            ErrorLogger.appendLabel(this.database, "Errors BH volley: ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[53], "(", arrayList, 2));
                            matchesEntry.append(")\r\n");
                            ErrorLogger.appendLabel(this.database, "Winners FH Volley : ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[32], "(", arrayList, 3));
                            matchesEntry.append(")\r\n");
                            ErrorLogger.appendLabel(this.database, "Winners BH Volley : ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[33], "(", arrayList, 4));
                            matchesEntry.append(")\r\n");
                            break;
                        }
                        case "picklepro":
                        case "picklefree": {
                            ErrorLogger.appendLabel(this.database, "Let Serves: ", 22, matchesEntry);
                            // Column 52 is shown as volley errors in tennis but as lets in
                            // pickleball, table tennis and squash, so its meaning depends on
                            // gameMode.
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[52], "(", arrayList, 5));
                            matchesEntry.append(")\r\n");
                            ErrorLogger.appendLabel(this.database, "Winners FH Volley : ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[32], "(", arrayList, 3));
                            matchesEntry.append(")\r\n");
                            ErrorLogger.appendLabel(this.database, "Winners BH Volley : ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[33], "(", arrayList, 4));
                            matchesEntry.append(")\r\n");
                            break;
                        }
                        case "tbltennisfree":
                        case "tbltennispro": {
                            ErrorLogger.appendLabel(this.database, "Let Serves: ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[52], "(", arrayList, 5));
                            matchesEntry.append(")\r\n");
                            break;
                        }
                        case "squashpro":
                        case "squashfree": {
                            ErrorLogger.appendLabel(this.database, "Let Wins: ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[52], "(", arrayList, 5));
                            matchesEntry.append(")\r\n");
                            ErrorLogger.appendLabel(this.database, "Winners FH Volley : ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[32], "(", arrayList, 3));
                            matchesEntry.append(")\r\n");
                            ErrorLogger.appendLabel(this.database, "Winners BH Volley : ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[33], "(", arrayList, 4));
                            matchesEntry.append(")\r\n");
                            break;
                        }
                        default:
                            break;
                    }
                    ErrorLogger.appendLabel(this.database, "Winners FH : ", 22, matchesEntry);
                    matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[14], "(", arrayList, 6));
                    matchesEntry.append(")\r\n");
                    ErrorLogger.appendLabel(this.database, "Winners BH : ", 22, matchesEntry);
                    matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[15], "(", arrayList, 7));
                    matchesEntry.append(")\r\n");
                    ErrorLogger.appendLabel(this.database, "UnForced Error FH :", 22, matchesEntry);
                    matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[10], "(", arrayList, 8));
                    matchesEntry.append(")\r\n");
                    ErrorLogger.appendLabel(this.database, "UnForced Error BH :", 22, matchesEntry);
                    matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[11], "(", arrayList, 9));
                    matchesEntry.append(")\r\n");
                    ErrorLogger.appendLabel(this.database, "Error FH :", 22, matchesEntry);
                    matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[34], "(", arrayList, 10));
                    matchesEntry.append(")\r\n");
                    ErrorLogger.appendLabel(this.database, "Error BH :", 22, matchesEntry);
                    matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[35], "(", arrayList, 11));
                    matchesEntry.append(")\r\n");
                }
                matchesEntry.append("\r\n");
            }
        }
        // With no rows the result is exactly "No Existing Match Data!".
        return matchesEntry.toString();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // On resume, any failure while loading is logged under "OnResume_issue" instead of
            // being thrown.
            loadMatchData();
        } catch (Exception e) {
            ErrorLogger.logError(e, this.database, "OnResume_issue", this.activity);
        }
    }

    /**
     * Each value is written as an UPDATE to an existing tbl_settings row matched by settingname. A
     * setting with no row is not created, and all exceptions are swallowed, so a failed save stays
     * silent.
     */
    public final void saveSettings(int p1, int p2, int ng) {
        ContentValues values = this.values;
        try {
            String[] strArr = new String[1];
            // The shared ContentValues is cleared before each put, so no earlier key leaks into
            // the next update.
            values.clear();
            strArr[0] = "ai_p_ser_1";
            values.put("valuetxt", Integer.valueOf(p1));
            this.database.updateRows("tbl_settings", values, "settingname = ? ", strArr);
            values.clear();
            strArr[0] = "bi_p_ser_2";
            values.put("valuetxt", Integer.valueOf(p2));
            this.database.updateRows("tbl_settings", values, "settingname = ? ", strArr);
            values.clear();
            strArr[0] = "i_f_n_g";
            values.put("valuetxt", Integer.valueOf(ng));
            this.database.updateRows("tbl_settings", values, "settingname = ? ", strArr);
        } catch (Exception ignored) {
        }
    }

    public final void resetScores() {
        // Every tagged score field for both teams is reset to "0", which keeps later
        // Integer.parseInt calls on these views valid.
        TennisDbHelper.setTaggedText("set_team1", "0", this.rootView);
        TennisDbHelper.setTaggedText("game_team1", "0", this.rootView);
        TennisDbHelper.setTaggedText("score_team1", "0", this.rootView);
        TennisDbHelper.setTaggedText("score_complete", "0", this.rootView);
        TennisDbHelper.setTaggedText("set_team2", "0", this.rootView);
        TennisDbHelper.setTaggedText("game_team2", "0", this.rootView);
        TennisDbHelper.setTaggedText("score_team2", "0", this.rootView);
        TennisDbHelper.setTaggedText("score_complete1", "0", this.rootView);
    }

    @Override
    public final void onStart() {
        // Sets the flag only, without unregistering the receiver as F() does.
        super.onStart();
    }


    /**
     * Returns the screen to a fresh "Play" state and clears dates, scores, history and game stats.
     * Any failure is only logged, so the reset can stop partway.
     */
    public final void resetMatch() {
        Boolean locked = false;
        try {
            database.setTaggedText("game_date", "", rootView);
            database.setTaggedText("match_time", "", rootView);
            resetScores();
            // 99 is the value these counters take on a fresh match. loadMatchData replaces them
            // from settings when a match is resumed.
            counterR = 99;
            counterS = 99;
            counterQ = 0;
            alternateView = false;
            isLocked = false;
            dirty = false;
            setLastOperation(" Start match,Press Play!");
            history.clear();
            resetGameStats();
            serveButton = rootView.findViewById(R.id.btn_start);
            serveButton.setBackgroundResource(R.drawable.box_rect2);
            serveButton.setText("Play");
            scoreView = rootView.findViewById(R.id.match_time);
            this.scoreView.setText("");
            // The layout is sized for the non-locked state, matching isLocked just set to false.
            resizeViews(locked);

        } catch (Exception ex) {
            ErrorLogger.logError(ex, database, "Resettings", activity);
        }
    }


    /**
     * Rebuilds screen state from the in-play rows. Row 0 supplies match-wide fields and the first
     * player, and later rows supply the others depending on gameMode.
     */
    public final void loadMatchData() {
        String[] playerList;
        try {
            ArrayList playerLetters = database.getSettings("ops_letters");
            int i;
            // imageMode is only overwritten when the setting exists, so an empty result keeps the
            // current value.
            if (playerLetters.size() > 0) this.imageMode = (String) playerLetters.get(0);
            // Each row is one '|'-separated record. Fixed column positions below are read without
            // length checks, so a short row throws and is logged.
            playerLetters = database.queryByType(16, " order by autoid ", " vwtblinplaymatchesall ", 0);
            // With no in-play match, only settings and layout are refreshed, and stats keep their
            // earlier contents.
            if (playerLetters.isEmpty()) {
                loadSettings();
                resizeViews(false);
                refreshButtons();
                return;
            }
            // Every stat is cleared to "0" first so values from a previously loaded match cannot
            // survive into this one.
            for (int g = 0; g < stats.length; g++) {
                stats[g] = "0";
            }
            resetScores();
            playerList = ((String) playerLetters.get(0)).split("\\|");
            stats[19] = playerList[1];
            stats[26] = playerList[18];
            stats[2] = playerList[9];
            stats[8] = playerList[10];
            stats[9] = playerList[11];
            stats[20] = playerList[12];
            stats[21] = playerList[13];
            stats[11] = playerList[14];
            stats[10] = playerList[15];
            stats[3] = playerList[16];
            stats[3] = playerList[17];
            stats[3] = playerList[19];
            stats[4] = playerList[32];
            stats[5] = playerList[33];
            stats[120] = playerList[42];
            stats[25] = playerList[43];
            stats[22] = playerList[44];
            stats[12] = playerList[45];
            stats[13] = playerList[46];
            stats[6] = playerList[34];
            stats[7] = playerList[35];
            stats[17] = playerList[8];
            stats[18] = playerList[7];
            stats[121] = playerList[7];
            final TennisDbHelper dbRef = this.database;
            final View tmpView = this.rootView;
            dbRef.setScoreText(tmpView, playerList[7]);

            stats[136] = playerList[28];
            // Integer.valueOf throws on an empty or non-numeric column, which aborts the load into
            // the catch.
            firstServerCode = Integer.valueOf(playerList[21]);
            gamesPerSet = Integer.valueOf(playerList[22]);

            alternateView = playerList[51].equals("1");
            bestOfSets = playerList[41];
            stats[28] = playerList[54];
            lastMessage = playerList[54];
            stats[29] = playerList[67];
            gamePoints = playerList[67];

            // Values shorter than two characters fall back to table tennis. A null column leaves
            // gameType as it was.
            if (playerList[68] != null) {
                gameType = playerList[68].length() < 2 ? "tbltennisfree".toLowerCase() : playerList[68];
            }

            final String currentCount = playerList[55];
            final String[] loopData = currentCount.split("\\~");

            // Column 55 is split on '~' and is only used when it has at least three parts.
            // Otherwise these stats keep "0".
            if (loopData.length > 2) {
                stats[57] = loopData[0];
                stats[58] = loopData[1];
                stats[154] = loopData[2];
            }

            // These first-row values are captured now because playerList is replaced by another
            // row below. The score and set labels are written from them later.
            final String st1 = playerList[24];
            final String st2 = playerList[25];
            final String stt12 = playerList[27];
            final String st22 = playerList[50];
            stats[128] = playerList[36];
            stats[129] = playerList[37];
            stats[130] = playerList[38];
            stats[131] = playerList[39];
            stats[132] = playerList[40];

            this.scoreView = rootView.findViewById(R.id.game_date);
            this.scoreView.setText(playerList[23]);
            stats[133] = playerList[20];
            stats[134] = playerList[5];
            this.scoreView = rootView.findViewById(R.id.txt_comments);
            this.scoreView.setText(playerList[31]);
            stats[46] = playerList[6];
            stats[104] = playerList[47];
            stats[75] = playerList[48];
            stats[16] = playerList[49];
            stats[150] = playerList[52];
            // Both an empty column and the literal text "null" are stored as "0".
            if (!playerList[53].equals("") && !playerList[53].equals("null")) {
                stats[146] = playerList[53];
            } else {
                stats[146] = "0";
            }
            // Also throws on a non-numeric column 5, stopping the load before the second side is
            // read.
            gameMode = Integer.parseInt(playerList[5]);
            resizeViews(false);


            // gameMode comes from column 5 of the first row. Mode 0 takes the second side from row
            // 1 and mode 1 from row 2. Any other mode keeps the first row, so the block below
            // copies the first row's fields again.
            switch (this.gameMode) {
                case 0:
                    playerList = ((String) playerLetters.get(1)).split("\\|");
                    break;
                case 1:

                    playerList = ((String) playerLetters.get(2)).split("\\|");
                    break;
                default:
                    break;
            }
            stats[78] = playerList[1];
            stats[85] = playerList[18];
            stats[61] = playerList[9];
            stats[67] = playerList[10];
            stats[68] = playerList[11];
            stats[79] = playerList[12];
            stats[80] = playerList[13];
            stats[70] = playerList[14];
            stats[69] = playerList[15];
            stats[3] = playerList[16];
            stats[62] = playerList[17];
            stats[3] = playerList[19];
            stats[63] = playerList[32];
            stats[64] = playerList[33];
            stats[84] = playerList[43];
            stats[81] = playerList[44];
            stats[71] = playerList[45];
            stats[72] = playerList[46];
            stats[65] = playerList[34];
            stats[66] = playerList[35];
            stats[76] = playerList[8];
            stats[77] = playerList[7];
            stats[152] = playerList[52];
            if (!playerList[53].equals("") && !playerList[53].equals("null"))
                stats[148] = playerList[53];
            else stats[148] = "0";
            final String[] loopData1 = playerList[55].split("\\~");
            if (loopData1.length > 2) {
                stats[82] = loopData1[0];
                stats[83] = loopData1[1];
                stats[156] = loopData1[2];
            }

            // These come from whichever row playerList holds after the switch and fill the team 2
            // set and game labels.
            final String stt1 = playerList[24];
            final String st12 = playerList[25];

            // Mode 1 reads rows 1 and 3 as well, so it needs at least four rows. With fewer rows,
            // get() throws and the rest of the load is skipped.
            if (this.gameMode == 1) {
                playerList = ((String) playerLetters.get(1)).split("\\|");

                stats[49] = playerList[1];
                stats[56] = playerList[18];
                stats[32] = playerList[9];
                stats[38] = playerList[10];
                stats[39] = playerList[11];
                stats[50] = playerList[12];
                stats[51] = playerList[13];
                stats[41] = playerList[14];
                stats[40] = playerList[15];
                stats[33] = playerList[17];
                stats[3] = playerList[19];
                stats[34] = playerList[32];
                stats[35] = playerList[33];
                stats[55] = playerList[43];
                stats[52] = playerList[44];
                stats[42] = playerList[45];
                stats[43] = playerList[46];
                stats[36] = playerList[34];
                stats[37] = playerList[35];
                stats[47] = playerList[8];
                stats[48] = playerList[7];
                stats[151] = playerList[52];
                if (!playerList[53].equals("") && !playerList[53].equals("null"))
                    stats[147] = playerList[53];
                else stats[147] = "0";
                final String[] loopData2 = playerList[55].split("\\~");
                if (loopData2.length > 2) {
                    stats[73] = loopData2[0];
                    stats[74] = loopData2[1];
                    stats[155] = loopData2[2];
                }
                playerList = ((String) playerLetters.get(3)).split("\\|");
                stats[107] = playerList[1];
                stats[115] = playerList[18];
                stats[91] = playerList[9];
                stats[97] = playerList[10];
                stats[98] = playerList[11];
                stats[109] = playerList[12];
                stats[110] = playerList[13];
                stats[100] = playerList[14];
                stats[99] = playerList[15];
                stats[3] = playerList[16];
                stats[92] = playerList[17];
                stats[3] = playerList[19];
                stats[93] = playerList[32];
                stats[94] = playerList[33];
                stats[114] = playerList[43];
                stats[111] = playerList[44];
                stats[102] = playerList[45];
                stats[101] = playerList[46];
                stats[95] = playerList[34];
                stats[96] = playerList[35];
                stats[105] = playerList[8];
                stats[106] = playerList[7];
                stats[153] = playerList[52];
                if (!playerList[53].equals("") && !playerList[53].equals("null"))
                    stats[149] = playerList[53];
                else stats[149] = "0";
                final String[] loopData3 = playerList[55].split("\\~");
                if (loopData3.length > 2) {
                    stats[86] = loopData3[0];
                    stats[87] = loopData3[1];
                    stats[157] = loopData3[2];
                }

            }


            this.scoreView = rootView.findViewWithTag("score_team1");
            this.scoreView.setText(stt12);
            this.scoreView = rootView.findViewWithTag("set_team1");
            this.scoreView.setText(st1);

            this.scoreView = rootView.findViewWithTag("game_team1");
            this.scoreView.setText(st2);
            this.scoreView = rootView.findViewWithTag("set_team2");
            this.scoreView.setText(stt1);

            this.scoreView = rootView.findViewWithTag("game_team2");
            this.scoreView.setText(st12);
            this.scoreView = rootView.findViewWithTag("score_team2");
            this.scoreView.setText(st22);
            refreshButtons();

            // A first-row column 8 of "-99" marks a match still in progress. Only then is the
            // serve restored, the button shown as pause, and dirty set so the saved statistics are
            // reloaded below.
            if (stats[17].equals("-99")) {
                dirty = true;
                updateMatchTime();
                // A gameType outside these names matches no case and leaves the serve display
                // unchanged. switch on a null gameType throws.
                switch (gameType) {
                    case "badminfree":
                    case "badminpro": {
                        // Serve side follows the parity of team 1's score (codes 1-2) or team 2's score (codes 3-4)
                        String srv = "rights";
                        final int serverCode = firstServerCode;
                        if (serverCode == 1 || serverCode == 2) {
                            // For example, server code 1 with a team 1 score of "7" is odd, so the
                            // serve goes from the left. A score of "0" or "4" keeps "rights". A
                            // non-numeric score throws and is logged.
                            if (!stt12.equals("0") && Integer.parseInt(stt12) % 2 != 0) srv = "lefts";
                        } else if ((serverCode == 3 || serverCode == 4)
                                && !st22.equals("0") && Integer.parseInt(st22) % 2 != 0) {
                            srv = "lefts";
                        }
                        updateServeDisplay(srv);
                        break;
                    }
                    case "tbltennisfree":
                    case "tbltennispro":
                        updateTableTennisServe();
                        break;
                    case "tennisfree":
                    case "tennispro":
                        resetServe();
                        break;
                    case "picklefree":
                    case "picklepro":
                        updateReturnDisplay("rights");
                        break;
                    case "squashfree":
                    case "squashpro":
                        updateSquashServe();
                        break;
                }
                readScores();
                serveButton = rootView.findViewById(R.id.btn_start);
                serveButton.setBackgroundResource(R.drawable.pause2);
                serveButton.setText("");
                logBuilder.setLength(0);
                setLastOperation(logBuilder.append("Current Match ").append(getSportName()).toString());
            } else {
                serveButton = rootView.findViewById(R.id.btn_start);
                serveButton.setBackgroundResource(R.drawable.box_rect2);
                serveButton.setText("Play");
                dirty = false;
                logBuilder.setLength(0);
                setLastOperation(logBuilder.append("Match ").append(getSportName()).append(" Completed.").toString());
            }

            // columns is cleared on every load, whether the match is running or completed.
            for (i = 0; i < columns.length; i++) {
                columns[i] = "";
            }
            this.scoreView = rootView.findViewById(R.id.lb_pl_1);
            this.scoreView.setText(stats[16]);
            this.scoreView = rootView.findViewById(R.id.lb_pl_2);
            this.scoreView.setText(stats[46]);
            this.scoreView = rootView.findViewById(R.id.lb_pl_3);
            this.scoreView.setText(stats[75]);
            this.scoreView = rootView.findViewById(R.id.lb_pl_4);
            this.scoreView.setText(stats[104]);
            if (dirty) {
                // The last of columns 69-73 holding '^'-separated values carries the saved statistics
                int statusColumn = playerList[69].contains("^") ? 69 : -99;
                if (playerList[70].contains("^")) statusColumn = 70;
                if (playerList[71].contains("^")) statusColumn = 71;
                if (playerList[72].contains("^")) statusColumn = 72;
                if (playerList[73].contains("^")) statusColumn = 73;
                // statusColumn stays at -99 when none of columns 69-73 contains '^'. The copy is
                // then skipped and those stats keep the "0" set at the start of the load.
                if (statusColumn > 0) {
                    final String[] statuses = playerList[statusColumn].split("\\^");
                    int i1 = 0;

                    // Copies 51 tokens into stats 159-209 and then 16 more into 226-241, so the
                    // status column must hold at least 67 '^'-separated values. A shorter list
                    // throws out of bounds, leaving stats partly filled, and the outer catch logs
                    // it.
                    for (int z = 159; z < 210; z++) {
                        stats[z] = statuses[i1];
                        i1++;
                    }
                    for (int z = 226; z < 242; z++) {
                        stats[z] = statuses[i1];
                        i1++;
                    }
                }

                stats[242] = playerList[69];
                stats[243] = playerList[70];
                stats[244] = playerList[71];
                stats[245] = playerList[72];
                stats[246] = playerList[73];


                // Each of these settings must exist and hold an integer. An empty list or bad text
                // throws and is logged, leaving the counters from before.
                ArrayList toks = this.database.getSettings("ai_p_ser_1");
                counterR = Integer.parseInt((String) toks.get(0));
                toks.clear();
                toks = this.database.getSettings("bi_p_ser_2");
                counterS = Integer.parseInt((String) toks.get(0));
                toks.clear();
                toks = this.database.getSettings("i_f_n_g");
                counterQ = Integer.parseInt((String) toks.get(0));
                toks.clear();
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex, database, "OnResume_issue", activity);
        }

    }


    /**
     * Positions 1-4 each return fourteen entries drawn from the stats of that player slot. Any
     * other position returns an empty list.
     */
    public final ArrayList buildPlayerList(final int position) {
        final ArrayList<String> playerList = new ArrayList<>();
        switch (position) {
            case 1:
                playerList.add(stats[12]);
                playerList.add(stats[182]);
                playerList.add(stats[178]);
                playerList.add(stats[190]);
                playerList.add(stats[186]);
                playerList.add(stats[182]);
                playerList.add(stats[198]);
                playerList.add(stats[194]);
                playerList.add(stats[167]);
                playerList.add(stats[159]);
                playerList.add(stats[163]);
                playerList.add(stats[171]);
                playerList.add(stats[20]);
                playerList.add(stats[21]);
                break;
            case 2:
                playerList.add(stats[42]);
                playerList.add(stats[183]);
                playerList.add(stats[179]);
                playerList.add(stats[191]);
                playerList.add(stats[187]);
                playerList.add(stats[183]);
                playerList.add(stats[199]);
                playerList.add(stats[195]);
                playerList.add(stats[168]);
                playerList.add(stats[160]);
                playerList.add(stats[164]);
                playerList.add(stats[172]);
                playerList.add(stats[50]);
                playerList.add(stats[51]);
                break;
            case 3:
                playerList.add(stats[71]);
                playerList.add(stats[184]);
                playerList.add(stats[180]);
                playerList.add(stats[192]);
                playerList.add(stats[188]);
                playerList.add(stats[184]);
                playerList.add(stats[200]);
                playerList.add(stats[196]);
                playerList.add(stats[169]);
                playerList.add(stats[161]);
                playerList.add(stats[165]);
                playerList.add(stats[173]);
                playerList.add(stats[79]);
                playerList.add(stats[80]);
                break;
            case 4:
                playerList.add(stats[102]);
                playerList.add(stats[185]);
                playerList.add(stats[181]);
                playerList.add(stats[193]);
                playerList.add(stats[189]);
                playerList.add(stats[185]);
                playerList.add(stats[201]);
                playerList.add(stats[197]);
                playerList.add(stats[170]);
                playerList.add(stats[162]);
                playerList.add(stats[166]);
                playerList.add(stats[174]);
                playerList.add(stats[109]);
                playerList.add(stats[110]);
                break;
        }
        return playerList;
    }

    /**
     * The in-play table is updated with an empty selection before updateId is filled, and
     * tblmatches is then filtered by matchId. A failure shows a message instead of being logged.
     */
    public final void saveComments(final String comment, final String matchId) {
        try {
            final ContentValues updateValues = new ContentValues();
            final String[] updateId = new String[1];
            updateValues.put("comments", comment);
            this.database.tryUpdateRows(" tblinplaymatches ", updateValues, "", updateId);
            updateId[0] = matchId;
            this.database.tryUpdateRows("tblmatches", updateValues, "matches = ? ", updateId);
        } catch (Exception ex) {
            setLastOperation("Error Saving Comments!Check App access.");
        }
    }

    /**
     * Copies the visible score labels into stats 138-145. The two complete-score texts have their
     * spaces removed first.
     */
    public final void readScores() {
        try {
            stats[138] = (scoreView = rootView.findViewById(R.id.score_team1)).getText().toString();
            stats[139] = (scoreView = rootView.findViewById(R.id.set_team1)).getText().toString();
            stats[140] = (scoreView = rootView.findViewById(R.id.game_team1)).getText().toString();
            stats[141] = (scoreView = rootView.findViewById(R.id.score_team2)).getText().toString();
            stats[142] = (scoreView = rootView.findViewById(R.id.set_team2)).getText().toString();
            stats[143] = (scoreView = rootView.findViewById(R.id.game_team2)).getText().toString();
            stats[144] = (scoreView = rootView.findViewById(R.id.score_complete)).getText().toString().replace(" ", "");
            stats[145] = (scoreView = rootView.findViewById(R.id.score_complete1)).getText().toString().replace(" ", "");
        } catch (Exception ex) {
            ErrorLogger.logError(ex, database, "save_score", activity);
        }
    }


    /**
     * Stores the check box as "1" or "0" in tbl_settings under a name picked by tbl and, for tbl
     * 0, by the current sport.
     */
    public final void saveCheckBoxSetting(final int tbl, final CheckBox chck) {
        final boolean stCar = chck.isChecked();
        final String[] updateValues = new String[1];
        final String val = stCar ? "1" : "0";
        this.values.clear();
        String field = "settingname = ? ";
        try {
            switch (tbl) {
                case 0:
                    switch (this.gameType) {
                        case "tennisfree":
                        case "tennispro":
                            updateValues[0] = "tiebreak";
                            break;
                        case "picklefree":
                        case "picklepro":
                            updateValues[0] = "picklenonpar";
                            break;
                        case "squashfree":
                        case "squashpro":
                            updateValues[0] = "squashnonpar";
                            break;
                        default:
                            // Sports without this option, like unknown tbl values, leave the
                            // selection empty and the setting name unset.
                            field = "";
                            break;
                    }
                    break;
                case 1:
                    updateValues[0] = "gamesadvfinalset";
                    break;
                case 2:
                    updateValues[0] = "ops_letters";
                    // The in-memory copy is updated too, so the screen uses the new value without
                    // reloading settings.
                    imageMode = val;
                    break;
                default:
                    field = "";
                    break;
            }
            this.values.put("valuetxt", val);
            this.database.updateRows("tbl_settings", this.values, field, updateValues);
        } catch (Exception ex) {
            ErrorLogger.logError(ex, database, "gen_settings", activity);
        }
    }

    // Tennis is scored here; the other sports are handed to their own scoring methods.
    public final void insertScoringType(int index, String playerTag, String opponentTag, String shotType, int isHomeTeam) {
        // Only the tennis types break out of this switch and reach the block below. Every other
        // type, including an unknown one, returns here.
        try {
            switch (gameType) {
                case "badminfree":
                case "badminpro":
                    scoreBadmintonPoint(index, playerTag, opponentTag, shotType, isHomeTeam);
                    return;
                case "tennispro":
                case "tennisfree":
                    break;
                case "picklepro":
                case "picklefree":
                    forscore(index, playerTag, shotType, opponentTag, isHomeTeam);
                    return;
                case "tbltennisfree":
                case "tbltennispro":
                    scoreTableTennisPoint(index, playerTag, opponentTag, shotType, isHomeTeam);
                    return;
                case "squashpro":
                case "squashfree":
                    scoreSquashPoint(index, playerTag, opponentTag, shotType, isHomeTeam);
                    return;
                default:
                    return;
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex, database, TAG, activity);
            return;
        }

        // From here on the point is scored as tennis.
        try {
            // Serve counters of the current server
            switch (gameMode) {
                case 0:
                    switch (firstServerCode) {
                        case 1:
                            // Each server code reads its own flag slot: 1 reads stats[1], 2 reads
                            // stats[31], 3 reads stats[60] and 4 reads stats[90]. A flag equal to
                            // SUCCESS sends the count to one counter group, and anything else
                            // sends it to the other.
                            if (stats[1].equals(SUCCESS)) {
                                stats[13] = String.valueOf(Integer.parseInt(stats[13]) + 1);
                                if (isHomeTeam == 1) {
                                    stats[210] = String.valueOf(Integer.parseInt(stats[210]) + 1);
                                    stats[238] = String.valueOf(Integer.parseInt(stats[238]) + 1);
                                } else {
                                    stats[212] = String.valueOf(Integer.parseInt(stats[212]) + 1);
                                    stats[240] = String.valueOf(Integer.parseInt(stats[240]) + 1);
                                }
                            } else {
                                stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                                if (isHomeTeam == 1) {
                                    stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                                    stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                                } else {
                                    stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                                    stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                                }
                            }
                            break;
                        case 3:
                            if (stats[60].equals(SUCCESS)) {
                                stats[72] = String.valueOf(Integer.parseInt(stats[72]) + 1);
                                // For server codes 3 and 4 the home test is isHomeTeam == 2. Codes
                                // 1 and 2 test against 1.
                                if (isHomeTeam == 2) {
                                    stats[214] = String.valueOf(Integer.parseInt(stats[214]) + 1);
                                    stats[226] = String.valueOf(Integer.parseInt(stats[226]) + 1);
                                } else {
                                    stats[216] = String.valueOf(Integer.parseInt(stats[216]) + 1);
                                    stats[228] = String.valueOf(Integer.parseInt(stats[228]) + 1);
                                }
                            } else {
                                stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                                if (isHomeTeam == 2) {
                                    stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                                    stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                                } else {
                                    stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                                    stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                                }
                            }
                            break;
                    }
                    break;
                case 1:
                    // Cases 1 and 3 repeat the mode 0 updates exactly. Cases 2 and 4 apply only in
                    // this mode.
                    switch (firstServerCode) {
                        case 1:
                            if (stats[1].equals(SUCCESS)) {
                                stats[13] = String.valueOf(Integer.parseInt(stats[13]) + 1);
                                if (isHomeTeam == 1) {
                                    stats[210] = String.valueOf(Integer.parseInt(stats[210]) + 1);
                                    stats[238] = String.valueOf(Integer.parseInt(stats[238]) + 1);
                                } else {
                                    stats[212] = String.valueOf(Integer.parseInt(stats[212]) + 1);
                                    stats[240] = String.valueOf(Integer.parseInt(stats[240]) + 1);
                                }
                            } else {
                                stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                                if (isHomeTeam == 1) {
                                    stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                                    stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                                } else {
                                    stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                                    stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                                }
                            }
                            break;
                        case 2:
                            if (stats[31].equals(SUCCESS)) {
                                stats[43] = String.valueOf(Integer.parseInt(stats[43]) + 1);
                                if (isHomeTeam == 1) {
                                    stats[218] = String.valueOf(Integer.parseInt(stats[218]) + 1);
                                    stats[230] = String.valueOf(Integer.parseInt(stats[230]) + 1);
                                } else {
                                    stats[220] = String.valueOf(Integer.parseInt(stats[220]) + 1);
                                    stats[232] = String.valueOf(Integer.parseInt(stats[232]) + 1);
                                }
                            } else {
                                stats[42] = String.valueOf(Integer.parseInt(stats[42]) + 1);
                                if (isHomeTeam == 1) {
                                    stats[219] = String.valueOf(Integer.parseInt(stats[219]) + 1);
                                    stats[231] = String.valueOf(Integer.parseInt(stats[231]) + 1);
                                } else {
                                    stats[221] = String.valueOf(Integer.parseInt(stats[221]) + 1);
                                    stats[233] = String.valueOf(Integer.parseInt(stats[233]) + 1);
                                }
                            }
                            break;
                        case 3:
                            if (stats[60].equals(SUCCESS)) {
                                stats[72] = String.valueOf(Integer.parseInt(stats[72]) + 1);
                                if (isHomeTeam == 2) {
                                    stats[214] = String.valueOf(Integer.parseInt(stats[214]) + 1);
                                    stats[226] = String.valueOf(Integer.parseInt(stats[226]) + 1);
                                } else {
                                    stats[216] = String.valueOf(Integer.parseInt(stats[216]) + 1);
                                    stats[228] = String.valueOf(Integer.parseInt(stats[228]) + 1);
                                }
                            } else {
                                stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                                if (isHomeTeam == 2) {
                                    stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                                    stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                                } else {
                                    stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                                    stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                                }
                            }
                            break;
                        case 4:
                            // Code 4 is the one group where SUCCESS increments stats[101] and the
                            // other outcome increments stats[102], the higher slot of the pair.
                            if (stats[90].equals(SUCCESS)) {
                                stats[101] = String.valueOf(Integer.parseInt(stats[101]) + 1);
                                if (isHomeTeam == 2) {
                                    stats[222] = String.valueOf(Integer.parseInt(stats[222]) + 1);
                                    stats[234] = String.valueOf(Integer.parseInt(stats[234]) + 1);
                                } else {
                                    stats[224] = String.valueOf(Integer.parseInt(stats[224]) + 1);
                                    stats[236] = String.valueOf(Integer.parseInt(stats[236]) + 1);
                                }
                            } else {
                                stats[102] = String.valueOf(Integer.parseInt(stats[102]) + 1);
                                if (isHomeTeam == 2) {
                                    stats[223] = String.valueOf(Integer.parseInt(stats[223]) + 1);
                                    stats[235] = String.valueOf(Integer.parseInt(stats[235]) + 1);
                                } else {
                                    stats[225] = String.valueOf(Integer.parseInt(stats[225]) + 1);
                                    stats[237] = String.valueOf(Integer.parseInt(stats[237]) + 1);
                                }
                            }
                            break;
                    }
                    break;
            }

            // Each point updates exactly one of three things. An ace goes to the server's ace
            // counter. A double fault writes "0" into stats[index]. Any other shot adds one to
            // stats[index].
            switch (shotType) {
                case STRING_ACE:
                    // Ace counters use the same per-server flag slots as the serve counters above.
                    // A server code outside 1 to 4 records nothing.
                    switch (firstServerCode) {
                        case 1:
                            if (stats[1].equals(SUCCESS))
                                stats[206] = String.valueOf(Integer.parseInt(stats[206]) + 1);
                            else
                                stats[202] = String.valueOf(Integer.parseInt(stats[202]) + 1);
                            break;
                        case 2:
                            if (stats[31].equals(SUCCESS))
                                stats[207] = String.valueOf(Integer.parseInt(stats[207]) + 1);
                            else
                                stats[203] = String.valueOf(Integer.parseInt(stats[203]) + 1);
                            break;
                        case 3:
                            if (stats[60].equals(SUCCESS))
                                stats[208] = String.valueOf(Integer.parseInt(stats[208]) + 1);
                            else
                                stats[204] = String.valueOf(Integer.parseInt(stats[204]) + 1);
                            break;
                        case 4:
                            if (stats[90].equals(SUCCESS))
                                stats[209] = String.valueOf(Integer.parseInt(stats[209]) + 1);
                            else
                                stats[205] = String.valueOf(Integer.parseInt(stats[205]) + 1);
                            break;
                    }
                    break;

                case STRING_FAULT:
                    // This stores the value rather than incrementing it, so whatever stats[index]
                    // held before is lost.
                    stats[index] = STRING_LOVE;
                    break;
                default:
                    stats[index] = String.valueOf(Integer.parseInt(stats[index]) + 1);
                    break;
            }

            String playerScore;
            int playerInt;
            // playerTag's label is read once here. In the switch below that text decides the
            // branch, and opponentTag is always the side that gains.
            scoreView = rootView.findViewWithTag(playerTag);
            playerScore = scoreView.getText().toString();
            // In this view both labels hold plain integers, so the opponent label simply goes up
            // by one. For example, "7" becomes "8". A non-numeric label throws here.
            if (alternateView) {
                scoreView = rootView.findViewWithTag(opponentTag);
                String tempScore = String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1);
                scoreView.setText(tempScore);
                // The plain-count path skips adjustServeAfterPoint, which only the classic path
                // calls.
                adjustScore(playerTag, opponentTag);

            } else {
                // Advance the 0/15/30/40/DUCE/AD game score of the side that won the point
                switch (playerScore) {
                    // The other side shows DUCE. If the gaining side already holds AD, the game is
                    // won. Otherwise it moves up to AD.
                    case STRING_DUCE:
                        scoreView = rootView.findViewWithTag(opponentTag);
                        // getText() is compared directly against the String "AD". This branch is
                        // taken only when that comparison is true.
                        if (scoreView.getText().equals(STRING_AD)) {
                            switch (opponentTag) {
                                case "score_team1":
                                    switch (gamesPerSet) {
                                        case 1:
                                            stats[58] = String.valueOf(Integer
                                                    .parseInt(stats[58]) + 1);
                                            break;
                                        case 2:
                                            stats[74] = String.valueOf(Integer
                                                    .parseInt(stats[74]) + 1);
                                            break;
                                    }
                                    break;
                                case "score_team2":
                                    switch (gamesPerSet) {
                                        case 3:
                                            stats[83] = String.valueOf(Integer
                                                    .parseInt(stats[83]) + 1);
                                            break;
                                        case 4:
                                            stats[87] = String.valueOf(Integer
                                                    .parseInt(stats[87]) + 1);
                                            break;
                                    }
                                    break;
                            }
                            // adjustScore is called only after the game-win counter has been
                            // bumped, so the counter update comes first.
                            adjustScore(playerTag, opponentTag);

                        } else {
                            // Taking advantage from deuce counts as a point toward the same slots
                            // as reaching 40: 57, 73, 82 or 86.
                            scoreView.setText(STRING_AD);
                            // team1 picks its slot with gamesPerSet values 1 and 2, and team2 with
                            // 3 and 4. Any other value skips the counter.
                            switch (opponentTag) {
                                case "score_team1":
                                    switch (gamesPerSet) {
                                        case 1:
                                            stats[57] = String.valueOf(Integer
                                                    .parseInt(stats[57]) + 1);
                                            break;
                                        case 2:
                                            stats[73] = String.valueOf(Integer
                                                    .parseInt(stats[73]) + 1);
                                            break;
                                    }
                                    break;
                                case "score_team2":
                                    switch (gamesPerSet) {
                                        case 3:
                                            stats[82] = String.valueOf(Integer
                                                    .parseInt(stats[82]) + 1);
                                            break;
                                        case 4:
                                            stats[86] = String.valueOf(Integer
                                                    .parseInt(stats[86]) + 1);
                                            break;
                                    }
                                    break;
                            }
                        }
                        break;
                    // The other side held AD and loses it. scoreView still points at the playerTag
                    // label read above, so that label drops back to DUCE while the gaining side's
                    // label stays as it is.
                    case STRING_AD:
                        scoreView.setText(STRING_DUCE);
                        // Slots 154 to 157 are chosen by server code, 1 or 2 for team1 and 3 or 4
                        // for team2. The same counters are bumped whenever the other side was at
                        // 40 or AD and the gaining side wins the point.
                        switch (opponentTag) {
                            case "score_team1":
                                switch (firstServerCode) {
                                    case 1:
                                        stats[154] = String.valueOf(Integer.parseInt(stats[154]) + 1);
                                        break;
                                    case 2:
                                        stats[155] = String.valueOf(Integer.parseInt(stats[155]) + 1);
                                        break;
                                }
                                break;
                            case "score_team2":
                                switch (firstServerCode) {
                                    case 3:
                                        stats[156] = String.valueOf(Integer.parseInt(stats[156]) + 1);
                                        break;
                                    case 4:
                                        stats[157] = String.valueOf(Integer.parseInt(stats[157]) + 1);
                                        break;
                                }
                                break;
                        }
                        break;

                    default:
                        scoreView = rootView.findViewWithTag(opponentTag);
                        String opponentScore = scoreView.getText().toString();
                        switch (opponentScore) {
                            // 0 goes to 15. When the other side sits at 40, the point also counts
                            // in slots 154 to 157.
                            case STRING_LOVE:
                                scoreView.setText(STRING_FIFTEEN);
                                if (playerScore.equals(STRING_FORTY)) {
                                    switch (opponentTag) {
                                        case "score_team1":
                                            switch (firstServerCode) {
                                                case 1:
                                                    stats[154] = String.valueOf(Integer.parseInt(stats[154]) + 1);
                                                    break;
                                                case 2:
                                                    stats[155] = String.valueOf(Integer.parseInt(stats[155]) + 1);
                                                    break;
                                            }
                                            break;
                                        case "score_team2":
                                            switch (firstServerCode) {
                                                case 3:
                                                    stats[156] = String.valueOf(Integer.parseInt(stats[156]) + 1);
                                                    break;
                                                case 4:
                                                    stats[157] = String.valueOf(Integer.parseInt(stats[157]) + 1);
                                                    break;
                                            }
                                            break;
                                    }
                                }

                                break;
                            // 15 goes to 30, with the same 40 check as the love case.
                            case STRING_FIFTEEN:
                                scoreView.setText(STRING_THIRTY);
                                if (playerScore.equals(STRING_FORTY)) {
                                    switch (opponentTag) {
                                        case "score_team1":
                                            switch (firstServerCode) {
                                                case 1:
                                                    stats[154] = String.valueOf(Integer.parseInt(stats[154]) + 1);
                                                    break;
                                                case 2:
                                                    stats[155] = String.valueOf(Integer.parseInt(stats[155]) + 1);
                                                    break;
                                            }
                                            break;
                                        case "score_team2":
                                            switch (firstServerCode) {
                                                case 3:
                                                    stats[156] = String.valueOf(Integer.parseInt(stats[156]) + 1);
                                                    break;
                                                case 4:
                                                    stats[157] = String.valueOf(Integer.parseInt(stats[157]) + 1);
                                                    break;
                                            }
                                            break;
                                    }
                                }

                                break;
                            case STRING_THIRTY:
                                // At 30 against 40, both labels become DUCE instead of the gaining
                                // side reaching 40.
                                if (playerScore.equals(STRING_FORTY)) {
                                    scoreView.setText(STRING_DUCE);
                                    ((TextView) (rootView.findViewWithTag(playerTag)))
                                            .setText(STRING_DUCE);
                                    // This repeats the enclosing test and holds on every path that
                                    // reaches it.
                                    if (playerScore.equals(STRING_FORTY)) {
                                        switch (opponentTag) {
                                            case "score_team1":
                                                switch (firstServerCode) {
                                                    case 1:
                                                        stats[154] = String.valueOf(Integer.parseInt(stats[154]) + 1);
                                                        break;
                                                    case 2:
                                                        stats[155] = String.valueOf(Integer.parseInt(stats[155]) + 1);
                                                        break;
                                                }
                                                break;
                                            case "score_team2":
                                                switch (firstServerCode) {
                                                    case 3:
                                                        stats[156] = String.valueOf(Integer.parseInt(stats[156]) + 1);
                                                        break;
                                                    case 4:
                                                        stats[157] = String.valueOf(Integer.parseInt(stats[157]) + 1);
                                                        break;
                                                }
                                                break;
                                        }
                                    }
                                } else {
                                    // The gaining side reaches 40 from 30.
                                    scoreView.setText(STRING_FORTY);
                                    // How many points the other side trailed by
                                    switch (playerScore) {
                                        case STRING_THIRTY:
                                            playerInt = 1;
                                            break;
                                        case STRING_FIFTEEN:
                                            playerInt = 2;
                                            break;
                                        case STRING_LOVE:
                                            playerInt = 3;
                                            break;
                                        default:
                                            playerInt = 0;
                                            break;
                                    }
                                    // The lead computed above is added to the same per-side slots
                                    // that the move to AD increments by one.
                                    switch (opponentTag) {
                                        case "score_team1":
                                            switch (gamesPerSet) {
                                                case 1:
                                                    stats[57] = String.valueOf(Integer
                                                            .parseInt(stats[57])
                                                            + playerInt);
                                                    break;
                                                case 2:
                                                    stats[73] = String.valueOf(Integer
                                                            .parseInt(stats[73])
                                                            + playerInt);
                                                    break;
                                            }
                                            break;
                                        case "score_team2":
                                            switch (gamesPerSet) {
                                                case 3:
                                                    stats[82] = String.valueOf(Integer
                                                            .parseInt(stats[82])
                                                            + playerInt);
                                                    break;
                                                case 4:
                                                    stats[86] = String.valueOf(Integer
                                                            .parseInt(stats[86])
                                                            + playerInt);
                                                    break;
                                            }
                                            break;
                                    }
                                }

                                break;
                            // A side already at 40 or AD wins the game on this point. The game-win
                            // slots 58, 74, 83 and 87 are picked by side and gamesPerSet before
                            // adjustScore runs.
                            case STRING_FORTY:
                            case STRING_AD:
                                switch (opponentTag) {
                                    case "score_team1":
                                        switch (gamesPerSet) {
                                            case 1:
                                                stats[58] = String.valueOf(Integer
                                                        .parseInt(stats[58]) + 1);
                                                break;
                                            case 2:
                                                stats[74] = String.valueOf(Integer
                                                        .parseInt(stats[74]) + 1);
                                                break;
                                        }
                                        break;
                                    case "score_team2":
                                        switch (gamesPerSet) {
                                            case 3:
                                                stats[83] = String.valueOf(Integer
                                                        .parseInt(stats[83]) + 1);
                                                break;
                                            case 4:
                                                stats[87] = String.valueOf(Integer
                                                        .parseInt(stats[87]) + 1);
                                                break;
                                        }
                                        break;
                                }
                                adjustScore(playerTag, opponentTag);
                                break;
                            // The gaining side shows DUCE and the other side does not, so the
                            // gaining side takes AD.
                            case STRING_DUCE:
                                scoreView.setText(STRING_AD);
                                switch (opponentTag) {
                                    case "score_team1":
                                        switch (gamesPerSet) {
                                            case 1:
                                                stats[57] = String.valueOf(Integer
                                                        .parseInt(stats[57]) + 1);
                                                break;
                                            case 2:
                                                stats[73] = String.valueOf(Integer
                                                        .parseInt(stats[73]) + 1);
                                                break;
                                        }
                                        break;
                                    case "score_team2":
                                        switch (gamesPerSet) {
                                            case 3:
                                                stats[82] = String.valueOf(Integer
                                                        .parseInt(stats[82]) + 1);
                                                break;
                                            case 4:
                                                stats[86] = String.valueOf(Integer
                                                        .parseInt(stats[86]) + 1);
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                }
                // Serve handling runs once per point on the classic path, after every label change
                // is done.
                adjustServeAfterPoint();
            }

            // The match is saved before any buffers are cleared, so the saved state includes this
            // point.
            saveMatch(false);
            // When the game has ended, the buffers are cleared and currentSet is re-read from
            // stats[120]. The flag is then reset so the next point starts fresh.
            if (gameEnded) {
                clearBuffers();
                currentSet = stats[120];
            }

            gameEnded = false;

            // Tallies are reset on every successfully scored tennis point, whether or not the game
            // ended.
            resetTallies();
        } catch (Exception ex) {
            ErrorLogger.logError(ex, database, TAG, activity);
        }
    }

    /**
     * Builds a plain-text send intent and opens a chooser for it. sb is appended after the header
     * and comments block. If no app can take the intent, the error is reported through
     * setLastOperation and nothing is thrown.
     */
    public final void emailScore(StringBuilder sb, String comments, String header, String recipients, String subject) {
        final Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/plain");

        // A comma-separated recipients string is split into an array of addresses. For example,
        // "a@x,b@y" gives two entries. Without a comma the whole string is passed as a single
        // String extra.
        if (recipients.contains(",")) {
            email.putExtra(Intent.EXTRA_EMAIL, recipients.split("\\,"));
        } else {
            email.putExtra(Intent.EXTRA_EMAIL, recipients);
        }
        // The application name is appended to every subject after ". ".
        subject += ". " + resources.getString(com.telmerex.www.tbltennisfree.R.string.app_name);
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        StringBuilder message = new StringBuilder();
        // The body order is the header, then a CRLF, " Comments : " and the comments, another
        // CRLF, and then the score text.
        TextAppender.appendAll(message, header, "\r\n Comments : ", comments, "\r\n");

        email.putExtra(
                Intent.EXTRA_TEXT,
                message.append((Object) sb).toString());

        // createChooser lets the user pick a mail app. ActivityNotFoundException is raised when
        // nothing on the device can handle the send.
        try {
            startActivity(Intent
                    .createChooser(email, "Please wait, Sending mail.."));
        } catch (ActivityNotFoundException ex) {
            setLastOperation("no email clients installed!");
        }
    }

    /**
     * Match scoring screen: serve and return markers, set scores and game stats.
     */

    public final void updateServeDisplay(String server) {
        try {
        if (basicMode != 2) {
            this.setupScoreButtons();
            String oncourt;
            // The "rights" value puts the partner on the opposite court half. The partner's label
            // is the inverse of the server's, so server "R" gives partner "L".
            if (server.equals("rights")) {
                oncourt = "L";
            } else {
                oncourt = "R";
            }

            String serverTag;

            // Codes 1 and 2 share one team's buttons (fve_1 and fve_2), and codes 3 and 4 share
            // the other's (fve_3 and fve_4). When gameMode is not 1, the opposing single player's
            // button mirrors the server's side instead of the partner's.
            if (this.firstServerCode == 1) {
                this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                if (server.equals("rights")) {
                    this.serveButton.setText("R");
                } else {
                    this.serveButton.setText("L");
                }

                if (this.gameMode == 1) {
                    this.serveButton = rootView.findViewById(R.id.btn_fve_2);
                    this.serveButton.setText(oncourt);
                } else {
                    this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                    if (server.equals("rights")) {
                        this.serveButton.setText("R");
                    } else {
                        this.serveButton.setText("L");
                    }
                }
                serverTag = "1";
            } else if (this.firstServerCode == 2) {
                this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                this.serveButton.setText(oncourt);
                this.serveButton = rootView.findViewById(R.id.btn_fve_2);
                if (server.equals("rights")) {
                    this.serveButton.setText("R");
                } else {
                    this.serveButton.setText("L");
                }
                serverTag = "2";
            } else if (this.firstServerCode == 3) {
                this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                if (server.equals("rights")) {
                    this.serveButton.setText("R");
                } else {
                    this.serveButton.setText("L");
                }
                if (this.gameMode == 1) {
                    this.serveButton = rootView.findViewById(R.id.btn_fve_4);
                    this.serveButton.setText(oncourt);
                } else {
                    this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                    if (server.equals("rights")) {
                        this.serveButton.setText("R");
                    } else {
                        this.serveButton.setText("L");
                    }
                }
                serverTag = "3";
            } else if (this.firstServerCode == 4) {
                this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                this.serveButton.setText(oncourt);

                this.serveButton = rootView.findViewById(R.id.btn_fve_4);
                if (server.equals("rights")) {
                    this.serveButton.setText("R");
                } else {
                    this.serveButton.setText("L");
                }
                serverTag = "4";
            } else {
                serverTag = "1";
            }

            // The view tag is built from the server number, so layouts must define btn_set_serve_1
            // to btn_set_serve_4. If a tag is missing, findViewWithTag returns null and the catch
            // below logs the failure.
            this.scoreView = rootView.findViewWithTag("btn_set_serve_" + serverTag);
            this.scoreView.setBackgroundResource(resources.getIdentifier("server", "drawable", activity.getPackageName()));
            this.scoreView.setVisibility(View.VISIBLE);
            this.scoreView.setEnabled(true);
            // The ace and fault controls are shown only for the serving slot. Hiding them for
            // other slots depends on setupScoreButtons having run first.
            database.setTaggedVisibility("btn_ace_" + serverTag, rootView, true);
            database.setTaggedVisibility("btn_fault_" + serverTag, rootView, true);

            String returnTag;
            // gamesPerSet is used here as the receiver's slot number 1 to 4. Any other value makes
            // the receiver fall back to the server's own tag, so that one button gets the return
            // drawable on top of the server drawable.
            if (gamesPerSet == 1) {
                returnTag = "1";
            } else if (gamesPerSet == 2) {
                returnTag = "2";
            } else if (gamesPerSet == 3) {
                returnTag = "3";
            } else if (gamesPerSet == 4) {
                returnTag = "4";
            } else {
                returnTag = serverTag;
            }
            this.serveButton = rootView.findViewWithTag("btn_set_serve_" + returnTag);
            this.serveButton.setBackgroundResource(resources.getIdentifier("returnserve", "drawable", activity.getPackageName()));
        }
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "badmin_set_ser_rtns", activity);
        }
    }

    public final void updateReturnDisplay(String server) {
        try {
        if (basicMode != 2) {
            this.setupScoreButtons();
            this.scoreView = rootView.findViewById(R.id.score_team1);
            final String team1Score = this.scoreView.getText().toString();
            this.scoreView = rootView.findViewById(R.id.score_team2);
            final String team2Score = this.scoreView.getText().toString();

            // serving side follows the parity of the serving team's score
            if ((this.firstServerCode == 1) || (this.firstServerCode == 2)) {
                this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                if ((Integer.parseInt(team1Score) % 2) == 0) {
                    this.serveButton.setText("R");
                } else {
                    this.serveButton.setText("L");
                }
            } else if ((this.firstServerCode == 3) || (this.firstServerCode == 4)) {
                this.serveButton = rootView.findViewById(R.id.btn_fve_4);
                if ((Integer.parseInt(team2Score) % 2) == 0) {
                    this.serveButton.setText("R");
                } else {
                    this.serveButton.setText("L");
                }
            }
            String oncourt;
            if (server.equals("rights")) {
                oncourt = "L";
            } else {
                oncourt = "R";
            }

            String tag;

            // The side set from score parity above may be overwritten here by the server's own
            // "rights" value, which is applied last.
            if (this.firstServerCode == 1) {
                this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                if (server.equals("rights")) {
                    this.serveButton.setText("R");
                } else {
                    this.serveButton.setText("L");
                }
                if (this.gameMode == 1) {
                    this.serveButton = rootView.findViewById(R.id.btn_fve_2);
                    this.serveButton.setText(oncourt);
                    this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                    this.serveButton.setText("L");
                    this.serveButton = rootView.findViewById(R.id.btn_fve_4);
                    this.serveButton.setText("R");
                } else {
                    this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                    if (server.equals("rights")) {
                        this.serveButton.setText("R");
                    } else {
                        this.serveButton.setText("L");
                    }
                }
                tag = "1";
            } else if (this.firstServerCode == 2) {
                // With doubleServe, the partners keep fixed sides ("R" then "L") instead of
                // following the server's side.
                if (this.doubleServe == false) {
                    this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                    this.serveButton.setText(oncourt);
                    this.serveButton = rootView.findViewById(R.id.btn_fve_2);
                    if (server.equals("rights")) {
                        this.serveButton.setText("R");
                    } else {
                        this.serveButton.setText("L");
                    }
                } else {
                    this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                    this.serveButton.setText("R");
                    this.serveButton = rootView.findViewById(R.id.btn_fve_2);
                    this.serveButton.setText("L");
                }

                this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                this.serveButton.setText("L");
                this.serveButton = rootView.findViewById(R.id.btn_fve_4);
                this.serveButton.setText("R");
                tag = "2";
            } else if (this.firstServerCode == 3) {
                if (this.gameMode == 1) {
                    if (this.doubleServe == false) {
                        this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                        if (server.equals("rights")) {
                            this.serveButton.setText("R");
                        } else {
                            this.serveButton.setText("L");
                        }
                        this.serveButton = rootView.findViewById(R.id.btn_fve_4);
                        this.serveButton.setText(oncourt);
                    } else {
                        this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                        this.serveButton.setText("L");
                        this.serveButton = rootView.findViewById(R.id.btn_fve_4);
                        this.serveButton.setText("R");
                    }
                    this.serveButton = rootView.findViewById(R.id.btn_fve_2);
                    this.serveButton.setText("L");
                    this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                    this.serveButton.setText("R");
                } else {
                    this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                    this.serveButton.setText("L");
                    this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                    this.serveButton.setText("R");
                }
                tag = "3";
            } else if (this.firstServerCode == 4) {
                this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                this.serveButton.setText("L");
                this.serveButton = rootView.findViewById(R.id.btn_fve_4);
                this.serveButton.setText("R");
                this.serveButton = rootView.findViewById(R.id.btn_fve_2);
                this.serveButton.setText("L");
                this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                this.serveButton.setText("R");
                tag = "4";
            } else {
                tag = "1";
            }

            this.serveButton = rootView.findViewWithTag("btn_set_serve_" + tag);
            this.serveButton.setBackgroundResource(resources.getIdentifier("server", "drawable", activity.getPackageName()));
            this.serveButton.setVisibility(View.VISIBLE);
            this.serveButton.setEnabled(true);
            database.setTaggedVisibility("btn_ace_" + tag, rootView, true);
            database.setTaggedVisibility("btn_fault_" + tag, rootView, true);
            // Unlike the other serve updates, this also reveals the btn_bve control for the
            // serving slot.
            database.setTaggedVisibility("btn_bve_" + tag, rootView, true);

            // If gamesPerSet is not 1 to 4, tag keeps the server's value, and the server button is
            // repainted with the return drawable.
            if (this.gamesPerSet == 1) {
                tag = "1";
            } else if (this.gamesPerSet == 2) {
                tag = "2";
            } else if (this.gamesPerSet == 3) {
                tag = "3";
            } else if (this.gamesPerSet == 4) {
                tag = "4";
            }
            this.serveButton = rootView.findViewWithTag("btn_set_serve_" + tag);
            this.serveButton.setBackgroundResource(resources.getIdentifier("returnserve", "drawable", activity.getPackageName()));
        }
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "pickle_set_ser_rtns", activity);
        }
    }

    public final void resetServe() {
        try {
        if (basicMode != 2) {
            this.setupScoreButtons();
            // drawable stays "server" unless a valid receiver slot is found. On fallback, the
            // server button is redrawn with the same server image rather than being marked as the
            // return.
            String drawable = "server";
            String serverTag;

            if (this.firstServerCode == 1) {
                serverTag = "1";
            } else if (this.firstServerCode == 2) {
                serverTag = "2";
            } else if (this.firstServerCode == 3) {
                serverTag = "3";
            } else if (this.firstServerCode == 4) {
                serverTag = "4";
            } else {
                serverTag = "1";
            }
            this.serveButton = rootView.findViewWithTag("btn_set_serve_" + serverTag);
            this.serveButton.setBackgroundResource(resources.getIdentifier("server", "drawable", activity.getPackageName()));
            this.serveButton.setVisibility(View.VISIBLE);
            this.serveButton.setEnabled(true);
            database.setTaggedVisibility("btn_ace_" + serverTag, rootView, true);
            database.setTaggedVisibility("btn_fault_" + serverTag, rootView, true);

            String returnTag;
            if (this.gamesPerSet == 1) {
                returnTag = "1";
                drawable = "returnserve";
            } else if (this.gamesPerSet == 2) {
                returnTag = "2";
                drawable = "returnserve";
            } else if (this.gamesPerSet == 3) {
                returnTag = "3";
                drawable = "returnserve";
            } else if (this.gamesPerSet == 4) {
                returnTag = "4";
                drawable = "returnserve";
            } else {
                returnTag = serverTag;
            }
            this.serveButton = rootView.findViewWithTag("btn_set_serve_" + returnTag);
            this.serveButton.setBackgroundResource(resources.getIdentifier(drawable, "drawable", activity.getPackageName()));
        }
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "set_ser_rtns", activity);
        }
    }

    // stores the given game score and appends it to the running set scores
    public final void recordPoint(String gameNum) {
        try {

            // stats[120] holds the count of recorded games; it is incremented first, so the first
            // call lands in stats[128] and the fifth in stats[132]. From the sixth call on, no
            // slot is written, but the game is still appended to the running string below.
            String count = String.valueOf(Integer.parseInt(stats[120]) + 1);
            stats[120] = count;
            switch (stats[120]) {
                case "1":
                    stats[128] = gameNum;
                    break;
                case "2":
                    stats[129] = gameNum;
                    break;
                case "3":
                    stats[130] = gameNum;
                    break;
                case "4":
                    stats[131] = gameNum;
                    break;
                case "5":
                    stats[132] = gameNum;
                    break;
            }

            // After resetGameStats every entry is "0". This clears that placeholder so the running
            // string starts empty instead of "0": after games "11" and "7" it reads "11~7~", not
            // "011~7~".
            if (stats[121].equals("0")) {
                stats[121] = "";
            }

            // Each game score is followed by "~", so the string always ends in a separator and
            // holds one "~" per recorded game.
            stats[121] = stats[121] + gameNum + "~";

            // The running set string is copied into per-player stat slots. Mode 0 fills two of
            // them and mode 1 fills four; any other mode leaves them unchanged.
            if (gameMode == 0) {
                stats[18] = stats[121];
                stats[77] = stats[121];
            } else if (gameMode == 1) {
                stats[18] = stats[121];
                stats[48] = stats[121];
                stats[77] = stats[121];
                stats[106] = stats[121];
            }

            database.setScoreText(rootView, stats[121]);
            if (alternateView == true) {
                alternateView = false;
            }

            // counterQ is cleared and resetScores(true) is called only after the set string has
            // been stored and shown, so the display reflects the finished game before the scores
            // are reset.
            counterQ = 0;
            resetScores(true);
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "set_set_scores", activity);
        }
    }

    public final void updateSquashServe() {
        try {
        if (basicMode != 2) {
            // With an unknown server code, drawable stays empty and getIdentifier returns 0 for
            // it. setBackgroundResource(0) then removes the background instead of showing the
            // server image.
            String drawable = "";
            String serverTag;

            this.setupScoreButtons();

            if (this.firstServerCode == 1) {
                serverTag = "1";
                drawable = "server";
            } else if (this.firstServerCode == 2) {
                serverTag = "2";
                drawable = "server";
            } else if (this.firstServerCode == 3) {
                serverTag = "3";
                drawable = "server";
            } else if (this.firstServerCode == 4) {
                serverTag = "4";
                drawable = "server";
            } else {
                serverTag = "1";
            }
            this.serveButton = rootView.findViewWithTag("btn_set_serve_" + serverTag);
            this.serveButton.setBackgroundResource(resources.getIdentifier(drawable, "drawable", activity.getPackageName()));
            this.serveButton.setVisibility(View.VISIBLE);
            this.serveButton.setEnabled(true);
            database.setTaggedVisibility("btn_ace_" + serverTag, rootView, true);
            database.setTaggedVisibility("btn_fault_" + serverTag, rootView, true);

            String returnTag;
            if (this.gamesPerSet == 1) {
                returnTag = "1";
                drawable = "returnserve";
            } else if (this.gamesPerSet == 2) {
                returnTag = "2";
                drawable = "returnserve";
            } else if (this.gamesPerSet == 3) {
                returnTag = "3";
                drawable = "returnserve";
            } else if (this.gamesPerSet == 4) {
                returnTag = "4";
                drawable = "returnserve";
            } else {
                returnTag = serverTag;
            }
            this.serveButton = rootView.findViewWithTag("btn_set_serve_" + returnTag);
            this.serveButton.setBackgroundResource(resources.getIdentifier(drawable, "drawable", activity.getPackageName()));
        }
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "squash_set_ser_rtns", activity);
        }
    }

    // changes display for serve
    public final void updateTableTennisServe() {
        try {
        if (basicMode != 2) {
            // tag starts at "1" so that an unknown server code or receiver slot reuses the last
            // known value instead of leaving the tag unset.
            String tag = "1";

            this.setupScoreButtons();

            if (this.firstServerCode == 1) {
                tag = "1";
            } else if (this.firstServerCode == 2) {
                tag = "2";
            } else if (this.firstServerCode == 3) {
                tag = "3";
            } else if (this.firstServerCode == 4) {
                tag = "4";
            }
            this.serveButton = rootView.findViewWithTag("btn_set_serve_" + tag);
            this.serveButton.setBackgroundResource(resources.getIdentifier("server", "drawable", activity.getPackageName()));
            this.serveButton.setVisibility(View.VISIBLE);
            this.serveButton.setEnabled(true);
            database.setTaggedVisibility("btn_ace_" + tag, rootView, true);
            database.setTaggedVisibility("btn_fault_" + tag, rootView, true);

            if (this.gamesPerSet == 1) {
                tag = "1";
            } else if (this.gamesPerSet == 2) {
                tag = "2";
            } else if (this.gamesPerSet == 3) {
                tag = "3";
            } else if (this.gamesPerSet == 4) {
                tag = "4";
            }
            this.serveButton = rootView.findViewWithTag("btn_set_serve_" + tag);
            this.serveButton.setBackgroundResource(resources.getIdentifier("returnserve", "drawable", activity.getPackageName()));
        }
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "tbltennis_set_ser_rtns", activity);
        }
    }

    public final void resetGameStats() {
        try {
            // This overwrites every slot, including the counters at 120 and 121 that recordPoint
            // parses and appends to. Those counters must read "0" before the first recordPoint
            // call, or Integer.parseInt fails.
            for (int i = 0; i < stats.length; i++) {
                stats[i] = "0";
            }
            // currentSet is read after the loop, so it is always "0" here.
            currentSet = stats[120];
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "set_up_game_stats", activity);
        }
    }

    public final void adjustServeAfterPoint() {
        try {

            // In modes 1 to 3 only the receiver moves. When team one serves (codes 1 or 2), the
            // receiver toggles between 3 and 4; otherwise it toggles between 1 and 2. Any receiver
            // value that is not 3, or not 1 respectively, resets to the first of the pair.
            if (gameMode == 1 || gameMode == 2 || gameMode == 3) {
                // switch the receiver on the opposing side
                if ((firstServerCode == 1) || (firstServerCode == 2)) {

                    if (gamesPerSet == 3) {
                        gamesPerSet = 4;
                    } else {
                        gamesPerSet = 3;
                    }
                    stats[127] = String.valueOf(gamesPerSet);
                } else if ((firstServerCode == 3) || (firstServerCode == 4)) {
                    if (gamesPerSet == 1) {
                        gamesPerSet = 2;
                    } else {
                        gamesPerSet = 1;
                    }
                    stats[125] = String.valueOf(gamesPerSet);
                }
            } else if (gameMode == 0 || gameMode == 4 || gameMode == 5) {
                if (firstServerCode == 1) {
                    firstServerCode = 1;
                    gamesPerSet = 3;
                } else {
                    firstServerCode = 3;
                    gamesPerSet = 1;
                }
                stats[122] = String.valueOf(firstServerCode);
                stats[123] = String.valueOf(gamesPerSet);
            }
            // This repaints the markers from the updated fields, so the fields must be assigned
            // before this call.
            resetServe();
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "adjust_serve_after_pt", activity);
        }
    }

    /**
     * Settings screen for a match: builds the settings dialog and cycles serve and tie-break values
     * kept in the shared stats array.
     */

    /**
     * Builds and shows the settings dialog. Any exception while building it is swallowed, so the
     * dialog just does not appear and nothing is logged.
     */
    public final void showSettings() {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Settings:");
            LayoutInflater inflater = activity.getLayoutInflater();
            @SuppressLint("InflateParams") final View layout = inflater.inflate(R.layout.display_sets, null);

            checkBox = layout.findViewById(R.id.chk_img_mode);
            // Any imageMode other than "0" checks the box. imageMode must be non-null here or the
            // catch below hides the failure.
            if (imageMode.equals("0")) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }

            spinner2 = layout.findViewById(R.id.spingtype);
            ArrayAdapter<CharSequence> adapter;
            // Only an app without a known sport name sets up the per-sport options below.
            boolean genericApp = false;


            // Each known app name picks the game-type list for its sport. Free and pro variants
            // share the same array.
            switch (database.getAppName()) {

                case "picklefree":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_pickle, R.layout.spinner_txt_1);
                    break;
                case "picklepro":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_pickle, R.layout.spinner_txt_1);
                    break;
                case "squashfree":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_squash, R.layout.spinner_txt_1);
                    break;
                case "squashpro":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_squash, R.layout.spinner_txt_1);
                    break;
                case "tennisfree":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_tennis, R.layout.spinner_txt_1);
                    break;
                case "tennispro":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_tennis, R.layout.spinner_txt_1);
                    break;
                case "tbltennisfree":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_tbltennis, R.layout.spinner_txt_1);
                    break;
                case "tbltennispro":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_tbltennis, R.layout.spinner_txt_1);
                    break;
                case "badminfree":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_badmin, R.layout.spinner_txt_1);
                    break;
                case "badminpro":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_badmin, R.layout.spinner_txt_1);
                    break;
                default:

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_match, R.layout.spinner_txt_1);
                    genericApp = true;
                    break;
            }

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner2.setAdapter(adapter);

            // Only the generic build shows per-sport rows, and it works out which controls to show
            // from the stored gameType.
            if (genericApp) {
                spinner = layout.findViewById(R.id.spinpoints);
                infoText = layout.findViewById(R.id.textView1);

                // "nothing" marks an unset game type and is treated as tennis, so the first
                // spinner entry is selected.
                if (gameType.equals("nothing")) {
                    gameType = "tennisfree";
                }

                // The selection indexes assume R.array.select_match lists tennis, squash, table
                // tennis, badminton and pickleball in positions 0 to 4. Reordering that array
                // breaks these cases.
                switch (gameType) {
                    case "tennisfree":
                    // An unknown gameType falls through to the tennis layout as well.
                    default:
                        spinner2.setSelection(0, true);

                        infoText.setVisibility(View.GONE);
                        // infoText is repointed at several labels in turn. Each setVisibility acts
                        // on whichever view it holds at that moment, so the order of these lines
                        // matters.
                        infoText = layout.findViewById(R.id.lb_tie_break_per_set);
                        infoText.setVisibility(View.VISIBLE);
                        infoText.setText(resources.getString(R.string.lb_tie_break_per_set));
                        checkBox = layout.findViewById(R.id.chk_tie_break_per_set);
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox = layout.findViewById(R.id.chk_games_break_final_set);
                        checkBox.setVisibility(View.VISIBLE);

                        // Tennis has no points-per-set choice, so the points spinner is hidden.
                        spinner.setVisibility(View.GONE);
                        infoText = layout.findViewById(R.id.lb_games_break_final_set);
                        infoText.setVisibility(View.VISIBLE);
                        break;
                    case "tbltennisfree":
                        spinner2.setSelection(2,true);
                        spinner.setVisibility(View.VISIBLE);

                        infoText.setVisibility(View.VISIBLE);

                        infoText = layout.findViewById(R.id.lb_games_break_final_set);
                        infoText.setVisibility(View.GONE);
                        infoText = layout.findViewById(R.id.lb_tie_break_per_set);
                        infoText.setVisibility(View.GONE);

                        adapter = ArrayAdapter.createFromResource(activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);

                        checkBox = layout.findViewById(R.id.chk_tie_break_per_set);
                        checkBox.setVisibility(View.GONE);
                        checkBox = layout.findViewById(R.id.chk_games_break_final_set);
                        checkBox.setVisibility(View.GONE);
                        break;
                    case "badminfree":
                        spinner2.setSelection(3,true);
                        spinner.setVisibility(View.VISIBLE);
                        infoText.setVisibility(View.VISIBLE);
                        infoText = layout.findViewById(R.id.lb_games_break_final_set);
                        infoText.setVisibility(View.GONE);
                        infoText = layout.findViewById(R.id.lb_tie_break_per_set);
                        infoText.setVisibility(View.GONE);

                        adapter = ArrayAdapter.createFromResource(activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);

                        checkBox = layout.findViewById(R.id.chk_tie_break_per_set);
                        checkBox.setVisibility(View.GONE);
                        checkBox = layout.findViewById(R.id.chk_games_break_final_set);
                        checkBox.setVisibility(View.GONE);
                        break;
                    case "squashfree":
                        spinner2.setSelection(1,true);
                        spinner.setVisibility(View.VISIBLE);

                        infoText.setVisibility(View.VISIBLE);
                        // Squash reuses the tie-break row and checkbox with a squash-specific
                        // label.
                        infoText = layout.findViewById(R.id.lb_tie_break_per_set);
                        infoText.setVisibility(View.VISIBLE);
                        infoText.setText(resources.getString(R.string.lb_squash));

                        checkBox = layout.findViewById(R.id.chk_tie_break_per_set);
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox = layout.findViewById(R.id.chk_games_break_final_set);
                        checkBox.setVisibility(View.GONE);

                        infoText = layout.findViewById(R.id.lb_games_break_final_set);
                        infoText.setVisibility(View.GONE);


                        adapter = ArrayAdapter.createFromResource(activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);
                        break;

                    case "picklepro":
                    case "picklefree":

                        spinner2.setSelection(4,true);
                        spinner.setVisibility(View.VISIBLE);

                        infoText.setVisibility(View.VISIBLE);
                        // Pickleball reuses the same row and label as squash.
                        infoText = layout.findViewById(R.id.lb_tie_break_per_set);
                        infoText.setVisibility(View.VISIBLE);
                        infoText.setText(resources.getString(R.string.lb_squash));

                        checkBox = layout.findViewById(R.id.chk_tie_break_per_set);
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox = layout.findViewById(R.id.chk_games_break_final_set);
                        checkBox.setVisibility(View.GONE);

                        infoText = layout.findViewById(R.id.lb_games_break_final_set);
                        infoText.setVisibility(View.GONE);


                        adapter = ArrayAdapter.createFromResource(activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);
                        break;
                }
            }

            // Saved settings come back as "key^value" strings. Each key below restores one
            // control. A row with no "^" makes info2[1] throw, and the outer catch then drops the
            // whole dialog.
            ArrayList<String> savedSettings = database.queryByType(13, "", "", 0);
            String[] info2;
            String xword;
            if (!savedSettings.isEmpty()) {
                for (int i = 0; i < savedSettings.size(); i++) {
                    xword = savedSettings.get(i);
                    info2 = xword.split("\\^", -1);
                    switch (info2[0]) {
                        case "matchsets":
                            final Spinner spinner1 = layout.findViewById(R.id.spindecs);
                            // Values other than 1, 3 or 5 leave the spinner on its default. The
                            // spindecs adapter is only attached further down, so this early
                            // selection may not survive that later setAdapter call.
                            switch (info2[1]) {
                                case "1":

                                    spinner1.setSelection(0);
                                    break;

                                case "3":
                                    spinner1.setSelection(1);
                                    break;

                                case "5":
                                    spinner1.setSelection(2);
                                    break;
                            }
                            break;


                        case "setpoints":
                            // Set points only apply to these game types.
                            switch (gameType) {
                                case "badminfree":
                                case "picklepro":
                                case "picklefree":
                                case "tbltennisfree":
                                case "squashfree":
                                    break;
                                default:
                                    // This continue moves on to the next saved row, skipping the
                                    // set-points restore for game types with no points spinner.
                                    continue;
                            }
                            final Spinner spinner2 = layout.findViewById(R.id.spinpoints);
                            // The indexes 0 to 4 match the order 7, 9, 11, 15, 21 expected in
                            // R.array.sq_sets_points. Unlisted values are ignored.
                            switch (info2[1]) {
                                case "7":

                                    spinner2.setSelection(0);
                                    break;

                                case "9":

                                    spinner2.setSelection(1);
                                    break;

                                case "11":

                                    spinner2.setSelection(2);
                                    break;

                                case "15":

                                    spinner2.setSelection(3);
                                    break;

                                case "21":

                                    spinner2.setSelection(4);
                                    break;
                            }
                            break;


                        case "gamesadvfinalset":

                            checkBox = layout.findViewById(R.id.chk_games_break_final_set);

                            if (info2[1].equals("0")) {
                                checkBox.setChecked(false);
                            } else {
                                checkBox.setChecked(true);
                            }
                            break;

                        case "tiebreak":
                            // The tie-break flag is restored only for tennis. Squash and
                            // pickleball use the same checkbox for a different meaning.
                            if ("tennisfree".equals(gameType)) {
                                checkBox = layout.findViewById(R.id.chk_tie_break_per_set);

                                if (info2[1].equals("0")) {
                                    checkBox.setChecked(false);
                                } else {
                                    checkBox.setChecked(true);
                                }
                            }
                            break;

                        // "squashnonpar" and "picklenonpar" both drive chk_tie_break_per_set. For
                        // pickleball, whichever of these rows comes later in the list wins.
                        case "squashnonpar":
                            switch (gameType) {
                                case "picklefree":
                                case "picklepro":
                                case "squashfree":
                                    checkBox = layout.findViewById(R.id.chk_tie_break_per_set);
                                    if (info2[1].equals("0")) {
                                        checkBox.setChecked(false);
                                    } else {
                                        checkBox.setChecked(true);
                                    }
                                    break;
                            }
                            break;
                        case "picklenonpar":
                            switch (gameType) {
                                case "picklefree":
                                case "picklepro":
                                    checkBox = layout.findViewById(R.id.chk_tie_break_per_set);
                                    if (info2[1].equals("0")) {
                                        checkBox.setChecked(false);
                                    } else {
                                        checkBox.setChecked(true);
                                    }
                                    break;
                            }
                            break;
                        case "emaildefault":
                            commentsEdit = layout.findViewById(R.id.txt_emails);
                            // A stored literal "null" in any letter case means no default email,
                            // so the field stays empty.
                            if (!info2[1].toLowerCase().equals("null")) {
                                commentsEdit.setText(info2[1]);
                            }
                            break;
                    }
                }
            }


            // The listener is attached only after the saved values are restored, and after the
            // earlier setSelection calls made with animate=true. This keeps those programmatic
            // selections from triggering the listener.
            spinner2.setOnItemSelectedListener(new SpinnerSelectionListener(this, layout, 1));
            // spinner2 is reused from here on for other spinners. It no longer refers to the
            // game-type spinner.
            spinner2 = layout.findViewById(R.id.spindbls);
            ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(activity, R.array.sets_players, R.layout.spinner_txt_1);


            adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner2.setAdapter(adapter4);
            // A gameMode of 0 selects the first player-count entry, and any other mode selects the
            // second.
            if (gameMode == 0) {
                spinner2.setSelection(0, true);
            } else {
                spinner2.setSelection(1, true);
            }

            spinner2 = layout.findViewById(R.id.spindecs);
            adapter = ArrayAdapter.createFromResource(activity, R.array.sets_array, R.layout.spinner_txt_1);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner2.setAdapter(adapter);

            builder.setView(layout).setPositiveButton("ok", new DialogActionListener(this, layout, 4))
                    .setNegativeButton("Cancel", new DialogClickListener(12));

            builder.create();
            builder.show();

        } catch (Exception e) {
        }
    }

    /**
     * Cycles the serve and tie-break pair for the current mode and writes it back into stats, then
     * resets the serve.
     */
    public final void switchTieBreakServe(boolean decrease) {

        try {

            // Modes 0, 4 and 5 use a two-state cycle. Modes 1 to 3 use four server codes split
            // into two pairs. Any other mode only resets the serve.
            switch (gameMode) {
                case 0:
                case 4:
                case 5:
                    // Two states: decreasing swaps (1,3) and (3,1), for example code 1 becomes
                    // code 3 with 1 game. Increasing leaves the current state unchanged.
                    if (decrease) {
                        // firstServerCode and gamesPerSet are Integer. If either is null, unboxing
                        // throws and the catch logs the error.
                        if (firstServerCode == 1) {
                            firstServerCode = 3;
                            gamesPerSet = 1;
                        } else {
                            firstServerCode = 1;
                            gamesPerSet = 3;
                        }
                    } else {
                        if (firstServerCode == 1) {
                            firstServerCode = 1;
                            gamesPerSet = 3;
                        } else {
                            firstServerCode = 3;
                            gamesPerSet = 1;
                        }
                    }
                    // Slots 122 and 123 hold the two-state pair. The four-state modes use slots
                    // 124 to 127.
                    stats[122] = String.valueOf(firstServerCode);
                    stats[123] = String.valueOf(gamesPerSet);
                    break;
                case 1:
                case 2:
                case 3:
                    if (decrease) {

                        // Decreasing moves to the other pair. From codes 1 or 2, stats[126]
                        // chooses between 4 with 1 game and 3 with 2 games. From codes 3 or 4,
                        // stats[124] chooses between 2 with 3 games and 1 with 4 games.
                        switch (firstServerCode) {
                            case 1:
                            case 2:
                                // stats[126] must be non-null, or equals throws and the error is
                                // logged.
                                if (stats[126].equals("3")) {

                                    firstServerCode = 4;

                                    gamesPerSet = 1;
                                } else {
                                    firstServerCode = 3;
                                    gamesPerSet = 2;
                                }
                                stats[126] = String.valueOf(firstServerCode);
                                stats[125] = String.valueOf(gamesPerSet);
                                break;
                            case 3:
                            case 4:
                                if (stats[124].equals("1")) {
                                    firstServerCode = 2;
                                    gamesPerSet = 3;
                                } else {
                                    firstServerCode = 1;
                                    gamesPerSet = 4;
                                }
                                stats[124] = String.valueOf(firstServerCode);
                                stats[127] = String.valueOf(gamesPerSet);
                                break;
                        }
                    } else {

                        // Increasing keeps the server code and flips gamesPerSet within its pair:
                        // 3 and 4 for codes 1 or 2, 1 and 2 for codes 3 or 4. Only the matching
                        // games slot in stats is updated.
                        switch (firstServerCode) {
                            case 1:
                            case 2:


                                if (gamesPerSet == 3) {

                                    gamesPerSet = 4;
                                } else {
                                    gamesPerSet = 3;
                                }

                                stats[127] = String.valueOf(gamesPerSet);

                                break;

                            case 3:
                            case 4:

                                if (gamesPerSet == 1) {

                                    gamesPerSet = 2;
                                } else {
                                    gamesPerSet = 1;
                                }

                                stats[125] = String.valueOf(gamesPerSet);

                                break;

                        }
                    }
                    break;

            }

            // Runs after every branch, including the unchanged ones, so the serve always matches
            // the values just stored.
            resetServe();
        } catch (Exception e) {

            ErrorLogger.logError(e, database, "adjust_pt_tiebr", activity);
        }
    }

    /**
     * Scoring screen for a match. Reads and writes the score straight from tagged TextViews in
     * rootView, so the view text is the match state; a non-numeric label makes the Integer.parseInt
     * calls throw.
     */

    /**
     * Puts all four serve buttons back to the "nonreturnserve" background with empty text, and
     * shows the ace and fault buttons for slots 1 to 4. serveButton ends up pointing at button 4.
     */
    public final void resetButtons() {
        serveButton = this.rootView.findViewWithTag("btn_set_serve_1");
        serveButton.setBackgroundResource(com.telmerex.www.tbltennisfree.R.drawable.nonreturnserve);
        serveButton.setText("");
        serveButton = this.rootView.findViewWithTag("btn_set_serve_2");
        serveButton.setBackgroundResource(com.telmerex.www.tbltennisfree.R.drawable.nonreturnserve);
        serveButton.setText("");
        serveButton = this.rootView.findViewWithTag("btn_set_serve_3");
        serveButton.setBackgroundResource(com.telmerex.www.tbltennisfree.R.drawable.nonreturnserve);
        serveButton.setText("");
        serveButton = this.rootView.findViewWithTag("btn_set_serve_4");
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
            this.pointIndex = size.x;
            this.enabled = false;
            // Configuration.ORIENTATION_LANDSCAPE has the value 2.
            if (this.resources.getConfiguration().orientation == 2) {
                this.enabled = true;
            }

            int labelHeight;
            int buttonWidth;
            int buttonHeight;
            switch (this.gameMode) {
                case 0:
                    // The division is integer division, done before the 10.0 is added. On a 1080
                    // px wide screen the width is 180 + 10 = 190, and the height is 76 in portrait
                    // or 38 in landscape.
                    buttonWidth = (int) (this.pointIndex / 6 + 10.0);
                    buttonHeight = (int) (buttonWidth * 0.4);
                    if (this.enabled) {
                        buttonHeight = (int) (buttonWidth * 0.2);
                    }
                    labelHeight = buttonHeight;
                    break;
                case 1:
                case 2:
                    // 1080 / 8 = 135 (integer), and 135 * 0.85 = 114. In portrait the label and
                    // button heights are both 79 (114 * 0.7). In landscape the width shrinks again
                    // to 96 and the height becomes 38.
                    buttonWidth = (int) (this.pointIndex / 8 * 0.85);
                    labelHeight = (int) (buttonWidth * 0.7);
                    if (!this.enabled) {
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

            labelView = this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.lb_pl_1);
            ViewGroup.LayoutParams labelParams = labelView.getLayoutParams();
            // All four labels share one LayoutParams object, so they always keep the same height.
            labelParams.height = labelHeight;
            labelView.setLayoutParams(labelParams);
            labelView = this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.lb_pl_2);
            labelView.setLayoutParams(labelParams);
            labelView = this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.lb_pl_3);
            labelView.setLayoutParams(labelParams);
            labelView = this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.lb_pl_4);
            labelView.setLayoutParams(labelParams);
            gridButton = this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_set_serve_1);
            // The same goes for the four serve buttons: they share one params object with the
            // width and height set once.
            ViewGroup.LayoutParams buttonParams = gridButton.getLayoutParams();
            buttonParams.width = buttonWidth;
            buttonParams.height = buttonHeight;
            gridButton.setLayoutParams(buttonParams);
            gridButton = this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_set_serve_2);
            gridButton.setLayoutParams(buttonParams);
            gridButton = this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_set_serve_3);
            gridButton.setLayoutParams(buttonParams);
            gridButton = this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_set_serve_4);
            gridButton.setLayoutParams(buttonParams);
            TableLayout team1Table = this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.tbl_points_1);

            for (int row = 0; row < team1Table.getChildCount(); ++row) {
                View rowView = team1Table.getChildAt(row);
                // If a child row has no tag, getTag() returns null and toString() throws. The
                // catch below then ends the resize without refreshing.
                if (rowView instanceof TableRow && "tbl_row_numbers".equals(rowView.getTag().toString())) {
                    // This finds the tagged row again through the table; the result is the same
                    // row that was just tested.
                    TableRow tableRow = team1Table.findViewWithTag(rowView.getTag().toString());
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

            TableLayout team2Table = this.rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.tbl_points_t2);

            for (int row = 0; row < team2Table.getChildCount(); ++row) {
                View rowView = team2Table.getChildAt(row);
                // The team 2 table uses its own row tag, "tbl_row_numberst21", not the team 1 tag.
                if (rowView instanceof TableRow && "tbl_row_numberst21".equals(rowView.getTag().toString())) {
                    TableRow tableRow = team2Table.findViewWithTag(rowView.getTag().toString());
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
            this.infoText = (TextView) this.historyList.findViewHolderForAdapterPosition(position).itemView.findViewById(com.telmerex.www.tbltennisfree.R.id.info_text);
        } else {
            this.infoText = (TextView) this.playerListTeam2.findViewHolderForAdapterPosition(position).itemView.findViewById(com.telmerex.www.tbltennisfree.R.id.info_text);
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
            labelView = this.rootView.findViewWithTag("score_team" + otherTeam);
            String otherScore = labelView.getText().toString();
            labelView = this.rootView.findViewWithTag("set_team" + otherTeam);
            labelView.getText().toString();
            labelView = this.rootView.findViewWithTag("game_team" + otherTeam);
            String otherGames = labelView.getText().toString();
            labelView = this.rootView.findViewWithTag("set_team" + team);
            String teamSets = labelView.getText().toString();
            labelView = this.rootView.findViewWithTag("game_team" + team);
            String teamGames = labelView.getText().toString();
            labelView = this.rootView.findViewWithTag("score_team" + team);
            String teamScore = labelView.getText().toString();

            if (this.alternateView) {
                // Tie-break: first to 7 with a two point lead takes the set
                if (Integer.parseInt(teamScore) - Integer.parseInt(otherScore) > 1 && Integer.parseInt(teamScore) > 6) {
                    labelView = this.rootView.findViewWithTag("set_team" + team);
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
                            setScore = "7(" + this.database.padStart(digits, teamScore) + ")^6("
                                    + this.database.padStart(digits, otherScore) + ")";
                        } else {
                            setScore = "6(" + this.database.padStart(digits, otherScore) + ")^7("
                                    + this.database.padStart(digits, teamScore) + ")";
                        }
                        this.recordPoint(setScore);
                        // The match-over flag is set before the message is shown, so a result that
                        // is being displayed always belongs to a match already marked finished.
                        this.saveMatch(true);
                        this.endGame(message, true);
                        return;
                    }
                    // A tie-break set that does not end the match only adds a game and sets
                    // setCompleted. It returns before resetPoints, and inTieBreak stays true here.
                    labelView = this.rootView.findViewWithTag("game_team" + team);
                    labelView.setText(String.valueOf(Integer.parseInt(teamGames) + 1));
                    String setScore;
                    if (team.equals("1")) {
                        setScore = "7(" + this.database.padStart(digits, teamScore) + ")^6("
                                + this.database.padStart(digits, otherScore) + ")";
                    } else {
                        setScore = "6(" + this.database.padStart(digits, otherScore) + ")^7("
                                + this.database.padStart(digits, teamScore) + ")";
                    }
                    this.recordPoint(setScore);
                    this.gameEnded = true;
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
                    labelView = this.rootView.findViewWithTag("game_team" + team);
                    labelView.setText(String.valueOf(Integer.parseInt(teamGames) + 1));
                    break;
                case 5: {
                    labelView = this.rootView.findViewWithTag("game_team" + team);
                    labelView.setText(String.valueOf(Integer.parseInt(teamGames) + 1));
                    String newGames = labelView.getText().toString();
                    // 6-4 or better ends the set. At 6-5 the set goes on, and at 6-6 the tie-break
                    // rules below decide what happens.
                    if (Integer.parseInt(otherGames) < 5) {
                        labelView = this.rootView.findViewWithTag("set_team" + team);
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
                                setScore = this.database.padStart(digits, newGames) + "^"
                                        + this.database.padStart(digits, otherGames);
                            } else {
                                setScore = this.database.padStart(digits, otherGames) + "^"
                                        + this.database.padStart(digits, newGames);
                            }
                            this.recordPoint(setScore);
                            this.saveMatch(true);
                            this.endGame(message, true);
                            return;
                        }
                        // This lookup is overwritten straight away. The set score is taken from
                        // the labels that have just been updated.
                        labelView = this.rootView.findViewWithTag("set_team" + otherTeam);
                        labelView = this.rootView.findViewWithTag("game_team" + team);
                        String teamGamesNow = labelView.getText().toString();
                        labelView = this.rootView.findViewWithTag("game_team" + otherTeam);
                        String otherGamesNow = labelView.getText().toString();
                        String setScore;
                        if (team.equals("1")) {
                            setScore = this.database.padStart(digits, teamGamesNow) + "^"
                                    + this.database.padStart(digits, otherGamesNow);
                        } else {
                            setScore = this.database.padStart(digits, otherGamesNow) + "^"
                                    + this.database.padStart(digits, teamGamesNow);
                        }
                        this.recordPoint(setScore);
                        this.gameEnded = true;
                        return;
                    }
                    // At 6-5 the code breaks to resetPoints with no set decided. At 6-6 it carries
                    // on to check for a tie-break.
                    if (Integer.parseInt(otherGames) != 6) {
                        break;
                    }
                    // 6-6: start a tie-break if the rules allow one in this set
                    if (this.isComplete && !this.bestOfSets.equals(String.valueOf(Integer.parseInt(stats[120]) + 1))) {
                        this.alternateView = true;
                        break;
                    }
                    if (this.bestOfSets.equals(String.valueOf(Integer.parseInt(stats[120]) + 1)) && this.finalSetAdvantage) {
                        this.alternateView = true;
                    }
                    break;
                }
                // At 6 games with the other side below 6, a win makes 7-5 and ends the set. With
                // the other side at 6, a tie-break may start instead of a game being added.
                case 6:
                    labelView = this.rootView.findViewWithTag("game_team" + team);
                    if (Integer.parseInt(otherGames) < 6) {
                        labelView.setText(String.valueOf(Integer.parseInt(teamGames) + 1));
                        String newGames = labelView.getText().toString();
                        labelView = this.rootView.findViewWithTag("set_team" + team);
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
                                setScore = this.database.padStart(digits, newGames) + "^"
                                        + this.database.padStart(digits, otherGames);
                            } else {
                                setScore = this.database.padStart(digits, otherGames) + "^"
                                        + this.database.padStart(digits, newGames);
                            }
                            this.recordPoint(setScore);
                            this.saveMatch(true);
                            this.endGame(message, true);
                            return;
                        }
                        labelView = this.rootView.findViewWithTag("set_team" + otherTeam);
                        labelView = this.rootView.findViewWithTag("game_team" + team);
                        String teamGamesNow = labelView.getText().toString();
                        labelView = this.rootView.findViewWithTag("game_team" + otherTeam);
                        String otherGamesNow = labelView.getText().toString();
                        String setScore;
                        if (team.equals("1")) {
                            setScore = this.database.padStart(digits, teamGamesNow) + "^"
                                    + this.database.padStart(digits, otherGamesNow);
                        } else {
                            setScore = this.database.padStart(digits, otherGamesNow) + "^"
                                    + this.database.padStart(digits, teamGamesNow);
                        }
                        this.recordPoint(setScore);
                        this.gameEnded = true;
                        return;
                    }
                    if (this.isComplete && !this.bestOfSets.equals(String.valueOf(Integer.parseInt(stats[120]) + 1))) {
                        this.alternateView = true;
                        break;
                    }
                    if (this.bestOfSets.equals(String.valueOf(Integer.parseInt(stats[120]) + 1)) && this.finalSetAdvantage) {
                        this.alternateView = true;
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
                    labelView = this.rootView.findViewWithTag("game_team" + team);
                    labelView.setText(String.valueOf(Integer.parseInt(teamGames) + 1));
                    String newGames = labelView.getText().toString();
                    if (Integer.parseInt(newGames) - Integer.parseInt(otherGames) > 1) {
                        labelView = this.rootView.findViewWithTag("set_team" + team);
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
                                setScore = this.database.padStart(digits, newGames) + "^"
                                        + this.database.padStart(digits, otherGames);
                            } else {
                                setScore = this.database.padStart(digits, otherGames) + "^"
                                        + this.database.padStart(digits, newGames);
                            }
                            this.recordPoint(setScore);
                            this.saveMatch(true);
                            this.endGame(message, true);
                            return;
                        }
                        // The result of this line is discarded, so it has no effect on the score.
                        String.valueOf(Integer.parseInt(teamSets) + 1);
                        labelView = this.rootView.findViewWithTag("set_team" + otherTeam);
                        labelView = this.rootView.findViewWithTag("game_team" + team);
                        String teamGamesNow = labelView.getText().toString();
                        labelView = this.rootView.findViewWithTag("game_team" + otherTeam);
                        String otherGamesNow = labelView.getText().toString();
                        String setScore;
                        if (team.equals("1")) {
                            setScore = this.database.padStart(digits, teamGamesNow) + "^"
                                    + this.database.padStart(digits, otherGamesNow);
                        } else {
                            setScore = this.database.padStart(digits, otherGamesNow) + "^"
                                    + this.database.padStart(digits, teamGamesNow);
                        }
                        this.recordPoint(setScore);
                        this.gameEnded = true;
                        return;
                    }
                    break;
                }
            }
            // resetPoints runs only when no set ended and no tie-break point was handled, meaning
            // after a plain game or the start of a tie-break.
            this.resetScores(false);
        } catch (Exception error) {
            // Any parse or lookup failure is logged and the point is dropped. Labels already
            // updated before the failure stay changed.
            ErrorLogger.log(error, this.database, "adjust_score", this.activity);
        }
    }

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

    public final boolean startGame(Boolean skipWarmup, int warmupCount) {

        String playerName1 = labels[0];
        String playerName2 = labels[2];
        String playerName3 = labels[4];
        String playerName4 = labels[6];
        try {

            // Reset before updateMatchTime so that the stored stats value decides the starting
            // time.
            elapsedSeconds = 0;


            resetMatch();
            ArrayList<String> configList = database.getSettings("ops_letters");
            // ops_letters is optional and imageMode keeps its old value when the list is empty;
            // gametyp has no such check, so an empty result throws and startGame returns false.
            if (configList.size() > 0) {
                imageMode = configList.get(0);
            }
            configList.clear();
            // gameType is read before the switch below and must not be null, since a switch on a
            // null String throws.
            gameType = (String) database.getSettings("gametyp").get(0);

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
                    stats[75] = labels[5];
                    stats[46] = labels[3];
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

            String matchDate = database.formatDateTime(1);
            database.setTaggedText("game_date", matchDate, rootView);
            database.setTaggedText("match_time", "", rootView);

            // The new match row is inserted only after the date is set and the player names are
            // known, and saved at 0-0 so that a match left before its first point restores.
            insertNewMatch(playerName1, playerName2, playerName3, playerName4, skipWarmup, warmupCount);
            saveMatch(false);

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
            database.updateRows("tbl_settings", modeValue, "settingname = ? ", modeWhere);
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
        if (elapsedSeconds > Integer.parseInt(stats[136])) {
            stats[136] = String.valueOf(elapsedSeconds);
        } else {
            elapsedSeconds = Integer.parseInt(stats[136]);
        }
        // counterQ is in seconds, so 125 shows as "2:05".
        scoreView.setText(String.format(Locale.US, "%d:%02d", elapsedSeconds / 60, elapsedSeconds % 60));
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
                            winningScore = database.padStart(2, scoreTeam2) + "^" + database.padStart(2, scoreTeam1);
                        } else {
                            winningScore = database.padStart(2, scoreTeam1) + "^" + database.padStart(2, scoreTeam2);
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
                        winningScore = database.padStart(2, scoreTeam2) + "^" + database.padStart(2, scoreTeam1);
                    } else {
                        winningScore = database.padStart(2, scoreTeam1) + "^" + database.padStart(2, scoreTeam2);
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
                            winningScore = database.padStart(2, scoreTeam2) + "^" + database.padStart(2, scoreTeam1);
                        } else {
                            winningScore = database.padStart(2, scoreTeam1) + "^" + database.padStart(2, scoreTeam2);
                        }
                        recordPoint(winningScore);
                        saveMatch(true);
                        endGame(results, true);
                        return;
                    }

                    String winningScore;
                    if (side2.equals("1")) {
                        winningScore = database.padStart(2, scoreTeam2) + "^" + database.padStart(2, scoreTeam1);
                    } else {
                        winningScore = database.padStart(2, scoreTeam1) + "^" + database.padStart(2, scoreTeam2);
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

    // Scoring screen: records a point for table tennis and badminton, restores saved match state,
    // and refreshes the serve and mode buttons.

    /**
     * Records one table tennis point. Every counter in stats is a decimal string that is parsed,
     * incremented and written back, so "7" becomes "8". A non-numeric entry, a null firstServer or
     * a null shotType throws. The exception is logged under "Scoring_tbltennis", and any
     * increments already made stay in place.
     */
    public final void scoreTableTennisPoint(int statIndex, String label, String tag, String shotType, int team) {
        try {
            // per-player point tallies, depending on singles (0) or doubles (1) and on the server
            if (gameMode == 0) {
                if (firstServerCode == 1) {
                    stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                    // Server 1 credits the first pair of indices when team is 1 and the second
                    // pair otherwise. For servers 3 and 4 the test is on team 2 instead.
                    if (team == 1) {
                        stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                        stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                    } else {
                        stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                        stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                    }
                } else if (firstServerCode == 3) {
                    stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                    if (team == 2) {
                        stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                        stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                    } else {
                        stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                        stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                    }
                }
            } else if (gameMode == 1) {
                if (firstServerCode == 1) {
                    stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                    if (team == 1) {
                        stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                        stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                    } else {
                        stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                        stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                    }
                } else if (firstServerCode == 2) {
                    stats[42] = String.valueOf(Integer.parseInt(stats[42]) + 1);
                    if (team == 1) {
                        stats[219] = String.valueOf(Integer.parseInt(stats[219]) + 1);
                        stats[231] = String.valueOf(Integer.parseInt(stats[231]) + 1);
                    } else {
                        stats[221] = String.valueOf(Integer.parseInt(stats[221]) + 1);
                        stats[233] = String.valueOf(Integer.parseInt(stats[233]) + 1);
                    }
                } else if (firstServerCode == 3) {
                    stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                    if (team == 2) {
                        stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                        stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                    } else {
                        stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                        stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                    }
                } else if (firstServerCode == 4) {
                    stats[102] = String.valueOf(Integer.parseInt(stats[102]) + 1);
                    if (team == 2) {
                        stats[223] = String.valueOf(Integer.parseInt(stats[223]) + 1);
                        stats[235] = String.valueOf(Integer.parseInt(stats[235]) + 1);
                    } else {
                        stats[225] = String.valueOf(Integer.parseInt(stats[225]) + 1);
                        stats[237] = String.valueOf(Integer.parseInt(stats[237]) + 1);
                    }
                }
            }
            // aces and double faults are counted against the server
            if (shotType.equals("ace") || shotType.equals("doublefault")) {
                if (firstServerCode == 1) {
                    stats[202] = String.valueOf(Integer.parseInt(stats[202]) + 1);
                } else if (firstServerCode == 2) {
                    stats[203] = String.valueOf(Integer.parseInt(stats[203]) + 1);
                } else if (firstServerCode == 3) {
                    stats[204] = String.valueOf(Integer.parseInt(stats[204]) + 1);
                } else if (firstServerCode == 4) {
                    stats[205] = String.valueOf(Integer.parseInt(stats[205]) + 1);
                }
            } else {
                stats[statIndex] = String.valueOf(Integer.parseInt(stats[statIndex]) + 1);
            }
            if (alternateView) {
                // The on-screen score is found by tag and bumped by one, so its text must already
                // be an integer. A tag with no matching view throws a NullPointerException, and
                // that is logged.
                scoreView = rootView.findViewWithTag(tag);
                scoreView.setText(String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1));
                adjustScoreFormatted(label, tag);
            } else {
                scoreView = rootView.findViewWithTag(tag);
                scoreView.setText(String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1));
                adjustScoreFormatted(label, tag);
            }
            // When a set has completed, the serve is adjusted before the match is saved, so the
            // saved state includes the new server. Buffers are cleared only when a clear is
            // pending, and stats[120] is captured after the clear. The pending flag is dropped
            // either way so it fires at most once.
            if (dirty) {
                adjustSquashServeAfterPoint();
                saveMatch(false);
                if (gameEnded) {
                    clearBuffers();
                    currentSet = stats[120];
                }
                gameEnded = false;
            }
            // Tallies are reset on every successful point, whether or not a set completed.
            resetTallies();
        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "Scoring_tbltennis", activity);
        }
    }

    /**
     * Records one badminton point. The stats updates match the table tennis path: values are
     * decimal strings incremented in place. A parse failure or null input is logged under
     * "Scoring_badmin", and earlier increments are kept.
     */
    public final void scoreBadmintonPoint(int statIndex, String label, String tag, String shotType, int team) {
        try {
            // per-player point tallies, depending on singles (0) or doubles (1) and on the server
            if (gameMode == 0) {
                if (firstServerCode == 1) {
                    stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                    if (team == 1) {
                        stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                        stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                    } else {
                        stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                        stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                    }
                } else if (firstServerCode == 3) {
                    stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                    if (team == 2) {
                        stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                        stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                    } else {
                        stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                        stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                    }
                }
            } else if (gameMode == 1) {
                if (firstServerCode == 1) {
                    stats[12] = String.valueOf(Integer.parseInt(stats[12]) + 1);
                    if (team == 1) {
                        stats[211] = String.valueOf(Integer.parseInt(stats[211]) + 1);
                        stats[239] = String.valueOf(Integer.parseInt(stats[239]) + 1);
                    } else {
                        stats[213] = String.valueOf(Integer.parseInt(stats[213]) + 1);
                        stats[241] = String.valueOf(Integer.parseInt(stats[241]) + 1);
                    }
                } else if (firstServerCode == 2) {
                    stats[42] = String.valueOf(Integer.parseInt(stats[42]) + 1);
                    if (team == 1) {
                        stats[219] = String.valueOf(Integer.parseInt(stats[219]) + 1);
                        stats[231] = String.valueOf(Integer.parseInt(stats[231]) + 1);
                    } else {
                        stats[221] = String.valueOf(Integer.parseInt(stats[221]) + 1);
                        stats[233] = String.valueOf(Integer.parseInt(stats[233]) + 1);
                    }
                } else if (firstServerCode == 3) {
                    stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                    if (team == 2) {
                        stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                        stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                    } else {
                        stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                        stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                    }
                } else if (firstServerCode == 4) {
                    stats[102] = String.valueOf(Integer.parseInt(stats[102]) + 1);
                    if (team == 2) {
                        stats[223] = String.valueOf(Integer.parseInt(stats[223]) + 1);
                        stats[235] = String.valueOf(Integer.parseInt(stats[235]) + 1);
                    } else {
                        stats[225] = String.valueOf(Integer.parseInt(stats[225]) + 1);
                        stats[237] = String.valueOf(Integer.parseInt(stats[237]) + 1);
                    }
                }
            }
            // aces and double faults are counted against the server
            if (shotType.equals("ace") || shotType.equals("doublefault")) {
                if (firstServerCode == 1) {
                    stats[202] = String.valueOf(Integer.parseInt(stats[202]) + 1);
                } else if (firstServerCode == 2) {
                    stats[203] = String.valueOf(Integer.parseInt(stats[203]) + 1);
                } else if (firstServerCode == 3) {
                    stats[204] = String.valueOf(Integer.parseInt(stats[204]) + 1);
                } else if (firstServerCode == 4) {
                    stats[205] = String.valueOf(Integer.parseInt(stats[205]) + 1);
                }
            } else {
                stats[statIndex] = String.valueOf(Integer.parseInt(stats[statIndex]) + 1);
            }
            if (alternateView) {
                scoreView = rootView.findViewWithTag(tag);
                scoreView.setText(String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1));
                // The game is checked after the displayed score is incremented, so it sees the
                // new score.
                adjustBadmintonScore2(label, tag);
            } else {
                scoreView = rootView.findViewWithTag(tag);
                scoreView.setText(String.valueOf(Integer.parseInt(scoreView.getText().toString()) + 1));
                adjustBadmintonScore2(label, tag);
            }
            if (dirty) {
                // The score text is reparsed to an integer and back. This passes a normalised
                // number, so "08" is passed as "8". Non-numeric text throws and is logged.
                adjustBadmintonServeAfterPoint(tag, String.valueOf(Integer.valueOf(scoreView.getText().toString())));
                // The save comes after the serve adjustment so the stored match reflects the
                // completed set.
                saveMatch(false);
                if (gameEnded) {
                    clearBuffers();
                    currentSet = stats[120];
                }
                gameEnded = false;
            }
            resetTallies();
        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "Scoring_badmin", activity);
        }
    }

    /**
     * Restores a saved match into stats and the score views. It runs only when buttonPressed is
     * set and columns[0] is non-empty. It returns true when it restored or cleared saved data. A
     * null buttonPressed or any failure is swallowed and yields false, and in that case
     * buttonPressed is not reset.
     */
    public final boolean restoreMatchState() {
        boolean update = false;
        try {
            if (buttonPressed) {
                if (!columns[0].equals("")) {
                    // Every saved column overwrites stats from index 0, so stats must be at least
                    // as long as columns.
                    System.arraycopy(columns, 0, stats, 0, columns.length);
                    scoreView = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.score_team1);
                    // Entries 138 to 145 of the saved columns hold the texts for the eight score
                    // views, in the order set below.
                    scoreView.setText(columns[138]);
                    scoreView = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.set_team1);
                    scoreView.setText(columns[139]);
                    scoreView = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.game_team1);
                    scoreView.setText(columns[140]);
                    scoreView = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.score_team2);
                    scoreView.setText(columns[141]);
                    scoreView = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.set_team2);
                    scoreView.setText(columns[142]);
                    scoreView = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.game_team2);
                    scoreView.setText(columns[143]);
                    scoreView = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.score_complete);
                    scoreView.setText(columns[144]);
                    scoreView = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.score_complete1);
                    scoreView.setText(columns[145]);
                    // Server and receiver are restored only when both saved values are non-zero.
                    // Otherwise the current firstServer and firstReceiver stay as they are.
                    if (currentState != 0) {
                        if (rallyCount != 0) {
                            gamesPerSet = currentState;
                            firstServerCode = rallyCount;
                            // The serve display is refreshed according to gameType. An unlisted
                            // gameType skips the refresh, but the match is still saved. A null
                            // gameType throws and is swallowed.
                            switch (gameType) {
                                case "tennispro":
                                    resetServe();
                                    break;
                                case "tennisfree":
                                    resetServe();
                                    break;
                                case "tbltennisfree":
                                    updateTableTennisServe();
                                    break;
                                case "badminfree":
                                    // A lastEvent of four characters or fewer is not passed on,
                                    // and the serve display is left unchanged.
                                    if (lastEvent.length() > 4) {
                                        updateServeDisplay(lastEvent);
                                    }
                                    break;
                                case "tbltennispro":
                                    updateTableTennisServe();
                                    break;
                                case "badminpro":
                                    if (lastEvent.length() > 4) {
                                        updateServeDisplay(lastEvent);
                                    }
                                    break;
                                case "squashfree":
                                    updateSquashServe();
                                    break;
                                case "squashpro":
                                    updateSquashServe();
                                    break;
                                case "picklefree":
                                    if (lastEvent.length() > 4) {
                                        updateReturnDisplay(lastEvent);
                                    }
                                    break;
                                case "picklepro":
                                    if (lastEvent.length() > 4) {
                                        updateReturnDisplay(lastEvent);
                                    }
                                    break;
                            }
                        }
                    }
                    saveMatch(false);
                    update = true;
                }
            }
            // Saved columns are blanked only after they have been copied. Because columns[0] is
            // then empty, a later call will not restore the same data again.
            if (buttonPressed) {
                if (!columns[0].equals("")) {
                    for (int i = 0; i < columns.length; i++) {
                        columns[i] = "";
                    }
                    update = true;
                }
            }
            // The flag is cleared so the next call does nothing until it is set again.
            buttonPressed = Boolean.FALSE;
        } catch (Exception exception) {
            // a failed restore is ignored and reported through the return value
        }
        return update;
    }

    /**
     * Sets the serve-fault and ace button faces for all four players, shows the mode button for
     * the stored basic mode, and reapplies the player-mode style. Any failure is logged under
     * "basic_mode" and the remaining steps are skipped.
     */
    public final void refreshButtons() {
        try {
            // An imageMode of "0" uses icon drawables with empty text. Any other value uses
            // coloured boxes, one per player, labelled "SF" and "Ace". A null imageMode throws and
            // is logged.
            if (imageMode.equals("0")) {
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_fault);
                // getIdentifier looks the drawable up by name and returns 0 when no drawable has
                // that name.
                actionButton.setBackgroundResource(
                        resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                actionButton.setText("");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_ace);
                actionButton.setBackgroundResource(
                        resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                actionButton.setText("");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_fault2);
                actionButton.setBackgroundResource(
                        resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                actionButton.setText("");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_ace2);
                actionButton.setBackgroundResource(
                        resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                actionButton.setText("");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_faultt);
                actionButton.setBackgroundResource(
                        resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                actionButton.setText("");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_acet);
                actionButton.setBackgroundResource(
                        resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                actionButton.setText("");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_faultt2);
                actionButton.setBackgroundResource(
                        resources.getIdentifier("servicefault", "drawable", activity.getPackageName()));
                actionButton.setText("");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_acet2);
                actionButton.setBackgroundResource(
                        resources.getIdentifier("serviceace", "drawable", activity.getPackageName()));
                actionButton.setText("");
            } else {
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_fault);
                actionButton.setBackgroundResource(
                        resources.getIdentifier("box_play1", "drawable", activity.getPackageName()));
                actionButton.setText("SF");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_ace);
                actionButton.setBackgroundResource(
                        resources.getIdentifier("box_play1", "drawable", activity.getPackageName()));
                actionButton.setText("Ace");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_fault2);
                actionButton.setBackgroundResource(
                        resources.getIdentifier("box_play2", "drawable", activity.getPackageName()));
                actionButton.setText("SF");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_ace2);
                actionButton.setBackgroundResource(
                        resources.getIdentifier("box_play2", "drawable", activity.getPackageName()));
                actionButton.setText("Ace");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_faultt);
                actionButton.setBackgroundResource(
                        resources.getIdentifier("box_play3", "drawable", activity.getPackageName()));
                actionButton.setText("SF");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_acet);
                actionButton.setBackgroundResource(
                        resources.getIdentifier("box_play3", "drawable", activity.getPackageName()));
                actionButton.setText("Ace");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_faultt2);
                actionButton.setBackgroundResource(
                        resources.getIdentifier("box_play4", "drawable", activity.getPackageName()));
                actionButton.setText("SF");
                actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_acet2);
                actionButton.setBackgroundResource(
                        resources.getIdentifier("box_play4", "drawable", activity.getPackageName()));
                actionButton.setText("Ace");
            }
            // The first stored "basicmode" setting is used, and no setting means mode 0. A
            // non-numeric value throws before the button is updated, so basicMode keeps its
            // previous value and applyStyle is not called.
            ArrayList values = database.getSettings("basicmode");
            if (values.size() > 0) {
                basicMode = Integer.parseInt((String) values.get(0));
            } else {
                basicMode = 0;
            }
            actionButton = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.btn_mode_1);
            // Only modes 0 to 2 have a drawable. Any other value leaves the button background as
            // it was.
            switch (basicMode) {
                case 0:
                    actionButton.setBackgroundResource((com.telmerex.www.tbltennisfree.R.drawable.avamode));
                    break;
                case 1:
                    actionButton.setBackgroundResource((com.telmerex.www.tbltennisfree.R.drawable.basicm));
                    break;
                case 2:
                    actionButton.setBackgroundResource((com.telmerex.www.tbltennisfree.R.drawable.mmode));
                    break;
            }
            // The style is applied last so it follows the button changes made above.
            applyStyle(gameMode);
        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "basic_mode", activity);
        }
    }

    /**
     * Writes the live score and per-player statistics to the in-play match rows, one row per
     * player, keyed by pautoid. With one player per team (gameCode 0) it writes two rows; with two
     * players per team (gameCode 1) it writes four. For squash it also inserts or updates a
     * matching tblmatches row per player. Any exception stops the save at that point and is only
     * logged, so rows written before the failure stay written.
     */
    public final void saveMatch(boolean isSquashModule) {

        String team1Score, team1Set, team1GameTotal, team2Set, team2GameTotal, team2Score, matchGameNumber;
        try {
            // scoreTextView is reassigned on every lookup and ends up holding the game_date view.
            // If any tag is missing from rootView, findViewWithTag gives null and the getText call
            // throws. Nothing has been written to the database at that point.
            team1Score = (scoreTextView = (TextView) rootView.findViewWithTag("score_team1")).getText().toString();
            team1Set = (scoreTextView = (TextView) rootView.findViewWithTag("set_team1")).getText().toString();
            team1GameTotal = (scoreTextView = (TextView) rootView.findViewWithTag("game_team1")).getText().toString();
            team2Set = (scoreTextView = (TextView) rootView.findViewWithTag("set_team2")).getText().toString();
            team2GameTotal = (scoreTextView = (TextView) rootView.findViewWithTag("game_team2")).getText().toString();
            team2Score = (scoreTextView = (TextView) rootView.findViewWithTag("score_team2")).getText().toString();
            matchGameNumber = (scoreTextView = (TextView) rootView.findViewWithTag("game_date")).getText().toString();

            // values is a shared field reused for every row, so it is emptied before the first row
            // is built.
            values.clear();
            String[] selectionArg = new String[1];
            // The table name keeps its surrounding spaces because it is passed as it stands to the
            // database helper.
            tableName = " tblinplaymatches ";
            selectionCriteria = "pautoid = ? ";
            // Builds the text snapshot of the current set from stats[159..209] and
            // stats[226..241], 67 entries in all.
            StringBuilder currentMatchStats = new StringBuilder();

            // the stats of the current set, joined with '^', go into that set's slot
            for (int i = 159; i < 210; i++) {
                currentMatchStats.append(stats[i]);
                currentMatchStats.append("^");
            }
            for (int i = 226; i < 242; i++) {
                currentMatchStats.append(stats[i]);
                currentMatchStats.append("^");
            }
            // Drops the final '^' that the loops always leave. For entries "a" and "b" the builder
            // holds "a^b^" and keeps "a^b". The loops always add at least one entry, so the length
            // is never zero here.
            currentMatchStats = new StringBuilder(currentMatchStats.substring(0, currentMatchStats.length() - 1));

            // Set numbers "0" to "4" map to slots 242 to 246, which become firstsetstats to
            // fifthsetstats. Any other value leaves every slot as it was. A null currentSet throws
            // in the String switch, and the save is then only logged.
            switch (currentSet) {
                case "0":
                    stats[242] = currentMatchStats.toString();
                    break;
                case "1":
                    stats[243] = currentMatchStats.toString();
                    break;
                case "2":
                    stats[244] = currentMatchStats.toString();
                    break;
                case "3":
                    stats[245] = currentMatchStats.toString();
                    break;
                case "4":
                    stats[246] = currentMatchStats.toString();
                    break;
            }

                // one player per team
                if (gameMode == 0) {
                    // Team one's row is selected by the id held in stats[19]. Each later row swaps
                    // in its own id from stats[78], stats[49] or stats[107].
                    selectionArg[0] = stats[19];
                    values.put("firstsetstats", stats[242]);
                    values.put("secondsetstats", stats[243]);
                    values.put("thirdsetstats", stats[244]);
                    values.put("fourthsetstats", stats[245]);
                    values.put("fifthsetstats", stats[246]);
                    values.put("acesagainst", stats[26]);
                    values.put("aces", stats[2]);
                    values.put("unfforehand", stats[8]);
                    values.put("unfbackhand", stats[9]);
                    values.put("faults", stats[20]);
                    values.put("doublefaults", stats[21]);
                    values.put("winforehand", stats[11]);
                    values.put("winbackhand", stats[10]);
                    values.put("returnwinners", stats[3]);
                    values.put("returnsofserve", stats[3]);
                    values.put("returnfails", stats[3]);
                    values.put("winfvolley", stats[4]);
                    values.put("winbvolley", stats[5]);
                    values.put("playerserving", firstServerCode);
                    values.put("playerreceiving", gamesPerSet);
                    values.put("gameset", team1Set);
                    values.put("gamesgame", team1GameTotal);
                    values.put("gamescore", team1Score);
                    values.put("matchtime", stats[136]);
                    values.put("errorforehand", stats[6]);
                    values.put("errorbackhand", stats[7]);
                    values.put("set1score", stats[128]);
                    values.put("set2score", stats[129]);
                    values.put("set3score", stats[130]);
                    values.put("set4score", stats[131]);
                    values.put("set5score", stats[132]);
                    values.put("bestofsets", bestOfSets);
                    values.put("gamessetsplayed", stats[120]);
                    values.put("acessecondserve", stats[25]);
                    values.put("returnofsecondserve", stats[22]);
                    values.put("teamplayer", stats[46]);
                    values.put("opponent2", stats[104]);
                    values.put("opponent3", stats[75]);
                    values.put("player0", stats[16]);
                    values.put("totfirstserves", stats[12]);
                    values.put("totsecondserves", stats[13]);
                    // Integer.valueOf throws NumberFormatException unless the result text is a
                    // plain integer. The exception is caught below and the remaining rows are not
                    // written.
                    values.put("result", Integer.valueOf(stats[17]));
                    values.put("completedscore", stats[18]);
                    // The three break-point values are joined with '~' into one column, for
                    // example "2~5~1".
                    values.put("breakptsset1", stats[57] + "~" + stats[58] + "~" + stats[154]);
                values.put("squashpar", lastMessage);
                values.put("squashsetpoints", gamePoints);
                // The tiebreak flag is written only outside squash, so squash rows never carry
                // this column.
                if (!isSquashModule) {
                    if (alternateView) {
                        values.put("tiebreak", Integer.valueOf(1));
                    } else {
                        values.put("tiebreak", Integer.valueOf(0));
                    }
                }
                    values.put("errorfvolley", stats[150]);
                    values.put("errorbvolley", stats[146]);
                    values.put("gamescoret2", team2Score);
                    tableName = " tblinplaymatches ";
                    // The in-play row is updated before the squash lookup. That lookup rewrites
                    // selectionCriteria, tableName and possibly selectionArg[0].
                    database.tryUpdateRows(tableName, values, selectionCriteria, selectionArg);
                if (isSquashModule) {
                    // Looks for an existing tblmatches row for this player and match number. The
                    // id and match number are written straight into the where text.
                    selectionCriteria = " where pautoid = " + selectionArg[0] + " and matchno = '" + stats[133] + "'";
                    // An empty result means the player has no tblmatches row for this match yet.
                    ArrayList<Integer> autoId = database.queryByType(17, selectionCriteria, " tblmatches ", 0);
                    if (autoId.isEmpty()) {
                        // The insert reuses every column already in values and adds the keys that
                        // identify the player, match and team.
                        values.put("dateofmatch", matchGameNumber);
                        values.put("pautoid", stats[19]);
                        // The matches and gametype columns must parse as integers, or the save
                        // stops here.
                        values.put("matches", Integer.valueOf(stats[133]));
                        values.put("gametype", Integer.valueOf(stats[134]));
                        values.put("matchno", stats[133]);
                        values.put("teamno", "1");
                        tableName = "tblmatches";
                        database.insertRow(tableName, values);
                    } else {
                        tableName = "tblmatches";
                        selectionCriteria = "autoid = ? ";
                        // selectionArg[0] now holds the tblmatches autoid instead of the player
                        // id. The next row sets it again before using it.
                        selectionArg[0] = String.valueOf(autoId.get(0));
                        database.tryUpdateRows(tableName, values, selectionCriteria, selectionArg);
                    }
                }
                // team two
                values.clear();
                // stats[78] identifies the team two player, and the statistics below come from
                // that player's block of stats.
                selectionArg[0] = stats[78];
                values.put("firstsetstats", stats[242]);
                values.put("secondsetstats", stats[243]);
                values.put("thirdsetstats", stats[244]);
                values.put("fourthsetstats", stats[245]);
                values.put("fifthsetstats", stats[246]);

                values.put("acesagainst", stats[85]);
                values.put("aces", stats[61]);
                values.put("unfforehand", stats[67]);
                values.put("unfbackhand", stats[68]);
                values.put("faults", stats[79]);
                values.put("doublefaults", stats[80]);
                values.put("winforehand", stats[70]);
                values.put("winbackhand", stats[69]);
                // returnwinners and returnfails take stats[3] for every player.
                values.put("returnwinners", stats[3]);
                values.put("returnsofserve", stats[62]);
                values.put("returnfails", stats[3]);
                values.put("winfvolley", stats[63]);
                values.put("winbvolley", stats[64]);
                values.put("playerserving", firstServerCode);
                values.put("playerreceiving", gamesPerSet);
                values.put("gameset", team2Set);
                values.put("gamesgame", team2GameTotal);
                // Team two's own score goes into gamescore. This row has no gamescoret2 or
                // tiebreak column, so the update leaves those columns unchanged.
                values.put("gamescore", team2Score);
                values.put("matchtime", stats[136]);
                values.put("errorforehand", stats[65]);
                values.put("errorbackhand", stats[66]);

                values.put("teamplayer", stats[46]);
                values.put("opponent2", stats[104]);
                values.put("opponent3", stats[75]);
                values.put("player0", stats[16]);

                values.put("set1score", stats[128]);
                values.put("set2score", stats[129]);
                values.put("set3score", stats[130]);
                values.put("set4score", stats[131]);
                values.put("set5score", stats[132]);
                values.put("bestofsets", bestOfSets);
                values.put("gamessetsplayed", stats[120]);
                values.put("acessecondserve", stats[84]);
                values.put("returnofsecondserve", stats[81]);
                values.put("totfirstserves", stats[71]);
                values.put("totsecondserves", stats[72]);
                values.put("errorfvolley", stats[152]);
                values.put("errorbvolley", stats[148]);
                values.put("result", Integer.valueOf(stats[76]));
                values.put("completedscore", stats[77]);
                values.put("breakptsset1", stats[82] + "~" + stats[83] + "~" + stats[156]);
                values.put("squashpar", lastMessage);
                values.put("squashsetpoints", gamePoints);
                // Reset because the squash branch above may have replaced the criteria with a
                // where clause or an autoid match.
                selectionCriteria = "pautoid = ? ";

                tableName = " tblinplaymatches ";
                database.tryUpdateRows(tableName, values, selectionCriteria, selectionArg);
                if (isSquashModule) {
                    // The same lookup as for team one, now with team two's id. The insert then
                    // marks teamno "2".
                    selectionCriteria = " where pautoid = " + selectionArg[0] + " and matchno = '" + stats[133] + "'";
                    ArrayList<Integer> autoId = database.queryByType(17, selectionCriteria, " tblmatches ", 0);
                    if (autoId.isEmpty()) {
                        values.put("pautoid", stats[78]);
                        values.put("dateofmatch", matchGameNumber);
                        values.put("matches", Integer.valueOf(stats[133]));
                        values.put("gametype", Integer.valueOf(stats[134]));
                        values.put("matchno", stats[133]);
                        values.put("teamno", "2");
                        tableName = "tblmatches";
                        database.insertRow(tableName, values);
                    } else {
                        tableName = "tblmatches";
                        selectionCriteria = "autoid = ? ";
                        selectionArg[0] = String.valueOf(autoId.get(0));
                        database.tryUpdateRows(tableName, values, selectionCriteria, selectionArg);
                    }
                }
                // With one player per team the save ends after two rows.
                return;
            }
        // two players per team
        if (gameMode == 1) {
                // team one, first player
                values.clear();
                // Doubles start again from team one's first player. The set snapshots and shared
                // match columns are written the same way for all four rows.
                selectionArg[0] = stats[19];
                values.put("firstsetstats", stats[242]);
                values.put("secondsetstats", stats[243]);
                values.put("thirdsetstats", stats[244]);
                values.put("fourthsetstats", stats[245]);
                values.put("fifthsetstats", stats[246]);

                values.put("acesagainst", stats[26]);
                values.put("aces", stats[2]);
                values.put("unfforehand", stats[8]);
                values.put("unfbackhand", stats[9]);
                values.put("faults", stats[20]);
                values.put("doublefaults", stats[21]);
                values.put("winforehand", stats[11]);
                values.put("winbackhand", stats[10]);
                values.put("returnwinners", stats[3]);
                values.put("returnsofserve", stats[3]);
                values.put("returnfails", stats[3]);
                values.put("winfvolley", stats[4]);
                values.put("winbvolley", stats[5]);
                values.put("playerserving", firstServerCode);
                values.put("playerreceiving", gamesPerSet);
                values.put("gameset", team1Set);
                values.put("gamesgame", team1GameTotal);
                values.put("gamescore", team1Score);
                values.put("matchtime", stats[136]);
                values.put("errorforehand", stats[6]);
                values.put("errorbackhand", stats[7]);
                values.put("acessecondserve", stats[25]);
                values.put("returnofsecondserve", stats[22]);
                values.put("totfirstserves", stats[12]);
                values.put("totsecondserves", stats[13]);
                values.put("teamplayer", stats[46]);
                values.put("opponent2", stats[104]);
                values.put("opponent3", stats[75]);
                values.put("player0", stats[16]);
                values.put("result", Integer.valueOf(stats[17]));
                values.put("completedscore", stats[18]);
                values.put("errorfvolley", stats[150]);
                values.put("errorbvolley", stats[146]);
                values.put("breakptsset1", stats[57] + "~" + stats[58] + "~" + stats[154]);
                values.put("squashpar", lastMessage);
                values.put("squashsetpoints", gamePoints);
                values.put("set1score", stats[128]);
                values.put("set2score", stats[129]);
                values.put("set3score", stats[130]);
                values.put("set4score", stats[131]);
                values.put("set5score", stats[132]);
                values.put("bestofsets", bestOfSets);
                values.put("gamessetsplayed", stats[120]);
                // As in singles, the tiebreak flag is written only on the first player's row and
                // only outside squash.
                if (!isSquashModule) {
                    if (alternateView) {
                        values.put("tiebreak", Integer.valueOf(1));
                    } else {
                        values.put("tiebreak", Integer.valueOf(0));
                    }
                }
                // team2Score is copied into gamescoret2 only on this row, so this row holds both
                // teams' scores.
                values.put("gamescoret2", team2Score);
                // Set again so this update never uses a criteria string left over from earlier in
                // the call.
                selectionCriteria = "pautoid = ? ";
                tableName = " tblinplaymatches ";
                database.tryUpdateRows(tableName, values, selectionCriteria, selectionArg);
                if (isSquashModule) {
                    selectionCriteria = " where pautoid = " + selectionArg[0] + " and matchno = '" + stats[133] + "'";
                    ArrayList<Integer> autoId = database.queryByType(17, selectionCriteria, " tblmatches ", 0);
                    if (autoId.isEmpty()) {
                        values.put("dateofmatch", matchGameNumber);
                        values.put("pautoid", stats[19]);
                        values.put("matches", Integer.valueOf(stats[133]));
                        values.put("gametype", Integer.valueOf(stats[134]));
                        values.put("matchno", stats[133]);
                        values.put("teamno", "1");
                        tableName = "tblmatches";
                        database.insertRow(tableName, values);
                    } else {
                        tableName = "tblmatches";
                        selectionCriteria = "autoid = ? ";
                        selectionArg[0] = String.valueOf(autoId.get(0));
                        database.tryUpdateRows(tableName, values, selectionCriteria, selectionArg);
                    }
                }
               // team one, second player
                values.clear();
                // stats[49] identifies team one's second player, who shares team1Set,
                // team1GameTotal and team1Score with the first player.
                selectionArg[0] = stats[49];

                values.put("firstsetstats", stats[242]);
                values.put("secondsetstats", stats[243]);
                values.put("thirdsetstats", stats[244]);
                values.put("fourthsetstats", stats[245]);
                values.put("fifthsetstats", stats[246]);

                values.put("acesagainst", stats[56]);
                values.put("aces", stats[32]);
                values.put("unfforehand", stats[38]);
                values.put("unfbackhand", stats[39]);
                values.put("faults", stats[50]);
                values.put("doublefaults", stats[51]);
                values.put("winforehand", stats[41]);
                values.put("winbackhand", stats[40]);
                values.put("returnwinners", stats[3]);
                values.put("returnsofserve", stats[33]);
                values.put("returnfails", stats[3]);
                values.put("winfvolley", stats[34]);
                values.put("winbvolley", stats[35]);
                values.put("playerserving", firstServerCode);
                values.put("playerreceiving", gamesPerSet);
                values.put("gameset", team1Set);
                values.put("gamesgame", team1GameTotal);
                values.put("gamescore", team1Score);
                values.put("matchtime", stats[136]);
                values.put("errorforehand", stats[36]);
                values.put("errorbackhand", stats[37]);
                values.put("set1score", stats[128]);
                values.put("set2score", stats[129]);
                values.put("set3score", stats[130]);
                values.put("set4score", stats[131]);
                values.put("set5score", stats[132]);
                values.put("bestofsets", bestOfSets);
                values.put("gamessetsplayed", stats[120]);
                values.put("teamplayer", stats[46]);
                values.put("opponent2", stats[104]);
                values.put("opponent3", stats[75]);
                values.put("player0", stats[16]);

                values.put("acessecondserve", stats[55]);
                values.put("returnofsecondserve", stats[52]);
                values.put("totfirstserves", stats[42]);
                values.put("totsecondserves", stats[43]);
                // Each player has their own result and completedscore entries, here stats[47] and
                // stats[48].
                values.put("result", Integer.valueOf(stats[47]));
                values.put("completedscore", stats[48]);
                values.put("errorfvolley", stats[151]);
                values.put("errorbvolley", stats[147]);
                // Break points for this player come from stats[73], stats[74] and stats[155].
                values.put("breakptsset1", stats[73] + "~" + stats[74] + "~" + stats[155]);
                values.put("squashpar", lastMessage);
                values.put("squashsetpoints", gamePoints);
                selectionCriteria = "pautoid = ? ";
                tableName = " tblinplaymatches ";
                database.tryUpdateRows(tableName, values, selectionCriteria, selectionArg);
                if (isSquashModule) {
                    selectionCriteria = " where pautoid = " + selectionArg[0] + " and matchno = '" + stats[133] + "'";
                    ArrayList<Integer> autoId = database.queryByType(17, selectionCriteria, " tblmatches ", 0);
                    if (autoId.isEmpty()) {
                        values.put("dateofmatch", matchGameNumber);
                        values.put("pautoid", stats[49]);
                        values.put("matches", Integer.valueOf(stats[133]));
                        values.put("gametype", Integer.valueOf(stats[134]));
                        values.put("matchno", stats[133]);
                        // Both team one players get teamno "1" and are told apart by pautoid.
                        values.put("teamno", "1");
                        tableName = "tblmatches";
                        database.insertRow(tableName, values);
                    } else {
                        tableName = "tblmatches";
                        selectionCriteria = "autoid = ? ";
                        selectionArg[0] = String.valueOf(autoId.get(0));
                        database.tryUpdateRows(tableName, values, selectionCriteria, selectionArg);
                    }
                }
                // team two, first player
                values.clear();
                // Team two's first player reuses the stats entries that the singles path uses for
                // team two.
                selectionArg[0] = stats[78];

                values.put("firstsetstats", stats[242]);
                values.put("secondsetstats", stats[243]);
                values.put("thirdsetstats", stats[244]);
                values.put("fourthsetstats", stats[245]);
                values.put("fifthsetstats", stats[246]);

                values.put("acesagainst", stats[85]);
                values.put("aces", stats[61]);
                values.put("unfforehand", stats[67]);
                values.put("unfbackhand", stats[68]);
                values.put("faults", stats[79]);
                values.put("doublefaults", stats[80]);
                values.put("winforehand", stats[70]);
                values.put("winbackhand", stats[69]);
                values.put("returnwinners", stats[3]);
                values.put("returnsofserve", stats[62]);
                values.put("returnfails", stats[3]);
                values.put("winfvolley", stats[63]);
                values.put("winbvolley", stats[64]);
                values.put("playerserving", firstServerCode);
                values.put("playerreceiving", gamesPerSet);
                values.put("gameset", team2Set);
                values.put("gamesgame", team2GameTotal);
                values.put("gamescore", team2Score);
                values.put("matchtime", stats[136]);
                values.put("errorforehand", stats[65]);
                values.put("errorbackhand", stats[66]);
                values.put("set1score", stats[128]);
                values.put("set2score", stats[129]);
                values.put("set3score", stats[130]);
                values.put("set4score", stats[131]);
                values.put("set5score", stats[132]);
                values.put("bestofsets", bestOfSets);
                values.put("gamessetsplayed", stats[120]);
                values.put("acessecondserve", stats[84]);
                values.put("returnofsecondserve", stats[81]);
                values.put("totfirstserves", stats[71]);
                values.put("totsecondserves", stats[72]);
                values.put("teamplayer", stats[46]);
                values.put("opponent2", stats[104]);
                values.put("opponent3", stats[75]);
                values.put("player0", stats[16]);

                values.put("errorfvolley", stats[152]);
                values.put("errorbvolley", stats[148]);
                values.put("breakptsset1", stats[82] + "~" + stats[83] + "~" + stats[156]);
                values.put("squashpar", lastMessage);
                values.put("squashsetpoints", gamePoints);
                // result must parse as an integer, or the save stops before team two's second
                // player is written.
                values.put("result", Integer.valueOf(stats[76]));
                values.put("completedscore", stats[77]);
                selectionCriteria = "pautoid = ? ";
                tableName = " tblinplaymatches ";
                database.tryUpdateRows(tableName, values, selectionCriteria, selectionArg);
                if (isSquashModule) {
                    selectionCriteria = " where pautoid = " + selectionArg[0] + " and matchno = '" + stats[133] + "'";
                    ArrayList<Integer> autoId = database.queryByType(17, selectionCriteria, " tblmatches ", 0);
                    if (autoId.isEmpty()) {
                        values.put("pautoid", stats[78]);
                        values.put("dateofmatch", matchGameNumber);
                        values.put("matches", Integer.valueOf(stats[133]));
                        values.put("gametype", Integer.valueOf(stats[134]));
                        values.put("matchno", stats[133]);
                        values.put("teamno", "2");
                        tableName = "tblmatches";
                        database.insertRow(tableName, values);
                    } else {
                        tableName = "tblmatches";
                        selectionCriteria = "autoid = ? ";
                        selectionArg[0] = String.valueOf(autoId.get(0));
                        database.tryUpdateRows(tableName, values, selectionCriteria, selectionArg);
                    }
                }
                // team two, second player
                values.clear();
                // stats[107] identifies team two's second player.
                selectionArg[0] = stats[107];

                values.put("firstsetstats", stats[242]);
                values.put("secondsetstats", stats[243]);
                values.put("thirdsetstats", stats[244]);
                values.put("fourthsetstats", stats[245]);
                values.put("fifthsetstats", stats[246]);

                values.put("acesagainst", stats[115]);
                values.put("aces", stats[91]);
                values.put("unfforehand", stats[97]);
                values.put("unfbackhand", stats[98]);
                values.put("faults", stats[109]);
                values.put("doublefaults", stats[110]);
                values.put("winforehand", stats[100]);
                values.put("winbackhand", stats[99]);
                values.put("returnwinners", stats[3]);
                values.put("returnsofserve", stats[92]);
                values.put("returnfails", stats[3]);
                values.put("winfvolley", stats[93]);
                values.put("winbvolley", stats[94]);
                values.put("playerserving", firstServerCode);
                values.put("playerreceiving", gamesPerSet);
                values.put("gameset", team2Set);
                values.put("gamesgame", team2GameTotal);
                values.put("gamescore", team2Score);
                values.put("matchtime", stats[136]);
                values.put("errorforehand", stats[95]);
                values.put("errorbackhand", stats[96]);
                values.put("set1score", stats[128]);
                values.put("set2score", stats[129]);
                values.put("set3score", stats[130]);
                values.put("set4score", stats[131]);
                values.put("set5score", stats[132]);
                values.put("bestofsets", bestOfSets);
                values.put("gamessetsplayed", stats[120]);
                values.put("acessecondserve", stats[114]);
                values.put("returnofsecondserve", stats[111]);
                values.put("totfirstserves", stats[102]);
                // totsecondserves takes stats[101] and totfirstserves takes stats[102] for this
                // player.
                values.put("totsecondserves", stats[101]);

                values.put("teamplayer", stats[46]);
                values.put("opponent2", stats[104]);
                values.put("opponent3", stats[75]);
                values.put("player0", stats[16]);

                values.put("errorfvolley", stats[153]);
                values.put("errorbvolley", stats[149]);
                // Break points for this player come from stats[86], stats[87] and stats[157].
                values.put("breakptsset1", stats[86] + "~" + stats[87] + "~" + stats[157]);
                values.put("squashpar", lastMessage);
                values.put("squashsetpoints", gamePoints);
                values.put("result", Integer.valueOf(stats[105]));
                values.put("completedscore", stats[106]);
                selectionCriteria = "pautoid = ? ";
                tableName = " tblinplaymatches ";
                database.tryUpdateRows(tableName, values, selectionCriteria, selectionArg);
                if (isSquashModule) {
                    selectionCriteria = " where pautoid = " + selectionArg[0] + " and matchno = '" + stats[133] + "'";
                    ArrayList<Integer> autoId = database.queryByType(17, selectionCriteria, " tblmatches ", 0);
                    if (autoId.isEmpty()) {
                        values.put("pautoid", stats[107]);
                        values.put("dateofmatch", matchGameNumber);
                        values.put("matches", Integer.valueOf(stats[133]));
                        values.put("gametype", Integer.valueOf(stats[134]));
                        values.put("matchno", stats[133]);
                        // Both team two players get teamno "2".
                        values.put("teamno", "2");
                        tableName = "tblmatches";
                        database.insertRow(tableName, values);
                    } else {
                        tableName = "tblmatches";
                        selectionCriteria = "autoid = ? ";
                        selectionArg[0] = String.valueOf(autoId.get(0));
                        database.tryUpdateRows(tableName, values, selectionCriteria, selectionArg);

                    }
                }
                // With two players per team the save ends after four rows. Any other gameCode
                // writes nothing beyond the set snapshot stored in stats.
                return;
            }

        } catch (Exception e) {
            // Every failure, whether a missing view, a number that will not parse or a database
            // error, ends up here. Rows already written are not rolled back.
            ErrorLogger.log(e, database, "update_db", activity);
        }
    }

    // Help dialog, and the reset of the scores and the serving positions for the chosen game type.

    // ************************************************************************************************************
    public final void showHelp(String instructions) {
        try {
            String title = "Help Notes :";
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            LayoutInflater inflater = activity.getLayoutInflater();

            View dialogLayout = inflater.inflate(R.layout.view_txt_info, null);
            TextView txtView = dialogLayout.findViewById(R.id.txt_inst_details1);
            txtView.setText(instructions);
            // The ok button only dismisses the dialog.
            builder.setView(dialogLayout).setPositiveButton("ok", new android.content.DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int id) {
                         } // end onClick
                     }
            ); // end setPositiveButton
            builder.create();
            builder.show();

        } catch (Exception ex) {
        }  // try ...catch

    } // end showHelp

    // ************************************************************************************************************
    public final void resetScores(final boolean isReset) {
        try {
            // The point scores of both teams go back to "0" for every game type. scoreView is
            // reused and ends up holding the last view it was set to.
            scoreView = rootView.findViewWithTag("score_team1");
            scoreView.setText("0");
            scoreView = rootView.findViewWithTag("score_team2");
            scoreView.setText("0");

            // A null gameType throws here. That exception and any failed view lookup land in the
            // catch, which logs them under "zero_scores".
            switch (gameType) {
                case "tennispro":
                case "tennisfree":
                    // Game counts are cleared only on a full reset. Otherwise only the point
                    // scores are cleared.
                    if (isReset) {
                        scoreView = rootView.findViewWithTag("game_team1");
                        scoreView.setText("0");
                        scoreView = rootView.findViewWithTag("game_team2");
                        scoreView.setText("0");
                    }
                    switch (gameMode) {
                        case 1:
                        case 2:
                        case 3:
                            // serving positions alternate between the two sides of each team
                            if (firstServerCode == 1 || firstServerCode == 2) {
                                // stats[126] flips between "3" and "4" on each call. For example,
                                // "3" gives code 4, gamesPerSet 1 and stats[126] "4". The next
                                // call then gives code 3, gamesPerSet 2 and stats[126] "3".
                                if (stats[126].equals("3")) {
                                    firstServerCode = 4;
                                    gamesPerSet = 1;
                                    stats[126] = "4";
                                    stats[125] = "1";

                                } else {
                                    firstServerCode = 3;
                                    gamesPerSet = 2;
                                    stats[126] = "3";
                                    stats[125] = "2";
                                }

                            } else if (firstServerCode == 3 || firstServerCode == 4) {
                                // stats[124] flips between "1" and "2" in the same way. "1" gives
                                // code 2, 3 games and stats[127] "3". "2" gives code 1, 4 games
                                // and stats[127] "4".
                                if (stats[124].equals("1")) {
                                    firstServerCode = 2;
                                    gamesPerSet = 3;
                                    stats[124] = "2";
                                    stats[127] = "3";

                                } else {
                                    firstServerCode = 1;
                                    gamesPerSet = 4;
                                    stats[124] = "1";
                                    stats[127] = "4";
                                }
                            }
                            break;

                        case 0:
                        case 4:
                        case 5:
                            // These modes swap only between codes 1 and 3. Any code other than 1
                            // becomes 1.
                            if (firstServerCode == 1) {
                                firstServerCode = 3;
                                gamesPerSet = 1;
                            } else {
                                firstServerCode = 1;
                                gamesPerSet = 3;
                            }
                            // The new pair is stored as text. For example, code 3 with 1 game is
                            // saved as "3" and "1".
                            stats[122] = String.valueOf(firstServerCode);
                            stats[123] = String.valueOf(gamesPerSet);
                            break;

                        default:
                            break;
                    } // end switch

                    // resetServe runs only after the new codes and stats are set, and only for the
                    // tennis types.
                    resetServe();
                    break;

                // These sports only get their point scores zeroed.
                case "squashpro":
                case "squashfree":
                case "picklepro":
                case "picklefree":
                    break;

                case "badminpro":
                case "badminfree":
                    break;
            } // end of case

        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "zero_scores", activity);

        }
    } // end resetScores


    /**
     * Live match-scoring screen. This class converts button taps into named
     * point events, updates the match statistics and shows the last operation.
     */

    public final void onButtonClick(View v) {
        // The tag must be set on every button passed here. A null tag throws before the try block,
        // so it is not logged.
        String v1 = v.getTag().toString();
        try {
            // Taps are ignored unless the match has changes and is not locked. A null isLocked
            // throws on unboxing and is caught below.
            if (dirty && !isLocked) {
                int debounceTime = 50;
                onButtonAnimation.setDuration(debounceTime);
                onButtonAnimation.setStartOffset(20);
                v.startAnimation(onButtonAnimation);
                if (basicMode == 2) {
                    // In player-stat mode 2, the tag's last character is replaced by league before
                    // the tag is parsed and matched. For example, "btn_ace_1" with league "4"
                    // becomes "btn_ace_4". This assumes the button number is a single trailing
                    // character.
                    v1 = v1.substring(0, v1.length() - 1) + buttonSuffix;
                }
                // keep a copy of the state before this tap
                for (int cls = 0; cls < stats.length; cls++) {
                    columns[cls] = stats[cls];
                    currentState = gamesPerSet;
                    rallyCount = firstServerCode;
                    lastEvent = lastComments;
                }
                // This flag is set before the tag is matched, so it is true even for tags that
                // match no case.
                buttonPressed = true;
                String[] setWOpp = v1.split("\\_");
                // The button's number is the text after its last underscore, so "btn_fault_3"
                // gives 3. A tag whose last segment is not numeric throws NumberFormatException
                // here, before any counter changes. The catch below then logs it, and the tap only
                // leaves behind the snapshot already copied into columns and the buttonTouch flag.
                int setNo = Integer.parseInt(setWOpp[setWOpp.length - 1]);
                String lastOp = "";
                switch (v1) {
                    case "btn_fault_1":
                    case "btn_fault_2":
                    case "btn_fault_3":
                    case "btn_fault_4": {
                        // In mode 2 the serving player is taken from the tapped button rather than
                        // from the stored setCpu. The change persists after this tap.
                        if (basicMode == 2) {
                            firstServerCode = setNo;
                        }
                        String playerName;
                        int faultFlagIndex;
                        int faultCountIndex;
                        int doubleFaultIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        // setCpu picks the player's block of counters. Each player's block starts
                        // about 29 or 30 slots after the previous one: fault flags are at 1, 31,
                        // 60 and 90, and fault counts at 20, 50, 79 and 109. A null setCpu throws
                        // on unboxing and ends in the catch below.
                        switch (firstServerCode) {
                            case 1:
                                playerName = stats[16];
                                faultFlagIndex = 1;
                                faultCountIndex = 20;
                                doubleFaultIndex = 21;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                faultFlagIndex = 31;
                                faultCountIndex = 50;
                                doubleFaultIndex = 51;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                faultFlagIndex = 60;
                                faultCountIndex = 79;
                                doubleFaultIndex = 80;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                faultFlagIndex = 90;
                                faultCountIndex = 109;
                                doubleFaultIndex = 110;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            // For an unknown player number, every index falls back to 0 and the
                            // name to "". Counting would then update stats[0] instead of failing.
                            default:
                                playerName = "";
                                faultFlagIndex = 0;
                                faultCountIndex = 0;
                                doubleFaultIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        switch (gameType) {
                            case "tennispro":
                            case "tennisfree":
                                // first fault only marks the serve; a second one is a double fault
                                if (Integer.parseInt(stats[faultFlagIndex]) == 0) {
                                    stats[faultFlagIndex] = String.valueOf(Integer.parseInt(stats[faultFlagIndex]) + 1);
                                    stats[faultCountIndex] = String.valueOf(Integer.parseInt(stats[faultCountIndex]) + 1);
                                    lastOp = "Fault : " + playerName;
                                } else {
                                    insertScoringType(faultFlagIndex, team, opponentTeam, "doublefault", teamNo);
                                    stats[doubleFaultIndex] = String.valueOf(Integer.parseInt(stats[doubleFaultIndex]) + 1);
                                    lastOp = "Double Fault: " + playerName;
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
                                // In these sports every fault costs the point at once. The flag
                                // and the count both increase, and a scoring event is always
                                // recorded, regardless of the flag's previous value.
                                stats[faultFlagIndex] = String.valueOf(Integer.parseInt(stats[faultFlagIndex]) + 1);
                                stats[faultCountIndex] = String.valueOf(Integer.parseInt(stats[faultCountIndex]) + 1);
                                lastOp = "Fault: point loss: " + playerName;
                                insertScoringType(faultFlagIndex, team, opponentTeam, "doublefault", teamNo);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case "btn_serve_1_off":
                    case "btn_serve_2_off":
                    case "btn_serve_3_off":
                    case "btn_serve_4_off":
                        switch (firstServerCode) {
                            case 1:
                                stats[0] = String.valueOf(Integer.parseInt(stats[0]) + 1);
                                break;
                            case 2:
                                stats[30] = String.valueOf(Integer.parseInt(stats[30]) + 1);
                                break;
                            case 3:
                                stats[59] = String.valueOf(Integer.parseInt(stats[59]) + 1);
                                break;
                            case 4:
                                stats[89] = String.valueOf(Integer.parseInt(stats[89]) + 1);
                                break;
                        }
                        lastOp = "Service Let";
                        break;
                    case "btn_return_1_off":
                    case "btn_return_2_off":
                    case "btn_return_3_off":
                    case "btn_return_4_off": {
                        int firstReturnIndex;
                        int secondReturnIndex;
                        switch (setNo) {
                            case 1:
                                firstReturnIndex = 3;
                                secondReturnIndex = 22;
                                break;
                            case 2:
                                firstReturnIndex = 33;
                                secondReturnIndex = 52;
                                break;
                            case 3:
                                firstReturnIndex = 62;
                                secondReturnIndex = 81;
                                break;
                            case 4:
                                firstReturnIndex = 92;
                                secondReturnIndex = 111;
                                break;
                            default:
                                firstReturnIndex = 0;
                                secondReturnIndex = 0;
                                break;
                        }
                        // A return is filed under the serving player's counters (setCpu). The
                        // first- or second-return slot is chosen by the tapped button (setNo). The
                        // server's slot 20, 50, 79 or 109 equal to "1" selects the second-return
                        // counters; any other value selects the first-return counters.
                        switch (firstServerCode) {
                            case 1:
                                if (stats[20].equals("1")) {
                                    stats[24] = String.valueOf(Integer.parseInt(stats[24]) + 1);
                                    stats[secondReturnIndex] = String.valueOf(Integer.parseInt(stats[secondReturnIndex]) + 1);
                                } else {
                                    stats[23] = String.valueOf(Integer.parseInt(stats[23]) + 1);
                                    stats[firstReturnIndex] = String.valueOf(Integer.parseInt(stats[firstReturnIndex]) + 1);
                                }
                                break;
                            case 2:
                                if (stats[50].equals("1")) {
                                    stats[54] = String.valueOf(Integer.parseInt(stats[54]) + 1);
                                    stats[secondReturnIndex] = String.valueOf(Integer.parseInt(stats[secondReturnIndex]) + 1);
                                } else {
                                    stats[53] = String.valueOf(Integer.parseInt(stats[53]) + 1);
                                    stats[firstReturnIndex] = String.valueOf(Integer.parseInt(stats[firstReturnIndex]) + 1);
                                }
                                break;
                            case 3:
                                if (stats[79].equals("1")) {
                                    stats[83] = String.valueOf(Integer.parseInt(stats[83]) + 1);
                                    stats[secondReturnIndex] = String.valueOf(Integer.parseInt(stats[secondReturnIndex]) + 1);
                                } else {
                                    stats[82] = String.valueOf(Integer.parseInt(stats[82]) + 1);
                                    stats[firstReturnIndex] = String.valueOf(Integer.parseInt(stats[firstReturnIndex]) + 1);
                                }
                                break;
                            case 4:
                                if (stats[109].equals("1")) {
                                    stats[113] = String.valueOf(Integer.parseInt(stats[113]) + 1);
                                    stats[secondReturnIndex] = String.valueOf(Integer.parseInt(stats[secondReturnIndex]) + 1);
                                } else {
                                    stats[112] = String.valueOf(Integer.parseInt(stats[112]) + 1);
                                    stats[firstReturnIndex] = String.valueOf(Integer.parseInt(stats[firstReturnIndex]) + 1);
                                }
                                break;
                        }
                        lastOp = "Return of serve";
                        break;
                    }
                    // Reset only asks for confirmation, and only when the match has changes. All
                    // other work is left to the dialog.
                    case "btn_reset_1":
                        if (dirty) {
                            showConfirmDialog("Delete current match and reset settings ?");
                        }
                        break;
                    case "btn_fu_1":
                    case "btn_fu_2":
                    case "btn_fu_3":
                    case "btn_fu_4": {
                        String playerName;
                        int statIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setNo) {
                            case 1:
                                playerName = stats[16];
                                stats[167] = String.valueOf(Integer.parseInt(stats[167]) + 1);
                                statIndex = 8;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                stats[168] = String.valueOf(Integer.parseInt(stats[168]) + 1);
                                statIndex = 38;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                stats[169] = String.valueOf(Integer.parseInt(stats[169]) + 1);
                                statIndex = 67;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                stats[170] = String.valueOf(Integer.parseInt(stats[170]) + 1);
                                statIndex = 97;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                statIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        insertScoringType(statIndex, team, opponentTeam, "fu", teamNo);
                        lastOp = "Forehand Unforced error " + playerName;
                        break;
                    }
                    case "btn_fv_1":
                    case "btn_fv_2":
                    case "btn_fv_3":
                    case "btn_fv_4": {
                        String playerName;
                        int statIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setNo) {
                            case 1:
                                playerName = stats[16];
                                stats[190] = String.valueOf(Integer.parseInt(stats[190]) + 1);
                                statIndex = 4;
                                // Winner buttons pass the other team first, while error buttons
                                // pass the player's own team first. Keep this ordering consistent
                                // when adding event types.
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                stats[191] = String.valueOf(Integer.parseInt(stats[191]) + 1);
                                statIndex = 34;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                stats[192] = String.valueOf(Integer.parseInt(stats[192]) + 1);
                                statIndex = 63;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                stats[193] = String.valueOf(Integer.parseInt(stats[193]) + 1);
                                statIndex = 93;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                statIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        insertScoringType(statIndex, team, opponentTeam, "fv", teamNo);
                        lastOp = "Forehand Volley Winner " + playerName;
                        break;
                    }
                    case "btn_fw_1":
                    case "btn_fw_2":
                    case "btn_fw_3":
                    case "btn_fw_4":
                    case "btn_point_1":
                    case "btn_point_2":
                    case "btn_point_3":
                    case "btn_point_4": {
                        String playerName;
                        int statIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setNo) {
                            case 1:
                                playerName = stats[16];
                                stats[198] = String.valueOf(Integer.parseInt(stats[198]) + 1);
                                statIndex = 11;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                stats[199] = String.valueOf(Integer.parseInt(stats[199]) + 1);
                                statIndex = 41;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                stats[200] = String.valueOf(Integer.parseInt(stats[200]) + 1);
                                statIndex = 70;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                stats[201] = String.valueOf(Integer.parseInt(stats[201]) + 1);
                                statIndex = 100;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                statIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        insertScoringType(statIndex, team, opponentTeam, "fw", teamNo);
                        // btn_point_ and btn_fw_ share counters and the "fw" event, and differ
                        // only in the text shown.
                        if (v1.startsWith("btn_point_")) {
                            lastOp = "Winner " + playerName;
                        } else {
                            lastOp = "Forehand Winner " + playerName;
                        }
                        break;
                    }
                    case "btn_ace_1":
                    case "btn_ace_2":
                    case "btn_ace_3":
                    case "btn_ace_4": {
                        if (basicMode == 2) {
                            firstServerCode = setNo;
                        }
                        String playerName;
                        int firstServeIndex;
                        int secondServeIndex;
                        int faultFlagIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (firstServerCode) {
                            case 1:
                                playerName = stats[16];
                                secondServeIndex = 25;
                                firstServeIndex = 2;
                                faultFlagIndex = 1;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                secondServeIndex = 55;
                                faultFlagIndex = 31;
                                firstServeIndex = 32;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                firstServeIndex = 61;
                                secondServeIndex = 84;
                                faultFlagIndex = 60;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                firstServeIndex = 91;
                                secondServeIndex = 114;
                                faultFlagIndex = 90;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                firstServeIndex = 0;
                                secondServeIndex = 0;
                                faultFlagIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        // Serve-split counters are updated only outside mode 2, and totOldGS picks
                        // the player block. A faultFlagIndex value of exactly "1" means the ace
                        // came on a second serve.
                        if (basicMode != 2) {
                            switch (gamesPerSet) {
                                case 1:
                                    if (stats[faultFlagIndex].equals("1")) {
                                        stats[27] = String.valueOf(Integer.parseInt(stats[27]) + 1);
                                        stats[secondServeIndex] = String.valueOf(Integer.parseInt(stats[secondServeIndex]) + 1);
                                    } else {
                                        stats[26] = String.valueOf(Integer.parseInt(stats[26]) + 1);
                                        stats[firstServeIndex] = String.valueOf(Integer.parseInt(stats[firstServeIndex]) + 1);
                                    }
                                    break;
                                case 2:
                                    if (stats[faultFlagIndex].equals("1")) {
                                        stats[57] = String.valueOf(Integer.parseInt(stats[57]) + 1);
                                        stats[secondServeIndex] = String.valueOf(Integer.parseInt(stats[secondServeIndex]) + 1);
                                    } else {
                                        stats[56] = String.valueOf(Integer.parseInt(stats[56]) + 1);
                                        stats[firstServeIndex] = String.valueOf(Integer.parseInt(stats[firstServeIndex]) + 1);
                                    }
                                    break;
                                case 3:
                                    if (stats[faultFlagIndex].equals("1")) {
                                        stats[86] = String.valueOf(Integer.parseInt(stats[86]) + 1);
                                        stats[secondServeIndex] = String.valueOf(Integer.parseInt(stats[secondServeIndex]) + 1);
                                    } else {
                                        stats[85] = String.valueOf(Integer.parseInt(stats[85]) + 1);
                                        stats[firstServeIndex] = String.valueOf(Integer.parseInt(stats[firstServeIndex]) + 1);
                                    }
                                    break;
                                case 4:
                                    if (stats[faultFlagIndex].equals("1")) {
                                        stats[116] = String.valueOf(Integer.parseInt(stats[116]) + 1);
                                        stats[secondServeIndex] = String.valueOf(Integer.parseInt(stats[secondServeIndex]) + 1);
                                    } else {
                                        stats[115] = String.valueOf(Integer.parseInt(stats[115]) + 1);
                                        stats[firstServeIndex] = String.valueOf(Integer.parseInt(stats[firstServeIndex]) + 1);
                                    }
                                    break;
                            }
                        }
                        // An ace passes firstServeIndex even when the ace was counted as a second
                        // serve above.
                        insertScoringType(firstServeIndex, team, opponentTeam, "ace", teamNo);
                        lastOp = "Service Ace " + playerName;
                        break;
                    }
                    case "btn_bve_1":
                    case "btn_bve_2":
                    case "btn_bve_3":
                    case "btn_bve_4":
                        // Pickleball reuses the bve button as a let. It shares counters 182 to 185
                        // and 150 to 153 with the fve button, and records no scoring event.
                        if (!gameType.equals("picklepro") && !gameType.equals("picklefree")) {
                            String playerName;
                            int statIndex;
                            String team;
                            String opponentTeam;
                            int teamNo;
                            switch (setNo) {
                                case 1:
                                    playerName = stats[16];
                                    stats[178] = String.valueOf(Integer.parseInt(stats[178]) + 1);
                                    statIndex = 146;
                                    team = "score_team1";
                                    opponentTeam = "score_team2";
                                    teamNo = 1;
                                    break;
                                case 2:
                                    playerName = stats[46];
                                    stats[179] = String.valueOf(Integer.parseInt(stats[179]) + 1);
                                    statIndex = 147;
                                    team = "score_team1";
                                    opponentTeam = "score_team2";
                                    teamNo = 1;
                                    break;
                                case 3:
                                    playerName = stats[75];
                                    stats[180] = String.valueOf(Integer.parseInt(stats[180]) + 1);
                                    statIndex = 148;
                                    team = "score_team2";
                                    opponentTeam = "score_team1";
                                    teamNo = 2;
                                    break;
                                case 4:
                                    playerName = stats[104];
                                    stats[181] = String.valueOf(Integer.parseInt(stats[181]) + 1);
                                    statIndex = 149;
                                    team = "score_team2";
                                    opponentTeam = "score_team1";
                                    teamNo = 2;
                                    break;
                                default:
                                    playerName = "";
                                    statIndex = 0;
                                    team = "score_team1";
                                    opponentTeam = "score_team2";
                                    teamNo = 1;
                                    break;
                            }
                            insertScoringType(statIndex, team, opponentTeam, "bve", teamNo);
                            lastOp = "Backhand Volley error " + playerName;
                        } else {
                            int statIndex;
                            switch (setNo) {
                                case 1:
                                    stats[182] = String.valueOf(Integer.parseInt(stats[182]) + 1);
                                    statIndex = 150;
                                    break;
                                case 2:
                                    stats[183] = String.valueOf(Integer.parseInt(stats[183]) + 1);
                                    statIndex = 151;
                                    break;
                                case 3:
                                    stats[184] = String.valueOf(Integer.parseInt(stats[184]) + 1);
                                    statIndex = 152;
                                    break;
                                case 4:
                                    stats[185] = String.valueOf(Integer.parseInt(stats[185]) + 1);
                                    statIndex = 153;
                                    break;
                                default:
                                    statIndex = 0;
                                    break;
                            }
                            // A let is counted only when the tapped player is the current server.
                            // Otherwise the tap changes only the 182 to 185 counter and shows no
                            // message.
                            if (setNo == firstServerCode) {
                                stats[statIndex] = String.valueOf(Integer.parseInt(stats[statIndex]) + 1);
                                lastOp = "Let serve,Serve again";
                            }
                        }
                        break;
                    case "btn_fve_1":
                    case "btn_fve_2":
                    case "btn_fve_3":
                    case "btn_fve_4": {
                        String playerName;
                        int statIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setNo) {
                            case 1:
                                playerName = stats[16];
                                stats[182] = String.valueOf(Integer.parseInt(stats[182]) + 1);
                                statIndex = 150;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                stats[183] = String.valueOf(Integer.parseInt(stats[183]) + 1);
                                statIndex = 151;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                stats[184] = String.valueOf(Integer.parseInt(stats[184]) + 1);
                                statIndex = 152;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                stats[185] = String.valueOf(Integer.parseInt(stats[185]) + 1);
                                statIndex = 153;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                statIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        switch (gameType) {
                            case "tennispro":
                            case "tennisfree":
                                insertScoringType(statIndex, team, opponentTeam, "fve", teamNo);
                                lastOp = "Forehand Volley error " + playerName;
                                break;
                            case "picklepro":
                            case "picklefree":
                            case "tbltennisfree":
                            case "tbltennispro":
                                // In these sports fve is a let, counted only for the current
                                // server. Squash instead records it as a scoring event.
                                if (setNo == firstServerCode) {
                                    stats[statIndex] = String.valueOf(Integer.parseInt(stats[statIndex]) + 1);
                                    lastOp = "Let serve,Serve again";
                                }
                                break;
                            case "squashpro":
                            case "squashfree":
                                insertScoringType(statIndex, team, opponentTeam, "fve", teamNo);
                                lastOp = "Player Fault(Let) " + playerName;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case "btn_be_1":
                    case "btn_be_2":
                    case "btn_be_3":
                    case "btn_be_4": {
                        String playerName;
                        int statIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setNo) {
                            case 1:
                                playerName = stats[16];
                                stats[171] = String.valueOf(Integer.parseInt(stats[171]) + 1);
                                statIndex = 7;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                stats[172] = String.valueOf(Integer.parseInt(stats[172]) + 1);
                                statIndex = 37;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                stats[173] = String.valueOf(Integer.parseInt(stats[173]) + 1);
                                statIndex = 66;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                stats[174] = String.valueOf(Integer.parseInt(stats[174]) + 1);
                                statIndex = 96;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                statIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        insertScoringType(statIndex, team, opponentTeam, "be", teamNo);
                        lastOp = "Backhand Forced error " + playerName;
                        break;
                    }
                    case "btn_bu_1":
                    case "btn_bu_2":
                    case "btn_bu_3":
                    case "btn_bu_4": {
                        String playerName;
                        int statIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setNo) {
                            case 1:
                                playerName = stats[16];
                                stats[159] = String.valueOf(Integer.parseInt(stats[159]) + 1);
                                statIndex = 9;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                stats[160] = String.valueOf(Integer.parseInt(stats[160]) + 1);
                                statIndex = 39;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                stats[161] = String.valueOf(Integer.parseInt(stats[161]) + 1);
                                statIndex = 68;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                stats[162] = String.valueOf(Integer.parseInt(stats[162]) + 1);
                                statIndex = 98;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                statIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        insertScoringType(statIndex, team, opponentTeam, "bu", teamNo);
                        lastOp = "Backhand Unforced error " + playerName;
                        break;
                    }
                    case "btn_bv_1":
                    case "btn_bv_2":
                    case "btn_bv_3":
                    case "btn_bv_4": {
                        String playerName;
                        int statIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setNo) {
                            case 1:
                                playerName = stats[16];
                                stats[186] = String.valueOf(Integer.parseInt(stats[186]) + 1);
                                statIndex = 5;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                stats[187] = String.valueOf(Integer.parseInt(stats[187]) + 1);
                                statIndex = 35;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                stats[188] = String.valueOf(Integer.parseInt(stats[188]) + 1);
                                statIndex = 64;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                stats[189] = String.valueOf(Integer.parseInt(stats[189]) + 1);
                                statIndex = 94;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                statIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        insertScoringType(statIndex, team, opponentTeam, "bv", teamNo);
                        lastOp = "Backhand Volley Winner " + playerName;
                        break;
                    }
                    case "btn_bw_1":
                    case "btn_bw_2":
                    case "btn_bw_3":
                    case "btn_bw_4": {
                        String playerName;
                        int statIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setNo) {
                            case 1:
                                playerName = stats[16];
                                stats[194] = String.valueOf(Integer.parseInt(stats[194]) + 1);
                                statIndex = 10;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                stats[195] = String.valueOf(Integer.parseInt(stats[195]) + 1);
                                statIndex = 40;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                stats[196] = String.valueOf(Integer.parseInt(stats[196]) + 1);
                                statIndex = 69;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                stats[197] = String.valueOf(Integer.parseInt(stats[197]) + 1);
                                statIndex = 99;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                statIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        insertScoringType(statIndex, team, opponentTeam, "bw", teamNo);
                        lastOp = "Backhand Winner " + playerName;
                        break;
                    }
                    case "btn_fe_1":
                    case "btn_fe_2":
                    case "btn_fe_3":
                    case "btn_fe_4": {
                        String playerName;
                        int statIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setNo) {
                            case 1:
                                playerName = stats[16];
                                stats[163] = String.valueOf(Integer.parseInt(stats[163]) + 1);
                                statIndex = 6;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                stats[164] = String.valueOf(Integer.parseInt(stats[164]) + 1);
                                statIndex = 36;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                stats[165] = String.valueOf(Integer.parseInt(stats[165]) + 1);
                                statIndex = 65;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                stats[166] = String.valueOf(Integer.parseInt(stats[166]) + 1);
                                statIndex = 95;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                statIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        insertScoringType(statIndex, team, opponentTeam, "fe", teamNo);
                        lastOp = "Forehand Forced error " + playerName;
                        break;
                    }
                    default:
                        break;
                }
                // The display is refreshed only when this tap produced a message. Reset, unmatched
                // tags and lets by a non-server leave the previous text visible.
                if (!lastOp.equals("") && dirty) {
                    if (lastOpView == null) {
                        // The view is looked up once and then reused for later taps.
                        lastOpView = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.last_op);
                    }
                    // Lowercasing with a fixed locale keeps the "error" and "fault" checks stable
                    // under any device language.
                    final String oo = lastOp.toLowerCase(Locale.US);
                    // Any message containing error or fault is shown in red, and everything else
                    // in green.
                    if (oo.contains("error") || oo.contains("fault")) {
                        lastOpView.setTextColor(Color.RED);
                    } else {
                        lastOpView.setTextColor(Color.GREEN);
                    }
                    // The shared builder is cleared before each use, and the shown text always
                    // starts with one space.
                    sb.setLength(0);
                    setLastOperation(sb.append(" ").append(lastOp).toString());
                }
                // Scores are re-read after every accepted tap, including taps that produced no
                // message.
                readScores();
            }
        } catch (Exception e) {
            // Every failure inside the tap is logged here and swallowed. Counters changed before
            // the failure keep their new values, and columns still holds the pre-tap copy.
            ErrorLogger.logException(e, database, "btn_option", activity);
        }
    }

    /**
     * Fragment for one in-play match. The start button's tag routes clicks to handleButtonClick and
     * the serve-picker buttons' tags route to handleServeClick. Match state lives in the fields and in
     * the string array stats, addressed by fixed indexes.
     */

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
                    } else if (!restoreMatchState())//no state restored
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
                Drawable background = ContextCompat.getDrawable(activity, R.drawable.singlems);
                v.setBackground(background);

                switch (tag) {

                    case "btn_set_serve_1":

                        scoreView = rootView.findViewById(R.id.btn_set_serve_2);
                        background = ContextCompat.getDrawable(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        scoreView = rootView.findViewById(R.id.btn_set_serve_3);
                        background = ContextCompat.getDrawable(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        scoreView = rootView.findViewById(R.id.btn_set_serve_4);
                        background = ContextCompat.getDrawable(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        buttonSuffix = "1";

                        return;


                    case "btn_set_serve_2":
                        scoreView = rootView.findViewById(R.id.btn_set_serve_1);
                        background = ContextCompat.getDrawable(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        scoreView = rootView.findViewById(R.id.btn_set_serve_3);
                        background = ContextCompat.getDrawable(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        scoreView = rootView.findViewById(R.id.btn_set_serve_4);
                        background = ContextCompat.getDrawable(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        buttonSuffix = "2";

                        return;


                    case "btn_set_serve_3":
                        scoreView = rootView.findViewById(R.id.btn_set_serve_1);
                        background = ContextCompat.getDrawable(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        scoreView = rootView.findViewById(R.id.btn_set_serve_2);
                        background = ContextCompat.getDrawable(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        scoreView = rootView.findViewById(R.id.btn_set_serve_4);
                        background = ContextCompat.getDrawable(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        buttonSuffix = "3";

                        return;

                    case "btn_set_serve_4":
                        scoreView = rootView.findViewById(R.id.btn_set_serve_1);
                        background = ContextCompat.getDrawable(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        scoreView = rootView.findViewById(R.id.btn_set_serve_2);
                        background = ContextCompat.getDrawable(activity, R.drawable.nonreturnserve);
                        scoreView.setBackground(background);

                        scoreView = rootView.findViewById(R.id.btn_set_serve_3);
                        background = ContextCompat.getDrawable(activity, R.drawable.nonreturnserve);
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
        super.onConfigurationChanged(conf);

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

    public final void exportMatchData() {
        // Every stat label is padded to this width so the values line up in a column in the
        // exported text.
        Integer padding = 38;
        try {
            String[] data;
            // Rows come back in autoid order. Row 0 is always Team 1's first player. In singles,
            // row 1 is the opponent. In doubles, row 1 is Team 1's partner and row 2 is Team 2's
            // first player.
            ArrayList<String> lines = database.queryByType(16, " order by autoid asc ", " vwtblinplayexport ", 0);
            if (!lines.isEmpty()) {
                // match details
                data = lines.get(0).split("\\|");
                // Slashes and colons in the stored date become underscores, so "12/05 10:30" is
                // printed as "12_05 10_30".
                String mdate = data[23].replace("/", "_").replace(":", "_");
                String name;
                StringBuilder sb = new StringBuilder("Match Date : " + mdate + "\r\n");
                sb.append("Match Type : " + getSportName() + "\r\n");
                sb.append("Match Duration : " + TennisDbHelper.formatMinutesSeconds(data[28]) + "\r\n");
                sb.append("Match Best of Sets : " + data[41] + "\r\n");
                String team1, team2;

                // "0" in column 5 means singles. The opponent's games then come from row 1. In
                // doubles row 1 is the partner, so Team 2's games are read from row 2 instead.
                if (data[5].equals("0")) {
                    name = "Team 1 :" + data[49] + " Vs Team 2 : " + data[48];
                    team1 = data[25];
                    team2 = lines.get(1).split("\\|")[25];
                } else {
                    // In doubles each team is shown as both players joined by "/", with Team 1 as
                    // 49/6 and Team 2 as 48/47.
                    name = "Team 1 :" + data[49] + "/" + data[6] + " Vs Team 2 : " + data[48] + "/" + data[47];
                    team1 = data[25];
                    team2 = lines.get(2).split("\\|")[25];
                }
                sb.append("Players : " + name + "\r\n");
                // Index 0 holds Team 1's set score and index 1 holds Team 2's. Both are read
                // below, so the parsed score needs at least two entries.
                ArrayList<String> finalScores = TennisDbHelper.parseGameScore(data[7]);
                String scoreProgress = "";
                // "-99" marks a match that is still in progress
                if (data[8].equals("-99")) {
                    // Only these game types write progress lines. Any other value adds no score
                    // lines, and scoreProgress stays empty.
                    switch (gameType) {
                        case "tennispro":
                        case "tennisfree":
                            sb.append(TennisDbHelper.padStartSpaced(padding, "Progress Score Sets Team1 : ") + finalScores.get(0) +
                                    " Games: " + team1 + " Points: " + data[27] + "\r\n");
                            // scoreProgress repeats each score line written to sb, so the email
                            // receives the score section on its own as well as inside the full
                            // report.
                            scoreProgress = TennisDbHelper.padStartSpaced(padding, "Progress Score Sets Team1 : ") + finalScores.get(0) +
                                    " Games: " + team1 + " Points: " + data[27] + "\r\n";
                            sb.append(TennisDbHelper.padStartSpaced(padding, "Progress Score Sets Team2 : ") + finalScores.get(1) +
                                    " Games: " + team2 + " Points: " + data[50] + "\r\n");
                            scoreProgress = scoreProgress + TennisDbHelper.padStartSpaced(padding, "Progress Score Sets Team2 : ") + finalScores.get(1) +
                                    " Games: " + team2 + " Points: " + data[50] + "\r\n";
                            break;
                        case "squashpro":
                        case "squashfree":
                        case "badminpro":
                        case "badminfree":
                        case "picklepro":
                        case "picklefree":
                        case "tbltennisfree":
                        case "tbltennispro":
                            sb.append(TennisDbHelper.padStartSpaced(padding, "Progress Score Sets Team1 : ") + finalScores.get(0) +
                                    " Points: " + data[27] + "\r\n");
                            scoreProgress = TennisDbHelper.padStartSpaced(padding, "Progress Score Sets Team1 : ") + finalScores.get(0) +
                                    " Points: " + data[27] + "\r\n";
                            sb.append(TennisDbHelper.padStartSpaced(padding, "Progress Score Sets Team2 : ") + finalScores.get(1) +
                                    " Points: " + data[50] + "\r\n");
                            scoreProgress = scoreProgress + TennisDbHelper.padStartSpaced(padding, "Progress Score Sets Team2 : ") + finalScores.get(1) +
                                    " Points: " + data[50] + "\r\n";
                            break;
                    }
                } else {
                    sb.append(TennisDbHelper.padStartSpaced(padding, "Final Score Sets Team1 : ") + finalScores.get(0) + "\r\n");
                    scoreProgress=TennisDbHelper.padStartSpaced(padding, "Final Score Sets Team1 : ") + finalScores.get(0) + "\r\n";
                    sb.append(TennisDbHelper.padStartSpaced(padding, "Final Score Sets Team2 : ") + finalScores.get(1) + "\r\n");
                    scoreProgress=scoreProgress+TennisDbHelper.padStartSpaced(padding, "Final Score Sets Team2 : ") + finalScores.get(1) + "\r\n";
                    // "1" in column 8 marks Team 1 as the winner, so its names are used. Any other
                    // finished value credits Team 2.
                    if (data[8].equals("1")) {
                        if (data[5].equals("0")) {
                            sb.append(TennisDbHelper.padStartSpaced(padding, "Winning Player : ") + data[49] + "\r\n");
                            scoreProgress=scoreProgress+TennisDbHelper.padStartSpaced(padding, "Winning Player : ") + data[49] + "\r\n";
                        } else {
                            sb.append(TennisDbHelper.padStartSpaced(padding, "Winning Team : ") + data[49] + "/" + data[6] + "\r\n");
                            scoreProgress=scoreProgress+TennisDbHelper.padStartSpaced(padding, "Winning Team : ") + data[49] + "/" + data[6] + "\r\n";
                        }
                    } else {
                        if (data[5].equals("0")) {
                            sb.append(TennisDbHelper.padStartSpaced(padding, "Winning Player : ") + data[48] + "\r\n");
                            scoreProgress=scoreProgress+TennisDbHelper.padStartSpaced(padding, "Winning Player : ") + data[48] + "\r\n";
                        } else {
                            sb.append(TennisDbHelper.padStartSpaced(padding, "Winning Team : ") + data[48] + "/" + data[47] + "\r\n");
                            scoreProgress=scoreProgress+TennisDbHelper.padStartSpaced(padding, "Winning Team : ") + data[48] + "/" + data[47] + "\r\n";
                        }
                    }
                }
                String comment = data[31];
                sb.append("Comments : " + comment + "\r\n");
                sb.append("Stats - " + "\r\n");
                // Each row adds one player's stats block, followed by a blank line.
                for (int i = 0; i < lines.size(); i++) {
                    data = lines.get(i).split("\\|");
                    if (data.length > 0) {
                        // The row index decides which name column labels the block. A fifth or
                        // later row gets its stats with no "Player" line.
                        switch (i) {
                            case 0:
                                sb.append("Player :" + data[49] + "\r\n");
                                break;
                            case 1:
                                // Row 1 is the opponent in singles but the partner in doubles,
                                // which matches the row order used for the games above.
                                if (data[5].equals("0")) {
                                    sb.append("Player :" + data[48] + "\r\n");
                                } else {
                                    sb.append("Player :" + data[6] + "\r\n");
                                }
                                break;
                            case 2:
                                sb.append("Player :" + data[48] + "\r\n");
                                break;
                            case 3:
                                sb.append("Player :" + data[47] + "\r\n");
                                break;
                        }
                        sb.append(TennisDbHelper.padStartSpaced(padding, "Aces Against :") + data[18] + "\r\n");
                        sb.append(TennisDbHelper.padStartSpaced(padding, "Aces : ") + data[9] + "\r\n");
                        // The serve and volley stats shown depend on the sport. An unrecognised
                        // gametype adds none of these lines.
                        switch (gameType) {
                            case "tennispro":
                            case "tennisfree":
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Ace 2nd Serve : ") + data[43] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Total 1st Serves : ") + data[45] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Total 2nd Serves : ") + data[46] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Faults : ") + data[12] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Double Faults : ") + data[13] + "\r\n");

                                // break points are stored as total~won~saved
                                String bpstr=data[55];
                                String[] bpsplit;
                                // Without a "~" the value is treated as no break points, and zeros
                                // are printed. A value with fewer than three parts prints no
                                // break-point lines at all.
                                if(bpstr.contains("~")){
                                    bpsplit=bpstr.split("~");
                                }else{
                                    bpsplit=new String[]{"0","0","0"};
                                }
                                if(bpsplit.length>2) {
                                    // The printed order is won, saved, then total, while the
                                    // stored order is total, won, saved.
                                    sb.append(TennisDbHelper.padStartSpaced(padding, "Break Points Won : ") + bpsplit[1] + "\r\n");
                                    sb.append(TennisDbHelper.padStartSpaced(padding, "Break Points Saved : ") + bpsplit[2] + "\r\n");
                                    sb.append(TennisDbHelper.padStartSpaced(padding, "Total Break Points : ") + bpsplit[0] + "\r\n");
                                }

                                sb.append(TennisDbHelper.padStartSpaced(padding, "Winners ForeHand Volley : ") + data[32] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Winners BackHand Volley : ") + data[33] + "\r\n");
                                break;
                            case "picklepro":
                            case "picklefree":
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Total 1st Serves : ") + data[45] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Faults : ") + data[12] + "\r\n");
                                // Column 52 holds a different stat for each sport. It is "Let
                                // Serves" in pickleball and table tennis, "Let Wins" in squash,
                                // and the forehand volley errors in tennis.
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Let Serves : ") + data[52] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Winners ForeHand Volley : ") + data[32] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Winners BackHand Volley : ") + data[33] + "\r\n");
                                break;
                            case "badminpro":
                            case "badminfree":
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Total 1st Serves : ") + data[45] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Faults : ") + data[12] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Winners ForeHand Volley : ") + data[32] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Winners BackHand Volley : ") + data[33] + "\r\n");
                                break;
                            case "squashpro":
                            case "squashfree":
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Total 1st Serves : ") + data[45] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Faults : ") + data[12] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Let Wins : ") + data[52] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Winners ForeHand Volley : ") + data[32] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Winners BackHand Volley : ") + data[33] + "\r\n");
                                break;
                            case "tbltennisfree":
                            case "tbltennispro":
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Total 1st Serves : ") + data[45] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Faults : ") + data[12] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Let serves : ") + data[52] + "\r\n");
                                break;
                        }
                        sb.append(TennisDbHelper.padStartSpaced(padding, "Winners ForeHand : ") + data[14] + "\r\n");
                        sb.append(TennisDbHelper.padStartSpaced(padding, "Winners BackHand : ") + data[15] + "\r\n");
                        sb.append(TennisDbHelper.padStartSpaced(padding, "UnForced Error ForeHand : ") + data[10] + "\r\n");
                        sb.append(TennisDbHelper.padStartSpaced(padding, "UnForced Error BackHand : ") + data[11] + "\r\n");
                        switch (gameType) {
                            case "tennispro":
                            case "tennisfree":
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Errors ForeHand volley : ") + data[52] + "\r\n");
                                // For tennis, column 53 is shown as backhand volley errors, right
                                // after the forehand volley errors from column 52.
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Errors BackHand volley  : ") + data[53] + "\r\n");
                                break;
                        }
                        sb.append(TennisDbHelper.padStartSpaced(padding, "Error ForeHand : ") + data[34] + "\r\n");
                        sb.append(TennisDbHelper.padStartSpaced(padding, "Error BackHand : ") + data[35] + "\r\n");
                    }
                    sb.append("\r\n");
                }
                // At this point data holds the last row parsed in the loop, not row 0. The four
                // name columns passed for the user lookup are therefore read from that last row.
                emailScore(sb, comment, scoreProgress, database.getUserNames(data[49], data[6], data[48], data[47]), "Match : "+name);
            }else {
                // An empty result is reported through lastOperation, and nothing is sent.
                setLastOperation("No game to Export!");
            }
        }catch (Exception e){
            // Any exception during the build ends here with this single message and no email is
            // sent. That includes a row with too few columns or a failed query.
            setLastOperation("Error Export Data!Check App access.");
        }
    }

    /**
     * Apply the display style based on game type and scoring mode.
     *
     * @param pointMode  0 or 1; selects the player grid layout and which buttons are shown
     */
    public final void applyStyle(int pointMode) {
        // Any exception stops the styling part-way and is only logged. The view is then left
        // partly styled. This includes a missing view, a failed cast, or a null gameType or
        // imageMode (a switch or equals on a null String throws).
        try {
            // scoreTable boxView Style
            if (basicMode == 1) {
                scoreTable = rootView.findViewById(R.id.tbl_players12);
                scoreTable.setVisibility(View.GONE);

                scoreTable = rootView.findViewById(R.id.tbl_players34);
                scoreTable.setVisibility(View.GONE);

                scoreTable = rootView.findViewById(R.id.tbl_points_1_basic);
                scoreTable.setVisibility(View.VISIBLE);

                scoreTable = rootView.findViewById(R.id.tbl_points_2_basic);
                scoreTable.setVisibility(View.VISIBLE);

                scoreTable = rootView.findViewById(R.id.tbl_points_1);
                scoreTable.setVisibility(View.GONE);

                scoreTable = rootView.findViewById(R.id.tbl_points_t2);
                scoreTable.setVisibility(View.GONE);

                switch (gameType) {
                    case "badminfree":
                    case "badminpro":
                    case "picklefree":
                    case "picklepro":
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "squashpro":
                    case "squashfree":

                        TennisDbHelper.setTaggedVisibilityByType("game_team1", rootView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("game_team2", rootView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_team1", rootView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_team2", rootView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_sets", rootView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("game_games", rootView, false, "textv");

                        break;

                    default:
                        TennisDbHelper.setTaggedVisibilityByType("game_team1", rootView, true, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("game_team2", rootView, true, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_team1", rootView, true, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_team2", rootView, true, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_sets", rootView, true, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("game_games", rootView, true, "textv");


                }

            } else if (basicMode == 0 || basicMode == 2) {  //scoreTable MultiCouT Style
                scoreTable = rootView.findViewById(R.id.tbl_points_1_basic);
                scoreTable.setVisibility(View.GONE);
                scoreTable = rootView.findViewById(R.id.tbl_points_2_basic);
                scoreTable.setVisibility(View.GONE);


                // Mode 0 shows the first player and point tables. Mode 2 hides them and keeps only
                // the second-team tables.
                if (basicMode == 0) {
                    scoreTable = rootView.findViewById(R.id.tbl_players12);
                    scoreTable.setVisibility(View.VISIBLE);

                    scoreTable = rootView.findViewById(R.id.tbl_points_1);
                    scoreTable.setVisibility(View.VISIBLE);

                } else {
                    scoreTable = rootView.findViewById(R.id.tbl_players12);
                    scoreTable.setVisibility(View.GONE);

                    scoreTable = rootView.findViewById(R.id.tbl_points_1);
                    scoreTable.setVisibility(View.GONE);

                }

                scoreTable = rootView.findViewById(R.id.tbl_players34);
                scoreTable.setVisibility(View.VISIBLE);

                scoreTable = rootView.findViewById(R.id.tbl_points_t2);
                scoreTable.setVisibility(View.VISIBLE);

                serve = rootView.findViewById(R.id.btn_fve_3);
                serve.setVisibility(View.VISIBLE);


                // Button state is reset before the per-sport styling below, so that styling is
                // applied on top of a known baseline.
                resetButtons();

                // A non-null callback means adapters from an earlier call are still attached. Both
                // lists are detached and both adapters cleared before new ones are built.
                // historyAdapter is assumed to be non-null whenever callback is.
                if(callback != null){

                    historyList.removeAllViewsInLayout();
                    historyList.setAdapter(null);
                    callback.clear();


                    playerListTeam2.removeAllViewsInLayout();
                    playerListTeam2.setAdapter(null);
                    historyAdapter.clear();



                }


                switch (gameType) {
                    case "squashfree":
                    case "squashpro":
                        serve = rootView.findViewById(R.id.btn_fve_1);
                        serve.setBackgroundResource(R.drawable.sqinterfere);
                        serve.setText("");

                        serve = rootView.findViewById(R.id.btn_fve_2);
                        serve.setBackgroundResource(R.drawable.sqinterfere);
                        serve.setText("");

                        serve = rootView.findViewById(R.id.btn_fve_3);
                        serve.setBackgroundResource(R.drawable.sqinterfere);
                        serve.setText("");


                        serve = rootView.findViewById(R.id.btn_fve_4);
                        serve.setBackgroundResource(R.drawable.sqinterfere);
                        serve.setText("");


                        break;

                    case "tennisfree":
                    case "tennispro":
                        if (imageMode.equals("0")) {
                            serve = rootView.findViewById(R.id.btn_fve_1);
                            serve.setBackgroundResource(R.drawable.player1_fve);
                            serve.setText("");

                            serve = rootView.findViewById(R.id.btn_fve_2);
                            serve.setBackgroundResource(R.drawable.player2_fve);
                            serve.setText("");

                            serve = rootView.findViewById(R.id.btn_fve_3);
                            serve.setBackgroundResource(R.drawable.player3_fve);
                            serve.setText("");

                            serve = rootView.findViewById(R.id.btn_fve_4);
                            serve.setBackgroundResource(R.drawable.player4_fve);
                            serve.setText("");

                            serve = rootView.findViewById(R.id.btn_bve_1);
                            serve.setBackgroundResource(R.drawable.player1_bve);
                            serve.setText("");

                            serve = rootView.findViewById(R.id.btn_bve_2);
                            serve.setBackgroundResource(R.drawable.player2_bve);
                            serve.setText("");

                            serve = rootView.findViewById(R.id.btn_bve_3);
                            serve.setBackgroundResource(R.drawable.player3_bve);
                            serve.setText("");

                            serve = rootView.findViewById(R.id.btn_bve_4);
                            serve.setBackgroundResource(R.drawable.player4_bve);
                            serve.setText("");
                        } else {
                            serve = rootView.findViewById(R.id.btn_fve_1);
                            serve.setBackgroundResource(R.drawable.box_play1);
                            serve.setText("FVE");

                            serve = rootView.findViewById(R.id.btn_fve_2);
                            serve.setBackgroundResource(R.drawable.box_play2);
                            serve.setText("FVE");

                            serve = rootView.findViewById(R.id.btn_fve_3);
                            serve.setBackgroundResource(R.drawable.box_play3);
                            serve.setText("FVE");

                            serve = rootView.findViewById(R.id.btn_fve_4);
                            serve.setBackgroundResource(R.drawable.box_play4);
                            serve.setText("FVE");

                            serve = rootView.findViewById(R.id.btn_bve_1);
                            serve.setBackgroundResource(R.drawable.box_play1);
                            serve.setText("BVE");

                            serve = rootView.findViewById(R.id.btn_bve_2);
                            serve.setBackgroundResource(R.drawable.box_play2);
                            serve.setText("BVE");

                            serve = rootView.findViewById(R.id.btn_bve_3);
                            serve.setBackgroundResource(R.drawable.box_play3);
                            serve.setText("BVE");

                            serve = rootView.findViewById(R.id.btn_bve_4);
                            serve.setBackgroundResource(R.drawable.box_play4);
                            serve.setText("BVE");
                        }

                        break;

                    case "tbltennisfree":
                    case "tbltennispro":
                        // In basicMode 2 the R/L labels are left as they are. Hiding buttons for
                        // that mode happens in the pointMode branch.
                        if (basicMode !=2) {
                            serve = rootView.findViewById(R.id.btn_fve_1);
                            serve.setBackgroundResource(R.drawable.box_play1);
                            serve.setText("R");

                            serve = rootView.findViewById(R.id.btn_fve_2);
                            serve.setBackgroundResource(R.drawable.box_play2);
                            serve.setText("L");

                            serve = rootView.findViewById(R.id.btn_fve_3);
                            serve.setBackgroundResource(R.drawable.box_play3);
                            serve.setText("L");

                            serve = rootView.findViewById(R.id.btn_fve_4);
                            serve.setBackgroundResource(R.drawable.box_play4);
                            serve.setText("R");
                        }
                        break;
                    case "badminfree":
                    case "badminpro":
                        if (basicMode !=2) {
                            serve = rootView.findViewById(R.id.btn_fve_1);
                            serve.setBackgroundResource(R.drawable.box_play1);
                            serve.setText("R");

                            serve = rootView.findViewById(R.id.btn_fve_2);
                            serve.setBackgroundResource(R.drawable.box_play2);
                            serve.setText("L");

                            serve = rootView.findViewById(R.id.btn_fve_3);
                            serve.setBackgroundResource(R.drawable.box_play3);

                            // The third button's label depends on gameMode: 0 gives "R" and any
                            // other value gives "L".
                            if (gameMode == 0) {

                                serve.setText("R");
                            } else {
                                serve.setText("L");
                            }

                            serve = rootView.findViewById(R.id.btn_fve_4);
                            serve.setBackgroundResource(R.drawable.box_play4);
                            serve.setText("R");
                        }
                        break;

                    case "picklefree":
                    case "picklepro":

                        if (basicMode !=2) {
                            serve = rootView.findViewById(R.id.btn_fve_1);
                            serve.setBackgroundResource(R.drawable.box_play1);
                            serve.setText("R");

                            serve = rootView.findViewById(R.id.btn_fve_2);
                            serve.setBackgroundResource(R.drawable.box_play2);
                            serve.setText("L");

                            serve = rootView.findViewById(R.id.btn_fve_3);
                            serve.setBackgroundResource(R.drawable.box_play3);
                            if (gameMode == 0) {
                                serve.setText("R");
                            } else {
                                serve.setText("L");
                            }

                            serve = rootView.findViewById(R.id.btn_fve_4);
                            serve.setBackgroundResource(R.drawable.box_play4);
                            serve.setText("R");

                            // imageMode "0" uses images with empty text. Any other value uses
                            // coloured boxes with text labels.
                            if (imageMode.equals("0")) {
                                serve = rootView.findViewById(R.id.btn_bve_1);
                                serve.setBackgroundResource(R.drawable.servicelet);
                                serve.setText("");

                                serve = rootView.findViewById(R.id.btn_bve_2);
                                serve.setBackgroundResource(R.drawable.servicelet);
                                serve.setText("");

                                serve = rootView.findViewById(R.id.btn_bve_4);
                                serve.setBackgroundResource(R.drawable.servicelet);
                                serve.setText("");

                            } else {
                                serve = rootView.findViewById(R.id.btn_bve_1);
                                serve.setBackgroundResource(R.drawable.box_play1);
                                serve.setText("LET");

                                serve = rootView.findViewById(R.id.btn_bve_2);
                                serve.setBackgroundResource(R.drawable.box_play2);
                                serve.setText("LET");


                                serve = rootView.findViewById(R.id.btn_bve_4);
                                serve.setBackgroundResource(R.drawable.box_play4);
                                serve.setText("LET");

                            }

                        } else {

                            // In basicMode 2 pickle hides the fourth-player buttons and the
                            // second-team fault and ace buttons here. This happens before the
                            // pointMode switch, which can make some of them visible again.
                            serve = rootView.findViewById(R.id.btn_fve_3);
                            serve.setVisibility(View.GONE);

                            serve = rootView.findViewById(R.id.btn_fve_4);
                            serve.setVisibility(View.GONE);

                            serve = rootView.findViewById(R.id.btn_bve_4);
                            serve.setVisibility(View.GONE);


                            serve = rootView.findViewById(R.id.btn_faultt2);
                            serve.setVisibility(View.GONE);

                            serve = rootView.findViewById(R.id.btn_acet2);
                            serve.setVisibility(View.GONE);

                        }
                        // Runs for both pickle branches, so the third back button is styled even
                        // in basicMode 2.
                        if (imageMode.equals("0")) {
                            serve = rootView.findViewById(R.id.btn_bve_3);
                            serve.setBackgroundResource(R.drawable.servicelet);
                            serve.setText("");
                        } else{
                            serve = rootView.findViewById(R.id.btn_bve_3);
                            serve.setBackgroundResource(R.drawable.box_play3);
                            serve.setText("LET");

                        }
                        break;

                    default:
                        break;
                }

                //////////////////ALL FVE/BVE Buttons are Visible

                TennisDbHelper.setTaggedVisibility("btn_fv_1",rootView, true);
                TennisDbHelper.setTaggedVisibility("btn_bv_1",rootView, true);

                TennisDbHelper.setTaggedVisibility("btn_fv_2",rootView, true);
                TennisDbHelper.setTaggedVisibility("btn_bv_2",rootView, true);

                TennisDbHelper.setTaggedVisibility("btn_fv_3",rootView, true);
                TennisDbHelper.setTaggedVisibility("btn_bv_3",rootView, true);

                TennisDbHelper.setTaggedVisibility("btn_fv_4",rootView, true);
                TennisDbHelper.setTaggedVisibility("btn_bv_4",rootView, true);

                ///////////////////////////////////////////////////////////
                switch (pointMode) {
                    case 0:

                        // With pointMode 0 the grid has 8 empty slots in 4 columns, which is 2
                        // rows per team. Both adapters share this one array.
                        String[] namesTeam2 = new String[8];

                        TennisDbHelper.setTaggedVisibility("btn_fault_2",rootView, false);
                        TennisDbHelper.setTaggedVisibility("btn_ace_2",rootView, false);
                        TennisDbHelper.setTaggedVisibility("btn_fve_2",rootView, false);
                        TennisDbHelper.setTaggedVisibility("btn_bve_2",rootView, false);

                        TennisDbHelper.setTaggedVisibility("btn_fault_4",rootView, false);
                        TennisDbHelper.setTaggedVisibility("btn_ace_4",rootView, false);
                        TennisDbHelper.setTaggedVisibility("btn_fve_4",rootView, false);
                        TennisDbHelper.setTaggedVisibility("btn_bve_4",rootView, false);

                        switch (gameType) {
                            case "tbltennisfree":
                            case "tbltennispro":

                                // Table tennis, badminton and squash hide every back button. Only
                                // tennis and pickle keep some.
                                TennisDbHelper.setTaggedVisibility("btn_bve_1",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_3",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_2",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_4",rootView, false);
                                TennisDbHelper.setTaggedVisibilityByType("game_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_sets",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_games",rootView, false,"textv");

                                break;
                            case "picklepro":
                            case "picklefree":

                                TennisDbHelper.setTaggedVisibility("btn_bve_1",rootView, true);
                                TennisDbHelper.setTaggedVisibility("btn_bve_3",rootView, true);
                                TennisDbHelper.setTaggedVisibility("btn_bve_2",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_4",rootView, false);
                                TennisDbHelper.setTaggedVisibilityByType("game_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_sets",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_games",rootView, false,"textv");

                                break;

                            case "tennisfree":
                            case "tennispro":

                                // Tennis uses the typed lookup with "btn" for the back buttons,
                                // while the other sports use the untyped lookup.
                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_2", rootView, false, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_4", rootView, false, "btn");

                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_1", rootView, true, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_3", rootView, true, "btn");

                                TennisDbHelper.setTaggedVisibilityByType("game_team1", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_team2", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team1", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team2", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_sets", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_games", rootView, true, "textv");
                                break;

                            case "badminfree":
                            case "badminpro":
                            case "squashpro":
                            case "squashfree":

                                TennisDbHelper.setTaggedVisibility("btn_bve_1",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_3",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_2",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_4",rootView, false);
                                TennisDbHelper.setTaggedVisibilityByType("game_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_sets",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_games",rootView, false,"textv");
                                break;

                        }
                        historyList.setLayoutManager(new GridLayoutManager(activity, 4));
                        // The last argument tells the two adapters apart: 0 for the list in
                        // historyList, 1 for the list in playerListTeam2.
                        callback = new PlayerAdapter(activity, namesTeam2, gameType, String.valueOf(pointMode), pointIndex, enabled, imageMode, 0);
                        callback.listener = this;
                        historyList.setAdapter(callback);

                        playerListTeam2.setLayoutManager(new GridLayoutManager(activity, 4));
                        historyAdapter = new PlayerAdapter(activity, namesTeam2, gameType, String.valueOf(pointMode), pointIndex, enabled, imageMode, 1);
                        historyAdapter.setListener(this);
                        playerListTeam2.setAdapter(historyAdapter);

                        TennisDbHelper.setTaggedVisibilityByType("btn_set_serve_2",rootView, false,  "btn");
                        TennisDbHelper.setTaggedVisibilityByType("btn_set_serve_4",rootView, false,  "btn");


                        TennisDbHelper.setTaggedVisibilityByType("btn_set_serve_2",rootView, false,  "btn");
                        TennisDbHelper.setTaggedVisibilityByType("btn_set_serve_4",rootView, false,  "btn");

                        // In basicMode 2 only serve buttons 1 and 3 are restyled. The break then
                        // ends the pointMode 0 case, so the per-sport serve update below is
                        // skipped.
                        if (basicMode == 2) {

                            serve = (Button) rootView.findViewWithTag("btn_set_serve_1");
                            serve.setBackgroundResource(R.drawable.singlems);
                            buttonSuffix = "1";
                            serve = (Button) rootView.findViewWithTag("btn_set_serve_3");
                            serve.setBackgroundResource(R.drawable.nonreturnserve);

                            TennisDbHelper.setTaggedVisibility("btn_ace_3",rootView, true);
                            TennisDbHelper.setTaggedVisibility("btn_fault_3",rootView, true);

                            // This break leaves the pointMode switch, not just the if block.
                            break;
                        }

                        // The serve display is updated only after both adapters are attached, so
                        // the update works on the new lists.
                        switch (gameType) {
                            case "tennisfree":
                            case "tennispro":
                                resetServe();
                                break;
                            case "squashfree":
                            case "squashpro":
                                updateSquashServe();
                                break;

                            case "tbltennisfree":
                            case "tbltennispro":
                                updateTableTennisServe();

                                break;
                            case "picklefree":
                            case "picklepro":
                                updateReturnDisplay("rights");
                                break;
                            case "badminfree":
                            case "badminpro":
                                updateServeDisplay("rights");
                                break;
                        }
                        break;



                    // With pointMode 1 the array holds 16 slots. Outside basicMode 2 they are
                    // shown in 8 columns, which is still 2 rows per team.
                    case 1:
                        namesTeam2 = new String[16];

                        TennisDbHelper.setTaggedVisibility("btn_fault_2",rootView, true);
                        TennisDbHelper.setTaggedVisibility("btn_ace_2",rootView, true);
                        TennisDbHelper.setTaggedVisibility("btn_fve_2",rootView, true);
                        TennisDbHelper.setTaggedVisibility("btn_bve_2",rootView, true);

                        TennisDbHelper.setTaggedVisibility("btn_fault_4",rootView, true);
                        TennisDbHelper.setTaggedVisibility("btn_ace_4",rootView, true);
                        TennisDbHelper.setTaggedVisibility("btn_fve_4",rootView, true);
                        TennisDbHelper.setTaggedVisibility("btn_bve_4",rootView, true);

                        // pointMode 1 shows the second and fourth serve buttons, which pointMode 0
                        // hides.
                        TennisDbHelper.setTaggedVisibilityByType("btn_set_serve_2",rootView, true, "btn");
                        TennisDbHelper.setTaggedVisibilityByType("btn_set_serve_4",rootView, true,  "btn");

                        switch (gameType) {
                            case "tbltennisfree":
                            case "tbltennispro":

                                TennisDbHelper.setTaggedVisibility("btn_bve_1",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_3",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_2",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_4",rootView, false);
                                TennisDbHelper.setTaggedVisibilityByType("game_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_sets",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_games",rootView, false,"textv");

                                break;

                            case "picklepro":
                            case "picklefree":

                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_2", rootView, true, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_4", rootView, true, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_1", rootView, true, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_3", rootView, true, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("game_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_sets",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_games",rootView, false,"textv");

                                break;

                            case "tennisfree":
                            case "tennispro":

                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_2", rootView, true, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_4", rootView, true, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_1", rootView, true, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_3", rootView, true, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("game_team1", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_team2", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team1", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team2", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_sets", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_games", rootView, true, "textv");

                                break;

                            case "badminfree":
                            case "badminpro":
                            case "squashpro":
                            case "squashfree":

                                TennisDbHelper.setTaggedVisibility("btn_bve_1",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_3",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_2",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_4",rootView, false);
                                TennisDbHelper.setTaggedVisibilityByType("game_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_sets",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_games",rootView, false,"textv");

                                break;

                        }

                        // In basicMode 2, historyList gets no new adapter here. If an earlier
                        // adapter existed it was detached above, so the list stays empty.
                        if (basicMode != 2) {
                            historyList.setLayoutManager(new GridLayoutManager(activity, 8));
                            callback = new PlayerAdapter(activity, namesTeam2, gameType, String.valueOf(pointMode), pointIndex, enabled, imageMode, 0);
                            callback.listener = this;
                            historyList.setAdapter(callback);

                            playerListTeam2.setLayoutManager(new GridLayoutManager(activity, 8));
                            historyAdapter = new PlayerAdapter(activity, namesTeam2, gameType, String.valueOf(pointMode), pointIndex, enabled, imageMode, 1);
                            historyAdapter.setListener(this);
                            playerListTeam2.setAdapter(historyAdapter);

                            switch (gameType) {
                                case "tennisfree":
                                case "tennispro":
                                    resetServe();
                                    break;
                                case "squashfree":
                                case "squashpro":
                                    updateSquashServe();
                                    break;

                                case "tbltennisfree":
                                case "tbltennispro":
                                    updateTableTennisServe();

                                    break;
                                case "picklefree":
                                case "picklepro":
                                    updateReturnDisplay("rights");
                                    break;
                                case "badminfree":
                                case "badminpro":
                                    updateServeDisplay("rights");
                                    break;
                            }
                        }
                        else
                        {
                            String[] namesSingle = new String[8];

                            playerListTeam2.setLayoutManager(new GridLayoutManager(activity, 4));
                            // "0" is passed as the point mode so this single list is laid out like
                            // pointMode 0, with 8 slots in 4 columns.
                            historyAdapter = new PlayerAdapter(activity, namesSingle, gameType, "0", pointIndex, enabled, imageMode, 1);
                            historyAdapter.setListener(this);
                            playerListTeam2.setAdapter(historyAdapter);

                            serve = (Button) rootView.findViewWithTag("btn_set_serve_1");
                            serve.setBackgroundResource(R.drawable.singlems);
                            serve = (Button) rootView.findViewWithTag("btn_set_serve_2");
                            serve.setBackgroundResource(R.drawable.nonreturnserve);
                            serve = (Button) rootView.findViewWithTag("btn_set_serve_3");
                            serve.setBackgroundResource(R.drawable.nonreturnserve);
                            serve = (Button) rootView.findViewWithTag("btn_set_serve_4");
                            serve.setBackgroundResource(R.drawable.nonreturnserve);

                            // Squash keeps the third front button
                            if (!gameType.equals("squashpro") && !gameType.equals("squashfree")) {
                                serve = rootView.findViewById(R.id.btn_fve_3);
                                serve.setVisibility(View.GONE);
                            }

                            serve = rootView.findViewById(R.id.btn_fve_4);
                            serve.setVisibility(View.GONE);

                            serve = rootView.findViewById(R.id.btn_bve_4);
                            serve.setVisibility(View.GONE);

                            serve = rootView.findViewById(R.id.btn_faultt2);
                            serve.setVisibility(View.GONE);

                            serve = rootView.findViewById(R.id.btn_acet2);
                            serve.setVisibility(View.GONE);

                        }

                        break;

                }

            }
        }


        catch (Exception e){
            // The tag passed here identifies this method in the error log.
            ErrorLogger.log(e, database, "Game_Style_Off", activity);
        }

    }

//=== Methods ===
/* Load the selected players and the singles/doubles mode into labels, stats[] and the player labels */
        public final void loadSettings(){
                try{
                        ArrayList settings = new ArrayList();
                        String[] settingParts;
                        settings = database.getSettings("");
                        if (settings.size() > 0){

                                //each row is key^id^name for a player, or singles^mode
                                for(int i = 0; i < settings.size(); i++){
                                        // A row with fewer than three "^" parts throws
                                        // ArrayIndexOutOfBounds for any player key. The catch then
                                        // returns silently, leaving later rows unread and earlier
                                        // ones applied.
                                        settingParts = ((String) settings.get(i)).split("\\^");
                                        switch (settingParts[0]) {
                                                case "player1":
                                                    labels[0] = settingParts[1];
                                                    labels[1]= settingParts[2];
                                                    // The player's name is copied into a fixed stats
                                                    // slot. insertNewMatch reads it back from slots 16,
                                                    // 46, 75 and 104.
                                                    stats[16] = settingParts[2];
                                                    scoreView = rootView.findViewById(R.id.lb_pl_1);
                                                    scoreView.setText(settingParts[2]);
                                                    break;
                                                case "player2":
                                                    labels[2] = settingParts[1];
                                                    labels[3] = settingParts[2];
                                                    stats[46] = settingParts[2];
                                                    scoreView = rootView.findViewById(R.id.lb_pl_2);
                                                    scoreView.setText(settingParts[2]);
                                                    break;
                                                case "player3":
                                                    labels[4] = settingParts[1];
                                                    labels[5] = settingParts[2];
                                                    stats[75] = settingParts[2];
                                                    scoreView = rootView.findViewById(R.id.lb_pl_3);
                                                    scoreView.setText(settingParts[2]);
                                                    break;
                                                case "player4":
                                                    labels[6] = settingParts[1];
                                                    labels[7] = settingParts[2];
                                                    stats[104] = settingParts[2];
                                                    scoreView = rootView.findViewById(R.id.lb_pl_4);
                                                    scoreView.setText(settingParts[2]);
                                                    break;
                                                case "singles": labels[8] = settingParts[1];
                                                    // labels[8] holds the raw text and gameMode its
                                                    // parsed value. A non-numeric mode throws and ends
                                                    // loading through the silent catch.
                                                    gameMode = Integer.parseInt(labels[8]);
                                                    break;
                                                case "gametyp":
                                                    // the sport chosen in the settings screens
                                                    gameType = settingParts[1];
                                                    break;
                                            }
                                }
                        }
                }catch(Exception e){
                        // Failures are swallowed with no message, unlike loadMatchSettings, so
                        // fields set before the failing row are kept.
                        return;
                }
        }
        /* Load match-level settings: sets-to-win, game points, tiebreak, non-par score */
        public final void loadMatchSettings(){
                try{
                        ArrayList settings = new ArrayList();
                        settings = database.getSettings("matchsets");
                        if (settings.size() > 0)
                                {
                                bestOfSets = (String) settings.get(0);
                                // The stored best-of value maps to sets needed to win: 1 to 1, 3
                                // to 2, 5 to 3. Any other value leaves setsToWin unchanged.
                                switch (bestOfSets) {
                                 case "1":
                                        setsToWin = 1;
                                        break;
                                 case "3":
                                        setsToWin = 2;
                                        break;
                                 case "5":
                                        setsToWin = 3;
                                        break;
                                 }
                                }
                        settings.clear();

                        // gameType must be set before this call. A null gameType makes the switch
                        // throw, and the catch shows the error help.
                        switch (gameType) {
                                case "badminpro":
                                case "badminfree":
                                        settings = database.getSettings("setpoints");
                                        if (settings.size() > 0)
                                        {
                                                switch ((String) settings.get(0)) {
                                                case "7":
                                                        gamePoints = "7";
                                                        break;
                                                case "9":
                                                        gamePoints = "9";
                                                        break;
                                                case "11":
                                                        gamePoints = "11";
                                                        break;
                                                case "15":
                                                        gamePoints = "15";
                                                        break;
                                                case "21":
                                                        gamePoints = "21";
                                                        break;

                                                default:
                                                        // Badminton defaults to 21 points for an unlisted
                                                        // value, and table tennis to 11. Pickleball and
                                                        // squash have no default and keep the previous
                                                        // gamePoints.
                                                        gamePoints = "21";
                                                }

                                        }
                                        // lastMessage carries the non-par flag as "1" or "0".
                                        // Sports without that setting always reset it to "0".
                                        lastMessage = "0";
                                        break;

                                case "tennisfree":
                                case "tennispro":
                                        settings = database.getSettings("gamesadvfinalset");
                                        if (settings.size() > 0)
                                        {
                                                // A stored value of 1 turns final-set advantage off.
                                                // Any other value, or no row at all, turns it on.
                                                if (Integer.parseInt((String) settings.get(0)) == 1)
                                                {
                                                        finalSetAdvantage = false;
                                                }
                                                else
                                                {
                                                        finalSetAdvantage = true;
                                                }
                                        }
                                        else
                                        {
                                                finalSetAdvantage = true;
                                        }
                                        settings.clear();
                                        settings = database.getSettings("tiebreak");
                                        if (settings.size() > 0)
                                        {
                                                // Tiebreak is off only for a stored 0. A missing row
                                                // means on.
                                                if (Integer.parseInt((String) settings.get(0)) == 0)
                                                {
                                                        isComplete = false;
                                                }
                                                else
                                                {
                                                        isComplete = true;
                                                }
                                        }
                                        else
                                        {
                                                isComplete = true;
                                        }
                                        break;

                                case "tbltennisfree":
                                case "tbltennispro":
                                        settings = database.getSettings("setpoints");
                                        if (settings.size() > 0)
                                        {
                                                switch ((String) settings.get(0)) {
                                                case "7":
                                                        gamePoints = "7";
                                                        break;
                                                case "9":
                                                        gamePoints = "9";
                                                        break;
                                                case "11":
                                                        gamePoints = "11";
                                                        break;
                                                case "15":
                                                        gamePoints = "15";
                                                        break;
                                                case "21":
                                                        gamePoints = "21";
                                                        break;
                                                default:
                                                        gamePoints = "11";
                                                        break;
                                                }

                                        }
                                        lastMessage = "0";
                                        break;

                                case "picklefree":
                                case "picklepro":
                                        settings = database.getSettings("setpoints");
                                        if (settings.size() > 0)
                                        {
                                                switch ((String) settings.get(0)) {
                                                case "7":
                                                        gamePoints = "7";
                                                        break;
                                                case "9":
                                                        gamePoints = "9";
                                                        break;
                                                case "11":
                                                        gamePoints = "11";
                                                        break;
                                                case "15":
                                                        gamePoints = "15";
                                                        break;
                                                case "21":
                                                        gamePoints = "21";
                                                        break;

                                                }

                                        }
                                        settings.clear();
                                        settings = database.getSettings("picklenonpar");
                                        if (settings.size() > 0)
                                        {
                                                // Only the exact string "1" enables non-par scoring.
                                                // Anything else, including no row, gives "0".
                                                if (((String) settings.get(0)).equals("1"))
                                                {
                                                        lastMessage = "1";
                                                }
                                                else
                                                {
                                                        lastMessage = "0";
                                                }
                                        }
                                        else
                                        {
                                                lastMessage = "0";
                                        }
                                        break;

                                case "squashpro":
                                case "squashfree":
                                        settings = database.getSettings("setpoints");
                                        if (settings.size() > 0)
                                        {
                                                switch ((String) settings.get(0)) {
                                                case "7":
                                                        gamePoints = "7";
                                                        break;
                                                case "9":
                                                        gamePoints = "9";
                                                        break;
                                                case "11":
                                                        gamePoints = "11";
                                                        break;
                                                case "15":
                                                        gamePoints = "15";
                                                        break;
                                                case "21":
                                                        gamePoints = "21";
                                                        break;
                                                }

                                        }
                                        settings.clear();
                                        settings = database.getSettings("squashnonpar");
                                        if (settings.size() > 0)
                                        {
                                                if (((String) settings.get(0)).equals("1"))
                                                {
                                                        lastMessage = "1";
                                                }
                                                else
                                                {
                                                        lastMessage = "0";
                                                }
                                        }
                                        else
                                        {
                                                lastMessage = "0";
                                        }
                                        break;
                        }

                }catch(Exception e){
                        showHelp("Error in input data, recheck and try again. (gen_settings)");
                }
        }
        /* Reset the serve buttons and hide the ace, fault and (pickleball only) bve buttons */
        public final void setupScoreButtons(){
                //Reset buttons
                serveButton = rootView.findViewWithTag("btn_set_serve_1");
                // All four serve buttons return to the non-return drawable before the ace and
                // fault buttons are hidden. findViewWithTag returns null for a missing tag, which
                // would throw here since this method has no catch.
                serveButton.setBackgroundResource((R.drawable.nonreturnserve));
                serveButton = rootView.findViewWithTag("btn_set_serve_2");
                serveButton.setBackgroundResource((R.drawable.nonreturnserve));
                serveButton = rootView.findViewWithTag("btn_set_serve_3");
                serveButton.setBackgroundResource((R.drawable.nonreturnserve));
                serveButton = rootView.findViewWithTag("btn_set_serve_4");
                serveButton.setBackgroundResource((R.drawable.nonreturnserve));
                database.setTaggedVisibility("btn_ace_1",rootView,false);
                database.setTaggedVisibility("btn_ace_2",rootView,false);
                database.setTaggedVisibility("btn_ace_3",rootView,false);
                database.setTaggedVisibility("btn_ace_4",rootView,false);
                database.setTaggedVisibility("btn_fault_1",rootView,false);
                database.setTaggedVisibility("btn_fault_2",rootView,false);
                database.setTaggedVisibility("btn_fault_3",rootView,false);
                database.setTaggedVisibility("btn_fault_4",rootView,false);
                // The bve buttons exist only for pickleball, so other sports skip them.
                switch (gameType)
                {
                    case "picklepro":
                    case "picklefree":
                        database.setTaggedVisibility("btn_bve_1",rootView,false);
                        database.setTaggedVisibility("btn_bve_2",rootView,false);
                        database.setTaggedVisibility("btn_bve_3",rootView,false);
                        database.setTaggedVisibility("btn_bve_4",rootView,false);
                        break;
                }
        }

        /* Insert a new match record into local tables and set serve/receive defaults */
        public final void insertNewMatch(String serverPartner, String receiverPartner, String oppServerPartner, String oppReceiverPartner, Boolean mergeWithServer, int serverMatches){
                try{
                        Integer intMatchNo = 0;
                        // The date uses the device's default locale format. The same string is
                        // shown on screen and stored in every row of this match.
                        DateFormat dateFormat = DateFormat.getDateTimeInstance();
                        Date dateOfMatch = new Date();
                        String currentDate = dateFormat.format(dateOfMatch);
                        database.setTaggedText("game_date", currentDate, rootView);
                        // The previous in-play match is deleted. A merge (a competition
                        // match) then plays on its own rows, copied into play below.
                        deleteInplayMatch();

                        // These four stats slots are reset to -99 for every new match, whether
                        // rows are inserted or merged.
                        stats[17] = "-99";
                        stats[76] = "-99";
                        stats[47] = "-99";
                        stats[105] = "-99";

                        // Zero in either serve code is treated as unset and both are marked -99
                        // together. In singles and doubles both are overwritten just below, so the
                        // -99 pair survives only when gameMode is neither 0 nor 1.
                        if (firstServerCode == 0 || gamesPerSet == 0)
                        {
                            firstServerCode = -99;
                            gamesPerSet = -99;
                        }
                        if (gameMode == 0)

                        {
                                // Singles always starts with serving code 1 and receiving code 3.
                                // The pair is mirrored into stats[122] and stats[123] and written
                                // to every row as playerserving and playerreceiving.
                                firstServerCode = 1;
                                gamesPerSet = 3;
                                stats[122] = String.valueOf(firstServerCode);
                                stats[123] = String.valueOf(gamesPerSet);

                                if (!mergeWithServer)
                                {
                                        tableName = "tblinplaymatches";
                                        //Get the next match number
                values.clear();
                        values.put("pautoid", serverPartner);
                        history.clear();
                        history = database.queryByType(17, "", " vwnextmatchgame ", 0);
                        // The view query's first row holds the next match number as a string, and
                        // it becomes both "matches" and "matchno" for every row of this match. An
                        // empty result or a non-numeric value throws here, the catch logs it, and
                        // no rows are written.
                        intMatchNo = Integer.valueOf((String) history.get(0));
                        values.put("matches", intMatchNo);
                        history.clear();

                        values.put("matchno", intMatchNo);
                        values.put("gametype", gameMode);
                        values.put("teamno", "1");
                        values.put("agteamplayers", oppServerPartner);
                        values.put("dateofmatch", currentDate);
                        // Team and opponent columns take player names from stats, not ids. These
                        // are the names loadSettings stored, so it must run before this method.
                        values.put("teamplayer", stats[46]);
                        values.put("opponent2", stats[104]);
                        values.put("opponent3", stats[75]);
                        values.put("player0", stats[16]);
                        values.put("result", "-99");
                        values.put("playerserving", firstServerCode);
                        values.put("playerreceiving", gamesPerSet);
                        values.put("match_type", gameType);
                        database.insertRow(tableName, values);
                        // The same ContentValues goes into the in-play table and then into
                        // tblmatches, so each participant row exists in both with identical
                        // columns. Clearing values before the next player keeps one row's columns
                        // from leaking into the next.
                        database.insertRow("tblmatches", values);

                        values.clear();
                        values.put("pautoid", oppServerPartner);
                        values.put("matches", intMatchNo);
                        values.put("matchno", intMatchNo);
                        values.put("gametype", gameMode);
                        values.put("teamno", "2");
                        values.put("agteamplayers", serverPartner);
                        values.put("dateofmatch", currentDate);
                        values.put("teamplayer", stats[46]);
                        values.put("opponent2", stats[104]);
                        values.put("opponent3", stats[75]);
                        values.put("player0", stats[16]);
                        values.put("result", "-99");
                        values.put("playerserving", firstServerCode);
                        values.put("playerreceiving", gamesPerSet);
                        values.put("match_type", gameType);
                        database.insertRow(tableName, values);
                        database.insertRow("tblmatches", values);
                                }
                        }
                        else if (gameMode == 1)
                        {
                                // Doubles uses receiving code 4 instead, mirrored into stats[124]
                                // and stats[127]. These are different slots from the singles pair.
                                firstServerCode = 1;
                                gamesPerSet=4;
                                stats[124] = String.valueOf(firstServerCode);
                                stats[127] = String.valueOf(gamesPerSet);

                                if (!mergeWithServer)
                                {
                                        tableName = "tblinplaymatches";
                                        //Get the next match number
                values.clear();
                        values.put("pautoid", serverPartner);
                        history.clear();
                        history = database.queryByType(17, "", " vwnextmatchgame ", 0);
                        intMatchNo = Integer.valueOf((String) history.get(0));
                        values.put("matches", intMatchNo);
                        history.clear();

                        values.put("matchno", intMatchNo);
                        values.put("gametype", gameMode);
                        values.put("teamno", "1");
                        // In doubles each player's row lists both opponents joined with "^", the
                        // same separator loadSettings splits on. A player on team 1 has the team 2
                        // pair as opponents, and the reverse for team 2.
                        values.put("agteamplayers", oppServerPartner + "^" + oppReceiverPartner);
                        values.put("dateofmatch", currentDate);
                        values.put("teamplayer", stats[46]);
                        values.put("opponent2", stats[104]);
                        values.put("opponent3", stats[75]);
                        values.put("player0", stats[16]);
                        values.put("result", "-99");
                        values.put("playerserving", firstServerCode);
                        values.put("playerreceiving", gamesPerSet);
                        values.put("match_type", gameType);
                        database.insertRow(tableName, values);
                        database.insertRow("tblmatches", values);
                        //2nd
                                values.clear();
                        values.put("pautoid", receiverPartner);
                        values.put("matches", intMatchNo);
                        values.put("matchno", intMatchNo);
                        values.put("gametype", gameMode);
                        values.put("teamno", "1");
                        values.put("agteamplayers", oppServerPartner + "^" + oppReceiverPartner);
                        values.put("dateofmatch", currentDate);
                        values.put("teamplayer", stats[46]);
                        values.put("opponent2", stats[104]);
                        values.put("opponent3", stats[75]);
                        values.put("player0", stats[16]);
                        values.put("result", "-99");

                        values.put("playerserving", firstServerCode);
                        values.put("playerreceiving", gamesPerSet);
                        values.put("match_type", gameType);
                        database.insertRow(tableName, values);
                        database.insertRow("tblmatches", values);

                        values.clear();
                        values.put("pautoid", oppServerPartner);
                        values.put("matches", intMatchNo);
                        values.put("matchno", intMatchNo);
                        values.put("gametype", gameMode);
                        values.put("teamno", "2");
                        values.put("agteamplayers", serverPartner + "^" + receiverPartner);
                        values.put("dateofmatch", currentDate);
                        values.put("teamplayer", stats[46]);
                        values.put("opponent2", stats[104]);
                        values.put("opponent3", stats[75]);
                        values.put("player0", stats[16]);
                        values.put("result", "-99");
                        values.put("playerserving", firstServerCode);
                        values.put("playerreceiving", gamesPerSet);
                        values.put("match_type", gameType);
                        database.insertRow(tableName, values);
                        database.insertRow("tblmatches", values);
                        //2nd
                                values.clear();
                        values.put("pautoid", oppReceiverPartner);
                        values.put("matches", intMatchNo);
                        values.put("matchno", intMatchNo);
                        values.put("gametype", gameMode);
                        values.put("teamno", "2");
                        values.put("agteamplayers", serverPartner + "^" + receiverPartner);
                        values.put("dateofmatch", currentDate);

                        values.put("teamplayer", stats[46]);
                        values.put("opponent2", stats[104]);
                        values.put("opponent3", stats[75]);
                        values.put("player0", stats[16]);
                        values.put("result", "-99");
                        values.put("playerserving", firstServerCode);
                        values.put("playerreceiving", gamesPerSet);
                        values.put("match_type", gameType);
                        database.insertRow(tableName, values);
                        database.insertRow("tblmatches", values);
                                }
                        }

                        //update the stats
                        if (!mergeWithServer)
                        {
                                // When merging, no rows are inserted and intMatchNo stays 0, so
                                // the match number comes from serverMatches instead of the
                                // database.
                                stats[133] = String.valueOf(intMatchNo);
                                stats[134] = String.valueOf(gameMode);
                        }
                        else
                        {
                                stats[133] = String.valueOf(serverMatches);
                                stats[134] = String.valueOf(gameMode);
                                // The competition match's own rows go into play, so its points are kept there.
                                database.getWritableDatabase().execSQL("insert into tblinplaymatches select * from tblmatches where matchno = ?", new Object[]{serverMatches});
                        }

                        // The ids of server, receiver and both opponents go into stats on both
                        // paths, including a merge.
                        stats[19] = serverPartner;
                        stats[49] = receiverPartner;
                        stats[78] = oppServerPartner;
                        stats[107] = oppReceiverPartner;

                        // A gameType of fewer than two characters falls back to table tennis
                        // before the serve display is chosen. Any other value that matches no case
                        // below gets no serve display update at all.
                        if(gameType.length() < 2)
                        {
                                gameType = "tbltennisfree";
                                gameType = gameType.toLowerCase(Locale.US);
                        }

                        switch (gameType){
                                case "picklefree":
                                case "picklepro":
                                    updateReturnDisplay("rights");
                                    break;
                                case "badminpro":
                                case "badminfree":
                                        updateServeDisplay("rights");
                                        break;
                                case "squashpro":
                                case "squashfree":
                                        updateSquashServe();
                                        break;
                                case "tbltennisfree":
                                case "tbltennispro":
                                        updateTableTennisServe();
                                        break;

                                case "tennisfree":
                                case "tennispro":
                                        resetServe();
                                        break;
                        }
                }catch(Exception e) {
                        // Any failure, such as a missing next-number row, is logged under this
                        // key. Rows already inserted before the failure stay in place.
                        ErrorLogger.logError(e, database,"insert_new_match", activity);
                }
        }

        /* Return the human-readable sport name based on game type code */
        public final String getSportName() {
                // Each sport has a free and a pro code that share one display name. An unknown
                // code gives an empty string.
                switch (gameType) {
                        case "badminfree":
                        case "badminpro":
                                return "Badminton";
                        case "tennisfree":
                        case "tennispro":
                                return "Tennis";
                        case "picklefree":
                        case "picklepro":
                                return "PickleBall";
                        case "tbltennisfree":
                        case "tbltennispro":
                                return "Table Tennis";
                        case "squashfree":
                        case "squashpro":
                                return "Squash";
                        default:
                        return "";
                }
        }

        @Override
        public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
                // Inflate the main options menu
                menuInflater.inflate(R.menu.menu_main, menu);
        }

        /* Show a yes/no dialog with a custom message */
        public final void showConfirmDialog(String message) {
                try {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                        alertDialog.setMessage(message);
                        // The positive button is handled through this screen with code 0. The
                        // negative button's handler takes code 7.
                        alertDialog.setPositiveButton("yes", new DialogOkListener(this, 0));
                        alertDialog.setNegativeButton("No", new DialogClickListener(7));
                        alertDialog.create().show();
                } catch (Exception e) {
                        ErrorLogger.logError(e, database, "Open Message", activity);

                }
        }

    // Match screen: builds the view, wires the scoring buttons, and opens the score, stats and comment dialogs.

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        enableOptionsMenu();
        try {
            rootView = inflater.inflate(R.layout.fragment_main, container, false);
            activity = getHostActivity();

            database = new TennisDbHelper(activity);
            resources = getHostResources();

            final InitTask stash = new InitTask(activity, 0);
            BackgroundExecutor.execute(stash);

            TableLayout tbl_app_brain = rootView.findViewById(R.id.tbl_app_brain);
            tbl_app_brain.setVisibility(View.VISIBLE);

            // set up the player lists

            historyList = rootView.findViewById(R.id.rvplayers12);
            historyList.setAdapter(callback);
            playerListTeam2 = rootView.findViewById(R.id.rvplayers34);
            playerListTeam2.setAdapter(historyAdapter);

            // assign onclick listener to the score panel

            scoreTable = rootView.findViewById(R.id.tbl_team1);
            for (int i = 0; i < scoreTable.getChildCount(); i++) {
                View viewTr = scoreTable.getChildAt(i);
                if (viewTr instanceof TableRow) {
                    // Only the row tagged "r1" gets listeners; other rows in this table are
                    // skipped. The row is looked up again by tag from the whole root view, so the
                    // first view with that tag anywhere in the layout is the one wired.
                    if ("r1".equals(viewTr.getTag().toString())) {
                        TableRow tableRow = rootView.findViewWithTag(viewTr.getTag().toString());
                        if (tableRow != null) {
                            for (int yy = 0; yy < tableRow.getChildCount(); yy++) {
                                View vv1 = tableRow.getChildAt(yy);
                                if (vv1 instanceof Button) {
                                    Button button = (Button) vv1;
                                    button.setOnClickListener(new ScoreClickListener(this, 0));
                                }
                            }
                        }
                    }
                }
            }

            scoreTable = rootView.findViewById(R.id.tbl_team2);
            for (int i = 0; i < scoreTable.getChildCount(); i++) {
                View viewTr = scoreTable.getChildAt(i);
                if (viewTr instanceof TableRow) {
                    // The second team's row uses the tag "r1tbl_team2" so that the whole-view tag
                    // lookup cannot return the first team's "r1" row.
                    if ("r1tbl_team2".equals(viewTr.getTag().toString())) {
                        final TableRow tableRow = rootView.findViewWithTag(viewTr.getTag().toString());
                        if (tableRow != null) {
                            for (int yy = 0; yy < tableRow.getChildCount(); yy++) {
                                View vv1 = tableRow.getChildAt(yy);
                                if (vv1 instanceof Button) {
                                    Button button = (Button) vv1;
                                    button.setOnClickListener(new ScoreClickListener(this, 0));
                                }
                            }
                        }
                    }
                }
            }

            scoreTable = rootView.findViewById(R.id.tbl_start);
            // Unlike the team tables, every TableRow here is wired, and its tag must be non-null
            // or toString throws and aborts the rest of onCreateView.
            for (int i = 0; i < scoreTable.getChildCount(); i++) {
                View viewTr = scoreTable.getChildAt(i);
                if (viewTr instanceof TableRow) {
                    TableRow tableRow = rootView.findViewWithTag(viewTr.getTag().toString());
                    if (tableRow != null) {
                        for (int yy = 0; yy < tableRow.getChildCount(); yy++) {
                            View vv1 = tableRow.getChildAt(yy);
                            if (vv1 instanceof Button) {
                                Button button = (Button) vv1;
                                // Mode 2 marks the start-panel buttons, mode 0 the team score
                                // rows, and mode 1 the basic point, fault, ace and volley buttons
                                // below; the same handler receives all of them.
                                button.setOnClickListener(new ScoreClickListener(this, 2));
                            }
                        }
                    }
                }
            }

            rootView.findViewById(R.id.btn_point_2_basic).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_point_1_basic).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_point_3_basic).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_point_4_basic).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_fault).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_ace).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_fve_1).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_bve_1).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_fault2).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_ace2).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_fve_2).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_bve_2).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_faultt).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_acet).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_fve_3).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_bve_3).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_faultt2).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_acet2).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_fve_4).setOnClickListener(new ScoreClickListener(this, 1));
            rootView.findViewById(R.id.btn_bve_4).setOnClickListener(new ScoreClickListener(this, 1));

            lastOpView = rootView.findViewById(R.id.last_op);

            loadSettings();

            // Only an empty result from the in-play matches view counts as a first start; then the
            // game type is saved to settings and the match stats are reset.
            List<String> listData = database.queryByType(16, " order by autoid ", " vwtblinplaymatchesall ", 0);

            // check if place data , if none set default game type for first time starup of Game

            if (listData.isEmpty()) {
                // The literal "nothing" is the only value that triggers choosing a default; any
                // game type already loaded by loadSettings is kept and written back unchanged.
                if (gameType.equals("nothing")) {
                    // The flavor string is a fixed literal, so this switch always takes the
                    // "tbltennisfree" case; each pro flavor maps to its free game type, and
                    // unknown flavors fall back to "tennisfree".
                    String appFlavor = "tbltennisfree".toLowerCase(Locale.US);
                    switch (appFlavor) {
                        case "badminfree":
                            gameType = "badminfree";
                            break;
                        case "badminpro":
                            gameType = "badminfree";
                            break;
                        case "tennispro":
                            gameType = "tennisfree";
                            break;
                        case "picklepro":
                            gameType = "picklefree";
                            break;
                        case "picklefree":
                            gameType = "picklefree";
                            break;
                        case "tbltennisfree":
                            gameType = "tbltennisfree";
                            break;
                        case "tbltennispro":
                            gameType = "tbltennisfree";
                            break;
                        case "tennisfree":
                            gameType = "tennisfree";
                            break;
                        case "squashpro":
                            gameType = "squashfree";
                            break;
                        case "squashfree":
                            gameType = "squashfree";
                            break;
                        default:
                            gameType = "tennisfree";
                            break;
                    }
                }
                final String m_game = gameType;
                try {
                    // inPlay is a shared ContentValues, so it is cleared before use; otherwise
                    // columns left over from an earlier update would be written into tbl_settings
                    // as well.
                    inPlay.clear();
                    final String[] task = {"gametyp"};
                    inPlay.put("valuetxt", m_game);
                    // Only the row whose settingname is "gametyp" is updated; a failure here is
                    // ignored so the stats reset below still runs.
                    database.updateRows("tbl_settings", inPlay, "settingname = ? ", task);
                } catch (Exception ignored) {
                }
                resetGameStats();
            }
        } catch (Exception e) {
            ErrorLogger.log(e, database, "Oncreate", activity);
        }
        return rootView;
    }

    /**
     * pressed selects the dialog: 0 changes the score, 1 records the end-of-game comment, 2 shows
     * the session stats, and 3 lists competition matches. Any other value builds a dialog that is
     * never shown. mode becomes the title.
     */
    public final void showDialog(int pressed, String mode) {

        AlertDialog.Builder builder;
        LayoutInflater layInf;
        View vi;

        try {
            builder = new AlertDialog.Builder(activity);
            builder.setTitle(mode);
            layInf = activity.getLayoutInflater();
        } catch (Exception e) {
            ErrorLogger.log(e, database, "open_dialog", activity);
            return;
        }

        switch (pressed) {
            case 0:
                try {
                    vi = layInf.inflate(R.layout.change_score, null);

                    String team1Name, team2Name;
                    scoreView = rootView.findViewById(R.id.score_team1);
                    // The current scores are read from the main screen's text views rather than
                    // from stats, so the dialog shows exactly what is displayed.
                    final String resN = scoreView.getText().toString();

                    // gameMode 0 means singles with one name per side; otherwise each side is
                    // shown as two names joined by "/", for example "A/B".
                    if (gameMode == 0){
                        team1Name = stats[16];
                        team2Name = stats[75];
                    } else {
                        team1Name = stats[16] + "/" + stats[46];
                        team2Name = stats[75] + "/" + stats[104];
                    }

                    scoreView = vi.findViewById(R.id.txt_team_1_score);
                    // stringBuilder is a shared field, so it is emptied before every use to keep
                    // an earlier label from being prefixed.
                    stringBuilder.setLength(0);
                    stringBuilder.append(team1Name).append(":").append(resN);
                    scoreView.setText(stringBuilder);

                    scoreView = rootView.findViewById(R.id.score_team2);
                    final String res1 = scoreView.getText().toString();

                    scoreView = vi.findViewById(R.id.txt_team_2_score);
                    stringBuilder.setLength(0);
                    stringBuilder.append(team2Name).append(":").append(res1);
                    scoreView.setText(stringBuilder);

                    // check there is a set 1,scores
                    if (stats[128].contains("^")) {
                        final String[] sets_1 = stats[128].split("\\^");
                        scoreView = vi.findViewById(R.id.tbl_set1_1);
                        scoreView.setText(sets_1[0]);
                        scoreView = vi.findViewById(R.id.tbl_set1_2);
                        scoreView.setText(sets_1[1]);
                    }

                    if (stats[129].contains("^")) {
                        final String[] sets_1 = stats[129].split("\\^");
                        scoreView = vi.findViewById(R.id.tbl_set2_1);
                        scoreView.setText(sets_1[0]);
                        scoreView = vi.findViewById(R.id.tbl_set2_2);
                        scoreView.setText(sets_1[1]);
                    }
                    // check there is set 3 score
                    if (stats[130].contains("^")) {
                        final String[] sets_1 = stats[130].split("\\^");
                        scoreView = vi.findViewById(R.id.tbl_set3_1);
                        scoreView.setText(sets_1[0]);
                        scoreView = vi.findViewById(R.id.tbl_set3_2);
                        scoreView.setText(sets_1[1]);
                    }

                    // check there is a set 4 score
                    if (stats[131].contains("^")) {
                        final String[] sets_1 = stats[131].split("\\^");
                        scoreView = vi.findViewById(R.id.tbl_set4_1);
                        scoreView.setText(sets_1[0]);
                        scoreView = vi.findViewById(R.id.tbl_set4_2);
                        scoreView.setText(sets_1[1]);
                    }

                    // check there is a set 5 score
                    if (stats[132].contains("^")) {
                        final String[] sets_1 = stats[132].split("\\^");
                        scoreView = vi.findViewById(R.id.tbl_set5_1);
                        scoreView.setText(sets_1[0]);
                        scoreView = vi.findViewById(R.id.tbl_set5_2);
                        scoreView.setText(sets_1[1]);
                    }

                    // The team 1 adapter is created with the tennis list up front, and each
                    // non-tennis case replaces it with the squash list. An unmatched game type
                    // leaves both team spinners without adapters.
                    spinner2 = vi.findViewById(R.id.spn_team_1);
                    ArrayAdapter<CharSequence> arAdptLog = ArrayAdapter.createFromResource(activity,
                            R.array.score_list, R.layout.spinner_txt_1);

                    // tennis uses the score list, the other games the squash score list
                    switch (gameType) {
                        case "tennispro":
                        case "tennisfree":

                            arAdptLog.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner2.setAdapter(arAdptLog);
                            // spinner2 is reused for each spinner in turn, so after this dialog it
                            // refers to the last one assigned, not the team 1 spinner.
                            spinner2 = vi.findViewById(R.id.spn_team_2);
                            ArrayAdapter<CharSequence> arAdpt1Log = ArrayAdapter.createFromResource(activity,
                                    R.array.score_list, R.layout.spinner_txt_1);
                            arAdpt1Log.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner2.setAdapter(arAdpt1Log);
                            break;
                        case "badminfree":
                        case "badminpro":
                        case "picklepro":
                        case "picklefree":
                        case "tbltennisfree":
                        case "tbltennispro":
                            arAdptLog = ArrayAdapter.createFromResource(activity,
                                    R.array.squash_score_list, R.layout.spinner_txt_1);
                            arAdptLog.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner2.setAdapter(arAdptLog);
                            spinner2 = vi.findViewById(R.id.spn_team_2);
                            ArrayAdapter<CharSequence> arAdpt1LogS = ArrayAdapter.createFromResource(activity,
                                    R.array.squash_score_list, R.layout.spinner_txt_1);
                            arAdpt1LogS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner2.setAdapter(arAdpt1LogS);
                            break;
                        case "squashpro":
                        case "squashfree":
                            arAdptLog = ArrayAdapter.createFromResource(activity,
                                    R.array.squash_score_list, R.layout.spinner_txt_1);

                            arAdptLog.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner2.setAdapter(arAdptLog);
                            spinner2 = vi.findViewById(R.id.spn_team_2);
                            ArrayAdapter<CharSequence> arAdpt1LogS1 = ArrayAdapter.createFromResource(activity,
                                    R.array.squash_score_list, R.layout.spinner_txt_1);

                            arAdpt1LogS1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner2.setAdapter(arAdpt1LogS1);
                            break;

                    }

                    spinner2 = vi.findViewById(R.id.spnmode);
                    ArrayAdapter<CharSequence> arAdplogg = ArrayAdapter.createFromResource(activity,
                            R.array.setsmode, R.layout.spinner_txt_1);
                    arAdplogg.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner2.setAdapter(arAdplogg);
                    // basicMode is used directly as a position in the setsmode array, so it must
                    // stay within that array's length.
                    spinner2.setSelection(basicMode);

                    TextView statsView = vi.findViewById(R.id.tvt_item);

                    // check stats length not empty,
                    final String rising = buildMatchSummary();

                    // A summary of 10 characters or fewer counts as no stats; this threshold is
                    // also used in case 2.
                    if (rising.length() > 10) {
                        statsView.setText(rising);
                    } else {
                        statsView.setText("No Game Stats! Start game!");
                    }

                    // Action 2 on the listener applies the values picked in this view; the
                    // listener holds vi so it can read them after the dialog closes.
                    builder.setView(vi).setPositiveButton("ok", new DialogActionListener(this, vi, 2)).setNegativeButton("Cancel", new DialogClickListener(9));
                    builder.create();
                    builder.show();
                } catch (Exception e) {
                    ErrorLogger.log(e, database, "open_dialog", activity);
                }
                break;
            case 1:
                try {
                    String issue = "";
                    // Only the first row of the in-play comments view is shown; when there are no
                    // rows the text is empty.
                    List<String> spData2 = database.queryByType(17, "", " vwinplaycomments ", 0);
                    if (!spData2.isEmpty()) {
                        issue = spData2.get(0);
                    }
                    vi = activity.getLayoutInflater().inflate(R.layout.comments_eof_game, null);

                    ((TextView) vi.findViewById(R.id.txt_problem)).setText(issue);

                    spinner2 = vi.findViewById(R.id.spn_who_1);
                    ArrayList<String> productSelectionCount = new ArrayList<>();
                    // Position 0 is the "-- Select --" placeholder, positions 1 and 2 are the
                    // sides, and position 3 is "Abandoned"; whatever reads the result depends on
                    // this order.
                    productSelectionCount.add("-- Select --");

                    if (gameMode == 0){
                        productSelectionCount.add(stats[16]);
                        productSelectionCount.add(stats[75]);
                    } else {
                        productSelectionCount.add(stats[16]+"/"+ stats[46]);
                        productSelectionCount.add(stats[75]+"/"+ stats[104]);
                    }

                    productSelectionCount.add("Abandoned");
                    ArrayAdapter<String> arAdapt1 = new ArrayAdapter<>(activity, R.layout.spinner_txt_1, productSelectionCount);
                    arAdapt1.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    spinner2.setAdapter(arAdapt1);

                    builder.setView(vi).setPositiveButton("ok", new DialogActionListener(this, vi, 3)).setNegativeButton("Cancel", new DialogClickListener(10));

                    builder.create();
                    builder.show();

                } catch (Exception e) {
                    ErrorLogger.log(e, database, "open_dialog", activity);
                }

                break;
            case 2:
                // code to show stats in current game session
                try {
                    vi = activity.getLayoutInflater().inflate(R.layout.statsmatchview, null);
                    TextView statsView = vi.findViewById(R.id.tvt_item);

                    // check stats length not empty,
                    final String textTit = buildMatchSummary();

                    if (textTit.length() > 10) {
                        statsView.setText(textTit);
                        builder.setView(vi).setPositiveButton("ok", new DialogClickListener(11));
                        builder.create();
                        builder.show();
                    } else {
                        // When there are no stats, no dialog opens; only the last-operation line
                        // is updated.
                        setLastOperation("No Game Stats!Start game");
                    }

                } catch (Exception e) {
                    ErrorLogger.log(e, database, "open_dialog", activity);
                }
                break;
            case 3:

                try {
                    List<String> test1 = database.queryByType(24, "", " vwcompmatchesselect ", 0);

                    if (!test1.isEmpty()) {

                        vi = activity.getLayoutInflater().inflate(R.layout.comp_display, null);
                        // lastError is cleared before the list is shown, so the item click handler
                        // starts with no earlier error.
                        lastError = "";

                        listView = vi.findViewById(R.id.lst_res);

                        listView.setOnItemClickListener(new listeners.ItemClickListener(2, this));
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, R.layout.list_players1, test1);
                        listView.setAdapter(arrayAdapter);
                        listView.setItemsCanFocus(false);
                        // Single choice mode lets one competition match stay selected for the OK
                        // handler; setItemsCanFocus(false) keeps row clicks reaching the list.
                        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                        builder.setView(vi).setPositiveButton("ok", new DialogOkListener(this, 1));
                        builder.create();
                        builder.show();
                    } else {

                        setLastOperation("No Game Comp!Start Comp");
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e, database, "open_dialog", activity);
                }
                break;
        }
    }



    public final void setLastOperation(String message){
        if (lastOpView == null){
        // The view is looked up lazily because this can run before onCreateView has assigned
        // lastOpView; rootView must already exist.
        lastOpView = rootView.findViewById(R.id.last_op);}
        lastOpView.setText(message);
    }}
