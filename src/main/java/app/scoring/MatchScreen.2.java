package app.scoring;

import android.content.ContentValues;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import b1.z_2;
import host.HostActivity;
import host.TimeTickReceiver;
import java.util.ArrayList;
import text.TextAppender;
import util.ErrorLogger;

// Match scoring screen: point recording, match summary text and settings persistence.
public class MatchScreen extends z_2 implements MatchScreenCallback, MatchScreenListener {
    public TimeTickReceiver receiver;
    public Spinner bfNumberOfPlayersSpinner;
    public CheckBox checkBoxBattery;
    public TextView tv1;
    public View view;
    public HostActivity activity;
    public TennisDbHelper tennisDbHelper;
    public TextView TxtScoreView;
    public Integer iFirstServer;
    public boolean sub;
    public Boolean btoggle;
    public String MatchBestofSets;
    public final String[] stats;
    public final ContentValues values;
    public int basicMode;
    public boolean saveAfterPoint;
    public String LastStatus;
    public int bPlayer1Ser;
    public int bPlayer2Ser;
    public String gameMode;
    public int rallyCount;
    public int rallyCountInNumbers;
    public boolean isgameEnded;
    public String iSCore;
    public int counterQ;
    public boolean stateFlag;
    public String backFragment;
    public final AlphaAnimation fadeAnimation;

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
            if (this.basicMode == 0) {
                // iFirstServer is an Integer compared against int literals, so it is unboxed here;
                // a null value throws NullPointerException into the outer catch before any tally
                // changes.
                if (this.iFirstServer == 1) {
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
                } else if (this.iFirstServer == 3) {
                    stats[71] = String.valueOf(Integer.parseInt(stats[71]) + 1);
                    if (si == 2) {
                        stats[215] = String.valueOf(Integer.parseInt(stats[215]) + 1);
                        stats[227] = String.valueOf(Integer.parseInt(stats[227]) + 1);
                    } else {
                        stats[217] = String.valueOf(Integer.parseInt(stats[217]) + 1);
                        stats[229] = String.valueOf(Integer.parseInt(stats[229]) + 1);
                    }
                }
            } else if (this.basicMode == 1) {
                int server = this.iFirstServer;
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
            Boolean countPoint = this.LastStatus.equals("0") ? Boolean.TRUE : isScoreForServer(sc);
            // The score TextView is looked up by the tag sc and kept in a field, so the save step
            // below and other members read the same view this point updated.
            this.TxtScoreView = (TextView) this.view.findViewWithTag(sc);
            if (countPoint) {
                this.counterQ = 99;
                int hashCode = pti.hashCode();
                // This is a string switch expanded into hash checks. The equals call guards
                // against hash collisions. "ace" and "doublefault" go to the per-server buckets
                // 202 to 205, and every other pti value goes to stats[team].
                if (hashCode != -1611826959 ? hashCode == 96387 && pti.equals("ace") : pti.equals("doublefault")) {
                    int server = this.iFirstServer;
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
                if (this.sub) {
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
            if (this.saveAfterPoint) {
                TextView textView = this.TxtScoreView;
                // The score is read back from the view after the increment. Integer.valueOf
                // followed by String.valueOf turns text such as "08" into "8" and throws on
                // non-numeric text.
                adjustServeAfterPoint(sc, String.valueOf(Integer.valueOf(textView.getText().toString())));
                saveMatch(false);
                // The buffers are cleared and iSCore is taken from stats[120] only after saveMatch
                // has written the finished game. isgameEnded is then reset so the next point does
                // not repeat this step.
                if (this.isgameEnded) {
                    clearBuffers();
                    this.iSCore = this.stats[120];
                }
                this.isgameEnded = false;
            }
            // resetTallies runs on every successful path, including points that were not counted.
            // It is skipped only when an exception jumps to the catch.
            resetTallies();
        } catch (Exception e) {
            ErrorLogger.logError(e, this.tennisDbHelper, "Scoring_pickle", this.activity);
        }
    }

    @Override
    public final void F() {
        // The flag is set before unregistering, so it is set even if unregistering fails.
        this.F = true;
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
    public final String getMatchSummary() {
        StringBuilder matchesEntry = new StringBuilder("No Existing Match Data!");
        ArrayList arrayList = new ArrayList();
        // Rows come from the export view ordered by autoid. Row 0 supplies the match-level fields,
        // and the later rows are the other players in entry order.
        ArrayList rows = this.tennisDbHelper.selectRows(16, " order by autoid asc ", " vwtblinplayexport ", 0);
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
                switch (this.gameMode) {
                    case "badminfree":
                    case "badminpro":
                    case "picklepro":
                    case "picklefree":
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "squashpro":
                    case "squashfree": {
                        ErrorLogger.appendLabel(this.tennisDbHelper, "Progress Score Sets Team1:", 22, matchesEntry);
                        matchesEntry.append((String) setScores.get(0));
                        matchesEntry.append(" Points: ");
                        matchesEntry.append(split[27]);
                        matchesEntry.append("\r\n");
                        // The padStartSpaced results and the local copies in these branches are
                        // discarded; only appends to matchesEntry reach the returned text.
                        TennisDbHelper.padStartSpaced(22, "Progress Score Sets Team1:");
                        String team1Sets = (String) setScores.get(0);
                        String team1Points = split[27];
                        ErrorLogger.appendLabel(this.tennisDbHelper, "Progress Score Sets Team2:", 22, matchesEntry);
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
                        ErrorLogger.appendLabel(this.tennisDbHelper, "Progress Score Sets Team1:", 22, matchesEntry);
                        // Only tennis shows games within the set, using team1Games from row 0 and
                        // team2Games from the opposing team's row.
                        TextAppender.appendAll(matchesEntry, (String) setScores.get(0), " Games: ", team1Games, " Points: ");
                        matchesEntry.append(split[27]);
                        matchesEntry.append("\r\n");
                        TennisDbHelper.padStartSpaced(22, "Progress Score Sets Team1:");
                        String team1Sets = (String) setScores.get(0);
                        String team1Points = split[27];
                        ErrorLogger.appendLabel(this.tennisDbHelper, "Progress Score Sets Team2:", 22, matchesEntry);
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
                ErrorLogger.appendLabel(this.tennisDbHelper, "Final Score Sets Team1 :", 22, matchesEntry);
                matchesEntry.append((String) setScores.get(0));
                matchesEntry.append("\r\n");
                // sb2 is built but never appended to matchesEntry, so it does not reach the
                // summary.
                StringBuilder sb2 = new StringBuilder();
                ErrorLogger.appendLabel(this.tennisDbHelper, "Final Score Sets Team1 : ", 22, sb2);
                sb2.append((String) setScores.get(0));
                sb2.append("\r\n");
                ErrorLogger.appendLabel(this.tennisDbHelper, "Final Score Sets Team2 :", 22, matchesEntry);
                matchesEntry.append((String) setScores.get(1));
                matchesEntry.append("\r\n");
                TennisDbHelper.padStartSpaced(22, "Final Score Sets Team1 : ");
                String team2Sets = (String) setScores.get(1);
                // An outcome of "1" means the row-0 side won (split[49], plus partner split[6] in
                // doubles). Any other finished value credits the opposing side (split[48], plus
                // split[47]).
                if (split[8].equals("1")) {
                    if (split[5].equals("0")) {
                        ErrorLogger.appendLabel(this.tennisDbHelper, "Winning Player :", 22, matchesEntry);
                        matchesEntry.append(split[49]);
                        matchesEntry.append("\r\n");
                        TennisDbHelper.padStartSpaced(22, "Winning Player : ");
                        String winner = split[49];
                    } else {
                        ErrorLogger.appendLabel(this.tennisDbHelper, "Winning Team : ", 22, matchesEntry);
                        matchesEntry.append(split[49]);
                        matchesEntry.append("/");
                        matchesEntry.append(split[6]);
                        matchesEntry.append("\r\n");
                        TennisDbHelper.padStartSpaced(22, "Winning Team : ");
                        String winner = split[49];
                        String winnerPartner = split[6];
                    }
                } else if (split[5].equals("0")) {
                    ErrorLogger.appendLabel(this.tennisDbHelper, "Winning Player : ", 22, matchesEntry);
                    matchesEntry.append(split[48]);
                    matchesEntry.append("\r\n");
                    TennisDbHelper.padStartSpaced(22, "Winning Player : ");
                    String winner = split[48];
                } else {
                    ErrorLogger.appendLabel(this.tennisDbHelper, "Winning Team : ", 22, matchesEntry);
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
                    ErrorLogger.appendLabel(this.tennisDbHelper, "Total 1st Serves : ", 22, matchesEntry);
                    matchesEntry.append(split2[45]);
                    matchesEntry.append("\r\n");
                    ErrorLogger.appendLabel(this.tennisDbHelper, "Aces Against :", 22, matchesEntry);
                    matchesEntry.append(split2[18]);
                    matchesEntry.append("\r\n");
                    ErrorLogger.appendLabel(this.tennisDbHelper, "Aces : ", 22, matchesEntry);
                    matchesEntry.append(split2[9]);
                    matchesEntry.append("\r\n");
                    switch (this.gameMode) {
                        case "tennispro":
                        case "tennisfree":
                            ErrorLogger.appendLabel(this.tennisDbHelper, "Ace 2nd Serve : ", 22, matchesEntry);
                            matchesEntry.append(split2[43]);
                            matchesEntry.append("\r\n");
                            ErrorLogger.appendLabel(this.tennisDbHelper, "Total 2nd Serves : ", 22, matchesEntry);
                            matchesEntry.append(split2[46]);
                            matchesEntry.append("\r\n");
                            break;
                        default:
                            break;
                    }
                    ErrorLogger.appendLabel(this.tennisDbHelper, "Faults : ", 22, matchesEntry);
                    // appendAndGet is given the builder and its result is also appended, so the
                    // text layout depends on what that helper returns. The ")" closes the "("
                    // passed in.
                    matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[12], "(", arrayList, 12));
                    matchesEntry.append(")\r\n");
                    switch (this.gameMode) {
                        case "badminfree":
                        case "badminpro": {
                            ErrorLogger.appendLabel(this.tennisDbHelper, "Winners FH Volley : ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[32], "(", arrayList, 3));
                            matchesEntry.append(")\r\n");
                            ErrorLogger.appendLabel(this.tennisDbHelper, "Winners BH Volley : ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[33], "(", arrayList, 4));
                            matchesEntry.append(")\r\n");
                            break;
                        }
                        case "tennispro":
                        case "tennisfree": {
                            ErrorLogger.appendLabel(this.tennisDbHelper, "Double Faults : ", 22, matchesEntry);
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
                                ErrorLogger.appendLabel(this.tennisDbHelper, "Break Points Won:", 22, matchesEntry);
                                matchesEntry.append(breakPoints[1]);
                                matchesEntry.append("\r\n");
                                ErrorLogger.appendLabel(this.tennisDbHelper, "Break Points Saved:", 22, matchesEntry);
                                matchesEntry.append(breakPoints[2]);
                                matchesEntry.append("\r\n");
                                ErrorLogger.appendLabel(this.tennisDbHelper, "Total Break Points:", 22, matchesEntry);
                                matchesEntry.append(breakPoints[0]);
                                matchesEntry.append("\r\n");
                            }
                            ErrorLogger.appendLabel(this.tennisDbHelper, "Errors FH volley: ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[52], "(", arrayList, 1));
                            matchesEntry.append(")\r\n");
                            ErrorLogger.appendLabel(this.tennisDbHelper, "Errors BH volley: ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[53], "(", arrayList, 2));
                            matchesEntry.append(")\r\n");
                            ErrorLogger.appendLabel(this.tennisDbHelper, "Winners FH Volley : ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[32], "(", arrayList, 3));
                            matchesEntry.append(")\r\n");
                            ErrorLogger.appendLabel(this.tennisDbHelper, "Winners BH Volley : ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[33], "(", arrayList, 4));
                            matchesEntry.append(")\r\n");
                            break;
                        }
                        case "picklepro":
                        case "picklefree": {
                            ErrorLogger.appendLabel(this.tennisDbHelper, "Let Serves: ", 22, matchesEntry);
                            // Column 52 is shown as volley errors in tennis but as lets in
                            // pickleball, table tennis and squash, so its meaning depends on
                            // gameMode.
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[52], "(", arrayList, 5));
                            matchesEntry.append(")\r\n");
                            ErrorLogger.appendLabel(this.tennisDbHelper, "Winners FH Volley : ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[32], "(", arrayList, 3));
                            matchesEntry.append(")\r\n");
                            ErrorLogger.appendLabel(this.tennisDbHelper, "Winners BH Volley : ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[33], "(", arrayList, 4));
                            matchesEntry.append(")\r\n");
                            break;
                        }
                        case "tbltennisfree":
                        case "tbltennispro": {
                            ErrorLogger.appendLabel(this.tennisDbHelper, "Let Serves: ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[52], "(", arrayList, 5));
                            matchesEntry.append(")\r\n");
                            break;
                        }
                        case "squashpro":
                        case "squashfree": {
                            ErrorLogger.appendLabel(this.tennisDbHelper, "Let Wins: ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[52], "(", arrayList, 5));
                            matchesEntry.append(")\r\n");
                            ErrorLogger.appendLabel(this.tennisDbHelper, "Winners FH Volley : ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[32], "(", arrayList, 3));
                            matchesEntry.append(")\r\n");
                            ErrorLogger.appendLabel(this.tennisDbHelper, "Winners BH Volley : ", 22, matchesEntry);
                            matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[33], "(", arrayList, 4));
                            matchesEntry.append(")\r\n");
                            break;
                        }
                        default:
                            break;
                    }
                    ErrorLogger.appendLabel(this.tennisDbHelper, "Winners FH : ", 22, matchesEntry);
                    matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[14], "(", arrayList, 6));
                    matchesEntry.append(")\r\n");
                    ErrorLogger.appendLabel(this.tennisDbHelper, "Winners BH : ", 22, matchesEntry);
                    matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[15], "(", arrayList, 7));
                    matchesEntry.append(")\r\n");
                    ErrorLogger.appendLabel(this.tennisDbHelper, "UnForced Error FH :", 22, matchesEntry);
                    matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[10], "(", arrayList, 8));
                    matchesEntry.append(")\r\n");
                    ErrorLogger.appendLabel(this.tennisDbHelper, "UnForced Error BH :", 22, matchesEntry);
                    matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[11], "(", arrayList, 9));
                    matchesEntry.append(")\r\n");
                    ErrorLogger.appendLabel(this.tennisDbHelper, "Error FH :", 22, matchesEntry);
                    matchesEntry.append((String) ErrorLogger.appendAndGet(matchesEntry, split2[34], "(", arrayList, 10));
                    matchesEntry.append(")\r\n");
                    ErrorLogger.appendLabel(this.tennisDbHelper, "Error BH :", 22, matchesEntry);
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
    public final void G() {
        this.F = true;
        try {
            // On resume, any failure while loading is logged under "OnResume_issue" instead of
            // being thrown.
            loadMatchData();
        } catch (Exception e) {
            ErrorLogger.logError(e, this.tennisDbHelper, "OnResume_issue", this.activity);
        }
    }

    /**
     * Each value is written as an UPDATE to an existing tbl_settings row matched by settingname. A
     * setting with no row is not created, and all exceptions are swallowed, so a failed save stays
     * silent.
     */
    public final void savesettings(int p1, int p2, int ng) {
        ContentValues values = this.values;
        try {
            String[] strArr = new String[1];
            // The shared ContentValues is cleared before each put, so no earlier key leaks into
            // the next update.
            values.clear();
            strArr[0] = "ai_p_ser_1";
            values.put("valuetxt", Integer.valueOf(p1));
            this.tennisDbHelper.updateRows("tbl_settings", values, "settingname = ? ", strArr);
            values.clear();
            strArr[0] = "bi_p_ser_2";
            values.put("valuetxt", Integer.valueOf(p2));
            this.tennisDbHelper.updateRows("tbl_settings", values, "settingname = ? ", strArr);
            values.clear();
            strArr[0] = "i_f_n_g";
            values.put("valuetxt", Integer.valueOf(ng));
            this.tennisDbHelper.updateRows("tbl_settings", values, "settingname = ? ", strArr);
        } catch (Exception ignored) {
        }
    }

    public final void resetScores() {
        // Every tagged score field for both teams is reset to "0", which keeps later
        // Integer.parseInt calls on these views valid.
        TennisDbHelper.setTaggedText("set_team1", "0", this.view);
        TennisDbHelper.setTaggedText("game_team1", "0", this.view);
        TennisDbHelper.setTaggedText("score_team1", "0", this.view);
        TennisDbHelper.setTaggedText("score_complete", "0", this.view);
        TennisDbHelper.setTaggedText("set_team2", "0", this.view);
        TennisDbHelper.setTaggedText("game_team2", "0", this.view);
        TennisDbHelper.setTaggedText("score_team2", "0", this.view);
        TennisDbHelper.setTaggedText("score_complete1", "0", this.view);
    }

    @Override
    public final void I() {
        // Sets the flag only, without unregistering the receiver as F() does.
        this.F = true;
    }

}
