package app.scoring;

import android.content.ContentValues;
import android.content.res.Resources;
import common.BaseFragment;
import java.util.ArrayList;

public class MatchScreen extends BaseFragment implements ClickHandler, ItemSelectListener{

    public final ContentValues contentValues;
    public String lastOperation;

    public final String[] whereClause;
    public boolean exportEnabled;
    public String gametype;
    public Resources res;

    public TennisDbHelper mTennisDbHelper;

    public final void exportMatchData() {
        // Every stat label is padded to this width so the values line up in a column in the
        // exported text.
        Integer padding = 38;
        try {
            String[] data;
            // Rows come back in autoid order. Row 0 is always Team 1's first player. In singles,
            // row 1 is the opponent. In doubles, row 1 is Team 1's partner and row 2 is Team 2's
            // first player.
            ArrayList<String> lines = mTennisDbHelper.queryByType(16, " order by autoid asc ", " vwtblinplayexport ", 0);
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
                    switch (gametype) {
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
                        switch (gametype) {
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
                                // Column 53 holds a different stat for each sport. It is "Let
                                // Serves" in pickleball and table tennis, "Let Wins" in squash,
                                // and the backhand volley errors in tennis.
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Let Serves : ") + data[53] + "\r\n");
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
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Let Wins : ") + data[53] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Winners ForeHand Volley : ") + data[32] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Winners BackHand Volley : ") + data[33] + "\r\n");
                                break;
                            case "tbltennisfree":
                            case "tbltennispro":
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Total 1st Serves : ") + data[45] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Faults : ") + data[12] + "\r\n");
                                sb.append(TennisDbHelper.padStartSpaced(padding, "Let serves : ") + data[53] + "\r\n");
                                break;
                        }
                        sb.append(TennisDbHelper.padStartSpaced(padding, "Winners ForeHand : ") + data[14] + "\r\n");
                        sb.append(TennisDbHelper.padStartSpaced(padding, "Winners BackHand : ") + data[15] + "\r\n");
                        sb.append(TennisDbHelper.padStartSpaced(padding, "UnForced Error ForeHand : ") + data[10] + "\r\n");
                        sb.append(TennisDbHelper.padStartSpaced(padding, "UnForced Error BackHand : ") + data[11] + "\r\n");
                        switch (gametype) {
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
                emailScore(sb, comment, scoreProgress, mTennisDbHelper.getUserNames(data[49], data[6], data[48], data[47]), "Match : "+name);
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
}
