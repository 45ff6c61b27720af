package com.telmerex.www.tennis.ui.home;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.telmerex.www.tbltennisfree.R;

import app.dialog.HomeDialogClickListener;
import app.dialog.PositiveListener;
import app.scoring.ClickHandler;
import app.scoring.DialogClickListener;
import app.scoring.ItemSelectListener;
import app.scoring.TennisDbHelper;

import util.ErrorLogger;

import base.BaseFragment;

import host.HostActivity;
import java.util.ArrayList;

import listeners.ItemClickListener;

/**
 * Home screen fragment that builds the score-editing, end-of-game, match-stats and
 * competition-list dialogs from the match state held in valz and the database helper.
 */
public class HomeFragment extends BaseFragment implements ClickHandler, ItemSelectListener {
    //=================================================DECLARATIONS========================================================
    public Spinner sp_1;
    public TextView lbl;
    public int matchType;//0 singles 1 doubles
    public int gameType;
    public TennisDbHelper tennisDbHelper;
    public HostActivity context;
    public final StringBuilder sb;
    public ScrollView scrollView;
    public String gameType2;
    public ListView lstComp;
    public final String[] valz;
    public final ContentValues contentValues;
    public String comp_idz;
    public TableLayout tableLayout;
    public int elapsed_secs;

    /**
     * Maps a gameType2 code to a display name. The free and pro codes of one sport give the same
     * name, and an unknown code returns "". gameType2 must not be null, because a switch on a null
     * String throws.
     */
    public final String getSportName(){
        String name="";
        String type= gameType2;
        switch(type){
            case "tbltennisfree":
            case "tbltennispro":
                name="Table Tennis";
                break;
            case "badminfree":
            case "badminpro":
                name="Badminton";
                break;
            case "squashpro":
            case "squashfree":
                name="Squash";
                break;
            case "tennispro":
            case "tennisfree":
                name="Tennis";
                break;
            case "picklepro":
            case "picklefree":
                name="PickleBall";
                break;
        }
        return name;
    }



    /**
     * Shows a yes/no confirmation. Only "yes" goes to PositiveListener with code 0. Any failure
     * building the dialog is logged rather than thrown.
     */
    public final void showMessage(String message) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(message);

            builder.setPositiveButton("yes",new PositiveListener(this,0));



            builder.setNegativeButton("No", new DialogClickListener(7));
            AlertDialog udialog = builder.create();

            udialog.show();

        } catch (Exception ex) {
            ErrorLogger.log(ex, tennisDbHelper,"Open Message",context);
        }
    }


    /**
     * type picks the dialog: 0 edits the score, 1 records the end of a game, 2 shows match stats,
     * and 3 lists competitions. mess_type becomes the title. Any other type shows nothing. Every
     * exception is logged through ErrorLogger, so a bad index or a missing view fails silently.
     */
    public final void openDialog(int type,String mess_type) {
        int gm_type=gameType;

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(mess_type);

            LayoutInflater inflater = context.getLayoutInflater();

            String txtstr;

            switch (type) {
                case 0://change current score
                    View vd = inflater.inflate(R.layout.change_score, null);
                    // The current scores are read from scrollView, so the home layout must already
                    // be inflated before type 0 is opened.
                    lbl = (TextView) scrollView.findViewById(R.id.score_team1);
                    String team1_Score = lbl.getText().toString();
                    String shrt_th1,shrt_th2;
                    if (matchType == 0) {//single
                        // In singles only the first player of each team is named (valz[16] and
                        // valz[75]). In doubles the partner (valz[46] or valz[104]) is joined with
                        // a slash, giving labels such as "A/B". The end-of-game spinner builds its
                        // names the same way.
                        shrt_th1=valz[16];
                        shrt_th2=valz[75];
                    } else {//double
                        shrt_th1=valz[16]+'/'+valz[46];
                        shrt_th2=valz[75]+'/'+valz[104];
                    }
                    lbl = (TextView) vd.findViewById(R.id.txt_team_1_score);
                    sb.setLength(0);
                    sb.append(shrt_th1).append(":").append(team1_Score);
                    lbl.setText(sb);

                    lbl = (TextView) scrollView.findViewById(R.id.score_team2);
                    String team2_Score = lbl.getText().toString();
                    lbl = (TextView) vd.findViewById(R.id.txt_team_2_score);
                    sb.setLength(0);
                    sb.append(shrt_th2).append(":").append(team2_Score);
                    lbl.setText(sb);

                    // Each stored set score has the form "a^b", team one's score before the caret.
                    // A set with no caret is treated as not played and its cells keep the layout's
                    // default text. A value with a caret but nothing after it would make split
                    // return one element and arrSplit[1] throw, which the outer catch only logs.
                    if(valz[128].contains("^")){
                        String[] arrSplit = valz[128].split("\\^");
                        lbl=(TextView)vd.findViewById(R.id.tbl_set1_1);
                        lbl.setText(arrSplit[0]);
                        lbl=(TextView)vd.findViewById(R.id.tbl_set1_2);
                        lbl.setText(arrSplit[1]);

                    }
                    if(valz[129].contains("^")){
                        String[] arrSplit = valz[129].split("\\^");
                        lbl=(TextView)vd.findViewById(R.id.tbl_set2_1);
                        lbl.setText(arrSplit[0]);
                        lbl=(TextView)vd.findViewById(R.id.tbl_set2_2);
                        lbl.setText(arrSplit[1]);

                    }
                    if(valz[130].contains("^")){
                        String[] arrSplit = valz[130].split("\\^");
                        lbl=(TextView)vd.findViewById(R.id.tbl_set3_1);
                        lbl.setText(arrSplit[0]);
                        lbl=(TextView)vd.findViewById(R.id.tbl_set3_2);
                        lbl.setText(arrSplit[1]);

                    }
                    if(valz[131].contains("^")){
                        String[] arrSplit = valz[131].split("\\^");
                        lbl=(TextView)vd.findViewById(R.id.tbl_set4_1);
                        lbl.setText(arrSplit[0]);
                        lbl=(TextView)vd.findViewById(R.id.tbl_set4_2);
                        lbl.setText(arrSplit[1]);

                    }
                    if(valz[132].contains("^")){
                        String[] arrSplit = valz[132].split("\\^");
                        lbl=(TextView)vd.findViewById(R.id.tbl_set5_1);
                        lbl.setText(arrSplit[0]);
                        lbl=(TextView)vd.findViewById(R.id.tbl_set5_2);
                        lbl.setText(arrSplit[1]);

                    }

                    sp_1 = (Spinner) vd.findViewById(R.id.spn_team_1);
                    ArrayAdapter<CharSequence> adapter2= ArrayAdapter.createFromResource(context, R.array.score_list, R.layout.spinner_txt_1);
                    // Tennis games use score_list for both team spinners. The other known sports
                    // use squash_score_list. An unknown gameType2 falls to default, and the team
                    // spinners are then left with no adapter.
                    switch(gameType2){
                        case "tennispro":
                        case "tennisfree":
                            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_1.setAdapter(adapter2);
                            // sp_1 is reused for each spinner in turn, so after this block it
                            // refers to team two's spinner, not team one's.
                            sp_1 = (Spinner) vd.findViewById(R.id.spn_team_2);
                            ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(context, R.array.score_list, R.layout.spinner_txt_1);
                            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_1.setAdapter(adapter3);
                            break;
                        // the other sports use the squash score list
                        case "badminfree":
                        case "badminpro":
                        case "picklepro":
                        case "picklefree":
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "squashpro":
                        case "squashfree":
                            adapter2= ArrayAdapter.createFromResource(context, R.array.squash_score_list, R.layout.spinner_txt_1);
                            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_1.setAdapter(adapter2);
                            sp_1 = (Spinner) vd.findViewById(R.id.spn_team_2);
                            ArrayAdapter<CharSequence>  adapter91 = ArrayAdapter.createFromResource(context, R.array.squash_score_list, R.layout.spinner_txt_1);
                            adapter91.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_1.setAdapter(adapter91);
                            break;
                        default:
                            break;
                    }


                    // sp_1 ends on the mode spinner, and other code may read that field later. The
                    // selection index is the gameType captured at entry, so gameType must be a
                    // valid position in the setsmode array, or setSelection has no effect.
                    sp_1 = (Spinner) vd.findViewById(R.id.spnmode);
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.setsmode, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_1.setAdapter(adapter);
                    sp_1.setSelection(gm_type);
                    TextView lblItem = (TextView) vd.findViewById(R.id.tvt_item);

                    String messD1 = buildMatchReport();
                    // A report of 10 characters or fewer counts as no stats. An empty string, for
                    // example, shows the prompt to start a game.
                    if (messD1.length() > 10) {
                        lblItem.setText(messD1);

                    } else {
                        lblItem.setText("No Game Stats! Start game!");

                    }


                    // The ok listener gets the dialog view so it can read the edited values back.
                    // Code 1 tells it this is the score-change dialog, and code 2 below marks the
                    // end-of-game dialog.
                    builder.setView(vd)
                            .setPositiveButton("ok", new HomeDialogClickListener(this,vd,1))
                            .setNegativeButton("Cancel", new DialogClickListener(26));
                    builder.create();

                    builder.show();
                    break;

                case 1://  completed activity messages
                    String wwhereclause;

                    wwhereclause="";
                    // Only the first row of the in-play comments query is shown. An empty result
                    // leaves the text blank.
                    ArrayList<String> itemListINPlay = tennisDbHelper.queryByType(17,wwhereclause," vwinplaycomments ",0);
                    txtstr = !itemListINPlay.isEmpty() ? itemListINPlay.get(0) : "";

                    View vdv = context.getLayoutInflater().inflate(R.layout.comments_eof_game, null);
                    TextView txt = (TextView) vdv.findViewById(R.id.txt_problem);
                    txt.setText(txtstr);

                    sp_1 = (Spinner) vdv.findViewById(R.id.spn_who_1);
                    ArrayList<String> itemList = new ArrayList<>();
                    // Position 0 is a placeholder, 1 and 2 are the two sides, and 3 is
                    // "Abandoned". A listener that reads the selected position depends on this
                    // order.
                    itemList.add("-- Select --");
                    if(matchType==0){
                        itemList.add(valz[16]);
                        itemList.add(valz[75]);
                    }
                    else{
                        itemList.add(valz[16]+"/"+valz[46]);
                        itemList.add(valz[75]+"/"+valz[104]);
                    }

                    itemList.add("Abandoned");
                    ArrayAdapter<String> adapter91 = new ArrayAdapter<>(context, R.layout.spinner_txt_1, itemList);
                    adapter91.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    sp_1.setAdapter(adapter91);

                    builder.setView(vdv)
                            .setPositiveButton("ok", new HomeDialogClickListener(this,vdv,2))
                            .setNegativeButton("Cancel", new DialogClickListener(27));
                    builder.create();
                    builder.show();
                    break;
                case 2://show match stats
                    View v30 = context.getLayoutInflater().inflate(R.layout.statsmatchview, null);
                    TextView lblStats = (TextView) v30.findViewById(R.id.tvt_item);
                    String messD=buildMatchReport();
                    if(messD.length()>10){
                        lblStats.setText(messD);
                        builder.setView(v30)
                                .setPositiveButton("ok", new DialogClickListener(28));
                        builder.create();
                        builder.show();
                    }
                    else{
                        // With no stats there is no dialog. The message goes to setLastOp instead.
                        txtstr = "No Game Stats!Start game" ;
                        setLastOp(txtstr);
                    }
                    break;
                case 3: //display completed comps

                    ArrayList<String> itemListComps = tennisDbHelper.queryByType(24,"", " vwcompmatchesselect ",0);
                    if(!itemListComps.isEmpty()){
                        View vdvz = context.getLayoutInflater().inflate(R.layout.comp_display, null);
                        // Clears any earlier choice before the list opens. Item clicks go to
                        // ItemClickListener with code 3, and the positive button to
                        // PositiveListener with code 1, which presumably reads comp_idz.
                        comp_idz="" ;
                        lstComp = (ListView) vdvz.findViewById(R.id.lst_res);
                        lstComp.setOnItemClickListener(new ItemClickListener(3,this));

                        ArrayAdapter<String> adapterComps = new ArrayAdapter<String>(context, R.layout.list_players1, itemListComps);
                        lstComp.setAdapter(adapterComps);
                        lstComp.setItemsCanFocus(false);
                        // Single choice mode lets only one competition be selected at a time.
                        lstComp.setChoiceMode(ListView.CHOICE_MODE_SINGLE);



                        builder.setView(vdvz)
                                .setPositiveButton("ok", new PositiveListener(this,1));

                        builder.create();
                        builder.show();
                    }
                    else{
                        txtstr = "No Game Comp!Start Comp" ;
                        setLastOp(txtstr);
                    }
                    break;

            }
        } catch (Exception ex) {
            ErrorLogger.log(ex, tennisDbHelper,"open_dialog",context);
        }
    }

}
