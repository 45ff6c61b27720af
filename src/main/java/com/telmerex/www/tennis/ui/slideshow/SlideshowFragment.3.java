package com.telmerex.www.tennis.ui.slideshow;

import android.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import base.BaseFragment;

import host.HostActivity;

import java.util.ArrayList;

import app.scoring.DialogClickListener;
import app.scoring.ConfirmListener;
import app.scoring.TennisDbHelper;

/**
 * Shows a player's match statistics from TennisDbHelper and exports them: all matches when no
 * match is chosen, otherwise one singles or doubles match.
 */
public class SlideshowFragment extends BaseFragment {
    public NestedScrollView scrollView;
    public TennisDbHelper database;
    public HostActivity activity;
    public Spinner dataSelectSpinner;
    public Spinner matchSelectSpinner;
    public ArrayList results = new ArrayList<>();
    public ArrayList cachedRows = new ArrayList<>();
    public String whereClause = "";
    public String tableName = "";
    public int playerId = -99;
    public String matchFilter = "";
    public String opponentName = "";
    /**
     * -99 means no match is chosen, so exportResults builds the career export instead of a
     * single-match one.
     */
    public Integer matchId = -99;
    public String appKey = "";
    public String[] labels = new String[1];
    public String[] statNames = new String[1];
    public int selectedTab = 0;
    public int selectedIndex = 0;

    public final void exportResults() {
        Integer selInt = 0;
        StringBuilder exportText = new StringBuilder();
        try {
            String oneName = "";
            // Empty names fall back to the current spinner selections. Before the spinners are
            // filled, both arrays hold one null entry, and that throws.
            if (opponentName.equals("")) {
                opponentName = labels[selectedTab];
            }
            if (matchFilter.equals("")) {
                matchFilter = statNames[this.selectedIndex];
            }
            results.clear();
            String secName;
            String otherName;
            if (matchId == -99) {
                // Rows whose result is -99 are left out of the export.
                whereClause = " where pautoid = " + playerId + " and result <> -99";
                tableName = " tblmatches ";

                // the multi-sport app keys read from their own query types
                switch(appKey){
                    case "sportsallfree": case"sportsallpro":
                        results = database.queryByType(27,whereClause,tableName,selInt);
                        break;
                    default:
                        results = database.queryByType(19,whereClause,tableName,selInt);
                        break;
                }

                for (int idx = 0; idx < results.size(); idx++) {
                    // split takes a regex, so the pipe is escaped; a bare "|" would split between
                    // every character.
                    String[] retSplit = ((String) results.get(idx)).split("\\|");
                    if (retSplit.length > 0) {
                        // Rows whose first field is "0" add nothing to the export.
                        if(!retSplit[0].equals("0")) {
                            ArrayList statLine = buildStatLines(retSplit);
                            for (int i = 0; i < statLine.size(); i++) {
                                exportText.append((String) statLine.get(i));
                                exportText.append("\r\n");
                            }

                            // This line separates one match's block from the next.
                            exportText.append("===========================\r\n");
                        }
                    }
                }
                secName = "";
                otherName = "";
            } else {
                whereClause = " where matches = " + matchId + " order by teamno asc";
                tableName = " tblmatches ";

                switch(appKey){
                    case "sportsallfree": case"sportsallpro":
                        results = database.queryByType(28,whereClause,tableName,selInt);
                        break;
                    default:
                        results = database.queryByType(20,whereClause,tableName,selInt);
                        break;
                }

                // two rows for a singles match, four for doubles
                int size = results.size();
                switch (size){

                    case 2:
                        String[] chompRet = ((String) results.get(0)).split("\\|");
                        String[] emRet = ((String) results.get(1)).split("\\|");

                        if (chompRet.length > 0) {
                            results.clear();
                            // The first row must split into at least 40 fields; a shorter row
                            // throws and ends in the export error message.
                            results = buildStats(chompRet, emRet, chompRet[27], chompRet[39], true);
                            for (int rSize = 0; rSize < results.size(); rSize++) {
                                    exportText.append((String) results.get(rSize));
                                    exportText.append("\r\n");
                            }
                        }
                        secName = "";
                        otherName = "";
                        break;

                    case 4:
                        // This pairing of row 0 with row 2 and row 1 with row 3 relies on the
                        // query's "order by teamno asc".
                        String[] oneRets = ((String) results.get(0)).split("\\|");
                        String[] agstOne = ((String) results.get(2)).split("\\|");
                        String[] twoRets = ((String) results.get(1)).split("\\|");
                        String[] agstTwo = ((String) results.get(3)).split("\\|");

                        results.clear();
                        if (oneRets.length > 0) {
                            results = buildStats(oneRets, agstOne, oneRets[27], oneRets[39], true);
                            oneName = oneRets[27];
                            for (int rSize = 0; rSize < results.size(); rSize++) {
                                exportText.append((String) results.get(rSize));
                                exportText.append("\r\n");
                            }

                        }

                        results.clear();
                        // Names for the second pairing are read from fields 37 and 38 of the first
                        // row, not from twoRets.
                        results = buildStats(twoRets, agstTwo, oneRets[37], oneRets[38], false);
                        secName = oneRets[37];
                        otherName = oneRets[38];

                        exportText.append("\r\n");
                        for (int rSize = 0; rSize < results.size(); rSize++) {
                               exportText.append((String) results.get(rSize));
                                exportText.append("\r\n");
                        }
                        break;

                    // Any other row count exports only the comments text.
                    default:
                        secName = "";
                        otherName = "";
                        break;
                }
            }
            TextView commentsView = (TextView) scrollView.findViewById(com.telmerex.www.tbltennisfree.R.id.tvt_match_comments);
            // The comments text always ends the body, followed by a blank line.
            exportText.append(((TextView) scrollView.findViewById(com.telmerex.www.tbltennisfree.R.id.textcomments)).getText().toString()).append("\r\n").append("\r\n");

            // oneName is only set for a doubles match; otherwise it stays empty.
            String resScript = database.runSqlScript(opponentName,oneName,secName,otherName);
            sendEmail(exportText,matchFilter,resScript);

        } catch(Exception e){
            showError("Error in export!"+ e.getMessage());
        }

    }

    /**
     * Needs at least two names, since entry 1 is read and selected; a single name throws and shows
     * the spinner error.
     */
    public final void fillUserSpinner(ArrayList spinVals){
        try{
            if(!spinVals.isEmpty()){
                this.labels = new String[spinVals.size()];
                for(int i = 0;i<spinVals.size();i++) {
                    labels[i] = spinVals.get(i).toString();
                }

                opponentName =  labels[1];
                ArrayAdapter userAdapter = new ArrayAdapter<>(activity,com.telmerex.www.tbltennisfree.R.layout.spinner_txt_2,labels);
                userAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                this.dataSelectSpinner.setAdapter(userAdapter);
                this.selectedTab = 1;
                this.dataSelectSpinner.setSelection(1, true);
               loadStats2(labels[1]);
            }
        } catch(Exception e){
            showError("Error on Filling spinners!");
        }
    }

    public final void loadStats2(String uName){
        try{
            tableName = " tblmatches ";
            // quotes in the name are doubled for the SQL literal
            String safeName = String.valueOf(uName).replace("'", "''");
            whereClause = " where pautoid = (select userkey from tblusernames where displayname = '"+safeName+"') and result <> -99 order by matches desc";
            cachedRows.clear();
            // clear() empties the old list before it is replaced by the query result.
            cachedRows = database.queryByType(21,whereClause,tableName,0);
            // Entry 0 is always "Career Stats", so statNames[0] selects the career view.
            cachedRows.add(0,"Career Stats");
            statNames = new String[cachedRows.size()];
            for(int i = 0;i<cachedRows.size();i++) {
                statNames[i]= (String) cachedRows.get(i);
            }
            ArrayAdapter matSpinAdapt = new ArrayAdapter<>(activity,com.telmerex.www.tbltennisfree.R.layout.spinner_txt_2,statNames);
            matSpinAdapt.setDropDownViewResource(android.R.layout.simple_list_item_1);
            matchSelectSpinner.setAdapter(matSpinAdapt);
            //Loadstats
            loadStats(statNames[0]);
            // matchFilter is set only after loadStats returns, so loadStats does not see the new
            // value here.
            this.matchFilter = statNames[0];
        } catch (Exception e){
            showError("Error on Setting up Stats!!");
        }
    }

    public final void showDialog(String content) {
        try{
            AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(activity);
            confirmBuilder.setMessage(content);
            confirmBuilder.setPositiveButton("yes", new ConfirmListener(2, this));
            confirmBuilder.setNegativeButton("No", new DialogClickListener(7));
            AlertDialog confirmDialog = confirmBuilder.create();
            confirmDialog.show();

        } catch (Exception e){
            showError("Error on Dialog Display!");
        }
    }

    public final void loadUsernames(){
        try{
            ArrayList userNames = database.queryByType(17,"  order by displayname asc "," vwtblusernames ",3);
            // With no user names the spinners keep their previous contents.
            if(!userNames.isEmpty()){
                fillUserSpinner(userNames);
            }
        } catch(Exception e){
        }
    }

}
