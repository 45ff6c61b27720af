package app.scoring;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import base.BaseFragment;
import host.HostActivity;
import logging.ErrorLogger;
import util.QueryBuilder;

public class MatchScreen extends BaseFragment implements ClickHandler, ItemSelectListener {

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

    /**
     * Display labels kept alongside the stats slots.
     */
    public final String[] labels;
    /**
     * Every counter slot holds a decimal string. Each update parses it, adds to it and stores it
     * back, so a non-numeric slot throws and ends the point.
     */
    public final String[] stats;

    public final AlphaAnimation fadeAnimation;
    public boolean gameEnded;
    public String currentSet;
    public Resources resources;
    public View rootView;
    public String lastMessage;
    public boolean alternateView;
    public TextView scoreView;
    public String gameType;
    public int gameMode;
    public Integer firstServerCode;
    public Integer gamesPerSet;
    public HostActivity activity;
    public boolean enabled;
    public String bestOfSets;
    public Boolean isComplete;
    public TennisDbHelper database;

    // Tennis is scored here; the other sports are handed to their own scoring methods.
    public final void recordPointAtIndex(int index, String playerTag, String opponentTag, String shotType, int isHomeTeam) {
        // Only the tennis types break out of this switch and reach the block below. Every other
        // type, including an unknown one, returns here.
        try {
            switch (gameType) {
                case "badminfree":
                case "badminpro":
                    recordPointBadmin(index, playerTag, opponentTag, shotType, isHomeTeam);
                    return;
                case "tennispro":
                case "tennisfree":
                    break;
                case "picklepro":
                case "picklefree":
                    recordPoint(index, playerTag, opponentTag, shotType, isHomeTeam);
                    return;
                case "tbltennisfree":
                case "tbltennispro":
                    recordTableTennisPoint(index, playerTag, opponentTag, shotType, isHomeTeam);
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
            scoreView = (TextView) rootView.findViewWithTag(playerTag);
            playerScore = scoreView.getText().toString();
            // In this view both labels hold plain integers, so the opponent label simply goes up
            // by one. For example, "7" becomes "8". A non-numeric label throws here.
            if (alternateView) {
                scoreView = (TextView) rootView.findViewWithTag(opponentTag);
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
                        scoreView = (TextView) rootView.findViewWithTag(opponentTag);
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
                        scoreView = (TextView) rootView.findViewWithTag(opponentTag);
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
        QueryBuilder.appendAll(message, header, "\r\n Comments : ", comments, "\r\n");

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

}
