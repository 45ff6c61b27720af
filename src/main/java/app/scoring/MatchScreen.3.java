package app.scoring;

import android.content.ContentValues;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.telmerex.www.tbltennisfree.R;
import host.HostActivity;
import java.util.ArrayList;
import ui.BaseFragment;
import util.ErrorLogger;

public class MatchScreen extends BaseFragment implements ClickHandler, ItemSelectListener {
    public View rootView;
    public TextView infoText;
    public TextView scoreView;
    public boolean enabled;
    public EditText commentsEdit;
    public String lastEvent;
    public TennisDbHelper database;
    public HostActivity activity;
    public int gameMode;
    public final String[] stats;
    public final StringBuilder logBuilder;
    public final String[] columns;
    public Button serveButton;
    public final ContentValues values;
    public String lastMessage;
    public String lastError;
    public Integer firstServerCode, gamesPerSet;
    public String imageMode, bestOfSets, gamePoints, lastComments, tableName;
    public String gameType;
    public ArrayList history;
    public PlayerAdapter callback, historyAdapter;
    public Boolean isLocked;
    public int counterR;
    public int counterS;
    public int counterQ;
    public boolean alternateView;
    public boolean dirty;
    public boolean gameEnded;
    public int rallyCount, leftScore;


    /**
     * Returns the screen to a fresh "Play" state and clears dates, scores, history and game stats.
     * Any failure is only logged, so the reset can stop partway.
     */
    public final void resetMatch() {
        Boolean locked = false;
        try {
            database.setTaggedText("game_date", "", rootView);
            database.setTaggedText("match_time", "", rootView);
            resetScores();
            // 99 is the value these counters take on a fresh match. loadMatchData replaces them
            // from settings when a match is resumed.
            counterR = 99;
            counterS = 99;
            counterQ = 0;
            alternateView = false;
            isLocked = false;
            dirty = false;
            setLastOperation(" Start match,Press Play!");
            history.clear();
            resetGameStats();
            serveButton = rootView.findViewById(R.id.btn_start);
            serveButton.setBackgroundResource(R.drawable.box_rect2);
            serveButton.setText("Play");
            scoreView = rootView.findViewById(R.id.match_time);
            this.scoreView.setText("");
            // The layout is sized for the non-locked state, matching isLocked just set to false.
            resizeViews(locked);

        } catch (Exception ex) {
            ErrorLogger.logError(ex, database, "Resettings", activity);
        }
    }


    /**
     * Rebuilds screen state from the in-play rows. Row 0 supplies match-wide fields and the first
     * player, and later rows supply the others depending on gameMode.
     */
    public final void loadMatchData() {
        String[] playerList;
        try {
            ArrayList playerLetters = database.getSettings("ops_letters");
            int i;
            // imageMode is only overwritten when the setting exists, so an empty result keeps the
            // current value.
            if (playerLetters.size() > 0) this.imageMode = (String) playerLetters.get(0);
            // Each row is one '|'-separated record. Fixed column positions below are read without
            // length checks, so a short row throws and is logged.
            playerLetters = database.queryByType(16, " order by autoid ", " vwtblinplaymatchesall ", 0);
            // With no in-play match, only settings and layout are refreshed, and stats keep their
            // earlier contents.
            if (playerLetters.isEmpty()) {
                loadSettings();
                resizeViews(false);
                refreshButtons();
                return;
            }
            // Every stat is cleared to "0" first so values from a previously loaded match cannot
            // survive into this one.
            for (int g = 0; g < stats.length; g++) {
                stats[g] = "0";
            }
            resetScores();
            playerList = ((String) playerLetters.get(0)).split("\\|");
            stats[19] = playerList[1];
            stats[26] = playerList[18];
            stats[2] = playerList[9];
            stats[8] = playerList[10];
            stats[9] = playerList[11];
            stats[20] = playerList[12];
            stats[21] = playerList[13];
            stats[11] = playerList[14];
            stats[10] = playerList[15];
            stats[3] = playerList[16];
            stats[3] = playerList[17];
            stats[3] = playerList[19];
            stats[4] = playerList[32];
            stats[5] = playerList[33];
            stats[120] = playerList[42];
            stats[25] = playerList[43];
            stats[22] = playerList[44];
            stats[12] = playerList[45];
            stats[13] = playerList[46];
            stats[6] = playerList[34];
            stats[7] = playerList[35];
            stats[17] = playerList[8];
            stats[18] = playerList[7];
            stats[121] = playerList[7];
            final TennisDbHelper dbRef = this.database;
            final View tmpView = this.rootView;
            dbRef.setScoreText(tmpView, playerList[7]);

            stats[136] = playerList[28];
            // Integer.valueOf throws on an empty or non-numeric column, which aborts the load into
            // the catch.
            firstServerCode = Integer.valueOf(playerList[21]);
            gamesPerSet = Integer.valueOf(playerList[22]);

            alternateView = playerList[51].equals("1");
            bestOfSets = playerList[41];
            stats[28] = playerList[54];
            lastMessage = playerList[54];
            stats[29] = playerList[67];
            gamePoints = playerList[67];

            // Values shorter than two characters fall back to table tennis. A null column leaves
            // gameType as it was.
            if (playerList[68] != null) {
                gameType = playerList[68].length() < 2 ? "tbltennisfree".toLowerCase() : playerList[68];
            }

            final String currentCount = playerList[55];
            final String[] loopData = currentCount.split("\\~");

            // Column 55 is split on '~' and is only used when it has at least three parts.
            // Otherwise these stats keep "0".
            if (loopData.length > 2) {
                stats[57] = loopData[0];
                stats[58] = loopData[1];
                stats[154] = loopData[2];
            }

            // These first-row values are captured now because playerList is replaced by another
            // row below. The score and set labels are written from them later.
            final String st1 = playerList[24];
            final String st2 = playerList[25];
            final String stt12 = playerList[27];
            final String st22 = playerList[50];
            stats[128] = playerList[36];
            stats[129] = playerList[37];
            stats[130] = playerList[38];
            stats[131] = playerList[39];
            stats[132] = playerList[40];

            this.scoreView = rootView.findViewById(R.id.game_date);
            this.scoreView.setText(playerList[23]);
            stats[133] = playerList[20];
            stats[134] = playerList[5];
            this.scoreView = rootView.findViewById(R.id.txt_comments);
            this.scoreView.setText(playerList[31]);
            stats[46] = playerList[6];
            stats[104] = playerList[47];
            stats[75] = playerList[48];
            stats[16] = playerList[49];
            stats[150] = playerList[52];
            // Both an empty column and the literal text "null" are stored as "0".
            if (!playerList[53].equals("") && !playerList[53].equals("null")) {
                stats[146] = playerList[53];
            } else {
                stats[146] = "0";
            }
            // Also throws on a non-numeric column 5, stopping the load before the second side is
            // read.
            gameMode = Integer.parseInt(playerList[5]);
            resizeViews(false);


            // gameMode comes from column 5 of the first row. Mode 0 takes the second side from row
            // 1 and mode 1 from row 2. Any other mode keeps the first row, so the block below
            // copies the first row's fields again.
            switch (this.gameMode) {
                case 0:
                    playerList = ((String) playerLetters.get(1)).split("\\|");
                    break;
                case 1:

                    playerList = ((String) playerLetters.get(2)).split("\\|");
                    break;
                default:
                    break;
            }
            stats[78] = playerList[1];
            stats[85] = playerList[18];
            stats[61] = playerList[9];
            stats[67] = playerList[10];
            stats[68] = playerList[11];
            stats[79] = playerList[12];
            stats[80] = playerList[13];
            stats[70] = playerList[14];
            stats[69] = playerList[15];
            stats[3] = playerList[16];
            stats[62] = playerList[17];
            stats[3] = playerList[19];
            stats[63] = playerList[32];
            stats[64] = playerList[33];
            stats[84] = playerList[43];
            stats[81] = playerList[44];
            stats[71] = playerList[45];
            stats[72] = playerList[46];
            stats[65] = playerList[34];
            stats[66] = playerList[35];
            stats[76] = playerList[8];
            stats[77] = playerList[7];
            stats[152] = playerList[52];
            if (!playerList[53].equals("") && !playerList[53].equals("null"))
                stats[148] = playerList[53];
            else stats[148] = "0";
            final String[] loopData1 = playerList[55].split("\\~");
            if (loopData1.length > 2) {
                stats[82] = loopData1[0];
                stats[83] = loopData1[1];
                stats[156] = loopData1[2];
            }

            // These come from whichever row playerList holds after the switch and fill the team 2
            // set and game labels.
            final String stt1 = playerList[24];
            final String st12 = playerList[25];

            // Mode 1 reads rows 1 and 3 as well, so it needs at least four rows. With fewer rows,
            // get() throws and the rest of the load is skipped.
            if (this.gameMode == 1) {
                playerList = ((String) playerLetters.get(1)).split("\\|");

                stats[49] = playerList[1];
                stats[56] = playerList[18];
                stats[32] = playerList[9];
                stats[38] = playerList[10];
                stats[39] = playerList[11];
                stats[50] = playerList[12];
                stats[51] = playerList[13];
                stats[41] = playerList[14];
                stats[40] = playerList[15];
                stats[33] = playerList[17];
                stats[3] = playerList[19];
                stats[34] = playerList[32];
                stats[35] = playerList[33];
                stats[55] = playerList[43];
                stats[52] = playerList[44];
                stats[42] = playerList[45];
                stats[43] = playerList[46];
                stats[36] = playerList[34];
                stats[37] = playerList[35];
                stats[47] = playerList[8];
                stats[48] = playerList[7];
                stats[151] = playerList[52];
                if (!playerList[53].equals("") && !playerList[53].equals("null"))
                    stats[147] = playerList[53];
                else stats[147] = "0";
                final String[] loopData2 = playerList[55].split("\\~");
                if (loopData2.length > 2) {
                    stats[73] = loopData2[0];
                    stats[74] = loopData2[1];
                    stats[155] = loopData2[2];
                }
                playerList = ((String) playerLetters.get(3)).split("\\|");
                stats[107] = playerList[1];
                stats[115] = playerList[18];
                stats[91] = playerList[9];
                stats[97] = playerList[10];
                stats[98] = playerList[11];
                stats[109] = playerList[12];
                stats[110] = playerList[13];
                stats[100] = playerList[14];
                stats[99] = playerList[15];
                stats[3] = playerList[16];
                stats[92] = playerList[17];
                stats[3] = playerList[19];
                stats[93] = playerList[32];
                stats[94] = playerList[33];
                stats[114] = playerList[43];
                stats[111] = playerList[44];
                stats[102] = playerList[45];
                stats[101] = playerList[46];
                stats[95] = playerList[34];
                stats[96] = playerList[35];
                stats[105] = playerList[8];
                stats[106] = playerList[7];
                stats[153] = playerList[52];
                if (!playerList[53].equals("") && !playerList[53].equals("null"))
                    stats[149] = playerList[53];
                else stats[149] = "0";
                final String[] loopData3 = playerList[55].split("\\~");
                if (loopData3.length > 2) {
                    stats[86] = loopData3[0];
                    stats[87] = loopData3[1];
                    stats[157] = loopData3[2];
                }

            }


            this.scoreView = rootView.findViewWithTag("score_team1");
            this.scoreView.setText(stt12);
            this.scoreView = rootView.findViewWithTag("set_team1");
            this.scoreView.setText(st1);

            this.scoreView = rootView.findViewWithTag("game_team1");
            this.scoreView.setText(st2);
            this.scoreView = rootView.findViewWithTag("set_team2");
            this.scoreView.setText(stt1);

            this.scoreView = rootView.findViewWithTag("game_team2");
            this.scoreView.setText(st12);
            this.scoreView = rootView.findViewWithTag("score_team2");
            this.scoreView.setText(st22);
            refreshButtons();

            // A first-row column 8 of "-99" marks a match still in progress. Only then is the
            // serve restored, the button shown as pause, and dirty set so the saved statistics are
            // reloaded below.
            if (stats[17].equals("-99")) {
                dirty = true;
                updateMatchTime();
                // A gameType outside these names matches no case and leaves the serve display
                // unchanged. switch on a null gameType throws.
                switch (gameType) {
                    case "badminfree":
                    case "badminpro": {
                        // Serve side follows the parity of team 1's score (codes 1-2) or team 2's score (codes 3-4)
                        String srv = "rights";
                        final int serverCode = firstServerCode;
                        if (serverCode == 1 || serverCode == 2) {
                            // For example, server code 1 with a team 1 score of "7" is odd, so the
                            // serve goes from the left. A score of "0" or "4" keeps "rights". A
                            // non-numeric score throws and is logged.
                            if (!stt12.equals("0") && Integer.parseInt(stt12) % 2 != 0) srv = "lefts";
                        } else if ((serverCode == 3 || serverCode == 4)
                                && !st22.equals("0") && Integer.parseInt(st22) % 2 != 0) {
                            srv = "lefts";
                        }
                        updateServeDisplay(srv);
                        break;
                    }
                    case "tbltennisfree":
                    case "tbltennispro":
                        updateTableTennisServe();
                        break;
                    case "tennisfree":
                    case "tennispro":
                        resetServe();
                        break;
                    case "picklefree":
                    case "picklepro":
                        updateReturnDisplay("rights");
                        break;
                    case "squashfree":
                    case "squashpro":
                        updateSquashServe();
                        break;
                }
                readScores();
                serveButton = rootView.findViewById(R.id.btn_start);
                serveButton.setBackgroundResource(R.drawable.pause2);
                serveButton.setText("");
                logBuilder.setLength(0);
                setLastOperation(logBuilder.append("Current Match ").append(getSportName()).toString());
            } else {
                serveButton = rootView.findViewById(R.id.btn_start);
                serveButton.setBackgroundResource(R.drawable.box_rect2);
                serveButton.setText("Play");
                dirty = false;
                logBuilder.setLength(0);
                setLastOperation(logBuilder.append("Match ").append(getSportName()).append(" Completed.").toString());
            }

            // columns is cleared on every load, whether the match is running or completed.
            for (i = 0; i < columns.length; i++) {
                columns[i] = "";
            }
            this.scoreView = rootView.findViewById(R.id.lb_pl_1);
            this.scoreView.setText(stats[16]);
            this.scoreView = rootView.findViewById(R.id.lb_pl_2);
            this.scoreView.setText(stats[46]);
            this.scoreView = rootView.findViewById(R.id.lb_pl_3);
            this.scoreView.setText(stats[75]);
            this.scoreView = rootView.findViewById(R.id.lb_pl_4);
            this.scoreView.setText(stats[104]);
            if (dirty) {
                // The last of columns 69-73 holding '^'-separated values carries the saved statistics
                int statusColumn = playerList[69].contains("^") ? 69 : -99;
                if (playerList[70].contains("^")) statusColumn = 70;
                if (playerList[71].contains("^")) statusColumn = 71;
                if (playerList[72].contains("^")) statusColumn = 72;
                if (playerList[73].contains("^")) statusColumn = 73;
                // statusColumn stays at -99 when none of columns 69-73 contains '^'. The copy is
                // then skipped and those stats keep the "0" set at the start of the load.
                if (statusColumn > 0) {
                    final String[] statuses = playerList[statusColumn].split("\\^");
                    int i1 = 0;

                    // Copies 51 tokens into stats 159-209 and then 16 more into 226-241, so the
                    // status column must hold at least 67 '^'-separated values. A shorter list
                    // throws out of bounds, leaving stats partly filled, and the outer catch logs
                    // it.
                    for (int z = 159; z < 210; z++) {
                        stats[z] = statuses[i1];
                        i1++;
                    }
                    for (int z = 226; z < 242; z++) {
                        stats[z] = statuses[i1];
                        i1++;
                    }
                }

                stats[242] = playerList[69];
                stats[243] = playerList[70];
                stats[244] = playerList[71];
                stats[245] = playerList[72];
                stats[246] = playerList[73];


                // Each of these settings must exist and hold an integer. An empty list or bad text
                // throws and is logged, leaving the counters from before.
                ArrayList toks = this.database.getSettings("ai_p_ser_1");
                counterR = Integer.parseInt((String) toks.get(0));
                toks.clear();
                toks = this.database.getSettings("bi_p_ser_2");
                counterS = Integer.parseInt((String) toks.get(0));
                toks.clear();
                toks = this.database.getSettings("i_f_n_g");
                counterQ = Integer.parseInt((String) toks.get(0));
                toks.clear();
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex, database, "OnResume_issue", activity);
        }

    }


    /**
     * Positions 1-4 each return fourteen entries drawn from the stats of that player slot. Any
     * other position returns an empty list.
     */
    public final ArrayList buildPlayerList(final int position) {
        final ArrayList<String> playerList = new ArrayList<>();
        switch (position) {
            case 1:
                playerList.add(stats[12]);
                playerList.add(stats[182]);
                playerList.add(stats[178]);
                playerList.add(stats[190]);
                playerList.add(stats[186]);
                playerList.add(stats[182]);
                playerList.add(stats[198]);
                playerList.add(stats[194]);
                playerList.add(stats[167]);
                playerList.add(stats[159]);
                playerList.add(stats[163]);
                playerList.add(stats[171]);
                playerList.add(stats[20]);
                playerList.add(stats[21]);
                break;
            case 2:
                playerList.add(stats[42]);
                playerList.add(stats[183]);
                playerList.add(stats[179]);
                playerList.add(stats[191]);
                playerList.add(stats[187]);
                playerList.add(stats[183]);
                playerList.add(stats[199]);
                playerList.add(stats[195]);
                playerList.add(stats[168]);
                playerList.add(stats[160]);
                playerList.add(stats[164]);
                playerList.add(stats[172]);
                playerList.add(stats[50]);
                playerList.add(stats[51]);
                break;
            case 3:
                playerList.add(stats[71]);
                playerList.add(stats[184]);
                playerList.add(stats[180]);
                playerList.add(stats[192]);
                playerList.add(stats[188]);
                playerList.add(stats[184]);
                playerList.add(stats[200]);
                playerList.add(stats[196]);
                playerList.add(stats[169]);
                playerList.add(stats[161]);
                playerList.add(stats[165]);
                playerList.add(stats[173]);
                playerList.add(stats[79]);
                playerList.add(stats[80]);
                break;
            case 4:
                playerList.add(stats[102]);
                playerList.add(stats[185]);
                playerList.add(stats[181]);
                playerList.add(stats[193]);
                playerList.add(stats[189]);
                playerList.add(stats[185]);
                playerList.add(stats[201]);
                playerList.add(stats[197]);
                playerList.add(stats[170]);
                playerList.add(stats[162]);
                playerList.add(stats[166]);
                playerList.add(stats[174]);
                playerList.add(stats[109]);
                playerList.add(stats[110]);
                break;
        }
        return playerList;
    }

    /**
     * The in-play table is updated with an empty selection before updateId is filled, and
     * tblmatches is then filtered by matchId. A failure shows a message instead of being logged.
     */
    public final void saveComments(final String comment, final String matchId) {
        try {
            final ContentValues updateValues = new ContentValues();
            final String[] updateId = new String[1];
            updateValues.put("comments", comment);
            this.database.tryUpdateRows(" tblinplaymatches ", updateValues, "", updateId);
            updateId[0] = matchId;
            this.database.tryUpdateRows("tblmatches", updateValues, "matches = ? ", updateId);
        } catch (Exception ex) {
            setLastOperation("Error Saving Comments!Check App access.");
        }
    }

    /**
     * Copies the visible score labels into stats 138-145. The two complete-score texts have their
     * spaces removed first.
     */
    public final void readScores() {
        try {
            stats[138] = (scoreView = rootView.findViewById(R.id.score_team1)).getText().toString();
            stats[139] = (scoreView = rootView.findViewById(R.id.set_team1)).getText().toString();
            stats[140] = (scoreView = rootView.findViewById(R.id.game_team1)).getText().toString();
            stats[141] = (scoreView = rootView.findViewById(R.id.score_team2)).getText().toString();
            stats[142] = (scoreView = rootView.findViewById(R.id.set_team2)).getText().toString();
            stats[143] = (scoreView = rootView.findViewById(R.id.game_team2)).getText().toString();
            stats[144] = (scoreView = rootView.findViewById(R.id.score_complete)).getText().toString().replace(" ", "");
            stats[145] = (scoreView = rootView.findViewById(R.id.score_complete1)).getText().toString().replace(" ", "");
        } catch (Exception ex) {
            ErrorLogger.logError(ex, database, "save_score", activity);
        }
    }


    /**
     * Stores the check box as "1" or "0" in tbl_settings under a name picked by tbl and, for tbl
     * 0, by the current sport.
     */
    public final void saveSetting(final int tbl, final CheckBox chck) {
        final boolean stCar = chck.isChecked();
        final String[] updateValues = new String[1];
        final String val = stCar ? "1" : "0";
        this.values.clear();
        String field = "settingname = ? ";
        try {
            switch (tbl) {
                case 0:
                    switch (this.gameType) {
                        case "tennisfree":
                        case "tennispro":
                            updateValues[0] = "tiebreak";
                            break;
                        case "picklefree":
                        case "picklepro":
                            updateValues[0] = "picklenonpar";
                            break;
                        case "squashfree":
                        case "squashpro":
                            updateValues[0] = "squashnonpar";
                            break;
                        default:
                            // Sports without this option, like unknown tbl values, leave the
                            // selection empty and the setting name unset.
                            field = "";
                            break;
                    }
                    break;
                case 1:
                    updateValues[0] = "gamesadvfinalset";
                    break;
                case 2:
                    updateValues[0] = "ops_letters";
                    // The in-memory copy is updated too, so the screen uses the new value without
                    // reloading settings.
                    imageMode = val;
                    break;
                default:
                    field = "";
                    break;
            }
            this.values.put("valuetxt", val);
            this.database.updateRows("tbl_settings", this.values, field, updateValues);
        } catch (Exception ex) {
            ErrorLogger.logError(ex, database, "gen_settings", activity);
        }
    }
}
