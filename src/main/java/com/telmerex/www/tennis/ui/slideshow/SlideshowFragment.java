package com.telmerex.www.tennis.ui.slideshow;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import base.BaseFragment;

import com.telmerex.www.tbltennisfree.R;

import host.HostActivity;

import java.util.ArrayList;

import app.scoring.DialogClickListener;
import app.scoring.TennisDbHelper;

/**
 * Shows either career totals for the player named in opponentName or the rows of one match,
 * filling three parallel text columns inside scrollView.
 */
public class SlideshowFragment extends BaseFragment {
    public NestedScrollView scrollView;
    public TennisDbHelper database;
    public HostActivity activity;
    public Spinner dataSelectSpinner;
    public Spinner matchSelectSpinner;
    public ArrayList results = new ArrayList<>();
    public ArrayList cachedRows = new ArrayList<>();
    public ArrayList entries = new ArrayList<>();
    public String whereClause = "";
    public String tableName = "";
    public int playerId = -99;
    public String matchFilter = "";
    public String opponentName = "";
    public Integer matchId = -99;
    public String appKey = "";
    public String[] labels = new String[1];
    public String[] statNames = new String[1];
    public int selectedTab = 0;
    public int selectedIndex = 0;

    // Pads the text to 30 columns; longer text gets a single trailing space.
    public static String addSpacingToVariable(String toAdd) {
        StringBuilder buffer = new StringBuilder();
        // Worked example: "Player: " is 8 characters, so 22 spaces follow it and the cell is 30
        // characters wide.
        int needed = 30 - toAdd.length();

        if (needed > 0) {
            for (int i = 0; i < needed; i++) {
                buffer.append(" ");
            }
        } else {
            // Text of 30 characters or more is never cut; a 35-character name comes back 36
            // characters long.
            buffer = new StringBuilder(" ");
        }

        buffer.insert(0, toAdd);
        return buffer.toString();
    }

    @Override
    public final void onDestroyView() {
        // Sets the flag the fragment framework checks after this callback; super is not called, so
        // without the flag the framework would throw.
        mCalled = true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            // Any failure while building the help dialog is dropped, and the item still counts as
            // handled.
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Help Notes :");
                View view = activity.getLayoutInflater().inflate(R.layout.view_txt_info, null);
                ((TextView) view.findViewById(R.id.txt_inst_details1)).setText(R.string.lb_equationsinstru);
                builder.setView(view).setPositiveButton("ok", new DialogClickListener(29));
                builder.create();
                builder.show();
            } catch (Exception e) {
            }
            return true;
        }
        // Returning false lets other handlers process items other than help.
        return false;
    }

    @Override
    public final void onResume() {
        mCalled = true;
        // Data is reloaded on every resume; a failure leaves the screen as it was.
        try {
            loadData();
        } catch (Exception e) {
        }
    }

    /**
     * The value is either a label containing "Career Stats" or a match entry whose text before the
     * first "-" is the match number.
     */
    public final void loadStats(String value) {
        final String compDef = "Career Stats";

        try {
            if (!(value.contains(compDef))) {
                // Worked example: "12-..." gives matchId 12; a non-numeric first part throws and
                // ends at the error message below.
                String[] retVal = value.split("\\-");
                matchId = Integer.valueOf(retVal[0]);

                tableName = " tbluserdetails u , tblmatches n";
                whereClause = " where u.userkey = n.pautoid and n.pautoid = (select pautoid from tblmatches where matchno = '" + retVal[0] + "') order by u.username ";

            } else {
                // -99 marks career mode; the checks further down and the summary branch rely on
                // this exact value.
                matchId = -99;

                tableName = " tbluserdetails u , tblusernames n";
                // Single quotes are doubled so a name like O'Neil stays a valid SQL literal; a
                // null name becomes the text "null".
                whereClause = " where u.userkey = n.userkey and n.userkey = (select userkey from tblusernames where displayname = '" + String.valueOf(opponentName).replace("'", "''") + "')";
            }

            // Rows come back as "|"-separated fields; playerId ends up as the first field of the
            // last row.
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

            // With no matching user row, playerId keeps its earlier value, -99 on first use.
            if (matchId.intValue() == -99) {
                whereClause = " where pautoid = " + playerId + " and result <> -99";
                tableName = " tblmatches ";

                // These two app keys use their own query types; every other key uses the default
                // pair.
                if ((appKey.equals("sportsallfree")) || (appKey.equals("sportsallpro"))) {
                    results = database.queryByType(27, whereClause, tableName, 0);
                } else {
                    results = database.queryByType(19, whereClause, tableName, 0);
                }
            } else {
                String init = " order by autoid,teamno asc";

                // Rows are ordered by autoid, then teamno, so each match's team rows come out
                // together.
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

            entries.clear();
            String commentData = "";
            String oppEntry;
            if (!results.isEmpty()) {
                ((TableLayout) scrollView.findViewById(R.id.tbl_main_stats)).setVisibility(View.VISIBLE);

                // The summary list is read by position. In career mode it is groups of label,
                // value and percentage; a size that is not a multiple of three throws and ends at
                // the error message.
                ArrayList statList = summarizeResults(results);

                if (!statList.isEmpty()) {
                    if (matchId.intValue() == -99) {
                        // Career
                        for (int i = 0; i < statList.size(); i += 3) {
                            String valueString = (String) statList.get(i + 1);
                            // Hides rows whose value is empty or starts with the character 0, so
                            // zero counts are not listed.
                            if ((!valueString.startsWith("0")) && (!valueString.equals(""))) {
                                reportBuilder.append((String) statList.get(i));
                                reportPlayerRow1.append(valueString);
                                reportPlayerRow2.append((String) statList.get(i + 2));

                                // The same separator goes into all three columns so their lines
                                // stay level with each other.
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

                        String dateTime = "Date:" + (String) statList.get(5) + " Time:" + database.formatMinutesSeconds((String) statList.get(6)) + "\r\n";
                        dateTime = dateTime + (String) statList.get(7) + "\r\n";
                        commentData = dateTime + (String) statList.get(3);
                    }

                    // Entries 3 and 4 are read in both modes, so the summary needs at least five
                    // entries, and eight for a single match.
                    String matchComments = (String) statList.get(3);
                    oppEntry = (String) statList.get(4);

                    TextView labelTime1 = (TextView) scrollView.findViewById(R.id.tvt_general);
                    // The general label gets the date and time header plus comments for a match,
                    // and stays empty in career mode. commentData is then reset so the comments
                    // view shows the comments alone.
                    labelTime1.setText(commentData);
                    commentData = matchComments;
                } else {
                    oppEntry = "";
                }

                if (!entries.isEmpty()) {
                    reportBuilder.append("\r\n");
                    reportBuilder.append((String) entries.get(0));

                    reportPlayerRow1.append("\r\n");
                    reportPlayerRow1.append((String) entries.get(1));

                    reportPlayerRow2.append("\r\n");
                    reportPlayerRow2.append((String) entries.get(2));
                }

                // A report shorter than two characters means every career row was filtered out, so
                // the no-data text replaces it.
                if (reportBuilder.length() < 2) {
                    reportBuilder = new StringBuilder("No Player Match Data Exists. Player must complete a match.");
                }
            } else {
                reportBuilder = new StringBuilder("No Player Match Data Exists. Player must complete a match.");
                oppEntry = "";
            }

            TextView label1 = (TextView) scrollView.findViewById(R.id.tvt_item);
            label1.setText(reportBuilder.toString());

            TextView label2 = (TextView) scrollView.findViewById(R.id.tvt_value);
            label2.setText(reportPlayerRow1.toString());

            TextView label3 = (TextView) scrollView.findViewById(R.id.tvt_percentage);
            label3.setText(reportPlayerRow2.toString());

            TextView label4 = (TextView) scrollView.findViewById(R.id.tvt_match_comments);
            label4.setText(commentData);

            TextView label5 = (TextView) scrollView.findViewById(R.id.textcomments);
            label5.setText(oppEntry);
        } catch (Exception e) {
            showError("Error on Accessing Stats!");
        }
    }

    /**
     * Takes one summary row split into at least 32 fields. It returns display lines of three
     * 30-column cells each, so every line is at least 90 characters.
     */
    public final ArrayList buildStatistics(String[] results) {
        ArrayList arrResults = new ArrayList<>();

        try {
            String sport = "Tennis";
            // Field 31 names the app when it is longer than five characters; otherwise the
            // database's app name decides the sport label.
            String bodyPos = results[31].length() > 5 ? results[31] : database.getAppName();

            // Unknown names keep the default label "Tennis".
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

            arrResults.add(addSpacingToVariable("Player: ") + addSpacingToVariable(playerName) + addSpacingToVariable(" "));
            arrResults.add(addSpacingToVariable("Match Type: ") + addSpacingToVariable(sport) + addSpacingToVariable(" "));

            String matchesPlayed = results[0];
            arrResults.add(addSpacingToVariable("Matches Played: ") + addSpacingToVariable(matchesPlayed) + addSpacingToVariable(" % "));

            String res1 = results[1];
            // Worked example: 3 won of 4 played gives 0.75 before toPercent. Dividing doubles
            // never throws: a zero denominator gives NaN or Infinity instead.
            double percentageVal = database.toPercent(Double.parseDouble(results[1]) / Double.parseDouble(results[0]));
            String percentartVar = database.formatOneDecimal(percentageVal);
            arrResults.add(addSpacingToVariable("Matches Won: ") + addSpacingToVariable(res1) + addSpacingToVariable(percentartVar));

            String res2 = results[22];
            double valueAdded = database.toPercent(Double.parseDouble(results[22]) / Double.parseDouble(results[21]));
            String winVal = database.formatOneDecimal(valueAdded);
            arrResults.add(addSpacingToVariable("Number of Aces: ") + addSpacingToVariable(res2) + addSpacingToVariable(winVal));

            String serveCount = results[19];
            double servePercent = database.toPercent(Double.parseDouble(results[19]) / Double.parseDouble(results[21]));
            String serveString = database.formatOneDecimal(servePercent);
            arrResults.add(addSpacingToVariable("Total 1st Serves: ") + addSpacingToVariable(serveCount) + addSpacingToVariable(serveString));

            String firstServeAcesPrecentage = results[2];
            double firstServeAces = database.toPercent(Double.parseDouble(results[2]) / Double.parseDouble(results[19]));
            String finalPercent = database.formatOneDecimal(firstServeAces);
            arrResults.add(addSpacingToVariable("First Serve Aces: ") + addSpacingToVariable(firstServeAcesPrecentage) + addSpacingToVariable(finalPercent));

            // Only "tennisfree" adds second-serve rows here. Pro keys match no case in this switch
            // or the later ones, so pro builds get only the shared rows.
            switch (bodyPos) {
                case "picklefree":
                case "badminfree":
                case "tbltennisfree":
                    break;
                case "tennisfree":
                    serveCount = results[20];
                    servePercent = database.toPercent(Double.parseDouble(results[20]) / Double.parseDouble(results[21]));
                    serveString = database.formatOneDecimal(servePercent);
                    arrResults.add(addSpacingToVariable("Total 2nd Serves: ") + addSpacingToVariable(serveCount) + addSpacingToVariable(serveString));

                    String secondServeAcesPrecentage = results[4];
                    firstServeAces = database.toPercent(Double.parseDouble(results[4]) / Double.parseDouble(results[20]));
                    finalPercent = database.formatOneDecimal(firstServeAces);
                    arrResults.add(addSpacingToVariable("Second Serve Aces: ") + addSpacingToVariable(secondServeAcesPrecentage) + addSpacingToVariable(finalPercent));
                    break;
                case "squashfree":
                    break;
            }

            String aceAgainst = results[3];
            arrResults.add(addSpacingToVariable("Total Aces Against: ") + addSpacingToVariable(aceAgainst) + addSpacingToVariable("N/A"));

            String faultValue = results[23];
            double faultDouble = database.toPercent(Double.parseDouble(results[23]) / Double.parseDouble(results[21]));
            String faultString = database.formatOneDecimal(faultDouble);
            arrResults.add(addSpacingToVariable("Faults: ") + addSpacingToVariable(faultValue) + addSpacingToVariable(faultString));

            switch (bodyPos) {
                case "picklefree":
                case "badminfree":
                case "tbltennisfree":
                    break;
                case "tennisfree":
                    String firstServeFaultPercentage = results[12];
                    double firstServeFaultPercent = database.toPercent(Double.parseDouble(results[12]) / Double.parseDouble(results[19]));
                    String firstServeFaultStringValue = database.formatOneDecimal(firstServeFaultPercent);
                    arrResults.add(addSpacingToVariable("First Serve Faults: ") + addSpacingToVariable(firstServeFaultPercentage) + addSpacingToVariable(firstServeFaultStringValue));

                    String secondServeFaultPercentage = results[13];
                    double secondServeFaultPercent = database.toPercent(Double.parseDouble(results[13]) / Double.parseDouble(results[20]));
                    String secondServeFaultStringValue = database.formatOneDecimal(secondServeFaultPercent);
                    arrResults.add(addSpacingToVariable("Second Serve Faults: ") + addSpacingToVariable(secondServeFaultPercentage) + addSpacingToVariable(secondServeFaultStringValue));
                    break;
                case "squashfree":
                    break;
            }

            String winnersFhVar = results[6];
            double fhDouble = database.toPercent(Double.parseDouble(results[6]) / Double.parseDouble(results[24]));
            String winnersFhString = database.formatOneDecimal(fhDouble);
            arrResults.add(addSpacingToVariable("Winners FH: ") + addSpacingToVariable(winnersFhVar) + addSpacingToVariable(winnersFhString));

            String winnersBhVar = results[7];
            double bhDouble = database.toPercent(Double.parseDouble(results[7]) / Double.parseDouble(results[24]));
            String winnersBhStringValue = database.formatOneDecimal(bhDouble);
            arrResults.add(addSpacingToVariable("Winners BH: ") + addSpacingToVariable(winnersBhVar) + addSpacingToVariable(winnersBhStringValue));

            switch (bodyPos) {
                case "squash":
                    String letWinsVar = results[15];
                    double letWinsDouble = database.toPercent(Double.parseDouble(results[15]) / Double.parseDouble(results[30]));
                    String letWinsValString = database.formatOneDecimal(letWinsDouble);
                    arrResults.add(addSpacingToVariable("Let Wins: ") + addSpacingToVariable(letWinsVar) + addSpacingToVariable(letWinsValString));
                    // falls through to the volley winners
                case "picklefree":
                case "badminfree":
                case "tennisfree":
                    String winnersFvVar = results[15];
                    double winnerFvDouble = database.toPercent(Double.parseDouble(results[15]) / Double.parseDouble(results[30]));
                    String winnersFvValString = database.formatOneDecimal(winnerFvDouble);
                    arrResults.add(addSpacingToVariable("Winners FV: ") + addSpacingToVariable(winnersFvVar) + addSpacingToVariable(winnersFvValString));

                    String winnersBvVar = results[16];
                    double winnerBvDouble = database.toPercent(Double.parseDouble(results[16]) / Double.parseDouble(results[30]));
                    String winnersBvValString = database.formatOneDecimal(winnerBvDouble);
                    arrResults.add(addSpacingToVariable("Winners BV: ") + addSpacingToVariable(winnersBvVar) + addSpacingToVariable(winnersBvValString));
                    break;
                // Table tennis shows field 15 as let serves, over the same denominator, field 30.
                case "tbltennisfree":
                    String letServeVar = results[15];
                    double letServeDouble = database.toPercent(Double.parseDouble(results[15]) / Double.parseDouble(results[30]));
                    String letServeValString = database.formatOneDecimal(letServeDouble);
                    arrResults.add(addSpacingToVariable("Let Serves: ") + addSpacingToVariable(letServeVar) + addSpacingToVariable(letServeValString));
                    break;
            }

            String errorsFh = results[17];
            double errorDoubleValue = database.toPercent(Double.parseDouble(results[17]) / Double.parseDouble(results[26]));
            String errorDoubleString = database.formatOneDecimal(errorDoubleValue);
            arrResults.add(addSpacingToVariable("Errors FH:") + addSpacingToVariable(errorsFh) + addSpacingToVariable(errorDoubleString));

            String errorsBh = results[18];
            double errorDouble = database.toPercent(Double.parseDouble(results[18]) / Double.parseDouble(results[26]));
            String errorDoubleVal = database.formatOneDecimal(errorDouble);
            arrResults.add(addSpacingToVariable("Errors BH:") + addSpacingToVariable(errorsBh) + addSpacingToVariable(errorDoubleVal));

            String unforcedFhVar = results[10];
            double unforcedFhDouble = database.toPercent(Double.parseDouble(results[10]) / Double.parseDouble(results[25]));
            String unforcedFhString = database.formatOneDecimal(unforcedFhDouble);
            arrResults.add(addSpacingToVariable("Unforced ForeHand:") + addSpacingToVariable(unforcedFhVar) + addSpacingToVariable(unforcedFhString));

            String unforcedBhVar = results[11];
            double unforcedBhDouble = database.toPercent(Double.parseDouble(results[11]) / Double.parseDouble(results[25]));
            String unforcedBhString = database.formatOneDecimal(unforcedBhDouble);
            arrResults.add(addSpacingToVariable("Unforced BackHand:") + addSpacingToVariable(unforcedBhVar) + addSpacingToVariable(unforcedBhString));

            // The volley error rows are added for "tennisfree" only.
            switch (bodyPos) {
                case "tennisfree":
                    String errorFhVolleyVar = results[27];
                    double errorFhVolleyDouble = database.toPercent(Double.parseDouble(results[27]) / Double.parseDouble(results[29]));
                    String errorFhVolleyString = database.formatOneDecimal(errorFhVolleyDouble);
                    arrResults.add(addSpacingToVariable("Error ForeHand Volley:") + addSpacingToVariable(errorFhVolleyVar) + addSpacingToVariable(errorFhVolleyString));

                    String errorBhVolleyVar = results[28];
                    double errorBhVolleyDouble = database.toPercent(Double.parseDouble(results[28]) / Double.parseDouble(results[29]));
                    String errorBhVolleyString = database.formatOneDecimal(errorBhVolleyDouble);
                    arrResults.add(addSpacingToVariable("Error BackHand Volley:") + addSpacingToVariable(errorBhVolleyVar) + addSpacingToVariable(errorBhVolleyString));
                    break;
                case "badminfree":
                case "picklefree":
                case "tbltennisfree":
                case "squashfree":
                    break;
            }
            return arrResults;
        } catch (Exception e) {
            showError("Error on Accessing Stats!");
            return arrResults;
        }
    }
}
