package com.telmerex.www.tennis.ui.slideshow;

import androidx.core.widget.NestedScrollView;

import base.BaseFragment;

import java.util.ArrayList;
import app.scoring.TennisDbHelper;

/**
 * Fragment whose buildStats turns two players' stored stat records into text rows for a
 * side-by-side comparison.
 */
public class SlideshowFragment extends BaseFragment {

    public NestedScrollView scrollView;
    public TennisDbHelper database;
    public ArrayList entries = new ArrayList<String>();
    public Integer matchId = -99;

    /**
     * Builds the rows of a two-sided stats table, one string per row: player one's value, a label,
     * then player two's value, in display order. stat1 and stat2 are per-player records read at
     * fixed positions. Match-level fields (date, duration, score, sport code) come from stat1
     * only. Rows go into a new local list, so the entries field is not changed here. Any
     * exception, such as a non-numeric field or an index past the end, is caught below. The error
     * is then shown and the rows built so far are still returned.
     */
    public final ArrayList buildStats(String[] stat1, String[] stat2, String player1, String player2,Boolean detailed) {
        ArrayList entries = new ArrayList<String>();

        try {
            String Sport = "Tennis";
            String sportType = "";
            // A per-match sport code longer than five characters wins. Otherwise the app's own
            // name is used as the code.
            if (stat1[42].length() > 5) sportType = stat1[42];
            else sportType = database.getAppName();
            // Only maps the code to a display name. A code not listed keeps "Tennis".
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
            // The detailed view adds date, sport, duration and score rows before the player-name
            // row. The summary view starts with the names.
            if(detailed){
                 mtime = stat1[32];
                entries.add(padLeft("Match Date : ") + padLeft(mtime) + padLeft(""));

                entries.add(padLeft("Match Type : ") + padLeft(Sport) + padLeft(""));

                mdur = stat1[33];
                mdur=database.formatMinutesSeconds(mdur);
                entries.add(padLeft("Match Duration : ") + padLeft(mdur) + padLeft(""));

                // Field 28 holds the sets as "XtoY" pairs joined by '~'.
                String scores = stat1[28];
                scores = scores.replace("to", "-");
                scores = scores.replace("~", ", ");
                // Drops the trailing separator. "6to4~3to6~" becomes "6-4, 3-6, ". Trimming gives
                // "6-4, 3-6," and the substring drops the comma, leaving "6-4, 3-6".
                if (scores.endsWith(", "))scores = scores.trim().substring(0, scores.trim().length() - 1);
                entries.add(padLeft("Score :") + padLeft(scores) + padLeft(""));
            }
            // The name row puts each player above their own column, so every later row must keep
            // player one on the left.
            entries.add(padLeft(player1) + padLeft("Players") + padLeft(player2));

            double percent1;
            double percent2;
            String wlPlayer1 = stat1[29];
            String wlPlayer2 = stat2[29];
            entries.add(padLeft(wlPlayer1) + padLeft("Win/Loss") + padLeft(wlPlayer2));

            // Each percentage is a count over a base field. For example, 5 aces over 50 in field
            // 21 gives 0.1 before toPercent and formatOneDecimal. A zero base gives NaN or
            // Infinity from double division rather than an exception, and that text is shown as
            // is.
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

            // These blocks match only the "...free" codes. Any other code, including the "...pro"
            // ones, gets none of the sport-specific rows.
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
            // The serve-ace and serve-fault rows use field 19 as their base, the count shown in
            // the "Total 1st Serves" row, not field 21.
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
                    // Second-serve rows use field 20, the count shown in the "Total 2nd Serves"
                    // row, as their base.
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

                    // Field 41 is split on '~'. Part [0] is shown as Total Break Points and is the
                    // base for part [1], Break Points Won. Part [2] is shown as Break Points
                    // Saved. Without a '~' the "NA" defaults stay, and parsing "NA" throws, which
                    // ends the table through the catch.
                    String[] parBreakP1 = new String[]{"NA", "NA", "NA"};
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
            // Forehand and backhand winners share field 24 as their base. Errors use 26, unforced
            // errors use 25, and volley winners use 40.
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

            // Row sets differ per sport. Badminton gets volley winners, pickleball gets lets plus
            // volley winners, table tennis gets lets only, squash gets let wins plus volley
            // winners, and tennis gets volley winners.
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
            if ("tennisfree".equals(sportType)) {
                // Field 34 over field 36 is labelled per sport: let serves or let wins in the
                // block above, forehand volley errors here for tennis.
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
            boolean isSet = false;
            // Per-set fields start at position 43. Shorter records get no per-set section.
            if (stat1.length > 42) {
                // Visits the sets in order. Each present set adds its heading row, then its stat
                // rows.
                for (int s = 0; s < 4; s++) {
                    switch (s) {
                        case 0://1th set
                            // A set is shown only when both players have more than two characters
                            // in that field. If either side is short, the heading and all rows for
                            // that set are left out.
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
                                entries.add("Fourth Sets Stats:");
                                isSet = true;
                                sets1 = stat1[47].split("\\^");
                                sets2 = stat2[47].split("\\^");
                            }
                            break;
                    }
                    // Inside a set, player one's value sits at index n of its own split and player
                    // two's at n+2. The detailed view uses one pair (43/45, 39/41) and the summary
                    // view the next pair (44/46, 40/42). When adding or moving a row, keep both
                    // offsets paired and keep the two views in step.
                    if (isSet) {
                        if (detailed){
                            // The detailed view reads serve counts at 63–66 for player one and
                            // 51–54 for player two. The summary view uses 55–58 and 59–62. Total
                            // serves is the sum of all four.
                            serves1 = (Integer.parseInt(sets1[63]) + Integer.parseInt(sets1[64]) + Integer.parseInt(sets1[65]) + Integer.parseInt(sets1[66]));
                            serves2 = (Integer.parseInt(sets2[51]) + Integer.parseInt(sets2[52]) + Integer.parseInt(sets2[53]) + Integer.parseInt(sets2[54]));
                            entries.add(padLeft(String.valueOf(serves1)) + padLeft("Total Serves:") + padLeft(String.valueOf(serves2)));

                            // 1st serves = [63] + [66], and the win share is [63] over that sum.
                            // For example, 12 and 8 give 20, and 12/20 = 0.6. If both are zero the
                            // result is 0/0, NaN, with no exception.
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
                                    // Second serves = [64] + [65], with [65] as the won part. For
                                    // player two the pair is [51] + [53], with [51] won.
                                    win2ndS1 = Integer.parseInt(sets1[64]) + Integer.parseInt(sets1[65]);
                                    percent1 = database.toPercent(Double.parseDouble(sets1[65]) / win2ndS1); //%2st serves Win
                                    Win1 = win2ndS1 + "(" + database.formatOneDecimal(percent1) + "%)";
                                    win2ndS2 = Integer.parseInt(sets2[51]) + Integer.parseInt(sets2[53]);
                                    percent2 = database.toPercent(Double.parseDouble(sets2[51]) / win2ndS2); //%2st serves Win
                                    Win2 = win2ndS2 + "(" + database.formatOneDecimal(percent2) + "%)";
                                    entries.add(padLeft(Win1) + padLeft("2nd Serves(%Win):") + padLeft(Win2));
                                    break;
                            }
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

                            // Win points add the four winner fields (BV, FV, BH, FH), even for
                            // sports whose volley rows are hidden above.
                            winsPoints1 = Integer.parseInt(sets1[27]) + Integer.parseInt(sets1[31]) + Integer.parseInt(sets1[35]) + Integer.parseInt(sets1[39]);
                            winsPoints2 = Integer.parseInt(sets2[29]) + Integer.parseInt(sets2[33]) + Integer.parseInt(sets2[37]) + Integer.parseInt(sets2[41]);
                            entries.add(padLeft(String.valueOf(winsPoints1)) + padLeft("Win Points:") + padLeft(String.valueOf(winsPoints2)));

                            // Error points add the four error fields shown above. Tennis also adds
                            // the volley errors at 19 and 23, matching its extra rows.
                            errorPoints1 = Integer.parseInt(sets1[0]) + Integer.parseInt(sets1[8]) + Integer.parseInt(sets1[12]) + Integer.parseInt(sets1[4]);
                            errorPoints1 = "tennisfree".equals(sportType) ? Integer.parseInt(sets1[19]) + Integer.parseInt(sets1[23]) + errorPoints1 : errorPoints1;

                            errorPoints2 = Integer.parseInt(sets2[2]) + Integer.parseInt(sets2[10]) + Integer.parseInt(sets2[14]) + Integer.parseInt(sets2[6]);
                            errorPoints2 = "tennisfree".equals(sportType) ? Integer.parseInt(sets2[21]) + Integer.parseInt(sets2[25]) + errorPoints2 : errorPoints2;

                            entries.add(padLeft(String.valueOf(errorPoints1)) + padLeft("Error Points:") + padLeft(String.valueOf(errorPoints2)));

                            totalPoints1 = errorPoints1 + winsPoints1;
                            // The cast keeps the division in floating point. Integer division
                            // would show 0% unless every point was won. For example, 10 winners
                            // and 15 errors give 25 points and 10/25 = 0.4.
                            percentWinPoints1 = database.toPercent(Double.valueOf((double) winsPoints1 / totalPoints1));
                            totalPoints1String = totalPoints1 + "(" + database.formatOneDecimal(percentWinPoints1) + "%)";

                            totalPoints2 = winsPoints2 + errorPoints2;
                            percentWinPoints2 = database.toPercent(Double.valueOf((double) winsPoints2 / totalPoints2));
                            totalPoints2String = totalPoints2 + "(" + database.formatOneDecimal(percentWinPoints2) + "%)";
                            entries.add(padLeft(totalPoints1String) + padLeft("Total Points(%Win)") + padLeft(totalPoints2String));// total points
                        }else {
                            serves1 = (Integer.parseInt(sets1[55]) + Integer.parseInt(sets1[56]) + Integer.parseInt(sets1[57]) + Integer.parseInt(sets1[58]));
                            serves2 = (Integer.parseInt(sets2[59]) + Integer.parseInt(sets2[60]) + Integer.parseInt(sets2[61]) + Integer.parseInt(sets2[62]));
                            entries.add(padLeft(String.valueOf(serves1)) + padLeft("Total Serves:") + padLeft(String.valueOf(serves2)));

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

                            // Same sum as the detailed win points, one slot further on: BV, FV,
                            // BH, FH.
                            winnersPoints1 = Integer.parseInt(sets1[28]) + Integer.parseInt(sets1[32]) + Integer.parseInt(sets1[36]) + Integer.parseInt(sets1[40]);
                            winnersPoints2 = Integer.parseInt(sets2[30]) + Integer.parseInt(sets2[34]) + Integer.parseInt(sets2[38]) + Integer.parseInt(sets2[42]);
                            entries.add(padLeft(String.valueOf(winnersPoints1)) + padLeft("Total Winners:") + padLeft(String.valueOf(winnersPoints2)));

                            errorPoints1 = Integer.parseInt(sets1[1]) + Integer.parseInt(sets1[9]) + Integer.parseInt(sets1[13]) + Integer.parseInt(sets1[5]);
                            errorPoints1 = "tennisfree".equals(sportType) ? Integer.parseInt(sets1[20]) + Integer.parseInt(sets1[24]) + errorPoints1 : errorPoints1;
                            errorPoints2 = Integer.parseInt(sets2[3]) + Integer.parseInt(sets2[11]) + Integer.parseInt(sets2[15]) + Integer.parseInt(sets2[7]);
                            // Integer.valueOf is unboxed to int here, giving the same sum as
                            // parseInt would.
                            errorPoints2 = "tennisfree".equals(sportType) ? Integer.parseInt(sets2[26]) + Integer.valueOf(sets2[22]) + errorPoints2 : errorPoints2;

                            entries.add(padLeft(String.valueOf(errorPoints1)) + padLeft("Total Errors:") + padLeft(String.valueOf(errorPoints2)));

                            // As in the detailed view, a set with no winners and no errors gives
                            // 0/0 and shows NaN.
                            totalPoints1 = errorPoints1 + winnersPoints1;
                            percentWinPoints1 = database.toPercent(Double.valueOf((double) winnersPoints1 / totalPoints1));
                            totalPoints1String = totalPoints1 + "(" + database.formatOneDecimal(percentWinPoints1) + "%)";

                            totalPoints2 = errorPoints2 + winnersPoints2;
                            percentWinPoints2 = database.toPercent(Double.valueOf((double) winnersPoints2 / totalPoints2));
                            totalPoints2String = totalPoints2 + "(" + database.formatOneDecimal(percentWinPoints2) + "%)";
                            entries.add(padLeft(totalPoints1String) + padLeft("Total Points(%Win)") + padLeft(totalPoints2String));
                        }
                    }
                    // Reset for every set, so a set whose fields are too short is skipped. Without
                    // it, the arrays split for the previous set would be printed again.
                    isSet = false;
                }
            }
        }
        catch (Exception err){
            showError("Error on Accessing Stats!");
        }
        return entries;
    }
}
