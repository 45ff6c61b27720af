package app.scoring;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import base.BaseFragment;
import host.HostActivity;
import java.util.Locale;
import util.ErrorLogger;

/**
 * Live match-scoring screen. This class converts button taps into named
 * point events, updates the match statistics and shows the last operation.
 */
public class MatchScreen extends BaseFragment
        implements ClickHandler,
        ItemSelectListener {

    public View rootView;
    public HostActivity activity;
    public TennisDbHelper database;
    public TextView lastOpView;
    public Integer setCpu;
    public Integer totOldGS;
    public Boolean buttonTouch;
    public final String[] stats;
    // copy of stats taken before each tap is applied
    public final String[] columns;
    public Boolean isLocked;
    public int stateCode;
    public boolean dirty;
    public String statusMessage;
    public int playerStatMode;
    public String gameType;
    public int gamesPerSet;
    public int rallyCount;
    public String gameMode;
    public String lastEvent;
    public String scoreLine;
    public final StringBuilder sb;
    public boolean viewReady;
    public String league;
    public String extraInfo;
    public final AlphaAnimation onButtonAnimation;

    public final void onButtonClick(View v) {
        // The tag must be set on every button passed here. A null tag throws before the try block,
        // so it is not logged.
        String v1 = v.getTag().toString();
        try {
            // Taps are ignored unless the match has changes and is not locked. A null isLocked
            // throws on unboxing and is caught below.
            if (dirty && !isLocked) {
                int debounceTime = 50;
                onButtonAnimation.setDuration(debounceTime);
                onButtonAnimation.setStartOffset(20);
                v.startAnimation(onButtonAnimation);
                if (playerStatMode == 2) {
                    // In player-stat mode 2, the tag's last character is replaced by league before
                    // the tag is parsed and matched. For example, "btn_ace_1" with league "4"
                    // becomes "btn_ace_4". This assumes the button number is a single trailing
                    // character.
                    v1 = v1.substring(0, v1.length() - 1) + league;
                }
                // keep a copy of the state before this tap
                for (int cls = 0; cls < stats.length; cls++) {
                    columns[cls] = stats[cls];
                    gamesPerSet = totOldGS;
                    rallyCount = setCpu;
                    lastEvent = gameMode;
                }
                // This flag is set before the tag is matched, so it is true even for tags that
                // match no case.
                buttonTouch = true;
                String[] setWOpp = v1.split("\\_");
                // The button's number is the text after its last underscore, so "btn_fault_3"
                // gives 3. A tag whose last segment is not numeric throws NumberFormatException
                // here, before any counter changes. The catch below then logs it, and the tap only
                // leaves behind the snapshot already copied into columns and the buttonTouch flag.
                int setNo = Integer.parseInt(setWOpp[setWOpp.length - 1]);
                String lastOp = "";
                switch (v1) {
                    case "btn_fault_1":
                    case "btn_fault_2":
                    case "btn_fault_3":
                    case "btn_fault_4": {
                        // In mode 2 the serving player is taken from the tapped button rather than
                        // from the stored setCpu. The change persists after this tap.
                        if (playerStatMode == 2) {
                            setCpu = setNo;
                        }
                        String playerName;
                        int faultFlagIndex;
                        int faultCountIndex;
                        int doubleFaultIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        // setCpu picks the player's block of counters. Each player's block starts
                        // about 29 or 30 slots after the previous one: fault flags are at 1, 31,
                        // 60 and 90, and fault counts at 20, 50, 79 and 109. A null setCpu throws
                        // on unboxing and ends in the catch below.
                        switch (setCpu) {
                            case 1:
                                playerName = stats[16];
                                faultFlagIndex = 1;
                                faultCountIndex = 20;
                                doubleFaultIndex = 21;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                faultFlagIndex = 31;
                                faultCountIndex = 50;
                                doubleFaultIndex = 51;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                faultFlagIndex = 60;
                                faultCountIndex = 79;
                                doubleFaultIndex = 80;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                faultFlagIndex = 90;
                                faultCountIndex = 109;
                                doubleFaultIndex = 110;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            // For an unknown player number, every index falls back to 0 and the
                            // name to "". Counting would then update stats[0] instead of failing.
                            default:
                                playerName = "";
                                faultFlagIndex = 0;
                                faultCountIndex = 0;
                                doubleFaultIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        switch (gameType) {
                            case "tennispro":
                            case "tennisfree":
                                // first fault only marks the serve; a second one is a double fault
                                if (Integer.parseInt(stats[faultFlagIndex]) == 0) {
                                    stats[faultFlagIndex] = String.valueOf(Integer.parseInt(stats[faultFlagIndex]) + 1);
                                    stats[faultCountIndex] = String.valueOf(Integer.parseInt(stats[faultCountIndex]) + 1);
                                    lastOp = "Fault : " + playerName;
                                } else {
                                    insertScoringType(faultFlagIndex, team, opponentTeam, "doublefault", teamNo);
                                    stats[doubleFaultIndex] = String.valueOf(Integer.parseInt(stats[doubleFaultIndex]) + 1);
                                    lastOp = "Double Fault: " + playerName;
                                }
                                break;
                            case "badminfree":
                            case "badminpro":
                            case "picklepro":
                            case "picklefree":
                            case "tbltennisfree":
                            case "tbltennispro":
                            case "squashpro":
                            case "squashfree":
                                // In these sports every fault costs the point at once. The flag
                                // and the count both increase, and a scoring event is always
                                // recorded, regardless of the flag's previous value.
                                stats[faultFlagIndex] = String.valueOf(Integer.parseInt(stats[faultFlagIndex]) + 1);
                                stats[faultCountIndex] = String.valueOf(Integer.parseInt(stats[faultCountIndex]) + 1);
                                lastOp = "Fault: point loss: " + playerName;
                                insertScoringType(faultFlagIndex, team, opponentTeam, "doublefault", teamNo);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case "btn_serve_1_off":
                    case "btn_serve_2_off":
                    case "btn_serve_3_off":
                    case "btn_serve_4_off":
                        switch (setCpu) {
                            case 1:
                                stats[0] = String.valueOf(Integer.parseInt(stats[0]) + 1);
                                break;
                            case 2:
                                stats[30] = String.valueOf(Integer.parseInt(stats[30]) + 1);
                                break;
                            case 3:
                                stats[59] = String.valueOf(Integer.parseInt(stats[59]) + 1);
                                break;
                            case 4:
                                stats[89] = String.valueOf(Integer.parseInt(stats[89]) + 1);
                                break;
                        }
                        lastOp = "Service Let";
                        break;
                    case "btn_return_1_off":
                    case "btn_return_2_off":
                    case "btn_return_3_off":
                    case "btn_return_4_off": {
                        int firstReturnIndex;
                        int secondReturnIndex;
                        switch (setNo) {
                            case 1:
                                firstReturnIndex = 3;
                                secondReturnIndex = 22;
                                break;
                            case 2:
                                firstReturnIndex = 33;
                                secondReturnIndex = 52;
                                break;
                            case 3:
                                firstReturnIndex = 62;
                                secondReturnIndex = 81;
                                break;
                            case 4:
                                firstReturnIndex = 92;
                                secondReturnIndex = 111;
                                break;
                            default:
                                firstReturnIndex = 0;
                                secondReturnIndex = 0;
                                break;
                        }
                        // A return is filed under the serving player's counters (setCpu). The
                        // first- or second-return slot is chosen by the tapped button (setNo). The
                        // server's slot 20, 50, 79 or 109 equal to "1" selects the second-return
                        // counters; any other value selects the first-return counters.
                        switch (setCpu) {
                            case 1:
                                if (stats[20].equals("1")) {
                                    stats[24] = String.valueOf(Integer.parseInt(stats[24]) + 1);
                                    stats[secondReturnIndex] = String.valueOf(Integer.parseInt(stats[secondReturnIndex]) + 1);
                                } else {
                                    stats[23] = String.valueOf(Integer.parseInt(stats[23]) + 1);
                                    stats[firstReturnIndex] = String.valueOf(Integer.parseInt(stats[firstReturnIndex]) + 1);
                                }
                                break;
                            case 2:
                                if (stats[50].equals("1")) {
                                    stats[54] = String.valueOf(Integer.parseInt(stats[54]) + 1);
                                    stats[secondReturnIndex] = String.valueOf(Integer.parseInt(stats[secondReturnIndex]) + 1);
                                } else {
                                    stats[53] = String.valueOf(Integer.parseInt(stats[53]) + 1);
                                    stats[firstReturnIndex] = String.valueOf(Integer.parseInt(stats[firstReturnIndex]) + 1);
                                }
                                break;
                            case 3:
                                if (stats[79].equals("1")) {
                                    stats[83] = String.valueOf(Integer.parseInt(stats[83]) + 1);
                                    stats[secondReturnIndex] = String.valueOf(Integer.parseInt(stats[secondReturnIndex]) + 1);
                                } else {
                                    stats[82] = String.valueOf(Integer.parseInt(stats[82]) + 1);
                                    stats[firstReturnIndex] = String.valueOf(Integer.parseInt(stats[firstReturnIndex]) + 1);
                                }
                                break;
                            case 4:
                                if (stats[109].equals("1")) {
                                    stats[113] = String.valueOf(Integer.parseInt(stats[113]) + 1);
                                    stats[secondReturnIndex] = String.valueOf(Integer.parseInt(stats[secondReturnIndex]) + 1);
                                } else {
                                    stats[112] = String.valueOf(Integer.parseInt(stats[112]) + 1);
                                    stats[firstReturnIndex] = String.valueOf(Integer.parseInt(stats[firstReturnIndex]) + 1);
                                }
                                break;
                        }
                        lastOp = "Return of serve";
                        break;
                    }
                    // Reset only asks for confirmation, and only when the match has changes. All
                    // other work is left to the dialog.
                    case "btn_reset_1":
                        if (dirty) {
                            showConfirmDialog("Delete current match and reset settings ?");
                        }
                        break;
                    case "btn_fu_1":
                    case "btn_fu_2":
                    case "btn_fu_3":
                    case "btn_fu_4": {
                        String playerName;
                        int statIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setNo) {
                            case 1:
                                playerName = stats[16];
                                stats[167] = String.valueOf(Integer.parseInt(stats[167]) + 1);
                                statIndex = 8;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                stats[168] = String.valueOf(Integer.parseInt(stats[168]) + 1);
                                statIndex = 38;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                stats[169] = String.valueOf(Integer.parseInt(stats[169]) + 1);
                                statIndex = 67;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                stats[170] = String.valueOf(Integer.parseInt(stats[170]) + 1);
                                statIndex = 97;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                statIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        insertScoringType(statIndex, team, opponentTeam, "fu", teamNo);
                        lastOp = "Forehand Unforced error " + playerName;
                        break;
                    }
                    case "btn_fv_1":
                    case "btn_fv_2":
                    case "btn_fv_3":
                    case "btn_fv_4": {
                        String playerName;
                        int statIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setNo) {
                            case 1:
                                playerName = stats[16];
                                stats[190] = String.valueOf(Integer.parseInt(stats[190]) + 1);
                                statIndex = 4;
                                // Winner buttons pass the other team first, while error buttons
                                // pass the player's own team first. Keep this ordering consistent
                                // when adding event types.
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                stats[191] = String.valueOf(Integer.parseInt(stats[191]) + 1);
                                statIndex = 34;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                stats[192] = String.valueOf(Integer.parseInt(stats[192]) + 1);
                                statIndex = 63;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                stats[193] = String.valueOf(Integer.parseInt(stats[193]) + 1);
                                statIndex = 93;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                statIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        insertScoringType(statIndex, team, opponentTeam, "fv", teamNo);
                        lastOp = "Forehand Volley Winner " + playerName;
                        break;
                    }
                    case "btn_fw_1":
                    case "btn_fw_2":
                    case "btn_fw_3":
                    case "btn_fw_4":
                    case "btn_point_1":
                    case "btn_point_2":
                    case "btn_point_3":
                    case "btn_point_4": {
                        String playerName;
                        int statIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setNo) {
                            case 1:
                                playerName = stats[16];
                                stats[198] = String.valueOf(Integer.parseInt(stats[198]) + 1);
                                statIndex = 11;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                stats[199] = String.valueOf(Integer.parseInt(stats[199]) + 1);
                                statIndex = 41;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                stats[200] = String.valueOf(Integer.parseInt(stats[200]) + 1);
                                statIndex = 70;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                stats[201] = String.valueOf(Integer.parseInt(stats[201]) + 1);
                                statIndex = 100;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                statIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        insertScoringType(statIndex, team, opponentTeam, "fw", teamNo);
                        // btn_point_ and btn_fw_ share counters and the "fw" event, and differ
                        // only in the text shown.
                        if (v1.startsWith("btn_point_")) {
                            lastOp = "Winner " + playerName;
                        } else {
                            lastOp = "Forehand Winner " + playerName;
                        }
                        break;
                    }
                    case "btn_ace_1":
                    case "btn_ace_2":
                    case "btn_ace_3":
                    case "btn_ace_4": {
                        if (playerStatMode == 2) {
                            setCpu = setNo;
                        }
                        String playerName;
                        int firstServeIndex;
                        int secondServeIndex;
                        int faultFlagIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setCpu) {
                            case 1:
                                playerName = stats[16];
                                secondServeIndex = 25;
                                firstServeIndex = 2;
                                faultFlagIndex = 1;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                secondServeIndex = 55;
                                faultFlagIndex = 31;
                                firstServeIndex = 32;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                firstServeIndex = 61;
                                secondServeIndex = 84;
                                faultFlagIndex = 60;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                firstServeIndex = 91;
                                secondServeIndex = 114;
                                faultFlagIndex = 90;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                firstServeIndex = 0;
                                secondServeIndex = 0;
                                faultFlagIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        // Serve-split counters are updated only outside mode 2, and totOldGS picks
                        // the player block. A faultFlagIndex value of exactly "1" means the ace
                        // came on a second serve.
                        if (playerStatMode != 2) {
                            switch (totOldGS) {
                                case 1:
                                    if (stats[faultFlagIndex].equals("1")) {
                                        stats[27] = String.valueOf(Integer.parseInt(stats[27]) + 1);
                                        stats[secondServeIndex] = String.valueOf(Integer.parseInt(stats[secondServeIndex]) + 1);
                                    } else {
                                        stats[26] = String.valueOf(Integer.parseInt(stats[26]) + 1);
                                        stats[firstServeIndex] = String.valueOf(Integer.parseInt(stats[firstServeIndex]) + 1);
                                    }
                                    break;
                                case 2:
                                    if (stats[faultFlagIndex].equals("1")) {
                                        stats[57] = String.valueOf(Integer.parseInt(stats[57]) + 1);
                                        stats[secondServeIndex] = String.valueOf(Integer.parseInt(stats[secondServeIndex]) + 1);
                                    } else {
                                        stats[56] = String.valueOf(Integer.parseInt(stats[56]) + 1);
                                        stats[firstServeIndex] = String.valueOf(Integer.parseInt(stats[firstServeIndex]) + 1);
                                    }
                                    break;
                                case 3:
                                    if (stats[faultFlagIndex].equals("1")) {
                                        stats[86] = String.valueOf(Integer.parseInt(stats[86]) + 1);
                                        stats[secondServeIndex] = String.valueOf(Integer.parseInt(stats[secondServeIndex]) + 1);
                                    } else {
                                        stats[85] = String.valueOf(Integer.parseInt(stats[85]) + 1);
                                        stats[firstServeIndex] = String.valueOf(Integer.parseInt(stats[firstServeIndex]) + 1);
                                    }
                                    break;
                                case 4:
                                    if (stats[faultFlagIndex].equals("1")) {
                                        stats[116] = String.valueOf(Integer.parseInt(stats[116]) + 1);
                                        stats[secondServeIndex] = String.valueOf(Integer.parseInt(stats[secondServeIndex]) + 1);
                                    } else {
                                        stats[115] = String.valueOf(Integer.parseInt(stats[115]) + 1);
                                        stats[firstServeIndex] = String.valueOf(Integer.parseInt(stats[firstServeIndex]) + 1);
                                    }
                                    break;
                            }
                        }
                        // An ace passes firstServeIndex even when the ace was counted as a second
                        // serve above.
                        insertScoringType(firstServeIndex, team, opponentTeam, "ace", teamNo);
                        lastOp = "Service Ace " + playerName;
                        break;
                    }
                    case "btn_bve_1":
                    case "btn_bve_2":
                    case "btn_bve_3":
                    case "btn_bve_4":
                        // Pickleball reuses the bve button as a let. It shares counters 182 to 185
                        // and 150 to 153 with the fve button, and records no scoring event.
                        if (!gameType.equals("picklepro") && !gameType.equals("picklefree")) {
                            String playerName;
                            int statIndex;
                            String team;
                            String opponentTeam;
                            int teamNo;
                            switch (setNo) {
                                case 1:
                                    playerName = stats[16];
                                    stats[178] = String.valueOf(Integer.parseInt(stats[178]) + 1);
                                    statIndex = 146;
                                    team = "score_team1";
                                    opponentTeam = "score_team2";
                                    teamNo = 1;
                                    break;
                                case 2:
                                    playerName = stats[46];
                                    stats[179] = String.valueOf(Integer.parseInt(stats[179]) + 1);
                                    statIndex = 147;
                                    team = "score_team1";
                                    opponentTeam = "score_team2";
                                    teamNo = 1;
                                    break;
                                case 3:
                                    playerName = stats[75];
                                    stats[180] = String.valueOf(Integer.parseInt(stats[180]) + 1);
                                    statIndex = 148;
                                    team = "score_team2";
                                    opponentTeam = "score_team1";
                                    teamNo = 2;
                                    break;
                                case 4:
                                    playerName = stats[104];
                                    stats[181] = String.valueOf(Integer.parseInt(stats[181]) + 1);
                                    statIndex = 149;
                                    team = "score_team2";
                                    opponentTeam = "score_team1";
                                    teamNo = 2;
                                    break;
                                default:
                                    playerName = "";
                                    statIndex = 0;
                                    team = "score_team1";
                                    opponentTeam = "score_team2";
                                    teamNo = 1;
                                    break;
                            }
                            insertScoringType(statIndex, team, opponentTeam, "bve", teamNo);
                            lastOp = "Backhand Volley error " + playerName;
                        } else {
                            int statIndex;
                            switch (setNo) {
                                case 1:
                                    stats[182] = String.valueOf(Integer.parseInt(stats[182]) + 1);
                                    statIndex = 150;
                                    break;
                                case 2:
                                    stats[183] = String.valueOf(Integer.parseInt(stats[183]) + 1);
                                    statIndex = 151;
                                    break;
                                case 3:
                                    stats[184] = String.valueOf(Integer.parseInt(stats[184]) + 1);
                                    statIndex = 152;
                                    break;
                                case 4:
                                    stats[185] = String.valueOf(Integer.parseInt(stats[185]) + 1);
                                    statIndex = 153;
                                    break;
                                default:
                                    statIndex = 0;
                                    break;
                            }
                            // A let is counted only when the tapped player is the current server.
                            // Otherwise the tap changes only the 182 to 185 counter and shows no
                            // message.
                            if (setNo == setCpu) {
                                stats[statIndex] = String.valueOf(Integer.parseInt(stats[statIndex]) + 1);
                                lastOp = "Let serve,Serve again";
                            }
                        }
                        break;
                    case "btn_fve_1":
                    case "btn_fve_2":
                    case "btn_fve_3":
                    case "btn_fve_4": {
                        String playerName;
                        int statIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setNo) {
                            case 1:
                                playerName = stats[16];
                                stats[182] = String.valueOf(Integer.parseInt(stats[182]) + 1);
                                statIndex = 150;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                stats[183] = String.valueOf(Integer.parseInt(stats[183]) + 1);
                                statIndex = 151;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                stats[184] = String.valueOf(Integer.parseInt(stats[184]) + 1);
                                statIndex = 152;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                stats[185] = String.valueOf(Integer.parseInt(stats[185]) + 1);
                                statIndex = 153;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                statIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        switch (gameType) {
                            case "tennispro":
                            case "tennisfree":
                                insertScoringType(statIndex, team, opponentTeam, "fve", teamNo);
                                lastOp = "Forehand Volley error " + playerName;
                                break;
                            case "picklepro":
                            case "picklefree":
                            case "tbltennisfree":
                            case "tbltennispro":
                                // In these sports fve is a let, counted only for the current
                                // server. Squash instead records it as a scoring event.
                                if (setNo == setCpu) {
                                    stats[statIndex] = String.valueOf(Integer.parseInt(stats[statIndex]) + 1);
                                    lastOp = "Let serve,Serve again";
                                }
                                break;
                            case "squashpro":
                            case "squashfree":
                                insertScoringType(statIndex, team, opponentTeam, "fve", teamNo);
                                lastOp = "Player Fault(Let) " + playerName;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case "btn_be_1":
                    case "btn_be_2":
                    case "btn_be_3":
                    case "btn_be_4": {
                        String playerName;
                        int statIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setNo) {
                            case 1:
                                playerName = stats[16];
                                stats[171] = String.valueOf(Integer.parseInt(stats[171]) + 1);
                                statIndex = 7;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                stats[172] = String.valueOf(Integer.parseInt(stats[172]) + 1);
                                statIndex = 37;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                stats[173] = String.valueOf(Integer.parseInt(stats[173]) + 1);
                                statIndex = 66;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                stats[174] = String.valueOf(Integer.parseInt(stats[174]) + 1);
                                statIndex = 96;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                statIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        insertScoringType(statIndex, team, opponentTeam, "be", teamNo);
                        lastOp = "Backhand Forced error " + playerName;
                        break;
                    }
                    case "btn_bu_1":
                    case "btn_bu_2":
                    case "btn_bu_3":
                    case "btn_bu_4": {
                        String playerName;
                        int statIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setNo) {
                            case 1:
                                playerName = stats[16];
                                stats[159] = String.valueOf(Integer.parseInt(stats[159]) + 1);
                                statIndex = 9;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                stats[160] = String.valueOf(Integer.parseInt(stats[160]) + 1);
                                statIndex = 39;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                stats[161] = String.valueOf(Integer.parseInt(stats[161]) + 1);
                                statIndex = 68;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                stats[162] = String.valueOf(Integer.parseInt(stats[162]) + 1);
                                statIndex = 98;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                statIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        insertScoringType(statIndex, team, opponentTeam, "bu", teamNo);
                        lastOp = "Backhand Unforced error " + playerName;
                        break;
                    }
                    case "btn_bv_1":
                    case "btn_bv_2":
                    case "btn_bv_3":
                    case "btn_bv_4": {
                        String playerName;
                        int statIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setNo) {
                            case 1:
                                playerName = stats[16];
                                stats[186] = String.valueOf(Integer.parseInt(stats[186]) + 1);
                                statIndex = 5;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                stats[187] = String.valueOf(Integer.parseInt(stats[187]) + 1);
                                statIndex = 35;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                stats[188] = String.valueOf(Integer.parseInt(stats[188]) + 1);
                                statIndex = 64;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                stats[189] = String.valueOf(Integer.parseInt(stats[189]) + 1);
                                statIndex = 94;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                statIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        insertScoringType(statIndex, team, opponentTeam, "bv", teamNo);
                        lastOp = "Backhand Volley Winner " + playerName;
                        break;
                    }
                    case "btn_bw_1":
                    case "btn_bw_2":
                    case "btn_bw_3":
                    case "btn_bw_4": {
                        String playerName;
                        int statIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setNo) {
                            case 1:
                                playerName = stats[16];
                                stats[194] = String.valueOf(Integer.parseInt(stats[194]) + 1);
                                statIndex = 10;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                stats[195] = String.valueOf(Integer.parseInt(stats[195]) + 1);
                                statIndex = 40;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                stats[196] = String.valueOf(Integer.parseInt(stats[196]) + 1);
                                statIndex = 69;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                stats[197] = String.valueOf(Integer.parseInt(stats[197]) + 1);
                                statIndex = 99;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                statIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        insertScoringType(statIndex, team, opponentTeam, "bw", teamNo);
                        lastOp = "Backhand Winner " + playerName;
                        break;
                    }
                    case "btn_fe_1":
                    case "btn_fe_2":
                    case "btn_fe_3":
                    case "btn_fe_4": {
                        String playerName;
                        int statIndex;
                        String team;
                        String opponentTeam;
                        int teamNo;
                        switch (setNo) {
                            case 1:
                                playerName = stats[16];
                                stats[163] = String.valueOf(Integer.parseInt(stats[163]) + 1);
                                statIndex = 6;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 2:
                                playerName = stats[46];
                                stats[164] = String.valueOf(Integer.parseInt(stats[164]) + 1);
                                statIndex = 36;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                            case 3:
                                playerName = stats[75];
                                stats[165] = String.valueOf(Integer.parseInt(stats[165]) + 1);
                                statIndex = 65;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            case 4:
                                playerName = stats[104];
                                stats[166] = String.valueOf(Integer.parseInt(stats[166]) + 1);
                                statIndex = 95;
                                team = "score_team2";
                                opponentTeam = "score_team1";
                                teamNo = 2;
                                break;
                            default:
                                playerName = "";
                                statIndex = 0;
                                team = "score_team1";
                                opponentTeam = "score_team2";
                                teamNo = 1;
                                break;
                        }
                        insertScoringType(statIndex, team, opponentTeam, "fe", teamNo);
                        lastOp = "Forehand Forced error " + playerName;
                        break;
                    }
                    default:
                        break;
                }
                // The display is refreshed only when this tap produced a message. Reset, unmatched
                // tags and lets by a non-server leave the previous text visible.
                if (!lastOp.equals("") && dirty) {
                    if (lastOpView == null) {
                        // The view is looked up once and then reused for later taps.
                        lastOpView = rootView.findViewById(com.telmerex.www.tbltennisfree.R.id.last_op);
                    }
                    // Lowercasing with a fixed locale keeps the "error" and "fault" checks stable
                    // under any device language.
                    final String oo = lastOp.toLowerCase(Locale.US);
                    // Any message containing error or fault is shown in red, and everything else
                    // in green.
                    if (oo.contains("error") || oo.contains("fault")) {
                        lastOpView.setTextColor(Color.RED);
                    } else {
                        lastOpView.setTextColor(Color.GREEN);
                    }
                    // The shared builder is cleared before each use, and the shown text always
                    // starts with one space.
                    sb.setLength(0);
                    setLastOperation(sb.append(" ").append(lastOp).toString());
                }
                // Scores are re-read after every accepted tap, including taps that produced no
                // message.
                readScores();
            }
        } catch (Exception e) {
            // Every failure inside the tap is logged here and swallowed. Counters changed before
            // the failure keep their new values, and columns still holds the pre-tap copy.
            ErrorLogger.logException(e, database, "btn_option", activity);
        }
    }

}
