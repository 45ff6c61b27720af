/*
 * Shows the match that is currently open, lets the user edit its details and upload it, lists
 * matches that were already uploaded, and opens a stats dialog for any listed match. onCreateView
 * checks that the layout has every required view, stores references to its fields and wires the
 * three buttons. onResume then loads the open match's rows into matchRows, fills the fields
 * through showMatchDetails, and rebuilds the uploaded-match list through loadMatches. A row tap
 * reaches onItemClick, which reads that match's stored score text and formats it into the dialog.
 * uploadNewMatch and uploadUpdate each refill the shared pendingValues list with nine entries, set
 * uploadMode and start an UploadTask given this fragment, so they depend on matchRows and
 * matchType having been filled by onResume first.
 */
package com.telmerex.www.tennis.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import com.telmerex.www.tbltennisfree.R;

import host.HostActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import app.scoring.DialogClickListener;
import app.scoring.GameListAdapter;
import app.scoring.GameRowClickListener;
import app.scoring.TennisDbHelper;
import app.scoring.UploadTask;

import app.util.GameTimer;

import app.ui.listeners.MatchFragmentClickListener;
import app.ui.listeners.MatchViewModel;

/**
 * Implements GameRowClickListener so that this fragment can take row taps from the uploaded-match
 * list. loadMatches sets the fragment as the adapter's owner, and onItemClick resolves a tapped
 * position against adapter.rows.
 */
public class MatchFragment extends BaseFragment   implements GameRowClickListener {

    /**
     * Holds the open match's rows, each one a pipe-delimited String. onResume replaces the list
     * each time it runs, and it is empty until then. showMatchDetails reads row 0 plus row 1
     * (singles) or row 2 (doubles). uploadNewMatch only joins the rows when there are exactly 2 or
     * 4 of them.
     */
    public ArrayList matchRows = new ArrayList();
    public RelativeLayout rootView ;

    public Resources resources;

    public HostActivity activity;

    public GameTimer asyncHelper;

    public TennisDbHelper db;

    public RecyclerView matchList;
    public EditText playersInput;
    public EditText timeInput;
    public EditText commentsInput;
    public ProgressBar progressBar;

    public EditText idCodeInput;
    public CheckBox progCheckBox;
    public CheckBox statsCheckBox;
    public CheckBox activeCheckBox;
    /**
     * Starts as "tennisfree" and is overwritten from field 61 of the first open-match row in
     * showMatchDetails. uploadNewMatch sends whatever value it holds, so with no open match the
     * default or the last loaded type is used.
     */
    public String matchType ="tennisfree";

    /**
     * uploadNewMatch sets this to 0 and uploadUpdate sets it to 1, in each case just before the
     * UploadTask runs.
     */
    public int uploadMode =0;

    /**
     * Stays null until loadMatches finds at least one uploaded match. onItemClick reads
     * adapter.rows, so row taps assume an adapter has been built.
     */
    public GameListAdapter adapter;

    public ConnectivityManager connectivityManager;

    /**
     * A single list that both upload methods reuse. Each call clears it and refills it with
     * exactly nine entries in a fixed order: id code, six match fields, the progress flag, then
     * the active flag.
     */
    public final ArrayList pendingValues = new ArrayList();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated without attaching it to the container. Its root is cast to
        // RelativeLayout further down, so the layout's root element must be a RelativeLayout or
        // that cast throws.
        View view =inflater.inflate(R.layout.fragment_match, container,false);

        // the layout must contain every view it declares
        int[] requiredIds = {R.id.btn_info, R.id.btn_refresh, R.id.btn_upload, R.id.chk_active, R.id.chk_prog,
                R.id.chk_stats, R.id.detailsinfo, R.id.match_id_code, R.id.match_place, R.id.match_players,
                R.id.match_score, R.id.match_time, R.id.options, R.id.progressBar1, R.id.rvmatches,
                R.id.tbl_app_brain, R.id.tbl_data, R.id.tbl_filter, R.id.tbl_filter1, R.id.tbl_start,
                R.id.textcomments, R.id.txt_id_code, R.id.txt_place, R.id.txt_players, R.id.txt_score,
                R.id.txt_time, R.id.txtissue};
        // Checks every required ID before any field is assigned. The first missing view throws a
        // NullPointerException whose message carries the full resource name, so a layout mismatch
        // fails here at creation rather than later in a click or resume handler.
        for (int requiredId : requiredIds) {
            if (view.findViewById(requiredId) == null) {
                String resourceName = view.getResources().getResourceName(requiredId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }

        rootView =(RelativeLayout) view;

        // The host activity serves as the Context for the database helper, the connectivity
        // service, the list adapter and the stats dialog.
        activity =  getHostActivity();
        db = new TennisDbHelper(activity);
        resources = getResources();

        asyncHelper = new GameTimer(23);

        progressBar = rootView.findViewById(R.id.progressBar1);

        // The upload methods null-check this manager and use its active network as the gate before
        // starting any upload.
        connectivityManager = (ConnectivityManager) activity.getSystemService (Context.CONNECTIVITY_SERVICE);

        matchList = rootView.findViewById(R.id.rvmatches);

        // When the fragment is first created the adapter is still null, so the list has no adapter
        // until loadMatches builds one.
        matchList.setAdapter(adapter);


        Button btn_upload;
        btn_upload = rootView.findViewById(R.id.btn_upload);
        // All three buttons share MatchFragmentClickListener and are told apart by the second
        // argument: 0 for upload, 1 for refresh and 2 for info.
        btn_upload.setOnClickListener(new MatchFragmentClickListener(this,0));
        Button btn_refresh;
        btn_refresh = rootView.findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(new MatchFragmentClickListener(this,1));

        Button btn_info;
        btn_info = rootView.findViewById(R.id.btn_info);
        btn_info.setOnClickListener(new MatchFragmentClickListener(this,2));

        // Only the fields that showMatchDetails fills or the upload methods read are kept in
        // members.
        timeInput = rootView.findViewById(R.id.txt_time);

        EditText placeInput = rootView.findViewById(R.id.txt_place);
        playersInput = rootView.findViewById(R.id.txt_players);
        EditText scoreInput = rootView.findViewById(R.id.txt_score);
        commentsInput = rootView.findViewById(R.id.textcomments);

        progCheckBox = rootView.findViewById(R.id.chk_prog);
        activeCheckBox = rootView.findViewById(R.id.chk_active);
        idCodeInput = rootView.findViewById(R.id.txt_id_code);
        statsCheckBox = rootView.findViewById(R.id.chk_stats);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MatchViewModel viewModel = new ViewModelProvider(this).get(MatchViewModel.class);
    }

    @Override
    public void onResume(){
        super.onResume();
        try {
            // load the last match entries from the main database
            matchRows = db.queryByType(16," order by autoid asc "," vwtblinplayexport ",0);

            // Passing false leaves every field unchanged, so text from an earlier match stays
            // visible.
            if (!matchRows.isEmpty()) {
                // display data from the open match
                showMatchDetails(true);
            } else {
                // no data, nothing to display
                showMatchDetails(false);
            }
            // Clears any earlier status message once the load has succeeded.
            showStatus("");
            // Refreshes the uploaded-match list every time onResume runs, even when no open match exists.
            loadMatches();
        } catch (Exception ex1) {
        }

    }
    /**
     * Rebuilds the uploaded-match list from query type 25 over tbl_upd_matches, ordered by
     * id_audtoid. sys_id is the first selected column, which is why onItemClick treats field 0 of
     * a row as the match key. When the query returns no rows, the list keeps its current adapter
     * and visibility.
     */
    public void loadMatches() {
        try {
            ArrayList myrows = new ArrayList();
            myrows = db.queryByType(25, " order by id_audtoid asc ", "select sys_id,m_date,m_id_code,m_players,m_completed,m_description,id_audtoid from tbl_upd_matches ", 0);
            if (myrows.size() > 0) {
               // isShown is also false when an ancestor view is hidden, so the list's own
               // visibility is set whenever it is not actually on screen.
               if (!(matchList.isShown())){
                    matchList.setVisibility(View.VISIBLE);
                }
                // Detaches the previous adapter and clears its laid-out views, so no rows from the
                // old list stay on screen while the new adapter is attached.
                if (adapter != null) {
                    matchList.removeAllViewsInLayout();
                    matchList.setAdapter(null);
                }
                RecyclerView.LayoutManager mLayoutManager;
                // A GridLayoutManager with a span count of 1 lays the rows out in a single column,
                // like a vertical list.
                mLayoutManager = new GridLayoutManager(activity, 1);
                matchList.setLayoutManager(mLayoutManager);
                adapter = new GameListAdapter(activity, myrows);
                // Links the adapter back to this fragment, which implements GameRowClickListener,
                // before the adapter is attached to the list.
                adapter.owner =this ;
                matchList.setAdapter(adapter);
            }
        } catch (Exception ex1) {
            // Any failure during the query or adapter setup is reported in the status line instead
            // of being thrown.
            showStatus("Error display data!");
        }
    }

    /**
     * Fills the id code, time, players and comments fields from matchRows; when called with false
     * it does nothing. It needs at least two rows for singles and three for doubles. A missing
     * row, list entry or field throws, and the catch only shows "Error fill txt", so fields
     * already set by then keep their new text.
     */
    public void showMatchDetails(boolean wdata) {
        if ( wdata) {
            try {
                ArrayList idCodeArray = new ArrayList();
                // Only the first id_code setting is shown; an empty settings list throws and ends
                // up in the catch.
                idCodeArray = db.getSettings("id_code");
                idCodeInput.setText((CharSequence) idCodeArray.get(0));
                // The pipe is escaped because split takes a regex. String.split drops trailing
                // empty fields, so a row whose last fields are empty can be shorter than 62
                // entries, and reading field 61 then throws.
                String firstRowPlayer[] = ((String) matchRows.get(0)).split("\\|");
                String dtm = firstRowPlayer[23];
                String MatchStatus = "";
                timeInput.setText(dtm);
                // The raw type code is stored in the member so uploadNewMatch can send it; the
                // switch only derives a display name from it.
                matchType = firstRowPlayer[61];
                // The free and pro variants of each sport map to the same display name. An
                // unrecognized code leaves MatchStatus empty, so the summary then starts with "
                // Sets:".
                switch (matchType) {
                    case "tennisfree":
                        MatchStatus = "Tennis";
                        break;
                    case "tennispro":
                        MatchStatus = "Tennis";
                        break;
                    case "badminfree":
                        MatchStatus = "Badminton";
                        break;
                    case "badminpro":
                        MatchStatus = "Badminton";
                        break;
                    case "squashfree":
                        MatchStatus = "Squash";
                        break;
                    case "squashpro":
                        MatchStatus = "Squash";
                        break;
                    case "picklefree":
                        MatchStatus = "PickleBall";
                        break;
                    case "picklepro":
                        MatchStatus = "PickleBall";
                        break;
                    case "tbltennisfree":
                        MatchStatus = "Table Tennis";
                        break;
                    case "tbltennispro":
                        MatchStatus = "Table Tennis";
                        break;
                    default:
                        break;
                }
                // When field 41 holds "3" and the type is tennisfree, this gives "Tennis  Sets: 3"
                // followed by a line break.
                String mtype = MatchStatus + "  Sets: " + firstRowPlayer[41] + "\r\n";
                String[] firstRow = ((String) matchRows.get(0)).split("\\|");
                // Field 25 of row 0 supplies the games shown for side one; the second side's games
                // come from a later row.
                String sg1 = firstRow[25];
                String txt_players = firstRowPlayer[49];
                String sg2 = "";
                // A "0" in field 5 marks singles: the names come from fields 49 and 48, and side
                // two's games come from row 1. Any other value is treated as doubles: the names
                // become 49/6 Vs 48/47, for example "Ann/Cy Vs Bo/Di", and side two's games come
                // from row 2.
                if (firstRowPlayer[5].equals("0")) {
                    txt_players = txt_players + " Vs " + firstRowPlayer[48];
                    String[] secondRow = ((String) matchRows.get(1)).split("\\|");
                    sg2 = secondRow[25];

                } else {
                    txt_players = txt_players + "/" + firstRowPlayer[6] + " Vs " + firstRowPlayer[48];
                    txt_players = txt_players + "/" + firstRowPlayer[47];
                    String[] secondRow = ((String) matchRows.get(2)).split("\\|");
                    sg2 = secondRow[25];
                }
                playersInput.setText(txt_players);
                // db.parseGameScore turns field 7 into a list whose first two entries are used as
                // the set counts for side one and side two; a result with fewer than two entries
                // throws into the catch.
                String scores = firstRowPlayer[7];
                ArrayList<String> parts = db.parseGameScore(scores);
                String mscores = "";
                // A "-99" in field 8 is treated as a match still in progress. For any other value
                // the final score is shown, and the winner is chosen from field 8.
                if (firstRowPlayer[8].equals("-99")) {
                    // progress score; tennis also shows the games
                    mscores = "Progress Score:\r\n";
                    // Only the two tennis codes add the Games value taken from sg1 or sg2. The
                    // other known codes show sets plus points, read from field 27 for side one and
                    // field 50 for side two. An unknown code adds nothing below the heading.
                    switch (matchType) {
                        case "badminfree":
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(0) + " Points: " + firstRowPlayer[27] + "\r\n";
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(1) + " Points: " + firstRowPlayer[50] + "\r\n";
                            break;
                        case "badminpro":
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(0) + " Points: " + firstRowPlayer[27] + "\r\n";
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(1) + " Points: " + firstRowPlayer[50] + "\r\n";
                            break;
                        case "squashfree":
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(0) + " Points: " + firstRowPlayer[27] + "\r\n";
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(1) + " Points: " + firstRowPlayer[50] + "\r\n";
                            break;
                        case "squashpro":
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(0) + " Points: " + firstRowPlayer[27] + "\r\n";
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(1) + " Points: " + firstRowPlayer[50] + "\r\n";
                            break;
                        case "picklefree":
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(0) + " Points: " + firstRowPlayer[27] + "\r\n";
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(1) + " Points: " + firstRowPlayer[50] + "\r\n";
                            break;
                        case "picklepro":
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(0) + " Points: " + firstRowPlayer[27] + "\r\n";
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(1) + " Points: " + firstRowPlayer[50] + "\r\n";
                            break;
                        case "tennisfree":
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(0) + " Games: " + sg1 + " Points: " + firstRowPlayer[27] + "\r\n";
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(1) + " Games: " + sg2 + " Points: " + firstRowPlayer[50] + "\r\n";
                            break;
                        case "tennispro":
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(0) + " Games: " + sg1 + " Points: " + firstRowPlayer[27] + "\r\n";
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(1) + " Games: " + sg2 + " Points: " + firstRowPlayer[50] + "\r\n";
                            break;
                        case "tbltennisfree":
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(0) + " Points: " + firstRowPlayer[27] + "\r\n";
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(1) + " Points: " + firstRowPlayer[50] + "\r\n";
                            break;
                        case "tbltennispro":
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(0) + " Points: " + firstRowPlayer[27] + "\r\n";
                            mscores += db.padStartSpaced(22, "Sets:") + parts.get(1) + " Points: " + firstRowPlayer[50] + "\r\n";
                            break;
                        default:
                            break;
                    }
                } else {
                    // final score
                    mscores = "Final Score:\r\n";
                    // Sets for each side come first, followed by a single winner line.
                    mscores= mscores + db.padStartSpaced(22, "Sets:") + parts.get(0) + "\r\n";
                    mscores= mscores + db.padStartSpaced(22, "Sets:") + parts.get(1) + "\r\n";
                    // Only "1" names side one as the winner; any other value except "-99",
                    // including "0" or an empty field, names side two.
                    if (firstRowPlayer[8].equals("1")) {
                        if (firstRowPlayer[5].equals("0")) {
                            // singles: player 1 won
                            mscores= mscores +  db.padStartSpaced(22,"Winning Player : ")+ firstRowPlayer[49] + "\r\n";
                        } else {
                            // doubles: team 1 won
                            mscores= mscores +  db.padStartSpaced(22,"Winning Team : ") + firstRowPlayer[49] + "/" + firstRowPlayer[6] + "\r\n";
                        }
                    } else {
                        if (firstRowPlayer[5].equals("0")) {
                            // singles: player 2 won
                            mscores= mscores +  db.padStartSpaced(22,"Winning Player : ") + firstRowPlayer[48] + "\r\n";
                        } else {
                            // doubles: team 2 won
                            mscores= mscores + db.padStartSpaced(22,"Winning Team : ") + firstRowPlayer[48] + "/" + firstRowPlayer[47] + "\r\n";
                        }
                    }
                }
                // String.replace removes every occurrence of the substring "null" from the comment
                // in field 31, including inside words, so "nullable" becomes "able".
                String  pcomments = mtype + " "  + mscores + " " + firstRowPlayer[31].replace("null", "");
                commentsInput.setText(pcomments);

            } catch(Exception ex1){
                showStatus("Error fill txt");
            }
        }
    }

    /**
     * Writes the message to the txtissue view if that view exists. Exceptions are swallowed here,
     * so a call made before onCreateView, while rootView is still null, has no effect.
     */
    public void showStatus(String mag){
        try {
            TextView txtissuemessage = rootView.findViewById(R.id.txtissue);
            if (txtissuemessage != null) {
                txtissuemessage.setText(mag);
            }
        } catch (Exception e){
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // Field 0 of the tapped adapter row is sys_id, because loadMatches selects that column
        // first.
        String sValue = adapter.rows.get(position).toString();
        String[] myitem =sValue.split("[|]");
        String sysidupdate =myitem[0];
       AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
        mBuilder.setTitle("Match Stats:");
       LayoutInflater mInflater = (LayoutInflater)activity.getLayoutInflater();
       View mView= mInflater.inflate(R.layout.statsmatchview,null);
       TextView txt_item = mView.findViewById(R.id.tvt_item);
       // 22 is the same padding width that showMatchDetails passes to padStartSpaced, so labels
       // line up the same way in both views.
       Integer indentLen = 22;
       StringBuilder mstats = new StringBuilder();
       try {

           ArrayList tdata = new ArrayList();
           // Query type 41 fetches m_contact and m_score for the tapped match, with sys_id
           // concatenated straight into the where clause.
           tdata = db.queryByType(41, " where sys_id = " + sysidupdate, "select m_contact,m_score from tbl_upd_matches ",0);

           if (!tdata.isEmpty()) {
               String datapart = (String) tdata.get(0);
               // The row is split on "@": the first part is added as a header line, and the part
               // after it holds the player rows. If there is no part after "@", only the header
               // and "No Existing Match Data!" are shown.
               String rowpart[] = datapart.split("@");
               mstats.append(rowpart[0]);
               mstats.append("\r\n");
               if (rowpart.length > 1) {
                   // "[$]" matches a literal dollar sign; it is the same separator uploadNewMatch
                   // uses to join matchRows into mscore. For example "r0$r1" gives two player
                   // rows.
                   String mloop[] = rowpart[1].split("[$]");
                   String mfindmpl[] = mloop[0].split("\\|");
                   String mdtm = mfindmpl[23];
                   mstats.append("Match Date : ").append(mdtm).append("\r\n");
                   String mtype =mfindmpl[61];
                   switch (mtype) {
                       case "tennisfree":
                           mtype = "Tennis";
                           break;
                       case "tennispro":
                           mtype = "Tennis";
                           break;
                       case "badminfree":
                           mtype = "Badminton";
                           break;
                       case "badminpro":
                           mtype = "Badminton";
                           break;
                       case "squashfree":
                           mtype = "Squash";
                           break;
                       case "squashpro":
                           mtype = "Squash";
                           break;
                       case "picklefree":
                           mtype = "PickleBall";
                           break;
                       case "picklepro":
                           mtype = "PickleBall";
                           break;
                       case "tbltennisfree":
                           mtype = "Table Tennis";
                           break;
                       case "tbltennispro":
                           mtype = "Table Tennis";
                           break;
                       default:
                           break;
                   }
                   mstats.append("Match Type : ").append(mtype).append("\r\n");
                   //Match Duration
                   mstats.append("Match Duration : ").append(db.formatMinutesSeconds(mfindmpl[28])).append("\r\n");
                   mstats.append("Match Best of Sets : ").append(mfindmpl[41]).append("\r\n");
                   String sg1 = mfindmpl[25];
                   String mplayers = "";
                   String sg2 = "";
                   // The players and side-two games follow the same singles/doubles rule as
                   // showMatchDetails, reading mloop[1] for singles or mloop[2] for doubles. Too
                   // few rows throws, the catch swallows it, and the dialog still opens with the
                   // text built up to that point.
                   if (mfindmpl[5].equals("0")) {
                       mplayers = "Team 1 :" + mfindmpl[49] + " Vs Team 2 : " + mfindmpl[48];
                       String[] secondRow = mloop[1].split("\\|");
                       sg2 = secondRow[25];
                   } else {
                       mplayers = "Team 1 :" + mfindmpl[49] + "/" + mfindmpl[6] + " Vs Team 2 : " + mfindmpl[48];
                       mplayers = mplayers + "/" + mfindmpl[47];
                       String[] secondRow = mloop[2].split("\\|");
                       sg2 = secondRow[25];
                   }
                   mstats.append("Players : ").append(mplayers).append("\r\n");
                   // game score team 1 team 2
                   String scores = mfindmpl[7];
                   ArrayList<String> parts = db.parseGameScore(scores);
                   // Tennis adds games to the progress lines. The default branch covers every
                   // other code, including unknown ones, with sets and points; this differs from
                   // showMatchDetails, where an unknown code adds nothing.
                   if (mfindmpl[8].equals("-99")) {
                       // progress score
                       switch (mfindmpl[61]) {
                           case "tennispro":
                               mstats.append(db.padStartSpaced(indentLen, " Score Sets Team1:")).append(parts.get(0)).append(" Games: ").append(sg1).append(" Points: ").append(mfindmpl[27]).append("\r\n");
                               mstats.append(db.padStartSpaced(indentLen, " Score Sets Team2:")).append(parts.get(1)).append(" Games: ").append(sg2).append(" Points: ").append(mfindmpl[50]).append("\r\n");
                               break;
                           case "tennisfree":
                               mstats.append(db.padStartSpaced(indentLen, " Score Sets Team1:")).append(parts.get(0)).append(" Games: ").append(sg1).append(" Points: ").append(mfindmpl[27]).append("\r\n");
                               mstats.append(db.padStartSpaced(indentLen, " Score Sets Team2:")).append(parts.get(1)).append(" Games: ").append(sg2).append(" Points: ").append(mfindmpl[50]).append("\r\n");
                               break;
                           default:
                               mstats.append(db.padStartSpaced(indentLen, " Score Sets Team1:")).append(parts.get(0)).append(" Points: ").append(mfindmpl[27]).append("\r\n");
                               mstats.append(db.padStartSpaced(indentLen, " Score Sets Team2:")).append(parts.get(1)).append(" Points: ").append(mfindmpl[50]).append("\r\n");
                       }
                   } else {
                       //final score
                       mstats.append(db.padStartSpaced(indentLen, "Final Score Sets Team1 :")).append(parts.get(0)).append("\r\n");
                       mstats.append(db.padStartSpaced(indentLen, "Final Score Sets Team2 :")).append(parts.get(1)).append("\r\n");
                       // winner team 1 or team 2
                       if (mfindmpl[8].equals("1")) {
                           if (mfindmpl[5].equals("0")) {
                               // singles: player 1 won
                               mstats.append(db.padStartSpaced(indentLen, "Winning Player :")).append(mfindmpl[49]).append("\r\n");
                           } else {
                               // doubles: team 1 won
                               mstats.append(db.padStartSpaced(indentLen, "Winning Team : ")).append(mfindmpl[49]).append("/").append(mfindmpl[6]).append("\r\n");
                           }
                       } else {
                           if (mfindmpl[5].equals("0")) {
                               // singles: player 2 won
                               mstats.append(db.padStartSpaced(indentLen, "Winning Player : ")).append(mfindmpl[48]).append("\r\n");
                           } else {
                               // doubles: team 2 won
                               mstats.append(db.padStartSpaced(indentLen, "Winning Team : ")).append(mfindmpl[48]).append("/").append(mfindmpl[47]).append("\r\n");
                           }
                       }

                   }
                   mstats.append("Comments : ").append(mfindmpl[31].replace("null", "")).append("\r\n");
                   mstats.append("Stats - ").append("\r\n");
                   // stats for each player row
                   int rlen = mloop.length;
                   for (int i = 0; i < rlen; i++) {
                       String mnplayers[] = mloop[i].split("\\|");
                       String pcomments = "";
                       // String.split returns an empty array only when the text is made up
                       // entirely of pipes, so only such a row skips its stats.
                       if (mnplayers.length > 0) {
                           String pmatch = "";
                           switch (i) {
                               case 0:
                                   mstats.append("Player :").append(mnplayers[49]).append("\r\n");
                                   break;
                               case 1:
                                   if (mnplayers[5].equals("0")) {
                                       mstats.append("Player :").append(mnplayers[48]).append("\r\n");
                                   } else {
                                       mstats.append("Player :").append(mnplayers[6]).append("\r\n");
                                   }
                                   break;
                               case 2:
                                   mstats.append("Player :").append(mnplayers[48]).append("\r\n");
                                   break;
                               case 3:
                                   mstats.append("Player :").append(mnplayers[47]).append("\r\n");
                                   break;
                               default:
                                   break;
                           }
                           // Fields 45, 18 and 9 appear for every sport; the two tennis codes also
                           // add second-serve fields 43 and 46.
                           mstats.append(db.padStartSpaced(indentLen, "Total 1st Serves : ")).append(mnplayers[45]).append("\r\n");
                           mstats.append(db.padStartSpaced(indentLen, "Aces Against :")).append(mnplayers[18]).append("\r\n");
                           mstats.append(db.padStartSpaced(indentLen, "Aces : ")).append(mnplayers[9]).append("\r\n");
                           switch (mfindmpl[61]) {
                               case "tennispro":
                                   mstats.append(db.padStartSpaced(indentLen, "Ace 2nd Serve : ")).append(mnplayers[43]).append("\r\n");
                                   mstats.append(db.padStartSpaced(indentLen, "Total 2nd Serves : ")).append(mnplayers[46]).append("\r\n");
                                   break;
                               case "tennisfree":
                                   mstats.append(db.padStartSpaced(indentLen, "Ace 2nd Serve : ")).append(mnplayers[43]).append("\r\n");
                                   mstats.append(db.padStartSpaced(indentLen, "Total 2nd Serves : ")).append(mnplayers[46]).append("\r\n");
                                   break;
                           }
                           mstats.append(db.padStartSpaced(indentLen, "Faults : ")).append(mnplayers[12]).append("\r\n");
                           // The same field 52 appears under different labels depending on the
                           // sport: volley errors for tennis, let wins for squash, and let serves
                           // for pickleball and table tennis.
                           switch (mfindmpl[61]) {
                               case "tennispro":
                                   mstats.append(db.padStartSpaced(indentLen, "Double Faults : ")).append(mnplayers[13]).append("\r\n");
                                   // Field 55 is read as a "~"-separated triple of total, won and
                                   // saved break points, so "5~3~2" shows Won 3, Saved 2 and Total
                                   // 5. Without any "~" the fallback shows three zeros, and a
                                   // value with fewer than three parts skips these lines.
                                   if (mnplayers[55].contains("~")) {
                                       pmatch = mnplayers[55];
                                       pcomments = pmatch.replace("~", "~");
                                   } else {
                                       pcomments = "0.0~0.0~0.0";
                                   }
                                   String tparts[] = pcomments.split("[~]");
                                   int nlen = tparts.length;
                                   if (nlen > 2) {
                                       mstats.append(db.padStartSpaced(indentLen, "Break Points Won:")).append(tparts[1]).append("\r\n");
                                       mstats.append(db.padStartSpaced(indentLen, "Break Points Saved:")).append(tparts[2]).append("\r\n");
                                       mstats.append(db.padStartSpaced(indentLen, "Total Break Points:")).append(tparts[0]).append("\r\n");
                                   }
                                   mstats.append(db.padStartSpaced(indentLen, "Errors FH volley: ")).append(mnplayers[52]).append("\r\n");
                                   mstats.append(db.padStartSpaced(indentLen, "Errors BH volley: ")).append(mnplayers[53]).append("\r\n");
                                   mstats.append(db.padStartSpaced(indentLen, "Winners FH Volley : ")).append(mnplayers[32]).append("\r\n");
                                   mstats.append(db.padStartSpaced(indentLen, "Winners BH Volley : ")).append(mnplayers[33]).append("\r\n");
                                   break;
                               case "tennisfree":
                                   mstats.append(db.padStartSpaced(indentLen, "Double Faults : ")).append(mnplayers[13]).append("\r\n");
                                   if (mnplayers[55].contains("~")) {
                                       pmatch = mnplayers[55];
                                       pcomments = pmatch.replace("~", "~");
                                   } else {
                                       pcomments = "0.0~0.0~0.0";
                                   }
                                   String zparts[] = pcomments.split("[~]");
                                   int zlen = zparts.length;
                                   if (zlen > 2) {
                                       mstats.append(db.padStartSpaced(indentLen, "Break Points Won:")).append(zparts[1]).append("\r\n");
                                       mstats.append(db.padStartSpaced(indentLen, "Break Points Saved:")).append(zparts[2]).append("\r\n");
                                       mstats.append(db.padStartSpaced(indentLen, "Total Break Points:")).append(zparts[0]).append("\r\n");
                                   }
                                   mstats.append(db.padStartSpaced(indentLen, "Errors FH volley: ")).append(mnplayers[52]).append("\r\n");
                                   mstats.append(db.padStartSpaced(indentLen, "Errors BH volley: ")).append(mnplayers[53]).append("\r\n");
                                   mstats.append(db.padStartSpaced(indentLen, "Winners FH Volley : ")).append(mnplayers[32]).append("\r\n");
                                   mstats.append(db.padStartSpaced(indentLen, "Winners BH Volley : ")).append(mnplayers[33]).append("\r\n");
                                   break;

                               case "badminpro":
                                   mstats.append(db.padStartSpaced(indentLen, "Winners FH Volley : ")).append(mnplayers[32]).append("\r\n");
                                   mstats.append(db.padStartSpaced(indentLen, "Winners BH Volley : ")).append(mnplayers[33]).append("\r\n");
                                   break;
                               case "badminfree":
                                   mstats.append(db.padStartSpaced(indentLen, "Winners FH Volley : ")).append(mnplayers[32]).append("\r\n");
                                   mstats.append(db.padStartSpaced(indentLen, "Winners BH Volley : ")).append(mnplayers[33]).append("\r\n");
                                   break;
                               case "squashpro":
                                   mstats.append(db.padStartSpaced(indentLen, "Let Wins: ")).append(mnplayers[52]).append("\r\n");
                                   mstats.append(db.padStartSpaced(indentLen, "Winners FH Volley : ")).append(mnplayers[32]).append("\r\n");
                                   mstats.append(db.padStartSpaced(indentLen, "Winners BH Volley : ")).append(mnplayers[33]).append("\r\n");
                                   break;
                               case "squashfree":
                                   mstats.append(db.padStartSpaced(indentLen, "Let Wins: ")).append(mnplayers[52]).append("\r\n");
                                   mstats.append(db.padStartSpaced(indentLen, "Winners FH Volley : ")).append(mnplayers[32]).append("\r\n");
                                   mstats.append(db.padStartSpaced(indentLen, "Winners BH Volley : ")).append(mnplayers[33]).append("\r\n");
                                   break;
                               case "picklepro":
                                   mstats.append(db.padStartSpaced(indentLen, "Let Serves: ")).append(mnplayers[52]).append("\r\n");
                                   mstats.append(db.padStartSpaced(indentLen, "Winners FH Volley : ")).append(mnplayers[32]).append("\r\n");
                                   mstats.append(db.padStartSpaced(indentLen, "Winners BH Volley : ")).append(mnplayers[33]).append("\r\n");
                                   break;
                               case "picklefree":
                                   mstats.append(db.padStartSpaced(indentLen, "Let Serves: ")).append(mnplayers[52]).append("\r\n");
                                   mstats.append(db.padStartSpaced(indentLen, "Winners FH Volley : ")).append(mnplayers[32]).append("\r\n");
                                   mstats.append(db.padStartSpaced(indentLen, "Winners BH Volley : ")).append(mnplayers[33]).append("\r\n");
                                   break;
                               case "tbltennisfree":
                                   mstats.append(db.padStartSpaced(indentLen, "Let Serves: ")).append(mnplayers[52]).append("\r\n");
                                   break;
                               case "tbltennispro":
                                   mstats.append(db.padStartSpaced(indentLen, "Let Serves: ")).append(mnplayers[52]).append("\r\n");
                                   break;
                               default:
                                   break;
                           }
                           // These six stats from fields 14, 15, 10, 11, 34 and 35 are added for
                           // every row whatever the match type.
                           mstats.append(db.padStartSpaced(indentLen, "Winners FH : ")).append(mnplayers[14]).append("\r\n");
                           mstats.append(db.padStartSpaced(indentLen, "Winners BH : ")).append(mnplayers[15]).append("\r\n");
                           mstats.append(db.padStartSpaced(indentLen, "UnForced Error FH :")).append(mnplayers[10]).append("\r\n");
                           mstats.append(db.padStartSpaced(indentLen, "UnForced Error BH :")).append(mnplayers[11]).append("\r\n");
                           mstats.append(db.padStartSpaced(indentLen, "Error FH :")).append(mnplayers[34]).append("\r\n");
                           mstats.append(db.padStartSpaced(indentLen, "Error BH :")).append(mnplayers[35]).append("\r\n");
                       }
                       // A blank line separates each player's block from the next.
                       mstats.append("\r\n");
                   }
               } else {
                   mstats.append("No Existing Match Data!");
                }
           }
       } catch (Exception ex1) {
       }
       String mmessage =mstats.toString();
       // The dialog opens only when the text is longer than 10 characters; an empty query result
       // leaves the text empty and only sets the status message. Because a header plus "No
       // Existing Match Data!" is already longer than that, the dialog still opens in that case.
       if (mmessage.length() > 10) {
           txt_item.setText(mmessage);
           mBuilder.setView(mView).setPositiveButton("ok", new DialogClickListener(22));
           mBuilder.create();
           mBuilder.show();
       } else {
           showStatus("Start Error display");
       }
    }

    /**
     * Sends an update built from the typed id code plus the two checkbox flags, with "0" in the
     * six match fields. Unlike uploadNewMatch, the id code here is neither stripped of "$" nor
     * replaced with "Open" when it is empty.
     */
    public void uploadUpdate(){
        ArrayList fvalues =  pendingValues;
        try {
            UploadTask uptask = new UploadTask(this,3);
            // The task is created first but only started when a default network exists;
            // getActiveNetworkInfo returns null when there is none. Any exception is swallowed, so
            // no status message appears in that case.
            if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
                uploadMode =1;
                fvalues.clear();
                String idCodeText = idCodeInput.getText().toString();
                // The typed id code is saved to the database before the upload starts, so it is
                // kept even if the upload then fails.
                db.saveIdCode(idCodeText);
                fvalues.add(idCodeText);
                fvalues.add("0");
                fvalues.add("0");
                fvalues.add("0");
                fvalues.add("0");
                fvalues.add("0");
                fvalues.add("0");
                if (progCheckBox.isChecked()) {
                    fvalues.add("1");
                } else {
                    fvalues.add("0");
                }
                if (activeCheckBox.isChecked()) {
                    fvalues.add("1");
                } else {
                    fvalues.add("0");
                }
                // The task gets no string arguments; the prepared values are in pendingValues on
                // this fragment, which was passed to the task's constructor.
                uptask.execute(new String[0]);
            } else {
                showStatus("No Network found");
            }
       } catch (Exception ex1) {
        }
    }
    /**
     * Builds a full new-match upload from the form fields, filling in defaults for any empty
     * inputs, and from the rows of the open match.
     */
    public void uploadNewMatch(){
        ArrayList fvalues =  pendingValues;
        try {
            UploadTask uptask = new UploadTask(this,3);
            if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
                uploadMode = 0;
                fvalues.clear();
                // random match number
                Random random = new Random();
                // nextInt(50) returns 0 to 49 and nextInt(100) returns 0 to 99, so majorNo falls
                // between 11 and 160; for example 20 + 35 + 11 gives "66".
                int num = random.nextInt(50);
                Random random2 = new Random();
                int num2 = random2.nextInt(100);
                String majorNo =Integer.toString(num + num2 + 11);

                // "$" is removed from every typed field. It is the same character that joins the
                // player rows in mscore and that onItemClick splits stored scores on.
                String idCodeText = idCodeInput.getText().toString().replace("$","");
                if  (idCodeText.length() == 0){
                    idCodeText = "Open";
                }
                db.saveIdCode(idCodeText);
                String mdate = timeInput.getText().toString().replace("$","");
                // An empty time field falls back to today's date in yyyy-MM-dd form, using the
                // device's default locale.
                if (mdate.length() == 0){
                    SimpleDateFormat formater= new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    mdate = formater.format(new Date());
                }
                String mplayers = playersInput.getText().toString().replace("$","");
                if  (mplayers.length() == 0){
                    mplayers = "Player 1 Vs Player 2";
                }
                String mscore = "";
                // Row data is attached only when the stats box is checked and matchRows holds
                // exactly 2 rows (singles) or 4 (doubles). Any other count, such as 0 when no
                // match is open, leaves mscore empty.
                if (statsCheckBox.isChecked()) {
                    int mrsize = matchRows.size();
                    if (mrsize == 2) {
                        mscore = (String) matchRows.get(0) + "$" + (String) matchRows.get(1);
                    } else if (mrsize == 4) {
                        mscore = (String) matchRows.get(0) + "$" + (String) matchRows.get(1) + "$" + (String) matchRows.get(2) + "$" + (String) matchRows.get(3);
                    }
                }
                String mdescription = commentsInput.getText().toString().replace("$","");
                if  (mdescription.length() == 0){
                    mdescription = "No Match Comments!";
                }
                // The order of these entries is the same nine-slot layout that uploadUpdate fills:
                // id code, match number, date, type, players, score rows, description, then the
                // two flags.
                fvalues.add(idCodeText);
                fvalues.add(majorNo);
                fvalues.add(mdate);
                fvalues.add(matchType);
                fvalues.add(mplayers);
                fvalues.add(mscore);
                fvalues.add(mdescription);
                // Each checkbox becomes "1" when checked and "0" when not, placed in the last two
                // slots.
                if (progCheckBox.isChecked()) {
                    fvalues.add("1");
                } else {
                    fvalues.add("0");
                }
                if (activeCheckBox.isChecked()) {
                    fvalues.add("1");
                } else {
                    fvalues.add("0");
                }
                uptask.execute(new String[0]);
            } else {
                showStatus("No Network found");
            }
        } catch (Exception ex1) {
        }
    }

}
