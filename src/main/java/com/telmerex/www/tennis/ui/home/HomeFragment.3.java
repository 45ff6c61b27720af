package com.telmerex.www.tennis.ui.home;

import android.content.ContentValues;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmerex.www.tbltennisfree.R;

import common.ErrorLogger;

import base.BaseFragment;

import host.HostActivity;
import java.util.ArrayList;
import app.scoring.ClickHandler;
import app.scoring.ItemSelectListener;
import app.scoring.TennisDbHelper;

public class HomeFragment extends BaseFragment implements ClickHandler, ItemSelectListener {

    public Spinner myspinner;
    public TextView status_tv;
    public EditText txt_comments;
    public ScrollView scrollView;
    public TennisDbHelper dbcon;
    public HostActivity activity;
    public Button buttonToUpdate;
    public TextView currentTextView;
    public Spinner score_spinner;
    public Integer svPlayer;
    public Integer rtnPlayer;
    public boolean isDoubles;
    public String matchStatus;
    public final String[] scoreData;
    public final String[] labelNames2;
    public final ContentValues values;
    public int matchType;
    public boolean doUpSin;
    public String courtSide1;
    public String courtSide2;
    public String gameType2;
    public int glbPntAdvs;
    public int glbPntServe1;
    public String scrArg1;
    public boolean pauseMatch;
    public String scrReason;
    public int editingFlag;
    public int serviceSide1;
    public int serviceSide2;
    public final StringBuilder sbu;
    public int scrType;
    public String useLetters;
    public String arg1;
    public String arg2;

    //Restore old match Data
    public final void loadMatchData(){
        try{
            ArrayList<String> valList = dbcon.getSettings("ops_letters");if(valList.size()>0){ useLetters=valList.get(0); }
            ArrayList<String> matchlist=dbcon.queryByType(16," order by autoid "," vwtblinplaymatchesall ",0);
            if(!matchlist.isEmpty()){
                // Clearing every slot to "0" first means a slot the restored rows do not set keeps
                // "0", never a value from a previous match.
                for(int i=0; i<scoreData.length;i++){ scoreData[i]="0"; }
                resetScores2();String[] tmp=matchlist.get(0).split("\\|");
                // Each row is a '|' separated record with at least 74 fields (up to tmp[73] is
                // read); a shorter row throws ArrayIndexOutOfBounds, which the outer catch logs
                // and stops the restore part way through, leaving scoreData partly filled.
                scoreData[19]=tmp[1];scoreData[26]=tmp[18];scoreData[2]=tmp[9];scoreData[8]=tmp[10];scoreData[9]=tmp[11];scoreData[20]=tmp[12];scoreData[21]=tmp[13];
                // scoreData[3] is written three times in a row, so only tmp[19] survives; the
                // later blocks overwrite it again from each row read.
                scoreData[11]=tmp[14];scoreData[10]=tmp[15];scoreData[3]=tmp[16];scoreData[3]=tmp[17];scoreData[3]=tmp[19];scoreData[4]=tmp[32];scoreData[5]=tmp[33];
                scoreData[120]=tmp[42];scoreData[25]=tmp[43];scoreData[22]=tmp[44];scoreData[12]=tmp[45];scoreData[13]=tmp[46];scoreData[6]=tmp[34];scoreData[7]=tmp[35];
                scoreData[17]=tmp[8];scoreData[18]=tmp[7];scoreData[121]=tmp[7];TennisDbHelper.setScoreText(scrollView, tmp[7]);scoreData[136]=tmp[28];
                svPlayer=Integer.valueOf(tmp[21]);rtnPlayer=Integer.valueOf(tmp[22]);isDoubles=("1".equals(tmp[51])); matchStatus=tmp[41];
                // A gameType2 shorter than two characters falls back to "tbltennisfree"; a null
                // tmp[68] leaves gameType2 unchanged, and the switch on it further down throws if
                // it is still null.
                courtSide1=scoreData[28]=tmp[54];courtSide2=scoreData[29]=tmp[67]; if(tmp[68]!=null){gameType2=(tmp[68].length()<2)?"tbltennisfree".toLowerCase():tmp[68];}
                //check number of scores within the scoresjson
                String [] scoreJsonArr=tmp[55].split("\\~");
                // The scores field is '~' separated; fewer than three parts leaves slots 57, 58
                // and 154 at "0" from the reset.
                if(scoreJsonArr.length>2){scoreData[57]=scoreJsonArr[0];scoreData[58]=scoreJsonArr[1];scoreData[154]=scoreJsonArr[2];}
                String tmpSet1=tmp[24],tmpGame1=tmp[25],tmpScore1=tmp[27],tmpScore2=tmp[50];
                scoreData[128]=tmp[36];scoreData[129]=tmp[37];scoreData[130]=tmp[38];scoreData[131]=tmp[39]; scoreData[132]=tmp[40];
                (currentTextView=scrollView.findViewById(R.id.game_date)).setText(tmp[23]);
                scoreData[133]=tmp[20]; scoreData[134]=tmp[5]; (currentTextView=scrollView.findViewById(R.id.txt_comments)).setText(tmp[31]);
                scoreData[46]=tmp[6]; scoreData[104]=tmp[47]; scoreData[75]=tmp[48]; scoreData[16]=tmp[49];
                scoreData[150]=tmp[52];
                // An empty string or the literal text "null" from the database both store "0".
                scoreData[146]=((!"".equals(tmp[53]))&&(!"null".equals(tmp[53])))?tmp[53]:"0";
                // matchType picks the row of the next team: 0 reads row 1, 1 reads row 2; any
                // other value keeps row 0, so the second team's fields are then copied from the
                // first team's row.
                matchType=Integer.parseInt(tmp[5]); resizeScoreViews(false); switch(matchType){
                    case 0: tmp=matchlist.get(1).split("\\|");
                        break;
                    case 1: tmp=matchlist.get(2).split("\\|");
                        break;
                }
                scoreData[78]=tmp[1];scoreData[85]=tmp[18];scoreData[61]=tmp[9];scoreData[67]=tmp[10];scoreData[68]=tmp[11];scoreData[79]=tmp[12];scoreData[80]=tmp[13];
                scoreData[70]=tmp[14];scoreData[69]=tmp[15];scoreData[3]=tmp[16];scoreData[62]=tmp[17];scoreData[3]=tmp[19];scoreData[63]=tmp[32];
                scoreData[64]=tmp[33];scoreData[84]=tmp[43];scoreData[81]=tmp[44]; scoreData[71]=tmp[45]; scoreData[72]=tmp[46];scoreData[65]=tmp[34];
                scoreData[66]=tmp[35];scoreData[76]=tmp[8];scoreData[77]=tmp[7];scoreData[152]=tmp[52];scoreData[148]=((!"".equals(tmp[53]))&&(!"null".equals(tmp[53])))?tmp[53]:"0";                        //check number of scores within the scoresjson
                String [] scoreJsonArr2=tmp[55].split("\\~");
                if(scoreJsonArr2.length>2){scoreData[82]=scoreJsonArr2[0];scoreData[83]=scoreJsonArr2[1];scoreData[156]=scoreJsonArr2[2];}
                String tmpSet2=tmp[24];
                // Only matchType 1 has rows 1 and 3 for the extra sets, so matchlist must then
                // hold at least four rows or get(3) throws.
                String tmpGame2=tmp[25]; if(matchType==1){
                    //#2nd Set
                    tmp=matchlist.get(1).split("\\|");scoreData[49]=tmp[1];scoreData[56]=tmp[18];scoreData[32]=tmp[9];scoreData[38]=tmp[10];scoreData[39]=tmp[11];
                    scoreData[50]=tmp[12];scoreData[51]=tmp[13];scoreData[41]=tmp[14];scoreData[40]=tmp[15];
                    scoreData[33]=tmp[17];scoreData[3]=tmp[19];scoreData[34]=tmp[32];scoreData[35]=tmp[33];scoreData[55]=tmp[43];scoreData[52]=tmp[44];
                    scoreData[42]=tmp[45];scoreData[43]=tmp[46];scoreData[36]=tmp[34];scoreData[37]=tmp[35];scoreData[47]=tmp[8];scoreData[48]=tmp[7];scoreData[151]=tmp[52];scoreData[147]=((!"".equals(tmp[53]))&&(!"null".equals(tmp[53])))?tmp[53]:"0";
                    //check number of scores within the scoresjson
                    String [] scoreJsonArr3=tmp[55].split("\\~");
                    if(scoreJsonArr3.length>2){scoreData[73]=scoreJsonArr3[0];scoreData[74]=scoreJsonArr3[1];scoreData[155]=scoreJsonArr3[2];}                                                    //3rd Set
                    tmp=matchlist.get(3).split("\\|");scoreData[107]=tmp[1];scoreData[115]=tmp[18];scoreData[91]=tmp[9];scoreData[97]=tmp[10];scoreData[98]=tmp[11];scoreData[109]=tmp[12];scoreData[110]=tmp[13];
                    scoreData[100]=tmp[14];scoreData[99]=tmp[15];scoreData[3]=tmp[16];scoreData[92]=tmp[17];scoreData[3]=tmp[19];
                    scoreData[93]=tmp[32];
                    scoreData[94]=tmp[33];
                    scoreData[114]=tmp[43];
                    scoreData[111]=tmp[44];
                    scoreData[102]=tmp[45];
                    scoreData[101]=tmp[46];
                    scoreData[95]=tmp[34];
                    scoreData[96]=tmp[35];
                    scoreData[105]=tmp[8];scoreData[106]=tmp[7];scoreData[153]=tmp[52];scoreData[149]=((!"".equals(tmp[53]))&&(!"null".equals(tmp[53])))?tmp[53]:"0";//check number of scores within the scoresjson
                    String [] scoreJsonArr5=tmp[55].split("\\~");if(scoreJsonArr5.length>2){scoreData[86]=scoreJsonArr5[0];scoreData[87]=scoreJsonArr5[1];
                        scoreData[157]=scoreJsonArr5[2];}
                }
                (currentTextView=scrollView.findViewWithTag("score_team1")).setText(tmpScore1); (currentTextView=scrollView.findViewWithTag("set_team1")).setText(tmpSet1);
                (currentTextView=scrollView.findViewWithTag("game_team1")).setText(tmpGame1);(currentTextView=scrollView.findViewWithTag("set_team2")).setText(tmpSet2);
                (currentTextView=scrollView.findViewWithTag("game_team2")).setText(tmpGame2); (currentTextView=scrollView.findViewWithTag("score_team2")).setText(tmpScore2);
                //update match start button
                refreshButtons();
                // scoreData[17] of "-99" marks a match still in play; any other value shows a
                // finished match with a Play button and turns off score restoring (doUpSin false).
                if(!scoreData[17].equals("-99")){(buttonToUpdate=scrollView.findViewById(R.id.btn_start)).setBackgroundResource(R.drawable.box_rect2); buttonToUpdate.setText("Play");
                    doUpSin=false;sbu.setLength(0);sbu.append("Match ");sbu.append(getSportName());sbu.append(" Completed.");setLastOp(sbu.toString());
                }
                else{ doUpSin=true;
                    updateMatchTime();
                    // A gameType2 value not listed falls through with no serve or return setup,
                    // but the score is still saved.
                    switch (gameType2){ case "tennisfree": case "tennispro": tennisSetServeReturns(); break;
                        case "picklefree": case "picklepro":  pickleSetServeReturns("rights");break;
                        case "tbltennisfree": case "tbltennispro": tbltennisSetServeReturns(); break;
                        case "squashfree": case "squashpro": squashSetServeReturns();break;
                        case "badminfree": case "badminpro":
                            //an odd score of the serving side puts the serve on the left
                            String side="rights"; int server=svPlayer;
                            if(server!=1&&server!=2){
                                // Players 3 and 4 serve on team 2's score, players 1 and 2 on team
                                // 1's. For example, team 1 on 5 with player 1 serving gives
                                // "lefts", and on 4 keeps "rights". A score of "0" skips parseInt,
                                // and a non-numeric score throws.
                                if((server==3||server==4)&&!tmpScore2.equals("0")&&Integer.parseInt(tmpScore2)%2!=0){ side="lefts"; }
                            }
                            else if(!tmpScore1.equals("0")&&Integer.parseInt(tmpScore1)%2!=0){ side="lefts"; }
                            applyServeSide(side);
                            break;
                    }
                    // saveScore runs after the serve setup so the saved fields match the text
                    // views as they stand now.
                    saveScore(); (buttonToUpdate=scrollView.findViewById(R.id.btn_start)).setBackgroundResource(R.drawable.pause2);
                    buttonToUpdate.setText("");
                    sbu.setLength(0);sbu.append("Current Match ");sbu.append(getSportName());setLastOp(sbu.toString());
                }
                //Restore name labels
                for(int i=0; i<labelNames2.length;i++){ labelNames2[i]=""; }
                (currentTextView=scrollView.findViewById(R.id.lb_pl_1)).setText(scoreData[16]);
                (currentTextView=scrollView.findViewById(R.id.lb_pl_2)).setText(scoreData[46]);
                (currentTextView=scrollView.findViewById(R.id.lb_pl_3)).setText(scoreData[75]);
                (currentTextView=scrollView.findViewById(R.id.lb_pl_4)).setText(scoreData[104]);
                //Restore scores too
                if(doUpSin){
                    // The last of fields 69 to 73 that contains '^' wins; when none does, e stays
                    // -99 and the slots keep their reset "0".
                    int e=-99; if(tmp[69].contains("^")){ e=69; } if(tmp[70].contains("^")){ e=70; }
                    if(tmp[71].contains("^")){ e=71; } if(tmp[72].contains("^")){ e=72; } if(tmp[73].contains("^")){ e=73; }
                    // The split must give at least 67 parts: 51 for slots 159 to 209, then 16 for
                    // slots 226 to 241. Fewer parts throw and the outer catch ends the restore.
                    if(e>0){ String[] js3=tmp[e].split("\\^"); int j=0; for(int k=159;k<210;k++){ scoreData[k]=js3[j]; j++; }
                        for(int k=226;k<242;k++){ scoreData[k]=js3[j]; j++; }
                    }
                    // tmp here is the last row read (row 3 for matchType 1), not the first team's
                    // row.
                    scoreData[242]=tmp[69];scoreData[243]=tmp[70];scoreData[244]=tmp[71];scoreData[245]=tmp[72];scoreData[246]=tmp[73];
                    //serve settings and editing flag
                    valList = dbcon.getSettings("ai_p_ser_1"); serviceSide1=Integer.parseInt(valList.get(0)); valList.clear();
                    valList = dbcon.getSettings("bi_p_ser_2"); serviceSide2=Integer.parseInt(valList.get(0)); valList.clear();
                    valList = dbcon.getSettings("i_f_n_g"); editingFlag=Integer.parseInt(valList.get(0)); valList.clear();
                }
            }else{
                //reset scores
                resetTeamScores();
                resizeScoreViews(false);
                refreshButtons();
            }
        }catch (Exception ex){ ErrorLogger.logError(ex,dbcon,"OnResume_issue",activity); }
    }
    //populate players
    public final ArrayList<String> getPlayerFields(int scrReason){
        // Each case returns 14 values in a fixed order that the reader of this list depends on.
        // The second and sixth entries are the same slot in every case, and any scrReason other
        // than 1 to 4 returns an empty list.
        ArrayList<String> myList=new ArrayList<>();
        switch (scrReason){
            case 1: //PA
                myList.add(scoreData[12]); myList.add(scoreData[182]); myList.add(scoreData[178]); myList.add(scoreData[190]); myList.add(scoreData[186]); myList.add(scoreData[182]);
                myList.add(scoreData[198]);myList.add(scoreData[194]); myList.add(scoreData[167]);myList.add(scoreData[159]);myList.add(scoreData[163]);myList.add(scoreData[171]);
                myList.add(scoreData[20]);myList.add(scoreData[21]);
                break;
            case 2: //PB
                myList.add(scoreData[42]);myList.add(scoreData[183]);myList.add(scoreData[179]);myList.add(scoreData[191]);myList.add(scoreData[187]);myList.add(scoreData[183]);
                myList.add(scoreData[199]);myList.add(scoreData[195]);myList.add(scoreData[168]);myList.add(scoreData[160]);myList.add(scoreData[164]);myList.add(scoreData[172]);
                myList.add(scoreData[50]);myList.add(scoreData[51]);
                break;
            case 3: //PC
                myList.add(scoreData[71]);myList.add(scoreData[184]);myList.add(scoreData[180]);myList.add(scoreData[192]);myList.add(scoreData[188]);myList.add(scoreData[184]);
                myList.add(scoreData[200]);myList.add(scoreData[196]); myList.add(scoreData[169]);
                myList.add(scoreData[161]);myList.add(scoreData[165]);myList.add(scoreData[173]);
                myList.add(scoreData[79]);myList.add(scoreData[80]);
                break;
            case 4: //PD
                myList.add(scoreData[102]);myList.add(scoreData[185]);
                myList.add(scoreData[181]);myList.add(scoreData[193]);
                myList.add(scoreData[189]);myList.add(scoreData[185]);
                myList.add(scoreData[201]);myList.add(scoreData[197]);
                myList.add(scoreData[170]);myList.add(scoreData[162]);
                myList.add(scoreData[166]);myList.add(scoreData[174]);
                myList.add(scoreData[109]);myList.add(scoreData[110]);
                break;
        }
        return myList;
    }
    //save score
    public final void saveScore(){
        try {
            // Slots 138 to 145 keep the on-screen totals; the two complete-score strings are
            // stored with their spaces removed.
            scoreData[138]=(currentTextView=scrollView.findViewById(R.id.score_team1)).getText().toString();
            scoreData[139]=(currentTextView=scrollView.findViewById(R.id.set_team1)).getText().toString();
            scoreData[140]=(currentTextView=scrollView.findViewById(R.id.game_team1)).getText().toString();
            scoreData[141]=(currentTextView=scrollView.findViewById(R.id.score_team2)).getText().toString();
            scoreData[142]=(currentTextView=scrollView.findViewById(R.id.set_team2)).getText().toString();
            scoreData[143]=(currentTextView=scrollView.findViewById(R.id.game_team2)).getText().toString();
            scoreData[144]=(currentTextView=scrollView.findViewById(R.id.score_complete)).getText().toString().replace(" ", "");
            scoreData[145]=(currentTextView=scrollView.findViewById(R.id.score_complete1)).getText().toString().replace(" ", "");
        } catch (Exception ex){ ErrorLogger.logError(ex,dbcon,"save_score",activity);}
    }

    //save checkbox option to settings
    public final void saveSetting(final int scrType,CheckBox checkbox){
        final boolean isChecked = checkbox.isChecked();
        final String[] whereArgs = new String[1];
        final String checkedState = (isChecked)?"1":"0";
        // values is a shared field that is cleared and reused, so the ContentValues passed to
        // updateRows holds only valuetxt.
        final ContentValues contentVals = values; contentVals.clear(); String sql="settingname = ? ";
        try {
            switch (scrType) {
                case 0:
                    switch (gameType2) {
                        case "tennispro":
                            whereArgs[0] = "tiebreak";
                            break;
                        case "picklepro":
                            whereArgs[0] = "picklenonpar";
                            break;
                        case "picklefree":
                            whereArgs[0] = "picklenonpar";
                            break;
                        case "tennisfree":
                            whereArgs[0] = "tiebreak";
                            break;
                        case "squashpro":
                            whereArgs[0] = "squashnonpar";
                            break;
                        case "squashfree":
                            whereArgs[0] = "squashnonpar";
                            break;
                        default:
                            // An unknown gameType2 or scrType empties the where clause while
                            // whereArgs still holds a null argument. The update call is still
                            // made, so what it does then depends on updateRows.
                            sql="";
                            break;
                    }
                    break;
                case 1:
                    whereArgs[0] = "gamesadvfinalset";
                    break;
                case 2:
                    whereArgs[0] = "ops_letters";
                    // useLetters changes in memory before the database write; if the write throws,
                    // memory and the stored setting differ.
                    useLetters=checkedState;
                    break;
                default:
                    sql="";
                    break;
            }
            // Settings store booleans as the text "1" or "0".
            contentVals.put("valuetxt", checkedState);
            dbcon.updateRows("tbl_settings", contentVals, sql, whereArgs);

        } catch (final Exception ex) {
            ErrorLogger.logError(ex, dbcon, "gen_settings", activity);
        }
    }
}
