package app.scoring;

import android.content.ContentValues;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import base.BaseFragment;
import host.HostActivity;
import java.util.ArrayList;
import util.ErrorLogger;

public class MatchScreen extends BaseFragment implements ClickHandler, ItemSelectListener {

    public View rootView;
    public HostActivity scoringActivity;
    public String currentSet;
    public boolean twoPlayerGame;
    public final String[] stats;
    public Integer playerServing;
    public Integer playerReceiving;
    public String pointsPlayed, squashPar, stringPoints;
    public String tableName;
    public String selectionCriteria;
    public TennisDbHelper database;
    public TextView scoreTextView;
    public final ContentValues values;
    public boolean isTieBreak;
    public int gameCode;
    public final AlphaAnimation buttonClickAnimation;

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
                if (gameCode == 0) {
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
                    values.put("playerserving", playerServing);
                    values.put("playerreceiving", playerReceiving);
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
                    values.put("bestofsets", stringPoints);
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
                values.put("squashpar", squashPar);
                values.put("squashsetpoints", pointsPlayed);
                // The tiebreak flag is written only outside squash, so squash rows never carry
                // this column.
                if (!isSquashModule) {
                    if (isTieBreak) {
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
                values.put("playerserving", playerServing);
                values.put("playerreceiving", playerReceiving);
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
                values.put("bestofsets", stringPoints);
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
                values.put("squashpar", squashPar);
                values.put("squashsetpoints", pointsPlayed);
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
        if (gameCode == 1) {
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
                values.put("playerserving", playerServing);
                values.put("playerreceiving", playerReceiving);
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
                values.put("squashpar", squashPar);
                values.put("squashsetpoints", pointsPlayed);
                // As in singles, the tiebreak flag is written only on the first player's row and
                // only outside squash.
                if (!isSquashModule) {
                    if (isTieBreak) {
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
                values.put("playerserving", playerServing);
                values.put("playerreceiving", playerReceiving);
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
                values.put("bestofsets", stringPoints);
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
                values.put("squashpar", squashPar);
                values.put("squashsetpoints", pointsPlayed);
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
                values.put("playerserving", playerServing);
                values.put("playerreceiving", playerReceiving);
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
                values.put("bestofsets", stringPoints);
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
                values.put("squashpar", squashPar);
                values.put("squashsetpoints", pointsPlayed);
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
                values.put("playerserving", playerServing);
                values.put("playerreceiving", playerReceiving);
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
                values.put("bestofsets", stringPoints);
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
                values.put("squashpar", squashPar);
                values.put("squashsetpoints", pointsPlayed);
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
            ErrorLogger.log(e, database, "update_db", scoringActivity);
        }
    }

}
