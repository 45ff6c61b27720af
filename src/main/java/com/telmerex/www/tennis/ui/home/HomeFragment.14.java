package com.telmerex.www.tennis.ui.home;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import base.BaseFragment;
import host.HostActivity;
import logging.ErrorLogger;
import java.util.ArrayList;
import java.util.Locale;
import app.scoring.ClickHandler;
import app.scoring.ItemSelectListener;
import app.scoring.TennisDbHelper;

public class HomeFragment extends BaseFragment implements ClickHandler, ItemSelectListener {

    public ScrollView scrollView;
    public TennisDbHelper database;
    public HostActivity activity;
    public TextView lastOpView;
    public TableLayout scoreTable;
    public Integer playerServing;
    public Integer playerReceiving;
    public ArrayList actionHistory;
    public Boolean actionPending;
    public final String[] scoreData;
    public final String[] previousScoreData;
    public Boolean isPaused;
    public int matchType;
    public boolean autoAdvance;
    public int gameType;
    public String gameType2;
    public int previousReceiver;
    public int previousServer;
    public String lastEvent;
    public String previousEvent;
    public final StringBuilder messageBuilder;
    public String lastScoreText;
    public String extraInfo;
    public final AlphaAnimation fadeAnimation;
    public String lastEntry;

    public final void onScoreButtonClick(View view) {

        StringBuilder obj = messageBuilder;
        AlphaAnimation fadeOut = fadeAnimation;
        String[] data = scoreData;
        int point, team, statIndex;
        String  forcedPointKey, otherPointKey, forced,
                winner;

        String message;
        String[] grammaParts;
        // The view tag selects the action and ends with the player number, for example "btn_fu_3"
        // for player 3. Any exception from here on is caught and logged at the bottom, so the
        // score is left half-updated rather than the app crashing.
        String identifier = view.getTag().toString();

        try
        {
            if(autoAdvance)
            {
                if(!isPaused)
                {
                    fadeOut.setDuration(50);
                    fadeOut.setStartOffset(20);
                    view.startAnimation(fadeOut);

                    // For gameType 2, the last character of the tag is replaced by lastScoreText.
                    // For example, "btn_ace_1" with lastScoreText "4" becomes "btn_ace_4", so the
                    // click is credited to the player named in lastScoreText rather than the one
                    // on the button. This assumes a single-digit player number.
                    if( gameType == 2)
                        identifier =identifier.substring (0, identifier.length() - 1)+lastScoreText;

                    // keep a copy of the current state so the action can be undone
                    for(int i = 0; i < data.length; i++)
                    {
                        previousScoreData[i] = data[i];
                        previousReceiver = playerReceiving;
                        previousServer = playerServing;
                        previousEvent = lastEvent;
                    }
                    // Marks that a snapshot exists for the action about to be applied.
                    actionPending = true;
                    grammaParts = identifier.split("\\_");
                    // The player number is the text after the last underscore; a tag whose last
                    // part is not a number throws here and is handled by the catch block.
                    point = Integer.parseInt(grammaParts[grammaParts.length - 1]);
                    // The score array is laid out in per-player blocks. The player names are at
                    // 16, 46, 75 and 104, and each player's counters sit at matching offsets in
                    // blocks starting near 0, 30, 59/60 and 89/90. Players 1 and 2 make up team 1,
                    // and players 3 and 4 make up team 2.
                    switch (identifier) {
                        case "btn_fault_1":
                        case "btn_fault_2":
                        case "btn_fault_3":
                        case "btn_fault_4": {
                            // With gameType 2 the clicked player becomes the server, so fault
                            // statistics go to that player rather than the stored server.
                            if (gameType == 2)
                                playerServing = point;
                            int faultIndex, faultTotalIndex, doubleFaultIndex;
                            // This picks the serving player's fault counter, running fault total
                            // and double-fault counter. The default branch points at index 0 and
                            // an empty name when playerServing is outside 1 to 4.
                            switch (playerServing) {
                                case 1 -> {
                                    winner = data[16];
                                    faultIndex = 1;
                                    faultTotalIndex = 20;
                                    doubleFaultIndex = 21;
                                    // A fault by a team 1 server is passed as score_team1 first;
                                    // team 2 servers pass score_team2 first.
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    faultIndex = 31;
                                    faultTotalIndex = 50;
                                    doubleFaultIndex = 51;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    faultIndex = 60;
                                    faultTotalIndex = 79;
                                    doubleFaultIndex = 80;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    faultIndex = 90;
                                    faultTotalIndex = 109;
                                    doubleFaultIndex = 110;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    faultIndex = 0;
                                    faultTotalIndex = 0;
                                    doubleFaultIndex = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            switch (gameType2) {
                                case "tennispro":
                                case "tennisfree":
                                    // tennis allows a second serve before the point is lost
                                    if (Integer.parseInt(data[faultIndex]) == 0) {
                                        data[faultIndex] = String.valueOf(Integer.parseInt(data[faultIndex]) + 1);
                                        data[faultTotalIndex] = String.valueOf(Integer.parseInt(data[faultTotalIndex]) + 1);
                                        message = "Fault : " + winner;
                                    } else {
                                        recordPoint2(faultIndex, forcedPointKey, otherPointKey, "doublefault", team);
                                        data[doubleFaultIndex] = String.valueOf(Integer.parseInt(data[doubleFaultIndex]) + 1);
                                        message = "Double Fault: " + winner;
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
                                    // These sports have no second serve, so every fault is counted
                                    // and the point is recorded straight away.
                                    data[faultIndex] = String.valueOf(Integer.parseInt(data[faultIndex]) + 1);
                                    data[faultTotalIndex] = String.valueOf(Integer.parseInt(data[faultTotalIndex]) + 1);
                                    message = "Fault: point loss: " + winner;
                                    recordPoint2(faultIndex, forcedPointKey, otherPointKey, "doublefault", team);
                                    break;
                                // For an unrecognised sport nothing is counted, and the empty
                                // message suppresses the last-operation display.
                                default:
                                    message = "";
                                    break;
                            }
                            break;
                        }
                        case "btn_reset_1":
                            // autoAdvance is already true to reach this point, so the confirmation
                            // is always shown. The reset itself is left to the dialog.
                            if(autoAdvance)
                                showConfirmDialog("Delete current match and reset settings ?");
                            // An empty message means the last-operation line is not updated.
                            message = "";
                            break;
                        case "btn_fu_1":
                        case "btn_fu_2":
                        case "btn_fu_3":
                        case "btn_fu_4":
                            // point is reused: it first holds the player number, then the
                            // statistic index handed to recordPoint2.
                            int which=point;
                            switch (which) {
                                case 1 -> {
                                    winner = data[16];
                                    // Forehand unforced errors per player are counted at 167 to
                                    // 170. The value in point is the statistic index in that
                                    // player's block, for example 8 for player 1 and 38 for player
                                    // 2.
                                    data[167] = String.valueOf(Integer.parseInt(data[167]) + 1);
                                    point = 8;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[168] = String.valueOf(Integer.parseInt(data[168]) + 1);
                                    point = 38;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[169] = String.valueOf(Integer.parseInt(data[169]) + 1);
                                    point = 67;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[170] = String.valueOf(Integer.parseInt(data[170]) + 1);
                                    point = 97;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    point = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            identifier="fu";
                            forced = "Forehand Unforced error ";
                            // The error statistic and the point award are recorded before the
                            // message text is built.
                            recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                            forced = forced+winner;
                            message = forced;
                            break;
                        case "btn_bu_1":
                        case "btn_bu_2":
                        case "btn_bu_3":
                        case "btn_bu_4":
                            switch (point) {
                                case 1 -> {
                                    winner = data[16];
                                    // Backhand unforced errors per player are counted at 159 to
                                    // 162.
                                    data[159] = String.valueOf(Integer.parseInt(data[159]) + 1);
                                    point = 9;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[160] = String.valueOf(Integer.parseInt(data[160]) + 1);
                                    point = 39;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[161] = String.valueOf(Integer.parseInt(data[161]) + 1);
                                    point = 68;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[162] = String.valueOf(Integer.parseInt(data[162]) + 1);
                                    point = 98;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    point = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            identifier="bu";
                            forced = "Backhand Unforced error ";
                            recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                            forced = forced+winner;
                            message = forced;
                            break;
                        case "btn_fe_1":
                        case "btn_fe_2":
                        case "btn_fe_3":
                        case "btn_fe_4":
                            switch (point) {
                                case 1 -> {
                                    winner = data[16];
                                    // Forehand forced errors per player are counted at 163 to 166.
                                    data[163] = String.valueOf(Integer.parseInt(data[163]) + 1);
                                    point = 6;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[164] = String.valueOf(Integer.parseInt(data[164]) + 1);
                                    point = 36;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[165] = String.valueOf(Integer.parseInt(data[165]) + 1);
                                    point = 65;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[166] = String.valueOf(Integer.parseInt(data[166]) + 1);
                                    point = 95;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    point = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            identifier="fe";
                            forced = "Forehand Forced error ";
                            recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                            forced = forced+winner;
                            message = forced;
                            break;
                        case "btn_be_1":
                        case "btn_be_2":
                        case "btn_be_3":
                        case "btn_be_4":
                            switch (point) {
                                case 1 -> {
                                    winner = data[16];
                                    // Backhand forced errors per player are counted at 171 to 174.
                                    data[171] = String.valueOf(Integer.parseInt(data[171]) + 1);
                                    point = 7;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[172] = String.valueOf(Integer.parseInt(data[172]) + 1);
                                    point = 37;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[173] = String.valueOf(Integer.parseInt(data[173]) + 1);
                                    point = 66;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[174] = String.valueOf(Integer.parseInt(data[174]) + 1);
                                    point = 96;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    point = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            identifier="be";
                            forced = "Backhand Forced error ";
                            recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                            forced = forced+winner;
                            message = forced;
                            break;
                        case "btn_bv_1":
                        case "btn_bv_2":
                        case "btn_bv_3":
                        case "btn_bv_4":
                            switch (point) {
                                case 1 -> {
                                    winner = data[16];
                                    // Backhand volley winners are counted at 186 to 189. Unlike
                                    // the error cases, team 1 players pass score_team2 first here.
                                    data[186] = String.valueOf(Integer.parseInt(data[186]) + 1);
                                    point = 5;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[187] = String.valueOf(Integer.parseInt(data[187]) + 1);
                                    point = 35;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[188] = String.valueOf(Integer.parseInt(data[188]) + 1);
                                    point = 64;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[189] = String.valueOf(Integer.parseInt(data[189]) + 1);
                                    point = 94;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    point = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            identifier="bv";
                            forced = "Backhand Volley Winner ";
                            recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                            forced = forced+winner;
                            message = forced;
                            break;
                        case "btn_fv_1":
                        case "btn_fv_2":
                        case "btn_fv_3":
                        case "btn_fv_4":
                            switch (point) {
                                case 1 -> {
                                    winner = data[16];
                                    // Forehand volley winners are counted at 190 to 193, with the
                                    // same key order as the backhand volley case.
                                    data[190] = String.valueOf(Integer.parseInt(data[190]) + 1);
                                    point = 4;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[191] = String.valueOf(Integer.parseInt(data[191]) + 1);
                                    point = 34;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[192] = String.valueOf(Integer.parseInt(data[192]) + 1);
                                    point = 63;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[193] = String.valueOf(Integer.parseInt(data[193]) + 1);
                                    point = 93;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    point = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            identifier="fv";
                            forced = "Forehand Volley Winner ";
                            recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                            forced = forced+winner;
                            message = forced;
                            break;
                        case "btn_bw_1":
                        case "btn_bw_2":
                        case "btn_bw_3":
                        case "btn_bw_4":
                            switch (point) {
                                case 1 -> {
                                    winner = data[16];
                                    // Backhand winners are counted at 194 to 197.
                                    data[194] = String.valueOf(Integer.parseInt(data[194]) + 1);
                                    point = 10;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[195] = String.valueOf(Integer.parseInt(data[195]) + 1);
                                    point = 40;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[196] = String.valueOf(Integer.parseInt(data[196]) + 1);
                                    point = 69;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[197] = String.valueOf(Integer.parseInt(data[197]) + 1);
                                    point = 99;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    point = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            identifier="bw";
                            forced = "Backhand Winner ";
                            recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                            forced = forced+winner;
                            message = forced;
                            break;
                        case "btn_fw_1":
                        case "btn_fw_2":
                        case "btn_fw_3":
                        case "btn_fw_4":
                            switch (point) {
                                case 1 -> {
                                    winner = data[16];
                                    // Forehand winners are counted at 198 to 201.
                                    data[198] = String.valueOf(Integer.parseInt(data[198]) + 1);
                                    point = 11;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[199] = String.valueOf(Integer.parseInt(data[199]) + 1);
                                    point = 41;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[200] = String.valueOf(Integer.parseInt(data[200]) + 1);
                                    point = 70;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[201] = String.valueOf(Integer.parseInt(data[201]) + 1);
                                    point = 100;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    point = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            identifier="fw";
                            forced = "Forehand Winner ";
                            recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                            forced = forced+winner;
                            message = forced;
                            break;
                        case "btn_point_1":
                        case "btn_point_2":
                        case "btn_point_3":
                        case "btn_point_4":
                            switch (point) {
                                case 1 -> {
                                    winner = data[16];
                                    // A plain winner updates the same counters and statistic
                                    // indices as a forehand winner, and is recorded under the "fw"
                                    // identifier.
                                    data[198] = String.valueOf(Integer.parseInt(data[198]) + 1);
                                    point = 11;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[199] = String.valueOf(Integer.parseInt(data[199]) + 1);
                                    point = 41;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[200] = String.valueOf(Integer.parseInt(data[200]) + 1);
                                    point = 70;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[201] = String.valueOf(Integer.parseInt(data[201]) + 1);
                                    point = 100;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    point = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            identifier="fw";
                            forced = "Winner ";
                            recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                            forced = forced+winner;
                            message = forced;
                            break;
                        case "btn_ace_1":
                        case "btn_ace_2":
                        case "btn_ace_3":
                        case "btn_ace_4": {
                            // As with faults, gameType 2 makes the clicked player the server
                            // before the ace is attributed.
                            if (gameType == 2)
                                playerServing = point;
                            int firstServeAceIndex, secondServeAceIndex, serveFaultIndex;
                            switch (playerServing) {
                                case 1 -> {
                                    winner = data[16];
                                    firstServeAceIndex = 2;
                                    secondServeAceIndex = 25;
                                    serveFaultIndex = 1;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    firstServeAceIndex = 32;
                                    secondServeAceIndex = 55;
                                    serveFaultIndex = 31;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    firstServeAceIndex = 61;
                                    secondServeAceIndex = 84;
                                    serveFaultIndex = 60;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    firstServeAceIndex = 91;
                                    secondServeAceIndex = 114;
                                    serveFaultIndex = 90;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    firstServeAceIndex = 0;
                                    secondServeAceIndex = 0;
                                    serveFaultIndex = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            // Serve-by-serve ace statistics are kept only when gameType is not 2.
                            if (gameType != 2) {
                                // a pending first-serve fault means the ace came on the second serve
                                switch (playerReceiving) {
                                    case 1 -> {
                                        // The server's fault counter holds "1" after one fault, so
                                        // the ace came on the second serve. The comparison is on
                                        // the string, so any other value counts as a first serve.
                                        if (data[serveFaultIndex].equals("1")) {
                                            data[27] = String.valueOf(Integer.parseInt(data[27]) + 1);
                                            data[secondServeAceIndex] = String.valueOf(Integer.parseInt(data[secondServeAceIndex]) + 1);
                                        } else {
                                            data[26] = String.valueOf(Integer.parseInt(data[26]) + 1);
                                            data[firstServeAceIndex] = String.valueOf(Integer.parseInt(data[firstServeAceIndex]) + 1);
                                        }
                                    }
                                    case 2 -> {
                                        if (data[serveFaultIndex].equals("1")) {
                                            data[57] = String.valueOf(Integer.parseInt(data[57]) + 1);
                                            data[secondServeAceIndex] = String.valueOf(Integer.parseInt(data[secondServeAceIndex]) + 1);
                                        } else {
                                            data[56] = String.valueOf(Integer.parseInt(data[56]) + 1);
                                            data[firstServeAceIndex] = String.valueOf(Integer.parseInt(data[firstServeAceIndex]) + 1);
                                        }
                                    }
                                    case 3 -> {
                                        if (data[serveFaultIndex].equals("1")) {
                                            data[86] = String.valueOf(Integer.parseInt(data[86]) + 1);
                                            data[secondServeAceIndex] = String.valueOf(Integer.parseInt(data[secondServeAceIndex]) + 1);
                                        } else {
                                            data[85] = String.valueOf(Integer.parseInt(data[85]) + 1);
                                            data[firstServeAceIndex] = String.valueOf(Integer.parseInt(data[firstServeAceIndex]) + 1);
                                        }
                                    }
                                    case 4 -> {
                                        if (data[serveFaultIndex].equals("1")) {
                                            data[116] = String.valueOf(Integer.parseInt(data[116]) + 1);
                                            data[secondServeAceIndex] = String.valueOf(Integer.parseInt(data[secondServeAceIndex]) + 1);
                                        } else {
                                            data[115] = String.valueOf(Integer.parseInt(data[115]) + 1);
                                            data[firstServeAceIndex] = String.valueOf(Integer.parseInt(data[firstServeAceIndex]) + 1);
                                        }
                                    }
                                }
                            }
                            // The first-serve ace index is passed to recordPoint2 even when the
                            // ace was counted as a second-serve ace above.
                            recordPoint2(firstServeAceIndex, forcedPointKey, otherPointKey, "ace", team);
                            forced = "Service Ace ";
                            forced=forced+winner;
                            message=forced;
                            break;
                        }
                        case "btn_fve_1":
                        case "btn_fve_2":
                        case "btn_fve_3":
                        case "btn_fve_4":
                            switch (point) {
                                case 1 -> {
                                    winner = data[16];
                                    // Let/volley-error counts per player are kept at 182 to 185.
                                    // statIndex points at 150 to 153 for the sport-specific
                                    // handling below.
                                    data[182] = String.valueOf(Integer.parseInt(data[182]) + 1);
                                    statIndex = 150;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 2 -> {
                                    winner = data[46];
                                    data[183] = String.valueOf(Integer.parseInt(data[183]) + 1);
                                    statIndex = 151;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                                case 3 -> {
                                    winner = data[75];
                                    data[184] = String.valueOf(Integer.parseInt(data[184]) + 1);
                                    statIndex = 152;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                case 4 -> {
                                    winner = data[104];
                                    data[185] = String.valueOf(Integer.parseInt(data[185]) + 1);
                                    statIndex = 153;
                                    forcedPointKey = "score_team2";
                                    otherPointKey = "score_team1";
                                    team = 2;
                                }
                                default -> {
                                    winner = "";
                                    statIndex = 0;
                                    forcedPointKey = "score_team1";
                                    otherPointKey = "score_team2";
                                    team = 1;
                                }
                            }
                            // This is the default text; the sport cases below overwrite or clear
                            // it.
                            message = "Let serve,Serve again";
                            switch (gameType2) {
                                case "tennispro":
                                case "tennisfree":
                                    // In tennis this button records a forehand volley error and
                                    // awards the point through recordPoint2.
                                    recordPoint2(statIndex, forcedPointKey, otherPointKey, "fve", team);
                                    message = "Forehand Volley error " + winner;
                                    break;
                                case "tbltennisfree":
                                case "tbltennispro":
                                case "picklepro":
                                case "picklefree":
                                    // a let is only counted for the serving player
                                    if (point == playerServing)
                                        data[statIndex] = String.valueOf(Integer.parseInt(data[statIndex]) + 1);
                                    else
                                        message = "";
                                    break;
                                case "squashpro":
                                case "squashfree":
                                    // In squash the let is treated as a player fault and the point
                                    // is recorded.
                                    recordPoint2(statIndex, forcedPointKey, otherPointKey, "fve", team);
                                    message = "Player Fault(Let) " + winner;
                                    break;
                                default:
                                    message = "";
                                    break;
                            }
                            break;
                        case "btn_bve_1":
                        case "btn_bve_2":
                        case "btn_bve_3":
                        case "btn_bve_4":
                            // In pickleball this button acts as a let, like the fve case. Every
                            // other sport records a backhand volley error.
                            if (!gameType2.equals("picklepro") && !gameType2.equals("picklefree")) {
                                switch (point) {
                                    case 1 -> {
                                        winner = data[16];
                                        // Backhand volley errors are counted at 178 to 181, with
                                        // statistic indices 146 to 149.
                                        data[178] = String.valueOf(Integer.parseInt(data[178]) + 1);
                                        point = 146;
                                        forcedPointKey = "score_team1";
                                        otherPointKey = "score_team2";
                                        team = 1;
                                    }
                                    case 2 -> {
                                        winner = data[46];
                                        data[179] = String.valueOf(Integer.parseInt(data[179]) + 1);
                                        point = 147;
                                        forcedPointKey = "score_team1";
                                        otherPointKey = "score_team2";
                                        team = 1;
                                    }
                                    case 3 -> {
                                        winner = data[75];
                                        data[180] = String.valueOf(Integer.parseInt(data[180]) + 1);
                                        point = 148;
                                        forcedPointKey = "score_team2";
                                        otherPointKey = "score_team1";
                                        team = 2;
                                    }
                                    case 4 -> {
                                        winner = data[104];
                                        data[181] = String.valueOf(Integer.parseInt(data[181]) + 1);
                                        point = 149;
                                        forcedPointKey = "score_team2";
                                        otherPointKey = "score_team1";
                                        team = 2;
                                    }
                                    default -> {
                                        winner = "";
                                        point = 0;
                                        forcedPointKey = "score_team1";
                                        otherPointKey = "score_team2";
                                        team = 1;
                                    }
                                }
                                identifier="bve";
                                forced = "Backhand Volley error ";
                                recordPoint2(point, forcedPointKey, otherPointKey, identifier, team);
                                forced = forced+winner;
                                message = forced;
                            } else {
                                switch (point) {
                                    case 1 -> {
                                        // The counters at 182 to 185 are raised even when the let
                                        // is not counted for the server below.
                                        data[182] = String.valueOf(Integer.parseInt(data[182]) + 1);
                                        statIndex = 150;
                                    }
                                    case 2 -> {
                                        data[183] = String.valueOf(Integer.parseInt(data[183]) + 1);
                                        statIndex = 151;
                                    }
                                    case 3 -> {
                                        data[184] = String.valueOf(Integer.parseInt(data[184]) + 1);
                                        statIndex = 152;
                                    }
                                    case 4 -> {
                                        data[185] = String.valueOf(Integer.parseInt(data[185]) + 1);
                                        statIndex = 153;
                                    }
                                    default -> statIndex = 0;
                                }
                                // As with fve in pickleball, only the serving player's button adds
                                // to the let count at statIndex.
                                if (point == playerServing) {
                                    data[statIndex] = String.valueOf(Integer.parseInt(data[statIndex]) + 1);
                                    message = "Let serve,Serve again";
                                } else {
                                    message = "";
                                }
                            }
                            break;
                        case "btn_serve_1_off":
                        case "btn_serve_2_off":
                        case "btn_serve_3_off":
                        case "btn_serve_4_off":
                            // The serve counter is raised for whoever is serving, regardless of
                            // which player's button was pressed. A server outside 1 to 4 changes
                            // nothing.
                            if (playerServing.equals(1)) data[0]=String.valueOf(Integer.parseInt(data[0])+1);
                            else if (playerServing.equals(2)) data[30]=String.valueOf(Integer.parseInt(data[30])+1);
                            else if (playerServing.equals(3)) data[59]=String.valueOf(Integer.parseInt(data[59])+1);
                            else if (playerServing.equals(4)) data[89]=String.valueOf(Integer.parseInt(data[89])+1);
                            forced = "Service Let";
                            message = forced;
                            break;
                        case "btn_return_1_off":
                        case "btn_return_2_off":
                        case "btn_return_3_off":
                        case "btn_return_4_off": {
                            int firstServeReturnIndex, secondServeReturnIndex;
                            // The clicked player is the returner. These are that player's return
                            // counters for first and second serves.
                            switch (point) {
                                case 1 -> {
                                    firstServeReturnIndex = 3;
                                    secondServeReturnIndex = 22;
                                }
                                case 2 -> {
                                    firstServeReturnIndex = 33;
                                    secondServeReturnIndex = 52;
                                }
                                case 3 -> {
                                    firstServeReturnIndex = 62;
                                    secondServeReturnIndex = 81;
                                }
                                case 4 -> {
                                    firstServeReturnIndex = 92;
                                    secondServeReturnIndex = 111;
                                }
                                default -> {
                                    firstServeReturnIndex = 0;
                                    secondServeReturnIndex = 0;
                                }
                            }
                            // The server's running fault total (20, 50, 79 or 109) reading "1"
                            // means the return came off a second serve. Anything else is treated
                            // as a first-serve return.
                            if (playerServing.equals(1))
                            {
                                if(data[20].equals( "1"))
                                {
                                    // The server-side counters are 23/24, 53/54, 82/83 and
                                    // 112/113, with the second of each pair used for second-serve
                                    // returns.
                                    data[24]= String.valueOf(Integer.parseInt(data[24]) + 1);
                                    data[secondServeReturnIndex]= String.valueOf(Integer.parseInt(data[secondServeReturnIndex]) + 1);
                                }
                                else
                                {
                                    data[23]= String.valueOf(Integer.parseInt(data[23]) + 1);
                                    data[firstServeReturnIndex]= String.valueOf(Integer.parseInt(data[firstServeReturnIndex]) + 1);
                                }
                            }
                            else if (playerServing.equals(2)) {
                                if(data[50].equals( "1"))
                                {
                                    data[54]= String.valueOf(Integer.parseInt(data[54]) + 1);
                                    data[secondServeReturnIndex]= String.valueOf(Integer.parseInt(data[secondServeReturnIndex]) + 1);
                                }
                                else
                                {
                                    data[53]= String.valueOf(Integer.parseInt(data[53]) + 1);
                                    data[firstServeReturnIndex]= String.valueOf(Integer.parseInt(data[firstServeReturnIndex]) + 1);
                                }
                            }
                            else if (playerServing.equals(3)) {
                                if(data[79].equals( "1"))
                                {
                                    data[83]= String.valueOf(Integer.parseInt(data[83]) + 1);
                                    data[secondServeReturnIndex]= String.valueOf(Integer.parseInt(data[secondServeReturnIndex]) + 1);
                                }
                                else
                                {
                                    data[82]= String.valueOf(Integer.parseInt(data[82]) + 1);
                                    data[firstServeReturnIndex]= String.valueOf(Integer.parseInt(data[firstServeReturnIndex]) + 1);
                                }
                            }
                            else if (playerServing.equals(4))
                            {
                                if(data[109].equals( "1"))
                                {
                                    data[113]= String.valueOf(Integer.parseInt(data[113]) + 1);
                                    data[secondServeReturnIndex]= String.valueOf(Integer.parseInt(data[secondServeReturnIndex]) + 1);
                                }
                                else
                                {
                                    data[112]= String.valueOf(Integer.parseInt(data[112]) + 1);
                                    data[firstServeReturnIndex]= String.valueOf(Integer.parseInt(data[firstServeReturnIndex]) + 1);
                                }
                            }
                            forced = "Return of serve";
                            message = forced;
                            break;
                        }
                        default:
                            message = "";
                            break;
                    }
                    // Only non-empty messages update the last-operation line. The score is still
                    // saved below either way.
                    if(!message.equals("")&&autoAdvance)
                    {
                        // The view is looked up once and then kept in lastOpView.
                        if(lastOpView==null)
                            lastOpView=scrollView.findViewById(com.telmerex.www.tbltennisfree.R.id.last_op);
                        String lowerMessage = message.toLowerCase(Locale.US);

                        // The check is case-insensitive with a fixed locale. Any message
                        // containing "error" or "fault" is shown in red, including "Double Fault",
                        // and all others in green.
                        if (lowerMessage.contains("error") || lowerMessage.contains("fault"))
                        {
                            lastOpView.setTextColor(Color.RED);
                        }
                        else
                        {
                            lastOpView.setTextColor(Color.GREEN);
                        }

                        // The shared builder is cleared before reuse so earlier messages do not
                        // accumulate.
                        obj.setLength(0);
                        setLastOp(obj.append(" ").append(message).toString());
                    }
                    // Saving happens after every handled click, including ones that changed only
                    // the snapshot.
                    saveScore();

                }
            }
        }
        catch (Exception e)
        {
            // All failures, such as a non-numeric counter, a non-numeric player suffix or an
            // out-of-range index, end here and are logged under "btn_option".
            ErrorLogger.log(e,database,"btn_option",activity);
        }
    }
}
