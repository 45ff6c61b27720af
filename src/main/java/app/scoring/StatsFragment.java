/*
 * Shows a player's career totals or one match's per-player statistics in a fragment, reading
 * pipe-delimited rows from a database helper and laying them out as three aligned text columns.
 * onResume starts the chain: loadUsernames fills the name spinner, fillSpinners picks a name and
 * calls loadPlayerStats, which fills the match spinner with "Career Stats" first and calls
 * loadStats. loadStats queries the rows and hands them to buildStatsSummary, which calls
 * buildStatsText for match rows. The fields matchId (-99 for the career view), playerName,
 * playerKey, extraRows and the scratch strings whereClause and tableName are shared between these
 * calls, so loadStats must run before saveComments or exportStats. exportStats rebuilds the same
 * data as fixed-width lines through buildPlayerSummary or buildMatchComparison and passes them to
 * sendEmail; career rows and match rows keep the same statistic at different field positions.
 */
package app.scoring;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import base.BaseFragment;
import com.telmerex.www.tbltennisfree.R;
import host.HostActivity;

import java.util.ArrayList;

/**
 * A fragment whose public fields carry state from one step to the next: loading, display, saving
 * and export. Most methods write their results into these fields or into TextViews found under
 * rootView instead of returning them. Most also catch their own exceptions and report them through
 * showError, so a failure shows up as text in the issue view rather than reaching the caller.
 */
public class StatsFragment extends BaseFragment {
    /**
     * Inflated fragment_stats layout, assigned in onCreateView. Every TextView, spinner and button
     * lookup in this class goes through it, so methods that touch views only work after
     * onCreateView has run.
     */
    public View rootView;
    /**
     * Host activity from getHostActivity. It is the Context for the database helper, both spinner
     * adapters and the dialogs.
     */
    public HostActivity activity;
    /**
     * Helper that runs the numbered queries, updates rows and formats numbers. It is created in
     * onCreateView from activity and stays null until then.
     */
    public TennisDbHelper database;
    /**
     * dataSpinner lists display names from loadUsernames, and matchSpinner lists "Career Stats"
     * followed by the match entries from loadPlayerStats. onCreateView attaches their item
     * listeners with selectors 0 and 1.
     */
    public Spinner dataSpinner, matchSpinner;
    /**
     * Result of the most recent stats query. loadStats and exportStats point it at new lists from
     * queryByType or from the build methods, and readers cast its elements to String and split
     * them on the pipe character.
     */
    public ArrayList queryRows = new ArrayList();
    /**
     * Match entries for the current player, with "Career Stats" inserted at index 0. They are
     * copied into statNames for the adapter.
     */
    public ArrayList matchNames = new ArrayList();
    /**
     * Three column texts for a second pair of rows, filled when a match query returns four rows.
     * buildStatsSummary sets it, and loadStats empties it before each build and then appends its
     * entries 0 to 2 under the main columns.
     */
    public ArrayList extraRows = new ArrayList();
    /**
     * Scratch SQL fragments shared by loadPlayerStats, loadStats, saveComments and exportStats.
     * Each of these sets both values before its own database call, so neither value carries
     * meaning from one call to the next.
     */
    public String whereClause = "", tableName = "";
    /**
     * Primary key of the shown player, taken from field 0 of the rows loadStats reads. exportStats
     * builds its career query from it, so it reflects whatever loadStats last loaded and stays -99
     * until a load finds a row.
     */
    public int playerKey = -99;
    /**
     * selectedPlayer is the match spinner text that starts the email subject and body. playerName
     * is the display name used in the career where clause and in the recipient lookup.
     */
    public String selectedPlayer = "", playerName = "";
    /**
     * Number of the match being shown, or -99 when the career view is shown; saveComments writes
     * only when it differs from -99. It is a boxed Integer, but each comparison with the int
     * literal -99 unboxes it, so values are compared rather than references.
     */
    public Integer matchId = -99;
    /**
     * Value of database.getAppName() read in onCreateView. The values sportsallfree and
     * sportsallpro select queries 27 and 28; any other value selects 19 and 20.
     */
    public String matchType = "";

    /**
     * Adapter arrays for the two spinners, replaced wholesale by fillSpinners and loadPlayerStats.
     * exportStats falls back to the entries at playerIndex and statIndex when playerName or
     * selectedPlayer is empty.
     */
    public String[] playerNames = new String[1];
    public String[] statNames = new String[1];
    /**
     * Spinner positions read by exportStats. Within this class only fillSpinners assigns
     * playerIndex, and it sets it to 1.
     */
    public int playerIndex = 0, statIndex = 0;

    // doubles single quotes so the value can sit inside an SQL string literal
    private static String quoteEscape(String value) {
        // Example: it's becomes it''s, so the quote no longer ends the literal in the name clauses
        // of loadPlayerStats and loadStats. A null value passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Loads every display name through query 17 on vwtblusernames, ordered by displayname, and
     * passes the list to fillSpinners. An empty result leaves both spinners as they were, and any
     * exception here is swallowed without a message.
     */
    public final void loadUsernames() {
        try {
            // These locals shadow the fields of the same names, so this lookup leaves the shared
            // whereClause, tableName and queryRows untouched for the later loadStats call.
            String whereClause = "  order by displayname asc ";
            String tableName = " vwtblusernames ";
            int orderByField = 3;
            ArrayList queryRows = database.queryByType(17, whereClause, tableName, orderByField);

            // Only a non-empty name list goes on to fillSpinners, which indexes into it.
            if (queryRows.isEmpty() == false) {
                fillSpinners(queryRows);
            }
        } catch (Exception e){

        }
    }

    /**
     * Copies the name rows into playerNames and shows them in dataSpinner, then starts the stats
     * chain for the entry at index 1 rather than 0. The playerName field, the spinner selection
     * and playerIndex are all set to that same index so later calls agree. The list needs at least
     * two names, because reading index 1 of a shorter array throws, and the catch reports that as
     * a spinner error.
     */
    public final void fillSpinners(ArrayList spinValues) {
        try {
            if (spinValues.isEmpty() == false) {

                //put names in string array for spinner
                playerNames = new String[spinValues.size()];

                //fill the list with usernames
                for (int count = 0; count < spinValues.size(); count++) {
                    // Each element's toString becomes the spinner label.
                    playerNames[count] = spinValues.get(count).toString();
                }

                //set up spinner
                playerName = playerNames[1];

                // The closed spinner uses spinner_txt_2 and the open drop-down list uses the
                // platform's simple_list_item_1 layout.
                ArrayAdapter<String> spinAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_txt_2, playerNames);
                spinAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                dataSpinner.setAdapter(spinAdapter);
                playerIndex = 1;
                // The second argument asks the spinner to animate the move to position 1, matching
                // the playerIndex set just above.
                dataSpinner.setSelection(1,true);

                //load the player details
                loadPlayerStats(playerNames[1]);
            }
        } catch (Exception e) {
            // Any failure in this method, including a list with too few names, ends here with the
            // message in the issue TextView.
            showError("Error on Filling spinners!");
        }
    }

    /**
     * Loads the match list for the given display name, puts "Career Stats" in front of it, fills
     * matchSpinner and then shows the career view by calling loadStats with that first entry. The
     * parameter shadows the playerName field, but the career branch of loadStats reads the field,
     * so the two must name the same player, as they do when fillSpinners calls this.
     */
    public final void loadPlayerStats(String playerName) {
        try {

            tableName = " tblmatches ";
            // The subquery turns the display name into its user key. Rows with result -99 are left
            // out, and the rest come back in descending order of the matches column.
            whereClause =
                    " where pautoid = (select userkey from tblusernames where displayname = '" + quoteEscape(playerName) + "')" +
                            " and result <> -99 order by matches desc";
            // clear() empties the list object itself before the field is pointed at the new query
            // result, so any other reference still holding the old list also sees it empty.
            matchNames.clear();
            matchNames = database.queryByType(21, whereClause, tableName,0);

            //add extra option in spinner
            matchNames.add(0, "Career Stats");

            //put data in string array for spinner
            statNames = new String[matchNames.size()];

            // The cast requires every entry from query 21 to be a String; any other type throws
            // ClassCastException, which lands in the catch below.
            for (int count = 0; count < matchNames.size(); count++) {
                statNames[count] = (String) matchNames.get(count);
            }

            //set up spinner
            ArrayAdapter<String> spinAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_txt_2,
                    statNames);
            spinAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            // A new adapter replaces the previous player's match entries in the spinner.
            matchSpinner.setAdapter(spinAdapter);

            // statNames[0] is always "Career Stats", so every player load begins with the career
            // view and matchId -99.
            loadStats(statNames[0]);

            // selectedPlayer is recorded after loadStats, which does not read it; exportStats uses
            // it for the email subject.
            selectedPlayer = statNames[0];
        } catch (Exception e) {
            showError("Error on Setting up Stats!!");
        }
    }

    /**
     * Left-aligns s in a 30-character column for the plain-text export lines. Example: "Aces: "
     * has 6 characters, so 24 spaces follow and the result is exactly 30 characters long. A string
     * of 30 or more characters, say 35, gets a single space instead and comes out 36 long, which
     * pushes the next column to the right. A null s throws on length().
     */
    public static String padRight(String s) {
        StringBuilder padded = new StringBuilder();

        int spaceIndent = 30;
        int diff = spaceIndent - s.length();
        if (diff > 0) {
            for (int count = 0; count < diff; count++) {
                padded.append(" ");
            }
        } else {
            // With no room left in the column, one space still separates this value from the next
            // column.
            padded = new StringBuilder(" ");
        }

        padded.insert(0, s);
        return padded.toString();
    }


    /**
     * Shows either career totals or one match, chosen by whether playerValues contains "Career
     * Stats". It runs two queries: query 16 on the user-details join, whose rows give the player's
     * key in field 0, and then query 19 or 27 (career) or 20 or 28 (match), which fetches the
     * stats. buildStatsSummary turns those rows into three column texts plus match details, which
     * go to tvt_item, tvt_value and tvt_percentage and the comment views.
     */
    public final void loadStats(String playerValues) {
        try {
            int orderByField = 0;
            int result = 0;
            int btnItem = 0;

            //check if select is for match or player
            if (playerValues.contains("Career Stats")) {
                // -99 marks the career view for the rest of this call and for buildStatsSummary,
                // saveComments and exportStats.
                matchId = -99;
                // Career branch: the join is on userkey, and the name comes from the playerName
                // field, not from playerValues, which holds only "Career Stats" here.
                tableName = " tbluserdetails u , tblusernames n";
                //whereClause is only player name and gets pk for match select
                whereClause = " where u.userkey = n.userkey and n.userkey = (select userkey from tblusernames " +
                        "where displayname = '" + quoteEscape(playerName) + "')";
            } else {
                //separate matchno from date for full details
                String[] separateValues = playerValues.split("\\-");

                // Example: an entry "12-..." splits on '-' into a first part "12", so matchId
                // becomes 12. A first part that is not an integer throws NumberFormatException,
                // and the method ends in the catch before any view is written.
                matchId = Integer.valueOf(separateValues[0]);
                tableName = " tbluserdetails u , tblmatches n";
                // The match number goes into the clause as text. The subquery maps it to that
                // match's pautoid, so the join returns the user details linked to it, ordered by
                // username.
                whereClause = " where u.userkey = n.pautoid and n.pautoid = " +
                        "(select pautoid from tblmatches where matchno = '" + separateValues[0] + "') " +
                        "order by u.username ";
            }

            //load stat data
            queryRows = database.queryByType(16, whereClause, tableName, btnItem);

            // A list with no rows leaves playerKey at its previous value, and the career query
            // below then uses that key.
            if (queryRows.size() > 0) {

                for (int count = 0; count < queryRows.size(); count++) {
                    // The pipe is escaped because split takes a regular expression, and a bare |
                    // would match the empty string between every pair of characters. Every row
                    // overwrites playerKey, so the last row's key is the one kept.
                    String[] userValues = queryRows.get(count).toString().split("\\|");

                    if(userValues.length > 0) {
                        //get pk of player
                        playerKey = Integer.parseInt(userValues[0]);
                        // Field 9 must also parse as an integer; if it does not, the whole load
                        // fails into the catch.
                        result = Integer.parseInt(userValues[9]);
                    }
                }
            }

            // This empties the first query's list before the field is pointed at the stats query
            // result.
            queryRows.clear();


            // Career totals are fetched by pautoid = playerKey, so this depends on the first query
            // having found the key. Matches with result -99 are excluded, as in loadPlayerStats.
            if(matchId == -99) {
                //get tot stats
                whereClause = " where pautoid = " + playerKey +
                        " and result <> -99";
                tableName = " tblmatches ";

                //get stat data for career totals
                switch (matchType){
                    // sportsallfree and sportsallpro use query 27, and every other matchType uses
                    // 19. exportStats repeats the same choice.
                    case "sportsallfree":
                    case "sportsallpro":
                        queryRows = database.queryByType(27, whereClause, tableName,orderByField);
                        break;

                    default:
                        queryRows = database.queryByType(19, whereClause, tableName,orderByField);
                        break;
                }

            }else{
                //get single match data

                whereClause = " where matches = " + matchId + " order by autoid,teamno asc";
                // Single match: all rows whose matches column equals matchId, ordered by autoid
                // and then teamno. buildStatsSummary handles only two or four rows and pairs them
                // by position.
                tableName = " tblmatches ";

                switch (matchType) {
                    case "sportsallfree":
                    case "sportsallpro":
                        queryRows = database.queryByType(28, whereClause, tableName,orderByField);
                        break;

                    default:
                        queryRows = database.queryByType(20, whereClause, tableName,orderByField);
                        break;
                }

            }


            //get string builders
            StringBuilder sumStringBreaker = new StringBuilder();
            // Three parallel column texts for tvt_item, tvt_value and tvt_percentage. The lines
            // only align if every entry adds the same number of lines to all three builders.
            StringBuilder sumStringBreaker2 = new StringBuilder();
            StringBuilder sumStringBreaker3 = new StringBuilder();

            String statVal1;
            // score stays empty in the career view; only the match branch fills it for
            // tvt_general.
            String userName0 = "", durastion, score = "", comments;
            ArrayList matchSummaries;

            //clear add stats to extras
            extraRows.clear();

            // extraRows was emptied just before this point, ahead of buildStatsSummary, so only a
            // four-row match result fills it during this call.
            if (queryRows.isEmpty() == false) {
                // The stats table is made visible only when the stats query returned rows, and
                // nothing in this class hides it again.
                TableLayout myLayout = rootView.findViewById(R.id.tbl_main_stats);
                myLayout.setVisibility(TableLayout.VISIBLE);

                // buildStatsSummary reads matchId to choose its format. For the career view it
                // returns six entries per counted row: three column texts followed by three empty
                // strings. For a match it returns the eight entries built by buildStatsText, or
                // nothing when the row count is neither two nor four.
                matchSummaries = buildStatsSummary(queryRows);

                if (!matchSummaries.isEmpty()) {
                    //get stats based on match or player selected
                    if(matchId == -99) {
                        //player
                        for (int counter = 0; counter < matchSummaries.size(); counter = counter + 3) {
                            //skip empty entries and entries without values
                            statVal1 = (String) matchSummaries.get(counter + 1);

                            // Stepping by three visits each row's text triple and then its triple
                            // of empty strings, which fails the equals("") test and is skipped. A
                            // triple whose value column starts with "0" is skipped too. The list
                            // length is a multiple of six, so counter + 2 is always in range, and
                            // each kept triple gets a ===== separator line in all three columns.
                            if(!(statVal1.startsWith("0") || statVal1.equals(""))) {
                                sumStringBreaker.append((String) matchSummaries.get(counter));
                                sumStringBreaker2.append((String) matchSummaries.get(counter + 1));
                                sumStringBreaker3.append((String) matchSummaries.get(counter + 2));

                                sumStringBreaker.append("=====" + "\r\n");
                                sumStringBreaker2.append("=====" + "\r\n");
                                sumStringBreaker3.append("=====" + "\r\n");
                            }
                        }
                    } else {
                        //match
                        sumStringBreaker = new StringBuilder((String) matchSummaries.get(0));
                        // Match view: entries 0 to 2, the columns from buildStatsText, replace the
                        // empty builders.
                        sumStringBreaker2 = new StringBuilder((String) matchSummaries.get(1));
                        sumStringBreaker3 = new StringBuilder((String) matchSummaries.get(2));

                        // Entries 5 and 6 are the first player's date and duration fields; the
                        // duration goes through formatMinutesSeconds before display.
                        durastion = "Date:" + (String) matchSummaries.get(5) + " Time:" + database.formatMinutesSeconds((String) matchSummaries.get(6)) + "\r\n";
                        // The tvt_general text becomes the "Date:... Time:..." line, then the
                        // score line from entry 7, then entry 3 on the line after it.
                        score = durastion + (String) matchSummaries.get(7) + "\r\n";
                        score = score + (String) matchSummaries.get(3);
                    }

                    // In the career view entries 3 and 4 are empty strings, so both comment views
                    // below are cleared. In the match view they carry fields 30 and 31 of the
                    // first row, and the text placed in textcomments is what saveComments later
                    // writes to reviewcomments.
                    userName0 = (String) matchSummaries.get(3);
                    comments = (String) matchSummaries.get(4);

                    ((TextView) rootView.findViewById(R.id.tvt_general)).setText(score);
                } else {
                    // An empty summary leaves tvt_general untouched and clears the comment text
                    // below.
                    comments = "";
                }

                // Only a four-row match result fills extraRows. Its three texts go after a blank
                // line, each in its matching column.
                if(!extraRows.isEmpty()) {
                    sumStringBreaker.append("\r\n");
                    sumStringBreaker.append((String) extraRows.get(0));

                    sumStringBreaker2.append("\r\n");
                    sumStringBreaker2.append((String) extraRows.get(1));

                    sumStringBreaker3.append("\r\n");
                    sumStringBreaker3.append((String) extraRows.get(2));
                }

                // A label column shorter than two characters counts as no data; in the career view
                // this happens when every row was skipped above.
                if (sumStringBreaker.length() < 2) {
                    sumStringBreaker = new StringBuilder("No Player Match Data Exists. Player must complete a match.");
                }

            }else{
                // With no stats rows at all, the message goes into the label column while the
                // other two builders stay empty.
                sumStringBreaker = new StringBuilder("No Player Match Data Exists. Player must complete a match.");
                comments =  "";
            }

            // All three columns are written on every path that did not throw, so an empty load
            // replaces whatever the previous player or match showed.
            TextView tvStatDesc = ((TextView) rootView.findViewById(R.id.tvt_item));
            tvStatDesc.setText(sumStringBreaker.toString());

            TextView tvStatVal1 = ((TextView) rootView.findViewById(R.id.tvt_value));
            tvStatVal1.setText(sumStringBreaker2.toString());

            TextView tvStatVal2 = ((TextView) rootView.findViewById(R.id.tvt_percentage));
            tvStatVal2.setText(sumStringBreaker3.toString());

            TextView tvComment = ((TextView) rootView.findViewById(R.id.tvt_match_comments));
            // tvt_match_comments gets entry 3 of the summary, not the comment text; the comment
            // text goes to textcomments just below.
            tvComment.setText(userName0);

            ((TextView) rootView.findViewById(R.id.textcomments)).setText(comments);

        } catch (Exception e) {
            // Any parse, index or query failure ends here, and views not yet written keep the
            // contents from the previous load.
            showError("Error on Accessing Stats!");
        }
    }


    /**
     * Stores the text of textcomments in the reviewcomments column of every tblmatches row whose
     * matches value equals matchId. The id goes in whereArgs for the ? in the clause instead of
     * being pasted into the clause text. In the career view (matchId -99) nothing is written and
     * no message is shown.
     */
    public final void saveComments(){
        try {
            String[] whereArgs = null;
            ContentValues insertArgs = new ContentValues();

            tableName = "tblmatches";
            whereClause = "matches = ? ";

            if(matchId != -99) {
                String strMatchId = String.valueOf(matchId);
                whereArgs = new String[] {strMatchId};

                // The text is read at save time, so whatever the user typed over the loaded value
                // is what gets stored.
                String strComment = ((TextView) rootView.findViewById(R.id.textcomments)).getText().toString();

                insertArgs.put("reviewcomments", strComment);
                database.tryUpdateRows(tableName, insertArgs, whereClause, whereArgs);
            }

        } catch (Exception e) {
            showError("Error on Saving comments!");
        }
    }

    /**
     * Formats one career row, already split on '|', as fixed-width lines for the email export.
     * Each line is three 30-character columns from padRight: a label, a count and a percentage.
     * Field 31 names the platform and decides which optional lines appear; it is used only when
     * longer than five characters, and otherwise database.getAppName() supplies it. On any
     * exception the lines built so far are returned after the message is shown.
     */
    public final ArrayList buildPlayerSummary(String[] playerValues) {
        //find each players stats and build the print summary out

        //stat string arraylist for return
        ArrayList statSummary = new ArrayList();

        try {
            String platform;
            // This default label stays when the platform matches none of the cases below.
            String appType ="Tennis";

            //get app package
            if(playerValues[31].length() > 5) {
                // A platform string of five characters or fewer is treated as absent, and the app
                // name is used instead.
                platform = playerValues[31];
            } else {
                platform = database.getAppName();
            }

            switch (platform) {
                case "tbltennisfree":
                case "tbltennispro":
                    appType = "Table Tennis";
                    break;
                case "badminfree":
                case "badminpro":
                    appType = "Badminton";
                    break;
                case "picklefree":
                case "picklepro":
                    appType = "Pickle Ball";
                    break;
                case "tennisfree":
                case "tennispro":
                    appType = "Tennis";
                    break;
                case "squashfree":
                case "squashpro":
                    appType = "Squash";
                    break;
            }

            // Uses the playerName field, not a value from the row, so every row exported in one
            // call carries the same name.
            statSummary.add(padRight("Player: ") + padRight(playerName) + padRight(" "));
            statSummary.add(padRight("Match Type: ") + padRight(appType) + padRight(" "));
            // The third column holds the literal header " % " over the percentages that follow.
            statSummary.add(padRight("Matches Played: ") + padRight(playerValues[0]) + padRight(" % "));

            //matches won
            double percent = Double.parseDouble(playerValues[1]) / Double.parseDouble(playerValues[0]);
            // Example: 3 won of 4 played gives 0.75 before toPercent and formatOneDecimal. Zero
            // played makes the divisor zero, which in double arithmetic yields NaN or Infinity
            // instead of an exception.
            percent = database.toPercent(percent);
            statSummary.add(padRight("Matches Won: ") + padRight(playerValues[1]) + padRight(database.formatOneDecimal(percent)));

            //aces
            percent = Double.parseDouble(playerValues[22]) / Double.parseDouble(playerValues[21]);
            // Aces, first serves and faults are all divided by field 21, so those three
            // percentages share one base.
            percent = database.toPercent(percent);
            statSummary.add(padRight("Number of Aces: ") + padRight(playerValues[22]) + padRight(database.formatOneDecimal(percent)));

            //total first serves
            percent = Double.parseDouble(playerValues[19]) / Double.parseDouble(playerValues[21]);
            percent = database.toPercent(percent);
            statSummary.add(padRight("Total 1st Serves: ") + padRight(playerValues[19]) + padRight(database.formatOneDecimal(percent)));

            //first serve aces
            percent = Double.parseDouble(playerValues[2]) / Double.parseDouble(playerValues[19]);
            // First-serve aces are measured against first serves (field 19), not against field 21.
            percent = database.toPercent(percent);
            statSummary.add(padRight("First Serve Aces: ") + padRight(playerValues[2]) + padRight(database.formatOneDecimal(percent)));

            // Second-serve lines appear only for tennisfree, and field 20 is the base for
            // second-serve aces.
            switch (platform) {
                case "tennisfree":
                    percent = Double.parseDouble(playerValues[20]) / Double.parseDouble(playerValues[21]);
                    percent = database.toPercent(percent);
                    statSummary.add(padRight("Total 2nd Serves: ") + padRight(playerValues[20]) + padRight(database.formatOneDecimal(percent)));

                    percent = Double.parseDouble(playerValues[4]) / Double.parseDouble(playerValues[20]);
                    percent = database.toPercent(percent);
                    statSummary.add(padRight("Second Serve Aces: ") + padRight(playerValues[4]) + padRight(database.formatOneDecimal(percent)));
                    break;
            }

            // Aces against have no base, so the third column reads N/A.
            statSummary.add(padRight("Total Aces Against: ") + padRight(playerValues[3]) + padRight("N/A"));

            //faults
            percent = Double.parseDouble(playerValues[23]) / Double.parseDouble(playerValues[21]);
            percent = database.toPercent(percent);
            statSummary.add(padRight("Faults: ") + padRight(playerValues[23]) + padRight(database.formatOneDecimal(percent)));

            // First- and second-serve faults appear only for tennisfree, each measured against its
            // own serve count, fields 19 and 20.
            switch (platform) {
                case "tennisfree":
                    percent = Double.parseDouble(playerValues[12]) / Double.parseDouble(playerValues[19]);
                    percent = database.toPercent(percent);
                    statSummary.add(padRight("First Serve Faults: ") + padRight(playerValues[12]) + padRight(database.formatOneDecimal(percent)));

                    percent = Double.parseDouble(playerValues[13]) / Double.parseDouble(playerValues[20]);
                    percent = database.toPercent(percent);
                    statSummary.add(padRight("Second Serve Faults: ") + padRight(playerValues[13]) + padRight(database.formatOneDecimal(percent)));
                    break;
            }

            //winners fh
            percent = Double.parseDouble(playerValues[6]) / Double.parseDouble(playerValues[24]);
            // Forehand and backhand winners are both divided by field 24.
            percent = database.toPercent(percent);
            statSummary.add(padRight("Winners FH: ") + padRight(playerValues[6]) + padRight(database.formatOneDecimal(percent)));

            //winners bh
            percent = Double.parseDouble(playerValues[7]) / Double.parseDouble(playerValues[24]);
            percent = database.toPercent(percent);
            statSummary.add(padRight("Winners BH: ") + padRight(playerValues[7]) + padRight(database.formatOneDecimal(percent)));

            // Platform lines: volley winners over field 30 for badminfree, picklefree and
            // tennisfree. squashfree adds a let line over fields 27 and 29 before the same volley
            // lines, and tbltennisfree has only the let line. The ...pro platform strings add none
            // of these lines.
            switch (platform) {
                case "badminfree":
                case "picklefree":
                case "tennisfree":
                    percent = Double.parseDouble(playerValues[15]) / Double.parseDouble(playerValues[30]);
                    percent = database.toPercent(percent);
                    statSummary.add(padRight("Winners FV: ") + padRight(playerValues[15]) + padRight(database.formatOneDecimal(percent)));

                    percent = Double.parseDouble(playerValues[16]) / Double.parseDouble(playerValues[30]);
                    percent = database.toPercent(percent);
                    statSummary.add(padRight("Winners BV: ") + padRight(playerValues[16]) + padRight(database.formatOneDecimal(percent)));
                    break;
                case "squashfree":
                    // Field 27 over field 29 is labelled Let Wins here, Let Serves for
                    // tbltennisfree and Error ForeHand Volley for tennisfree further down; the
                    // label changes with the platform, not the column.
                    percent = Double.parseDouble(playerValues[27]) / Double.parseDouble(playerValues[29]);
                    percent = database.toPercent(percent);
                    statSummary.add(padRight("Let Wins: ") + padRight(playerValues[27]) + padRight(database.formatOneDecimal(percent)));

                    percent = Double.parseDouble(playerValues[15]) / Double.parseDouble(playerValues[30]);
                    percent = database.toPercent(percent);
                    statSummary.add(padRight("Winners FV: ") + padRight(playerValues[15]) + padRight(database.formatOneDecimal(percent)));

                    percent = Double.parseDouble(playerValues[16]) / Double.parseDouble(playerValues[30]);
                    percent = database.toPercent(percent);
                    statSummary.add(padRight("Winners BV: ") + padRight(playerValues[16]) + padRight(database.formatOneDecimal(percent)));
                    break;
                case "tbltennisfree":
                    percent = Double.parseDouble(playerValues[27]) / Double.parseDouble(playerValues[29]);
                    percent = database.toPercent(percent);
                    statSummary.add(padRight("Let Serves: ") + padRight(playerValues[27]) + padRight(database.formatOneDecimal(percent)));
                    break;
            }

            //errors fh
            percent = Double.parseDouble(playerValues[17]) / Double.parseDouble(playerValues[26]);
            // Forced errors on both sides share field 26 as their base, and the unforced errors
            // below share field 25.
            percent = database.toPercent(percent);
            statSummary.add(padRight("Errors FH:") + padRight(playerValues[17]) + padRight(database.formatOneDecimal(percent)));

            //errors bh
            percent = Double.parseDouble(playerValues[18]) / Double.parseDouble(playerValues[26]);
            percent = database.toPercent(percent);
            statSummary.add(padRight("Errors BH:") + padRight(playerValues[18]) + padRight(database.formatOneDecimal(percent)));

            //unforced errors fh
            percent = Double.parseDouble(playerValues[10]) / Double.parseDouble(playerValues[25]);
            percent = database.toPercent(percent);
            statSummary.add(padRight("Unforced ForeHand:") + padRight(playerValues[10]) + padRight(database.formatOneDecimal(percent)));

            //unforced errors bh
            percent = Double.parseDouble(playerValues[11]) / Double.parseDouble(playerValues[25]);
            percent = database.toPercent(percent);
            statSummary.add(padRight("Unforced BackHand:") + padRight(playerValues[11]) + padRight(database.formatOneDecimal(percent)));

            // tennisfree reuses fields 27 and 28 over 29 for the volley error lines.
            if ("tennisfree".equals(platform)) {
                percent = Double.parseDouble(playerValues[27]) / Double.parseDouble(playerValues[29]);
                percent = database.toPercent(percent);
                statSummary.add(padRight("Error ForeHand Volley:") + padRight(playerValues[27]) + padRight(database.formatOneDecimal(percent)));

                percent = Double.parseDouble(playerValues[28]) / Double.parseDouble(playerValues[29]);
                percent = database.toPercent(percent);
                statSummary.add(padRight("Error BackHand Volley:") + padRight(playerValues[28]) + padRight(database.formatOneDecimal(percent)));
            }

        } catch (Exception e){
            showError("Error on Accessing Stats!");
        }

        // After an exception the partial list is still returned, so exportStats prints whatever
        // lines were made before the failure.
        return statSummary;
    }

    /**
     * Builds the two-player comparison used by the email export. Each line holds the first
     * player's value, the label in the middle and the second player's value, each padded to 30
     * characters. Both rows come from a match query, so the platform sits in field 42 and the let,
     * volley and break-point data in fields 34 to 41, unlike career rows. addExtraStats adds the
     * date, type, duration and score header and also chooses which set columns are read further
     * down.
     */
    public final ArrayList buildMatchComparison(String[] player1Values,String[] player2Values, String player1Name,
                                           String player2Name, Boolean addExtraStats) {

        //stat string arraylist for return
        ArrayList statSummary = new ArrayList();

        try {
            String platform;
            String appType ="Tennis";

            //get app package
            if(player1Values[42].length() > 5) {
                // As in buildPlayerSummary, a platform of five characters or fewer falls back to
                // the app name; only the first player's row is checked.
                platform = player1Values[42];
            } else {
                platform = database.getAppName();
            }

            switch (platform) {
                case "tbltennisfree":
                case "tbltennispro":
                    appType = "Table Tennis";
                    break;
                case "badminfree":
                case "badminpro":
                    appType = "Badminton";
                    break;
                case "picklefree":
                case "picklepro":
                    appType = "Pickle Ball";
                    break;
                case "tennisfree":
                case "tennispro":
                    appType = "Tennis";
                    break;
                case "squashfree":
                case "squashpro":
                    appType = "Squash";
                    break;
            }

            //add match details
            if(addExtraStats) {
                //formatted with padRight function to get the columns looking ok
                statSummary.add(padRight("Match Date : ") + padRight(player1Values[32]) + padRight(""));
                // The date, type, duration and score lines take their values from the first
                // player's row only.
                statSummary.add(padRight("Match Type : ") + padRight(appType) + padRight(""));
                statSummary.add(padRight("Match Duration : ") + padRight(database.formatMinutesSeconds(player1Values[33])) +
                        padRight(""));
                // Example: "6to4~3to6~" becomes "6-4~3-6~" and then "6-4, 3-6, ". The trailing ",
                // " is trimmed to "6-4, 3-6," and the last character dropped, giving "6-4, 3-6".
                // String.replace changes every "to" in the text, not only the ones between scores.
                String matchScore = player1Values[28].replace("to", "-");
                matchScore = matchScore.replace("~", ", ");

                if(matchScore.endsWith(", ")) {
                    String temp = matchScore.trim();
                    matchScore = temp.substring(0,temp.length()-1);
                }
                statSummary.add(padRight("Score :") + padRight(matchScore) + padRight(""));
            }

            // Names go in the outer columns with the label in the middle, the reverse of the
            // label-first order in buildPlayerSummary.
            statSummary.add(padRight(player1Name) + padRight("Players") + padRight(player2Name));
            // Field 29 of each row is printed unchanged as the win/loss text.
            statSummary.add(padRight(player1Values[29]) + padRight("Win/Loss") + padRight(player2Values[29]));

            //aces
            double totFirstServeDouble = Double.parseDouble(player1Values[22]) / Double.parseDouble(player1Values[21]);
            // Same bases as the career summary, but each outer column shows the count followed by
            // the formatted percentage in parentheses with a % sign.
            totFirstServeDouble = database.toPercent(totFirstServeDouble);

            double totFirstServeDouble2 = Double.parseDouble(player2Values[22]) / Double.parseDouble(player2Values[21]);
            totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

            statSummary.add(padRight(player1Values[22] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                    padRight("Aces: ") +
                    padRight(player2Values[22] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

            //total first serves
            totFirstServeDouble = Double.parseDouble(player1Values[19]) / Double.parseDouble(player1Values[21]);
            totFirstServeDouble = database.toPercent(totFirstServeDouble);

            totFirstServeDouble2 = Double.parseDouble(player2Values[19]) / Double.parseDouble(player2Values[21]);
            totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

            statSummary.add(padRight(player1Values[19] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                    padRight("Total 1st Serves: ") +
                    padRight(player2Values[19] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

            // Second-serve totals appear only for tennisfree, measured against field 21 like first
            // serves.
            switch (platform) {
                case "tennisfree":
                    totFirstServeDouble = Double.parseDouble(player1Values[20]) / Double.parseDouble(player1Values[21]);
                    totFirstServeDouble = database.toPercent(totFirstServeDouble);

                    totFirstServeDouble2 = Double.parseDouble(player2Values[20]) / Double.parseDouble(player2Values[21]);
                    totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

                    statSummary.add(padRight(player1Values[20] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                            padRight("Total 2nd Serves: ") +
                            padRight(player2Values[20] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));
                    break;
            }

            //first serve aces
            totFirstServeDouble = Double.parseDouble(player1Values[2]) / Double.parseDouble(player1Values[19]);
            totFirstServeDouble = database.toPercent(totFirstServeDouble);

            totFirstServeDouble2 = Double.parseDouble(player2Values[2]) / Double.parseDouble(player2Values[19]);
            totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

            statSummary.add(padRight(player1Values[2] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                    padRight("1st Serve Aces: ") +
                    padRight(player2Values[2] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

            switch (platform) {
                case "tennisfree":
                    //second serve aces
                    totFirstServeDouble = Double.parseDouble(player1Values[4]) / Double.parseDouble(player1Values[20]);
                    totFirstServeDouble = database.toPercent(totFirstServeDouble);

                    totFirstServeDouble2 = Double.parseDouble(player2Values[4]) / Double.parseDouble(player2Values[20]);
                    totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

                    statSummary.add(padRight(player1Values[4] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                            padRight("2nd Serve Aces: ") +
                            padRight(player2Values[4] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));
                    break;
            }

            // Aces against carry the literal "(N/A%)" on both sides.
            statSummary.add(padRight(player1Values[3] + "(N/A%)") +
                    padRight("Aces Against: ") +
                    padRight(player2Values[3] + "(N/A%)"));

            //faults
            totFirstServeDouble = Double.parseDouble(player1Values[23]) / Double.parseDouble(player1Values[21]);
            totFirstServeDouble = database.toPercent(totFirstServeDouble);

            totFirstServeDouble2 = Double.parseDouble(player2Values[23]) / Double.parseDouble(player2Values[21]);
            totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

            statSummary.add(padRight(player1Values[23] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                    padRight("Faults: ") +
                    padRight(player2Values[23] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

            //1st serve faults
            totFirstServeDouble = Double.parseDouble(player1Values[12]) / Double.parseDouble(player1Values[19]);
            // First-serve faults are shown for every platform here, whereas buildPlayerSummary
            // shows them for tennisfree only.
            totFirstServeDouble = database.toPercent(totFirstServeDouble);

            totFirstServeDouble2 = Double.parseDouble(player2Values[12]) / Double.parseDouble(player2Values[19]);
            totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

            statSummary.add(padRight(player1Values[12] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                    padRight("1st Serve Faults: ") +
                    padRight(player2Values[12] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

            switch (platform) {
                case "tennisfree":
                    //2nd serve faults
                    totFirstServeDouble = Double.parseDouble(player1Values[13]) / Double.parseDouble(player1Values[20]);
                    totFirstServeDouble = database.toPercent(totFirstServeDouble);

                    totFirstServeDouble2 = Double.parseDouble(player2Values[13]) / Double.parseDouble(player2Values[20]);
                    totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

                    statSummary.add(padRight(player1Values[13] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                            padRight("2nd Serve Faults: ") +
                            padRight(player2Values[13] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

                    // For tennisfree, field 41 holds three '~'-separated counts that the labels
                    // below show as total, won and saved break points. A row without '~' gets "NA"
                    // in all three slots.
                    String[] userStats = new String[3];
                    String[] user2Stats = new String[3];

                    if (player1Values[41].contains("~")) {
                        userStats = player1Values[41].split("~");
                    } else {
                        userStats[0] = "NA";
                        userStats[1] = "NA";
                        userStats[2] = "NA";
                    }

                    //break pts won
                    totFirstServeDouble = Double.parseDouble(userStats[1]) / Double.parseDouble(userStats[0]);
                    // Break points won over total break points: entry 1 over entry 0 of the split
                    // field.
                    totFirstServeDouble = database.toPercent(totFirstServeDouble);

                    //user2 break pts won
                    if (player2Values[41].contains("~")) {
                        user2Stats = player2Values[41].split("~");

                    } else {
                        user2Stats[0] = "NA";
                        user2Stats[1] = "NA";
                        user2Stats[2] = "NA";
                    }

                    totFirstServeDouble2 = Double.parseDouble(user2Stats[1]) / Double.parseDouble(user2Stats[0]);
                    totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

                    // Saved and total break points are printed without a percentage.
                    statSummary.add(padRight(userStats[1] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                            padRight("Break Points Won ") + padRight(user2Stats[1] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

                    //break pts saved
                    statSummary.add(padRight(userStats[2]) +
                            padRight("Break Points Saved:") + padRight(user2Stats[2]));


                    statSummary.add(padRight(userStats[0]) +
                            padRight("Total Break Points:") + padRight(user2Stats[0]));

                    break;
            }

            //winners fh
            totFirstServeDouble = Double.parseDouble(player1Values[6]) / Double.parseDouble(player1Values[24]);
            totFirstServeDouble = database.toPercent(totFirstServeDouble);

            totFirstServeDouble2 = Double.parseDouble(player2Values[6]) / Double.parseDouble(player2Values[24]);
            totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

            statSummary.add(padRight(player1Values[6] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                    padRight("WinnersFH: ") +
                    padRight(player2Values[6] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

            //winners bh
            totFirstServeDouble = Double.parseDouble(player1Values[7]) / Double.parseDouble(player1Values[24]);
            totFirstServeDouble = database.toPercent(totFirstServeDouble);

            totFirstServeDouble2 = Double.parseDouble(player2Values[7]) / Double.parseDouble(player2Values[24]);
            totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

            statSummary.add(padRight(player1Values[7] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                    padRight("WinnersBH: ") +
                    padRight(player2Values[7] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

            // Fields 34 and 35 over 36 give the let line for tbltennisfree and picklefree, let
            // wins for squashfree, and volley errors for tennisfree further down. Volley winners
            // use fields 15 and 16 over 40.
            switch (platform) {
                case "tbltennisfree":
                    //let serves
                    totFirstServeDouble = Double.parseDouble(player1Values[34]) / Double.parseDouble(player1Values[36]);
                    totFirstServeDouble = database.toPercent(totFirstServeDouble);

                    totFirstServeDouble2 = Double.parseDouble(player2Values[34]) / Double.parseDouble(player2Values[36]);
                    totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);


                    statSummary.add(padRight(player1Values[34] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                            padRight("Let Serves:") + padRight(player2Values[34] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

                    break;
                case "squashfree":
                    //let wins
                    totFirstServeDouble = Double.parseDouble(player1Values[34]) / Double.parseDouble(player1Values[36]);
                    totFirstServeDouble = database.toPercent(totFirstServeDouble);

                    totFirstServeDouble2 = Double.parseDouble(player2Values[34]) / Double.parseDouble(player2Values[36]);
                    totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);


                    statSummary.add(padRight(player1Values[34] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                            padRight("Let Wins:") + padRight(player2Values[34] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

                    //winners fv
                    totFirstServeDouble = Double.parseDouble(player1Values[15]) / Double.parseDouble(player1Values[40]);
                    totFirstServeDouble = database.toPercent(totFirstServeDouble);

                    totFirstServeDouble2 = Double.parseDouble(player2Values[15]) / Double.parseDouble(player2Values[40]);
                    totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

                    statSummary.add(padRight(player1Values[15] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                            padRight("WinnersFV: ") + padRight(player2Values[15] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

                    //winners bv
                    totFirstServeDouble = Double.parseDouble(player1Values[16]) / Double.parseDouble(player1Values[40]);
                    totFirstServeDouble = database.toPercent(totFirstServeDouble);

                    totFirstServeDouble2 = Double.parseDouble(player2Values[16]) / Double.parseDouble(player2Values[40]);
                    totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

                    statSummary.add(padRight(player1Values[16] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                            padRight("WinnersBV: ") + padRight(player2Values[16] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));
                    break;
                case "picklefree":
                    //let serves
                    totFirstServeDouble = Double.parseDouble(player1Values[34]) / Double.parseDouble(player1Values[36]);
                    totFirstServeDouble = database.toPercent(totFirstServeDouble);

                    totFirstServeDouble2 = Double.parseDouble(player2Values[34]) / Double.parseDouble(player2Values[36]);
                    totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

                    statSummary.add(padRight(player1Values[34] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                            padRight("Let Serves:") + padRight(player2Values[34] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

                    //winners fv
                    totFirstServeDouble = Double.parseDouble(player1Values[15]) / Double.parseDouble(player1Values[40]);
                    totFirstServeDouble = database.toPercent(totFirstServeDouble);

                    totFirstServeDouble2 = Double.parseDouble(player2Values[15]) / Double.parseDouble(player2Values[40]);
                    totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

                    statSummary.add(padRight(player1Values[15] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                            padRight("WinnersFV: ") + padRight(player2Values[15] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

                    //winners bv
                    totFirstServeDouble = Double.parseDouble(player1Values[16]) / Double.parseDouble(player1Values[40]);
                    totFirstServeDouble = database.toPercent(totFirstServeDouble);

                    totFirstServeDouble2 = Double.parseDouble(player2Values[16]) / Double.parseDouble(player2Values[40]);
                    totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

                    statSummary.add(padRight(player1Values[16] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                            padRight("WinnersBV: ") + padRight(player2Values[16] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));
                    break;
                // badminfree and tennisfree get the two volley winner lines without a let line.
                case "badminfree":
                case "tennisfree":
                    //winners fv
                    totFirstServeDouble = Double.parseDouble(player1Values[15]) / Double.parseDouble(player1Values[40]);
                    totFirstServeDouble = database.toPercent(totFirstServeDouble);

                    totFirstServeDouble2 = Double.parseDouble(player2Values[15]) / Double.parseDouble(player2Values[40]);
                    totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

                    statSummary.add(padRight(player1Values[15] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                            padRight("WinnersFV: ") + padRight(player2Values[15] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

                    //winners bv
                    totFirstServeDouble = Double.parseDouble(player1Values[16]) / Double.parseDouble(player1Values[40]);
                    totFirstServeDouble = database.toPercent(totFirstServeDouble);

                    totFirstServeDouble2 = Double.parseDouble(player2Values[16]) / Double.parseDouble(player2Values[40]);
                    totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

                    statSummary.add(padRight(player1Values[16] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                            padRight("WinnersBV: ") + padRight(player2Values[16] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));
                    break;
            }

            //errors fh
            totFirstServeDouble = Double.parseDouble(player1Values[17]) / Double.parseDouble(player1Values[26]);
            // Forced errors share base 26 and unforced errors base 25, as in the career summary.
            totFirstServeDouble = database.toPercent(totFirstServeDouble);

            totFirstServeDouble2 = Double.parseDouble(player2Values[17]) / Double.parseDouble(player2Values[26]);
            totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

            statSummary.add(padRight(player1Values[17] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                    padRight("ErrorsFH:") +
                    padRight(player2Values[17] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

            //errors bh
            totFirstServeDouble = Double.parseDouble(player1Values[18]) / Double.parseDouble(player1Values[26]);
            totFirstServeDouble = database.toPercent(totFirstServeDouble);

            totFirstServeDouble2 = Double.parseDouble(player2Values[18]) / Double.parseDouble(player2Values[26]);
            totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

            statSummary.add(padRight(player1Values[18] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                    padRight("ErrorsBH:") +
                    padRight(player2Values[18] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

            //Unforced Errors FH:
            totFirstServeDouble = Double.parseDouble(player1Values[10]) / Double.parseDouble(player1Values[25]);
            totFirstServeDouble = database.toPercent(totFirstServeDouble);

            totFirstServeDouble2 = Double.parseDouble(player2Values[10]) / Double.parseDouble(player2Values[25]);
            totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

            statSummary.add(padRight(player1Values[10] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                    padRight("Uf FH:") +
                    padRight(player2Values[10] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

            //Unforced Errors BH:
            totFirstServeDouble = Double.parseDouble(player1Values[11]) / Double.parseDouble(player1Values[25]);
            totFirstServeDouble = database.toPercent(totFirstServeDouble);

            totFirstServeDouble2 = Double.parseDouble(player2Values[11]) / Double.parseDouble(player2Values[25]);
            totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);

            statSummary.add(padRight(player1Values[11] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                    padRight("Uf BH:") +
                    padRight(player2Values[11] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

            // Volley error lines appear for tennisfree only.
            switch (platform) {
                case "tennisfree":
                    //error on FH volley
                    totFirstServeDouble = Double.parseDouble(player1Values[34]) / Double.parseDouble(player1Values[36]);
                    totFirstServeDouble = database.toPercent(totFirstServeDouble);

                    totFirstServeDouble2 = Double.parseDouble(player2Values[34]) / Double.parseDouble(player2Values[36]);
                    totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);


                    statSummary.add(padRight(player1Values[34] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                            padRight("Error FHV:") + padRight(player2Values[34] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

                    //error on BH volley
                    totFirstServeDouble = Double.parseDouble(player1Values[35]) / Double.parseDouble(player1Values[36]);
                    totFirstServeDouble = database.toPercent(totFirstServeDouble);

                    totFirstServeDouble2 = Double.parseDouble(player2Values[35]) / Double.parseDouble(player2Values[36]);
                    totFirstServeDouble2 = database.toPercent(totFirstServeDouble2);


                    statSummary.add(padRight(player1Values[35] + "(" + database.formatOneDecimal(totFirstServeDouble) + "%)") +
                            padRight("Error BHV:") + padRight(player2Values[35] + "(" + database.formatOneDecimal(totFirstServeDouble2) + "%)"));

                    break;
            }

            int winPoints, totPoints;
            int winPoints2, totPoints2;

            // Placeholder arrays for every set. They are replaced by the split of each set's
            // string before any column is read, because a set is printed only when setFound is
            // true.
            String[] setValues = new String[70];
            String[] setValues2 = new String[70];

            boolean setFound = false;

            //check if user's completed match
            if(player1Values.length > 42) {
                // Visits the set columns 43 to 47. A set is shown only when both players' strings
                // are longer than 2 characters.
                for (int setCount = 0; setCount < 5; setCount++) {
                    switch (setCount) {
                        case 0: //first set
                            if (player1Values[43].length() > 2 && player2Values[43].length() > 2) {
                                //add setheader
                                statSummary.add("First Sets Stats:");

                                //split setvalues into arrays
                                setValues = player1Values[43].split("\\^");
                                // Split on '^', escaped because a bare caret is a
                                // regular-expression anchor. String.split drops trailing empty
                                // fields, so a set string ending in carets yields a shorter array.
                                setValues2 = player2Values[43].split("\\^");

                                setFound = true;
                            } else {
                                // Resetting setFound stops a set found earlier from printing its
                                // arrays again when this set is missing.
                                setFound = false;
                            }
                            break;
                        case 1: //second set
                            if (player1Values[44].length() > 2 && player2Values[44].length() > 2) {
                                statSummary.add("Second Sets Stats:");

                                //split setvalues into arrays
                                setValues = player1Values[44].split("\\^");
                                setValues2 = player2Values[44].split("\\^");

                                setFound = true;
                            } else {
                                setFound = false;
                            }
                            break;
                        case 2: //third set
                            if (player1Values[45].length() > 2 && player2Values[45].length() > 2) {
                                //add setheader
                                statSummary.add("Third Sets Stats:");

                                //split setvalues into array
                                setValues = player1Values[45].split("\\^");
                                setValues2 = player2Values[45].split("\\^");

                                setFound = true;
                            } else {
                                setFound = false;
                            }
                            break;
                        case 3: //fourth set
                            if (player1Values[46].length() > 2 && player2Values[46].length() > 2) {
                                statSummary.add("Fourth Sets Stats:");

                                //split setvalues into array
                                setValues = player1Values[46].split("\\^");
                                setValues2 = player2Values[46].split("\\^");

                                setFound = true;
                            } else {
                                setFound = false;
                            }
                            break;
                        case 4:
                            if (player1Values[47].length() > 2 && player2Values[47].length() > 2) {
                                //add setheader
                                statSummary.add("Fifth Sets Stats:");

                                //split setvalues into array
                                setValues = player1Values[47].split("\\^");
                                setValues2 = player2Values[47].split("\\^");

                                setFound = true;
                            } else {
                                setFound = false;
                            }
                            break;
                    }

                    // A set is printed only when both players' strings passed the length test in
                    // its case above.
                    if (setFound) {

                        //show totals or percentages
                        if(addExtraStats) {
                            // With addExtraStats true, the first player's counters are read at one
                            // column of each pair and the second player's two columns later, for
                            // example 43 and 45 or 39 and 41. Total serves sums columns 63 to 66
                            // for the first player and 51 to 54 for the second.
                            statSummary.add(padRight(String.valueOf((Integer.parseInt(setValues[63]) +
                                    Integer.parseInt(setValues[64]) +
                                    Integer.parseInt(setValues[65]) +
                                    Integer.parseInt(setValues[66])))) + padRight("Total Serves:") + padRight(String.valueOf((Integer.parseInt(setValues2[51]) +
                                            Integer.parseInt(setValues2[52]) +
                                            Integer.parseInt(setValues2[53]) +
                                            Integer.parseInt(setValues2[54])))));

                            //first serves won/tot
                            totPoints = Integer.parseInt(setValues[63]) + Integer.parseInt(setValues[66]);

                            // Example: columns 63 = 12 and 66 = 8 give totPoints 20 and a ratio of
                            // 0.6 before toPercent. A set with both columns at 0 divides 0.0 by 0,
                            // giving NaN rather than an exception.
                            double percent = Double.parseDouble(setValues[63]) / totPoints;
                            percent = database.toPercent(percent);

                            //user2
                            totPoints2 = Integer.parseInt(setValues2[52]) + Integer.parseInt(setValues2[54]);

                            // The second player's first-serve share is column 52 over columns 52
                            // plus 54.
                            double percent2 = Double.parseDouble(setValues2[52]) / totPoints2;
                            percent2 = database.toPercent(percent2);

                            statSummary.add(padRight(String.valueOf(totPoints) + "(" + database.formatOneDecimal(percent) + "%)") +
                                    padRight("1st Serves(%Win):") +
                                    padRight(String.valueOf(totPoints2) + "(" + database.formatOneDecimal(percent2) + "%)"));

                            // Second serves for tennisfree: columns 64 + 65 are the total with 65
                            // as the share for the first player, and 51 + 53 with 51 for the
                            // second.
                            switch (platform) {
                                case "tennisfree":
                                    //second serves won/tot
                                    totPoints = Integer.parseInt(setValues[64]) + Integer.parseInt(setValues[65]);

                                    percent = Double.parseDouble(setValues[65]) / totPoints;
                                    percent = database.toPercent(percent);

                                    //user2
                                    totPoints2 = Integer.parseInt(setValues2[51]) + Integer.parseInt(setValues2[53]);

                                    percent2 = Double.parseDouble(setValues2[51]) / totPoints2;
                                    percent2 = database.toPercent(percent2);

                                    statSummary.add(padRight(String.valueOf(totPoints) + "(" + database.formatOneDecimal(percent) + "%)") +
                                            padRight("2nd Serves(%Win):") +
                                            padRight(String.valueOf(totPoints2) + "(" + database.formatOneDecimal(percent2) + "%)"));
                                    break;
                            }

                            // Per-set counts are printed as stored, without percentages.
                            statSummary.add(padRight(setValues[43]) +
                                    padRight("1st Serve Aces:") + padRight(setValues2[45]));

                            switch (platform) {
                                case "tennisfree":
                                    statSummary.add(padRight(setValues[47]) + padRight("2st Serve Aces:") + padRight(setValues2[49]));
                                    break;
                            }

                            statSummary.add(padRight(setValues[39]) + padRight("WinnersFH:") + padRight(setValues2[41]));
                            statSummary.add(padRight(setValues[35]) + padRight("WinnersBH:") + padRight(setValues2[37]));


                            switch (platform) {
                                case "tbltennisfree":
                                    // tbltennisfree prints Let Serves. squashfree and picklefree
                                    // print the same columns under the same label, plus the two
                                    // volley winner lines.
                                    statSummary.add(padRight(setValues[23]) + padRight("Let Serves:") + padRight(setValues2[25]));

                                    break;
                                case "squashfree":
                                case "picklefree":
                                    statSummary.add(padRight(setValues[23]) + padRight("Let Serves:") + padRight(setValues2[25]));
                                    statSummary.add(padRight(setValues[31]) + padRight("WinnersFV:") + padRight(setValues2[33]));
                                    statSummary.add(padRight(setValues[27]) + padRight("WinnersBV:") + padRight(setValues2[29]));

                                    break;
                                case "badminfree":
                                case "tennisfree":
                                    statSummary.add(padRight(setValues[31]) + padRight("WinnersFV:") + padRight(setValues2[33]));
                                    statSummary.add(padRight(setValues[27]) + padRight("WinnersBV:") + padRight(setValues2[29]));

                                    break;
                            }

                            switch (platform) {
                                case "tennisfree":
                                    // tennisfree adds volley errors from columns 23 and 19; column
                                    // 23 is the one printed as Let Serves on other platforms.
                                    statSummary.add(padRight(setValues[23]) + padRight("ErrorsFV:") + padRight(setValues2[25]));
                                    statSummary.add(padRight(setValues[19]) + padRight("ErrorsBV:") + padRight(setValues2[21]));

                                    break;
                            }


                            // Forced and unforced error lines appear for every platform.
                            statSummary.add(padRight(setValues[4]) + padRight("ErrorsFH:") + padRight(setValues2[6]));
                            statSummary.add(padRight(setValues[12]) + padRight("ErrorsBH:") + padRight(setValues2[14]));

                            statSummary.add(padRight(setValues[8]) + padRight("Uf FH:") + padRight(setValues2[10]));
                            statSummary.add(padRight(setValues[0]) + padRight("Uf BH:") + padRight(setValues2[2]));

                            //winners
                            winPoints = Integer.parseInt(setValues[27]) + Integer.parseInt(setValues[31]) +
                                    Integer.parseInt(setValues[35]) + Integer.parseInt(setValues[39]);
                            // Win points add the four winner columns printed above: 27, 31, 35 and
                            // 39 for the first player and 29, 33, 37 and 41 for the second. The
                            // sum includes the volley columns even on platforms that do not print
                            // them.
                            winPoints2 = Integer.parseInt(setValues2[29]) + Integer.parseInt(setValues2[33]) +
                                    Integer.parseInt(setValues2[37]) + Integer.parseInt(setValues2[41]);

                            statSummary.add(padRight(String.valueOf(winPoints)) + padRight("Win Points:") + padRight(String.valueOf(winPoints2)));

                            //errors
                            totPoints = Integer.parseInt(setValues[0]) + Integer.parseInt(setValues[8]) +
                                    Integer.parseInt(setValues[12]) + Integer.parseInt(setValues[4]);
                            // Error points add the four error columns, plus the two volley error
                            // columns for tennisfree only.
                            if (platform.equals("tennisfree")) {
                                totPoints = Integer.parseInt(setValues[19]) + Integer.parseInt(setValues[23]) + totPoints;
                            }

                            totPoints2 = Integer.parseInt(setValues2[2]) + Integer.parseInt(setValues2[10]) +
                                    Integer.parseInt(setValues2[14]) + Integer.parseInt(setValues2[6]);
                            if (platform.equals("tennisfree")) {
                                totPoints2 = Integer.parseInt(setValues2[21]) + Integer.parseInt(setValues2[25]) + totPoints2;
                            }

                            statSummary.add(padRight(String.valueOf(totPoints)) +
                                    padRight("Error Points:") + padRight(String.valueOf(totPoints2)));


                            //total points
                            int allPoints = totPoints + winPoints;

                            // Example: 10 win points and 15 error points give allPoints 25 and a
                            // ratio of 0.4 before toPercent. A set with no recorded points divides
                            // 0.0 by 0, which gives NaN.
                            double pct = (double) winPoints / allPoints;
                            pct = database.toPercent(pct);

                            int allPoints2 = winPoints2 + totPoints2;

                            double pct2 = (double) winPoints2 / allPoints2;
                            pct2 = database.toPercent(pct2);


                            statSummary.add(padRight(allPoints + "(" + database.formatOneDecimal(pct) + "%)") +
                                    padRight("Total Points(%Win)") + padRight(allPoints2 + "(" + database.formatOneDecimal(pct2) + "%)"));
                        } else {
                            //show only individual stats
                            statSummary.add(padRight(String.valueOf((Integer.parseInt(setValues[55]) +
                                    Integer.parseInt(setValues[56]) +
                                    Integer.parseInt(setValues[57]) +
                                    Integer.parseInt(setValues[58])))) + padRight("Total Serves:") + padRight(String.valueOf((Integer.parseInt(setValues2[59]) +
                                    Integer.parseInt(setValues2[60]) +
                                    Integer.parseInt(setValues2[61]) +
                                    Integer.parseInt(setValues2[62])))));

                            //first serves won/tot
                            totPoints = Integer.parseInt(setValues[56]) + Integer.parseInt(setValues[58]);

                            // With addExtraStats false, every counter is read one column later
                            // than in the branch above, for example 44 and 46 instead of 43 and
                            // 45. Total serves uses columns 55 to 58 for the first player and 59
                            // to 62 for the second, and the first-serve share here is column 56
                            // over 56 plus 58.
                            double percent = Double.parseDouble(setValues[56]) / totPoints;
                            percent = database.toPercent(percent);

                            //user2
                            totPoints2 = Integer.parseInt(setValues2[60]) + Integer.parseInt(setValues2[62]);

                            double percent2 = Double.parseDouble(setValues2[60]) / totPoints2;
                            percent2 = database.toPercent(percent2);

                            statSummary.add(padRight(String.valueOf(totPoints) + "(" + database.formatOneDecimal(percent) + "%)") +
                                    padRight("1st Serves(%Win):") +
                                    padRight(String.valueOf(totPoints2) + "(" + database.formatOneDecimal(percent2) + "%)"));

                            // tennisfree second serves: 55 + 57 with 55 as the share for the first
                            // player, and 59 + 61 with 59 for the second.
                            switch (platform) {
                                case "tennisfree":
                                    //second serves won/tot
                                    totPoints = Integer.parseInt(setValues[55]) + Integer.parseInt(setValues[57]);

                                    percent = Double.parseDouble(setValues[55]) / totPoints;
                                    percent = database.toPercent(percent);

                                    //user2
                                    totPoints2 = Integer.parseInt(setValues2[59]) + Integer.parseInt(setValues2[61]);

                                    percent2 = Double.parseDouble(setValues2[59]) / totPoints2;
                                    percent2 = database.toPercent(percent2);

                                    statSummary.add(padRight(String.valueOf(totPoints) + "(" + database.formatOneDecimal(percent) + "%)") +
                                            padRight("2nd Serves(%Win):") +
                                            padRight(String.valueOf(totPoints2) + "(" + database.formatOneDecimal(percent2) + "%)"));
                                    break;
                            }

                            // Same labels as the branch above but read from the shifted columns.
                            // Further down, Total Winners and Total Errors take the place of Win
                            // Points and Error Points.
                            statSummary.add(padRight(setValues[44]) + padRight("1st Serve Aces:") + padRight(setValues2[46]));

                            switch (platform) {
                                case "tennisfree":
                                    statSummary.add(padRight(setValues[48]) + padRight("2st Serve Aces:") + padRight(setValues2[50]));
                                    break;
                            }

                            statSummary.add(padRight(setValues[40]) + padRight("WinnersFH:") + padRight(setValues2[42]));
                            statSummary.add(padRight(setValues[36]) + padRight("WinnersBH:") + padRight(setValues2[38]));

                            switch (platform) {
                                case "tbltennisfree":
                                    statSummary.add(padRight(setValues[24]) + padRight("Let Serves:") + padRight(setValues2[26]));

                                    break;
                                case "squashfree":
                                case "picklefree":
                                    statSummary.add(padRight(setValues[24]) + padRight("Let Serves:") + padRight(setValues2[26]));
                                    statSummary.add(padRight(setValues[32]) + padRight("WinnersFV:") + padRight(setValues2[34]));
                                    statSummary.add(padRight(setValues[28]) + padRight("WinnersBV:") + padRight(setValues2[30]));

                                    break;
                                case "badminfree":
                                case "tennisfree":
                                    statSummary.add(padRight(setValues[32]) + padRight("WinnersFV:") + padRight(setValues2[34]));
                                    statSummary.add(padRight(setValues[28]) + padRight("WinnersBV:") + padRight(setValues2[30]));

                                    break;
                            }

                            switch (platform) {
                                case "tennisfree":
                                    statSummary.add(padRight(setValues[24]) + padRight("ErrorsFV:") + padRight(setValues2[26]));
                                    statSummary.add(padRight(setValues[20]) + padRight("ErrorsBV:") + padRight(setValues2[22]));
                                    break;
                            }

                            statSummary.add(padRight(setValues[5]) + padRight("ErrorsFH:") + padRight(setValues2[7]));
                            statSummary.add(padRight(setValues[13]) + padRight("ErrorsBH:") + padRight(setValues2[15]));

                            statSummary.add(padRight(setValues[9]) + padRight("Uf FH:") + padRight(setValues2[11]));
                            statSummary.add(padRight(setValues[1]) + padRight("Uf BH:") + padRight(setValues2[3]));


                            //winners
                            winPoints = Integer.parseInt(setValues[28]) + Integer.parseInt(setValues[32]) +
                                    Integer.parseInt(setValues[36]) + Integer.parseInt(setValues[40]);
                            // Total winners sums columns 28, 32, 36 and 40 for the first player
                            // and 30, 34, 38 and 42 for the second.
                            winPoints2 = Integer.parseInt(setValues2[30]) + Integer.parseInt(setValues2[34]) +
                                    Integer.parseInt(setValues2[38]) + Integer.parseInt(setValues2[42]);
                            statSummary.add(padRight(String.valueOf(winPoints)) + padRight("Total Winners:") + padRight(String.valueOf(winPoints2)));

                            //errors
                            totPoints = Integer.parseInt(setValues[1]) + Integer.parseInt(setValues[9]) +
                                    Integer.parseInt(setValues[13]) + Integer.parseInt(setValues[5]);
                            // tennisfree adds volley errors from columns 20 and 24 to the first
                            // player's total, and from 26 and 22 to the second's.
                            if (platform.equals("tennisfree")) {
                                totPoints += Integer.parseInt(setValues[20]) + Integer.parseInt(setValues[24]);
                            }

                            totPoints2 = Integer.parseInt(setValues2[3]) + Integer.parseInt(setValues2[11]) +
                                    Integer.parseInt(setValues2[15]) + Integer.parseInt(setValues2[7]);
                            if (platform.equals("tennisfree")) {
                                totPoints2 += Integer.parseInt(setValues2[26]) + Integer.parseInt(setValues2[22]);
                            }

                            statSummary.add(padRight(String.valueOf(totPoints)) +
                                    padRight("Total Errors:") + padRight(String.valueOf(totPoints2)));


                            //total points
                            int allPoints = totPoints + winPoints;

                            double pct = (double) winPoints / allPoints;
                            pct = database.toPercent(pct);

                            int allPoints2 = totPoints2 + winPoints2;

                            double pct2 = (double) winPoints2 / allPoints2;
                            pct2 = database.toPercent(pct2);


                            statSummary.add(padRight(allPoints + "(" + database.formatOneDecimal(pct) + "%)") +
                                    padRight("Total Points(%Win)") + padRight(allPoints2 + "(" + database.formatOneDecimal(pct2) + "%)"));

                        }
                    }
                }
            }

        } catch (Exception e){
            showError("Error on Accessing Stats!");
        }

        // Any parse or index failure shows the message and returns the lines made so far.
        return statSummary;
    }

    /**
     * Builds the on-screen match view as three multi-line texts grown in step: the first player's
     * values, the labels, and the second player's values. The returned list has eight entries: the
     * three columns, fields 30 to 33 of the first player's row, and a formatted score line.
     * addExtraSets chooses the set columns exactly as addExtraStats does in buildMatchComparison.
     * Because entries are added only at the end, a failure before that returns an empty list.
     */
    public final ArrayList buildStatsText(String[] player1Values,String[] player2Values,
                                     String player1Name,String player2Name, boolean addExtraSets) {
        //stat string arraylist for return

        ArrayList statSummary = new ArrayList();

        try {
            String platform;
            String appType = "Tennis";//default

            //get app package
            if (player1Values[42].length() > 5) {
                platform = player1Values[42];
            } else {
                platform = database.getAppName();
            }

            switch (platform) {
                case "tbltennisfree":
                case "tbltennispro":
                    appType = "Table Tennis";
                    break;
                case "badminfree":
                case "badminpro":
                    appType = "Badminton";
                    break;
                case "picklefree":
                case "picklepro":
                    appType = "Pickle Ball";
                    break;
                case "tennisfree":
                case "tennispro":
                    appType = "Tennis";
                    break;
                case "squashfree":
                case "squashpro":
                    appType = "Squash";
                    break;
            }
            // Each builder starts with one line so the three stay aligned: "Match Type" in the
            // first, the type name in the middle and a blank in the third.
            StringBuilder sumStringBreaker = new StringBuilder("Match Type\r\n");
            StringBuilder sumStringBreaker2 = new StringBuilder(appType + "\r\n");
            StringBuilder sumStringBreaker3 = new StringBuilder(" \r\n");

            // From here on, the first builder holds player one's values, the second the labels and
            // the third player two's values.
            sumStringBreaker.append(player1Name);
            sumStringBreaker.append("\r\n");

            sumStringBreaker2.append("Players");
            sumStringBreaker2.append("\r\n");

            sumStringBreaker3.append(player2Name);
            sumStringBreaker3.append("\r\n");

            //win / loss
            sumStringBreaker.append(player1Values[29]);
            sumStringBreaker.append("\r\n");

            sumStringBreaker2.append("Win/Loss");
            sumStringBreaker2.append("\r\n");

            sumStringBreaker3.append(player2Values[29]);
            sumStringBreaker3.append("\r\n");

            // The label is appended first; the two value lines below complete the same row in the
            // other columns.
            sumStringBreaker2.append("Total 1st Serves: ");
            sumStringBreaker2.append("\r\n");


            //calc percentages etc
            double result = Double.parseDouble(player1Values[19])
                    / Double.parseDouble(player1Values[21]);

            // Example: 8 first serves against a field 21 value of 20 gives 0.4 before toPercent
            // and formatOneDecimal.
            result = database.toPercent(result);

            sumStringBreaker.append(player1Values[19]);
            sumStringBreaker.append("(");
            sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker.append("%)");
            sumStringBreaker.append("\r\n");

            //user2
            result = Double.parseDouble(player2Values[19])
                    / Double.parseDouble(player2Values[21]);

            result = database.toPercent(result);

            sumStringBreaker3.append(player2Values[19]);
            sumStringBreaker3.append("(");
            sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker3.append("%)");
            sumStringBreaker3.append("\r\n");

            //aces%
            sumStringBreaker2.append("Aces: ");
            sumStringBreaker2.append("\r\n");

            //calc percentages etc
            result = Double.parseDouble(player1Values[22])
                    / Double.parseDouble(player1Values[21]);

            result = database.toPercent(result);

            sumStringBreaker.append(player1Values[22] + "");
            sumStringBreaker.append("(");
            sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker.append("%)");
            sumStringBreaker.append("\r\n");

            //user2
            result = Double.parseDouble(player2Values[22])
                    / Double.parseDouble(player2Values[21]);

            result = database.toPercent(result);

            sumStringBreaker3.append(player2Values[22] + "");
            sumStringBreaker3.append("(");
            sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker3.append("%)");
            sumStringBreaker3.append("\r\n");

            sumStringBreaker2.append("1st Serve Aces: ");
            sumStringBreaker2.append("\r\n");

            //calc percentages etc
            result = Double.parseDouble(player1Values[2])
                    / Double.parseDouble(player1Values[19]);

            result = database.toPercent(result);

            sumStringBreaker.append(player1Values[2]);
            sumStringBreaker.append("(");
            sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker.append("%)");
            sumStringBreaker.append("\r\n");

            //user2
            result = Double.parseDouble(player2Values[2])
                    / Double.parseDouble(player2Values[19]);

            result = database.toPercent(result);

            sumStringBreaker3.append(player2Values[2]);
            sumStringBreaker3.append("(");
            sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker3.append("%)");
            sumStringBreaker3.append("\r\n");

            // Second-serve total and second-serve aces appear only for tennisfree, with the aces
            // measured against field 20.
            switch (platform) {
                case "tennisfree":
                    sumStringBreaker2.append("Total 2nd Serves: ");
                    sumStringBreaker2.append("\r\n");

                    //calc percentages etc
                    result = Double.parseDouble(player1Values[20])
                            / Double.parseDouble(player1Values[21]);

                    result = database.toPercent(result);

                    sumStringBreaker.append(player1Values[20]);
                    sumStringBreaker.append("(");
                    sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker.append("%)");
                    sumStringBreaker.append("\r\n");

                    //user2
                    result = Double.parseDouble(player2Values[20])
                            / Double.parseDouble(player2Values[21]);

                    result = database.toPercent(result);

                    sumStringBreaker3.append(player2Values[20]);
                    sumStringBreaker3.append("(");
                    sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker3.append("%)");
                    sumStringBreaker3.append("\r\n");

                    sumStringBreaker2.append("2nd Serve Aces: ");
                    sumStringBreaker2.append("\r\n");

                    //calc percentages etc
                    result = Double.parseDouble(player1Values[4])
                            / Double.parseDouble(player1Values[20]);

                    result = database.toPercent(result);

                    sumStringBreaker.append(player1Values[4]);
                    sumStringBreaker.append("(");
                    sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker.append("%)");
                    sumStringBreaker.append("\r\n");

                    //user2
                    result = Double.parseDouble(player2Values[4])
                            / Double.parseDouble(player2Values[20]);

                    result = database.toPercent(result);

                    sumStringBreaker3.append(player2Values[4]);
                    sumStringBreaker3.append("(");
                    sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker3.append("%)");
                    sumStringBreaker3.append("\r\n");

                    break;
            }

            // Aces against show the count followed by a literal (N/A%).
            sumStringBreaker2.append("Aces Against: ");
            sumStringBreaker2.append("\r\n");

            sumStringBreaker.append(player1Values[3]);
            sumStringBreaker.append("(");
            sumStringBreaker.append("N/A");
            sumStringBreaker.append("%)");
            sumStringBreaker.append("\r\n");

            sumStringBreaker3.append(player2Values[3]);
            sumStringBreaker3.append("(");
            sumStringBreaker3.append("N/A");
            sumStringBreaker3.append("%)");
            sumStringBreaker3.append("\r\n");

            sumStringBreaker2.append("Faults: ");
            sumStringBreaker2.append("\r\n");

            //calc percentages etc
            result = Double.parseDouble(player1Values[23])
                    / Double.parseDouble(player1Values[21]);

            result = database.toPercent(result);

            sumStringBreaker.append(player1Values[23]);
            sumStringBreaker.append("(");
            sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker.append("%)");
            sumStringBreaker.append("\r\n");

            //user2
            result = Double.parseDouble(player2Values[23])
                    / Double.parseDouble(player2Values[21]);

            result = database.toPercent(result);


            sumStringBreaker3.append(player2Values[23]);
            sumStringBreaker3.append("(");
            sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker3.append("%)");
            sumStringBreaker3.append("\r\n");

            // tennisfree adds first- and second-serve fault lines and three break-point lines;
            // other platforms skip them. buildMatchComparison, by contrast, prints first-serve
            // faults for every platform.
            switch (platform) {
                case "tennisfree":
                    sumStringBreaker2.append("1st Serve Faults: ");
                    sumStringBreaker2.append("\r\n");

                    //calc percentages etc
                    result = Double.parseDouble(player1Values[12])
                            / Double.parseDouble(player1Values[19]);

                    result = database.toPercent(result);

                    sumStringBreaker.append(player1Values[12]);
                    sumStringBreaker.append("(");
                    sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker.append("%)");
                    sumStringBreaker.append("\r\n");

                    //user2
                    result = Double.parseDouble(player2Values[12])
                            / Double.parseDouble(player2Values[19]);

                    result = database.toPercent(result);

                    sumStringBreaker3.append(player2Values[12]);
                    sumStringBreaker3.append("(");
                    sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker3.append("%)");
                    sumStringBreaker3.append("\r\n");


                    sumStringBreaker2.append("2nd Serve Faults: ");
                    sumStringBreaker2.append("\r\n");

                    //calc percentages etc
                    result = Double.parseDouble(player1Values[13])
                            / Double.parseDouble(player1Values[20]);

                    result = database.toPercent(result);

                    sumStringBreaker.append(player1Values[13]);
                    sumStringBreaker.append("(");
                    sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker.append("%)");
                    sumStringBreaker.append("\r\n");

                    //user2
                    result = Double.parseDouble(player2Values[13])
                            / Double.parseDouble(player2Values[20]);

                    result = database.toPercent(result);

                    sumStringBreaker3.append(player2Values[13]);
                    sumStringBreaker3.append("(");
                    sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker3.append("%)");
                    sumStringBreaker3.append("\r\n");

                    //break points

                    sumStringBreaker2.append("BreakPtsWon: ");
                    sumStringBreaker2.append("\r\n");

                    String[] userStats = new String[3];
                    String[] user2Stats = new String[3];


                    // A field 41 without '~' falls back to "0.0" for all three counts, so the
                    // lines still print. The won share is then 0.0 divided by 0.0, which is NaN
                    // before toPercent.
                    if (player1Values[41].contains("~")) {
                        userStats = player1Values[41].split("~");
                    } else {
                        userStats[0] = "0.0";
                        userStats[1] = "0.0";
                        userStats[2] = "0.0";
                    }

                    //calc percentages etc
                    result = Double.parseDouble(userStats[1])
                            / Double.parseDouble(userStats[0]);

                    result = database.toPercent(result);

                    sumStringBreaker.append(userStats[1]);
                    sumStringBreaker.append("(");
                    sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker.append("%)");
                    sumStringBreaker.append("\r\n");

                    //user2
                    if (player2Values[41].contains("~")) {
                        user2Stats = player2Values[41].split("~");

                    } else {
                        user2Stats[0] = "0.0";
                        user2Stats[1] = "0.0";
                        user2Stats[2] = "0.0";
                    }

                    //calc percentages etc
                    result = Double.parseDouble(user2Stats[1])
                            / Double.parseDouble(user2Stats[0]);

                    result = database.toPercent(result);

                    sumStringBreaker3.append(user2Stats[1]);
                    sumStringBreaker3.append("(");
                    sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker3.append("%)");
                    sumStringBreaker3.append("\r\n");

                    // Saved and total break points are printed as the raw split values.
                    sumStringBreaker2.append("BreakPts Saved:");
                    sumStringBreaker2.append("\r\n");

                    sumStringBreaker.append(userStats[2]);
                    sumStringBreaker.append("\r\n");

                    sumStringBreaker3.append(user2Stats[2]);
                    sumStringBreaker3.append("\r\n");

                    sumStringBreaker2.append("Total BreakPts:");
                    sumStringBreaker2.append("\r\n");

                    sumStringBreaker.append(userStats[0]);
                    sumStringBreaker.append("\r\n");

                    sumStringBreaker3.append(user2Stats[0]);
                    sumStringBreaker3.append("\r\n");

                    break;
            }

            sumStringBreaker2.append("WinnersFH: ");
            sumStringBreaker2.append("\r\n");

            //calc percentages etc
            result = Double.parseDouble(player1Values[6])
                    / Double.parseDouble(player1Values[24]);

            result = database.toPercent(result);

            sumStringBreaker.append(player1Values[6]);
            sumStringBreaker.append("(");
            sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker.append("%)");
            sumStringBreaker.append("\r\n");

            //user2
            result = Double.parseDouble(player2Values[6])
                    / Double.parseDouble(player2Values[24]);

            result = database.toPercent(result);

            sumStringBreaker3.append(player2Values[6]);
            sumStringBreaker3.append("(");
            sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker3.append("%)");
            sumStringBreaker3.append("\r\n");

            sumStringBreaker2.append("WinnersBH: ");
            sumStringBreaker2.append("\r\n");

            //calc percentages etc
            result = Double.parseDouble(player1Values[7])
                    / Double.parseDouble(player1Values[24]);

            result = database.toPercent(result);

            sumStringBreaker.append(player1Values[7]);
            sumStringBreaker.append("(");
            sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker.append("%)");
            sumStringBreaker.append("\r\n");

            //user2
            result = Double.parseDouble(player2Values[7])
                    / Double.parseDouble(player2Values[24]);

            result = database.toPercent(result);

            sumStringBreaker3.append(player2Values[7]);
            sumStringBreaker3.append("(");
            sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker3.append("%)");
            sumStringBreaker3.append("\r\n");

            // Same fields as buildMatchComparison: 34 over 36 for the let line, and 15 and 16 over
            // 40 for volley winners. For picklefree the let label is written "Let serves:" with a
            // lower-case s.
            switch (platform) {
                case "tbltennisfree":
                    //percentage played to let serves
                    sumStringBreaker2.append("Let Serves:");
                    sumStringBreaker2.append("\r\n");

                    //calc percentages etc
                    result = Double.parseDouble(player1Values[34])
                            / Double.parseDouble(player1Values[36]);

                    result = database.toPercent(result);

                    sumStringBreaker.append(player1Values[34]);
                    sumStringBreaker.append("(");
                    sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker.append("%)");
                    sumStringBreaker.append("\r\n");

                    //user2
                    result = Double.parseDouble(player2Values[34])
                            / Double.parseDouble(player2Values[36]);

                    result = database.toPercent(result);

                    sumStringBreaker3.append(player2Values[34]);
                    sumStringBreaker3.append("(");
                    sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker3.append("%)");
                    sumStringBreaker3.append("\r\n");

                    break;
                case "squashfree":
                    //percentage let wins played to let serves
                    sumStringBreaker2.append("Let Wins:");
                    sumStringBreaker2.append("\r\n");

                    //calc percentages etc
                    result = Double.parseDouble(player1Values[34])
                            / Double.parseDouble(player1Values[36]);

                    result = database.toPercent(result);

                    sumStringBreaker.append(player1Values[34]);
                    sumStringBreaker.append("(");
                    sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker.append("%)");
                    sumStringBreaker.append("\r\n");

                    //user2
                    result = Double.parseDouble(player2Values[34])
                            / Double.parseDouble(player2Values[36]);

                    result = database.toPercent(result);

                    sumStringBreaker3.append(player2Values[34]);
                    sumStringBreaker3.append("(");
                    sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker3.append("%)");
                    sumStringBreaker3.append("\r\n");
                    //end let serves

                    sumStringBreaker2.append("WinnersFV: ");
                    sumStringBreaker2.append("\r\n");

                    //calc percentages etc
                    result = Double.parseDouble(player1Values[15])
                            / Double.parseDouble(player1Values[40]);

                    result = database.toPercent(result);

                    sumStringBreaker.append(player1Values[15]);
                    sumStringBreaker.append("(");
                    sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker.append("%)");
                    sumStringBreaker.append("\r\n");

                    //user2
                    result = Double.parseDouble(player2Values[15])
                            / Double.parseDouble(player2Values[40]);

                    result = database.toPercent(result);

                    sumStringBreaker3.append(player2Values[15]);
                    sumStringBreaker3.append("(");
                    sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker3.append("%)");
                    sumStringBreaker3.append("\r\n");

                    sumStringBreaker2.append("WinnersBV: ");
                    sumStringBreaker2.append("\r\n");

                    //calc percentages etc
                    result = Double.parseDouble(player1Values[16])
                            / Double.parseDouble(player1Values[40]);

                    result = database.toPercent(result);

                    sumStringBreaker.append(player1Values[16]);
                    sumStringBreaker.append("(");
                    sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker.append("%)");
                    sumStringBreaker.append("\r\n");

                    //user2
                    result = Double.parseDouble(player2Values[16])
                            / Double.parseDouble(player2Values[40]);

                    result = database.toPercent(result);

                    sumStringBreaker3.append(player2Values[16]);
                    sumStringBreaker3.append("(");
                    sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker3.append("%)");
                    sumStringBreaker3.append("\r\n");

                    break;
                case "picklefree":
                    //percentage played to let serves
                    sumStringBreaker2.append("Let serves:");
                    sumStringBreaker2.append("\r\n");

                    //calc percentages etc
                    result = Double.parseDouble(player1Values[34])
                            / Double.parseDouble(player1Values[36]);

                    result = database.toPercent(result);

                    sumStringBreaker.append(player1Values[34]);
                    sumStringBreaker.append("(");
                    sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker.append("%)");
                    sumStringBreaker.append("\r\n");

                    //user2
                    result = Double.parseDouble(player2Values[34])
                            / Double.parseDouble(player2Values[36]);

                    result = database.toPercent(result);

                    sumStringBreaker3.append(player2Values[34]);
                    sumStringBreaker3.append("(");
                    sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker3.append("%)");
                    sumStringBreaker3.append("\r\n");
                    //end let serves

                    sumStringBreaker2.append("WinnersFV: ");
                    sumStringBreaker2.append("\r\n");

                    //calc percentages etc
                    result = Double.parseDouble(player1Values[15])
                            / Double.parseDouble(player1Values[40]);

                    result = database.toPercent(result);

                    sumStringBreaker.append(player1Values[15]);
                    sumStringBreaker.append("(");
                    sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker.append("%)");
                    sumStringBreaker.append("\r\n");

                    //user2
                    result = Double.parseDouble(player2Values[15])
                            / Double.parseDouble(player2Values[40]);

                    result = database.toPercent(result);

                    sumStringBreaker3.append(player2Values[15]);
                    sumStringBreaker3.append("(");
                    sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker3.append("%)");
                    sumStringBreaker3.append("\r\n");

                    sumStringBreaker2.append("WinnersBV: ");
                    sumStringBreaker2.append("\r\n");

                    //calc percentages etc
                    result = Double.parseDouble(player1Values[16])
                            / Double.parseDouble(player1Values[40]);

                    result = database.toPercent(result);

                    sumStringBreaker.append(player1Values[16]);
                    sumStringBreaker.append("(");
                    sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker.append("%)");
                    sumStringBreaker.append("\r\n");

                    //user2
                    result = Double.parseDouble(player2Values[16])
                            / Double.parseDouble(player2Values[40]);

                    result = database.toPercent(result);

                    sumStringBreaker3.append(player2Values[16]);
                    sumStringBreaker3.append("(");
                    sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker3.append("%)");
                    sumStringBreaker3.append("\r\n");

                    break;
                case "badminfree":
                case "tennisfree":
                    sumStringBreaker2.append("WinnersFV: ");
                    sumStringBreaker2.append("\r\n");

                    //calc percentages etc
                    result = Double.parseDouble(player1Values[15])
                            / Double.parseDouble(player1Values[40]);

                    result = database.toPercent(result);

                    sumStringBreaker.append(player1Values[15]);
                    sumStringBreaker.append("(");
                    sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker.append("%)");
                    sumStringBreaker.append("\r\n");

                    //user2
                    result = Double.parseDouble(player2Values[15])
                            / Double.parseDouble(player2Values[40]);

                    result = database.toPercent(result);

                    sumStringBreaker3.append(player2Values[15]);
                    sumStringBreaker3.append("(");
                    sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker3.append("%)");
                    sumStringBreaker3.append("\r\n");

                    sumStringBreaker2.append("WinnersBV: ");
                    sumStringBreaker2.append("\r\n");

                    //calc percentages etc
                    result = Double.parseDouble(player1Values[16])
                            / Double.parseDouble(player1Values[40]);

                    result = database.toPercent(result);

                    sumStringBreaker.append(player1Values[16]);
                    sumStringBreaker.append("(");
                    sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker.append("%)");
                    sumStringBreaker.append("\r\n");

                    //user2
                    result = Double.parseDouble(player2Values[16])
                            / Double.parseDouble(player2Values[40]);

                    result = database.toPercent(result);

                    sumStringBreaker3.append(player2Values[16]);
                    sumStringBreaker3.append("(");
                    sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker3.append("%)");
                    sumStringBreaker3.append("\r\n");

                    break;
            }

            // Forced errors use base 26 and unforced errors base 25.
            sumStringBreaker2.append("ErrorsFH:");
            sumStringBreaker2.append("\r\n");

            //calc percentages etc
            result = Double.parseDouble(player1Values[17])
                    / Double.parseDouble(player1Values[26]);

            result = database.toPercent(result);

            sumStringBreaker.append(player1Values[17]);
            sumStringBreaker.append("(");
            sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker.append("%)");
            sumStringBreaker.append("\r\n");

            //user2
            result = Double.parseDouble(player2Values[17])
                    / Double.parseDouble(player2Values[26]);

            result = database.toPercent(result);

            sumStringBreaker3.append(player2Values[17]);
            sumStringBreaker3.append("(");
            sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker3.append("%)");
            sumStringBreaker3.append("\r\n");

            sumStringBreaker2.append("ErrorsBH:");
            sumStringBreaker2.append("\r\n");

            //calc percentages etc
            result = Double.parseDouble(player1Values[18])
                    / Double.parseDouble(player1Values[26]);

            result = database.toPercent(result);

            sumStringBreaker.append(player1Values[18]);
            sumStringBreaker.append("(");
            sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker.append("%)");
            sumStringBreaker.append("\r\n");

            //user2
            result = Double.parseDouble(player2Values[18])
                    / Double.parseDouble(player2Values[26]);

            result = database.toPercent(result);

            sumStringBreaker3.append(player2Values[18]);
            sumStringBreaker3.append("(");
            sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker3.append("%)");
            sumStringBreaker3.append("\r\n");

            sumStringBreaker2.append("Uf FH:");
            sumStringBreaker2.append("\r\n");

            //calc percentages etc
            result = Double.parseDouble(player1Values[10])
                    / Double.parseDouble(player1Values[25]);

            result = database.toPercent(result);

            sumStringBreaker.append(player1Values[10]);
            sumStringBreaker.append("(");
            sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker.append("%)");
            sumStringBreaker.append("\r\n");

            //user2
            result = Double.parseDouble(player2Values[10])
                    / Double.parseDouble(player2Values[25]);

            result = database.toPercent(result);

            sumStringBreaker3.append(player2Values[10]);
            sumStringBreaker3.append("(");
            sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker3.append("%)");
            sumStringBreaker3.append("\r\n");

            sumStringBreaker2.append("Uf BH:");
            sumStringBreaker2.append("\r\n");

            //calc percentages etc
            result = Double.parseDouble(player1Values[11])
                    / Double.parseDouble(player1Values[25]);

            result = database.toPercent(result);

            sumStringBreaker.append(player1Values[11]);
            sumStringBreaker.append("(");
            sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker.append("%)");
            sumStringBreaker.append("\r\n");

            //user2
            result = Double.parseDouble(player2Values[11])
                    / Double.parseDouble(player2Values[25]);

            result = database.toPercent(result);

            sumStringBreaker3.append(player2Values[11]);
            sumStringBreaker3.append("(");
            sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
            sumStringBreaker3.append("%)");
            sumStringBreaker3.append("\r\n");

            // Volley errors appear for tennisfree only, from fields 34 and 35 over 36.
            switch (platform) {
                case "tennisfree":
                    sumStringBreaker2.append("Error FHV:");
                    sumStringBreaker2.append("\r\n");

                    //calc percentages etc
                    result = Double.parseDouble(player1Values[34])
                            / Double.parseDouble(player1Values[36]);

                    result = database.toPercent(result);

                    sumStringBreaker.append(player1Values[34]);
                    sumStringBreaker.append("(");
                    sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker.append("%)");
                    sumStringBreaker.append("\r\n");

                    //user2
                    result = Double.parseDouble(player2Values[34])
                            / Double.parseDouble(player2Values[36]);

                    result = database.toPercent(result);

                    sumStringBreaker3.append(player2Values[34]);
                    sumStringBreaker3.append("(");
                    sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker3.append("%)");
                    sumStringBreaker3.append("\r\n");

                    sumStringBreaker2.append("Error BHV:");
                    sumStringBreaker2.append("\r\n");

                    //calc percentages etc
                    result = Double.parseDouble(player1Values[35])
                            / Double.parseDouble(player1Values[36]);

                    result = database.toPercent(result);

                    sumStringBreaker.append(player1Values[35]);
                    sumStringBreaker.append("(");
                    sumStringBreaker.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker.append("%)");
                    sumStringBreaker.append("\r\n");

                    //user2
                    result = Double.parseDouble(player2Values[35])
                            / Double.parseDouble(player2Values[36]);

                    result = database.toPercent(result);


                    sumStringBreaker3.append(player2Values[35]);
                    sumStringBreaker3.append("(");
                    sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(result)));
                    sumStringBreaker3.append("%)");
                    sumStringBreaker3.append("\r\n");

                    break;
            }


            // Placeholder arrays, replaced by the split of each found set before any column is
            // read.
            String[] setValues = new String[70];
            String[] setValues2 = new String[70];
            int winPoints, totPoints, winPoints2, totPoints2;

            //check if user's completed match
            if(player1Values.length > 42) {

                // Every case of the switch assigns setFound, so a missing set never prints the
                // previous set's arrays.
                boolean setFound = false;

                // Visits set columns 43 to 47, the same as buildMatchComparison.
                for (int setCount = 0; setCount < 5; setCount++) {
                    switch (setCount) {
                        case 0: //first set
                            if (player1Values[43].length() > 2 && player2Values[43].length() > 2) {
                                //create element for set header
                                sumStringBreaker.append("*****" + "\r\n");

                                // A found set adds a ***** line to both value columns and its
                                // title to the label column, so the three columns stay aligned.
                                sumStringBreaker2.append("First Set Stats:" + "\r\n");

                                sumStringBreaker3.append("*****" + "\r\n");

                                //split setvalues into arrays
                                setValues = player1Values[43].split("\\^");
                                // Split on '^', escaped because a bare caret is a
                                // regular-expression anchor. Trailing empty fields are dropped by
                                // String.split.
                                setValues2 = player2Values[43].split("\\^");

                                setFound = true;
                            } else {
                                setFound = false;
                            }
                            break;
                        case 1: //second set
                            if (player1Values[44].length() > 2 && player2Values[44].length() > 2) {
                                //create element for set header
                                sumStringBreaker.append("*****" + "\r\n");

                                sumStringBreaker2.append("Second Set Stats:" + "\r\n");

                                sumStringBreaker3.append("*****" + "\r\n");

                                //split setvalues into arrays
                                setValues = player1Values[44].split("\\^");
                                setValues2 = player2Values[44].split("\\^");

                                setFound = true;
                            } else {
                                setFound = false;
                            }
                            break;
                        case 2: //third set
                            if (player1Values[45].length() > 2 && player2Values[45].length() > 2) {
                                //create element for set header
                                sumStringBreaker.append("*****" + "\r\n");

                                sumStringBreaker2.append("Third Set Stats:" + "\r\n");

                                sumStringBreaker3.append("*****" + "\r\n");

                                //split setvalues into arrays
                                setValues = player1Values[45].split("\\^");
                                setValues2 = player2Values[45].split("\\^");

                                setFound = true;
                            } else {
                                setFound = false;
                            }
                            break;
                        case 3: //fourth set
                            if (player1Values[46].length() > 2 && player2Values[46].length() > 2) {
                                //create element for set header
                                sumStringBreaker.append("*****" + "\r\n");

                                sumStringBreaker2.append("Fourth Set Stats:" + "\r\n");

                                sumStringBreaker3.append("*****" + "\r\n");

                                //split setvalues into arrays
                                setValues = player1Values[46].split("\\^");
                                setValues2 = player2Values[46].split("\\^");

                                setFound = true;
                            } else {
                                setFound = false;
                            }
                            break;
                        case 4: //fifth set
                            if (player1Values[47].length() > 2 && player2Values[47].length() > 2) {
                                //create element for set header
                                sumStringBreaker.append("*****" + "\r\n");

                                sumStringBreaker2.append("Fifth Set Stats:" + "\r\n");

                                sumStringBreaker3.append("*****" + "\r\n");

                                //split setvalues into arrays
                                setValues = player1Values[47].split("\\^");
                                setValues2 = player2Values[47].split("\\^");

                                setFound = true;
                            } else {
                                setFound = false;
                            }
                            break;
                    }

                    if (setFound) {

                        // The Total Serves label is added once for both branches, and each branch
                        // below adds the matching value line to the two other columns.
                        sumStringBreaker2.append("Total Serves:" + "\r\n");
                        //show totals or percentages
                        if(addExtraSets) {
                            // addExtraSets true: serve columns 63 to 66 for the first player and
                            // 51 to 54 for the second. The other counters are read at one column,
                            // with the second player's value two columns later.
                            sumStringBreaker.append(String.valueOf(Integer.parseInt(setValues[63]) +
                                    Integer.parseInt(setValues[64]) +
                                    Integer.parseInt(setValues[65]) +
                                    Integer.parseInt(setValues[66])) + "\r\n");
                            sumStringBreaker3.append(String.valueOf(Integer.parseInt(setValues2[51]) +
                                    Integer.parseInt(setValues2[52]) +
                                    Integer.parseInt(setValues2[53]) +
                                    Integer.parseInt(setValues2[54])) + "\r\n");

                            sumStringBreaker2.append("1st Serves(%Win):" + "\r\n");

                            //first serves won/tot
                            totPoints = Integer.parseInt(setValues[63]) + Integer.parseInt(setValues[66]);

                            // The first-serve row shows the total and the won share; a set with no
                            // first serves gives 0.0 over 0, which is NaN.
                            double percent = Double.parseDouble(setValues[63]) / totPoints;
                            percent = database.toPercent(percent);

                            sumStringBreaker.append(totPoints + "(" + database.formatOneDecimal(percent) + "%)" + "\r\n");

                            //user2
                            totPoints2 = Integer.parseInt(setValues2[52]) + Integer.parseInt(setValues2[54]);

                            double percent2 = Double.parseDouble(setValues2[52]) / totPoints2;
                            percent2 = database.toPercent(percent2);

                            sumStringBreaker3.append(totPoints2 + "(" + database.formatOneDecimal(percent2) + "%)" + "\r\n");

                            switch (platform) {
                                case "tennisfree":
                                    sumStringBreaker2.append("2nd Serves(%Win):" + "\r\n");

                                    //second serves won/tot
                                    totPoints = Integer.parseInt(setValues[64]) + Integer.parseInt(setValues[65]);

                                    percent = Double.parseDouble(setValues[65]) / totPoints;
                                    percent = database.toPercent(percent);

                                    sumStringBreaker.append(totPoints + "(" + database.formatOneDecimal(percent) + "%)" + "\r\n");

                                    //user2
                                    totPoints2 = Integer.parseInt(setValues2[51]) + Integer.parseInt(setValues2[53]);

                                    percent2 = Double.parseDouble(setValues2[51]) / totPoints2;
                                    percent2 = database.toPercent(percent2);

                                    sumStringBreaker3.append(totPoints2 + "(" + database.formatOneDecimal(percent2) + "%)" + "\r\n");
                                    break;
                            }

                            // Set counts print raw. In each row the label append comes before the
                            // two value appends.
                            sumStringBreaker2.append("1st Serve Aces:" + "\r\n");
                            sumStringBreaker.append(setValues[43] + "\r\n");
                            sumStringBreaker3.append(setValues2[45] + "\r\n");

                            switch (platform) {
                                case "tennisfree":
                                    sumStringBreaker2.append("2st Serve Aces:" + "\r\n");
                                    sumStringBreaker.append(setValues[47] + "\r\n");
                                    sumStringBreaker3.append(setValues2[49] + "\r\n");
                                    break;
                            }

                            sumStringBreaker2.append("WinnersFH:" + "\r\n");
                            sumStringBreaker.append(setValues[39] + "\r\n");
                            sumStringBreaker3.append(setValues2[41] + "\r\n");

                            sumStringBreaker2.append("WinnersBH:" + "\r\n");
                            sumStringBreaker.append(setValues[35] + "\r\n");
                            sumStringBreaker3.append(setValues2[37] + "\r\n");

                            // Unlike buildMatchComparison, squashfree uses the label Let Wins
                            // here, and picklefree gets only the volley winner lines.
                            switch (platform) {
                                case "tbltennisfree":
                                    sumStringBreaker2.append("Let Serves:" + "\r\n");
                                    sumStringBreaker.append(setValues[23] + "\r\n");
                                    sumStringBreaker3.append(setValues2[25] + "\r\n");
                                    break;
                                case "squashfree":
                                    sumStringBreaker2.append("Let Wins:" + "\r\n");
                                    sumStringBreaker.append(setValues[23] + "\r\n");
                                    sumStringBreaker3.append(setValues2[25] + "\r\n");

                                    sumStringBreaker2.append("WinnersFV:" + "\r\n");
                                    sumStringBreaker.append(setValues[31] + "\r\n");
                                    sumStringBreaker3.append(setValues2[33] + "\r\n");

                                    sumStringBreaker2.append("WinnersBV:" + "\r\n");
                                    sumStringBreaker.append(setValues[27] + "\r\n");
                                    sumStringBreaker3.append(setValues2[29] + "\r\n");
                                    break;
                                case "picklefree":
                                case "badminfree":
                                case "tennisfree":
                                    sumStringBreaker2.append("WinnersFV:" + "\r\n");
                                    sumStringBreaker.append(setValues[31] + "\r\n");
                                    sumStringBreaker3.append(setValues2[33] + "\r\n");

                                    sumStringBreaker2.append("WinnersBV:" + "\r\n");
                                    sumStringBreaker.append(setValues[27] + "\r\n");
                                    sumStringBreaker3.append(setValues2[29] + "\r\n");
                                    break;
                            }

                            // tennisfree volley errors come from columns 23 and 19 for player one
                            // and 25 and 21 for player two.
                            switch (platform) {
                                case "tennisfree":
                                    sumStringBreaker2.append("ErrorsFV:" + "\r\n");
                                    sumStringBreaker.append(setValues[23] + "\r\n");
                                    sumStringBreaker3.append(setValues2[25] + "\r\n");

                                    sumStringBreaker2.append("ErrorsBV:" + "\r\n");
                                    sumStringBreaker.append(setValues[19] + "\r\n");
                                    sumStringBreaker3.append(setValues2[21] + "\r\n");
                                    break;
                            }

                            sumStringBreaker2.append("ErrorsFH:" + "\r\n");
                            sumStringBreaker.append(setValues[4] + "\r\n");
                            sumStringBreaker3.append(setValues2[6] + "\r\n");

                            sumStringBreaker2.append("ErrorsBH:" + "\r\n");
                            sumStringBreaker.append(setValues[12] + "\r\n");
                            sumStringBreaker3.append(setValues2[14] + "\r\n");

                            sumStringBreaker2.append("Uf FH:" + "\r\n");
                            sumStringBreaker.append(setValues[8] + "\r\n");
                            sumStringBreaker3.append(setValues2[10] + "\r\n");

                            sumStringBreaker2.append("Uf BH:" + "\r\n");
                            sumStringBreaker.append(setValues[0] + "\r\n");
                            sumStringBreaker3.append(setValues2[2] + "\r\n");

                            sumStringBreaker2.append("Win Points:" + "\r\n");

                            // Win points sum the four winner columns for every platform.
                            winPoints = Integer.parseInt(setValues[27]) + Integer.parseInt(setValues[31]) +
                                    Integer.parseInt(setValues[35]) + Integer.parseInt(setValues[39]);
                            sumStringBreaker.append(winPoints + "\r\n");

                            winPoints2 = Integer.parseInt(setValues2[29]) + Integer.parseInt(setValues2[33]) +
                                    Integer.parseInt(setValues2[37]) + Integer.parseInt(setValues2[41]);
                            sumStringBreaker3.append(winPoints2 + "\r\n");

                            sumStringBreaker2.append("Error Points:" + "\r\n");

                            //errors
                            totPoints = Integer.parseInt(setValues[0]) + Integer.parseInt(setValues[8]) +
                                    Integer.parseInt(setValues[12]) + Integer.parseInt(setValues[4]);
                            // For tennisfree, the two volley error columns are added to the error
                            // total.
                            if (platform.equals("tennisfree")) {
                                totPoints = Integer.parseInt(setValues[23]) + Integer.parseInt(setValues[19]) + totPoints;
                            }
                            sumStringBreaker.append(totPoints + "\r\n");

                            totPoints2 = Integer.parseInt(setValues2[2]) + Integer.parseInt(setValues2[10]) +
                                    Integer.parseInt(setValues2[14]) + Integer.parseInt(setValues2[6]);
                            if (platform.equals("tennisfree")) {
                                totPoints2 = Integer.parseInt(setValues2[25]) + Integer.parseInt(setValues2[21]) + totPoints2;
                            }
                            sumStringBreaker3.append(totPoints2 + "\r\n");

                            //total points
                            sumStringBreaker2.append("Total Points(%Win)" + "\r\n");

                            // Total points are wins plus errors, and the share shown is wins over
                            // that total.
                            int allPoints = winPoints + totPoints;

                            double pct = (double) winPoints / allPoints;
                            pct = database.toPercent(pct);

                            sumStringBreaker.append(allPoints + "(" + database.formatOneDecimal(pct) + "%)" + "\r\n");

                            int allPoints2 = winPoints2 + totPoints2;

                            double pct2 = (double) winPoints2 / allPoints2;
                            pct2 = database.toPercent(pct2);

                            sumStringBreaker3.append(allPoints2 + "(" + database.formatOneDecimal(pct2) + "%)" + "\r\n");

                        } else {
                            //show only stat values
                            sumStringBreaker.append(String.valueOf(Integer.parseInt(setValues[55]) +
                                    Integer.parseInt(setValues[56]) +
                                    Integer.parseInt(setValues[57]) +
                                    Integer.parseInt(setValues[58])) + "\r\n");

                            // addExtraSets false: every counter is read one column later, with
                            // serve columns 55 to 58 and 59 to 62.
                            sumStringBreaker3.append(String.valueOf(Integer.parseInt(setValues2[59]) +
                                    Integer.parseInt(setValues2[60]) +
                                    Integer.parseInt(setValues2[61]) +
                                    Integer.parseInt(setValues2[62])) + "\r\n");

                            sumStringBreaker2.append("1st Serves(%Win):" + "\r\n");

                            //first serves won/tot
                            totPoints = Integer.parseInt(setValues[56]) + Integer.parseInt(setValues[58]);

                            double percent = Double.parseDouble(setValues[56]) / totPoints;
                            percent = database.toPercent(percent);

                            sumStringBreaker.append(totPoints + "(" + database.formatOneDecimal(percent) + "%)" + "\r\n");

                            //user2
                            totPoints2 = Integer.parseInt(setValues2[60]) + Integer.parseInt(setValues2[62]);

                            double percent2 = Double.parseDouble(setValues2[60]) / totPoints2;
                            percent2 = database.toPercent(percent2);

                            sumStringBreaker3.append(totPoints2 + "(" + database.formatOneDecimal(percent2) + "%)" + "\r\n");

                            switch (platform) {
                                case "tennisfree":
                                    sumStringBreaker2.append("2nd Serves(%Win):" + "\r\n");

                                    //second serves won/tot
                                    totPoints = Integer.parseInt(setValues[55]) + Integer.parseInt(setValues[57]);

                                    percent = Double.parseDouble(setValues[55]) / totPoints;
                                    percent = database.toPercent(percent);

                                    sumStringBreaker.append(totPoints + "(" + database.formatOneDecimal(percent) + "%)" + "\r\n");

                                    //user2
                                    totPoints2 = Integer.parseInt(setValues2[59]) + Integer.parseInt(setValues2[61]);

                                    percent2 = Double.parseDouble(setValues2[59]) / totPoints2;
                                    percent2 = database.toPercent(percent2);

                                    sumStringBreaker3.append(totPoints2 + "(" + database.formatOneDecimal(percent2) + "%)" + "\r\n");
                                    break;
                            }

                            sumStringBreaker2.append("1st Serve Aces:" + "\r\n");
                            sumStringBreaker.append(setValues[44] + "\r\n");
                            sumStringBreaker3.append(setValues2[46] + "\r\n");

                            switch (platform) {
                                case "tennisfree":
                                    sumStringBreaker2.append("2st Serve Aces:" + "\r\n");
                                    sumStringBreaker.append(setValues[48] + "\r\n");
                                    sumStringBreaker3.append(setValues2[50] + "\r\n");
                                    break;
                            }

                            sumStringBreaker2.append("WinnersFH:" + "\r\n");
                            sumStringBreaker.append(setValues[40] + "\r\n");
                            sumStringBreaker3.append(setValues2[42] + "\r\n");

                            sumStringBreaker2.append("WinnersBH:" + "\r\n");
                            sumStringBreaker.append(setValues[36] + "\r\n");
                            sumStringBreaker3.append(setValues2[38] + "\r\n");

                            // Here the volley winner lines are added for every platform, unlike
                            // the extra-sets branch, which adds them only for some.
                            sumStringBreaker2.append("WinnersFV:" + "\r\n");
                            sumStringBreaker.append(setValues[32] + "\r\n");
                            sumStringBreaker3.append(setValues2[34] + "\r\n");

                            sumStringBreaker2.append("WinnersBV:" + "\r\n");
                            sumStringBreaker.append(setValues[28] + "\r\n");
                            sumStringBreaker3.append(setValues2[30] + "\r\n");

                            switch (platform) {
                                case "tennisfree":
                                    sumStringBreaker2.append("ErrorsFV:" + "\r\n");
                                    sumStringBreaker.append(setValues[24] + "\r\n");
                                    sumStringBreaker3.append(setValues2[26] + "\r\n");

                                    sumStringBreaker2.append("ErrorsBV:" + "\r\n");
                                    sumStringBreaker.append(setValues[20] + "\r\n");
                                    sumStringBreaker3.append(setValues2[22] + "\r\n");
                                    break;
                            }

                            sumStringBreaker2.append("ErrorsFH:" + "\r\n");
                            sumStringBreaker.append(setValues[5] + "\r\n");
                            sumStringBreaker3.append(setValues2[7] + "\r\n");

                            sumStringBreaker2.append("ErrorsBH:" + "\r\n");
                            sumStringBreaker.append(setValues[13] + "\r\n");
                            sumStringBreaker3.append(setValues2[15] + "\r\n");

                            sumStringBreaker2.append("Uf FH:" + "\r\n");
                            sumStringBreaker.append(setValues[9] + "\r\n");
                            sumStringBreaker3.append(setValues2[11] + "\r\n");

                            sumStringBreaker2.append("Uf BH:" + "\r\n");
                            sumStringBreaker.append(setValues[1] + "\r\n");
                            sumStringBreaker3.append(setValues2[3] + "\r\n");

                            sumStringBreaker2.append("Total Winners:" + "\r\n");

                            winPoints = Integer.parseInt(setValues[28]) + Integer.parseInt(setValues[32]) +
                                    Integer.parseInt(setValues[36]) + Integer.parseInt(setValues[40]);
                            sumStringBreaker.append(winPoints + "\r\n");

                            winPoints2 = Integer.parseInt(setValues2[30]) + Integer.parseInt(setValues2[34]) +
                                    Integer.parseInt(setValues2[38]) + Integer.parseInt(setValues2[42]);
                            sumStringBreaker3.append(winPoints2 + "\r\n");

                            sumStringBreaker2.append("Total Errors:" + "\r\n");

                            //errors
                            totPoints = Integer.parseInt(setValues[1]) + Integer.parseInt(setValues[9]) +
                                    Integer.parseInt(setValues[13]) + Integer.parseInt(setValues[5]);
                            if (platform.equals("tennisfree")) {
                                totPoints = Integer.parseInt(setValues[20]) + Integer.parseInt(setValues[24]) + totPoints;
                            }
                            sumStringBreaker.append(totPoints + "\r\n");

                            totPoints2 = Integer.parseInt(setValues2[3]) + Integer.parseInt(setValues2[11]) +
                                    Integer.parseInt(setValues2[15]) + Integer.parseInt(setValues2[7]);
                            if (platform.equals("tennisfree")) {
                                totPoints2 = Integer.parseInt(setValues2[22]) + Integer.parseInt(setValues2[26]) + totPoints2;
                            }
                            sumStringBreaker3.append(totPoints2 + "\r\n");

                            //total points
                            sumStringBreaker2.append("Total Points(%Win)" + "\r\n");

                            int allPoints = totPoints + winPoints;

                            double pct = (double) winPoints / allPoints;
                            pct = database.toPercent(pct);

                            sumStringBreaker.append(allPoints + "(" + database.formatOneDecimal(pct) + "%)" + "\r\n");

                            int allPoints2 = winPoints2 + totPoints2;

                            double pct2 = (double) winPoints2 / allPoints2;
                            pct2 = database.toPercent(pct2);

                            sumStringBreaker3.append(allPoints2 + "(" + database.formatOneDecimal(pct2) + "%)" + "\r\n");
                        }
                    }
                }
            }

            // The three columns become entries 0, 1 and 2. loadStats reads the match details from
            // entries 3 to 7 by position, so this order has to stay as it is.
            statSummary.add(sumStringBreaker.toString());

            statSummary.add(sumStringBreaker2.toString());

            statSummary.add(sumStringBreaker3.toString());

            //match details
            statSummary.add(player1Values[30]);
            // Entries 3 and 4 are fields 30 and 31 of the first player's row; loadStats shows them
            // in tvt_match_comments and textcomments.
            statSummary.add(player1Values[31]);

            //date and duration
            statSummary.add(player1Values[32]);
            // Entries 5 and 6 are the date and duration fields 32 and 33, which loadStats formats.
            statSummary.add(player1Values[33]);

            //add the score - format the score for reading
            String score = "Score: " + player1Values[28].replace("to"," - ").replace("~",",");

            // Example: "6to4~3to6~" becomes "Score: 6 - 4,3 - 6,", and removing the trailing comma
            // gives "Score: 6 - 4,3 - 6". Unlike buildMatchComparison, no space follows each
            // comma.
            if(score.endsWith(",")) {
                String temp = score.trim();
                score = temp.substring(0,temp.length()-1);
            }

            // Entry 7, the score line, ends with a line break.
            statSummary.add(score + "\r\n");

        } catch (Exception e){
            showError("Error on Accessing Stats!");
        }

        // When the try failed before the column entries were added, the returned list is empty,
        // and loadStats then shows the no-data message.
        return statSummary;
    }

    /**
     * Turns query rows into display texts according to matchId. Career view: each row whose first
     * field is not "0" becomes six entries, with its own three fresh builders. Match view: two
     * rows give one buildStatsText result; four rows give one for rows 0 and 2 and a second one,
     * without extra sets, for rows 1 and 3, stored in extraRows. Any other row count returns an
     * empty list.
     */
    public final ArrayList buildStatsSummary(ArrayList qryRows) {

        //stat string arraylist for return
        StringBuilder sumStringBreaker;
        StringBuilder sumStringBreaker2;
        StringBuilder sumStringBreaker3;

        sumStringBreaker = new StringBuilder();
        sumStringBreaker2 = new StringBuilder();
        sumStringBreaker3 = new StringBuilder();

        ArrayList statSummary = new ArrayList();

        String statDesc;
        String statVal1;

        try {

           // matchId is set by loadStats just before this call and decides between the career and
           // match formats.
           if(matchId == -99) {
                String app = "";

                for (int count = 0; count < qryRows.size(); count++) {
                    // The cast requires each row to be a String.
                    String userValues = (String) qryRows.get(count);

                    // The pipe is escaped because split takes a regular expression.
                    String[] separateValues = userValues.split("\\|");

                    //only if players completed matches
                    if (separateValues.length > 0 && !separateValues[0].equals("0")) {
                        String platform;

                        //get app package
                        if(separateValues[31].length() > 5) {
                            // Career rows carry the platform in field 31, as in
                            // buildPlayerSummary.
                            platform = separateValues[31];
                        } else {
                            platform = database.getAppName();
                        }

                        switch (platform) {
                            case "tbltennisfree":
                            case "tbltennispro":
                                app = "Table Tennis";
                                break;
                            case "badminfree":
                            case "badminpro":
                                app = "Badminton";
                                break;
                            case "picklefree":
                            case "picklepro":
                                app = "Pickle Ball";
                                break;
                            case "tennisfree":
                            case "tennispro":
                                app = "Tennis";
                                break;
                            case "squashfree":
                            case "squashpro":
                                app = "Squash";
                                break;
                        }

                        // Each row begins with its own match-type line, so several rows produce
                        // several labelled blocks.
                        sumStringBreaker.append("Match Type: " + "\r\n");
                        sumStringBreaker2.append(app +"\r\n");
                        sumStringBreaker3.append("  " +"\r\n");

                        statDesc = "Matches Played: ";

                        //matches played
                        statVal1 = separateValues[0];

                        // Matches played has no percentage, so the third column gets a literal " %
                        // " header.
                        sumStringBreaker.append(statDesc + "\r\n");
                        sumStringBreaker2.append(statVal1 +"\r\n");
                        sumStringBreaker3.append(" % " +"\r\n");

                        //matches won with percentage
                        statDesc = "Matches Won: ";

                        statVal1 = separateValues[1];

                        sumStringBreaker.append(statDesc + "\r\n");
                        sumStringBreaker2.append(statVal1 +"\r\n");

                        //calc percentages etc
                        double result = Double.parseDouble(separateValues[1])
                                / Double.parseDouble(separateValues[0]);

                        // Example: 3 won of 4 played gives 0.75 before toPercent. The value is
                        // turned into a String and back into a Double before formatting; for a
                        // double this round trip gives back the same number.
                        result = database.toPercent(result);

                        statVal1 = String.valueOf(result);
                        sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");

                        //aces
                        statDesc = "Number of Aces: ";
                        // Aces are measured against field 21.
                        statVal1 = separateValues[22];

                        sumStringBreaker.append(statDesc + "\r\n");
                        sumStringBreaker2.append(statVal1 +"\r\n");

                        //calc percentages etc
                        result = Double.parseDouble(separateValues[22])
                                / Double.parseDouble(separateValues[21]);

                        result = database.toPercent(result);

                        statVal1 = String.valueOf(result);

                        sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");

                        //total 1st serves
                        statDesc = "Total 1st Serves: ";

                        statVal1 = separateValues[19];

                        sumStringBreaker.append(statDesc + "\r\n");
                        sumStringBreaker2.append(statVal1 +"\r\n");

                        //calc percentages etc
                        result = Double.parseDouble(separateValues[19])
                                / Double.parseDouble(separateValues[21]);

                        result = database.toPercent(result);

                        statVal1 = String.valueOf(result);
                        sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");

                        //total first serve aces
                        statDesc = "First Serve Aces: ";

                        statVal1 = separateValues[2];

                        sumStringBreaker.append(statDesc + "\r\n");
                        sumStringBreaker2.append(statVal1 +"\r\n");


                        //calc percentages etc
                        result = Double.parseDouble(separateValues[2])
                                / Double.parseDouble(separateValues[19]);

                        result = database.toPercent(result);

                        statVal1 = String.valueOf(result);

                        sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");

                        // tennisfree adds the second-serve total and second-serve aces lines.
                        switch (platform) {
                            case "tennisfree":
                                //Total 2nd Serves:
                                statDesc = "Total 2nd Serves: ";

                                statVal1 = separateValues[20];

                                sumStringBreaker.append(statDesc + "\r\n");
                                sumStringBreaker2.append(statVal1 +"\r\n");

                                //calc percentages etc
                                result = Double.parseDouble(separateValues[20])
                                        / Double.parseDouble(separateValues[21]);

                                result = database.toPercent(result);

                                statVal1 = String.valueOf(result);
                                sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");

                                //Second Serve Aces:
                                statDesc = "Second Serve Aces: ";

                                statVal1 = separateValues[4];

                                sumStringBreaker.append(statDesc + "\r\n");
                                sumStringBreaker2.append(statVal1 +"\r\n");

                                //calc percentages etc
                                result = Double.parseDouble(separateValues[4])
                                        / Double.parseDouble(separateValues[20]);

                                result = database.toPercent(result);

                                statVal1 = String.valueOf(result);
                                sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");

                                break;
                        }

                        //Aces Against:
                        statDesc = "Total Aces Against: ";

                        statVal1 = separateValues[3];

                        sumStringBreaker.append(statDesc + "\r\n");
                        sumStringBreaker2.append(statVal1 +"\r\n");

                        // Aces against have no base, so the third column reads N/A.
                        sumStringBreaker3.append("N/A" + "\r\n");

                        //Faults
                        statDesc = "Faults: ";

                        statVal1 = separateValues[23];

                        sumStringBreaker.append(statDesc + "\r\n");
                        sumStringBreaker2.append(statVal1 +"\r\n");


                        //calc percentages etc
                        result = Double.parseDouble(separateValues[23])
                                / Double.parseDouble(separateValues[21]);

                        result = database.toPercent(result);

                        statVal1 = String.valueOf(result);
                        sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");

                        // First- and second-serve faults for tennisfree, measured against fields
                        // 19 and 20.
                        switch (platform) {
                            case "tennisfree":
                                //1st Serve Faults
                                statDesc = "First Serve Faults: ";

                                statVal1 = separateValues[12];

                                sumStringBreaker.append(statDesc + "\r\n");
                                sumStringBreaker2.append(statVal1 +"\r\n");

                                //calc percentages etc
                                result = Double.parseDouble(separateValues[12])
                                        / Double.parseDouble(separateValues[19]);

                                result = database.toPercent(result);

                                statVal1 = String.valueOf(result);
                                sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");

                                //2nd Serve Faults
                                statDesc = "Second Serve Faults: ";

                                statVal1 = separateValues[13];

                                sumStringBreaker.append(statDesc + "\r\n");
                                sumStringBreaker2.append(statVal1 +"\r\n");

                                //calc percentages etc
                                result = Double.parseDouble(separateValues[13])
                                        / Double.parseDouble(separateValues[20]);

                                result = database.toPercent(result);

                                statVal1 = String.valueOf(result);
                                sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");

                                break;
                        }


                        //Winners FH:
                        statDesc = "Winners FH: ";

                        statVal1 = separateValues[6];

                        sumStringBreaker.append(statDesc + "\r\n");

                        sumStringBreaker2.append(statVal1 +"\r\n");

                        //calc percentages etc
                        result = Double.parseDouble(separateValues[6])
                                / Double.parseDouble(separateValues[24]);

                        result = database.toPercent(result);

                        statVal1 = String.valueOf(result);
                        sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");

                        //Winners BH:
                        statDesc = "Winners BH: ";

                        statVal1 = separateValues[7];

                        sumStringBreaker.append(statDesc + "\r\n");
                        sumStringBreaker2.append(statVal1 +"\r\n");


                        //calc percentages etc
                        result = Double.parseDouble(separateValues[7])
                                / Double.parseDouble(separateValues[24]);

                        result = database.toPercent(result);

                        statVal1 = String.valueOf(result);
                        sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");

                        // Platform lines match buildPlayerSummary: field 27 over 29 as Let Serves
                        // or Let Wins, and 15 and 16 over 30 for volley winners.
                        switch (platform) {
                            case "tbltennisfree":
                                statDesc = "Let Serves:";

                                statVal1 = separateValues[27];

                                sumStringBreaker.append(statDesc + "\r\n");
                                sumStringBreaker2.append(statVal1 +"\r\n");

                                //calc percentages etc
                                result = Double.parseDouble(separateValues[27])
                                        / Double.parseDouble(separateValues[29]);

                                result = database.toPercent(result);

                                statVal1 = String.valueOf(result);
                                sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");

                                break;
                            case "squashfree":
                                statDesc = "Let Wins:";

                                statVal1 = separateValues[27];

                                sumStringBreaker.append(statDesc + "\r\n");
                                sumStringBreaker2.append(statVal1 +"\r\n");

                                //calc percentages etc
                                result = Double.parseDouble(separateValues[27])
                                        / Double.parseDouble(separateValues[29]);

                                result = database.toPercent(result);

                                statVal1 = String.valueOf(result);
                                sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");


                                statDesc = "Winners FV: ";

                                statVal1 = separateValues[15];

                                sumStringBreaker.append(statDesc + "\r\n");
                                sumStringBreaker2.append(statVal1 +"\r\n");

                                //calc percentages etc
                                result = Double.parseDouble(separateValues[15])
                                        / Double.parseDouble(separateValues[30]);

                                result = database.toPercent(result);

                                statVal1 = String.valueOf(result);
                                sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");


                                statDesc = "Winners BV: ";

                                statVal1 = separateValues[16];

                                sumStringBreaker.append(statDesc + "\r\n");
                                sumStringBreaker2.append(statVal1 +"\r\n");

                                //calc percentages etc
                                result = Double.parseDouble(separateValues[16])
                                        / Double.parseDouble(separateValues[30]);

                                result = database.toPercent(result);

                                statVal1 = String.valueOf(result);
                                sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");

                                break;
                            case "picklefree":
                            case "tennisfree":
                                statDesc = "Winners FV: ";

                                statVal1 = separateValues[15];

                                sumStringBreaker.append(statDesc + "\r\n");
                                sumStringBreaker2.append(statVal1 +"\r\n");

                                //calc percentages etc
                                result = Double.parseDouble(separateValues[15])
                                        / Double.parseDouble(separateValues[30]);

                                result = database.toPercent(result);

                                statVal1 = String.valueOf(result);
                                sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");


                                statDesc = "Winners BV: ";

                                statVal1 = separateValues[16];

                                sumStringBreaker.append(statDesc + "\r\n");
                                sumStringBreaker2.append(statVal1 +"\r\n");

                                //calc percentages etc
                                result = Double.parseDouble(separateValues[16])
                                        / Double.parseDouble(separateValues[30]);

                                result = database.toPercent(result);

                                statVal1 = String.valueOf(result);
                                sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");
                                break;
                            // Same lines as the picklefree and tennisfree case above.
                            case "badminfree":
                                statDesc = "Winners FV: ";

                                statVal1 = separateValues[15];

                                sumStringBreaker.append(statDesc + "\r\n");
                                sumStringBreaker2.append(statVal1 +"\r\n");

                                //calc percentages etc
                                result = Double.parseDouble(separateValues[15])
                                        / Double.parseDouble(separateValues[30]);

                                result = database.toPercent(result);

                                statVal1 = String.valueOf(result);
                                sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");


                                statDesc = "Winners BV: ";

                                statVal1 = separateValues[16];

                                sumStringBreaker.append(statDesc + "\r\n");
                                sumStringBreaker2.append(statVal1 +"\r\n");

                                //calc percentages etc
                                result = Double.parseDouble(separateValues[16])
                                        / Double.parseDouble(separateValues[30]);

                                result = database.toPercent(result);

                                statVal1 = String.valueOf(result);
                                sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");
                                break;
                        }

                        //Errors FH:
                        statDesc = "Errors FH:";

                        statVal1 = separateValues[17];

                        sumStringBreaker.append(statDesc + "\r\n");
                        sumStringBreaker2.append(statVal1 +"\r\n");

                        //calc percentages etc
                        result = Double.parseDouble(separateValues[17])
                                / Double.parseDouble(separateValues[26]);

                        result = database.toPercent(result);

                        statVal1 = String.valueOf(result);
                        sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");

                        //Errors BH:
                        statDesc = "Errors BH:";

                        statVal1 = separateValues[18];

                        sumStringBreaker.append(statDesc + "\r\n");
                        sumStringBreaker2.append(statVal1 +"\r\n");

                        //calc percentages etc
                        result = Double.parseDouble(separateValues[18])
                                / Double.parseDouble(separateValues[26]);

                        result = database.toPercent(result);

                        statVal1 = String.valueOf(result);
                        sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");

                        //Unforced Errors FH:
                        statDesc = "Unf FH:";

                        statVal1 = separateValues[10];

                        sumStringBreaker.append(statDesc + "\r\n");
                        sumStringBreaker2.append(statVal1 +"\r\n");


                        //calc percentages etc
                        result = Double.parseDouble(separateValues[10])
                                / Double.parseDouble(separateValues[25]);

                        result = database.toPercent(result);

                        statVal1 = String.valueOf(result);
                        sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");

                        //Unforced Errors BH:
                        statDesc = "Unf BH:";

                        statVal1 = separateValues[11];

                        sumStringBreaker.append(statDesc + "\r\n");
                        sumStringBreaker2.append(statVal1 +"\r\n");

                        //calc percentages etc
                        result = Double.parseDouble(separateValues[11])
                                / Double.parseDouble(separateValues[25]);

                        result = database.toPercent(result);

                        statVal1 = String.valueOf(result);

                        sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");

                        // tennisfree reads volley errors from fields 27 and 28 over 29; field 27
                        // is the one labelled for lets on other platforms.
                        switch (platform) {
                            case "tennisfree":
                                //Error FHV:
                                statDesc = "Error FHV:";

                                statVal1 = separateValues[27];

                                sumStringBreaker.append(statDesc + "\r\n");
                                sumStringBreaker2.append(statVal1 +"\r\n");


                                //calc percentages etc
                                result = Double.parseDouble(separateValues[27])
                                        / Double.parseDouble(separateValues[29]);

                                result = database.toPercent(result);

                                statVal1 = String.valueOf(result);
                                sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");


                                //Error BHV:
                                statDesc = "Error BHV:";

                                statVal1 = separateValues[28];

                                sumStringBreaker.append(statDesc + "\r\n");
                                sumStringBreaker2.append(statVal1 +"\r\n");

                                //calc percentages etc
                                result = Double.parseDouble(separateValues[28])
                                        / Double.parseDouble(separateValues[29]);

                                result = database.toPercent(result);

                                statVal1 = String.valueOf(result);
                                sumStringBreaker3.append(database.formatOneDecimal(Double.valueOf(statVal1)) +"\r\n");

                                break;
                        }

                        // The row is finished: its three column texts are added, followed by three
                        // empty strings in the positions that match details take in the match
                        // view. loadStats skips those when stepping by three.
                        statSummary.add(sumStringBreaker.toString());

                        statSummary.add(sumStringBreaker2.toString());

                        statSummary.add(sumStringBreaker3.toString());

                        //empty match details
                        statSummary.add("");
                        statSummary.add("");
                        statSummary.add("");

                        //reset strings builders
                        sumStringBreaker = new StringBuilder();
                        // Fresh builders make the next row start a new block instead of extending
                        // this one.
                        sumStringBreaker2 = new StringBuilder();
                        sumStringBreaker3 = new StringBuilder();
                    }
                }
            } else {

            //get details from match
                switch (qryRows.size()) {
                    // Two rows, one per player; both names come from fields 27 and 39 of the first
                    // row.
                    case 2:
                        String[] userValues1 = ((String) qryRows.get(0)).split("\\|");
                        String[] userValues2 = ((String) qryRows.get(1)).split("\\|");

                    if (userValues1.length > 0) {
                       // The assignment replaces the empty list, so whatever buildStatsText
                       // returns, even an empty list after its own failure, becomes the result.
                       statSummary =
                                buildStatsText(userValues1, userValues2,userValues1[27],userValues1[39],true);

                    }
                        break;
                    // Four rows are paired by position: rows 0 and 2 for the main comparison, and
                    // rows 1 and 3 for the second one, whose names come from fields 37 and 38 of
                    // row 0.
                    case 4:
                        String[] user1 = ((String) qryRows.get(0)).split("\\|");
                        String[] user2 = ((String) qryRows.get(2)).split("\\|");
                        String[] user1Temp = ((String) qryRows.get(1)).split("\\|");
                        String[] user2Temp = ((String) qryRows.get(3)).split("\\|");

                   //return 2 summaries
                        if (user1.length > 0) {
                            statSummary =
                                    buildStatsText(user1, user2,user1[27],user1[39],true);
                        }

                        // The second comparison goes into the extraRows field, not into the return
                        // value. loadStats reads it after this method returns and uses only its
                        // first three entries.
                        extraRows = buildStatsText(user1Temp, user2Temp,user1[37],user1[38],false);
                        break;
                }

            }
        } catch (Exception e){
            showError("Error on Accessing Stats!");
        }

        // In the career view the list holds six entries per counted row; in the match view it
        // holds buildStatsText's result or stays empty.
        return statSummary;
    }


    /**
     * Builds a yes/no dialog with the given message. ConfirmListener, given 1 and this fragment,
     * handles the yes button, and DialogClickListener, given 7, handles the no button.
     */
    public final void showConfirmDialog(String mssg) {
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(mssg);

            // This fragment is passed to the yes listener; the no listener gets only its number.
            DialogInterface.OnClickListener dialogListener = new ConfirmListener(1,this);

            builder.setPositiveButton("yes", dialogListener);

            DialogInterface.OnClickListener dialogListenerCancel = new DialogClickListener(7);

            builder.setNegativeButton("No", dialogListenerCancel);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e){
            showError("Error on Dialog Display!");
        }
    }

    /**
     * Opens the system chooser for a plain-text ACTION_SEND intent carrying the summaries. The
     * subject and the body both start with "Match : " and selectedPlayer.
     */
    public final void sendEmail(StringBuilder summaries, String selectedPlayer, String recipient) {

        String message = "Match : " + selectedPlayer + "\r\n" + summaries;
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);

        intent.setType("text/plain");

        // handle multiple emails
        if (recipient.contains(",")) {
            // Comma-separated recipients become an array for EXTRA_EMAIL. The split does not trim,
            // so any spaces after the commas stay in the addresses.
            String[] to = recipient.split("\\,");
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, to);

        } else {
            // A single recipient still goes in as a one-element array, the type EXTRA_EMAIL takes.
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {recipient});
        }

        // The app name in the subject comes from the app_name string resource of the attached
        // context.
        intent.putExtra(Intent.EXTRA_SUBJECT, "Match : " + selectedPlayer + ". " + requireContext().getString(R.string.app_name) + " App");
        intent.putExtra(Intent.EXTRA_TEXT, message);

        try {
            // If no app can handle the chooser, the message goes to the issue TextView instead.
            startActivity(Intent.createChooser(intent, "Please wait, Sending mail.."));
        } catch (ActivityNotFoundException ex) {
            showError("There are no email clients installed!");
        }
    }

    /**
     * Rebuilds the current view's data as fixed-width text and emails it. Career: the same career
     * query as loadStats, built from playerKey, with one buildPlayerSummary block per counted row.
     * Match: two rows give one buildMatchComparison block, and four rows give a main block and a
     * second block for rows 1 and 3. The comment text is appended, and the recipients come from
     * database.getUserNames with the names gathered here.
     */
    public final void exportStats() {
        int orderByField = 0;


        StringBuilder comboStrings = new StringBuilder();


        try {
            //stat export method
            String firstPlayer = "";
            String userName0, userName1;

            // When the names are still empty, this falls back to the spinner arrays at the stored
            // indices.
            if (playerName.equals("")) {
                playerName = playerNames[playerIndex];
            }

            if (selectedPlayer.equals("")) {
                selectedPlayer = statNames[statIndex];
            }

            //reset query rows
            queryRows.clear();

            // matchId as left by the last loadStats decides which form is exported, and the career
            // query depends on playerKey from that same load.
            if(matchId == -99) {
                //get tot stats
                whereClause = " where pautoid = " + playerKey +
                        " and result <> -99";
                tableName = " tblmatches ";

                //get stat data for career totals
                switch (matchType){
                    case "sportsallfree":
                    case "sportsallpro":
                        // Query choice follows matchType, the same as in loadStats.
                        queryRows = database.queryByType(27, whereClause, tableName,orderByField);
                        break;

                    default:
                        queryRows = database.queryByType(19, whereClause, tableName,orderByField);
                        break;
                }

                for (int count = 0; count < queryRows.size(); count++) {
                    String userValues = (String) queryRows.get(count);

                    String[] separateValues = userValues.split("\\|");
                    //only if players completed matches
                    if (separateValues.length > 0 && !separateValues[0].equals("0")) {
                        // Rows whose first field is "0" are skipped, the same filter
                        // buildStatsSummary uses.
                        ArrayList statSummary = buildPlayerSummary(separateValues);

                        //put all strings of current player into order
                        for (int arrCount = 0; arrCount < statSummary.size(); arrCount++) {
                            comboStrings.append((String) statSummary.get(arrCount));
                            comboStrings.append("\r\n");
                        }
                        // A line of = signs separates the blocks of consecutive rows.
                        comboStrings.append("===========================" + "\r\n");
                    }

                }
                // The career export passes empty second-pair names to getUserNames.
                userName0 = "";
                userName1 = "";
            }else{
                //get single match data and export
                whereClause = " where matches = " + matchId + " order by teamno asc";
                // Unlike loadStats, this match query orders by teamno only.
                tableName = " tblmatches ";

                switch (matchType){
                    case "sportsallfree":
                    case "sportsallpro":
                        queryRows = database.queryByType(28, whereClause, tableName,orderByField);
                        break;

                    default:
                        queryRows = database.queryByType(20, whereClause, tableName,orderByField);
                        break;
                }

                // Row counts other than 2 and 4 export no stats, only the comment text added
                // below.
                switch (queryRows.size()) {
                    case 2:
                        String[] userValues1 = ((String) queryRows.get(0)).split("\\|");
                        String[] userValues2 = ((String) queryRows.get(1)).split("\\|");
                        if(userValues1.length > 0) {
                            queryRows.clear();
                            // queryRows now points at the formatted lines, so it no longer holds
                            // the raw rows.
                            queryRows = buildMatchComparison(userValues1, userValues2, userValues1[27],userValues1[39],true);

                            for (int count = 0; count < queryRows.size(); count++) {
                                comboStrings.append((String) queryRows.get(count));
                                comboStrings.append("\r\n");
                            }
                        }
                        userName0 = "";
                        userName1 = "";

                        break;
                    case 4:
                        String[] user1 = ((String) queryRows.get(0)).split("\\|");
                        String[] user2 = ((String) queryRows.get(2)).split("\\|");
                        String[] user1Temp = ((String) queryRows.get(1)).split("\\|");
                        String[] user2Temp = ((String) queryRows.get(3)).split("\\|");

                        // The raw rows were already split into the four arrays above, so clearing
                        // the list loses nothing.
                        queryRows.clear();

                        if (user1.length > 0) {
                            queryRows = buildMatchComparison(user1, user2,user1[27],user1[39],true);
                            // firstPlayer, and the second-pair names set below, are passed to
                            // getUserNames to build the recipient list.
                            firstPlayer = user1[27];

                            for (int count = 0; count < queryRows.size(); count++) {
                                comboStrings.append((String) queryRows.get(count));
                                comboStrings.append("\r\n");
                            }
                        }

                        queryRows.clear();

                        // The second comparison reads the other set columns (addExtraStats false)
                        // and has no header lines.
                        queryRows = buildMatchComparison(user1Temp, user2Temp,user1[37],user1[38],false);
                        userName0 = user1[37];
                        userName1 = user1[38];

                        // A blank line separates the two comparisons.
                        comboStrings.append("\r\n");
                        for (int count = 0; count < queryRows.size(); count++) {
                            comboStrings.append((String) queryRows.get(count));
                            comboStrings.append("\r\n");
                        }

                        break;
                    default:
                        userName0 = "";
                        userName1 = "";
                        break;
                }

            }

            TextView tvComment = ((TextView) rootView.findViewById(R.id.tvt_match_comments));
            TextView tvComment2 = ((TextView) rootView.findViewById(R.id.textcomments));

            // The current text of textcomments, including edits not yet saved, closes the message,
            // followed by a blank line.
            comboStrings.append(tvComment2.getText().toString());
            comboStrings.append("\r\n");
            comboStrings.append("\r\n");

            // The recipients come back as one string; sendEmail splits it on commas.
            String recipients = database.getUserNames(playerName, firstPlayer, userName0, userName1);
            sendEmail(comboStrings, selectedPlayer,recipients);

        } catch (Exception e){
            // This handler appends the exception message to the error text; the other handlers in
            // this class show fixed text only.
            showError("Error in export!" + e.getMessage());
        }
    }

    /**
     * Writes the message to the txtissue TextView when the layout has one. With no root view or no
     * such view, the message is dropped without any further report.
     */
    public final void showError(String message) {
        try {
            TextView issueView = rootView.findViewById(R.id.txtissue);
            if (issueView != null) {
                issueView.setText(message);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String appRef = getArguments().getString("param1");
            String appName = getArguments().getString("param2");
        }
    }

    @Override
    public final void onResume(){
        // Runs on every resume, so returning to the fragment resets both spinners to the second
        // name and its career view.
        super.onResume();
        // The spinners are reloaded every time the fragment resumes.
        try {
            //set up string arrays for spinner
            loadUsernames();
        } catch (Exception e){

        }
    }

    /**
     * Adds menu_info to the options menu; onOptionsItemSelected handles its action_help item.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_info, menu);

    }

    /**
     * Handles only action_help, showing a dialog whose body is the lb_equationsinstru text inside
     * view_txt_info. It returns true for that item even if building the dialog fails, and false
     * for every other item.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.action_help:
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Help Notes :");
                    LayoutInflater inflater = activity.getLayoutInflater();
                    View vInflator = inflater.inflate(R.layout.view_txt_info, null);
                    TextView details = vInflator.findViewById(R.id.txt_inst_details1);

                    details.setText(R.string.lb_equationsinstru);

                    builder.setView(vInflator)
                            // Add action buttons
                            .setPositiveButton("ok", new DialogClickListener(15));
                    builder.create();
                    builder.show();
                } catch (Exception e) {

                }

                result = true;
                break;
        }

        return result;
    }

    /**
     * Inflates fragment_stats, then gets the host activity and creates the database helper from
     * it, in that order because the helper takes the activity. Both bottom buttons get a
     * ScreenButtonListener with 3 and this fragment. matchType is read last, so a failure earlier
     * in the try leaves it at its previous value; such a failure is swallowed without a message,
     * and the view is still returned.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.fragment_stats, container, false);

        //set up action bar items
        enableOptionsMenu();

        //get activity
        activity  = getHostActivity();

        // Every query and formatting call in this class goes through this helper, so it has to
        // exist before onResume triggers loadUsernames.
        database = new TennisDbHelper(activity);

        try {
            //init btns
            Button fileButton = ((Button) rootView.findViewById(R.id.btn_filebtm));
            fileButton.setOnClickListener(new app.ui.listeners.ScreenButtonListener(3,this));

            Button deleteButton = ((Button) rootView.findViewById(R.id.btn_deletebtm));
            deleteButton.setOnClickListener(new app.ui.listeners.ScreenButtonListener(3,this));

            //init spinner
            dataSpinner = ((Spinner) rootView.findViewById(R.id.spn_spendataselect));
            matchSpinner = ((Spinner) rootView.findViewById(R.id.spn_spnmatch));

            // Selector 0 goes with the name spinner and 1 with the match spinner.
            dataSpinner.setOnItemSelectedListener(new SpinnerItemListener2(this, 0));
            matchSpinner.setOnItemSelectedListener(new SpinnerItemListener2(this, 1));

            final NestedScrollView scrollview = ((NestedScrollView) rootView.findViewById(R.id.scl_results));

            //get app type
            matchType = database.getAppName();

        } catch (Exception e){

        }

        return rootView;
    }

}
