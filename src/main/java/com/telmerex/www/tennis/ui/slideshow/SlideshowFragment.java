/*
 * Shows one player's stored results as three line-aligned text columns and mails them as padded
 * text. loadData fills the player spinner, and fillUserSpinner picks the second name and calls
 * loadStats2, which lists that player's matches after a leading "Career Stats" entry and then
 * calls loadStats. loadStats sets matchId and playerId, queries TennisDbHelper and passes the rows
 * to buildStatsList, which uses buildMatchStats for singles or doubles matches. exportResults
 * reuses playerId and matchId with buildStatistics or buildStats and then sendEmail, so it depends
 * on an earlier loadStats. whereClause, tableName and results are scratch fields that each query
 * step overwrites.
 */
package com.telmerex.www.tennis.ui.slideshow;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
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
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import base.BaseFragment;

import com.telmerex.www.tbltennisfree.R;
import app.ui.listeners.ScreenButtonListener;
import com.google.android.material.textfield.TextInputEditText;

import host.HostActivity;

import java.util.ArrayList;

import app.scoring.ConfirmListener;
import app.scoring.DialogClickListener;
import app.scoring.TennisDbHelper;

import slides.SlideshowViewModel;
import slides.SpinnerItemListener;

/**
 * Slideshow fragment screen - See left menu
 *     Holds the file and delete buttons and the data and match selectors.
 *
 * Shows either career totals for the player named in opponentName or the rows of one match,
 * filling three parallel text columns inside scrollView.
 * Shows a player's match statistics from TennisDbHelper and exports them: all matches when no
 * match is chosen, otherwise one singles or doubles match.
 * Fragment whose buildStats turns two players' stored stat records into text rows for a
 * side-by-side comparison.
 * This fragment turns two parallel match-stat field arrays, a base side and an E2E side, into
 * three text columns shown side by side.
 * Fragment that turns pipe-separated stat rows into three line-aligned text columns, and saves or
 * mails match comments. A matchId of -99 means no single match is selected.
 */
public class SlideshowFragment extends BaseFragment {
    /**
     * Root of the inflated layout, assigned in onCreateView. Every view lookup in this class,
     * showError included, goes through it, so any lookup made before that assignment throws. The
     * callers' catch blocks absorb that exception, and showError silently drops its message in
     * that state.
     */
    public NestedScrollView scrollView;
    /**
     * Created in onCreateView from the host activity. Every query, every percentage and
     * one-decimal formatting call, the duration formatting, the recipient lookup and the comment
     * update go through this one instance.
     */
    public TennisDbHelper database;
    /**
     * Host activity from getHostActivity. It is the context for the help and confirm dialogs and
     * for both spinner adapters, and it must be set before database because the helper is built
     * from it.
     */
    public HostActivity activity;
    /**
     * Player list. fillUserSpinner gives it the labels array and selects index 1. Its item
     * listener is created with index 0, which is how that listener tells it apart from the match
     * spinner.
     */
    public Spinner dataSelectSpinner;
    /**
     * Match list for the chosen player, filled by loadStats2 from statNames with "Career Stats" as
     * entry 0. Its item listener is created with index 1.
     */
    public Spinner matchSelectSpinner;
    /**
     * Raw query rows as pipe-separated strings. loadStats and exportResults both replace it. After
     * a singles or doubles export it holds the formatted lines from buildStats instead of query
     * rows, so later code should not read it expecting the last query result.
     */
    public ArrayList results = new ArrayList<>();
    /**
     * Match list returned by query type 21. loadStats2 inserts "Career Stats" at index 0 and then
     * copies the whole list into statNames for the match spinner.
     */
    public ArrayList cachedRows = new ArrayList<>();
    /**
     * Second-pair column block for a doubles match. buildStatsList sets it from rows 1 and 3, and
     * loadStats appends its three strings under the first pair. loadStats clears it before every
     * build, so a singles match or the career view never shows a block left from an earlier
     * doubles match.
     */
    public ArrayList entries = new ArrayList<>();
    /**
     * SQL filter text passed to queryByType. loadStats, exportResults, loadStats2 and saveComments
     * each overwrite it before their own query, so its value only describes the most recent query.
     */
    public String whereClause = "";
    /**
     * Table list paired with whereClause. The player lookups in loadStats join two tables here,
     * and the match queries use tblmatches alone.
     */
    public String tableName = "";
    /**
     * Key of the chosen player. loadStats takes it from the first field of the rows returned by
     * query type 16, and it feeds the career filter pautoid = playerId in loadStats and
     * exportResults. It stays -99 until a lookup returns a row.
     */
    public int playerId = -99;
    /**
     * Text of the chosen match entry. exportResults passes it to sendEmail as the subject text and
     * takes statNames[selectedIndex] when it is still empty. loadStats2 resets it to the career
     * entry.
     */
    public String matchFilter = "";
    /**
     * Display name of the chosen player. loadStats matches it against tblusernames for the career
     * view, buildStatistics prints it in the Player row, and exportResults passes it to
     * getUserNames. fillUserSpinner sets it to labels[1].
     */
    public String opponentName = "";
    /**
     * -99 means no match is chosen, so exportResults builds the career export instead of a
     * single-match one.
     * -99 is the "all matches" sentinel. buildStatsList then builds one block per row, and
     * saveComments writes nothing.
     */
    public Integer matchId = -99;
    /**
     * App key read in onCreateView. The keys "sportsallfree" and "sportsallpro" move the match
     * queries to types 27 for career and 28 for one match. Any other value uses types 19 and 20.
     */
    public String appKey = "";
    /**
     * Player names behind dataSelectSpinner. It starts as a one-slot array holding null and
     * fillUserSpinner replaces it with the loaded names.
     */
    public String[] labels = new String[1];
    /**
     * Match entries behind matchSelectSpinner, with "Career Stats" first. It starts as a one-slot
     * array holding null and loadStats2 replaces it.
     */
    public String[] statNames = new String[1];
    /**
     * Index into labels that exportResults falls back to when opponentName is empty.
     * fillUserSpinner sets it to 1 to match the spinner selection.
     */
    public int selectedTab = 0;
    /**
     * Index into statNames that exportResults falls back to when matchFilter is empty.
     */
    public int selectedIndex = 0;

    // Pads the text to 30 columns; longer text gets a single trailing space.
    public static String padLeft(String toAdd) {
        StringBuilder buffer = new StringBuilder();
        // Example: "Aces: " has 6 characters, so needed is 24 and 24 spaces follow the text for a
        // 30-character cell. Text of 30 or more characters leaves needed at zero or below and
        // takes the else branch. A null argument throws here, and the calling builders catch it.
        int needed = 30 - toAdd.length();

        if (needed > 0) {
            for (int i = 0; i < needed; i++) {
                buffer.append(" ");
            }
        } else {
            buffer = new StringBuilder(" ");
        }

        // Inserting the text at position 0 puts the spaces after it, so values are left-aligned in
        // their cell. Three calls per line give the fixed 30-column cells used by the export text.
        buffer.insert(0, toAdd);
        return buffer.toString();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Help Notes :");
                View view = activity.getLayoutInflater().inflate(R.layout.view_txt_info, null);
                ((TextView) view.findViewById(R.id.txt_inst_details1)).setText(R.string.lb_equationsinstru);
                // The only button is ok, which uses DialogClickListener with code 29.
                builder.setView(view).setPositiveButton("ok", new DialogClickListener(29));
                builder.create();
                builder.show();
            } catch (Exception e) {
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onResume() {
        // loadData rebuilds both spinners on every resume. Coming back to this screen therefore
        // resets the player to the second name and the match list to its career entry. Any failure
        // here is ignored without a message.
        super.onResume();
        try {
            loadData();
        } catch (Exception e) {
        }
    }

    /**
     * Loads and shows either the career view or one match, depending on the entry text. Step one
     * resolves playerId from the user tables. Step two queries the match rows. Step three passes
     * them to buildStatsList and writes the returned columns into five text views. Any exception,
     * such as a match prefix that is not a number or a row that is too short, ends in showError
     * and stops the update at that point.
     */
    public final void loadStats(String value) {
        final String compDef = "Career Stats";

        try {
            // Any entry without the "Career Stats" text is treated as a match. The text before the
            // first hyphen becomes matchId, so an entry such as "12-x" selects match 12. A prefix
            // that is not a number throws and ends in the catch.
            if (!(value.contains(compDef))) {
                String[] retVal = value.split("\\-");
                matchId = Integer.valueOf(retVal[0]);

                // In the match case the player is resolved through the match: the joined tables
                // are filtered to the pautoid stored for that match number, ordered by user name.
                tableName = " tbluserdetails u , tblmatches n";
                whereClause = " where u.userkey = n.pautoid and n.pautoid = (select pautoid from tblmatches where matchno = '" + retVal[0] + "') order by u.username ";

            } else {
                // In the career case the player is resolved by display name. Single quotes in
                // opponentName are doubled so the name stays one SQL string literal, for example
                // "a'b" becomes "a''b".
                matchId = -99;

                tableName = " tbluserdetails u , tblusernames n";
                whereClause = " where u.userkey = n.userkey and n.userkey = (select userkey from tblusernames where displayname = '" + String.valueOf(opponentName).replace("'", "''") + "')";
            }

            // Every returned row overwrites playerId, so with several rows the last row's first
            // field wins. With no rows playerId keeps its earlier value, which is -99 only before
            // the first successful lookup.
            if ((results = database.queryByType(16, whereClause, tableName, 0)).size() > 0) {
                for (int i = 0; i < results.size(); i++) {
                    String[] data = ((String) results.get(i)).split("\\|");

                    if (data.length > 0) {
                        playerId = Integer.parseInt(data[0]);
                        // throws on a row whose tenth field is not a number
                        Integer.parseInt(data[9]);
                    }
                }
            }
            results.clear();

            // Career view: every match row of this player whose result is not -99. The app key
            // picks query type 27 or 19.
            if (matchId.intValue() == -99) {
                whereClause = " where pautoid = " + playerId + " and result <> -99";
                tableName = " tblmatches ";

                if ((appKey.equals("sportsallfree")) || (appKey.equals("sportsallpro"))) {
                    results = database.queryByType(27, whereClause, tableName, 0);
                } else {
                    results = database.queryByType(19, whereClause, tableName, 0);
                }
            } else {
                // Single match: all rows sharing the match number, ordered by autoid and then
                // teamno. buildStatsList expects two rows for singles and four for doubles in this
                // order.
                String init = " order by autoid,teamno asc";

                whereClause = " where matches = " + matchId + init;
                tableName = " tblmatches ";

                if ((appKey.equals("sportsallfree")) || (appKey.equals("sportsallpro"))) {
                    results = database.queryByType(28, whereClause, tableName, 0);
                } else {
                    results = database.queryByType(20, whereClause, tableName, 0);
                }
            }

            StringBuilder reportBuilder = new StringBuilder();
            StringBuilder reportPlayerRow1 = new StringBuilder();
            StringBuilder reportPlayerRow2 = new StringBuilder();

            // entries is cleared before buildStatsList runs because only the doubles path assigns
            // it. Without this, a singles match or the career view would append a block left over
            // from an earlier doubles match.
            entries.clear();
            String commentData = "";
            String oppEntry;
            // With no rows the method jumps to the no-data message. The stats table is made
            // visible only when rows exist.
            if (!results.isEmpty()) {
                scrollView.findViewById(R.id.tbl_main_stats).setVisibility(View.VISIBLE);

                ArrayList statList = buildStatsList(results);

                if (!statList.isEmpty()) {
                    if (matchId.intValue() == -99) {
                        // Career
                        for (int i = 0; i < statList.size(); i += 3) {
                            String valueString = (String) statList.get(i + 1);
                            if ((!valueString.startsWith("0")) && (!valueString.equals(""))) {
                                reportBuilder.append((String) statList.get(i));
                                reportPlayerRow1.append(valueString);
                                reportPlayerRow2.append((String) statList.get(i + 2));

                                reportBuilder.append("=====\r\n");
                                reportPlayerRow1.append("=====\r\n");
                                reportPlayerRow2.append("=====\r\n");
                            }
                        }
                    } else {
                        // Single match selected
                        reportBuilder = new StringBuilder((String) statList.get(0));
                        reportPlayerRow1 = new StringBuilder((String) statList.get(1));
                        reportPlayerRow2 = new StringBuilder((String) statList.get(2));

                        // Slots 5 and 6 hold fields 32 and 33 of the first row, and slot 7 holds
                        // the formatted score line. With slot 3 appended, this becomes the header
                        // text shown in tvt_general. Field 33 goes through formatMinutesSeconds
                        // first.
                        String dateTime = "Date:" + (String) statList.get(5) + " Time:" + database.formatMinutesSeconds((String) statList.get(6)) + "\r\n";
                        dateTime = dateTime + (String) statList.get(7) + "\r\n";
                        commentData = dateTime + (String) statList.get(3);
                    }

                    // In the career case slots 3 and 4 are the empty padding strings, so the match
                    // comment view and the editable comment box are both cleared.
                    String matchComments = (String) statList.get(3);
                    oppEntry = (String) statList.get(4);

                    TextView labelTime1 = scrollView.findViewById(R.id.tvt_general);
                    labelTime1.setText(commentData);
                    // commentData is reused. After filling tvt_general it holds only the bare
                    // comment text for tvt_match_comments.
                    commentData = matchComments;
                } else {
                    // A non-empty row set can still give an empty list, for example when every
                    // career row has "0" in its first field or buildMatchStats failed. The comment
                    // box is then emptied.
                    oppEntry = "";
                }

                // For a doubles match the second pair's three columns follow the first pair after
                // a blank line. Each column gets the same break so lines stay aligned.
                if (!entries.isEmpty()) {
                    reportBuilder.append("\r\n");
                    reportBuilder.append((String) entries.get(0));

                    reportPlayerRow1.append("\r\n");
                    reportPlayerRow1.append((String) entries.get(1));

                    reportPlayerRow2.append("\r\n");
                    reportPlayerRow2.append((String) entries.get(2));
                }

                // Fewer than two characters means nothing was kept, for example when every career
                // block was skipped, so the message takes the place of the empty column.
                if (reportBuilder.length() < 2) {
                    reportBuilder = new StringBuilder("No Player Match Data Exists. Player must complete a match.");
                }
            } else {
                reportBuilder = new StringBuilder("No Player Match Data Exists. Player must complete a match.");
                oppEntry = "";
            }

            // All three columns are written even when empty, so text from the previous selection
            // is replaced rather than kept.
            TextView label1 = scrollView.findViewById(R.id.tvt_item);
            label1.setText(reportBuilder.toString());

            TextView label2 = scrollView.findViewById(R.id.tvt_value);
            label2.setText(reportPlayerRow1.toString());

            TextView label3 = scrollView.findViewById(R.id.tvt_percentage);
            label3.setText(reportPlayerRow2.toString());

            TextView label4 = scrollView.findViewById(R.id.tvt_match_comments);
            label4.setText(commentData);

            // textcomments is the editable box that saveComments stores as reviewcomments. Here it
            // receives slot 4 of the stats list.
            TextView label5 = scrollView.findViewById(R.id.textcomments);
            label5.setText(oppEntry);
        } catch (Exception e) {
            showError("Error on Accessing Stats!");
        }
    }

    /**
     * Turns one career row, already split on '|', into export lines of three 30-column cells:
     * label, count and percentage. Each percentage divides a count field by a total field, for
     * example field 22 over field 21 for aces. A zero total gives NaN or Infinity rather than an
     * exception. A short or non-numeric row throws, and the catch returns the lines built so far.
     */
    public final ArrayList buildStatistics(String[] results) {
        ArrayList arrResults = new ArrayList<>();

        try {
            String sport = "Tennis";
            // Field 31 holds the app key when it is longer than five characters. Otherwise the
            // installed app name decides the sport, and the caption stays Tennis when no case
            // matches.
            String bodyPos = results[31].length() > 5 ? results[31] : database.getAppName();

            switch (bodyPos) {
                case "tennispro":
                case "tennisfree":
                    sport = "Tennis";
                    break;
                case "tbltennispro":
                case "tbltennisfree":
                    sport = "Table Tennis";
                    break;
                case "badminpro":
                case "badminfree":
                    sport = "Badminton";
                    break;
                case "squashpro":
                case "squashfree":
                    sport = "Squash";
                    break;
                case "picklepro":
                case "picklefree":
                    sport = "Pickle Ball";
                    break;
            }

            String playerName = opponentName;

            arrResults.add(padLeft("Player: ") + padLeft(playerName) + padLeft(" "));
            arrResults.add(padLeft("Match Type: ") + padLeft(sport) + padLeft(" "));

            String matchesPlayed = results[0];
            // The third cell of this line is the " % " heading for the percentage column that the
            // later lines fill.
            arrResults.add(padLeft("Matches Played: ") + padLeft(matchesPlayed) + padLeft(" % "));

            String res1 = results[1];
            // Win rate is field 1 over field 0. With 3 won of 4 played, the ratio 0.75 goes to
            // toPercent and is printed with one decimal.
            double percentageVal = database.toPercent(Double.parseDouble(results[1]) / Double.parseDouble(results[0]));
            String wonPercentText = database.formatOneDecimal(percentageVal);
            arrResults.add(padLeft("Matches Won: ") + padLeft(res1) + padLeft(wonPercentText));

            String res2 = results[22];
            double valueAdded = database.toPercent(Double.parseDouble(results[22]) / Double.parseDouble(results[21]));
            String winVal = database.formatOneDecimal(valueAdded);
            arrResults.add(padLeft("Number of Aces: ") + padLeft(res2) + padLeft(winVal));

            String serveCount = results[19];
            double servePercent = database.toPercent(Double.parseDouble(results[19]) / Double.parseDouble(results[21]));
            String serveString = database.formatOneDecimal(servePercent);
            arrResults.add(padLeft("Total 1st Serves: ") + padLeft(serveCount) + padLeft(serveString));

            String firstServeAcesPrecentage = results[2];
            double firstServeAces = database.toPercent(Double.parseDouble(results[2]) / Double.parseDouble(results[19]));
            String finalPercent = database.formatOneDecimal(firstServeAces);
            arrResults.add(padLeft("First Serve Aces: ") + padLeft(firstServeAcesPrecentage) + padLeft(finalPercent));

            // This switch and the later ones list only keys ending in "free". A pro key or an
            // unlisted app name therefore adds none of the sport-specific lines. Only tennisfree
            // gets the second-serve lines here.
            switch (bodyPos) {
                case "picklefree":
                case "badminfree":
                case "tbltennisfree":
                    break;
                case "tennisfree":
                    serveCount = results[20];
                    servePercent = database.toPercent(Double.parseDouble(results[20]) / Double.parseDouble(results[21]));
                    serveString = database.formatOneDecimal(servePercent);
                    arrResults.add(padLeft("Total 2nd Serves: ") + padLeft(serveCount) + padLeft(serveString));

                    String secondServeAcesPrecentage = results[4];
                    firstServeAces = database.toPercent(Double.parseDouble(results[4]) / Double.parseDouble(results[20]));
                    finalPercent = database.formatOneDecimal(firstServeAces);
                    arrResults.add(padLeft("Second Serve Aces: ") + padLeft(secondServeAcesPrecentage) + padLeft(finalPercent));
                    break;
                case "squashfree":
                    break;
            }

            String aceAgainst = results[3];
            // Aces against has no total to divide by, so its percentage cell is the fixed text
            // N/A.
            arrResults.add(padLeft("Total Aces Against: ") + padLeft(aceAgainst) + padLeft("N/A"));

            String faultValue = results[23];
            double faultDouble = database.toPercent(Double.parseDouble(results[23]) / Double.parseDouble(results[21]));
            String faultString = database.formatOneDecimal(faultDouble);
            arrResults.add(padLeft("Faults: ") + padLeft(faultValue) + padLeft(faultString));

            // Serve-fault rates divide by the matching serve totals: field 12 over first serves in
            // field 19, and field 13 over second serves in field 20.
            switch (bodyPos) {
                case "picklefree":
                case "badminfree":
                case "tbltennisfree":
                    break;
                case "tennisfree":
                    String firstServeFaultPercentage = results[12];
                    double firstServeFaultPercent = database.toPercent(Double.parseDouble(results[12]) / Double.parseDouble(results[19]));
                    String firstServeFaultStringValue = database.formatOneDecimal(firstServeFaultPercent);
                    arrResults.add(padLeft("First Serve Faults: ") + padLeft(firstServeFaultPercentage) + padLeft(firstServeFaultStringValue));

                    String secondServeFaultPercentage = results[13];
                    double secondServeFaultPercent = database.toPercent(Double.parseDouble(results[13]) / Double.parseDouble(results[20]));
                    String secondServeFaultStringValue = database.formatOneDecimal(secondServeFaultPercent);
                    arrResults.add(padLeft("Second Serve Faults: ") + padLeft(secondServeFaultPercentage) + padLeft(secondServeFaultStringValue));
                    break;
                case "squashfree":
                    break;
            }

            // Forehand and backhand winners share field 24 as their total.
            String winnersFhVar = results[6];
            double fhDouble = database.toPercent(Double.parseDouble(results[6]) / Double.parseDouble(results[24]));
            String winnersFhString = database.formatOneDecimal(fhDouble);
            arrResults.add(padLeft("Winners FH: ") + padLeft(winnersFhVar) + padLeft(winnersFhString));

            String winnersBhVar = results[7];
            double bhDouble = database.toPercent(Double.parseDouble(results[7]) / Double.parseDouble(results[24]));
            String winnersBhStringValue = database.formatOneDecimal(bhDouble);
            arrResults.add(padLeft("Winners BH: ") + padLeft(winnersBhVar) + padLeft(winnersBhStringValue));

            // Volley winners, fields 15 and 16, use field 30 as their total for squash,
            // pickleball, badminton and tennis. Squash adds its let line from fields 27 over 29
            // first.
            switch (bodyPos) {
                case "squashfree":
                    String letWinsVar = results[27];
                    double letWinsDouble = database.toPercent(Double.parseDouble(results[27]) / Double.parseDouble(results[29]));
                    String letWinsValString = database.formatOneDecimal(letWinsDouble);
                    arrResults.add(padLeft("Let Wins: ") + padLeft(letWinsVar) + padLeft(letWinsValString));
                    // falls through to the volley winners
                case "picklefree":
                case "badminfree":
                case "tennisfree":
                    String winnersFvVar = results[15];
                    double winnerFvDouble = database.toPercent(Double.parseDouble(results[15]) / Double.parseDouble(results[30]));
                    String winnersFvValString = database.formatOneDecimal(winnerFvDouble);
                    arrResults.add(padLeft("Winners FV: ") + padLeft(winnersFvVar) + padLeft(winnersFvValString));

                    String winnersBvVar = results[16];
                    double winnerBvDouble = database.toPercent(Double.parseDouble(results[16]) / Double.parseDouble(results[30]));
                    String winnersBvValString = database.formatOneDecimal(winnerBvDouble);
                    arrResults.add(padLeft("Winners BV: ") + padLeft(winnersBvVar) + padLeft(winnersBvValString));
                    break;
                // Table tennis shows field 27 as let serves, over field 29, as the on-screen view does.
                case "tbltennisfree":
                    String letServeVar = results[27];
                    double letServeDouble = database.toPercent(Double.parseDouble(results[27]) / Double.parseDouble(results[29]));
                    String letServeValString = database.formatOneDecimal(letServeDouble);
                    arrResults.add(padLeft("Let Serves: ") + padLeft(letServeVar) + padLeft(letServeValString));
                    break;
            }

            // Both error lines divide by field 26, and both unforced lines further down divide by
            // field 25.
            String errorsFh = results[17];
            double errorDoubleValue = database.toPercent(Double.parseDouble(results[17]) / Double.parseDouble(results[26]));
            String errorDoubleString = database.formatOneDecimal(errorDoubleValue);
            arrResults.add(padLeft("Errors FH:") + padLeft(errorsFh) + padLeft(errorDoubleString));

            String errorsBh = results[18];
            double errorDouble = database.toPercent(Double.parseDouble(results[18]) / Double.parseDouble(results[26]));
            String errorDoubleVal = database.formatOneDecimal(errorDouble);
            arrResults.add(padLeft("Errors BH:") + padLeft(errorsBh) + padLeft(errorDoubleVal));

            String unforcedFhVar = results[10];
            double unforcedFhDouble = database.toPercent(Double.parseDouble(results[10]) / Double.parseDouble(results[25]));
            String unforcedFhString = database.formatOneDecimal(unforcedFhDouble);
            arrResults.add(padLeft("Unforced ForeHand:") + padLeft(unforcedFhVar) + padLeft(unforcedFhString));

            String unforcedBhVar = results[11];
            double unforcedBhDouble = database.toPercent(Double.parseDouble(results[11]) / Double.parseDouble(results[25]));
            String unforcedBhString = database.formatOneDecimal(unforcedBhDouble);
            arrResults.add(padLeft("Unforced BackHand:") + padLeft(unforcedBhVar) + padLeft(unforcedBhString));

            // Volley errors, fields 27 and 28 over field 29, are added only for tennisfree. Squash
            // and table tennis read those same fields as let counts above.
            switch (bodyPos) {
                case "tennisfree":
                    String errorFhVolleyVar = results[27];
                    double errorFhVolleyDouble = database.toPercent(Double.parseDouble(results[27]) / Double.parseDouble(results[29]));
                    String errorFhVolleyString = database.formatOneDecimal(errorFhVolleyDouble);
                    arrResults.add(padLeft("Error ForeHand Volley:") + padLeft(errorFhVolleyVar) + padLeft(errorFhVolleyString));

                    String errorBhVolleyVar = results[28];
                    double errorBhVolleyDouble = database.toPercent(Double.parseDouble(results[28]) / Double.parseDouble(results[29]));
                    String errorBhVolleyString = database.formatOneDecimal(errorBhVolleyDouble);
                    arrResults.add(padLeft("Error BackHand Volley:") + padLeft(errorBhVolleyVar) + padLeft(errorBhVolleyString));
                    break;
                case "badminfree":
                case "picklefree":
                case "tbltennisfree":
                case "squashfree":
                    break;
            }
            return arrResults;
        } catch (Exception e) {
            // Lines added before the failure are still returned, so the export holds a partial
            // block for this row after the error is shown.
            showError("Error on Accessing Stats!");
            return arrResults;
        }
    }

    /**
     * Builds the export lines for one pair: each line holds the first side's value, a caption and
     * the second side's value in 30-column cells. detailed adds the date, sport, duration and
     * score lines and selects the slot layout read from the per-set lists. Counts print as
     * "n(p%)", with p taken from toPercent of the count over its total. On any exception the lines
     * built so far are returned after showError.
     */
    public final ArrayList buildStats(String[] stat1, String[] stat2, String player1, String player2,Boolean detailed) {
        // This local list shadows the entries field, so building export text never touches the
        // doubles block that loadStats displays.
        ArrayList entries = new ArrayList<String>();

        try {
            String Sport = "Tennis";
            String sportType = "";
            // Field 42 carries the app key when it is longer than five characters. Otherwise the
            // installed app name is used, and an unmatched key keeps the Tennis caption.
            if (stat1[42].length() > 5) sportType = stat1[42];
            else sportType = database.getAppName();
            switch (sportType) {
                case "tennisfree":
                case "tennispro":
                    Sport = "Tennis";
                    break;
                case "picklefree":
                case "picklepro":
                    Sport = "Pickle Ball";
                    break;
                case "badminfree":
                case "badminpro":
                    Sport = "Badminton";
                    break;
                case "tbltennisfree":
                case "tbltennispro":
                    Sport = "Table Tennis";
                    break;
                case "squashfree":
                case "squashpro":
                    Sport = "Squash";
                    break;
            }
            String mdur = "";
            String mtime = "";
            if(detailed){
                 mtime = stat1[32];
                entries.add(padLeft("Match Date : ") + padLeft(mtime) + padLeft(""));

                entries.add(padLeft("Match Type : ") + padLeft(Sport) + padLeft(""));

                mdur = stat1[33];
                // Field 33 goes through formatMinutesSeconds before it is shown as the duration.
                mdur=database.formatMinutesSeconds(mdur);
                entries.add(padLeft("Match Duration : ") + padLeft(mdur) + padLeft(""));

                // Score example: "6to4~3to6~" becomes "6-4, 3-6, ". The trailing separator is
                // removed by trimming and dropping the last comma, which gives "6-4, 3-6".
                String scores = stat1[28];
                scores = scores.replace("to", "-");
                scores = scores.replace("~", ", ");
                if (scores.endsWith(", "))scores = scores.trim().substring(0, scores.trim().length() - 1);
                entries.add(padLeft("Score :") + padLeft(scores) + padLeft(""));
            }
            // The names line puts the caption between the two names. From here on, the first and
            // third cells of every line belong to player1 and player2.
            entries.add(padLeft(player1) + padLeft("Players") + padLeft(player2));

            double percent1;
            double percent2;
            String wlPlayer1 = stat1[29];
            String wlPlayer2 = stat2[29];
            // Field 29 is printed as stored for each side, with no percentage.
            entries.add(padLeft(wlPlayer1) + padLeft("Win/Loss") + padLeft(wlPlayer2));

            // Example: 5 in field 22 over 40 in field 21 gives the ratio 0.125. That ratio goes to
            // toPercent, and the cell shows 5 followed by the formatted percent in brackets.
            percent1 = database.toPercent(Double.parseDouble(stat1[22]) / Double.parseDouble(stat1[21]));
            String Win1 = stat1[22] + "(" + database.formatOneDecimal(percent1) + "%)";
            percent2 = database.toPercent(Double.parseDouble(stat2[22]) / Double.parseDouble(stat2[21]));
            String Win2 = stat2[22] + "(" + database.formatOneDecimal(percent2) + "%)";
            entries.add(padLeft(Win1) + padLeft("Aces: ") + padLeft(Win2));

            percent1 = database.toPercent(Double.parseDouble(stat1[19]) / Double.parseDouble(stat1[21]));
            Win1 = stat1[19] + "(" + database.formatOneDecimal(percent1) + "%)";
            percent2 = database.toPercent(Double.parseDouble(stat2[19]) / Double.parseDouble(stat2[21]));
            Win2 = stat2[19] + "(" + database.formatOneDecimal(percent2) + "%)";
            entries.add(padLeft(Win1) + padLeft("Total 1st Serves: ") + padLeft(Win2));

            switch (sportType) {//some stats are not valid to display and they are removed
                case "picklefree":
                case "badminfree":
                case "tbltennisfree":
                case "squashfree":
                    break;
                case "tennisfree":
                    percent1 = database.toPercent(Double.parseDouble(stat1[20]) / Double.parseDouble(stat1[21]));
                    Win1 = stat1[20] + "(" + database.formatOneDecimal(percent1) + "%)";
                    percent2 = database.toPercent(Double.parseDouble(stat2[20]) / Double.parseDouble(stat2[21]));
                    Win2 = stat2[20] + "(" + database.formatOneDecimal(percent2) + "%)";
                    entries.add(padLeft(Win1) + padLeft("Total 2nd Serves: ") + padLeft(Win2));
                    break;
            }
            percent1 = database.toPercent(Double.parseDouble(stat1[2]) / Double.parseDouble(stat1[19]));
            Win1 = stat1[2] + "(" + database.formatOneDecimal(percent1) + "%)";
            percent2 = database.toPercent(Double.parseDouble(stat2[2]) / Double.parseDouble(stat2[19]));
            Win2 = stat2[2] + "(" + database.formatOneDecimal(percent2) + "%)";
            entries.add(padLeft(Win1) + padLeft("1st Serve Aces: ") + padLeft(Win2));

            switch (sportType) {//some stats are not valid to display and they are removed
                case "picklefree":
                case "badminfree":
                case "tbltennisfree":
                case "squashfree":
                    break;
                case "tennisfree":
                    percent1 = database.toPercent(Double.parseDouble(stat1[4]) / Double.parseDouble(stat1[20]));
                    Win1 = stat1[4] + "(" + database.formatOneDecimal(percent1) + "%)";
                    percent2 = database.toPercent(Double.parseDouble(stat2[4]) / Double.parseDouble(stat2[20]));
                    Win2 = stat2[4] + "(" + database.formatOneDecimal(percent2) + "%)";
                    entries.add(padLeft(Win1) + padLeft("2nd Serve Aces: ") + padLeft(Win2));
                    break;
            }
            // no percentage is shown for aces against
            Win1 = stat1[3] + "(N/A%)";
            Win2 = stat2[3] + "(N/A%)";
            entries.add(padLeft(Win1) + padLeft("Aces Against: ") + padLeft(Win2));

            percent1 = database.toPercent(Double.parseDouble(stat1[23]) / Double.parseDouble(stat1[21])); //faults/4serves (for player1)
            Win1 = stat1[23] + "(" + database.formatOneDecimal(percent1) + "%)";
            percent2 = database.toPercent(Double.parseDouble(stat2[23]) / Double.parseDouble(stat2[21])); // faults/4 serves (for player2)
            Win2 = stat2[23] + "(" + database.formatOneDecimal(percent2) + "%)";
            entries.add(padLeft(Win1) + padLeft("Faults: ") + padLeft(Win2));

            percent1 = database.toPercent(Double.parseDouble(stat1[12]) / Double.parseDouble(stat1[19]));
            Win1 = stat1[12] + "(" + database.formatOneDecimal(percent1) + "%)";
            percent2 = database.toPercent(Double.parseDouble(stat2[12]) / Double.parseDouble(stat2[19]));
            Win2 = stat2[12] + "(" + database.formatOneDecimal(percent2) + "%)";
            entries.add(padLeft(Win1) + padLeft("1st Serve Faults: ") + padLeft(Win2));

            switch (sportType) {//some stats are not valid to display and they are removed
                case "picklefree":
                case "badminfree":
                case "tbltennisfree":
                case "squashfree":
                    break;
                case "tennisfree":
                    percent1 = database.toPercent(Double.parseDouble(stat1[13]) / Double.parseDouble(stat1[20])); //2st faults/4 2st serves ( for player1)
                    Win1 = stat1[13] + "(" + database.formatOneDecimal(percent1) + "%)";
                    percent2 = database.toPercent(Double.parseDouble(stat2[13]) / Double.parseDouble(stat2[20])); //2st faults/4 2st serves (for player2)
                    Win2 = stat2[13] + "(" + database.formatOneDecimal(percent2) + "%)";
                    entries.add(padLeft(Win1) + padLeft("2nd Serve Faults: ") + padLeft(Win2));

                    String[] parBreakP1 = new String[]{"NA", "NA", "NA"};
                    // Field 41 holds three '~'-separated numbers read as total, won and saved.
                    // With "10~4~2" the Break Points Won line shows 4 with the ratio 4/10, the
                    // saved line shows 2, and the total line shows 10.
                    if (stat1[41].contains("~")) parBreakP1 = stat1[41].split("~");
                    percent1 = database.toPercent(Double.parseDouble(parBreakP1[1]) / Double.parseDouble(parBreakP1[0]));
                    Win1 = parBreakP1[1] + "(" + database.formatOneDecimal(percent1) + "%)";

                    String[] parBreakP2 = new String[]{"NA", "NA", "NA"};
                    if (stat2[41].contains("~")) parBreakP2 = stat2[41].split("~");
                    percent2 = database.toPercent(Double.parseDouble(parBreakP2[1]) / Double.parseDouble(parBreakP2[0]));
                    Win2 = parBreakP2[1] + "(" + database.formatOneDecimal(percent2) + "%)";

                    entries.add(padLeft(Win1) + padLeft("Break Points Won ") + padLeft(Win2));
                    Win1 = parBreakP1[2];
                    Win2 = parBreakP2[2];
                    entries.add(padLeft(Win1) + padLeft("Break Points Saved:") + padLeft(Win2));
                    Win1 = parBreakP1[0];
                    Win2 = parBreakP2[0];
                    entries.add(padLeft(Win1) + padLeft("Total Break Points:") + padLeft(Win2));
                    break;
            }
            // Winners divide by field 24, as in the career export. In this row layout, errors
            // divide by 26, unforced errors by 25, volley winners 15 and 16 by 40, and let counts
            // 34 by 36.
            percent1 = database.toPercent(Double.parseDouble(stat1[6]) / Double.parseDouble(stat1[24]));
            Win1 = stat1[6] + "(" + database.formatOneDecimal(percent1) + "%)";
            percent2 = database.toPercent(Double.parseDouble(stat2[6]) / Double.parseDouble(stat2[24]));
            Win2 = stat2[6] + "(" + database.formatOneDecimal(percent2) + "%)";
            entries.add(padLeft(Win1) + padLeft("WinnersFH: ") + padLeft(Win2));

            percent1 = database.toPercent(Double.parseDouble(stat1[7]) / Double.parseDouble(stat1[24]));
            Win1 = stat1[7] + "(" + database.formatOneDecimal(percent1) + "%)";
            percent2 = database.toPercent(Double.parseDouble(stat2[7]) / Double.parseDouble(stat2[24]));
            Win2 = stat2[7] + "(" + database.formatOneDecimal(percent2) + "%)";
            entries.add(padLeft(Win1) + padLeft("WinnersBH: ") + padLeft(Win2));

            // Each sport gets its own mix here: badminton gets volleys only, pickleball gets let
            // serves plus volleys, table tennis gets let serves only, squash gets let wins plus
            // volleys, and tennis gets volleys only.
            switch (sportType) {//some stats are not valid to display and they are removed
                case "badminfree":
                    percent1 = database.toPercent(Double.parseDouble(stat1[15]) / Double.parseDouble(stat1[40]));
                    Win1 = stat1[15] + "(" + database.formatOneDecimal(percent1) + "%)";
                    percent2 = database.toPercent(Double.parseDouble(stat2[15]) / Double.parseDouble(stat2[40]));
                    Win2 = stat2[15] + "(" + database.formatOneDecimal(percent2) + "%)";
                    entries.add(padLeft(Win1) + padLeft("WinnersFV: ") + padLeft(Win2));

                    percent1 = database.toPercent(Double.parseDouble(stat1[16]) / Double.parseDouble(stat1[40]));
                    Win1 = stat1[16] + "(" + database.formatOneDecimal(percent1) + "%)";
                    percent2 = database.toPercent(Double.parseDouble(stat2[16]) / Double.parseDouble(stat2[40]));
                    Win2 = stat2[16] + "(" + database.formatOneDecimal(percent2) + "%)";
                    entries.add(padLeft(Win1) + padLeft("WinnersBV: ") + padLeft(Win2));
                    break;
                case "picklefree":
                    percent1 = database.toPercent(Double.parseDouble(stat1[34]) / Double.parseDouble(stat1[36]));
                    Win1 = stat1[34] + "(" + database.formatOneDecimal(percent1) + "%)";
                    percent2 = database.toPercent(Double.parseDouble(stat2[34]) / Double.parseDouble(stat2[36]));
                    Win2 = stat2[34] + "(" + database.formatOneDecimal(percent2) + "%)";
                    entries.add(padLeft(Win1) + padLeft("Let Serves:") + padLeft(Win2));

                    percent1 = database.toPercent(Double.parseDouble(stat1[15]) / Double.parseDouble(stat1[40]));
                    Win1 = stat1[15] + "(" + database.formatOneDecimal(percent1) + "%)";
                    percent2 = database.toPercent(Double.parseDouble(stat2[15]) / Double.parseDouble(stat2[40]));
                    Win2 = stat2[15] + "(" + database.formatOneDecimal(percent2) + "%)";
                    entries.add(padLeft(Win1) + padLeft("WinnersFV: ") + padLeft(Win2));

                    percent1 = database.toPercent(Double.parseDouble(stat1[16]) / Double.parseDouble(stat1[40]));
                    Win1 = stat1[16] + "(" + database.formatOneDecimal(percent1) + "%)";
                    percent2 = database.toPercent(Double.parseDouble(stat2[16]) / Double.parseDouble(stat2[40]));
                    Win2 = stat2[16] + "(" + database.formatOneDecimal(percent2) + "%)";
                    entries.add(padLeft(Win1) + padLeft("WinnersBV: ") + padLeft(Win2));
                    break;
                case "tbltennisfree":
                    percent1 = database.toPercent(Double.parseDouble(stat1[34]) / Double.parseDouble(stat1[36]));
                    Win1 = stat1[34] + "(" + database.formatOneDecimal(percent1) + "%)";
                    percent2 = database.toPercent(Double.parseDouble(stat2[34]) / Double.parseDouble(stat2[36]));
                    Win2 = stat2[34] + "(" + database.formatOneDecimal(percent2) + "%)";
                    entries.add(padLeft(Win1) + padLeft("Let Serves:") + padLeft(Win2));
                    break;
                case "squashfree":
                    percent1 = database.toPercent(Double.parseDouble(stat1[34]) / Double.parseDouble(stat1[36]));
                    Win1 = stat1[34] + "(" + database.formatOneDecimal(percent1) + "%)";
                    percent2 = database.toPercent(Double.parseDouble(stat2[34]) / Double.parseDouble(stat2[36]));
                    Win2 = stat2[34] + "(" + database.formatOneDecimal(percent2) + "%)";
                    entries.add(padLeft(Win1) + padLeft("Let Wins:") + padLeft(Win2));

                    percent1 = database.toPercent(Double.parseDouble(stat1[15]) / Double.parseDouble(stat1[40]));
                    Win1 = stat1[15] + "(" + database.formatOneDecimal(percent1) + "%)";
                    percent2 = database.toPercent(Double.parseDouble(stat2[15]) / Double.parseDouble(stat2[40]));
                    Win2 = stat2[15] + "(" + database.formatOneDecimal(percent2) + "%)";
                    entries.add(padLeft(Win1) + padLeft("WinnersFV: ") + padLeft(Win2));

                    percent1 = database.toPercent(Double.parseDouble(stat1[16]) / Double.parseDouble(stat1[40]));
                    Win1 = stat1[16] + "(" + database.formatOneDecimal(percent1) + "%)";
                    percent2 = database.toPercent(Double.parseDouble(stat2[16]) / Double.parseDouble(stat2[40]));
                    Win2 = stat2[16] + "(" + database.formatOneDecimal(percent2) + "%)";
                    entries.add(padLeft(Win1) + padLeft("WinnersBV: ") + padLeft(Win2));
                    break;
                case "tennisfree":
                    percent1 = database.toPercent(Double.parseDouble(stat1[15]) / Double.parseDouble(stat1[40]));
                    Win1 = stat1[15] + "(" + database.formatOneDecimal(percent1) + "%)";
                    percent2 = database.toPercent(Double.parseDouble(stat2[15]) / Double.parseDouble(stat2[40]));
                    Win2 = stat2[15] + "(" + database.formatOneDecimal(percent2) + "%)";
                    entries.add(padLeft(Win1) + padLeft("WinnersFV: ") + padLeft(Win2));

                    percent1 = database.toPercent(Double.parseDouble(stat1[16]) / Double.parseDouble(stat1[40]));
                    Win1 = stat1[16] + "(" + database.formatOneDecimal(percent1) + "%)";
                    percent2 = database.toPercent(Double.parseDouble(stat2[16]) / Double.parseDouble(stat2[40]));
                    Win2 = stat2[16] + "(" + database.formatOneDecimal(percent2) + "%)";
                    entries.add(padLeft(Win1) + padLeft("WinnersBV: ") + padLeft(Win2));
                    break;
            }
            percent1 = database.toPercent(Double.parseDouble(stat1[17]) / Double.parseDouble(stat1[26]));
            Win1 = stat1[17] + "(" + database.formatOneDecimal(percent1) + "%)";
            percent2 = database.toPercent(Double.parseDouble(stat2[17]) / Double.parseDouble(stat2[26]));
            Win2 = stat2[17] + "(" + database.formatOneDecimal(percent2) + "%)";
            entries.add(padLeft(Win1) + padLeft("ErrorsFH:") + padLeft(Win2));

            percent1 = database.toPercent(Double.parseDouble(stat1[18]) / Double.parseDouble(stat1[26]));
            Win1 = stat1[18] + "(" + database.formatOneDecimal(percent1) + "%)";
            percent2 = database.toPercent(Double.parseDouble(stat2[18]) / Double.parseDouble(stat2[26]));
            Win2 = stat2[18] + "(" + database.formatOneDecimal(percent2) + "%)";
            entries.add(padLeft(Win1) + padLeft("ErrorsBH:") + padLeft(Win2));

            percent1 = database.toPercent(Double.parseDouble(stat1[10]) / Double.parseDouble(stat1[25]));
            Win1 = stat1[10] + "(" + database.formatOneDecimal(percent1) + "%)";
            percent2 = database.toPercent(Double.parseDouble(stat2[10]) / Double.parseDouble(stat2[25]));
            Win2 = stat2[10] + "(" + database.formatOneDecimal(percent2) + "%)";
            entries.add(padLeft(Win1) + padLeft("Uf FH:") + padLeft(Win2));

            percent1 = database.toPercent(Double.parseDouble(stat1[11]) / Double.parseDouble(stat1[25]));
            Win1 = stat1[11] + "(" + database.formatOneDecimal(percent1) + "%)";
            percent2 = database.toPercent(Double.parseDouble(stat2[11]) / Double.parseDouble(stat2[25]));
            Win2 = stat2[11] + "(" + database.formatOneDecimal(percent2) + "%)";
            entries.add(padLeft(Win1) + padLeft("Uf BH:") + padLeft(Win2));
            // Only tennis adds volley errors, fields 34 and 35 over 36. The other sports show the
            // same field 34 as their let count.
            if ("tennisfree".equals(sportType)) {
                percent1 = database.toPercent(Double.parseDouble(stat1[34]) / Double.parseDouble(stat1[36]));
                Win1 = stat1[34] + "(" + database.formatOneDecimal(percent1) + "%)";
                percent2 = database.toPercent(Double.parseDouble(stat2[34]) / Double.parseDouble(stat2[36]));
                Win2 = stat2[34] + "(" + database.formatOneDecimal(percent2) + "%)";
                entries.add(padLeft(Win1) + padLeft("Error FHV:") + padLeft(Win2));

                percent1 = database.toPercent(Double.parseDouble(stat1[35]) / Double.parseDouble(stat1[36]));
                Win1 = stat1[35] + "(" + database.formatOneDecimal(percent1) + "%)";
                percent2 = database.toPercent(Double.parseDouble(stat2[35]) / Double.parseDouble(stat2[36]));
                Win2 = stat2[35] + "(" + database.formatOneDecimal(percent2) + "%)";
                entries.add(padLeft(Win1) + padLeft("Error BHV:") + padLeft(Win2));
            }
            int totalPoints1;
            int winsPoints1;
            double percentWinPoints1;
            int winnersPoints1;
            int errorPoints1;
            String totalPoints1String;
            int serves1 = 0;
            int win1stS1 = 0;
            int win2ndS1 = 0;

            int totalPoints2;
            int winsPoints2;
            double percentWinPoints2;
            int winnersPoints2;
            int errorPoints2;
            String totalPoints2String;
            int serves2 = 0;
            int win1stS2 = 0;
            int win2ndS2 = 0;

            // per-set stats, split from the '^'-separated set fields
            String sets1[] = new String[70];
            String sets2[] = new String[70];
            // isSet marks that the current pass found a set on both sides. It is reset at the end
            // of every pass, so a set present on only one side writes nothing and cannot reuse the
            // previous set's lists.
            boolean isSet = false;
            // Set fields start at index 43, so rows of 43 fields or fewer skip this whole section.
            // A row long enough to pass this test but shorter than 48 fields throws at the first
            // set field it lacks and ends in the catch.
            if (stat1.length > 42) {
                for (int s = 0; s < 5; s++) {
                    switch (s) {
                        case 0://1th set
                            // A set counts as present when its field is longer than two characters
                            // on both sides. The heading line is added before that set's lines.
                            if (stat1[43].length() > 2 && stat2[43].length() > 2) {
                                entries.add("First Sets Stats:");
                                isSet = true;
                                sets1 = stat1[43].split("\\^");
                                sets2 = stat2[43].split("\\^");
                            }
                            break;
                        case 1://2th set
                            if (stat1[44].length() > 2 && stat2[44].length() > 2) {
                                entries.add("Second Sets Stats:");
                                isSet = true;
                                sets1 = stat1[44].split("\\^");
                                sets2 = stat2[44].split("\\^");
                            }
                            break;
                        case 2://3h set
                            if (stat1[45].length() > 2 && stat2[45].length() > 2) {
                                entries.add("Third Sets Stats:");
                                isSet = true;
                                sets1 = stat1[45].split("\\^");
                                sets2 = stat2[45].split("\\^");
                            }
                            break;
                        case 3://4h set
                            if (stat1[46].length() > 2 && stat2[46].length() > 2) {
                                entries.add("Fourth Sets Stats:");
                                isSet = true;
                                sets1 = stat1[46].split("\\^");
                                sets2 = stat2[46].split("\\^");
                            }
                            break;
                        case 4://5h set
                            if (stat1[47].length() > 2 && stat2[47].length() > 2) {
                                entries.add("Fifth Sets Stats:");
                                isSet = true;
                                sets1 = stat1[47].split("\\^");
                                sets2 = stat2[47].split("\\^");
                            }
                            break;
                    }
                    if (isSet) {
                        if (detailed){
                            // In the detailed layout the first side's four serve counts are slots
                            // 63 to 66 and the second side's are slots 51 to 54 of their set
                            // lists. The Total Serves line adds each group of four.
                            serves1 = (Integer.parseInt(sets1[63]) + Integer.parseInt(sets1[64]) + Integer.parseInt(sets1[65]) + Integer.parseInt(sets1[66]));
                            serves2 = (Integer.parseInt(sets2[51]) + Integer.parseInt(sets2[52]) + Integer.parseInt(sets2[53]) + Integer.parseInt(sets2[54]));
                            entries.add(padLeft(String.valueOf(serves1)) + padLeft("Total Serves:") + padLeft(String.valueOf(serves2)));

                            // First-serve line: the count is slot 63 plus slot 66 and the rate is
                            // slot 63 over that sum. With 15 and 5 the line shows 20 and the ratio
                            // 0.75. A zero sum divides 0.0 by 0 and gives NaN, not an exception.
                            win1stS1 = Integer.parseInt(sets1[63]) + Integer.parseInt(sets1[66]);
                            percent1 = database.toPercent(Double.parseDouble(sets1[63]) / win1stS1); //%1st serves win
                            Win1 = win1stS1 + "(" + database.formatOneDecimal(percent1) + "%)";
                            win1stS2 = Integer.parseInt(sets2[52]) + Integer.parseInt(sets2[54]);
                            percent2 = database.toPercent(Double.parseDouble(sets2[52]) / win1stS2); //%1st serves win
                            Win2 = win1stS2 + "(" + database.formatOneDecimal(percent2) + "%)";
                            entries.add(padLeft(Win1) + padLeft("1st Serves(%Win):") + padLeft(Win2));

                            switch (sportType) {//some stats are not valid to display and they are removed
                                case "picklefree":
                                case "badminfree":
                                case "tbltennisfree":
                                case "squashfree":
                                    break;
                                case "tennisfree":
                                    // Tennis second-serve line: slots 64 plus 65, with slot 65 as
                                    // the won part. The second side uses 51 plus 53, with 51 as
                                    // the won part.
                                    win2ndS1 = Integer.parseInt(sets1[64]) + Integer.parseInt(sets1[65]);
                                    percent1 = database.toPercent(Double.parseDouble(sets1[65]) / win2ndS1); //%2st serves Win
                                    Win1 = win2ndS1 + "(" + database.formatOneDecimal(percent1) + "%)";
                                    win2ndS2 = Integer.parseInt(sets2[51]) + Integer.parseInt(sets2[53]);
                                    percent2 = database.toPercent(Double.parseDouble(sets2[51]) / win2ndS2); //%2st serves Win
                                    Win2 = win2ndS2 + "(" + database.formatOneDecimal(percent2) + "%)";
                                    entries.add(padLeft(Win1) + padLeft("2nd Serves(%Win):") + padLeft(Win2));
                                    break;
                            }
                            // From here the set slots are printed as stored. The second side's
                            // slot is always two above the first side's for the same caption, for
                            // example aces at 43 and 45 and forehand winners at 39 and 41.
                            entries.add(padLeft(sets1[43]) + padLeft("1st Serve Aces:") + padLeft(sets2[45]));
                            switch (sportType) {//some stats are not valid to display and they are removed
                                case "picklefree":
                                case "badminfree":
                                case "tbltennisfree":
                                case "squashfree":
                                    break;
                                case "tennisfree":
                                    entries.add(padLeft(sets1[47]) + padLeft("2st Serve Aces:") + padLeft(sets2[49]));
                                    break;
                            }
                            entries.add(padLeft(sets1[39]) + padLeft("WinnersFH:") + padLeft(sets2[41]));
                            entries.add(padLeft(sets1[35]) + padLeft("WinnersBH:") + padLeft(sets2[37]));
                            switch (sportType) {//some stats are not valid to display and they are removed
                                case "picklefree":
                                    entries.add(padLeft(sets1[23]) + padLeft("Let Serves:") + padLeft(sets2[25]));
                                    entries.add(padLeft(sets1[31]) + padLeft("WinnersFV:") + padLeft(sets2[33]));
                                    entries.add(padLeft(sets1[27]) + padLeft("WinnersBV:") + padLeft(sets2[29]));
                                    break;
                                case "badminfree":
                                    entries.add(padLeft(sets1[31]) + padLeft("WinnersFV:") + padLeft((sets2[33])));
                                    entries.add(padLeft(sets1[27]) + padLeft("WinnersBV:") + padLeft(sets2[29]));
                                    break;
                                case "tbltennisfree":
                                    entries.add(padLeft(sets1[23]) + padLeft("Let Serves:") + padLeft(sets2[25]));
                                    break;
                                case "squashfree":
                                    entries.add(padLeft(sets1[23]) + padLeft("Let Serves:") + padLeft(sets2[25]));
                                    entries.add(padLeft(sets1[31]) + padLeft("WinnersFV:") + padLeft(sets2[33]));
                                    entries.add(padLeft(sets1[27]) + padLeft("WinnersBV:") + padLeft(sets2[29]));
                                    break;
                                case "tennisfree":
                                    entries.add(padLeft(sets1[31]) + padLeft("WinnersFV:") + padLeft(sets2[33]));
                                    entries.add(padLeft(sets1[27]) + padLeft("WinnersBV:") + padLeft(sets2[29]));
                                    break;
                            }
                            switch (sportType) {//some stats are not valid to display and they are removed
                                case "picklefree":
                                case "badminfree":
                                case "tbltennisfree":
                                case "squashfree":
                                    break;
                                case "tennisfree":
                                    entries.add(padLeft(sets1[23]) + padLeft("ErrorsFV:") + padLeft(sets2[25]));
                                    entries.add(padLeft(sets1[19]) + padLeft("ErrorsBV:") + padLeft(sets2[21]));
                                    break;
                            }
                            entries.add(padLeft(sets1[4]) + padLeft("ErrorsFH:") + padLeft(sets2[6]));
                            entries.add(padLeft(sets1[12]) + padLeft("ErrorsBH:") + padLeft(sets2[14]));
                            entries.add(padLeft(sets1[8]) + padLeft("Uf FH:") + padLeft(sets2[10]));
                            entries.add(padLeft(sets1[0]) + padLeft("Uf BH:") + padLeft(sets2[2]));

                            // Win points add the four winner slots shown above, 27, 31, 35 and 39.
                            // The volley slots are added even for sports that print no volley
                            // lines.
                            winsPoints1 = Integer.parseInt(sets1[27]) + Integer.parseInt(sets1[31]) + Integer.parseInt(sets1[35]) + Integer.parseInt(sets1[39]);
                            winsPoints2 = Integer.parseInt(sets2[29]) + Integer.parseInt(sets2[33]) + Integer.parseInt(sets2[37]) + Integer.parseInt(sets2[41]);
                            entries.add(padLeft(String.valueOf(winsPoints1)) + padLeft("Win Points:") + padLeft(String.valueOf(winsPoints2)));

                            // Error points add the forehand and backhand error and unforced slots
                            // 0, 8, 12 and 4. Tennis also adds the volley-error slots 19 and 23.
                            errorPoints1 = Integer.parseInt(sets1[0]) + Integer.parseInt(sets1[8]) + Integer.parseInt(sets1[12]) + Integer.parseInt(sets1[4]);
                            errorPoints1 = "tennisfree".equals(sportType) ? Integer.parseInt(sets1[19]) + Integer.parseInt(sets1[23]) + errorPoints1 : errorPoints1;

                            errorPoints2 = Integer.parseInt(sets2[2]) + Integer.parseInt(sets2[10]) + Integer.parseInt(sets2[14]) + Integer.parseInt(sets2[6]);
                            errorPoints2 = "tennisfree".equals(sportType) ? Integer.parseInt(sets2[21]) + Integer.parseInt(sets2[25]) + errorPoints2 : errorPoints2;

                            entries.add(padLeft(String.valueOf(errorPoints1)) + padLeft("Error Points:") + padLeft(String.valueOf(errorPoints2)));

                            // Total points is winners plus errors, and the rate is winners over
                            // that total with a cast to double first. With 12 winners and 8 errors
                            // the line shows 20 and the ratio 0.6. Both zero gives NaN.
                            totalPoints1 = errorPoints1 + winsPoints1;
                            percentWinPoints1 = database.toPercent(Double.valueOf((double) winsPoints1 / totalPoints1));
                            totalPoints1String = totalPoints1 + "(" + database.formatOneDecimal(percentWinPoints1) + "%)";

                            totalPoints2 = winsPoints2 + errorPoints2;
                            percentWinPoints2 = database.toPercent(Double.valueOf((double) winsPoints2 / totalPoints2));
                            totalPoints2String = totalPoints2 + "(" + database.formatOneDecimal(percentWinPoints2) + "%)";
                            entries.add(padLeft(totalPoints1String) + padLeft("Total Points(%Win)") + padLeft(totalPoints2String));// total points
                        }else {
                            // The non-detailed layout reads the first side's serves from slots 55
                            // to 58 and the second side's from 59 to 62. Every printed slot below
                            // is one above its detailed counterpart, for example aces at 44 and
                            // 46.
                            serves1 = (Integer.parseInt(sets1[55]) + Integer.parseInt(sets1[56]) + Integer.parseInt(sets1[57]) + Integer.parseInt(sets1[58]));
                            serves2 = (Integer.parseInt(sets2[59]) + Integer.parseInt(sets2[60]) + Integer.parseInt(sets2[61]) + Integer.parseInt(sets2[62]));
                            entries.add(padLeft(String.valueOf(serves1)) + padLeft("Total Serves:") + padLeft(String.valueOf(serves2)));

                            // First-serve rate here is slot 56 over slots 56 plus 58 for the first
                            // side, and slot 60 over slots 60 plus 62 for the second side.
                            win1stS1 = Integer.parseInt(sets1[56]) + Integer.parseInt(sets1[58]);
                            percent1 = database.toPercent(Double.parseDouble(sets1[56]) / win1stS1); //%1st serves win
                            Win1 = win1stS1 + "(" + database.formatOneDecimal(percent1) + "%)";
                            win1stS2 = Integer.parseInt(sets2[60]) + Integer.parseInt(sets2[62]);
                            percent2 = database.toPercent(Double.parseDouble(sets2[60]) / win1stS2); //%1st serves win
                            Win2 = win1stS2 + "(" + database.formatOneDecimal(percent2) + "%)";
                            entries.add(padLeft(Win1) + padLeft("1st Serves(%Win):") + padLeft(Win2));

                            switch (sportType) {//some stats are not valid to display and they are removed
                                case "picklefree":
                                case "badminfree":
                                case "tbltennisfree":
                                case "squashfree":
                                    break;
                                case "tennisfree":
                                    // Tennis second-serve rate: slot 55 over slots 55 plus 57, and
                                    // slot 59 over slots 59 plus 61.
                                    win2ndS1 = Integer.parseInt(sets1[55]) + Integer.parseInt(sets1[57]);
                                    percent1 = database.toPercent(Double.parseDouble(sets1[55]) / win2ndS1); //%2st serves Win
                                    Win1 = win2ndS1 + "(" + database.formatOneDecimal(percent1) + "%)";
                                    win2ndS2 = Integer.parseInt(sets2[59]) + Integer.parseInt(sets2[61]);
                                    percent2 = database.toPercent(Double.parseDouble(sets2[59]) / win2ndS2); //%2st serves Win
                                    Win2 = win2ndS2 + "(" + database.formatOneDecimal(percent2) + "%)";
                                    entries.add(padLeft(Win1) + padLeft("2nd Serves(%Win):") + padLeft(Win2));
                                    break;
                            }
                            entries.add(padLeft(sets1[44]) + padLeft("1st Serve Aces:") + padLeft(sets2[46]));
                            switch (sportType) {//some stats are not valid to display and they are removed
                                case "picklefree":
                                case "badminfree":
                                case "tbltennisfree":
                                case "squashfree":
                                    break;
                                case "tennisfree":
                                    entries.add(padLeft(sets1[48]) + padLeft("2st Serve Aces:") + padLeft(sets2[50]));
                                    break;
                            }

                            entries.add(padLeft(sets1[40]) + padLeft("WinnersFH:") + padLeft(sets2[42]));
                            entries.add(padLeft(sets1[36]) + padLeft("WinnersBH:") + padLeft(sets2[38]));
                            switch (sportType) {//some stats are not valid to display and they are removed
                                case "picklefree":
                                    entries.add(padLeft(sets1[24]) + padLeft("Let Serves:") + padLeft(sets2[26]));
                                    entries.add(padLeft(sets1[32]) + padLeft("WinnersFV:") + padLeft(sets2[34]));
                                    entries.add(padLeft(sets1[28]) + padLeft("WinnersBV:") + padLeft(sets2[30]));
                                    break;
                                case "badminfree":
                                    entries.add(padLeft(sets1[32]) + padLeft("WinnersFV:") + padLeft((sets2[34])));
                                    entries.add(padLeft(sets1[28]) + padLeft("WinnersBV:") + padLeft(sets2[30]));
                                    break;
                                case "tbltennisfree":
                                    entries.add(padLeft(sets1[24]) + padLeft("Let Serves:") + padLeft(sets2[26]));
                                    break;
                                case "squashfree":
                                    entries.add(padLeft(sets1[24]) + padLeft("Let Serves:") + padLeft(sets2[26]));
                                    entries.add(padLeft(sets1[32]) + padLeft("WinnersFV:") + padLeft(sets2[34]));
                                    entries.add(padLeft(sets1[28]) + padLeft("WinnersBV:") + padLeft(sets2[30]));
                                    break;
                                case "tennisfree":
                                    entries.add(padLeft(sets1[32]) + padLeft("WinnersFV:") + padLeft(sets2[34]));
                                    entries.add(padLeft(sets1[28]) + padLeft("WinnersBV:") + padLeft(sets2[30]));
                                    break;
                            }
                            switch (sportType) {//some stats are not valid to display and they are removed
                                case "picklefree":
                                case "badminfree":
                                case "tbltennisfree":
                                case "squashfree":
                                    break;
                                case "tennisfree":
                                    entries.add(padLeft(sets1[24]) + padLeft("ErrorsFV:") + padLeft(sets2[26]));
                                    entries.add(padLeft(sets1[20]) + padLeft("ErrorsBV:") + padLeft(sets2[22]));
                                    break;
                            }
                            entries.add(padLeft(sets1[5]) + padLeft("ErrorsFH:") + padLeft(sets2[7]));
                            entries.add(padLeft(sets1[13]) + padLeft("ErrorsBH:") + padLeft(sets2[15]));
                            entries.add(padLeft(sets1[9]) + padLeft("Uf FH:") + padLeft(sets2[11]));
                            entries.add(padLeft(sets1[1]) + padLeft("Uf BH:") + padLeft(sets2[3]));

                            // This layout labels these totals Total Winners and Total Errors. They
                            // are computed the same way as Win Points and Error Points above, from
                            // slots one higher.
                            winnersPoints1 = Integer.parseInt(sets1[28]) + Integer.parseInt(sets1[32]) + Integer.parseInt(sets1[36]) + Integer.parseInt(sets1[40]);
                            winnersPoints2 = Integer.parseInt(sets2[30]) + Integer.parseInt(sets2[34]) + Integer.parseInt(sets2[38]) + Integer.parseInt(sets2[42]);
                            entries.add(padLeft(String.valueOf(winnersPoints1)) + padLeft("Total Winners:") + padLeft(String.valueOf(winnersPoints2)));

                            errorPoints1 = Integer.parseInt(sets1[1]) + Integer.parseInt(sets1[9]) + Integer.parseInt(sets1[13]) + Integer.parseInt(sets1[5]);
                            errorPoints1 = "tennisfree".equals(sportType) ? Integer.parseInt(sets1[20]) + Integer.parseInt(sets1[24]) + errorPoints1 : errorPoints1;
                            errorPoints2 = Integer.parseInt(sets2[3]) + Integer.parseInt(sets2[11]) + Integer.parseInt(sets2[15]) + Integer.parseInt(sets2[7]);
                            errorPoints2 = "tennisfree".equals(sportType) ? Integer.parseInt(sets2[26]) + Integer.valueOf(sets2[22]) + errorPoints2 : errorPoints2;

                            entries.add(padLeft(String.valueOf(errorPoints1)) + padLeft("Total Errors:") + padLeft(String.valueOf(errorPoints2)));

                            totalPoints1 = errorPoints1 + winnersPoints1;
                            percentWinPoints1 = database.toPercent(Double.valueOf((double) winnersPoints1 / totalPoints1));
                            totalPoints1String = totalPoints1 + "(" + database.formatOneDecimal(percentWinPoints1) + "%)";

                            totalPoints2 = errorPoints2 + winnersPoints2;
                            percentWinPoints2 = database.toPercent(Double.valueOf((double) winnersPoints2 / totalPoints2));
                            totalPoints2String = totalPoints2 + "(" + database.formatOneDecimal(percentWinPoints2) + "%)";
                            entries.add(padLeft(totalPoints1String) + padLeft("Total Points(%Win)") + padLeft(totalPoints2String));
                        }
                    }
                    // Resetting here is what stops a set missing on either side from repeating the
                    // previous set's lines.
                    isSet = false;
                }
            }
        }
        catch (Exception err){
            // Any failure, including a set list shorter than the highest slot read, keeps the
            // lines built so far and shows the error.
            showError("Error on Accessing Stats!");
        }
        return entries;
    }

    /**
     * Builds the mail text for the current choice and then calls sendEmail. It relies on playerId
     * and matchId left by loadStats. In the career case each played match row becomes a
     * buildStatistics block. In the match case two rows form one pair and four rows form two pairs
     * through buildStats. The comment box text is appended last, and getUserNames supplies the
     * recipients.
     */
    public final void exportResults() {
        Integer selInt = 0;
        StringBuilder exportText = new StringBuilder();
        try {
            String oneName = "";
            // When no player or match text is set yet, the spinner arrays supply defaults at
            // selectedTab and selectedIndex. The filled-in values stay in the fields, so later
            // exports reuse them.
            if (opponentName.equals("")) {
                opponentName = labels[selectedTab];
            }
            if (matchFilter.equals("")) {
                matchFilter = statNames[this.selectedIndex];
            }
            results.clear();
            String secName;
            String otherName;
            if (matchId == -99) {
                whereClause = " where pautoid = " + playerId + " and result <> -99";
                tableName = " tblmatches ";

                // the multi-sport app keys read from their own query types
                switch(appKey){
                    case "sportsallfree": case"sportsallpro":
                        results = database.queryByType(27,whereClause,tableName,selInt);
                        break;
                    default:
                        results = database.queryByType(19,whereClause,tableName,selInt);
                        break;
                }

                for (int idx = 0; idx < results.size(); idx++) {
                    String[] retSplit = ((String) results.get(idx)).split("\\|");
                    if (retSplit.length > 0) {
                        // A first field of "0" means no matches were played, so that row adds no
                        // block. Every other row adds its lines followed by a separator line.
                        if(!retSplit[0].equals("0")) {
                            ArrayList statLine = buildStatistics(retSplit);
                            for (int i = 0; i < statLine.size(); i++) {
                                exportText.append((String) statLine.get(i));
                                exportText.append("\r\n");
                            }

                            exportText.append("===========================\r\n");
                        }
                    }
                }
                secName = "";
                otherName = "";
            } else {
                // Unlike loadStats, this query orders by teamno alone, and the row pairing below
                // relies on that order.
                whereClause = " where matches = " + matchId + " order by teamno asc";
                tableName = " tblmatches ";

                switch(appKey){
                    case "sportsallfree": case"sportsallpro":
                        results = database.queryByType(28,whereClause,tableName,selInt);
                        break;
                    default:
                        results = database.queryByType(20,whereClause,tableName,selInt);
                        break;
                }

                // two rows for a singles match, four for doubles
                int size = results.size();
                switch (size){

                    // Singles: row 0 against row 1, with the names from fields 27 and 39 of row 0
                    // and the detailed header included.
                    case 2:
                        String[] player1Row = ((String) results.get(0)).split("\\|");
                        String[] player2Row = ((String) results.get(1)).split("\\|");

                        if (player1Row.length > 0) {
                            results.clear();
                            results = buildStats(player1Row, player2Row, player1Row[27], player1Row[39], true);
                            for (int rSize = 0; rSize < results.size(); rSize++) {
                                    exportText.append((String) results.get(rSize));
                                    exportText.append("\r\n");
                            }
                        }
                        secName = "";
                        otherName = "";
                        break;

                    // Doubles: rows 0 and 2 form the first, detailed pair. Rows 1 and 3 form the
                    // second pair without a header, named from fields 37 and 38 of row 0. oneName,
                    // secName and otherName carry those names on to getUserNames.
                    case 4:
                        String[] oneRets = ((String) results.get(0)).split("\\|");
                        String[] agstOne = ((String) results.get(2)).split("\\|");
                        String[] twoRets = ((String) results.get(1)).split("\\|");
                        String[] agstTwo = ((String) results.get(3)).split("\\|");

                        results.clear();
                        if (oneRets.length > 0) {
                            results = buildStats(oneRets, agstOne, oneRets[27], oneRets[39], true);
                            oneName = oneRets[27];
                            for (int rSize = 0; rSize < results.size(); rSize++) {
                                exportText.append((String) results.get(rSize));
                                exportText.append("\r\n");
                            }

                        }

                        results.clear();
                        // The second pair is built even when the first pair's guard fails, and its
                        // lines follow a blank line.
                        results = buildStats(twoRets, agstTwo, oneRets[37], oneRets[38], false);
                        secName = oneRets[37];
                        otherName = oneRets[38];

                        exportText.append("\r\n");
                        for (int rSize = 0; rSize < results.size(); rSize++) {
                               exportText.append((String) results.get(rSize));
                                exportText.append("\r\n");
                        }
                        break;

                    // Any other row count adds no stats, so the mail holds only the comment box
                    // text.
                    default:
                        secName = "";
                        otherName = "";
                        break;
                }
            }
            TextView commentsView = scrollView.findViewById(com.telmerex.www.tbltennisfree.R.id.tvt_match_comments);
            // The editable comment box text is appended after the stats, followed by two line
            // breaks.
            exportText.append(((TextView) scrollView.findViewById(com.telmerex.www.tbltennisfree.R.id.textcomments)).getText().toString()).append("\r\n").append("\r\n");

            // getUserNames receives the player and any pair names and returns the recipient text.
            // sendEmail splits that text at commas when it names several recipients.
            String resScript = database.getUserNames(opponentName,oneName,secName,otherName);
            sendEmail(exportText,matchFilter,resScript);

        } catch(Exception e){
            // The exception message is added so the cause, such as an index past the end of a
            // short row, shows on screen.
            showError("Error in export!"+ e.getMessage());
        }

    }

    /**
     * Copies the names into labels, binds them to dataSelectSpinner, selects index 1 and then
     * loads that player's match list. It needs at least two names. With only one, labels[1] throws
     * and the catch shows the error before the spinner is bound.
     */
    public final void fillUserSpinner(ArrayList spinVals){
        try{
            if(!spinVals.isEmpty()){
                this.labels = new String[spinVals.size()];
                for(int i = 0;i<spinVals.size();i++) {
                    labels[i] = spinVals.get(i).toString();
                }

                opponentName =  labels[1];
                ArrayAdapter userAdapter = new ArrayAdapter<>(activity,com.telmerex.www.tbltennisfree.R.layout.spinner_txt_2,labels);
                // The closed spinner uses the spinner_txt_2 layout and the open list uses the
                // platform's simple_list_item_1 row.
                userAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                this.dataSelectSpinner.setAdapter(userAdapter);
                // selectedTab mirrors the chosen index, so exportResults falls back to the same
                // name.
                this.selectedTab = 1;
                // The second argument asks the spinner to animate the change of selection.
                this.dataSelectSpinner.setSelection(1, true);
               loadStats2(labels[1]);
            }
        } catch(Exception e){
            showError("Error on Filling spinners!");
        }
    }

    /**
     * Lists the named player's matches in descending order of the matches column and shows that
     * player's career view. The entries come from query type 21 on tblmatches, and rows with
     * result -99 are left out.
     */
    public final void loadStats2(String uName){
        try{
            tableName = " tblmatches ";
            // quotes in the name are doubled for the SQL literal
            String safeName = String.valueOf(uName).replace("'", "''");
            whereClause = " where pautoid = (select userkey from tblusernames where displayname = '"+safeName+"') and result <> -99 order by matches desc";
            cachedRows.clear();
            cachedRows = database.queryByType(21,whereClause,tableName,0);
            // Putting "Career Stats" at index 0 makes the spinner's default entry the one
            // loadStats treats as the career view, because loadStats tests for that text.
            cachedRows.add(0,"Career Stats");
            statNames = new String[cachedRows.size()];
            for(int i = 0;i<cachedRows.size();i++) {
                statNames[i]= (String) cachedRows.get(i);
            }
            ArrayAdapter matSpinAdapt = new ArrayAdapter<>(activity,com.telmerex.www.tbltennisfree.R.layout.spinner_txt_2,statNames);
            matSpinAdapt.setDropDownViewResource(android.R.layout.simple_list_item_1);
            matchSelectSpinner.setAdapter(matSpinAdapt);
            //Loadstats
            loadStats(statNames[0]);
            // loadStats catches its own errors, so this line always runs and the export subject
            // matches the career entry being shown.
            this.matchFilter = statNames[0];
        } catch (Exception e){
            showError("Error on Setting up Stats!!");
        }
    }

    /**
     * Shows a yes/no confirmation with the given text. Yes goes to ConfirmListener with code 2 and
     * this fragment, and No goes to DialogClickListener with code 7. Nothing in this method waits
     * for the answer.
     */
    public final void showDialog(String content) {
        try{
            AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(activity);
            confirmBuilder.setMessage(content);
            confirmBuilder.setPositiveButton("yes", new ConfirmListener(2, this));
            confirmBuilder.setNegativeButton("No", new DialogClickListener(7));
            AlertDialog confirmDialog = confirmBuilder.create();
            confirmDialog.show();

        } catch (Exception e){
            showError("Error on Dialog Display!");
        }
    }

    /**
     * Fetches the player names in display-name order from vwtblusernames and passes them to
     * fillUserSpinner. An empty list leaves both spinners as they were, and any exception is
     * dropped without a message.
     */
    public final void loadData(){
        try{
            ArrayList userNames = database.queryByType(17,"  order by displayname asc "," vwtblusernames ",3);
            if(!userNames.isEmpty()){
                fillUserSpinner(userNames);
            }
        } catch(Exception e){
        }
    }


    /**
     * Builds the side-by-side stats text. Both arrays are indexed by field number and must
     * hold at least 48 entries, because fields 43 to 47 are read for the sets; shorter arrays
     * end in the catch. doThisMath picks which slot layout is read from each set's list.
     */
    public ArrayList buildMatchStats(String[] txtBaseMatchStats,
                                     String[] txtE2EMatchStats,
                                     String strMatchType,
                                     String strPlayers, boolean doThisMath) {
        // The three columns open with "Match Type", the sport caption and a blank. The line
        // holding strMatchType and strPlayers is therefore the second line.
        String strBaseStats = "Match Type\r\n";
        String strE2EStats = " \r\n";

        // lsStats stays empty until the end. Any exception therefore returns an empty list, and
        // loadStats then shows the no-data text.
        ArrayList lsStats = new ArrayList();
        {
            try {
                String strSportType = "";
                // Same app-key test as buildStats: field 42 when it is longer than five
                // characters, otherwise the installed app name.
                if (txtBaseMatchStats[42].length() > 5)
                    strSportType = txtBaseMatchStats[42];
                else strSportType = database.getAppName();

                String strSportCaption;
                switch (strSportType) {
                    case "tennisfree":
                    case "tennispro":
                        strSportCaption = "Tennis";
                        break;

                    case "squashfree":
                    case "squashpro":
                        strSportCaption = "Squash";
                        break;

                    case "picklefree":
                    case "picklepro":
                        strSportCaption = "Pickle Ball";
                        break;

                    case "tbltennisfree":
                    case "tbltennispro":
                        strSportCaption = "Table Tennis";
                        break;

                    case "badminfree":
                    case "badminpro":
                        strSportCaption = "Badminton";
                        break;

                    default:
                        // An unmatched key is captioned Tennis here, as in buildStats and
                        // buildStatistics. buildStatsList leaves the caption from its previous
                        // row, or blank.
                        strSportCaption = "Tennis";
                        break;
                }

                // Captions column; the two stats columns are filled line by line beside it
                String strCaptions = strSportCaption + "\r\n";

                // Every caption line must be paired with exactly one line on each stats side. The
                // three TextViews line up only because each string gets the same number of CRLF
                // breaks.
                strBaseStats += strMatchType + "\r\n";
                strCaptions += "Players\r\n";
                strE2EStats += strPlayers + "\r\n";

                strBaseStats += txtBaseMatchStats[29] + "\r\n";
                strCaptions += "Win/Loss\r\n";
                strE2EStats += txtE2EMatchStats[29] + "\r\n";

                strCaptions += "Total 1st Serves: \r\n";
                // Rates are count over total, for example first serves field 19 over field 21.
                // With 30 and 40 the ratio is 0.75.
                double basePercent = database.toPercent(
                        Double.parseDouble(txtBaseMatchStats[19]) / Double.parseDouble(txtBaseMatchStats[21]));
                strBaseStats += txtBaseMatchStats[19] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                double e2ePercent = database.toPercent(
                        Double.parseDouble(txtE2EMatchStats[19]) / Double.parseDouble(txtE2EMatchStats[21]));
                strE2EStats += txtE2EMatchStats[19] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";

                strCaptions += "Aces: \r\n";
                basePercent = database.toPercent(
                        Double.parseDouble(txtBaseMatchStats[22]) / Double.parseDouble(txtBaseMatchStats[21]));
                strBaseStats += txtBaseMatchStats[22] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                e2ePercent = database.toPercent(
                        Double.parseDouble(txtE2EMatchStats[22]) / Double.parseDouble(txtE2EMatchStats[21]));
                strE2EStats += txtE2EMatchStats[22] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";

                strCaptions += "1st Serve Aces: \r\n";
                basePercent = database.toPercent(
                        Double.parseDouble(txtBaseMatchStats[2]) / Double.parseDouble(txtBaseMatchStats[19]));
                strBaseStats += txtBaseMatchStats[2] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                e2ePercent = database.toPercent(
                        Double.parseDouble(txtE2EMatchStats[2]) / Double.parseDouble(txtE2EMatchStats[19]));
                strE2EStats += txtE2EMatchStats[2] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";

                // The tennis-only rows test for "tennisfree" alone. A pro key skips them, just as
                // it matches no case in the sport switches below.
                if ("tennisfree".equals(strSportType)) {
                    strCaptions += "Total 2nd Serves: \r\n";
                    basePercent = database.toPercent(
                            Double.parseDouble(txtBaseMatchStats[20]) / Double.parseDouble(txtBaseMatchStats[21]));
                    strBaseStats += txtBaseMatchStats[20] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                    e2ePercent = database.toPercent(
                            Double.parseDouble(txtE2EMatchStats[20]) / Double.parseDouble(txtE2EMatchStats[21]));
                    strE2EStats += txtE2EMatchStats[20] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";

                    strCaptions += "2nd Serve Aces: \r\n";
                    basePercent = database.toPercent(
                            Double.parseDouble(txtBaseMatchStats[4]) / Double.parseDouble(txtBaseMatchStats[20]));
                    strBaseStats += txtBaseMatchStats[4] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                    e2ePercent = database.toPercent(
                            Double.parseDouble(txtE2EMatchStats[4]) / Double.parseDouble(txtE2EMatchStats[20]));
                    strE2EStats += txtE2EMatchStats[4] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";
                }
                strCaptions += "Aces Against: \r\n";
                // Aces against shows its count with N/A inside the percentage brackets on both
                // sides.
                strBaseStats += txtBaseMatchStats[3] +
                        "(" +
                        "N/A" +
                        "%)" + "\r\n";
                strE2EStats += txtE2EMatchStats[3] +
                        "(" +
                        "N/A" +
                        "%)" + "\r\n";

                strCaptions += "Faults: \r\n";
                basePercent = database.toPercent(
                        Double.parseDouble(txtBaseMatchStats[23]) / Double.parseDouble(txtBaseMatchStats[21]));
                strBaseStats += txtBaseMatchStats[23] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                e2ePercent = database.toPercent(
                        Double.parseDouble(txtE2EMatchStats[23]) / Double.parseDouble(txtE2EMatchStats[21]));
                strE2EStats += txtE2EMatchStats[23] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";

                if ("tennisfree".equals(strSportType)) {
                    strCaptions += "1st Serve Faults: \r\n";
                    basePercent = database.toPercent(
                            Double.parseDouble(txtBaseMatchStats[12]) / Double.parseDouble(txtBaseMatchStats[19]));
                    strBaseStats += txtBaseMatchStats[12] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                    e2ePercent = database.toPercent(
                            Double.parseDouble(txtE2EMatchStats[12]) / Double.parseDouble(txtE2EMatchStats[19]));
                    strE2EStats += txtE2EMatchStats[12] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";

                    strCaptions += "2nd Serve Faults: \r\n";
                    basePercent = database.toPercent(
                            Double.parseDouble(txtBaseMatchStats[13]) / Double.parseDouble(txtBaseMatchStats[20]));
                    strBaseStats += txtBaseMatchStats[13] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                    e2ePercent = database.toPercent(
                            Double.parseDouble(txtE2EMatchStats[13]) / Double.parseDouble(txtE2EMatchStats[20]));
                    strE2EStats += txtE2EMatchStats[13] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";

                    strCaptions += "BreakPtsWon: \r\n";

                    // Break points are stored as "total~won~saved"
                    String[] breakParts = "0.0~0.0~0.0".split("~");
                    if (txtBaseMatchStats[41].contains("~")) {
                        breakParts = txtBaseMatchStats[41].split("~");
                    }
                    basePercent = database.toPercent(Double.parseDouble(breakParts[1]) / Double.parseDouble(breakParts[0]));
                    strBaseStats += breakParts[1] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                    String[] breakPartsE2E = "0.0~0.0~0.0".split("~");
                    if (txtE2EMatchStats[41].contains("~")) {
                        breakPartsE2E = txtE2EMatchStats[41].split("~");
                    }
                    e2ePercent = database.toPercent(Double.parseDouble(breakPartsE2E[1]) / Double.parseDouble(breakPartsE2E[0]));
                    strE2EStats += breakPartsE2E[1] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";
                    strCaptions += "BreakPts Saved:\r\n";
                    strBaseStats += breakParts[2] + "\r\n";
                    strE2EStats += breakPartsE2E[2] + "\r\n";
                    strCaptions += "Total BreakPts:\r\n";
                    strBaseStats += breakParts[0] + "\r\n";
                    strE2EStats += breakPartsE2E[0] + "\r\n";
                }
                // Winners divide by field 24. The volley winners below divide by field 40, and the
                // let counts by field 36.
                strCaptions += "WinnersFH: \r\n";
                basePercent = database.toPercent(
                        Double.parseDouble(txtBaseMatchStats[6]) / Double.parseDouble(txtBaseMatchStats[24]));
                strBaseStats += txtBaseMatchStats[6] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                e2ePercent = database.toPercent(
                        Double.parseDouble(txtE2EMatchStats[6]) / Double.parseDouble(txtE2EMatchStats[24]));
                strE2EStats += txtE2EMatchStats[6] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";

                strCaptions += "WinnersBH: \r\n";
                basePercent = database.toPercent(
                        Double.parseDouble(txtBaseMatchStats[7]) / Double.parseDouble(txtBaseMatchStats[24]));
                strBaseStats += txtBaseMatchStats[7] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                e2ePercent = database.toPercent(
                        Double.parseDouble(txtE2EMatchStats[7]) / Double.parseDouble(txtE2EMatchStats[24]));
                strE2EStats += txtE2EMatchStats[7] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";

                // Sport lines: tennis gets volley winners, squash gets let wins and then volleys,
                // table tennis gets let serves, pickleball gets let serves that fall through into
                // the volleys, and badminton gets volleys alone.
                switch (strSportType) {
                    case "tennisfree":
                        strCaptions += "WinnersFV: \r\n";
                        basePercent = database.toPercent(
                                Double.parseDouble(txtBaseMatchStats[15]) / Double.parseDouble(txtBaseMatchStats[40]));
                        strBaseStats += txtBaseMatchStats[15] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                        e2ePercent = database.toPercent(
                                Double.parseDouble(txtE2EMatchStats[15]) / Double.parseDouble(txtE2EMatchStats[40]));
                        strE2EStats += txtE2EMatchStats[15] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";

                        strCaptions += "WinnersBV: \r\n";
                        basePercent = database.toPercent(
                                Double.parseDouble(txtBaseMatchStats[16]) / Double.parseDouble(txtBaseMatchStats[40]));
                        strBaseStats += txtBaseMatchStats[16] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                        e2ePercent = database.toPercent(
                                Double.parseDouble(txtE2EMatchStats[16]) / Double.parseDouble(txtE2EMatchStats[40]));
                        strE2EStats += txtE2EMatchStats[16] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";
                        break;
                    case "squashfree":
                        strCaptions += "Let Wins:\r\n";
                        basePercent = database.toPercent(
                                Double.parseDouble(txtBaseMatchStats[34]) / Double.parseDouble(txtBaseMatchStats[36]));
                        strBaseStats += txtBaseMatchStats[34] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                        e2ePercent = database.toPercent(
                                Double.parseDouble(txtE2EMatchStats[34]) / Double.parseDouble(txtE2EMatchStats[36]));
                        strE2EStats += txtE2EMatchStats[34] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";

                        strCaptions += "WinnersFV: \r\n";
                        basePercent = database.toPercent(
                                Double.parseDouble(txtBaseMatchStats[15]) / Double.parseDouble(txtBaseMatchStats[40]));
                        strBaseStats += txtBaseMatchStats[15] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                        e2ePercent = database.toPercent(
                                Double.parseDouble(txtE2EMatchStats[15]) / Double.parseDouble(txtE2EMatchStats[40]));
                        strE2EStats += txtE2EMatchStats[15] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";

                        strCaptions += "WinnersBV: \r\n";
                        basePercent = database.toPercent(
                                Double.parseDouble(txtBaseMatchStats[16]) / Double.parseDouble(txtBaseMatchStats[40]));
                        strBaseStats += txtBaseMatchStats[16] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                        e2ePercent = database.toPercent(
                                Double.parseDouble(txtE2EMatchStats[16]) / Double.parseDouble(txtE2EMatchStats[40]));
                        strE2EStats += txtE2EMatchStats[16] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";
                        break;

                    case "tbltennisfree":
                        strCaptions += "Let Serves:\r\n";
                        basePercent = database.toPercent(
                                Double.parseDouble(txtBaseMatchStats[34]) / Double.parseDouble(txtBaseMatchStats[36]));
                        strBaseStats += txtBaseMatchStats[34] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                        e2ePercent = database.toPercent(
                                Double.parseDouble(txtE2EMatchStats[34]) / Double.parseDouble(txtE2EMatchStats[36]));
                        strE2EStats += txtE2EMatchStats[34] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";
                        break;

                    case "picklefree":
                        strCaptions += "Let serves:\r\n";
                        basePercent = database.toPercent(
                                Double.parseDouble(txtBaseMatchStats[34]) / Double.parseDouble(txtBaseMatchStats[36]));
                        strBaseStats += txtBaseMatchStats[34] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                        e2ePercent = database.toPercent(
                                Double.parseDouble(txtE2EMatchStats[34]) / Double.parseDouble(txtE2EMatchStats[36]));
                        strE2EStats += txtE2EMatchStats[34] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";
                        // fall through to the volley winners
                    case "badminfree":
                        strCaptions += "WinnersFV: \r\n";
                        basePercent = database.toPercent(
                                Double.parseDouble(txtBaseMatchStats[15]) / Double.parseDouble(txtBaseMatchStats[40]));
                        strBaseStats += txtBaseMatchStats[15] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                        e2ePercent = database.toPercent(
                                Double.parseDouble(txtE2EMatchStats[15]) / Double.parseDouble(txtE2EMatchStats[40]));
                        strE2EStats += txtE2EMatchStats[15] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";

                        strCaptions += "WinnersBV: \r\n";
                        basePercent = database.toPercent(
                                Double.parseDouble(txtBaseMatchStats[16]) / Double.parseDouble(txtBaseMatchStats[40]));
                        strBaseStats += txtBaseMatchStats[16] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                        e2ePercent = database.toPercent(
                                Double.parseDouble(txtE2EMatchStats[16]) / Double.parseDouble(txtE2EMatchStats[40]));
                        strE2EStats += txtE2EMatchStats[16] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";
                        break;

                }

                // Error lines use field 26 as their total, and unforced lines use field 25.
                strCaptions += "ErrorsFH:\r\n";
                basePercent = database.toPercent(
                        Double.parseDouble(txtBaseMatchStats[17]) / Double.parseDouble(txtBaseMatchStats[26]));
                strBaseStats += txtBaseMatchStats[17] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                e2ePercent = database.toPercent(
                        Double.parseDouble(txtE2EMatchStats[17]) / Double.parseDouble(txtE2EMatchStats[26]));
                strE2EStats += txtE2EMatchStats[17] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";

                strCaptions += "ErrorsBH:\r\n";
                basePercent = database.toPercent(
                        Double.parseDouble(txtBaseMatchStats[18]) / Double.parseDouble(txtBaseMatchStats[26]));
                strBaseStats += txtBaseMatchStats[18] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                e2ePercent = database.toPercent(
                        Double.parseDouble(txtE2EMatchStats[18]) / Double.parseDouble(txtE2EMatchStats[26]));
                strE2EStats += txtE2EMatchStats[18] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";

                strCaptions += "Uf FH:\r\n";
                basePercent = database.toPercent(
                        Double.parseDouble(txtBaseMatchStats[10]) / Double.parseDouble(txtBaseMatchStats[25]));
                strBaseStats += txtBaseMatchStats[10] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                e2ePercent = database.toPercent(
                        Double.parseDouble(txtE2EMatchStats[10]) / Double.parseDouble(txtE2EMatchStats[25]));
                strE2EStats += txtE2EMatchStats[10] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";

                strCaptions += "Uf BH:\r\n";
                basePercent = database.toPercent(
                        Double.parseDouble(txtBaseMatchStats[11]) / Double.parseDouble(txtBaseMatchStats[25]));
                strBaseStats += txtBaseMatchStats[11] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                e2ePercent = database.toPercent(
                        Double.parseDouble(txtE2EMatchStats[11]) / Double.parseDouble(txtE2EMatchStats[25]));
                strE2EStats += txtE2EMatchStats[11] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";

                // Tennis volley errors use fields 34 and 35 over 36, the same field 34 the other
                // sports show as lets.
                if ("tennisfree".equals(strSportType)) {
                    strCaptions += "Error FHV:\r\n";
                    basePercent = database.toPercent(
                            Double.parseDouble(txtBaseMatchStats[34]) / Double.parseDouble(txtBaseMatchStats[36]));
                    strBaseStats += txtBaseMatchStats[34] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                    e2ePercent = database.toPercent(
                            Double.parseDouble(txtE2EMatchStats[34]) / Double.parseDouble(txtE2EMatchStats[36]));
                    strE2EStats += txtE2EMatchStats[34] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";

                    strCaptions += "Error BHV:\r\n";
                    basePercent = database.toPercent(
                            Double.parseDouble(txtBaseMatchStats[35]) / Double.parseDouble(txtBaseMatchStats[36]));
                    strBaseStats += txtBaseMatchStats[35] + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                    e2ePercent = database.toPercent(
                            Double.parseDouble(txtE2EMatchStats[35]) / Double.parseDouble(txtE2EMatchStats[36]));
                    strE2EStats += txtE2EMatchStats[35] + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";
                }

                // Per-set stats are stored in fields 43..47, each as a '^'-separated list
                String[] setUserStats = new String[70];
                String[] setE2EStats = new String[70];
                // The section needs at least 48 fields on the base side and as many on the E2E
                // side. The 70-slot arrays are read only after a found set replaces them with
                // split results.
                if ((txtBaseMatchStats.length > 42)) {
                    boolean thereIsValue = false;
                    String strMatchLabel = "First";
                    // Up to five sets are listed, from fields 43 to 47. A set appears only
                    // when both the base field and the E2E field are longer than two
                    // characters. Otherwise no row is written for that set.
                    for (int iPtr = 0; iPtr < 5; iPtr++) {
                        switch (iPtr) {
                            case 0:
                                if ((txtBaseMatchStats[43].length() > 2) && (txtE2EMatchStats[43].length() > 2)) {
                                    strMatchLabel = "First";
                                    // The ***** markers keep both stats columns level with the set
                                    // heading in the captions column.
                                    strBaseStats += "*****\r\n";
                                    strCaptions += strMatchLabel + " Set Stats:\r\n";
                                    strE2EStats += "*****\r\n";
                                    setUserStats = txtBaseMatchStats[43].split("\\^");
                                    setE2EStats = txtE2EMatchStats[43].split("\\^");
                                    thereIsValue = true;
                                }
                                break;
                            case 1:
                                if ((txtBaseMatchStats[44].length() > 2) && (txtE2EMatchStats[44].length() > 2)) {
                                    strMatchLabel = "Second";
                                    {
                                        strBaseStats += "*****\r\n";
                                        strCaptions += strMatchLabel + " Set Stats:\r\n";
                                        strE2EStats += "*****\r\n";
                                        setUserStats = txtBaseMatchStats[44].split("\\^");
                                        setE2EStats = txtE2EMatchStats[44].split("\\^");
                                        thereIsValue = true;
                                    }
                                }
                                break;
                            case 2:
                                if ((txtBaseMatchStats[45].length() > 2) && (txtE2EMatchStats[45].length() > 2)) {
                                    strMatchLabel = "Third";
                                    strBaseStats += "*****\r\n";
                                    strCaptions += strMatchLabel + " Set Stats:\r\n";
                                    strE2EStats += "*****\r\n";
                                    setUserStats = txtBaseMatchStats[45].split("\\^");
                                    setE2EStats = txtE2EMatchStats[45].split("\\^");
                                    thereIsValue = true;
                                }
                                break;
                            case 3:
                                if ((txtBaseMatchStats[46].length() > 2) && (txtE2EMatchStats[46].length() > 2)) {
                                    strMatchLabel = "Fourth";
                                    strBaseStats += "*****\r\n";
                                    strCaptions += strMatchLabel + " Set Stats:\r\n";
                                    strE2EStats += "*****\r\n";
                                    setUserStats = txtBaseMatchStats[46].split("\\^");
                                    setE2EStats = txtE2EMatchStats[46].split("\\^");
                                    thereIsValue = true;
                                }
                                break;
                            case 4:
                                if ((txtBaseMatchStats[47].length() > 2) && (txtE2EMatchStats[47].length() > 2)) {
                                    strMatchLabel = "Fifth";
                                    strBaseStats += "*****\r\n";
                                    strCaptions += strMatchLabel + " Set Stats:\r\n";
                                    strE2EStats += "*****\r\n";
                                    setUserStats = txtBaseMatchStats[47].split("\\^");
                                    setE2EStats = txtE2EMatchStats[47].split("\\^");
                                    thereIsValue = true;
                                }
                                break;
                        }



                        if (thereIsValue) {
                            // This caption is shared by both layouts, so each branch must add
                            // exactly one line to each side before its next caption.
                            strCaptions += "Total Serves:\r\n";
                            if (doThisMath) {
                                // With doThisMath true, base serves come from slots 63 to 66 and
                                // E2E serves from slots 51 to 54.
                                strBaseStats += Integer.parseInt(setUserStats[63]) + Integer.parseInt(setUserStats[64])
                                        + Integer.parseInt(setUserStats[65]) + Integer.parseInt(setUserStats[66]) + "\r\n";
                                strE2EStats += Integer.parseInt(setE2EStats[51]) + Integer.parseInt(setE2EStats[52])
                                        + Integer.parseInt(setE2EStats[53]) + Integer.parseInt(setE2EStats[54]) + "\r\n";

                                strCaptions += "1st Serves(%Win):\r\n";
                                // Example: slot 63 = 15 and slot 66 = 5 give baseCount 20 and the
                                // ratio 0.75. A zero sum gives NaN.
                                int baseCount = Integer.parseInt(setUserStats[63])
                                        + Integer.parseInt(setUserStats[66]);
                                Double setPercent = database.toPercent((double) Double.parseDouble(setUserStats[63]) / (double) baseCount);

                                strBaseStats += baseCount + "(" + database.formatOneDecimal(setPercent) + "%)" + "\r\n";

                                baseCount = Integer.parseInt(setE2EStats[52])
                                        + Integer.parseInt(setE2EStats[54]);
                                setPercent = database.toPercent((double) Double.parseDouble(setE2EStats[52]) / (double) baseCount);
                                strE2EStats += baseCount + "(" + database.formatOneDecimal(setPercent) + "%)" + "\r\n";

                                switch (strSportType) {
                                    case "tennisfree":
                                        strCaptions += "2nd Serves(%Win):\r\n";
                                        baseCount = Integer.parseInt(setUserStats[64])
                                                + Integer.parseInt(setUserStats[65]);
                                        setPercent = database.toPercent((double) Double.parseDouble(setUserStats[65]) / (double) baseCount);
                                        strBaseStats += baseCount + "(" + database.formatOneDecimal(setPercent) + "%)" + "\r\n";

                                        baseCount = Integer.parseInt(setE2EStats[51])
                                                + Integer.parseInt(setE2EStats[53]);
                                        setPercent = database.toPercent((double) Double.parseDouble(setE2EStats[51]) / (double) baseCount);
                                        strE2EStats += baseCount + "(" + database.formatOneDecimal(setPercent) + "%)" + "\r\n";
                                        break;

                                    case "tbltennisfree":
                                    case "picklefree":
                                    case "squashfree":
                                    case "badminfree":
                                        break;
                                }

                                // Values from here on are printed raw. For each caption the E2E
                                // slot is two above the base slot, for example aces at 43 and 45.
                                strCaptions += "1st Serve Aces:\r\n";
                                strBaseStats += setUserStats[43] + "\r\n";
                                strE2EStats += setE2EStats[45] + "\r\n";

                                switch (strSportType) {
                                    case "tennisfree":
                                        strCaptions += "2st Serve Aces:\r\n";
                                        strBaseStats += setUserStats[47] + "\r\n";
                                        strE2EStats += setE2EStats[49] + "\r\n";
                                        break;

                                    case "tbltennisfree":
                                    case "picklefree":
                                    case "squashfree":
                                    case "badminfree":
                                        break;
                                }

                                strCaptions += "WinnersFH:\r\n";
                                strBaseStats += setUserStats[39] + "\r\n";
                                strE2EStats += setE2EStats[41] + "\r\n";

                                strCaptions += "WinnersBH:\r\n";
                                strBaseStats += setUserStats[35] + "\r\n";
                                strE2EStats += setE2EStats[37] + "\r\n";

                                // Slot 23 is printed as Let Wins for squash, as Let Serves for
                                // table tennis and as ErrorsFV for tennis below.
                                switch (strSportType) {
                                    case "tennisfree":
                                        strCaptions += "WinnersFV:\r\n";
                                        strBaseStats += setUserStats[31] + "\r\n";
                                        strE2EStats += setE2EStats[33] + "\r\n";

                                        strCaptions += "WinnersBV:\r\n";
                                        strBaseStats += setUserStats[27] + "\r\n";
                                        strE2EStats += setE2EStats[29] + "\r\n";
                                        break;

                                    case "squashfree":
                                        strCaptions += "Let Wins:\r\n";
                                        strBaseStats += setUserStats[23] + "\r\n";
                                        strE2EStats += setE2EStats[25] + "\r\n";
                                        // fall through to the volley winners
                                    case "picklefree":
                                    case "badminfree":
                                        strCaptions += "WinnersFV:\r\n";
                                        strBaseStats += setUserStats[31] + "\r\n";
                                        strE2EStats += setE2EStats[33] + "\r\n";

                                        strCaptions += "WinnersBV:\r\n";
                                        strBaseStats += setUserStats[27] + "\r\n";
                                        strE2EStats += setE2EStats[29] + "\r\n";
                                        break;

                                    case "tbltennisfree":
                                        strCaptions += "Let Serves:\r\n";
                                        strBaseStats += setUserStats[23] + "\r\n";
                                        strE2EStats += setE2EStats[25] + "\r\n";
                                        break;
                                }
                                switch (strSportType) {
                                    case "tennisfree":
                                        strCaptions += "ErrorsFV:\r\n";
                                        strBaseStats += setUserStats[23] + "\r\n";
                                        strE2EStats += setE2EStats[25] + "\r\n";

                                        strCaptions += "ErrorsBV:\r\n";
                                        strBaseStats += setUserStats[19] + "\r\n";
                                        strE2EStats += setE2EStats[21] + "\r\n";
                                        break;

                                    case "tbltennisfree":
                                    case "picklefree":
                                    case "squashfree":
                                    case "badminfree":
                                        break;
                                }

                                strCaptions += "ErrorsFH:\r\n";
                                strBaseStats += setUserStats[4] + "\r\n";
                                strE2EStats += setE2EStats[6] + "\r\n";

                                strCaptions += "ErrorsBH:\r\n";
                                strBaseStats += setUserStats[12] + "\r\n";
                                strE2EStats += setE2EStats[14] + "\r\n";

                                strCaptions += "Uf FH:\r\n";
                                strBaseStats += setUserStats[8] + "\r\n";
                                strE2EStats += setE2EStats[10] + "\r\n";

                                strCaptions += "Uf BH:\r\n";
                                strBaseStats += setUserStats[0] + "\r\n";
                                strE2EStats += setE2EStats[2] + "\r\n";

                                strCaptions += "Win Points:\r\n";
                                // baseCount held serve counts up to here. From this line it
                                // holds the base winner total, and the Total Points row below
                                // depends on that. Moving the Total Points lines above this
                                // point would pick up the last serve count instead. The sum
                                // always adds both volley slots 27 and 31, even for sports
                                // that show no volley rows.
                                baseCount = Integer.parseInt(setUserStats[27])
                                        + Integer.parseInt(setUserStats[31])
                                        + Integer.parseInt(setUserStats[35])
                                        + Integer.parseInt(setUserStats[39]);
                                strBaseStats += baseCount + "\r\n";

                                int iE2EWinners = Integer.parseInt(setE2EStats[29])
                                        + Integer.parseInt(setE2EStats[33])
                                        + Integer.parseInt(setE2EStats[37])
                                        + Integer.parseInt(setE2EStats[41]);
                                strE2EStats += iE2EWinners + "\r\n";

                                strCaptions += "Error Points:\r\n";
                                // Error points add the four error and unforced slots shown above,
                                // plus the volley-error slots 23 and 19 for tennis.
                                int baseErrors = Integer.parseInt(setUserStats[0])
                                        + Integer.parseInt(setUserStats[8])
                                        + Integer.parseInt(setUserStats[12])
                                        + Integer.parseInt(setUserStats[4]);
                                if ("tennisfree".equals(strSportType)) {
                                    baseErrors += Integer.parseInt(setUserStats[23])
                                            + Integer.parseInt(setUserStats[19]);
                                }
                                strBaseStats += baseErrors + "\r\n";

                                int e2eErrors = Integer.parseInt(setE2EStats[2])
                                        + Integer.parseInt(setE2EStats[10])
                                        + Integer.parseInt(setE2EStats[14])
                                        + Integer.parseInt(setE2EStats[6]);
                                if ("tennisfree".equals(strSportType))
                                    e2eErrors += Integer.parseInt(setE2EStats[25])
                                            + Integer.parseInt(setE2EStats[21]);
                                strE2EStats += e2eErrors + "\r\n";

                                strCaptions += "Total Points(%Win)\r\n";
                                // Example: 12 winners and 8 errors give 20 total points and the
                                // ratio 0.6. With both zero the ratio is NaN.
                                int iTotalPoints = baseCount + baseErrors;
                                basePercent = database.toPercent((double) baseCount / (double) iTotalPoints);
                                strBaseStats += iTotalPoints + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                                e2ePercent = database.toPercent((double) iE2EWinners / (double) (iE2EWinners + e2eErrors));
                                strE2EStats += (iE2EWinners + e2eErrors) + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";
                            } else {
                                // The other layout reads base serves from slots 55 to 58 and E2E
                                // serves from 59 to 62. Every raw slot below is one above its
                                // doThisMath counterpart, for example aces at 44 and 46.
                                strBaseStats += (Integer.parseInt(setUserStats[55]) + Integer.parseInt(setUserStats[56])
                                        + Integer.parseInt(setUserStats[57]) + Integer.parseInt(setUserStats[58])) + "\r\n";
                                strE2EStats += (Integer.parseInt(setE2EStats[59]) + Integer.parseInt(setE2EStats[60])
                                        + Integer.parseInt(setE2EStats[61]) + Integer.parseInt(setE2EStats[62])) + "\r\n";

                                strCaptions += "1st Serves(%Win):\r\n";
                                int baseCount = Integer.parseInt(setUserStats[56])
                                        + Integer.parseInt(setUserStats[58]);
                                // First-serve rate: slot 56 over slots 56 plus 58, and for the E2E
                                // side slot 60 over slots 60 plus 62.
                                Double setPercent = database.toPercent(Double.parseDouble(setUserStats[56]) / (double) baseCount);

                                strBaseStats +=
                                        baseCount + "(" + database.formatOneDecimal(setPercent) + "%)" + "\r\n";

                                baseCount = Integer.parseInt(setE2EStats[60])
                                        + Integer.parseInt(setE2EStats[62]);
                                setPercent = database.toPercent(Double.parseDouble(setE2EStats[60]) / (double) baseCount);
                                strE2EStats += baseCount + "(" + database.formatOneDecimal(setPercent) + "%)" + "\r\n";

                                switch (strSportType) {
                                    case "tennisfree":
                                        strCaptions += "2nd Serves(%Win):\r\n";
                                        baseCount = Integer.parseInt(setUserStats[55])
                                                + Integer.parseInt(setUserStats[57]);
                                        setPercent = database.toPercent(Double.parseDouble(setUserStats[55]) / (double) baseCount);
                                        strBaseStats += baseCount + "(" + database.formatOneDecimal(setPercent) + "%)" + "\r\n";

                                        baseCount = Integer.parseInt(setE2EStats[59])
                                                + Integer.parseInt(setE2EStats[61]);
                                        setPercent = database.toPercent(Double.parseDouble(setE2EStats[59]) / (double) baseCount);
                                        strE2EStats += baseCount + "(" + database.formatOneDecimal(setPercent) + "%)" + "\r\n";
                                        break;

                                    case "tbltennisfree":
                                    case "picklefree":
                                    case "squashfree":
                                    case "badminfree":
                                        break;
                                }

                                strCaptions += "1st Serve Aces:\r\n";
                                strBaseStats += setUserStats[44] + "\r\n";
                                strE2EStats += setE2EStats[46] + "\r\n";

                                switch (strSportType) {
                                    case "tennisfree":
                                        strCaptions += "2st Serve Aces:\r\n";
                                        strBaseStats += setUserStats[48] + "\r\n";
                                        strE2EStats += setE2EStats[50] + "\r\n";
                                        break;

                                    case "picklefree":
                                    case "tbltennisfree":
                                    case "squashfree":
                                    case "badminfree":
                                        break;
                                }
                                strCaptions += "WinnersFH:\r\n";
                                strBaseStats += setUserStats[40] + "\r\n";
                                strE2EStats += setE2EStats[42] + "\r\n";

                                strCaptions += "WinnersBH:\r\n";
                                strBaseStats += setUserStats[36] + "\r\n";
                                strE2EStats += setE2EStats[38] + "\r\n";

                                // In this layout the volley winner lines are written for every
                                // sport and no let lines appear.
                                strCaptions += "WinnersFV:\r\n";
                                strBaseStats += setUserStats[32] + "\r\n";
                                strE2EStats += setE2EStats[34] + "\r\n";

                                strCaptions += "WinnersBV:\r\n";
                                strBaseStats += setUserStats[28] + "\r\n";
                                strE2EStats += setE2EStats[30] + "\r\n";

                                switch (strSportType) {
                                    case "tennisfree":
                                        strCaptions += "ErrorsFV:\r\n";
                                        strBaseStats += setUserStats[24] + "\r\n";
                                        strE2EStats += setE2EStats[26] + "\r\n";

                                        strCaptions += "ErrorsBV:\r\n";
                                        strBaseStats += setUserStats[20] + "\r\n";
                                        strE2EStats += setE2EStats[22] + "\r\n";
                                        break;

                                    case "tbltennisfree":
                                    case "picklefree":
                                    case "squashfree":
                                    case "badminfree":
                                        break;
                                }

                                strCaptions += "ErrorsFH:\r\n";
                                strBaseStats += setUserStats[5] + "\r\n";
                                strE2EStats += setE2EStats[7] + "\r\n";

                                strCaptions += "ErrorsBH:\r\n";
                                strBaseStats += setUserStats[13] + "\r\n";
                                strE2EStats += setE2EStats[15] + "\r\n";

                                strCaptions += "Uf FH:\r\n";
                                strBaseStats += setUserStats[9] + "\r\n";
                                strE2EStats += setE2EStats[11] + "\r\n";

                                strCaptions += "Uf BH:\r\n";
                                strBaseStats += setUserStats[1] + "\r\n";
                                strE2EStats += setE2EStats[3] + "\r\n";

                                // Total Winners and Total Errors are computed like Win Points and
                                // Error Points above, from slots one higher.
                                strCaptions += "Total Winners:\r\n";
                                baseCount = Integer.parseInt(setUserStats[28])
                                        + Integer.parseInt(setUserStats[32])
                                        + Integer.parseInt(setUserStats[36])
                                        + Integer.parseInt(setUserStats[40]);
                                strBaseStats += baseCount + "\r\n";

                                int iE2EWinners = Integer.parseInt(setE2EStats[30])
                                        + Integer.parseInt(setE2EStats[34])
                                        + Integer.parseInt(setE2EStats[38])
                                        + Integer.parseInt(setE2EStats[42]);
                                strE2EStats += iE2EWinners + "\r\n";

                                strCaptions += "Total Errors:\r\n";
                                int baseErrors = Integer.parseInt(setUserStats[1])
                                        + Integer.parseInt(setUserStats[9])
                                        + Integer.parseInt(setUserStats[13])
                                        + Integer.parseInt(setUserStats[5]);
                                if ("tennisfree".equals(strSportType))
                                    baseErrors += Integer.parseInt(setUserStats[20])
                                            + Integer.parseInt(setUserStats[24]);

                                strBaseStats += baseErrors + "\r\n";

                                int e2eErrors = Integer.parseInt(setE2EStats[3])
                                        + Integer.parseInt(setE2EStats[11])
                                        + Integer.parseInt(setE2EStats[15])
                                        + Integer.parseInt(setE2EStats[7]);
                                if ("tennisfree".equals(strSportType))
                                    e2eErrors += Integer.parseInt(setE2EStats[22])
                                            + Integer.parseInt(setE2EStats[26]);

                                strE2EStats += e2eErrors + "\r\n";

                                strCaptions += "Total Points(%Win)\r\n";
                                int iTotalPoints = baseErrors + baseCount;
                                basePercent = database.toPercent((double) baseCount / (double) iTotalPoints);
                                strBaseStats += iTotalPoints + "(" + database.formatOneDecimal(basePercent) + "%)" + "\r\n";
                                e2ePercent = database.toPercent((double) iE2EWinners / (double) (iE2EWinners + e2eErrors));
                                strE2EStats += (iE2EWinners + e2eErrors) + "(" + database.formatOneDecimal(e2ePercent) + "%)" + "\r\n";
                            }
                        }

                        // Clearing the flag after each pass means a set missing on either side
                        // adds nothing, even though the lists still hold the previous set.
                        thereIsValue = false;
                    }

                }

                // List layout read by loadStats: 0 is the base column, 1 the captions, 2 the E2E
                // column, 3 to 6 fields 30 to 33 of the base row, and 7 the score line.
                lsStats.add(0, strBaseStats);
                lsStats.add(1, strCaptions);
                lsStats.add(2, strE2EStats);
                lsStats.add(3,txtBaseMatchStats[30]);
                lsStats.add(4,txtBaseMatchStats[31]);
                lsStats.add(5,txtBaseMatchStats[32]);
                lsStats.add(6,txtBaseMatchStats[33]);

                // Example: "6to4~3to6~" becomes "Score: 6 - 4,3 - 6,", and the trailing comma is
                // trimmed off below.
                String strPPP = "Score: " + (txtBaseMatchStats[28].replace("to", " - ")).replace("~", ",");
                // Ensure we do not show a false "1 - 1, "
                if (strPPP.endsWith(",")) {
                    strPPP = strPPP.trim();
                    strPPP = strPPP.substring(0, strPPP.length() - 1);
                }

                lsStats.add(7,strPPP+ "\r\n");

            } catch (
                    Exception ex)
            {
                showError("Error on Accessing Stats!");
            }
        }
        return lsStats;
    }

    /**
     * Chooses the layout from matchId. In the career case each row with played matches becomes one
     * six-entry block: labels, values and percentages plus three empty strings. In the match case
     * two rows go to buildMatchStats as one pair and four rows as two pairs. Any other row count
     * returns an empty list.
     */
    public final ArrayList buildStatsList(ArrayList statsRows) {
        StringBuilder statsLabels = new StringBuilder();
        StringBuilder statsValues = new StringBuilder();
        StringBuilder statsOpponent = new StringBuilder();
        ArrayList<String> arrayList = new ArrayList<>();
        double pct=0;
        try {
            String matchTypt = "";
            String appName;
            if (matchId == -99) {
                for (int i = 0; i < statsRows.size(); i++) {
                    String[] matchDetails = ((String) statsRows.get(i)).split("\\|");
                    if (matchDetails.length <= 0) {
                        continue;
                    }
                    // A first field of "0" means no matches were played, so the row adds no block.
                    if (matchDetails[0].equals("0")) {
                        continue;
                    }
                    // Field 31 gives the app key when it is longer than five characters. An
                    // unmatched key leaves matchTypt at the previous row's caption, or blank on
                    // the first row.
                    if (matchDetails[31].length() > 5) {
                        appName = matchDetails[31];
                    } else {
                        appName = database.getAppName();
                    }
                    switch (appName) {
                        case "tennispro":
                        case "tennisfree":
                            matchTypt = "Tennis";
                            break;
                        case "badminpro":
                        case "badminfree":
                            matchTypt = "Badminton";
                            break;
                        case "squashpro":
                        case "squashfree":
                            matchTypt = "Squash";
                            break;
                        case "tbltennisfree":
                        case "tbltennispro":
                            matchTypt = "Table Tennis";
                            break;
                        case "picklepro":
                        case "picklefree":
                            matchTypt = "Pickle Ball";
                            break;
                    }
                    // Each line appended to statsLabels is matched by one line in statsValues and
                    // one in statsOpponent, which keeps the three TextViews aligned.
                    statsLabels.append("Match Type: \r\n");
                    statsValues.append(matchTypt).append( "\r\n");
                    statsOpponent.append("  \r\n");
                    statsLabels.append("Matches Played: ").append( "\r\n");
                    statsValues.append(matchDetails[0]).append( "\r\n");
                    // The percentage column opens with a " % " heading on the Matches Played line.
                    statsOpponent.append(" % ").append( "\r\n");
                    // matches won
                    statsLabels.append("Matches Won: ").append( "\r\n");
                    statsValues.append(matchDetails[1]).append( "\r\n");
                    // Example: 3 won of 4 played gives the ratio 0.75, which goes to toPercent and
                    // is written with one decimal.
                    pct = database.toPercent(Double.parseDouble(matchDetails[1]) / Double.parseDouble(matchDetails[0]));
                    statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
                    // aces
                    statsLabels.append("Number of Aces: ").append( "\r\n");
                    statsValues.append(matchDetails[22]).append( "\r\n");
                    pct = database.toPercent(Double.parseDouble(matchDetails[22]) / Double.parseDouble(matchDetails[21]));
                    statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
                    // in 1st %
                    statsLabels.append("Total 1st Serves: ").append( "\r\n");
                    statsValues.append(matchDetails[19]).append( "\r\n");
                    pct = database.toPercent(Double.parseDouble(matchDetails[19]) / Double.parseDouble(matchDetails[21]));
                    statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
                    // 1st serve aces
                    statsLabels.append("First Serve Aces: ").append( "\r\n");
                    statsValues.append(matchDetails[2]).append( "\r\n");
                    pct = database.toPercent(Double.parseDouble(matchDetails[2]) / Double.parseDouble(matchDetails[19]));
                    statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
                    // 2nd in
                    switch (appName) {
                        case "squashfree":
                        case "picklefree":
                        case "badminfree":
                        case "tbltennisfree":
                            break;
                        case "tennisfree":
                            statsLabels.append("Total 2nd Serves: ").append( "\r\n");
                            statsValues.append(matchDetails[20]).append( "\r\n");
                            pct = database.toPercent(Double.parseDouble(matchDetails[20]) / Double.parseDouble(matchDetails[21]));
                            statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
                            // 2nd server
                            statsLabels.append("Second Serve Aces: ").append( "\r\n");
                            statsValues.append(matchDetails[4]).append( "\r\n");
                            pct = database.toPercent(Double.parseDouble(matchDetails[4]) / Double.parseDouble(matchDetails[20]));
                            statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
                            break;
                    }

                    statsLabels.append("Total Aces Against: ").append( "\r\n");
                    statsValues.append(matchDetails[3]).append( "\r\n");
                    statsOpponent.append("N/A").append( "\r\n");

                    // faults
                    statsLabels.append("Faults: ").append( "\r\n");
                    statsValues.append(matchDetails[23]).append( "\r\n");
                    pct = database.toPercent(  Double.parseDouble(matchDetails[23]) / Double.parseDouble(matchDetails[21]));
                    statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");

                    switch (appName) {
                        case "squashfree":
                        case "picklefree":
                        case "badminfree":
                        case "tbltennisfree":
                            break;
                        case "tennisfree":
                            // 1st Fault
                            statsLabels.append("First Serve Faults: ").append( "\r\n");
                            statsValues.append(matchDetails[12]).append( "\r\n");
                            pct = database.toPercent(  Double.parseDouble(matchDetails[12]) / Double.parseDouble(matchDetails[19]));
                            statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
                            // 2nd Faults
                            statsLabels.append("Second Serve Faults: ").append( "\r\n");
                            statsValues.append(matchDetails[13]).append( "\r\n");
                            pct = database.toPercent( Double.parseDouble(matchDetails[13]) / Double.parseDouble(matchDetails[20]));
                            statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
                            break;
                    }
                    // winners
                    statsLabels.append("Winners FH: ").append( "\r\n");
                    statsValues.append(matchDetails[6]).append( "\r\n");
                    pct = database.toPercent(Double.parseDouble(matchDetails[6]) / Double.parseDouble(matchDetails[24]));
                    statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");

                    statsLabels.append("Winners BH: ").append( "\r\n");
                    statsValues.append(matchDetails[7]).append( "\r\n");
                    pct = database.toPercent(Double.parseDouble(matchDetails[7]) / Double.parseDouble(matchDetails[24]));
                    statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");

                    // Fields 27 and 28 over 29 are let counts for table tennis and squash and
                    // volley errors for tennis. Volley winners use field 30.
                    switch (appName) {
                        case "tbltennisfree":
                            statsLabels.append("Let Serves:").append( "\r\n");
                            statsValues.append(matchDetails[27]).append( "\r\n");
                            pct = database.toPercent(  Double.parseDouble(matchDetails[27]) / Double.parseDouble(matchDetails[29]));
                            statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
                            break;
                        case "badminfree":
                        case "picklefree":
                        case "tennisfree":
                            statsLabels.append("Winners FV: ").append( "\r\n");
                            statsValues.append(matchDetails[15]).append( "\r\n");
                            pct = database.toPercent( Double.parseDouble(matchDetails[15]) / Double.parseDouble(matchDetails[30]));
                            statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");

                            statsLabels.append("Winners BV: ").append( "\r\n");
                            statsValues.append(matchDetails[16]).append( "\r\n");
                            pct = database.toPercent( Double.parseDouble(matchDetails[16]) / Double.parseDouble(matchDetails[30]));
                            statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");

                            break;
                        case "squashfree":
                            statsLabels.append("Let Wins:").append( "\r\n");
                            statsValues.append(matchDetails[27]).append( "\r\n");
                            pct = database.toPercent( Double.parseDouble(matchDetails[27]) / Double.parseDouble(matchDetails[29]));
                            statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
                            statsLabels.append("Winners FV: ").append( "\r\n");
                            statsValues.append(matchDetails[15]).append( "\r\n");
                            pct = database.toPercent( Double.parseDouble(matchDetails[15]) / Double.parseDouble(matchDetails[30]));
                            statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
                            statsLabels.append("Winners BV: ").append( "\r\n");
                            statsValues.append(matchDetails[16]).append( "\r\n");
                            pct = database.toPercent( Double.parseDouble(matchDetails[16]) / Double.parseDouble(matchDetails[30]));
                            statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
                            break;
                    }
                    // errors fh/bh
                    statsLabels.append("Errors FH:").append( "\r\n");
                    statsValues.append(matchDetails[17]).append( "\r\n");
                    pct = database.toPercent(Double.parseDouble(matchDetails[17]) / Double.parseDouble(matchDetails[26]));
                    statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
                    statsLabels.append("Errors BH:").append( "\r\n");
                    statsValues.append(matchDetails[18]).append( "\r\n");
                    pct = database.toPercent( Double.parseDouble(matchDetails[18]) / Double.parseDouble(matchDetails[26]));
                    statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");

                    // UFs FH/BH

                    statsLabels.append("Unf FH:").append( "\r\n");
                    statsValues.append(matchDetails[10]).append( "\r\n");
                    pct = database.toPercent( Double.parseDouble(matchDetails[10]) / Double.parseDouble(matchDetails[25]));
                    statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
                    statsLabels.append("Unf BH:").append( "\r\n");
                    statsValues.append(matchDetails[11]).append( "\r\n");
                    pct = database.toPercent(Double.parseDouble(matchDetails[11]) / Double.parseDouble(matchDetails[25]));
                    statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
                    if ("tennisfree".equals(appName)) {
                        statsLabels.append("Error FHV:").append( "\r\n");
                        statsValues.append(matchDetails[27]).append( "\r\n");
                        pct = database.toPercent(Double.parseDouble(matchDetails[27]) / Double.parseDouble(matchDetails[29]));
                        statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
                        statsLabels.append("Error BHV:").append( "\r\n");
                        statsValues.append(matchDetails[28]).append( "\r\n");
                        pct = database.toPercent(Double.parseDouble(matchDetails[28]) / Double.parseDouble(matchDetails[29]));
                        statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
                    }

                    // The three empty strings pad each block to six entries. loadStats steps by
                    // three, and these empties are the triples it drops.
                    arrayList.add(statsLabels.toString());
                    arrayList.add(statsValues.toString());
                    arrayList.add(statsOpponent.toString());
                    arrayList.add("");
                    arrayList.add("");
                    arrayList.add("");

                    // Fresh builders for each row keep each block to one match.
                    statsLabels = new StringBuilder();
                    statsValues = new StringBuilder();
                    statsOpponent = new StringBuilder();
                }
            }	// single match summary
            else {
                int matchRows = statsRows.size();
                // Two rows form a singles pair that is returned directly. Fields 27 and 39 of row
                // 0 fill the first and last cells of the Players line.
                if (matchRows == 2) {
                    String[] matchDetails = ((String) statsRows.get(0)).split("\\|");
                    String[] matchDetails2 = ((String) statsRows.get(1)).split("\\|");
                    if (matchDetails.length > 0) {
                        return buildMatchStats(matchDetails, matchDetails2, matchDetails[27], matchDetails[39], true);
                    }
                } else if (matchRows == 4) {
                    // rows 0 and 2 fill the returned list, rows 1 and 3 fill entries
                    String[] matchDetails = ((String) statsRows.get(0)).split("\\|");
                    String[] matchDetails3 = ((String) statsRows.get(2)).split("\\|");
                    String[] matchDetails2 = ((String) statsRows.get(1)).split("\\|");
                    String[] matchDetails4 = ((String) statsRows.get(3)).split("\\|");
                    if (matchDetails.length > 0) {
                        arrayList = buildMatchStats(matchDetails, matchDetails3, matchDetails[27], matchDetails[39], true);
                    }
                    // The second pair goes straight into the entries field using the other slot
                    // layout. Its header strings come from fields 37 and 38 of row 0.
                    entries =	buildMatchStats(matchDetails2, matchDetails4, matchDetails[37], matchDetails[38], false);
                    return arrayList;
                }
            }
            return arrayList;
        } catch (Exception e) {
            // A failure in the career loop keeps the blocks of earlier rows, because each block is
            // added only after its row completes.
            showError("Error on Accessing Stats!");
        }
        return arrayList;
    }


    /**
     * Writes the comment box text as reviewcomments for the tblmatches rows whose matches column
     * equals matchId. The id is passed to tryUpdateRows as the argument for the ? placeholder, not
     * joined into the SQL text. It overwrites the shared tableName and whereClause fields, and
     * later queries rebuild those before use.
     */
    public final void saveComments() {
        ContentValues commentVals;
        String whereCol;
        try {
            commentVals = new ContentValues();
            tableName = "tblmatches";
            whereClause = "matches = ? ";
            if (matchId != -99) {
                whereCol = String.valueOf(matchId);
                commentVals.put("reviewcomments", ((TextView) scrollView.findViewById(R.id.textcomments)).getText().toString());
                database.tryUpdateRows(tableName, commentVals, whereClause, new String[]{whereCol});
            }
        }catch(Exception e){
            showError("Error on Saving comments!");
        }
    }

    /**
     * Opens the system chooser for a plain-text send. mailTo becomes the recipient array, split at
     * commas, so "a,b" gives two recipients. The opponentName parameter, which exportResults fills
     * with matchFilter, shadows the field and only appears in the subject and the first body line.
     * When no app can handle the intent, the error text is shown instead.
     */
    public final void sendEmail(StringBuilder messageDetails, String opponentName, String mailTo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (mailTo.contains(",")) {
            intent.putExtra(Intent.EXTRA_EMAIL, mailTo.split("\\,"));
        } else {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {mailTo});
        }
         // The subject joins the match text with the app_name string resource.
         intent.putExtra(Intent.EXTRA_SUBJECT, "Match : " + opponentName + ". " + getResources().getString(R.string.app_name) + " App");
         intent.putExtra(Intent.EXTRA_TEXT, "Match : " + opponentName + "\r\n" +  messageDetails);
        try {
            startActivity(Intent.createChooser(intent, "Please wait, Sending mail.."));
        } catch (ActivityNotFoundException ex) {
            showError("There are no email clients installed!");
        }
    }
    
    /**
     * Shows the message in the txtissue view. When that view is missing or scrollView is not set
     * yet, the message is dropped and nothing is thrown, so callers can use it inside their own
     * catch blocks.
     */
    public final void showError(String message){
        try {
        	TextView txtIssue = scrollView.findViewById(R.id.txtissue);
        	if (txtIssue != null) {
                txtIssue.setText(message);
            }
        } catch (Exception e2) {
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_info, menu);
    }

    /**
     * Fetches the SlideshowViewModel, inflates the layout, checks that every required view exists
     * and then wires the fields, listeners and first data load. The key string matches the default
     * key that ViewModelProvider.get(Class) builds, so this returns the same instance a plain
     * class lookup would.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        Class<SlideshowViewModel> modelClass = SlideshowViewModel.class;
        String className = modelClass.getCanonicalName();
        // getCanonicalName returns null only for local and anonymous classes, and this check
        // rejects those.
        if (className == null)
        {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        SlideshowViewModel slideshowViewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), modelClass);

        View view = inflater.inflate(R.layout.fragment_slideshow, container, false);

        // Every view of the layout must be present; the first missing one is reported
        int missingId;
        if ((Button) view.findViewById(R.id.btn_deletebtm) == null)
        {
            missingId = R.id.btn_deletebtm;
        }
        else if ((Button) view.findViewById(R.id.btn_filebtm) == null)
        {
            missingId = R.id.btn_filebtm;
        }
        else if ((TextView) view.findViewById(R.id.match_id_codetxt) == null)
        {
            missingId = R.id.match_id_codetxt;
        }
        else if ((NestedScrollView) view.findViewById(R.id.scl_results) == null)
        {
            missingId = R.id.scl_results;
        }
        else if ((Spinner) view.findViewById(R.id.spn_spendataselect) == null)
        {
            missingId = R.id.spn_spendataselect;
        }
        else if ((Spinner) view.findViewById(R.id.spn_spnmatch) == null)
        {
            missingId = R.id.spn_spnmatch;
        }
        else if ((TableLayout) view.findViewById(R.id.tbl_app_brain) == null)
        {
            missingId = R.id.tbl_app_brain;
        }
        else if ((TableLayout) view.findViewById(R.id.tbl_btn_optionstop) == null)
        {
            missingId = R.id.tbl_btn_optionstop;
        }
        else if ((TableLayout) view.findViewById(R.id.tbl_main_funcs2) == null)
        {
            missingId = R.id.tbl_main_funcs2;
        }
        else if ((TableLayout) view.findViewById(R.id.tbl_main_stats) == null)
        {
            missingId = R.id.tbl_main_stats;
        }
        else if ((TableRow) view.findViewById(R.id.tbl_row_comments) == null)
        {
            missingId = R.id.tbl_row_comments;
        }
        else if ((TableRow) view.findViewById(R.id.tbl_row_email) == null)
        {
            missingId = R.id.tbl_row_email;
        }
        else if ((TableRow) view.findViewById(R.id.tbl_row_optionsbtm) == null)
        {
            missingId = R.id.tbl_row_optionsbtm;
        }
        else if ((TableRow) view.findViewById(R.id.tbl_row_users_select) == null)
        {
            missingId = R.id.tbl_row_users_select;
        }
        else if ((TableLayout) view.findViewById(R.id.tbl_users_select) == null)
        {
            missingId = R.id.tbl_users_select;
        }
        else if ((TextInputEditText) view.findViewById(R.id.textcomments) == null)
        {
            missingId = R.id.textcomments;
        }
        else if ((TextView) view.findViewById(R.id.tvt_comments) == null)
        {
            missingId = R.id.tvt_comments;
        }
        else if ((TextView) view.findViewById(R.id.tvt_general) == null)
        {
            missingId = R.id.tvt_general;
        }
        else if ((TextView) view.findViewById(R.id.tvt_item) == null)
        {
            missingId = R.id.tvt_item;
        }
        else if ((TextView) view.findViewById(R.id.tvt_match_comments) == null)
        {
            missingId = R.id.tvt_match_comments;
        }
        else if ((TextView) view.findViewById(R.id.tvt_percentage) == null)
        {
            missingId = R.id.tvt_percentage;
        }
        else if ((TextView) view.findViewById(R.id.tvt_value) == null)
        {
            missingId = R.id.tvt_value;
        }
        else if ((TextView) view.findViewById(R.id.txtissue) == null)
        {
            missingId = R.id.txtissue;
        }
        else
        {
            // The inflated root itself is cast, so the layout's top view must be a
            // NestedScrollView. scrollView has to be set before showError or any lookup can work.
            scrollView = (NestedScrollView) view;
            enableOptionsMenu();
            activity = getHostActivity();
            // database is built from activity, so getHostActivity must come first.
            database = new TennisDbHelper(activity);

            // Both bottom buttons share a ScreenButtonListener with code 5 and this fragment.
            scrollView.findViewById(R.id.btn_filebtm).setOnClickListener(new ScreenButtonListener(5, this));
            scrollView.findViewById(R.id.btn_deletebtm).setOnClickListener(new ScreenButtonListener(5, this));

            dataSelectSpinner = scrollView.findViewById(R.id.spn_spendataselect);
            matchSelectSpinner = scrollView.findViewById(R.id.spn_spnmatch);
            // The two listeners are told apart by index: 0 for the player spinner and 1 for the
            // match spinner.
            dataSelectSpinner.setOnItemSelectedListener(new SpinnerItemListener(this, 0));
            matchSelectSpinner.setOnItemSelectedListener(new SpinnerItemListener(this, 1));

            NestedScrollView scl = scrollView.findViewById(R.id.scl_results);
            // The static getAppName call gives the app key that loadStats and exportResults use to
            // choose their query types.
            appKey = TennisDbHelper.getAppName();

            // loadData runs once the spinner fields and appKey are assigned.
            loadData();

            return scrollView;
        }

        // getResourceName turns the missing ID into its resource name for the exception text.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
