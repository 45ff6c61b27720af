package com.telmerex.www.tennis.ui.home;

import android.content.ContentValues;
import android.widget.ScrollView;
import android.widget.TextView;

import app.scoring.ClickHandler;
import app.scoring.ItemSelectListener;
import app.scoring.TennisDbHelper;
import base.BaseFragment;
import host.HostActivity;
import java.util.ArrayList;
import logging.ErrorLogger;

public class HomeFragment extends BaseFragment implements ClickHandler, ItemSelectListener {
    public ScrollView scrollView;
    public TennisDbHelper database;
    public HostActivity activity;
    public TextView currentTextView;
    public Integer playerServing;
    public Integer playerReceiving;
    public boolean isDoubles;
    public String matchStatus;
    public final String[] scoreData;
    public String condition;
    public String tableName;
    public final ContentValues values;
    public int matchType;
    public String nonParFlag;
    public String pointsToWin;
    public String selected_game;
    public String statusText;

    /**
     * Saves the live score and every player's statistics. Each player's in-play row is updated,
     * and when emailScoreSheet is true the match table is also updated, or a row is inserted if
     * none exists yet. Player slots and stats are read from fixed positions in scoreData.
     */
    public final void saveMatch(boolean emailScoreSheet) {
        try {
            //Save data
            currentTextView = (TextView) scrollView.findViewWithTag("score_team1");
            String team1Score = currentTextView.getText().toString();
            currentTextView = (TextView) scrollView.findViewWithTag("set_team1");
            String team1Sets = currentTextView.getText().toString();
            currentTextView = (TextView) scrollView.findViewWithTag("game_team1");
            String team1Games = currentTextView.getText().toString();
            currentTextView = (TextView) scrollView.findViewWithTag("set_team2");
            String team2Sets = currentTextView.getText().toString();
            currentTextView = (TextView) scrollView.findViewWithTag("game_team2");
            String team2Games = currentTextView.getText().toString();
            currentTextView = (TextView) scrollView.findViewWithTag("score_team2");
            String team2Score = currentTextView.getText().toString();

            currentTextView = (TextView) scrollView.findViewWithTag("game_date");
            String dateOfMatch = currentTextView.getText().toString();

            // Starts from an empty values set. ContentValues is shared across calls, and leftover
            // keys from a previous save would otherwise be written into the first row.
            values.clear();
            String[] conditionList = new String[1];
            // tableName and condition are fields overwritten throughout this method. The database
            // calls below pass the table name directly, so the tableName assignments do not affect
            // which table is written.
            tableName=" tblinplaymatches ";
            condition = "pautoid = ? ";
            String temp;
            // Join the current set's statistics into one "^"-separated string
            StringBuilder sb= new StringBuilder();
            // Packs the current set's statistics into one string: entries 159 to 209 (51 values)
            // and then 226 to 241 (16 values), 67 in all, each followed by "^". A null entry is
            // appended as the text "null", so the field count stays at 67 either way.
            for (int g=159; g<210; g++) {
                sb.append(scoreData[g]).append("^");
            }
            for (int g=226; g<242; g++) {
                sb.append(scoreData[g]).append("^");
            }
            // Drops the trailing "^" so there are 66 separators. For example, values "4", "2" and
            // "0" become "4^2^0". The builder always holds at least 67 characters here, so the
            // substring cannot go negative.
            temp = sb.substring(0, sb.length()-1);
            String temp2= new StringBuilder(temp).toString();

            // Stores the packed string in slot 242 plus the set index. Only "0" to "4" map to a
            // slot. Any other value, including a null selected_game, stores nothing for this set.
            // A null selected_game throws instead, because a string switch fails on null.
            switch (selected_game) {
                case "0":
                    scoreData[242] = temp2;
                    break;
                case "1":
                    scoreData[243] = temp2;
                    break;
                case "2":
                    scoreData[244] = temp2;
                    break;
                case "3":
                    scoreData[245] = temp2;
                    break;
                case "4":
                    scoreData[246] = temp2;
                    break;
            }

            // matchType 0 writes two in-play rows, keyed by scoreData[19] and scoreData[78].
            // matchType 1 writes four, keyed by 19, 49, 78 and 107. Any other matchType leaves the
            // database untouched and only updates the in-memory set slot above.
            if (matchType == 0) {
                conditionList[0] = scoreData[19];
                values.put("firstsetstats", scoreData[242]);
                values.put("secondsetstats", scoreData[243]);
                values.put("thirdsetstats", scoreData[244]);
                values.put("fourthsetstats", scoreData[245]);
                values.put("fifthsetstats", scoreData[246]);
                values.put("acesagainst", scoreData[26]);
                values.put("aces", scoreData[2]);
                values.put("unfforehand", scoreData[8]);
                values.put("unfbackhand", scoreData[9]);
                values.put("faults", scoreData[20]);
                values.put("doublefaults", scoreData[21]);
                values.put("winforehand", scoreData[11]);
                values.put("winbackhand", scoreData[10]);
                values.put("returnwinners", scoreData[3]);
                values.put("returnsofserve", scoreData[3]);
                values.put("returnfails", scoreData[3]);
                values.put("winfvolley", scoreData[4]);
                values.put("winbvolley", scoreData[5]);
                values.put("playerserving", playerServing);
                values.put("playerreceiving", playerReceiving);
                values.put("gameset", team1Sets);
                values.put("gamesgame", team1Games);
                values.put("gamescore", team1Score);
                values.put("matchtime", scoreData[136]);
                values.put("errorforehand", scoreData[6]);
                values.put("errorbackhand", scoreData[7]);
                values.put("set1score", scoreData[128]);
                values.put("set2score", scoreData[129]);
                values.put("set3score", scoreData[130]);
                values.put("set4score", scoreData[131]);
                values.put("set5score", scoreData[132]);
                values.put("bestofsets", matchStatus);
                values.put("gamessetsplayed", scoreData[120]);
                values.put("acessecondserve", scoreData[25]);
                values.put("returnofsecondserve", scoreData[22]);
                values.put("teamplayer", scoreData[46]);
                values.put("opponent2", scoreData[104]);
                values.put("opponent3", scoreData[75]);
                values.put("player0", scoreData[16]);
                values.put("totfirstserves", scoreData[12]);
                values.put("totsecondserves", scoreData[13]);
                // Integer.valueOf throws on a null or non-numeric result. The catch at the bottom
                // then skips every later write, while rows already updated earlier in this call
                // stay changed, because nothing here rolls them back.
                values.put("result", Integer.valueOf(scoreData[17]));
                values.put("completedscore", scoreData[18]);
                // Break points are stored as three "~"-joined values, for example "3~1~2". A null
                // entry shows up as "null" in that text.
                values.put("breakptsset1",
                        String.valueOf(scoreData[57])+"~"+String.valueOf(scoreData[58])+"~"+String.valueOf(scoreData[154]));
                values.put("squashpar", nonParFlag);
                values.put("squashsetpoints", pointsToWin);
                values.put("gamescoret2", team2Score);
                // The tiebreak column is written only on the plain save, never when emailing. Its
                // value follows isDoubles: 1 when true, 0 otherwise.
                if (!emailScoreSheet)
                    if (isDoubles)
                        values.put("tiebreak", 1);
                    else
                        values.put("tiebreak", 0);
                values.put("errorfvolley", scoreData[150]);
                values.put("errorbvolley", scoreData[146]);

                // Updates the first player's in-play row, matched on pautoid through the bound "?"
                // parameter.
                tableName=" tblinplaymatches ";
                database.tryUpdateRows(" tblinplaymatches ", values, condition, conditionList);

                //update match table;
                if (emailScoreSheet) {
                    // This condition is built by concatenation and handed to queryByType, not
                    // bound with "?". The match number sits inside single quotes and the pautoid
                    // is inserted as is.
                    condition = " where pautoid = "+ conditionList[0] + " and matchno = '" +
                            scoreData[133] +"'";
                    ArrayList files = database.queryByType(17,
                            condition, " tblmatches ", 0);
                    // No existing match row for this player and match number means a new row is
                    // inserted with the identity fields. Otherwise the first returned id is
                    // updated, and the identity fields are not re-sent.
                    if (files.isEmpty()) {
                        values.put("dateofmatch", dateOfMatch);
                        values.put("pautoid", scoreData[19]);
                        // matches is stored as a parsed int while matchno keeps the raw string. A
                        // non-numeric scoreData[133] or scoreData[134] throws here, after the
                        // in-play update above has already been written.
                        values.put("matches", Integer.parseInt(scoreData[133]));
                        values.put("matchno", scoreData[133]);
                        values.put("gametype", Integer.parseInt(scoreData[134]));
                        values.put("teamno", "1");

                        tableName="tblmatches";
                        database.insertRow("tblmatches",values);

                    } else {
                        tableName="tblmatches";
                        condition = "autoid = ? ";
                        // Overwrites the shared key slot with the match row id. The next player
                        // block must reset conditionList[0] before its own in-play update, as it
                        // does below.
                        conditionList[0]= String.valueOf(files.get(0));
                        database.tryUpdateRows(tableName,values,condition,conditionList);
                    }
                }

                // Clears the team-1 values, including any identity fields added for the match
                // table, so they do not leak into the next player's row.
                values.clear();
                // The second row in a singles match is keyed by scoreData[78] and takes team 2's
                // sets, games and score.
                conditionList[0] = scoreData[78];

                // All players share the same per-set statistics strings, so these five columns are
                // identical on every row written in this call.
                values.put("firstsetstats", scoreData[242]);
                values.put("secondsetstats", scoreData[243]);
                values.put("thirdsetstats", scoreData[244]);
                values.put("fourthsetstats", scoreData[245]);
                values.put("fifthsetstats", scoreData[246]);
                values.put("acesagainst", scoreData[85]);
                values.put("aces", scoreData[61]);
                values.put("unfforehand", scoreData[67]);
                values.put("unfbackhand", scoreData[68]);
                values.put("faults", scoreData[79]);
                values.put("doublefaults", scoreData[80]);
                values.put("winforehand", scoreData[70]);
                values.put("winbackhand", scoreData[69]);
                // returnwinners and returnfails take scoreData[3] on every row, unlike
                // returnsofserve, which uses this player's own entry.
                values.put("returnwinners", scoreData[3]);
                values.put("returnsofserve",scoreData[62]);
                values.put("returnfails", scoreData[3]);
                values.put("winfvolley", scoreData[63]);
                values.put("winbvolley", scoreData[64]);
                values.put("playerserving", playerServing);
                values.put("playerreceiving", playerReceiving);
                values.put("gameset", team2Sets);
                values.put("gamesgame", team2Games);
                values.put("gamescore", team2Score);
                values.put("matchtime", scoreData[136]);
                values.put("errorforehand", scoreData[65]);
                values.put("errorbackhand", scoreData[66]);
                values.put("teamplayer", scoreData[46]);
                values.put("opponent2", scoreData[104]);
                values.put("opponent3", scoreData[75]);
                values.put("player0", scoreData[16]);
                values.put("set1score", scoreData[128]);
                values.put("set2score", scoreData[129]);
                values.put("set3score", scoreData[130]);
                values.put("set4score", scoreData[131]);
                values.put("set5score", scoreData[132]);
                values.put("bestofsets", matchStatus);
                values.put("gamessetsplayed", scoreData[120]);
                values.put("acessecondserve", scoreData[84]);
                values.put("returnofsecondserve", scoreData[81]);
                values.put("totfirstserves", scoreData[71]);
                values.put("totsecondserves", scoreData[72]);

                values.put("errorfvolley", scoreData[152]);
                values.put("errorbvolley", scoreData[148]);
                values.put("result", Integer.valueOf(scoreData[76]));
                values.put("completedscore",scoreData[77]);
                values.put("breakptsset1",
                        String.valueOf(scoreData[82])+"~"+String.valueOf(scoreData[83])+"~"+String.valueOf(scoreData[156]));
                values.put("squashpar",nonParFlag );
                values.put("squashsetpoints", pointsToWin);

                // Resets the condition because the email branch above may have replaced it with
                // the match-table form or the autoid form.
                condition = "pautoid = ? ";
                tableName=" tblinplaymatches ";
                database.tryUpdateRows(" tblinplaymatches ", values, condition, conditionList);

                if (emailScoreSheet) {
                    condition = " where pautoid = " + conditionList[0] + " and matchno = '" +
                            scoreData[133] + "'";
                    ArrayList files = database.queryByType(17,
                            condition, " tblmatches ", 0);

                    if (files.isEmpty()) {
                        // The team-2 row in the match table is tagged teamno "2" and keyed by the
                        // second player's pautoid.
                        values.put("pautoid", scoreData[78]);
                        values.put("dateofmatch", dateOfMatch);
                        values.put("matches", Integer.parseInt(scoreData[133]));
                        values.put("gametype", Integer.parseInt(scoreData[134]));
                        values.put("matchno", scoreData[133]);
                        values.put("teamno", "2");

                        tableName = "tblmatches";
                        database.insertRow("tblmatches", values);

                    } else {
                        tableName = "tblmatches";
                        condition = "autoid = ? ";
                        conditionList[0] = String.valueOf(files.get(0));
                        database.tryUpdateRows(tableName, values, condition, conditionList);
                    }
                }
            } else if (matchType == 1) {
                // Clears the values before the first doubles row. The clear at the top already
                // ran, but this keeps each block self-contained.
                values.clear();
                conditionList[0] = scoreData[19];

                values.put("firstsetstats", scoreData[242]);
                values.put("secondsetstats", scoreData[243]);
                values.put("thirdsetstats", scoreData[244]);
                values.put("fourthsetstats", scoreData[245]);
                values.put("fifthsetstats", scoreData[246]);
                values.put("acesagainst", scoreData[26]);
                values.put("aces", scoreData[2]);
                values.put("unfforehand", scoreData[8]);
                values.put("unfbackhand", scoreData[9]);
                values.put("faults", scoreData[20]);
                values.put("doublefaults", scoreData[21]);
                values.put("winforehand", scoreData[11]);
                values.put("winbackhand",scoreData[10]);
                values.put("returnwinners", scoreData[3]);
                values.put("returnsofserve", scoreData[3]);
                values.put("returnfails", scoreData[3]);
                values.put("winfvolley", scoreData[4]);
                values.put("winbvolley", scoreData[5]);
                values.put("playerserving", playerServing);
                values.put("playerreceiving", playerReceiving);
                values.put("gameset", team1Sets);
                values.put("gamesgame",team1Games);
                values.put("gamescore", team1Score);
                values.put("matchtime", scoreData[136]);
                values.put("errorforehand", scoreData[6]);
                values.put("errorbackhand", scoreData[7]);
                values.put("acessecondserve", scoreData[25]);
                values.put("returnofsecondserve", scoreData[22]);
                values.put("totfirstserves", scoreData[12]);
                values.put("totsecondserves", scoreData[13]);
                values.put("teamplayer", scoreData[46]);
                values.put("opponent2", scoreData[104]);
                values.put("opponent3", scoreData[75]);
                values.put("player0",scoreData[16]);
                values.put("result", Integer.valueOf(scoreData[17]));
                values.put("completedscore", scoreData[18]);
                values.put("errorfvolley", scoreData[150]);
                values.put("errorbvolley", scoreData[146]);

                values.put("breakptsset1",
                        String.valueOf(scoreData[57])+"~"+String.valueOf(scoreData[58])+"~"+String.valueOf(scoreData[154]));
                values.put("squashpar",nonParFlag);
                values.put("squashsetpoints", pointsToWin);

                // Only the first doubles row carries team 2's point score and the tiebreak flag.
                // The other three rows never set these columns.
                values.put("gamescoret2", team2Score);
                if (!emailScoreSheet) {
                    if (isDoubles)
                        values.put("tiebreak", 1);
                    else
                        values.put("tiebreak", 0);
                }
                // This is the only path where the in-play key and condition are set just before
                // the update instead of reusing the earlier assignment.
                condition = "pautoid = ? ";
                tableName=" tblinplaymatches ";
                database.tryUpdateRows(" tblinplaymatches ", values, condition, conditionList);

                //update match table;
                if (emailScoreSheet) {
                    condition = " where pautoid = " + conditionList[0] + " and matchno = '" +
                            scoreData[133] + "'";
                    ArrayList files = database.queryByType(17,
                            condition, " tblmatches ", 0);
                    if (files.isEmpty()) {
                        values.put("pautoid", scoreData[19]);
                        values.put("dateofmatch", dateOfMatch);
                        values.put("matches", Integer.parseInt(scoreData[133]));
                        values.put("gametype", Integer.parseInt(scoreData[134]));
                        values.put("matchno", scoreData[133]);
                        values.put("teamno", "1");

                        tableName = "tblmatches";
                        database.insertRow("tblmatches", values);

                    } else {
                        tableName = "tblmatches";
                        condition = "autoid = ? ";
                        conditionList[0] = String.valueOf(files.get(0));
                        database.tryUpdateRows(tableName, values, condition, conditionList);
                    }
                }

                values.clear();
                // The team-1 partner is keyed by scoreData[49]. The team-level fields teamplayer,
                // opponent2, opponent3 and player0 are shared by all rows.
                conditionList[0] = scoreData[49];
                values.put("firstsetstats", scoreData[242]);
                values.put("secondsetstats", scoreData[243]);
                values.put("thirdsetstats", scoreData[244]);
                values.put("fourthsetstats", scoreData[245]);
                values.put("fifthsetstats", scoreData[246]);
                values.put("acesagainst", scoreData[56]);
                values.put("aces", scoreData[32]);
                values.put("unfforehand", scoreData[38]);
                values.put("unfbackhand", scoreData[39]);
                values.put("faults", scoreData[50]);
                values.put("doublefaults",scoreData[51]);
                values.put("winforehand", scoreData[41]);
                values.put("winbackhand", scoreData[40]);
                values.put("returnwinners", scoreData[3]);
                values.put("returnsofserve",scoreData[33]);
                values.put("returnfails", scoreData[3]);
                values.put("winfvolley",scoreData[34]);
                values.put("winbvolley", scoreData[35]);
                values.put("playerserving", playerServing);
                values.put("playerreceiving", playerReceiving);
                // The partner row repeats team 1's sets, games and score, so both team-1 rows hold
                // the same scoreline.
                values.put("gameset", team1Sets);
                values.put("gamesgame", team1Games);
                values.put("gamescore", team1Score);
                values.put("matchtime", scoreData[136]);
                values.put("errorforehand", scoreData[36]);
                values.put("errorbackhand", scoreData[37]);
                values.put("set1score", scoreData[128]);
                values.put("set2score", scoreData[129]);
                values.put("set3score", scoreData[130]);
                values.put("set4score", scoreData[131]);
                values.put("set5score", scoreData[132]);
                values.put("bestofsets", matchStatus);
                values.put("gamessetsplayed", scoreData[120]);
                values.put("teamplayer", scoreData[46]);
                values.put("opponent2", scoreData[104]);
                values.put("opponent3", scoreData[75]);
                values.put("player0",scoreData[16]);
                values.put("acessecondserve", scoreData[55]);
                values.put("returnofsecondserve", scoreData[52]);
                values.put("totfirstserves", scoreData[42]);
                values.put("totsecondserves", scoreData[43]);
                values.put("result", Integer.valueOf(scoreData[47]));
                values.put("completedscore", scoreData[48]);
                values.put("errorfvolley", scoreData[151]);
                values.put("errorbvolley", scoreData[147]);

                values.put("breakptsset1",
                        String.valueOf(scoreData[73])+"~"+String.valueOf(scoreData[74])+"~"+String.valueOf(scoreData[155]));
                values.put("squashpar",nonParFlag);
                values.put("squashsetpoints", pointsToWin);

                condition = "pautoid = ? ";
                tableName=" tblinplaymatches ";
                database.tryUpdateRows(" tblinplaymatches ", values, condition, conditionList);

                //update match table;
                if (emailScoreSheet) {
                    condition = " where pautoid = " + conditionList[0] + " and matchno = '" +
                            scoreData[133] + "'";
                    ArrayList files = database.queryByType(17,
                            condition, " tblmatches ", 0);
                    if (files.isEmpty()) {
                        values.put("dateofmatch", dateOfMatch);
                        values.put("pautoid", scoreData[49]);
                        values.put("matches", Integer.parseInt(scoreData[133]));
                        values.put("gametype", Integer.parseInt(scoreData[134]));
                        values.put("matchno", scoreData[133]);
                        // Both team-1 partners go into the match table as teamno "1", each under
                        // its own pautoid.
                        values.put("teamno", "1");

                        tableName = "tblmatches";
                        database.insertRow("tblmatches", values);

                    } else {
                        tableName = "tblmatches";
                        condition = "autoid = ? ";
                        conditionList[0] = String.valueOf(files.get(0));
                        database.tryUpdateRows(tableName, values, condition, conditionList);
                    }
                }
                values.clear();
                // The first team-2 player is keyed by scoreData[78], the same index used for the
                // opponent in singles.
                conditionList[0] = scoreData[78];
                values.put("firstsetstats", scoreData[242]);
                values.put("secondsetstats", scoreData[243]);
                values.put("thirdsetstats", scoreData[244]);
                values.put("fourthsetstats", scoreData[245]);
                values.put("fifthsetstats", scoreData[246]);
                values.put("acesagainst", scoreData[85]);
                values.put("aces", scoreData[61]);
                values.put("unfforehand", scoreData[67]);
                values.put("unfbackhand", scoreData[68]);
                values.put("faults", scoreData[79]);
                values.put("doublefaults", scoreData[80]);
                values.put("winforehand", scoreData[70]);
                values.put("winbackhand", scoreData[69]);
                values.put("returnwinners", scoreData[3]);
                values.put("returnsofserve",scoreData[62]);
                values.put("returnfails", scoreData[3]);
                values.put("winfvolley", scoreData[63]);
                values.put("winbvolley", scoreData[64]);
                values.put("playerserving", playerServing);
                values.put("playerreceiving", playerReceiving);
                values.put("gameset", team2Sets);
                values.put("gamesgame", team2Games);
                values.put("gamescore", team2Score);
                values.put("matchtime", scoreData[136]);
                values.put("errorforehand", scoreData[65]);
                values.put("errorbackhand", scoreData[66]);
                values.put("set1score", scoreData[128]);
                values.put("set2score", scoreData[129]);
                values.put("set3score", scoreData[130]);
                values.put("set4score", scoreData[131]);
                values.put("set5score", scoreData[132]);
                values.put("bestofsets", matchStatus);
                values.put("gamessetsplayed", scoreData[120]);

                values.put("acessecondserve",scoreData[84]);
                values.put("returnofsecondserve", scoreData[81]);
                values.put("totfirstserves", scoreData[71]);
                values.put("totsecondserves", scoreData[72]);
                values.put("teamplayer", scoreData[46]);
                values.put("opponent2", scoreData[104]);
                values.put("opponent3", scoreData[75]);
                values.put("player0",scoreData[16]);
                values.put("errorfvolley", scoreData[152]);
                values.put("errorbvolley", scoreData[148]);
                values.put("breakptsset1",
                        String.valueOf(scoreData[82])+"~"+String.valueOf(scoreData[83])+"~"+String.valueOf(scoreData[156]));
                values.put("squashpar", nonParFlag);
                values.put("squashsetpoints", pointsToWin);
                values.put("result", Integer.valueOf(scoreData[76]));
                values.put("completedscore",scoreData[77]);

                condition = "pautoid = ? ";
                tableName=" tblinplaymatches ";
                database.tryUpdateRows(" tblinplaymatches ", values, condition, conditionList);

                //update match table;
                if (emailScoreSheet) {
                    condition = " where pautoid = " + conditionList[0] + " and matchno = '" +
                            scoreData[133] + "'";
                    ArrayList files = database.queryByType(17,
                            condition, " tblmatches ", 0);
                    if (files.isEmpty()) {
                        values.put("pautoid", scoreData[78]);
                        values.put("dateofmatch", dateOfMatch);
                        values.put("matches", Integer.parseInt(scoreData[133]));
                        values.put("gametype", Integer.parseInt(scoreData[134]));
                        values.put("matchno", scoreData[133]);
                        values.put("teamno", "2");

                        tableName = "tblmatches";
                        database.insertRow("tblmatches", values);

                    } else {
                        tableName = "tblmatches";
                        condition = "autoid = ? ";
                        conditionList[0] = String.valueOf(files.get(0));
                        database.tryUpdateRows(tableName, values, condition, conditionList);
                    }
                }
                values.clear();
                // The second team-2 player is keyed by scoreData[107].
                conditionList[0] = scoreData[107];

                values.put("firstsetstats", scoreData[242]);
                values.put("secondsetstats", scoreData[243]);
                values.put("thirdsetstats", scoreData[244]);
                values.put("fourthsetstats", scoreData[245]);
                values.put("fifthsetstats", scoreData[246]);
                values.put("acesagainst", scoreData[115]);
                values.put("aces", scoreData[91]);
                values.put("unfforehand", scoreData[97]);
                values.put("unfbackhand", scoreData[98]);
                values.put("faults", scoreData[109]);
                values.put("doublefaults", scoreData[110]);
                values.put("winforehand", scoreData[100]);
                values.put("winbackhand", scoreData[99]);
                values.put("returnwinners", scoreData[3]);
                values.put("returnsofserve", scoreData[92]);
                values.put("returnfails", scoreData[3]);
                values.put("winfvolley", scoreData[93]);
                values.put("winbvolley", scoreData[94]);
                values.put("playerserving", playerServing);
                values.put("playerreceiving", playerReceiving);
                values.put("gameset", team2Sets);
                values.put("gamesgame", team2Games);
                values.put("gamescore", team2Score);
                values.put("matchtime", scoreData[136]);
                values.put("errorforehand", scoreData[95]);
                values.put("errorbackhand", scoreData[96]);
                values.put("set1score", scoreData[128]);
                values.put("set2score", scoreData[129]);
                values.put("set3score", scoreData[130]);
                values.put("set4score", scoreData[131]);
                values.put("set5score", scoreData[132]);
                values.put("bestofsets", matchStatus);
                values.put("gamessetsplayed", scoreData[120]);
                values.put("acessecondserve", scoreData[114]);
                values.put("returnofsecondserve", scoreData[111]);
                values.put("totfirstserves", scoreData[102]);
                // totsecondserves reads index 101 and totfirstserves reads index 102. This is the
                // reverse of the order used for the other players, whose first-serve index is the
                // lower one.
                values.put("totsecondserves", scoreData[101]);

                values.put("teamplayer", scoreData[46]);
                values.put("opponent2", scoreData[104]);
                values.put("opponent3", scoreData[75]);
                values.put("player0",scoreData[16]);
                values.put("errorfvolley", scoreData[153]);
                values.put("errorbvolley", scoreData[149]);

                values.put("breakptsset1",
                        String.valueOf(scoreData[86])+"~"+String.valueOf(scoreData[87])+"~"+String.valueOf(scoreData[157]));
                values.put("squashpar", nonParFlag);
                values.put("squashsetpoints", pointsToWin);
                values.put("result", Integer.valueOf(scoreData[105]));
                values.put("completedscore", scoreData[106]);

                condition = "pautoid = ? ";
                tableName=" tblinplaymatches ";
                database.tryUpdateRows(" tblinplaymatches ", values, condition, conditionList);

                //update match table;
                if (emailScoreSheet) {
                    condition = " where pautoid = " + conditionList[0] + " and matchno = '" +
                            scoreData[133] + "'";
                    ArrayList files = database.queryByType(17,
                            condition, " tblmatches ", 0);
                    if (files.isEmpty()) {
                        // Completes the fourth doubles row in the match table with teamno "2".
                        values.put("pautoid", scoreData[107]);
                        values.put("dateofmatch", dateOfMatch);
                        values.put("matches", Integer.parseInt(scoreData[133]));
                        values.put("gametype", Integer.parseInt(scoreData[134]));
                        values.put("matchno", scoreData[133]);
                        values.put("teamno", "2");

                        tableName = "tblmatches";
                        database.insertRow("tblmatches", values);

                    } else {
                        tableName = "tblmatches";
                        condition = "autoid = ? ";
                        conditionList[0] = String.valueOf(files.get(0));
                        database.tryUpdateRows(tableName, values, condition, conditionList);
                    }
                }
            }
        }
        catch (Exception exp) {
            // Any failure, such as a tag missing from the view, a bad number, or a database error,
            // is only logged under "update_db". The caller gets no signal that the save stopped
            // part way through.
            ErrorLogger.logError(exp, database, "update_db", activity);
        }
    }
}
