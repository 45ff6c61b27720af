package app.scoring;

import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmerex.www.tbltennisfree.R;

import base.BaseFragment;
import host.HostActivity;
import logging.ErrorLogger;

/**
 * Scoring screen fragment. Implements ClickHandler and ItemSelectListener so the player adapters
 * it builds can report taps back to it.
 */
public class MatchScreen extends BaseFragment implements ClickHandler, ItemSelectListener {

    public PlayerAdapter callback;
    public PlayerAdapter historyAdapter;
    public RecyclerView historyList;
    public RecyclerView playerListTeam2;
    public View rootView;
    public HostActivity activity;
    public TennisDbHelper database;
    public Button serve;
    public TableLayout scoreTable;
    public String currentAction;
    public int gameMode;
    public int basicMode;
    public String gameType;
    public int counterQ;
    public int counterR;
    public int counterS;
    public final StringBuilder logBuilder;
    public int pointIndex;
    public boolean enabled;
    public String buttonSuffix;
    public String imageMode;
    public String checkOrder;

    /**
     * Apply the display style based on game type and scoring mode.
     *
     * @param pointMode  0 or 1; selects the player grid layout and which buttons are shown
     */
    public final void applyStyle(int pointMode) {
        // Any exception stops the styling part-way and is only logged. The view is then left
        // partly styled. This includes a missing view, a failed cast, or a null gameType or
        // imageMode (a switch or equals on a null String throws).
        try {
            // scoreTable boxView Style
            if (basicMode == 1) {
                scoreTable = rootView.findViewById(R.id.tbl_players12);
                scoreTable.setVisibility(View.GONE);

                scoreTable = rootView.findViewById(R.id.tbl_players34);
                scoreTable.setVisibility(View.GONE);

                scoreTable = rootView.findViewById(R.id.tbl_points_1_basic);
                scoreTable.setVisibility(View.VISIBLE);

                scoreTable = rootView.findViewById(R.id.tbl_points_2_basic);
                scoreTable.setVisibility(View.VISIBLE);

                scoreTable = rootView.findViewById(R.id.tbl_points_1);
                scoreTable.setVisibility(View.GONE);

                scoreTable = rootView.findViewById(R.id.tbl_points_t2);
                scoreTable.setVisibility(View.GONE);

                switch (gameType) {
                    case "badminfree":
                    case "badminpro":
                    case "picklefree":
                    case "picklepro":
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "squashpro":
                    case "squashfree":

                        TennisDbHelper.setTaggedVisibilityByType("game_team1", rootView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("game_team2", rootView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_team1", rootView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_team2", rootView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_sets", rootView, false, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("game_games", rootView, false, "textv");

                        break;

                    default:
                        TennisDbHelper.setTaggedVisibilityByType("game_team1", rootView, true, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("game_team2", rootView, true, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_team1", rootView, true, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_team2", rootView, true, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("set_sets", rootView, true, "textv");
                        TennisDbHelper.setTaggedVisibilityByType("game_games", rootView, true, "textv");


                }

            } else if (basicMode == 0 || basicMode == 2) {  //scoreTable MultiCouT Style
                scoreTable = rootView.findViewById(R.id.tbl_points_1_basic);
                scoreTable.setVisibility(View.GONE);
                scoreTable = rootView.findViewById(R.id.tbl_points_2_basic);
                scoreTable.setVisibility(View.GONE);


                // Mode 0 shows the first player and point tables. Mode 2 hides them and keeps only
                // the second-team tables.
                if (basicMode == 0) {
                    scoreTable = rootView.findViewById(R.id.tbl_players12);
                    scoreTable.setVisibility(View.VISIBLE);

                    scoreTable = rootView.findViewById(R.id.tbl_points_1);
                    scoreTable.setVisibility(View.VISIBLE);

                } else {
                    scoreTable = rootView.findViewById(R.id.tbl_players12);
                    scoreTable.setVisibility(View.GONE);

                    scoreTable = rootView.findViewById(R.id.tbl_points_1);
                    scoreTable.setVisibility(View.GONE);

                }

                scoreTable = rootView.findViewById(R.id.tbl_players34);
                scoreTable.setVisibility(View.VISIBLE);

                scoreTable = rootView.findViewById(R.id.tbl_points_t2);
                scoreTable.setVisibility(View.VISIBLE);

                serve = rootView.findViewById(R.id.btn_fve_3);
                serve.setVisibility(View.VISIBLE);


                // Button state is reset before the per-sport styling below, so that styling is
                // applied on top of a known baseline.
                resetButtons();

                // A non-null callback means adapters from an earlier call are still attached. Both
                // lists are detached and both adapters cleared before new ones are built.
                // historyAdapter is assumed to be non-null whenever callback is.
                if(callback != null){

                    historyList.removeAllViewsInLayout();
                    historyList.setAdapter(null);
                    callback.clear();


                    playerListTeam2.removeAllViewsInLayout();
                    playerListTeam2.setAdapter(null);
                    historyAdapter.clear();



                }


                switch (gameType) {
                    case "squashfree":
                    case "squashpro":
                        serve = rootView.findViewById(R.id.btn_fve_1);
                        serve.setBackgroundResource(R.drawable.sqinterfere);
                        serve.setText("");

                        serve = rootView.findViewById(R.id.btn_fve_2);
                        serve.setBackgroundResource(R.drawable.sqinterfere);
                        serve.setText("");

                        serve = rootView.findViewById(R.id.btn_fve_3);
                        serve.setBackgroundResource(R.drawable.sqinterfere);
                        serve.setText("");


                        serve = rootView.findViewById(R.id.btn_fve_4);
                        serve.setBackgroundResource(R.drawable.sqinterfere);
                        serve.setText("");


                        break;

                    case "tennisfree":
                    case "tennispro":
                        if (imageMode.equals("0")) {
                            serve = rootView.findViewById(R.id.btn_fve_1);
                            serve.setBackgroundResource(R.drawable.player1_fve);
                            serve.setText("");

                            serve = rootView.findViewById(R.id.btn_fve_2);
                            serve.setBackgroundResource(R.drawable.player2_fve);
                            serve.setText("");

                            serve = rootView.findViewById(R.id.btn_fve_3);
                            serve.setBackgroundResource(R.drawable.player3_fve);
                            serve.setText("");

                            serve = rootView.findViewById(R.id.btn_fve_4);
                            serve.setBackgroundResource(R.drawable.player4_fve);
                            serve.setText("");

                            serve = rootView.findViewById(R.id.btn_bve_1);
                            serve.setBackgroundResource(R.drawable.player1_bve);
                            serve.setText("");

                            serve = rootView.findViewById(R.id.btn_bve_2);
                            serve.setBackgroundResource(R.drawable.player2_bve);
                            serve.setText("");

                            serve = rootView.findViewById(R.id.btn_bve_3);
                            serve.setBackgroundResource(R.drawable.player3_bve);
                            serve.setText("");

                            serve = rootView.findViewById(R.id.btn_bve_4);
                            serve.setBackgroundResource(R.drawable.player4_bve);
                            serve.setText("");
                        } else {
                            serve = rootView.findViewById(R.id.btn_fve_1);
                            serve.setBackgroundResource(R.drawable.box_play1);
                            serve.setText("FVE");

                            serve = rootView.findViewById(R.id.btn_fve_2);
                            serve.setBackgroundResource(R.drawable.box_play2);
                            serve.setText("FVE");

                            serve = rootView.findViewById(R.id.btn_fve_3);
                            serve.setBackgroundResource(R.drawable.box_play3);
                            serve.setText("FVE");

                            serve = rootView.findViewById(R.id.btn_fve_4);
                            serve.setBackgroundResource(R.drawable.box_play4);
                            serve.setText("FVE");

                            serve = rootView.findViewById(R.id.btn_bve_1);
                            serve.setBackgroundResource(R.drawable.box_play1);
                            serve.setText("BVE");

                            serve = rootView.findViewById(R.id.btn_bve_2);
                            serve.setBackgroundResource(R.drawable.box_play2);
                            serve.setText("BVE");

                            serve = rootView.findViewById(R.id.btn_bve_3);
                            serve.setBackgroundResource(R.drawable.box_play3);
                            serve.setText("BVE");

                            serve = rootView.findViewById(R.id.btn_bve_4);
                            serve.setBackgroundResource(R.drawable.box_play4);
                            serve.setText("BVE");
                        }

                        break;

                    case "tbltennisfree":
                    case "tbltennispro":
                        // In basicMode 2 the R/L labels are left as they are. Hiding buttons for
                        // that mode happens in the pointMode branch.
                        if (basicMode !=2) {
                            serve = rootView.findViewById(R.id.btn_fve_1);
                            serve.setBackgroundResource(R.drawable.box_play1);
                            serve.setText("R");

                            serve = rootView.findViewById(R.id.btn_fve_2);
                            serve.setBackgroundResource(R.drawable.box_play2);
                            serve.setText("L");

                            serve = rootView.findViewById(R.id.btn_fve_3);
                            serve.setBackgroundResource(R.drawable.box_play3);
                            serve.setText("L");

                            serve = rootView.findViewById(R.id.btn_fve_4);
                            serve.setBackgroundResource(R.drawable.box_play4);
                            serve.setText("R");
                        }
                        break;
                    case "badminfree":
                    case "badminpro":
                        if (basicMode !=2) {
                            serve = rootView.findViewById(R.id.btn_fve_1);
                            serve.setBackgroundResource(R.drawable.box_play1);
                            serve.setText("R");

                            serve = rootView.findViewById(R.id.btn_fve_2);
                            serve.setBackgroundResource(R.drawable.box_play2);
                            serve.setText("L");

                            serve = rootView.findViewById(R.id.btn_fve_3);
                            serve.setBackgroundResource(R.drawable.box_play3);

                            // The third button's label depends on gameMode: 0 gives "R" and any
                            // other value gives "L".
                            if (gameMode == 0) {

                                serve.setText("R");
                            } else {
                                serve.setText("L");
                            }

                            serve = rootView.findViewById(R.id.btn_fve_4);
                            serve.setBackgroundResource(R.drawable.box_play4);
                            serve.setText("R");
                        }
                        break;

                    case "picklefree":
                    case "picklepro":

                        if (basicMode !=2) {
                            serve = rootView.findViewById(R.id.btn_fve_1);
                            serve.setBackgroundResource(R.drawable.box_play1);
                            serve.setText("R");

                            serve = rootView.findViewById(R.id.btn_fve_2);
                            serve.setBackgroundResource(R.drawable.box_play2);
                            serve.setText("L");

                            serve = rootView.findViewById(R.id.btn_fve_3);
                            serve.setBackgroundResource(R.drawable.box_play3);
                            if (gameMode == 0) {
                                serve.setText("R");
                            } else {
                                serve.setText("L");
                            }

                            serve = rootView.findViewById(R.id.btn_fve_4);
                            serve.setBackgroundResource(R.drawable.box_play4);
                            serve.setText("R");

                            // imageMode "0" uses images with empty text. Any other value uses
                            // coloured boxes with text labels.
                            if (imageMode.equals("0")) {
                                serve = rootView.findViewById(R.id.btn_bve_1);
                                serve.setBackgroundResource(R.drawable.servicelet);
                                serve.setText("");

                                serve = rootView.findViewById(R.id.btn_bve_2);
                                serve.setBackgroundResource(R.drawable.servicelet);
                                serve.setText("");

                                serve = rootView.findViewById(R.id.btn_bve_4);
                                serve.setBackgroundResource(R.drawable.servicelet);
                                serve.setText("");

                            } else {
                                serve = rootView.findViewById(R.id.btn_bve_1);
                                serve.setBackgroundResource(R.drawable.box_play1);
                                serve.setText("LET");

                                serve = rootView.findViewById(R.id.btn_bve_2);
                                serve.setBackgroundResource(R.drawable.box_play2);
                                serve.setText("LET");


                                serve = rootView.findViewById(R.id.btn_bve_4);
                                serve.setBackgroundResource(R.drawable.box_play4);
                                serve.setText("LET");

                            }

                        } else {

                            // In basicMode 2 pickle hides the fourth-player buttons and the
                            // second-team fault and ace buttons here. This happens before the
                            // pointMode switch, which can make some of them visible again.
                            serve = rootView.findViewById(R.id.btn_fve_3);
                            serve.setVisibility(View.GONE);

                            serve = rootView.findViewById(R.id.btn_fve_4);
                            serve.setVisibility(View.GONE);

                            serve = rootView.findViewById(R.id.btn_bve_4);
                            serve.setVisibility(View.GONE);


                            serve = rootView.findViewById(R.id.btn_faultt2);
                            serve.setVisibility(View.GONE);

                            serve = rootView.findViewById(R.id.btn_acet2);
                            serve.setVisibility(View.GONE);

                        }
                        // Runs for both pickle branches, so the third back button is styled even
                        // in basicMode 2.
                        if (imageMode.equals("0")) {
                            serve = rootView.findViewById(R.id.btn_bve_3);
                            serve.setBackgroundResource(R.drawable.servicelet);
                            serve.setText("");
                        } else{
                            serve = rootView.findViewById(R.id.btn_bve_3);
                            serve.setBackgroundResource(R.drawable.box_play3);
                            serve.setText("LET");

                        }
                        break;

                    default:
                        break;
                }

                //////////////////ALL FVE/BVE Buttons are Visible

                TennisDbHelper.setTaggedVisibility("btn_fv_1",rootView, true);
                TennisDbHelper.setTaggedVisibility("btn_bv_1",rootView, true);

                TennisDbHelper.setTaggedVisibility("btn_fv_2",rootView, true);
                TennisDbHelper.setTaggedVisibility("btn_bv_2",rootView, true);

                TennisDbHelper.setTaggedVisibility("btn_fv_3",rootView, true);
                TennisDbHelper.setTaggedVisibility("btn_bv_3",rootView, true);

                TennisDbHelper.setTaggedVisibility("btn_fv_4",rootView, true);
                TennisDbHelper.setTaggedVisibility("btn_bv_4",rootView, true);

                ///////////////////////////////////////////////////////////
                switch (pointMode) {
                    case 0:

                        // With pointMode 0 the grid has 8 empty slots in 4 columns, which is 2
                        // rows per team. Both adapters share this one array.
                        String[] namesTeam2 = new String[8];

                        TennisDbHelper.setTaggedVisibility("btn_fault_2",rootView, false);
                        TennisDbHelper.setTaggedVisibility("btn_ace_2",rootView, false);
                        TennisDbHelper.setTaggedVisibility("btn_fve_2",rootView, false);
                        TennisDbHelper.setTaggedVisibility("btn_bve_2",rootView, false);

                        TennisDbHelper.setTaggedVisibility("btn_fault_4",rootView, false);
                        TennisDbHelper.setTaggedVisibility("btn_ace_4",rootView, false);
                        TennisDbHelper.setTaggedVisibility("btn_fve_4",rootView, false);
                        TennisDbHelper.setTaggedVisibility("btn_bve_4",rootView, false);

                        switch (gameType) {
                            case "tbltennisfree":
                            case "tbltennispro":

                                // Table tennis, badminton and squash hide every back button. Only
                                // tennis and pickle keep some.
                                TennisDbHelper.setTaggedVisibility("btn_bve_1",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_3",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_2",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_4",rootView, false);
                                TennisDbHelper.setTaggedVisibilityByType("game_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_sets",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_games",rootView, false,"textv");

                                break;
                            case "picklepro":
                            case "picklefree":

                                TennisDbHelper.setTaggedVisibility("btn_bve_1",rootView, true);
                                TennisDbHelper.setTaggedVisibility("btn_bve_3",rootView, true);
                                TennisDbHelper.setTaggedVisibility("btn_bve_2",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_4",rootView, false);
                                TennisDbHelper.setTaggedVisibilityByType("game_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_sets",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_games",rootView, false,"textv");

                                break;

                            case "tennisfree":
                            case "tennispro":

                                // Tennis uses the typed lookup with "btn" for the back buttons,
                                // while the other sports use the untyped lookup.
                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_2", rootView, false, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_4", rootView, false, "btn");

                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_1", rootView, true, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_3", rootView, true, "btn");

                                TennisDbHelper.setTaggedVisibilityByType("game_team1", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_team2", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team1", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team2", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_sets", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_games", rootView, true, "textv");
                                break;

                            case "badminfree":
                            case "badminpro":
                            case "squashpro":
                            case "squashfree":

                                TennisDbHelper.setTaggedVisibility("btn_bve_1",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_3",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_2",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_4",rootView, false);
                                TennisDbHelper.setTaggedVisibilityByType("game_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_sets",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_games",rootView, false,"textv");
                                break;

                        }
                        historyList.setLayoutManager(new GridLayoutManager(activity, 4));
                        // The last argument tells the two adapters apart: 0 for the list in
                        // historyList, 1 for the list in playerListTeam2.
                        callback = new PlayerAdapter(activity, namesTeam2, gameType, String.valueOf(pointMode), pointIndex, enabled, imageMode, 0);
                        callback.listener = this;
                        historyList.setAdapter(callback);

                        playerListTeam2.setLayoutManager(new GridLayoutManager(activity, 4));
                        historyAdapter = new PlayerAdapter(activity, namesTeam2, gameType, String.valueOf(pointMode), pointIndex, enabled, imageMode, 1);
                        historyAdapter.setListener(this);
                        playerListTeam2.setAdapter(historyAdapter);

                        TennisDbHelper.setTaggedVisibilityByType("btn_set_serve_2",rootView, false,  "btn");
                        TennisDbHelper.setTaggedVisibilityByType("btn_set_serve_4",rootView, false,  "btn");


                        TennisDbHelper.setTaggedVisibilityByType("btn_set_serve_2",rootView, false,  "btn");
                        TennisDbHelper.setTaggedVisibilityByType("btn_set_serve_4",rootView, false,  "btn");

                        // In basicMode 2 only serve buttons 1 and 3 are restyled. The break then
                        // ends the pointMode 0 case, so the per-sport serve update below is
                        // skipped.
                        if (basicMode == 2) {

                            serve = (Button) rootView.findViewWithTag("btn_set_serve_1");
                            serve.setBackgroundResource(R.drawable.singlems);
                            buttonSuffix = "1";
                            serve = (Button) rootView.findViewWithTag("btn_set_serve_3");
                            serve.setBackgroundResource(R.drawable.nonreturnserve);

                            TennisDbHelper.setTaggedVisibility("btn_ace_3",rootView, true);
                            TennisDbHelper.setTaggedVisibility("btn_fault_3",rootView, true);

                            // This break leaves the pointMode switch, not just the if block.
                            break;
                        }

                        // The serve display is updated only after both adapters are attached, so
                        // the update works on the new lists.
                        switch (gameType) {
                            case "tennisfree":
                            case "tennispro":
                                resetServe();
                                break;
                            case "squashfree":
                            case "squashpro":
                                updateSquashServe();
                                break;

                            case "tbltennisfree":
                            case "tbltennispro":
                                updateTableTennisServe();

                                break;
                            case "picklefree":
                            case "picklepro":
                                updateReturnDisplay("rights");
                                break;
                            case "badminfree":
                            case "badminpro":
                                updateServeDisplay("rights");
                                break;
                        }
                        break;



                    // With pointMode 1 the array holds 16 slots. Outside basicMode 2 they are
                    // shown in 8 columns, which is still 2 rows per team.
                    case 1:
                        namesTeam2 = new String[16];

                        TennisDbHelper.setTaggedVisibility("btn_fault_2",rootView, true);
                        TennisDbHelper.setTaggedVisibility("btn_ace_2",rootView, true);
                        TennisDbHelper.setTaggedVisibility("btn_fve_2",rootView, true);
                        TennisDbHelper.setTaggedVisibility("btn_bve_2",rootView, true);

                        TennisDbHelper.setTaggedVisibility("btn_fault_4",rootView, true);
                        TennisDbHelper.setTaggedVisibility("btn_ace_4",rootView, true);
                        TennisDbHelper.setTaggedVisibility("btn_fve_4",rootView, true);
                        TennisDbHelper.setTaggedVisibility("btn_bve_4",rootView, true);

                        // pointMode 1 shows the second and fourth serve buttons, which pointMode 0
                        // hides.
                        TennisDbHelper.setTaggedVisibilityByType("btn_set_serve_2",rootView, true, "btn");
                        TennisDbHelper.setTaggedVisibilityByType("btn_set_serve_4",rootView, true,  "btn");

                        switch (gameType) {
                            case "tbltennisfree":
                            case "tbltennispro":

                                TennisDbHelper.setTaggedVisibility("btn_bve_1",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_3",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_2",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_4",rootView, false);
                                TennisDbHelper.setTaggedVisibilityByType("game_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_sets",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_games",rootView, false,"textv");

                                break;

                            case "picklepro":
                            case "picklefree":

                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_2", rootView, true, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_4", rootView, true, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_1", rootView, true, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_3", rootView, true, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("game_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_sets",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_games",rootView, false,"textv");

                                break;

                            case "tennisfree":
                            case "tennispro":

                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_2", rootView, true, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_4", rootView, true, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_1", rootView, true, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("btn_bve_3", rootView, true, "btn");
                                TennisDbHelper.setTaggedVisibilityByType("game_team1", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_team2", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team1", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team2", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_sets", rootView, true, "textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_games", rootView, true, "textv");

                                break;

                            case "badminfree":
                            case "badminpro":
                            case "squashpro":
                            case "squashfree":

                                TennisDbHelper.setTaggedVisibility("btn_bve_1",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_3",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_2",rootView, false);
                                TennisDbHelper.setTaggedVisibility("btn_bve_4",rootView, false);
                                TennisDbHelper.setTaggedVisibilityByType("game_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team1",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_team2",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("set_sets",rootView, false,"textv");
                                TennisDbHelper.setTaggedVisibilityByType("game_games",rootView, false,"textv");

                                break;

                        }

                        // In basicMode 2, historyList gets no new adapter here. If an earlier
                        // adapter existed it was detached above, so the list stays empty.
                        if (basicMode != 2) {
                            historyList.setLayoutManager(new GridLayoutManager(activity, 8));
                            callback = new PlayerAdapter(activity, namesTeam2, gameType, String.valueOf(pointMode), pointIndex, enabled, imageMode, 0);
                            callback.listener = this;
                            historyList.setAdapter(callback);

                            playerListTeam2.setLayoutManager(new GridLayoutManager(activity, 8));
                            historyAdapter = new PlayerAdapter(activity, namesTeam2, gameType, String.valueOf(pointMode), pointIndex, enabled, imageMode, 1);
                            historyAdapter.setListener(this);
                            playerListTeam2.setAdapter(historyAdapter);

                            switch (gameType) {
                                case "tennisfree":
                                case "tennispro":
                                    resetServe();
                                    break;
                                case "squashfree":
                                case "squashpro":
                                    updateSquashServe();
                                    break;

                                case "tbltennisfree":
                                case "tbltennispro":
                                    updateTableTennisServe();

                                    break;
                                case "picklefree":
                                case "picklepro":
                                    updateReturnDisplay("rights");
                                    break;
                                case "badminfree":
                                case "badminpro":
                                    updateServeDisplay("rights");
                                    break;
                            }
                        }
                        else
                        {
                            String[] namesSingle = new String[8];

                            playerListTeam2.setLayoutManager(new GridLayoutManager(activity, 4));
                            // "0" is passed as the point mode so this single list is laid out like
                            // pointMode 0, with 8 slots in 4 columns.
                            historyAdapter = new PlayerAdapter(activity, namesSingle, gameType, "0", pointIndex, enabled, imageMode, 1);
                            historyAdapter.setListener(this);
                            playerListTeam2.setAdapter(historyAdapter);

                            serve = (Button) rootView.findViewWithTag("btn_set_serve_1");
                            serve.setBackgroundResource(R.drawable.singlems);
                            serve = (Button) rootView.findViewWithTag("btn_set_serve_2");
                            serve.setBackgroundResource(R.drawable.nonreturnserve);
                            serve = (Button) rootView.findViewWithTag("btn_set_serve_3");
                            serve.setBackgroundResource(R.drawable.nonreturnserve);
                            serve = (Button) rootView.findViewWithTag("btn_set_serve_4");
                            serve.setBackgroundResource(R.drawable.nonreturnserve);

                            // Squash keeps the third front button
                            if (!gameType.equals("squashpro") && !gameType.equals("squashfree")) {
                                serve = rootView.findViewById(R.id.btn_fve_3);
                                serve.setVisibility(View.GONE);
                            }

                            serve = rootView.findViewById(R.id.btn_fve_4);
                            serve.setVisibility(View.GONE);

                            serve = rootView.findViewById(R.id.btn_bve_4);
                            serve.setVisibility(View.GONE);

                            serve = rootView.findViewById(R.id.btn_faultt2);
                            serve.setVisibility(View.GONE);

                            serve = rootView.findViewById(R.id.btn_acet2);
                            serve.setVisibility(View.GONE);

                        }

                        break;

                }

            }
        }


        catch (Exception e){
            // The tag passed here identifies this method in the error log.
            ErrorLogger.log(e, database, "Game_Style_Off", activity);
        }

    }
}
