package com.telmerex.www.tennis.ui.slideshow;

import base.BaseFragment;

import app.scoring.TennisDbHelper;
import java.util.ArrayList;

    /**
     * This fragment turns two parallel match-stat field arrays, a base side and an E2E side, into
     * three text columns shown side by side.
     */
    public class SlideshowFragment extends BaseFragment {

        /**
         * This must be set before buildMatchStats runs; it supplies getAppName, toPercent and
         * formatOneDecimal. If it is null, the only sign is the generic error message.
         */
        public TennisDbHelper database;
        public String tableName = "";
        public Integer matchId = -99;

        /**
         * Builds the side-by-side stats text. Both arrays are indexed by field number and must
         * hold at least 47 entries, because fields 43 to 46 are read for the sets; shorter arrays
         * end in the catch. doThisMath picks which slot layout is read from each set's list.
         */
        public ArrayList buildMatchStats(String[] txtBaseMatchStats,
                                         String[] txtE2EMatchStats,
                                         String strMatchType,
                                         String strPlayers, boolean doThisMath) {
            // The base column opens with a "Match Type" heading and the E2E column with a blank
            // line, so both line up with the sport caption that heads the captions column.
            String strBadMinStats = "Match Type\r\n";
            String strE2EStats = " \r\n";

            ArrayList lsStats = new ArrayList();
            {
                try {
                    String strSportType = "";
                    // A field of five characters or fewer counts as absent, and the app name is
                    // used instead; every type recognised below is longer than five. If getAppName
                    // returns null, the switch below throws and the catch shows the generic
                    // message.
                    if (txtBaseMatchStats[42].length() > 5)
                        strSportType = txtBaseMatchStats[42];
                    else strSportType = database.getAppName();

                    String strSportCaption;
                    // Unknown types are captioned "Tennis". The sport-specific rows further down
                    // test only the "...free" names, so a "...pro" or unknown type gets the shared
                    // rows alone.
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
                            strSportCaption = "Tennis";
                            break;
                    }

                    // Captions column; the two stats columns are filled line by line beside it
                    String strCaptions = strSportCaption + "\r\n";

                    // From here on, every caption line is matched by exactly one line in each
                    // stats column. A row that skips a column shifts every later value against the
                    // wrong caption. A value that itself contains a line break has the same
                    // effect.
                    strBadMinStats += strMatchType + "\r\n";
                    strCaptions += "Players\r\n";
                    strE2EStats += strPlayers + "\r\n";

                    strBadMinStats += txtBaseMatchStats[29] + "\r\n";
                    strCaptions += "Win/Loss\r\n";
                    strE2EStats += txtE2EMatchStats[29] + "\r\n";

                    strCaptions += "Total 1st Serves: \r\n";
                    // Serve, ace and fault ratios divide by field 21, first-serve rows by field 19
                    // and second-serve rows by field 20. Both sides are parsed as double, so "4"
                    // and "4.0" are accepted. A zero denominator gives NaN or Infinity instead of
                    // an exception.
                    double doByeBad = database.toPercent(
                            Double.parseDouble(txtBaseMatchStats[19]) / Double.parseDouble(txtBaseMatchStats[21]));
                    strBadMinStats += txtBaseMatchStats[19] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                    double doByeE2E = database.toPercent(
                            Double.parseDouble(txtE2EMatchStats[19]) / Double.parseDouble(txtE2EMatchStats[21]));
                    strE2EStats += txtE2EMatchStats[19] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";

                    strCaptions += "Aces: \r\n";
                    doByeBad = database.toPercent(
                            Double.parseDouble(txtBaseMatchStats[22]) / Double.parseDouble(txtBaseMatchStats[21]));
                    strBadMinStats += txtBaseMatchStats[22] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                    doByeE2E = database.toPercent(
                            Double.parseDouble(txtE2EMatchStats[22]) / Double.parseDouble(txtE2EMatchStats[21]));
                    strE2EStats += txtE2EMatchStats[22] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";

                    strCaptions += "1st Serve Aces: \r\n";
                    doByeBad = database.toPercent(
                            Double.parseDouble(txtBaseMatchStats[2]) / Double.parseDouble(txtBaseMatchStats[19]));
                    strBadMinStats += txtBaseMatchStats[2] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                    doByeE2E = database.toPercent(
                            Double.parseDouble(txtE2EMatchStats[2]) / Double.parseDouble(txtE2EMatchStats[19]));
                    strE2EStats += txtE2EMatchStats[2] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";

                    // Second-serve rows appear only for "tennisfree".
                    if ("tennisfree".equals(strSportType)) {
                        strCaptions += "Total 2nd Serves: \r\n";
                        doByeBad = database.toPercent(
                                Double.parseDouble(txtBaseMatchStats[20]) / Double.parseDouble(txtBaseMatchStats[21]));
                        strBadMinStats += txtBaseMatchStats[20] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                        doByeE2E = database.toPercent(
                                Double.parseDouble(txtE2EMatchStats[20]) / Double.parseDouble(txtE2EMatchStats[21]));
                        strE2EStats += txtE2EMatchStats[20] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";

                        strCaptions += "2nd Serve Aces: \r\n";
                        doByeBad = database.toPercent(
                                Double.parseDouble(txtBaseMatchStats[4]) / Double.parseDouble(txtBaseMatchStats[20]));
                        strBadMinStats += txtBaseMatchStats[4] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                        doByeE2E = database.toPercent(
                                Double.parseDouble(txtE2EMatchStats[4]) / Double.parseDouble(txtE2EMatchStats[20]));
                        strE2EStats += txtE2EMatchStats[4] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";
                    }
                    strCaptions += "Aces Against: \r\n";
                    // No ratio is computed for aces against; the literal N/A goes inside the
                    // parentheses in both columns.
                    strBadMinStats += txtBaseMatchStats[3] +
                            "(" +
                            "N/A" +
                            "%)" + "\r\n";
                    strE2EStats += txtE2EMatchStats[3] +
                            "(" +
                            "N/A" +
                            "%)" + "\r\n";

                    strCaptions += "Faults: \r\n";
                    doByeBad = database.toPercent(
                            Double.parseDouble(txtBaseMatchStats[23]) / Double.parseDouble(txtBaseMatchStats[21]));
                    strBadMinStats += txtBaseMatchStats[23] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                    doByeE2E = database.toPercent(
                            Double.parseDouble(txtE2EMatchStats[23]) / Double.parseDouble(txtE2EMatchStats[21]));
                    strE2EStats += txtE2EMatchStats[23] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";

                    if ("tennisfree".equals(strSportType)) {
                        strCaptions += "1st Serve Faults: \r\n";
                        doByeBad = database.toPercent(
                                Double.parseDouble(txtBaseMatchStats[12]) / Double.parseDouble(txtBaseMatchStats[19]));
                        strBadMinStats += txtBaseMatchStats[12] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                        doByeE2E = database.toPercent(
                                Double.parseDouble(txtE2EMatchStats[12]) / Double.parseDouble(txtE2EMatchStats[19]));
                        strE2EStats += txtE2EMatchStats[12] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";

                        strCaptions += "2nd Serve Faults: \r\n";
                        doByeBad = database.toPercent(
                                Double.parseDouble(txtBaseMatchStats[13]) / Double.parseDouble(txtBaseMatchStats[20]));
                        strBadMinStats += txtBaseMatchStats[13] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                        doByeE2E = database.toPercent(
                                Double.parseDouble(txtE2EMatchStats[13]) / Double.parseDouble(txtE2EMatchStats[20]));
                        strE2EStats += txtE2EMatchStats[13] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";

                        strCaptions += "BreakPtsWon: \r\n";

                        // Break points are stored as "total~won~saved"
                        String[] bypas = "0.0~0.0~0.0".split("~");
                        // Without a '~', the field is treated as having no break points and the
                        // zero defaults are used, which gives 0/0 = NaN for the percentage. A
                        // field with a '~' but fewer than three parts, such as "5~2" or "5~2~"
                        // (split drops the trailing empty part), throws on the saved count and
                        // aborts the whole summary.
                        if (txtBaseMatchStats[41].contains("~")) {
                            bypas = txtBaseMatchStats[41].split("~");
                        }
                        // This row is won (part 1) over total (part 0). For example, "8~3~2" shows
                        // 3 with a ratio of 3/8 = 0.375.
                        doByeBad = database.toPercent(Double.parseDouble(bypas[1]) / Double.parseDouble(bypas[0]));
                        strBadMinStats += bypas[1] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                        String[] bypasE2E = "0.0~0.0~0.0".split("~");
                        if (txtE2EMatchStats[41].contains("~")) {
                            bypasE2E = txtE2EMatchStats[41].split("~");
                        }
                        doByeE2E = database.toPercent(Double.parseDouble(bypasE2E[1]) / Double.parseDouble(bypasE2E[0]));
                        strE2EStats += bypasE2E[1] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";
                        // Saved (part 2) and total (part 0) are shown as plain counts, with no
                        // ratio.
                        strCaptions += "BreakPts Saved:\r\n";
                        strBadMinStats += bypas[2] + "\r\n";
                        strE2EStats += bypasE2E[2] + "\r\n";
                        strCaptions += "Total BreakPts:\r\n";
                        strBadMinStats += bypas[0] + "\r\n";
                        strE2EStats += bypasE2E[0] + "\r\n";
                    }
                    strCaptions += "WinnersFH: \r\n";
                    doByeBad = database.toPercent(
                            Double.parseDouble(txtBaseMatchStats[6]) / Double.parseDouble(txtBaseMatchStats[24]));
                    strBadMinStats += txtBaseMatchStats[6] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                    doByeE2E = database.toPercent(
                            Double.parseDouble(txtE2EMatchStats[6]) / Double.parseDouble(txtE2EMatchStats[24]));
                    strE2EStats += txtE2EMatchStats[6] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";

                    strCaptions += "WinnersBH: \r\n";
                    doByeBad = database.toPercent(
                            Double.parseDouble(txtBaseMatchStats[7]) / Double.parseDouble(txtBaseMatchStats[24]));
                    strBadMinStats += txtBaseMatchStats[7] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                    doByeE2E = database.toPercent(
                            Double.parseDouble(txtE2EMatchStats[7]) / Double.parseDouble(txtE2EMatchStats[24]));
                    strE2EStats += txtE2EMatchStats[7] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";

                    // Fields 34 and 36 mean different things per sport. Here they feed the let
                    // rows for squash, table tennis and pickle ball. Further down, tennis reads
                    // them as the forehand-volley error row. Volley winners divide by field 40.
                    switch (strSportType) {
                        case "tennisfree":
                            strCaptions += "WinnersFV: \r\n";
                            doByeBad = database.toPercent(
                                    Double.parseDouble(txtBaseMatchStats[15]) / Double.parseDouble(txtBaseMatchStats[40]));
                            strBadMinStats += txtBaseMatchStats[15] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                            doByeE2E = database.toPercent(
                                    Double.parseDouble(txtE2EMatchStats[15]) / Double.parseDouble(txtE2EMatchStats[40]));
                            strE2EStats += txtE2EMatchStats[15] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";

                            strCaptions += "WinnersBV: \r\n";
                            doByeBad = database.toPercent(
                                    Double.parseDouble(txtBaseMatchStats[16]) / Double.parseDouble(txtBaseMatchStats[40]));
                            strBadMinStats += txtBaseMatchStats[16] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                            doByeE2E = database.toPercent(
                                    Double.parseDouble(txtE2EMatchStats[16]) / Double.parseDouble(txtE2EMatchStats[40]));
                            strE2EStats += txtE2EMatchStats[16] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";
                            break;
                        case "squashfree":
                            strCaptions += "Let Wins:\r\n";
                            doByeBad = database.toPercent(
                                    Double.parseDouble(txtBaseMatchStats[34]) / Double.parseDouble(txtBaseMatchStats[36]));
                            strBadMinStats += txtBaseMatchStats[34] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                            doByeE2E = database.toPercent(
                                    Double.parseDouble(txtE2EMatchStats[34]) / Double.parseDouble(txtE2EMatchStats[36]));
                            strE2EStats += txtE2EMatchStats[34] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";

                            strCaptions += "WinnersFV: \r\n";
                            doByeBad = database.toPercent(
                                    Double.parseDouble(txtBaseMatchStats[15]) / Double.parseDouble(txtBaseMatchStats[40]));
                            strBadMinStats += txtBaseMatchStats[15] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                            doByeE2E = database.toPercent(
                                    Double.parseDouble(txtE2EMatchStats[15]) / Double.parseDouble(txtE2EMatchStats[40]));
                            strE2EStats += txtE2EMatchStats[15] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";

                            strCaptions += "WinnersBV: \r\n";
                            doByeBad = database.toPercent(
                                    Double.parseDouble(txtBaseMatchStats[16]) / Double.parseDouble(txtBaseMatchStats[40]));
                            strBadMinStats += txtBaseMatchStats[16] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                            doByeE2E = database.toPercent(
                                    Double.parseDouble(txtE2EMatchStats[16]) / Double.parseDouble(txtE2EMatchStats[40]));
                            strE2EStats += txtE2EMatchStats[16] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";
                            break;

                        case "tbltennisfree":
                            strCaptions += "Let Serves:\r\n";
                            doByeBad = database.toPercent(
                                    Double.parseDouble(txtBaseMatchStats[34]) / Double.parseDouble(txtBaseMatchStats[36]));
                            strBadMinStats += txtBaseMatchStats[34] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                            doByeE2E = database.toPercent(
                                    Double.parseDouble(txtE2EMatchStats[34]) / Double.parseDouble(txtE2EMatchStats[36]));
                            strE2EStats += txtE2EMatchStats[34] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";
                            break;

                        case "picklefree":
                            strCaptions += "Let serves:\r\n";
                            doByeBad = database.toPercent(
                                    Double.parseDouble(txtBaseMatchStats[34]) / Double.parseDouble(txtBaseMatchStats[36]));
                            strBadMinStats += txtBaseMatchStats[34] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                            doByeE2E = database.toPercent(
                                    Double.parseDouble(txtE2EMatchStats[34]) / Double.parseDouble(txtE2EMatchStats[36]));
                            strE2EStats += txtE2EMatchStats[34] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";
                            // fall through to the volley winners
                        case "badminfree":
                            strCaptions += "WinnersFV: \r\n";
                            doByeBad = database.toPercent(
                                    Double.parseDouble(txtBaseMatchStats[15]) / Double.parseDouble(txtBaseMatchStats[40]));
                            strBadMinStats += txtBaseMatchStats[15] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                            doByeE2E = database.toPercent(
                                    Double.parseDouble(txtE2EMatchStats[15]) / Double.parseDouble(txtE2EMatchStats[40]));
                            strE2EStats += txtE2EMatchStats[15] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";

                            strCaptions += "WinnersBV: \r\n";
                            doByeBad = database.toPercent(
                                    Double.parseDouble(txtBaseMatchStats[16]) / Double.parseDouble(txtBaseMatchStats[40]));
                            strBadMinStats += txtBaseMatchStats[16] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                            doByeE2E = database.toPercent(
                                    Double.parseDouble(txtE2EMatchStats[16]) / Double.parseDouble(txtE2EMatchStats[40]));
                            strE2EStats += txtE2EMatchStats[16] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";
                            break;

                    }

                    strCaptions += "ErrorsFH:\r\n";
                    doByeBad = database.toPercent(
                            Double.parseDouble(txtBaseMatchStats[17]) / Double.parseDouble(txtBaseMatchStats[26]));
                    strBadMinStats += txtBaseMatchStats[17] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                    doByeE2E = database.toPercent(
                            Double.parseDouble(txtE2EMatchStats[17]) / Double.parseDouble(txtE2EMatchStats[26]));
                    strE2EStats += txtE2EMatchStats[17] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";

                    strCaptions += "ErrorsBH:\r\n";
                    doByeBad = database.toPercent(
                            Double.parseDouble(txtBaseMatchStats[18]) / Double.parseDouble(txtBaseMatchStats[26]));
                    strBadMinStats += txtBaseMatchStats[18] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                    doByeE2E = database.toPercent(
                            Double.parseDouble(txtE2EMatchStats[18]) / Double.parseDouble(txtE2EMatchStats[26]));
                    strE2EStats += txtE2EMatchStats[18] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";

                    strCaptions += "Uf FH:\r\n";
                    doByeBad = database.toPercent(
                            Double.parseDouble(txtBaseMatchStats[10]) / Double.parseDouble(txtBaseMatchStats[25]));
                    strBadMinStats += txtBaseMatchStats[10] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                    doByeE2E = database.toPercent(
                            Double.parseDouble(txtE2EMatchStats[10]) / Double.parseDouble(txtE2EMatchStats[25]));
                    strE2EStats += txtE2EMatchStats[10] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";

                    strCaptions += "Uf BH:\r\n";
                    doByeBad = database.toPercent(
                            Double.parseDouble(txtBaseMatchStats[11]) / Double.parseDouble(txtBaseMatchStats[25]));
                    strBadMinStats += txtBaseMatchStats[11] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                    doByeE2E = database.toPercent(
                            Double.parseDouble(txtE2EMatchStats[11]) / Double.parseDouble(txtE2EMatchStats[25]));
                    strE2EStats += txtE2EMatchStats[11] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";

                    // Tennis reads fields 34 and 35 as volley errors over field 36, the same field
                    // 34 the other sports show as lets.
                    if ("tennisfree".equals(strSportType)) {
                        strCaptions += "Error FHV:\r\n";
                        doByeBad = database.toPercent(
                                Double.parseDouble(txtBaseMatchStats[34]) / Double.parseDouble(txtBaseMatchStats[36]));
                        strBadMinStats += txtBaseMatchStats[34] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                        doByeE2E = database.toPercent(
                                Double.parseDouble(txtE2EMatchStats[34]) / Double.parseDouble(txtE2EMatchStats[36]));
                        strE2EStats += txtE2EMatchStats[34] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";

                        strCaptions += "Error BHV:\r\n";
                        doByeBad = database.toPercent(
                                Double.parseDouble(txtBaseMatchStats[35]) / Double.parseDouble(txtBaseMatchStats[36]));
                        strBadMinStats += txtBaseMatchStats[35] + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                        doByeE2E = database.toPercent(
                                Double.parseDouble(txtE2EMatchStats[35]) / Double.parseDouble(txtE2EMatchStats[36]));
                        strE2EStats += txtE2EMatchStats[35] + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";
                    }

                    // Per-set stats are stored in fields 43..47, each as a '^'-separated list
                    String[] setUserStats = new String[70];
                    String[] setE2EStats = new String[70];
                    if ((txtBaseMatchStats.length > 42)) {
                        boolean thereIsValue = false;
                        String strMatchLabel = "First";
                        // Up to four sets are listed, from fields 43 to 46. A set appears only
                        // when both the base field and the E2E field are longer than two
                        // characters. Otherwise no row is written for that set.
                        for (int iPtr = 0; iPtr < 4; iPtr++) {
                            switch (iPtr) {
                                case 0:
                                    if ((txtBaseMatchStats[43].length() > 2) && (txtE2EMatchStats[43].length() > 2)) {
                                        strMatchLabel = "First";
                                        strBadMinStats += "*****\r\n";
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
                                            strBadMinStats += "*****\r\n";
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
                                        strBadMinStats += "*****\r\n";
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
                                        strBadMinStats += "*****\r\n";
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
                                        strBadMinStats += "*****\r\n";
                                        strCaptions += strMatchLabel + " Set Stats:\r\n";
                                        strE2EStats += "*****\r\n";
                                        setUserStats = txtBaseMatchStats[47].split("\\^");
                                        setE2EStats = txtE2EMatchStats[47].split("\\^");
                                        thereIsValue = true;
                                    }
                                    break;
                            }



                            // Every row below appends exactly one line to each of the three
                            // columns, including inside the sport switches, so captions and values
                            // stay on the same line numbers.
                            if (thereIsValue) {
                                strCaptions += "Total Serves:\r\n";
                                // The two branches read different slots from the same '^'-split
                                // set lists. With doThisMath set, the base list must split into at
                                // least 67 parts (serves in slots 63 to 66) and the E2E list into
                                // at least 55 (slots 51 to 54). Otherwise the base list needs at
                                // least 59 parts and the E2E list at least 63. String.split drops
                                // trailing empty parts, so "1^2^^" gives two parts. A list that is
                                // too short throws here, and the catch then returns no stats at
                                // all.
                                if (doThisMath) {
                                    // Per-set values go through Integer.parseInt, so they must be
                                    // whole-number text. "3" works, but "3.0" or an empty part
                                    // throws NumberFormatException. The match-level fields above
                                    // use Double.parseDouble and accept both.
                                    strBadMinStats += Integer.parseInt(setUserStats[63]) + Integer.parseInt(setUserStats[64])
                                            + Integer.parseInt(setUserStats[65]) + Integer.parseInt(setUserStats[66]) + "\r\n";
                                    strE2EStats += Integer.parseInt(setE2EStats[51]) + Integer.parseInt(setE2EStats[52])
                                            + Integer.parseInt(setE2EStats[53]) + Integer.parseInt(setE2EStats[54]) + "\r\n";

                                    strCaptions += "1st Serves(%Win):\r\n";
                                    // Slots 63 and 66 together make the first-serve count, and the
                                    // ratio is slot 63 over that sum. For example, 8 and 2 show
                                    // 10, with 8/10 = 0.8. The E2E column uses slots 52 and 54 for
                                    // the same row.
                                    int iGoodGround = Integer.parseInt(setUserStats[63])
                                            + Integer.parseInt(setUserStats[66]);
                                    Double bday = database.toPercent((double) Double.parseDouble(setUserStats[63]) / (double) iGoodGround);

                                    strBadMinStats += iGoodGround + "(" + database.formatOneDecimal(bday) + "%)" + "\r\n";

                                    iGoodGround = Integer.parseInt(setE2EStats[52])
                                            + Integer.parseInt(setE2EStats[54]);
                                    bday = database.toPercent((double) Double.parseDouble(setE2EStats[52]) / (double) iGoodGround);
                                    strE2EStats += iGoodGround + "(" + database.formatOneDecimal(bday) + "%)" + "\r\n";

                                    switch (strSportType) {
                                        case "tennisfree":
                                            strCaptions += "2nd Serves(%Win):\r\n";
                                            iGoodGround = Integer.parseInt(setUserStats[64])
                                                    + Integer.parseInt(setUserStats[65]);
                                            // Second serves sum slots 64 and 65, and the ratio
                                            // uses slot 65. The E2E side sums 51 and 53 and uses
                                            // 51.
                                            bday = database.toPercent((double) Double.parseDouble(setUserStats[65]) / (double) iGoodGround);
                                            strBadMinStats += iGoodGround + "(" + database.formatOneDecimal(bday) + "%)" + "\r\n";

                                            iGoodGround = Integer.parseInt(setE2EStats[51])
                                                    + Integer.parseInt(setE2EStats[53]);
                                            bday = database.toPercent((double) Double.parseDouble(setE2EStats[51]) / (double) iGoodGround);
                                            strE2EStats += iGoodGround + "(" + database.formatOneDecimal(bday) + "%)" + "\r\n";
                                            break;

                                        case "tbltennisfree":
                                        case "picklefree":
                                        case "squashfree":
                                        case "badminfree":
                                            break;
                                    }

                                    strCaptions += "1st Serve Aces:\r\n";
                                    // In this branch every E2E value sits two slots after its base
                                    // counterpart: aces 43 and 45, winners 39 and 41, errors 4 and
                                    // 6, and so on. The branch without doThisMath reads each base
                                    // value one slot later (44, 40, 5), with the E2E value again
                                    // two after it. Keep each pair in step when adding a row.
                                    strBadMinStats += setUserStats[43] + "\r\n";
                                    strE2EStats += setE2EStats[45] + "\r\n";

                                    switch (strSportType) {
                                        case "tennisfree":
                                            strCaptions += "2st Serve Aces:\r\n";
                                            strBadMinStats += setUserStats[47] + "\r\n";
                                            strE2EStats += setE2EStats[49] + "\r\n";
                                            break;

                                        case "tbltennisfree":
                                        case "picklefree":
                                        case "squashfree":
                                        case "badminfree":
                                            break;
                                    }

                                    strCaptions += "WinnersFH:\r\n";
                                    strBadMinStats += setUserStats[39] + "\r\n";
                                    strE2EStats += setE2EStats[41] + "\r\n";

                                    strCaptions += "WinnersBH:\r\n";
                                    strBadMinStats += setUserStats[35] + "\r\n";
                                    strE2EStats += setE2EStats[37] + "\r\n";

                                    switch (strSportType) {
                                        case "tennisfree":
                                            strCaptions += "WinnersFV:\r\n";
                                            strBadMinStats += setUserStats[31] + "\r\n";
                                            strE2EStats += setE2EStats[33] + "\r\n";

                                            strCaptions += "WinnersBV:\r\n";
                                            strBadMinStats += setUserStats[27] + "\r\n";
                                            strE2EStats += setE2EStats[29] + "\r\n";
                                            break;

                                        case "squashfree":
                                            strCaptions += "Let Wins:\r\n";
                                            // For squash, slot 23 is shown as let wins. For
                                            // tennis, the same slot is shown as forehand volley
                                            // errors in the next switch.
                                            strBadMinStats += setUserStats[23] + "\r\n";
                                            strE2EStats += setE2EStats[25] + "\r\n";
                                            // fall through to the volley winners
                                        case "picklefree":
                                        case "badminfree":
                                            strCaptions += "WinnersFV:\r\n";
                                            strBadMinStats += setUserStats[31] + "\r\n";
                                            strE2EStats += setE2EStats[33] + "\r\n";

                                            strCaptions += "WinnersBV:\r\n";
                                            strBadMinStats += setUserStats[27] + "\r\n";
                                            strE2EStats += setE2EStats[29] + "\r\n";
                                            break;

                                        case "tbltennisfree":
                                            strCaptions += "Let Serves:\r\n";
                                            strBadMinStats += setUserStats[23] + "\r\n";
                                            strE2EStats += setE2EStats[25] + "\r\n";
                                            break;
                                    }
                                    switch (strSportType) {
                                        case "tennisfree":
                                            strCaptions += "ErrorsFV:\r\n";
                                            strBadMinStats += setUserStats[23] + "\r\n";
                                            strE2EStats += setE2EStats[25] + "\r\n";

                                            strCaptions += "ErrorsBV:\r\n";
                                            strBadMinStats += setUserStats[19] + "\r\n";
                                            strE2EStats += setE2EStats[21] + "\r\n";
                                            break;

                                        case "tbltennisfree":
                                        case "picklefree":
                                        case "squashfree":
                                        case "badminfree":
                                            break;
                                    }

                                    strCaptions += "ErrorsFH:\r\n";
                                    strBadMinStats += setUserStats[4] + "\r\n";
                                    strE2EStats += setE2EStats[6] + "\r\n";

                                    strCaptions += "ErrorsBH:\r\n";
                                    strBadMinStats += setUserStats[12] + "\r\n";
                                    strE2EStats += setE2EStats[14] + "\r\n";

                                    strCaptions += "Uf FH:\r\n";
                                    strBadMinStats += setUserStats[8] + "\r\n";
                                    strE2EStats += setE2EStats[10] + "\r\n";

                                    strCaptions += "Uf BH:\r\n";
                                    strBadMinStats += setUserStats[0] + "\r\n";
                                    strE2EStats += setE2EStats[2] + "\r\n";

                                    strCaptions += "Win Points:\r\n";
                                    // iGoodGround held serve counts up to here. From this line it
                                    // holds the base winner total, and the Total Points row below
                                    // depends on that. Moving the Total Points lines above this
                                    // point would pick up the last serve count instead. The sum
                                    // always adds both volley slots 27 and 31, even for sports
                                    // that show no volley rows.
                                    iGoodGround = Integer.parseInt(setUserStats[27])
                                            + Integer.parseInt(setUserStats[31])
                                            + Integer.parseInt(setUserStats[35])
                                            + Integer.parseInt(setUserStats[39]);
                                    strBadMinStats += iGoodGround + "\r\n";

                                    int iE2EWinners = Integer.parseInt(setE2EStats[29])
                                            + Integer.parseInt(setE2EStats[33])
                                            + Integer.parseInt(setE2EStats[37])
                                            + Integer.parseInt(setE2EStats[41]);
                                    strE2EStats += iE2EWinners + "\r\n";

                                    strCaptions += "Error Points:\r\n";
                                    // Slots 0, 8, 12 and 4 count as errors for every sport. The
                                    // volley-error slots 23 and 19 are added only for
                                    // "tennisfree". For "squashfree" and "tbltennisfree", slot 23
                                    // is shown as a let row above but is not counted as an error.
                                    int iBadMinton = Integer.parseInt(setUserStats[0])
                                            + Integer.parseInt(setUserStats[8])
                                            + Integer.parseInt(setUserStats[12])
                                            + Integer.parseInt(setUserStats[4]);
                                    if ("tennisfree".equals(strSportType)) {
                                        iBadMinton += Integer.parseInt(setUserStats[23])
                                                + Integer.parseInt(setUserStats[19]);
                                    }
                                    strBadMinStats += iBadMinton + "\r\n";

                                    int iDoubleFault = Integer.parseInt(setE2EStats[2])
                                            + Integer.parseInt(setE2EStats[10])
                                            + Integer.parseInt(setE2EStats[14])
                                            + Integer.parseInt(setE2EStats[6]);
                                    if ("tennisfree".equals(strSportType))
                                        iDoubleFault += Integer.parseInt(setE2EStats[25])
                                                + Integer.parseInt(setE2EStats[21]);
                                    strE2EStats += iDoubleFault + "\r\n";

                                    strCaptions += "Total Points(%Win)\r\n";
                                    // Total points are winners plus errors, and the ratio is
                                    // winners over that total. For example, 12 winners and 8
                                    // errors show 20, with 12/20 = 0.6 passed to toPercent. With
                                    // both counts zero, the double division gives NaN rather than
                                    // throwing, so NaN is what gets formatted.
                                    int iTotalPoints = iGoodGround + iBadMinton;
                                    doByeBad = database.toPercent((double) iGoodGround / (double) iTotalPoints);
                                    strBadMinStats += iTotalPoints + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                                    // The E2E total is its winners plus its errors, with the same
                                    // ratio rule as the base column.
                                    doByeE2E = database.toPercent((double) iE2EWinners / (double) (iE2EWinners + iDoubleFault));
                                    strE2EStats += (iE2EWinners + iDoubleFault) + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";
                                } else {
                                    // The "Total Serves:" caption was already added before the
                                    // branch, so these two lines complete that row. The base
                                    // column uses slots 55 to 58 and the E2E column slots 59 to
                                    // 62.
                                    strBadMinStats += (Integer.parseInt(setUserStats[55]) + Integer.parseInt(setUserStats[56])
                                            + Integer.parseInt(setUserStats[57]) + Integer.parseInt(setUserStats[58])) + "\r\n";
                                    strE2EStats += (Integer.parseInt(setE2EStats[59]) + Integer.parseInt(setE2EStats[60])
                                            + Integer.parseInt(setE2EStats[61]) + Integer.parseInt(setE2EStats[62])) + "\r\n";

                                    strCaptions += "1st Serves(%Win):\r\n";
                                    int iGoodGround = Integer.parseInt(setUserStats[56])
                                            + Integer.parseInt(setUserStats[58]);
                                    Double bday = database.toPercent(Double.parseDouble(setUserStats[56]) / (double) iGoodGround);

                                    strBadMinStats +=
                                            iGoodGround + "(" + database.formatOneDecimal(bday) + "%)" + "\r\n";

                                    iGoodGround = Integer.parseInt(setE2EStats[60])
                                            + Integer.parseInt(setE2EStats[62]);
                                    bday = database.toPercent(Double.parseDouble(setE2EStats[60]) / (double) iGoodGround);
                                    strE2EStats += iGoodGround + "(" + database.formatOneDecimal(bday) + "%)" + "\r\n";

                                    switch (strSportType) {
                                        case "tennisfree":
                                            strCaptions += "2nd Serves(%Win):\r\n";
                                            iGoodGround = Integer.parseInt(setUserStats[55])
                                                    + Integer.parseInt(setUserStats[57]);
                                            bday = database.toPercent(Double.parseDouble(setUserStats[55]) / (double) iGoodGround);
                                            strBadMinStats += iGoodGround + "(" + database.formatOneDecimal(bday) + "%)" + "\r\n";

                                            iGoodGround = Integer.parseInt(setE2EStats[59])
                                                    + Integer.parseInt(setE2EStats[61]);
                                            bday = database.toPercent(Double.parseDouble(setE2EStats[59]) / (double) iGoodGround);
                                            strE2EStats += iGoodGround + "(" + database.formatOneDecimal(bday) + "%)" + "\r\n";
                                            break;

                                        case "tbltennisfree":
                                        case "picklefree":
                                        case "squashfree":
                                        case "badminfree":
                                            break;
                                    }

                                    strCaptions += "1st Serve Aces:\r\n";
                                    strBadMinStats += setUserStats[44] + "\r\n";
                                    strE2EStats += setE2EStats[46] + "\r\n";

                                    switch (strSportType) {
                                        case "tennisfree":
                                            strCaptions += "2st Serve Aces:\r\n";
                                            strBadMinStats += setUserStats[48] + "\r\n";
                                            strE2EStats += setE2EStats[50] + "\r\n";
                                            break;

                                        case "picklefree":
                                        case "tbltennisfree":
                                        case "squashfree":
                                        case "badminfree":
                                            break;
                                    }
                                    strCaptions += "WinnersFH:\r\n";
                                    strBadMinStats += setUserStats[40] + "\r\n";
                                    strE2EStats += setE2EStats[42] + "\r\n";

                                    strCaptions += "WinnersBH:\r\n";
                                    strBadMinStats += setUserStats[36] + "\r\n";
                                    strE2EStats += setE2EStats[38] + "\r\n";

                                    // Unlike the doThisMath branch, this branch shows the volley
                                    // winner rows for every sport type.
                                    strCaptions += "WinnersFV:\r\n";
                                    strBadMinStats += setUserStats[32] + "\r\n";
                                    strE2EStats += setE2EStats[34] + "\r\n";

                                    strCaptions += "WinnersBV:\r\n";
                                    strBadMinStats += setUserStats[28] + "\r\n";
                                    strE2EStats += setE2EStats[30] + "\r\n";

                                    switch (strSportType) {
                                        case "tennisfree":
                                            strCaptions += "ErrorsFV:\r\n";
                                            strBadMinStats += setUserStats[24] + "\r\n";
                                            strE2EStats += setE2EStats[26] + "\r\n";

                                            strCaptions += "ErrorsBV:\r\n";
                                            strBadMinStats += setUserStats[20] + "\r\n";
                                            strE2EStats += setE2EStats[22] + "\r\n";
                                            break;

                                        case "tbltennisfree":
                                        case "picklefree":
                                        case "squashfree":
                                        case "badminfree":
                                            break;
                                    }

                                    strCaptions += "ErrorsFH:\r\n";
                                    strBadMinStats += setUserStats[5] + "\r\n";
                                    strE2EStats += setE2EStats[7] + "\r\n";

                                    strCaptions += "ErrorsBH:\r\n";
                                    strBadMinStats += setUserStats[13] + "\r\n";
                                    strE2EStats += setE2EStats[15] + "\r\n";

                                    strCaptions += "Uf FH:\r\n";
                                    strBadMinStats += setUserStats[9] + "\r\n";
                                    strE2EStats += setE2EStats[11] + "\r\n";

                                    strCaptions += "Uf BH:\r\n";
                                    strBadMinStats += setUserStats[1] + "\r\n";
                                    strE2EStats += setE2EStats[3] + "\r\n";

                                    strCaptions += "Total Winners:\r\n";
                                    iGoodGround = Integer.parseInt(setUserStats[28])
                                            + Integer.parseInt(setUserStats[32])
                                            + Integer.parseInt(setUserStats[36])
                                            + Integer.parseInt(setUserStats[40]);
                                    strBadMinStats += iGoodGround + "\r\n";

                                    int iE2EWinners = Integer.parseInt(setE2EStats[30])
                                            + Integer.parseInt(setE2EStats[34])
                                            + Integer.parseInt(setE2EStats[38])
                                            + Integer.parseInt(setE2EStats[42]);
                                    strE2EStats += iE2EWinners + "\r\n";

                                    strCaptions += "Total Errors:\r\n";
                                    int iBadMinton = Integer.parseInt(setUserStats[1])
                                            + Integer.parseInt(setUserStats[9])
                                            + Integer.parseInt(setUserStats[13])
                                            + Integer.parseInt(setUserStats[5]);
                                    // The volley-error slots 20 and 24 count only for
                                    // "tennisfree", matching the rows shown above.
                                    if ("tennisfree".equals(strSportType))
                                        iBadMinton += Integer.parseInt(setUserStats[20])
                                                + Integer.parseInt(setUserStats[24]);

                                    strBadMinStats += iBadMinton + "\r\n";

                                    int iDoubleFault = Integer.parseInt(setE2EStats[3])
                                            + Integer.parseInt(setE2EStats[11])
                                            + Integer.parseInt(setE2EStats[15])
                                            + Integer.parseInt(setE2EStats[7]);
                                    if ("tennisfree".equals(strSportType))
                                        iDoubleFault += Integer.parseInt(setE2EStats[22])
                                                + Integer.parseInt(setE2EStats[26]);

                                    strE2EStats += iDoubleFault + "\r\n";

                                    strCaptions += "Total Points(%Win)\r\n";
                                    int iTotalPoints = iBadMinton + iGoodGround;
                                    doByeBad = database.toPercent((double) iGoodGround / (double) iTotalPoints);
                                    strBadMinStats += iTotalPoints + "(" + database.formatOneDecimal(doByeBad) + "%)" + "\r\n";
                                    doByeE2E = database.toPercent((double) iE2EWinners / (double) (iE2EWinners + iDoubleFault));
                                    strE2EStats += (iE2EWinners + iDoubleFault) + "(" + database.formatOneDecimal(doByeE2E) + "%)" + "\r\n";
                                }
                            }

                            // This flag is cleared after each pass so that a missing set does not
                            // reprint the previous set's lists.
                            thereIsValue = false;
                        }

                    }

                    // Entries sit at fixed positions: 0 is the base column, 1 the captions, 2 the
                    // E2E column, 3 to 6 the raw base fields 30 to 33, and 7 the score line.
                    // Nothing is added before this point, so a failure earlier leaves the list
                    // empty.
                    lsStats.add(0, strBadMinStats);
                    lsStats.add(1, strCaptions);
                    lsStats.add(2, strE2EStats);
                    lsStats.add(3,txtBaseMatchStats[30]);
                    lsStats.add(4,txtBaseMatchStats[31]);
                    lsStats.add(5,txtBaseMatchStats[32]);
                    lsStats.add(6,txtBaseMatchStats[33]);

                    // Every "to" becomes " - " and every '~' becomes a comma. For example,
                    // "6to4~3to6~" becomes "Score: 6 - 4,3 - 6,", and the trailing comma is
                    // stripped below.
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
                    // Any failure ends here, whether an index, a parse, or a null field or helper.
                    // The user sees one generic message and the list is still returned. It is
                    // empty unless the failure came from the score line, after entries 0 to 6 were
                    // added.
                    showError("Error on Accessing Stats!");
                }
            }
            return lsStats;
        }
    }
