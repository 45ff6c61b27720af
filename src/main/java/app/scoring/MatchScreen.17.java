package app.scoring;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import b1.z_2;
import com.telmerex.www.tbltennisfree.R;
import h.h_2;
import logging.ErrorLogger;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MatchScreen extends z_2
        implements ScoreListener, ScoreCallback {

//=== Member variables ===
        public View rootView;
        public int gameMode; //0 is singles, 1 is doubles
        public String tableName, bestOfSets, gamePoints;
        public final StringBuilder logBuilder;
        public String gameType;
        public ArrayList history;
        public Boolean finalSetAdvantage, isComplete, isLocked;
        public final String[] labels; //player ids and names, then the singles/doubles mode
        public final String[] stats;
        public Button serveButton;
        public Integer firstServerCode, gamesPerSet, setsToWin;
        public final ContentValues values;
        public DatabaseHelper database;
        public TableLayout scoreTable;
        public String lastError;
        public TextView scoreView;

        public ButtonGridAdapter callback;
        public h_2 activity;
        public Spinner spinner2;

        public boolean enabled;
        public String lastMessage;

        public int counterQ, counterR, counterS;

//=== Methods ===
/* Load the selected players and the singles/doubles mode into labels, stats[] and the player labels */
        public final void loadSettings(){
                try{
                        ArrayList settings = new ArrayList();
                        String[] settingParts;
                        settings = database.getSettings("");
                        if (settings.size() > 0){

                                //each row is key^id^name for a player, or singles^mode
                                for(int i = 0; i < settings.size(); i++){
                                        // A row with fewer than three "^" parts throws
                                        // ArrayIndexOutOfBounds for any player key. The catch then
                                        // returns silently, leaving later rows unread and earlier
                                        // ones applied.
                                        settingParts = ((String) settings.get(i)).split("\\^");
                                        switch (settingParts[0]) {
                                                case "player1":
                                                    labels[0] = settingParts[1];
                                                    labels[1]= settingParts[2];
                                                    // The player's name is copied into a fixed stats
                                                    // slot. insertNewMatch reads it back from slots 16,
                                                    // 46, 75 and 104.
                                                    stats[16] = settingParts[2];
                                                    scoreView = (TextView) rootView.findViewById(R.id.lb_pl_1);
                                                    scoreView.setText(settingParts[2]);
                                                    break;
                                                case "player2":
                                                    labels[2] = settingParts[1];
                                                    labels[3] = settingParts[2];
                                                    stats[46] = settingParts[2];
                                                    scoreView = (TextView) rootView.findViewById(R.id.lb_pl_2);
                                                    scoreView.setText(settingParts[2]);
                                                    break;
                                                case "player3":
                                                    labels[4] = settingParts[1];
                                                    labels[5] = settingParts[2];
                                                    stats[75] = settingParts[2];
                                                    scoreView = (TextView) rootView.findViewById(R.id.lb_pl_3);
                                                    scoreView.setText(settingParts[2]);
                                                    break;
                                                case "player4":
                                                    labels[6] = settingParts[1];
                                                    labels[7] = settingParts[2];
                                                    stats[104] = settingParts[2];
                                                    scoreView = (TextView) rootView.findViewById(R.id.lb_pl_4);
                                                    scoreView.setText(settingParts[2]);
                                                    break;
                                                case "singles": labels[8] = settingParts[1];
                                                    // labels[8] holds the raw text and gameMode its
                                                    // parsed value. A non-numeric mode throws and ends
                                                    // loading through the silent catch.
                                                    gameMode = Integer.parseInt(labels[8]);
                                                    break;
                                            }
                                }
                        }
                }catch(Exception e){
                        // Failures are swallowed with no message, unlike loadMatchSettings, so
                        // fields set before the failing row are kept.
                        return;
                }
        }
        /* Load match-level settings: sets-to-win, game points, tiebreak, non-par score */
        public final void loadMatchSettings(){
                try{
                        ArrayList settings = new ArrayList();
                        settings = database.getSettings("matchsets");
                        if (settings.size() > 0)
                                {
                                bestOfSets = (String) settings.get(0);
                                // The stored best-of value maps to sets needed to win: 1 to 1, 3
                                // to 2, 5 to 3. Any other value leaves setsToWin unchanged.
                                switch (bestOfSets) {
                                 case "1":
                                        setsToWin = 1;
                                        break;
                                 case "3":
                                        setsToWin = 2;
                                        break;
                                 case "5":
                                        setsToWin = 3;
                                        break;
                                 }
                                }
                        settings.clear();

                        // gameType must be set before this call. A null gameType makes the switch
                        // throw, and the catch shows the error help.
                        switch (gameType) {
                                case "badminpro":
                                case "badminfree":
                                        settings = database.getSettings("setpoints");
                                        if (settings.size() > 0)
                                        {
                                                switch ((String) settings.get(0)) {
                                                case "7":
                                                        gamePoints = "7";
                                                        break;
                                                case "9":
                                                        gamePoints = "9";
                                                        break;
                                                case "11":
                                                        gamePoints = "11";
                                                        break;
                                                case "15":
                                                        gamePoints = "15";
                                                        break;
                                                case "21":
                                                        gamePoints = "21";
                                                        break;

                                                default:
                                                        // Badminton defaults to 21 points for an unlisted
                                                        // value, and table tennis to 11. Pickleball and
                                                        // squash have no default and keep the previous
                                                        // gamePoints.
                                                        gamePoints = "21";
                                                }

                                        }
                                        // lastMessage carries the non-par flag as "1" or "0".
                                        // Sports without that setting always reset it to "0".
                                        lastMessage = "0";
                                        break;

                                case "tennisfree":
                                case "tennispro":
                                        settings = database.getSettings("gamesadvfinalset");
                                        if (settings.size() > 0)
                                        {
                                                // A stored value of 1 turns final-set advantage off.
                                                // Any other value, or no row at all, turns it on.
                                                if (Integer.parseInt((String) settings.get(0)) == 1)
                                                {
                                                        finalSetAdvantage = false;
                                                }
                                                else
                                                {
                                                        finalSetAdvantage = true;
                                                }
                                        }
                                        else
                                        {
                                                finalSetAdvantage = true;
                                        }
                                        settings.clear();
                                        settings = database.getSettings("tiebreak");
                                        if (settings.size() > 0)
                                        {
                                                // Tiebreak is off only for a stored 0. A missing row
                                                // means on.
                                                if (Integer.parseInt((String) settings.get(0)) == 0)
                                                {
                                                        isComplete = false;
                                                }
                                                else
                                                {
                                                        isComplete = true;
                                                }
                                        }
                                        else
                                        {
                                                isComplete = true;
                                        }
                                        break;

                                case "tbltennisfree":
                                case "tbltennispro":
                                        settings = database.getSettings("setpoints");
                                        if (settings.size() > 0)
                                        {
                                                switch ((String) settings.get(0)) {
                                                case "7":
                                                        gamePoints = "7";
                                                        break;
                                                case "9":
                                                        gamePoints = "9";
                                                        break;
                                                case "11":
                                                        gamePoints = "11";
                                                        break;
                                                case "15":
                                                        gamePoints = "15";
                                                        break;
                                                case "21":
                                                        gamePoints = "21";
                                                        break;
                                                default:
                                                        gamePoints = "11";
                                                        break;
                                                }

                                        }
                                        lastMessage = "0";
                                        break;

                                case "picklefree":
                                case "picklepro":
                                        settings = database.getSettings("setpoints");
                                        if (settings.size() > 0)
                                        {
                                                switch ((String) settings.get(0)) {
                                                case "7":
                                                        gamePoints = "7";
                                                        break;
                                                case "9":
                                                        gamePoints = "9";
                                                        break;
                                                case "11":
                                                        gamePoints = "11";
                                                        break;
                                                case "15":
                                                        gamePoints = "15";
                                                        break;
                                                case "21":
                                                        gamePoints = "21";
                                                        break;

                                                }

                                        }
                                        settings.clear();
                                        settings = database.getSettings("picklenonpar");
                                        if (settings.size() > 0)
                                        {
                                                // Only the exact string "1" enables non-par scoring.
                                                // Anything else, including no row, gives "0".
                                                if (((String) settings.get(0)).equals("1"))
                                                {
                                                        lastMessage = "1";
                                                }
                                                else
                                                {
                                                        lastMessage = "0";
                                                }
                                        }
                                        else
                                        {
                                                lastMessage = "0";
                                        }
                                        break;

                                case "squashpro":
                                case "squashfree":
                                        settings = database.getSettings("setpoints");
                                        if (settings.size() > 0)
                                        {
                                                switch ((String) settings.get(0)) {
                                                case "7":
                                                        gamePoints = "7";
                                                        break;
                                                case "9":
                                                        gamePoints = "9";
                                                        break;
                                                case "11":
                                                        gamePoints = "11";
                                                        break;
                                                case "15":
                                                        gamePoints = "15";
                                                        break;
                                                case "21":
                                                        gamePoints = "21";
                                                        break;
                                                }

                                        }
                                        settings.clear();
                                        settings = database.getSettings("squashnonpar");
                                        if (settings.size() > 0)
                                        {
                                                if (((String) settings.get(0)).equals("1"))
                                                {
                                                        lastMessage = "1";
                                                }
                                                else
                                                {
                                                        lastMessage = "0";
                                                }
                                        }
                                        else
                                        {
                                                lastMessage = "0";
                                        }
                                        break;
                        }

                }catch(Exception e){
                        showHelp("Error in input data, recheck and try again. (gen_settings)");
                }
        }
        /* Reset the serve buttons and hide the ace, fault and (pickleball only) bve buttons */
        public final void setupScoreButtons(){
                //Reset buttons
                serveButton = rootView.findViewWithTag("btn_set_serve_1");
                // All four serve buttons return to the non-return drawable before the ace and
                // fault buttons are hidden. findViewWithTag returns null for a missing tag, which
                // would throw here since this method has no catch.
                serveButton.setBackgroundResource((R.drawable.nonreturnserve));
                serveButton = rootView.findViewWithTag("btn_set_serve_2");
                serveButton.setBackgroundResource((R.drawable.nonreturnserve));
                serveButton = rootView.findViewWithTag("btn_set_serve_3");
                serveButton.setBackgroundResource((R.drawable.nonreturnserve));
                serveButton = rootView.findViewWithTag("btn_set_serve_4");
                serveButton.setBackgroundResource((R.drawable.nonreturnserve));
                database.setTaggedVisibility("btn_ace_1",rootView,false);
                database.setTaggedVisibility("btn_ace_2",rootView,false);
                database.setTaggedVisibility("btn_ace_3",rootView,false);
                database.setTaggedVisibility("btn_ace_4",rootView,false);
                database.setTaggedVisibility("btn_fault_1",rootView,false);
                database.setTaggedVisibility("btn_fault_2",rootView,false);
                database.setTaggedVisibility("btn_fault_3",rootView,false);
                database.setTaggedVisibility("btn_fault_4",rootView,false);
                // The bve buttons exist only for pickleball, so other sports skip them.
                switch (gameType)
                {
                    case "picklepro":
                    case "picklefree":
                        database.setTaggedVisibility("btn_bve_1",rootView,false);
                        database.setTaggedVisibility("btn_bve_2",rootView,false);
                        database.setTaggedVisibility("btn_bve_3",rootView,false);
                        database.setTaggedVisibility("btn_bve_4",rootView,false);
                        break;
                }
        }

        /* Insert a new match record into local tables and set serve/receive defaults */
        public final void insertNewMatch(String serverPartner, String receiverPartner, String oppServerPartner, String oppReceiverPartner, Boolean mergeWithServer, int serverMatches){
                try{
                        Integer intMatchNo = 0;
                        // The date uses the device's default locale format. The same string is
                        // shown on screen and stored in every row of this match.
                        DateFormat dateFormat = DateFormat.getDateTimeInstance();
                        Date dateOfMatch = new Date();
                        String currentDate = dateFormat.format(dateOfMatch);
                        database.setTaggedText("game_date", currentDate, rootView);
                        if (!mergeWithServer)
                        {
                                // The previous in-play match is deleted only when starting
                                // locally. A merge keeps the in-play rows it is joining.
                                deleteInplayMatch();
                        }

                        // These four stats slots are reset to -99 for every new match, whether
                        // rows are inserted or merged.
                        stats[17] = "-99";
                        stats[76] = "-99";
                        stats[47] = "-99";
                        stats[105] = "-99";

                        // Zero in either serve code is treated as unset and both are marked -99
                        // together. In singles and doubles both are overwritten just below, so the
                        // -99 pair survives only when gameMode is neither 0 nor 1.
                        if (firstServerCode == 0 || gamesPerSet == 0)
                        {
                            firstServerCode = -99;
                            gamesPerSet = -99;
                        }
                        if (gameMode == 0)

                        {
                                // Singles always starts with serving code 1 and receiving code 3.
                                // The pair is mirrored into stats[122] and stats[123] and written
                                // to every row as playerserving and playerreceiving.
                                firstServerCode = 1;
                                gamesPerSet = 3;
                                stats[122] = String.valueOf(firstServerCode);
                                stats[123] = String.valueOf(gamesPerSet);

                                if (!mergeWithServer)
                                {
                                        tableName = "tblinplaymatches";
                                        //Get the next match number
                values.clear();
                        values.put("pautoid", serverPartner);
                        history.clear();
                        history = database.queryByType(17, "", " vwnextmatchgame ", 0);
                        // The view query's first row holds the next match number as a string, and
                        // it becomes both "matches" and "matchno" for every row of this match. An
                        // empty result or a non-numeric value throws here, the catch logs it, and
                        // no rows are written.
                        intMatchNo = Integer.valueOf((String) history.get(0));
                        values.put("matches", intMatchNo);
                        history.clear();

                        values.put("matchno", intMatchNo);
                        values.put("gametype", gameMode);
                        values.put("teamno", "1");
                        values.put("agteamplayers", oppServerPartner);
                        values.put("dateofmatch", currentDate);
                        // Team and opponent columns take player names from stats, not ids. These
                        // are the names loadSettings stored, so it must run before this method.
                        values.put("teamplayer", stats[46]);
                        values.put("opponent2", stats[104]);
                        values.put("opponent3", stats[75]);
                        values.put("player0", stats[16]);
                        values.put("result", "-99");
                        values.put("playerserving", firstServerCode);
                        values.put("playerreceiving", gamesPerSet);
                        values.put("match_type", gameType);
                        database.insertRow(tableName, values);
                        // The same ContentValues goes into the in-play table and then into
                        // tblmatches, so each participant row exists in both with identical
                        // columns. Clearing values before the next player keeps one row's columns
                        // from leaking into the next.
                        database.insertRow("tblmatches", values);

                        values.clear();
                        values.put("pautoid", oppServerPartner);
                        values.put("matches", intMatchNo);
                        values.put("matchno", intMatchNo);
                        values.put("gametype", gameMode);
                        values.put("teamno", "2");
                        values.put("agteamplayers", serverPartner);
                        values.put("dateofmatch", currentDate);
                        values.put("teamplayer", stats[46]);
                        values.put("opponent2", stats[104]);
                        values.put("opponent3", stats[75]);
                        values.put("player0", stats[16]);
                        values.put("result", "-99");
                        values.put("playerserving", firstServerCode);
                        values.put("playerreceiving", gamesPerSet);
                        values.put("match_type", gameType);
                        database.insertRow(tableName, values);
                        database.insertRow("tblmatches", values);
                                }
                        }
                        else if (gameMode == 1)
                        {
                                // Doubles uses receiving code 4 instead, mirrored into stats[124]
                                // and stats[127]. These are different slots from the singles pair.
                                firstServerCode = 1;
                                gamesPerSet=4;
                                stats[124] = String.valueOf(firstServerCode);
                                stats[127] = String.valueOf(gamesPerSet);

                                if (!mergeWithServer)
                                {
                                        tableName = "tblinplaymatches";
                                        //Get the next match number
                values.clear();
                        values.put("pautoid", serverPartner);
                        history.clear();
                        history = database.queryByType(17, "", " vwnextmatchgame ", 0);
                        intMatchNo = Integer.valueOf((String) history.get(0));
                        values.put("matches", intMatchNo);
                        history.clear();

                        values.put("matchno", intMatchNo);
                        values.put("gametype", gameMode);
                        values.put("teamno", "1");
                        // In doubles each player's row lists both opponents joined with "^", the
                        // same separator loadSettings splits on. A player on team 1 has the team 2
                        // pair as opponents, and the reverse for team 2.
                        values.put("agteamplayers", oppServerPartner + "^" + oppReceiverPartner);
                        values.put("dateofmatch", currentDate);
                        values.put("teamplayer", stats[46]);
                        values.put("opponent2", stats[104]);
                        values.put("opponent3", stats[75]);
                        values.put("player0", stats[16]);
                        values.put("result", "-99");
                        values.put("playerserving", firstServerCode);
                        values.put("playerreceiving", gamesPerSet);
                        values.put("match_type", gameType);
                        database.insertRow(tableName, values);
                        database.insertRow("tblmatches", values);
                        //2nd
                                values.clear();
                        values.put("pautoid", receiverPartner);
                        values.put("matches", intMatchNo);
                        values.put("matchno", intMatchNo);
                        values.put("gametype", gameMode);
                        values.put("teamno", "1");
                        values.put("agteamplayers", oppServerPartner + "^" + oppReceiverPartner);
                        values.put("dateofmatch", currentDate);
                        values.put("teamplayer", stats[46]);
                        values.put("opponent2", stats[104]);
                        values.put("opponent3", stats[75]);
                        values.put("player0", stats[16]);
                        values.put("result", "-99");

                        values.put("playerserving", firstServerCode);
                        values.put("playerreceiving", gamesPerSet);
                        values.put("match_type", gameType);
                        database.insertRow(tableName, values);
                        database.insertRow("tblmatches", values);

                        values.clear();
                        values.put("pautoid", oppServerPartner);
                        values.put("matches", intMatchNo);
                        values.put("matchno", intMatchNo);
                        values.put("gametype", gameMode);
                        values.put("teamno", "2");
                        values.put("agteamplayers", serverPartner + "^" + receiverPartner);
                        values.put("dateofmatch", currentDate);
                        values.put("teamplayer", stats[46]);
                        values.put("opponent2", stats[104]);
                        values.put("opponent3", stats[75]);
                        values.put("player0", stats[16]);
                        values.put("result", "-99");
                        values.put("playerserving", firstServerCode);
                        values.put("playerreceiving", gamesPerSet);
                        values.put("match_type", gameType);
                        database.insertRow(tableName, values);
                        database.insertRow("tblmatches", values);
                        //2nd
                                values.clear();
                        values.put("pautoid", oppReceiverPartner);
                        values.put("matches", intMatchNo);
                        values.put("matchno", intMatchNo);
                        values.put("gametype", gameMode);
                        values.put("teamno", "2");
                        values.put("agteamplayers", serverPartner + "^" + receiverPartner);
                        values.put("dateofmatch", currentDate);

                        values.put("teamplayer", stats[46]);
                        values.put("opponent2", stats[104]);
                        values.put("opponent3", stats[75]);
                        values.put("player0", stats[16]);
                        values.put("result", "-99");
                        values.put("playerserving", firstServerCode);
                        values.put("playerreceiving", gamesPerSet);
                        values.put("match_type", gameType);
                        database.insertRow(tableName, values);
                        database.insertRow("tblmatches", values);
                                }
                        }

                        //update the stats
                        if (!mergeWithServer)
                        {
                                // When merging, no rows are inserted and intMatchNo stays 0, so
                                // the match number comes from serverMatches instead of the
                                // database.
                                stats[133] = String.valueOf(intMatchNo);
                                stats[134] = String.valueOf(gameMode);
                        }
                        else
                        {
                                stats[133] = String.valueOf(serverMatches);
                                stats[134] = String.valueOf(gameMode);
                        }

                        // The ids of server, receiver and both opponents go into stats on both
                        // paths, including a merge.
                        stats[19] = serverPartner;
                        stats[49] = receiverPartner;
                        stats[78] = oppServerPartner;
                        stats[107] = oppReceiverPartner;

                        // A gameType of fewer than two characters falls back to table tennis
                        // before the serve display is chosen. Any other value that matches no case
                        // below gets no serve display update at all.
                        if(gameType.length() < 2)
                        {
                                gameType = "tbltennisfree";
                                gameType = gameType.toLowerCase(Locale.US);
                        }

                        switch (gameType){
                                case "picklefree":
                                case "picklepro":
                                    updateReturnDisplay("rights");
                                    break;
                                case "badminpro":
                                case "badminfree":
                                        updateServeDisplay("rights");
                                        break;
                                case "squashpro":
                                case "squashfree":
                                        updateSquashServe();
                                        break;
                                case "tbltennisfree":
                                case "tbltennispro":
                                        updateTableTennisServe();
                                        break;

                                case "tennisfree":
                                case "tennispro":
                                        resetServe();
                                        break;
                        }
                }catch(Exception e) {
                        // Any failure, such as a missing next-number row, is logged under this
                        // key. Rows already inserted before the failure stay in place.
                        ErrorLogger.logError(e, database,"insert_new_match", activity);
                }
        }

        /* Return the human-readable sport name based on game type code */
        public final String getSportName() {
                // Each sport has a free and a pro code that share one display name. An unknown
                // code gives an empty string.
                switch (gameType) {
                        case "badminfree":
                        case "badminpro":
                                return "Badminton";
                        case "tennisfree":
                        case "tennispro":
                                return "Tennis";
                        case "picklefree":
                        case "picklepro":
                                return "PickleBall";
                        case "tbltennisfree":
                        case "tbltennispro":
                                return "Table Tennis";
                        case "squashfree":
                        case "squashpro":
                                return "Squash";
                        default:
                        return "";
                }
        }

        @Override
        public final void x(Menu menu, MenuInflater menuInflater) {
                // Inflate the main options menu
                menuInflater.inflate(R.menu.menu_main, menu);
        }

        /* Show a yes/no dialog with a custom message */
        public final void showConfirmDialog(String message) {
                try {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                        alertDialog.setMessage(message);
                        // The positive button is handled through this screen with code 0. The
                        // negative button's handler takes code 7.
                        alertDialog.setPositiveButton("yes", new DialogOkListener(this, 0));
                        alertDialog.setNegativeButton("No", new DialogButtonListener(7));
                        alertDialog.create().show();
                } catch (Exception e) {
                        ErrorLogger.logError(e, database, "Open Message", activity);

                }
        }
}
