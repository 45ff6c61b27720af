package com.telmerex.www.tennis.ui.home;

import android.content.ContentValues;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telmerex.www.tbltennisfree.R;

import app.scoring.ClickHandler;
import app.scoring.ItemSelectListener;
import app.scoring.TennisDbHelper;

import logging.ErrorLogger;

import fragments.BaseFragment;

import activities.HostActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Screen for a match in progress: reads player names and match rules from the settings store, then
 * writes new match rows and chooses the serve setup for the current game type.
 */
public class HomeFragment extends BaseFragment implements ItemSelectListener,ClickHandler {

    public String nonReturnServeDrawable;
    public String pointsToWin;
    public String nonParFlag;
    public String gameType2;
    public final String[] labelNames;
    public String tableName;

    public ScrollView scrollView;
    public ArrayList actionHistory;
    public HostActivity activity;
    public Resources resources;
    public TennisDbHelper database;
    public int pointIndex;
    public String lastGameLog ;
    public Integer playerServing, playerReceiving;
    public String pendingEvent;
    public int columnCount;
    public boolean gameWon;
    public Boolean advantageSetRule;
    public Integer setsToWin;
    public int matchType;
    public String matchStatus;
    public Boolean advantageFinalSet;
    public String settingValue;
    public Button serveButton;
    public TextView currentTextView;
    public final ContentValues values;
    public final String[] scoreData;
    public final String[] matchData;
    public Boolean isPaused;

    /**
     * Fills the player labels and score slots from the settings rows. Any exception, including a
     * row with fewer than three '^' fields or a non-numeric "singles" value, ends the load
     * silently and leaves later rows unread.
     */
    public final void loadPlayers() {
        String  field;
        String[] items;
        ArrayList<String>playerList=new ArrayList<>();
        try {
            // The empty filter string is passed straight to getSettings; the rows that come back
            // are told apart only by their first field.
            playerList = database.getSettings("");

            if (!playerList.isEmpty() && playerList.size() > 0) {
                for(int j=0; j < playerList.size(); j++){
                    // Each row is '^'-separated: the key first, then its values
                    items = playerList.get(j).split("\\^");
                    field = items[0];
                    switch (field) {
                        // Each player row fills two labelNames slots (field 1, then field 2) and
                        // one scoreData slot. Players 1 to 4 use scoreData 16, 46, 75 and 104, and
                        // insertNewMatch reads those same slots back as player names.
                        case "player1":
                            labelNames[0] = items[1];
                            scoreData[16] = items[2];
                            labelNames[1] = items[2];
                            currentTextView = scrollView.findViewById(R.id.lb_pl_1);
                            currentTextView.setText(items[2]);
                            break;
                        case "player2":
                            labelNames[2] = items[1];
                            scoreData[46] = items[2];
                            labelNames[3] = items[2];
                            currentTextView = scrollView.findViewById(R.id.lb_pl_2);
                            currentTextView.setText(items[2]);
                            break;
                        case "player3":
                            labelNames[4] = items[1];
                            scoreData[75] = items[2];
                            labelNames[5] = items[2];
                            currentTextView = scrollView.findViewById(R.id.lb_pl_3);
                            currentTextView.setText(items[2]);
                            break;
                        case "player4":
                            labelNames[6] = items[1];
                            scoreData[104] = items[2];
                            labelNames[7] = items[2];
                            currentTextView = scrollView.findViewById(R.id.lb_pl_4);
                            currentTextView.setText(items[2]);
                            break;
                        // matchType comes from this row: 0 selects the singles branch in
                        // insertNewMatch and 1 the doubles branch. Any other number matches
                        // neither branch, so no rows are inserted.
                        case "singles":
                            labelNames[8] = items[1];
                            matchType = Integer.parseInt(labelNames[8]);
                            break;
                    }
                }
            }
        }catch (Exception ex){return;}
    }
    /**
     * Sets gameType2 from the stored "gametyp" setting. When nothing is stored, it falls back to a
     * constant name that is mapped to its "free" form.
     */
    public final void loadGameType() {
        ArrayList<String> settings  =new ArrayList<>();
        settings = database.getSettings("gametyp");
        if(!settings.isEmpty() ){
            gameType2=settings.get(0);
        }else {
            // This switch always works on the same literal, so the fallback is always
            // "tbltennisfree". The other cases only take effect if the literal is changed.
            String  n ="tbltennisfree";
                    n = n.toLowerCase(Locale.US);
            switch (n) {
                case "tennispro":
                case "tennisfree":
                    gameType2 ="tennisfree";
                    break;
                case "tbltennisfree":
                case "tbltennispro":
                    gameType2 ="tbltennisfree";
                    break;
                case "badminpro":
                case "badminfree":
                    gameType2 ="badminfree";
                    break;
                case "picklepro":
                case "picklefree":
                    gameType2 ="picklefree";
                    break;
                case "squashpro":
                case "squashfree":
                    gameType2="squashfree";
                    break;
                default:
                    gameType2 ="tennisfree";
                    break;
            }
        }
        // The list is cleared after gameType2 has already kept its first element, so the value is
        // not lost.
        settings.clear();
    }


    // Reads the match rules (sets, set points, tiebreak, non-par serve) for the current game type.
    public final void loadSettings() {
        ArrayList setting2  =new ArrayList();
        try {
            setting2 = database.getSettings("matchsets");
            // Stored match lengths "1", "3" and "5" become sets needed to win: 1, 2 and 3, so "3"
            // means best of three. Any other value leaves setsToWin as it was.
            if (setting2.size() > 0) {matchStatus = (String) setting2.get(0);
                switch (matchStatus) {
                    case "1":
                        setsToWin = 1;
                        break;
                    case "3":
                        setsToWin = 2;
                        break;
                    case "5":setsToWin = 3;
                        break;
                }
                setting2.clear();
            }

            switch (gameType2){
                case "tennisfree":
                case "tennispro":
                    setting2.clear();

                    setting2 = database.getSettings("gamesadvfinalset");

                    if (setting2.size() > 0) {
                        // A stored 1 turns off advantage in the final set. Any other number, or no
                        // row at all, leaves it on.
                        if (Integer.parseInt((setting2.get(0).toString())) == 1) {
                            advantageFinalSet = false;
                        } else {
                            advantageFinalSet = true;
                        }
                    } else {
                        advantageFinalSet = true;
                    }
                    setting2.clear();

                    setting2 = database.getSettings("tiebreak");
                    if (setting2.size() > 0) {
                        // A stored 0 sets advantageSetRule to false, and any other number sets it
                        // to true.
                        if (Integer.parseInt(setting2.get(0).toString()) == 0) {
                            advantageSetRule = false;
                        } else {
                            advantageSetRule = true;
                        }
                    } else {
                        // When no tiebreak row exists, this sets advantageFinalSet rather than
                        // advantageSetRule, so advantageSetRule keeps its previous value.
                        advantageFinalSet = true;
                    }

                    break;
                case "tbltennisfree":
                case "tbltennispro":
                    setting2.clear();
                    setting2 = database.getSettings("setpoints");
                    if (setting2.size() > 0) {
                        // Table tennis accepts only 7, 9, 11, 15 or 21 and maps any other value to
                        // 11. With no row, pointsToWin is left unchanged.
                        switch (setting2.get(0).toString()) {
                            case "11":
                                pointsToWin = "11";
                                break;
                            case "15":
                                pointsToWin = "15";
                                break;
                            case "9":
                                pointsToWin = "9";
                                break;
                            case "7":
                                pointsToWin = "7";
                                break;
                            case "21":
                                pointsToWin = "21";
                                break;
                            default:
                                pointsToWin = "11";
                                break;
                        }
                    }
                    nonParFlag = "0";
                    break;
                case "picklepro":
                case "picklefree":
                    setting2.clear();

                    setting2 = database.getSettings("setpoints");
                    if (setting2.size() > 0) {
                        // Pickleball has no default case, so an unlisted value leaves pointsToWin
                        // unchanged. Squash behaves the same way.
                        switch (setting2.get(0).toString()) {
                            case "11":
                                pointsToWin = "11";
                                break;
                            case "15":
                                pointsToWin = "15";
                                break;
                            case "9":
                                pointsToWin = "9";
                                break;
                            case "7":
                                pointsToWin = "7";
                                break;
                            case "21":
                                pointsToWin = "21";
                                break;
                        }
                    }
                    setting2.clear();

                    setting2 = database.getSettings("picklenonpar");
                    if (setting2.size() > 0) {
                        // Only the exact string "1" turns on non-par scoring. A missing row or any
                        // other value gives "0".
                        if (setting2.get(0).toString().equals("1")) {
                            nonParFlag = "1";
                        } else {
                            nonParFlag = "0";
                        }
                    } else {
                        nonParFlag = "0";
                    }
                    break;
                    case "squashpro":
                    case "squashfree":
                    setting2.clear();

                    setting2 = database.getSettings("setpoints");
                    if (setting2.size() > 0) {
                        switch (setting2.get(0).toString()) {
                            case "21":
                                pointsToWin = "21";
                                break;
                            case "15":
                                pointsToWin = "15";
                                break;
                            case "11":
                                pointsToWin = "11";
                                break;
                            case "9":
                                pointsToWin = "9";
                                break;
                            case "7":
                                pointsToWin = "7";
                                break;
                        }
                    }
                    setting2.clear();

                    setting2 = database.getSettings("squashnonpar");
                    if (setting2.size() > 0) {
                        if (setting2.get(0).toString().equals("1")) {
                            nonParFlag = "1";
                        } else {
                            nonParFlag = "0";
                        }
                    } else {
                        nonParFlag = "0";
                    }
                    break;
                case "badminpro":
                    case "badminfree":
                    setting2.clear();
                    setting2 = database.getSettings("setpoints");
                    if (setting2.size() > 0) {
                        // Badminton maps any unlisted value to 21.
                        switch (setting2.get(0).toString()) {
                            case "21":
                                pointsToWin = "21";
                                break;
                            case "15":
                                pointsToWin = "15";
                                break;
                            case "11":
                                pointsToWin = "11";
                                break;
                            case "9":
                                pointsToWin = "9";
                                break;
                            case "7":
                                pointsToWin = "7";
                                break;
                            default:
                                pointsToWin = "21";
                                break;
                        }
                    }
                    nonParFlag = "0";
                    break;
            }
        }catch (Exception ex){showHelp("Error in input data, recheck and try again. (gen_settings)");}
    }

    /**
     * Gives all four serve buttons the non-return-serve background for this sport, then hides the
     * ace and fault buttons. For pickleball it also hides the "bve" buttons.
     */
    public final void setServeButtons() {
        switch (gameType2) {
            case "tennispro":
                case "tennisfree":
                nonReturnServeDrawable="nonreturnserve";
                break;
            case "tbltennisfree":
            case "tbltennispro":
                nonReturnServeDrawable="nonreturnservetb";
                break;
            case "badminpro":
                case "badminfree":
                nonReturnServeDrawable="nonreturnserveba";
                break;
                case "picklepro":
                case "picklefree":
                nonReturnServeDrawable="nonreturnservepi";
                break;
                case "squashpro":
                    case "squashfree":
                nonReturnServeDrawable="nonreturnservesq";
                break;
        }

        // If gameType2 matches no case, nonReturnServeDrawable keeps its previous value. If it is
        // still null, getIdentifier finds no drawable and returns 0.
        serveButton = scrollView.findViewWithTag("btn_set_serve_1");
        serveButton.setText("");
        serveButton.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable",activity.getPackageName()));
        serveButton = scrollView.findViewWithTag("btn_set_serve_2");
        serveButton.setText("");
        serveButton.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable",activity.getPackageName()));
        serveButton = scrollView.findViewWithTag("btn_set_serve_3");
        serveButton.setText("");
        serveButton.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable",activity.getPackageName()));
        serveButton = scrollView.findViewWithTag("btn_set_serve_4");
        serveButton.setText("");
        serveButton.setBackgroundResource(resources.getIdentifier(nonReturnServeDrawable, "drawable",activity.getPackageName()));
        database.setTaggedVisibility("btn_ace_1", scrollView, false);
        database.setTaggedVisibility("btn_ace_2", scrollView, false);
        database.setTaggedVisibility("btn_ace_3", scrollView, false);
        database.setTaggedVisibility("btn_ace_4", scrollView, false);
        database.setTaggedVisibility("btn_fault_1", scrollView, false);
        database.setTaggedVisibility("btn_fault_2", scrollView, false);
        database.setTaggedVisibility("btn_fault_3", scrollView, false);
        database.setTaggedVisibility("btn_fault_4", scrollView, false);

        switch (gameType2) {
            case "picklepro":
            case "picklefree":
                database.setTaggedVisibility("btn_bve_1", scrollView, false);
                database.setTaggedVisibility("btn_bve_2", scrollView, false);
                database.setTaggedVisibility("btn_bve_3", scrollView, false);
                database.setTaggedVisibility("btn_bve_4", scrollView, false);
                break;

        }

    }


    /**
     * Starts a match. When isInPlay is false, it writes new rows to both tblinplaymatches and
     * tblmatches under the next game number. When isInPlay is true, it reuses prevGameNumber and
     * writes nothing. Any exception is logged, and nothing that was already inserted is undone.
     */
    public final void insertNewMatch(String pAutoID1, String pAutoID2, String pAutoID3, String pAutoID4, Boolean isInPlay, int prevGameNumber) {
        String matchDate;
        Integer gameNo2 = 0;
        Integer gameType2i = -99;
        try {

            // The timestamp uses the device's default locale and time zone, and the same string is
            // stored in every row of this match.
            matchDate = DateFormat.getDateTimeInstance().format(new Date());
            database.setTaggedText("game_date", matchDate, scrollView);

            if (!isInPlay) {
                hasInPlayMatches();
            }
            // The four slots right after each player-name slot (17, 47, 76, 105) are reset to -99
            // for the new match.
            scoreData[17] = "-99";
            scoreData[76] = "-99";
            scoreData[47] = "-99";
            scoreData[105] = "-99";
           // Unboxing throws here if either field is still null. The -99 placeholder set here is
           // overwritten in both matchType branches below.
           if(playerServing ==0 || playerReceiving ==0) {
                playerServing = gameType2i;
                playerReceiving = gameType2i; }

            switch (matchType){
                // Singles: one row per side
                case 0:
                    playerServing = 1;
                    playerReceiving = 3;
                    scoreData[122] = String.valueOf(playerServing);
                    scoreData[123] = String.valueOf(playerReceiving);

                    if(!isInPlay){

                        tableName="tblinplaymatches";

                        values.clear();//ClearData ContentValues field
                        values.put("pautoid",pAutoID1);

                        actionHistory.clear();
                        // Query type 17 on vwnextmatchgame is expected to return the next game
                        // number as its first element. An empty result throws and is caught by the
                        // logger below.
                        actionHistory = database.queryByType(17,"", " vwnextmatchgame ", 0);

                        gameNo2 = Integer.valueOf((String) actionHistory.get(0));
                        values.put("matches",gameNo2);
                        actionHistory.clear();
                        values.put("matchno",gameNo2);
                        values.put("gametype",matchType);
                        values.put("teamno","1");
                        values.put("agteamplayers",pAutoID3);
                        values.put("dateofmatch",matchDate);
                        // Every row carries all four player names, whatever its team. In singles,
                        // players 2 and 4 come from whatever loadPlayers last stored.
                        values.put("teamplayer",scoreData[46]);
                        values.put("opponent2",scoreData[104]);
                        values.put("opponent3",scoreData[75]);
                        values.put("player0",scoreData[16]);
                        values.put("result","-99");
                        // In singles, player 1 serves to player 3, which are slots 122 and 123.
                        // Each side gets one row with teamno 1 or 2, and agteamplayers holds the
                        // opponent's id.
                        values.put("playerserving",playerServing );
                        values.put("playerreceiving",playerReceiving);
                        values.put("match_type",gameType2);
                        database.insertRow(tableName,values);
                        database.insertRow("tblmatches",values);

                        values.clear();
                        values.put("pautoid",pAutoID3);
                        values.put("matches",gameNo2);
                        values.put("matchno",gameNo2);
                        values.put("gametype",matchType);
                        values.put("teamno","2");
                        values.put("agteamplayers",pAutoID1);
                        values.put("dateofmatch",matchDate);
                        values.put("teamplayer",scoreData[46]);
                        values.put("opponent2",scoreData[104]);
                        values.put("opponent3",scoreData[75]);
                        values.put("player0",scoreData[16]);
                        values.put("result","-99");
                        values.put("playerserving",playerServing );
                        values.put("playerreceiving", playerReceiving);
                        values.put("match_type", gameType2);
                        database.insertRow(tableName,values);
                        database.insertRow("tblmatches",values);
                    }


                    break;
                // Doubles: one row per player
                case 1:
                    playerServing = 1;
                    // In doubles, player 1 serves to player 4, recorded in slots 124 and 127. Each
                    // of the four players gets a row, and agteamplayers lists both opponents
                    // joined with '^'. For example, player 1's row holds "id3^id4".
                    playerReceiving = 4;

                    scoreData[124] = String.valueOf(playerServing);
                    scoreData[127] = String.valueOf(playerReceiving);
                    if(!isInPlay){

                        tableName="tblinplaymatches";

                        values.clear();//ClearData ContentValues field
                        values.put("pautoid",pAutoID1);

                        actionHistory.clear();
                        actionHistory = database.queryByType(17,"", " vwnextmatchgame ", 0);

                        gameNo2 = Integer.valueOf((String) actionHistory.get(0));
                        values.put("matches",gameNo2);
                        actionHistory.clear();
                        values.put("matchno",gameNo2);
                        values.put("gametype",matchType);
                        values.put("teamno","1");
                        values.put("agteamplayers",pAutoID3+"^"+pAutoID4);
                        values.put("dateofmatch",matchDate);
                        values.put("teamplayer",scoreData[46]);
                        values.put("opponent2",scoreData[104]);
                        values.put("opponent3",scoreData[75]);
                        values.put("player0",scoreData[16]);
                        values.put("result","-99");
                        values.put("playerserving",playerServing );
                        values.put("playerreceiving",playerReceiving);
                        values.put("match_type",gameType2);
                        database.insertRow(tableName,values);
                        database.insertRow("tblmatches",values);

                        // The same team number and opponent list are repeated for the partner.
                        // Only pautoid differs between team-mates.
                        values.clear();//ClearData ContentValues field
                        values.put("pautoid",pAutoID2);
                        values.put("matches",gameNo2);
                        values.put("matchno",gameNo2);

                        values.put("gametype",matchType);
                        values.put("teamno","1");
                        values.put("agteamplayers",pAutoID3+"^"+pAutoID4);
                        values.put("dateofmatch",matchDate);
                        values.put("teamplayer",scoreData[46]);
                        values.put("opponent2",scoreData[104]);
                        values.put("opponent3",scoreData[75]);
                        values.put("player0",scoreData[16]);
                        values.put("result","-99");
                        values.put("playerserving",playerServing );
                        values.put("playerreceiving", playerReceiving);
                        values.put("match_type", gameType2);
                        database.insertRow(tableName,values);
                        database.insertRow("tblmatches",values);

                        values.clear();
                        values.put("pautoid",pAutoID3);
                        values.put("matches",gameNo2);
                        values.put("matchno",gameNo2);
                        values.put("gametype",matchType);
                        values.put("teamno","2");
                        values.put("agteamplayers",pAutoID1+"^"+pAutoID2);
                        values.put("dateofmatch",matchDate);
                        values.put("teamplayer",scoreData[46]);
                        values.put("opponent2",scoreData[104]);
                        values.put("opponent3",scoreData[75]);
                        values.put("player0",scoreData[16]);
                        values.put("result","-99");
                        values.put("playerserving",playerServing );
                        values.put("playerreceiving", playerReceiving);
                        values.put("match_type", gameType2);
                        database.insertRow(tableName,values);
                        database.insertRow("tblmatches",values);

                        values.clear();
                        values.put("pautoid",pAutoID4);
                        values.put("matches",gameNo2);
                        values.put("matchno",gameNo2);

                        values.put("gametype",matchType);
                        values.put("teamno","2");
                        values.put("agteamplayers",pAutoID1+"^"+pAutoID2);
                        values.put("dateofmatch",matchDate);
                        values.put("teamplayer",scoreData[46]);
                        values.put("opponent2",scoreData[104]);
                        values.put("opponent3",scoreData[75]);
                        values.put("player0",scoreData[16]);
                        values.put("result","-99");
                        values.put("playerserving",playerServing );
                        values.put("playerreceiving", playerReceiving);
                        values.put("match_type", gameType2);
                        database.insertRow(tableName,values);
                        database.insertRow("tblmatches",values);

                    }

                    break;
            }



            // Slot 133 holds the game number in effect: the new number when rows were just
            // inserted, otherwise the caller's prevGameNumber. Slot 134 holds the match type.
            if(!isInPlay){
                scoreData[133]= String.valueOf(gameNo2); scoreData[134] = String.valueOf(matchType);
            }else{
                scoreData[133]= String.valueOf(prevGameNumber); scoreData[134] = String.valueOf(matchType);
            }
            // The player ids go in the slot after each name's reset slot: 19, 49, 78 and 107.
            scoreData[19]= pAutoID1;
            scoreData[49]=pAutoID2;
            scoreData[78]=pAutoID3;
            scoreData[107]=pAutoID4;
            // A gameType2 shorter than two characters falls back to table tennis before the
            // sport-specific serve setup runs. A null gameType2 throws here and the logger catches
            // it.
            if(gameType2.length() < 2){ gameType2 = "tbltennisfree".toLowerCase(Locale.US);}

            switch (gameType2) {
                case "tennispro":case "tennisfree":
                    applyTennisFlow();
                    break;
                case "tbltennisfree": case "tbltennispro":
                    tbltennisSetServeReturns();
                    break;
                case "badminpro": case "badminfree":
                    handlePendingEvent("rights");
                    break;
                case "picklepro": case "picklefree":
                    setRights("rights");
                    break;
                case "squashpro": case "squashfree":
                    squashSetServeReturns();
                    break;
            }

        } catch (Exception ex) {
            ErrorLogger.logError(ex, database, "insert_new_match", this.activity);
        }

    }
}
