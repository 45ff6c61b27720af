package com.telmerex.www.tennis.ui.home;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmerex.www.tbltennisfree.R;

import activity.HostActivity;
import fragment.BaseFragment;
import logging.ErrorReporter;
import scoring.ButtonClickListener;
import scoring.ButtonSelectListener;
import scoring.ScoreButtonAdapter;
import scoring.ViewHelper;

public class HomeFragment extends BaseFragment implements ButtonClickListener, ButtonSelectListener {
    public ScoreButtonAdapter team1Adapter;
    public ScoreButtonAdapter team2Adapter;
    public RecyclerView team1List;
    public RecyclerView team2List;
    public ScrollView scrollView;
    public ViewHelper viewHelper;
    public Resources resources;
    public HostActivity hostActivity;
    public Button button;
    public TableLayout table;
    public Boolean optionFlag;
    public int thirdPlayerSide;
    public int gameStyle;
    public String appVariant;
    public String nameText;
    public boolean stateFlag;
    public String statusText;
    public int countValue;
    public int indexValue;
    public int adapterOption;
    public boolean adapterFlag;
    public String serveSelection;
    public String labelStyle;
    public String extraText;
    public String serveDrawable;
    public String nonReturnDrawable;

    // gameStyle 1 shows only the basic point tables; 0 and 2 show the detailed ones.
    // matchType 0 sets up singles, 1 sets up doubles.
    public final void applyGameStyle(int matchType) {
        try {
            int style = gameStyle;
            if (style != 0) {
                if (style == 1) {
                    table = (TableLayout) scrollView.findViewById(R.id.tbl_players12);
                    table.setVisibility(View.GONE);
                    table = (TableLayout) scrollView.findViewById(R.id.tbl_players34);
                    table.setVisibility(View.GONE);
                    table = (TableLayout) scrollView.findViewById(R.id.tbl_points_1_basic);
                    table.setVisibility(View.VISIBLE);
                    table = (TableLayout) scrollView.findViewById(R.id.tbl_points_2_basic);
                    table.setVisibility(View.VISIBLE);
                    table = (TableLayout) scrollView.findViewById(R.id.tbl_points_1);
                    table.setVisibility(View.GONE);
                    table = (TableLayout) scrollView.findViewById(R.id.tbl_points_t2);
                    table.setVisibility(View.GONE);
                    // Only the tennis variants, and any unlisted variant, keep the games and sets
                    // counters visible in basic style.
                    boolean showGames;
                    switch (appVariant) {
                        case "badminfree":
                        case "badminpro":
                        case "picklepro":
                        case "picklefree":
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "squashpro":
                        case "squashfree":
                            showGames = false;
                            break;
                        default:
                            showGames = true;
                            break;
                    }
                    // The string "textv" selects text views by name. The same helper takes "btn"
                    // for buttons elsewhere.
                    ViewHelper.setTypedViewState("game_team1", scrollView, showGames, "textv");
                    ViewHelper.setTypedViewState("game_team2", scrollView, showGames, "textv");
                    ViewHelper.setTypedViewState("set_team1", scrollView, showGames, "textv");
                    ViewHelper.setTypedViewState("set_team2", scrollView, showGames, "textv");
                    ViewHelper.setTypedViewState("set_sets", scrollView, showGames, "textv");
                    ViewHelper.setTypedViewState("game_games", scrollView, showGames, "textv");
                    return;
                }
                if (style != 2) {
                    return;
                }
            }
            table = (TableLayout) scrollView.findViewById(R.id.tbl_points_1_basic);
            table.setVisibility(View.GONE);
            table = (TableLayout) scrollView.findViewById(R.id.tbl_points_2_basic);
            table.setVisibility(View.GONE);
            // gameStyle 0 shows the players 1 and 2 table and its points table; gameStyle 2 hides
            // both. The players 3 and 4 tables are shown for both styles.
            if (gameStyle == 0) {
                table = (TableLayout) scrollView.findViewById(R.id.tbl_players12);
                table.setVisibility(View.VISIBLE);
                table = (TableLayout) scrollView.findViewById(R.id.tbl_points_1);
                table.setVisibility(View.VISIBLE);
            } else {
                table = (TableLayout) scrollView.findViewById(R.id.tbl_players12);
                table.setVisibility(View.GONE);
                table = (TableLayout) scrollView.findViewById(R.id.tbl_points_1);
                table.setVisibility(View.GONE);
            }
            table = (TableLayout) scrollView.findViewById(R.id.tbl_players34);
            table.setVisibility(View.VISIBLE);
            table = (TableLayout) scrollView.findViewById(R.id.tbl_points_t2);
            table.setVisibility(View.VISIBLE);
            // btn_fve_3 is made visible here on every rebuild. The singles-style paths further
            // down hide it again, so the order matters.
            button = (Button) scrollView.findViewById(R.id.btn_fve_3);
            button.setVisibility(View.VISIBLE);
            // The board is reset before the button faces and adapters are rebuilt. The new layout
            // therefore starts from a cleared score.
            resetBoard();
            // The adapters are null before the first layout is built, so this is skipped on the
            // first call. On later calls the old adapters are detached and reset before new ones
            // replace them. This keeps stale rows from the previous match type out of the lists.
            if (team1Adapter != null) {
                team1List.removeAllViewsInLayout();
                team1List.setAdapter(null);
                team1Adapter.reset();
                team2List.removeAllViewsInLayout();
                team2List.setAdapter(null);
                team2Adapter.reset();
            }
            // labelStyle "0" uses icon drawables, otherwise plain boxes with text labels
            switch (appVariant) {
                case "squashpro":
                case "squashfree":
                    button = (Button) scrollView.findViewById(R.id.btn_fve_1);
                    button.setBackgroundResource(R.drawable.sqinterfere);
                    button.setText("");
                    button = (Button) scrollView.findViewById(R.id.btn_fve_2);
                    button.setBackgroundResource(R.drawable.sqinterfere);
                    button.setText("");
                    button = (Button) scrollView.findViewById(R.id.btn_fve_3);
                    button.setBackgroundResource(R.drawable.sqinterfere);
                    button.setText("");
                    button = (Button) scrollView.findViewById(R.id.btn_fve_4);
                    button.setBackgroundResource(R.drawable.sqinterfere);
                    button.setText("");
                    break;
                case "tbltennisfree":
                case "tbltennispro":
                    // With gameStyle 2, table tennis leaves the button faces as they were. Squash
                    // always gets the interference icon, whatever the style.
                    if (gameStyle != 2) {
                        button = (Button) scrollView.findViewById(R.id.btn_fve_1);
                        button.setBackgroundResource(R.drawable.box_play1);
                        button.setText("R");
                        button = (Button) scrollView.findViewById(R.id.btn_fve_2);
                        button.setBackgroundResource(R.drawable.box_play2);
                        button.setText("L");
                        button = (Button) scrollView.findViewById(R.id.btn_fve_3);
                        button.setBackgroundResource(R.drawable.box_play3);
                        button.setText("L");
                        button = (Button) scrollView.findViewById(R.id.btn_fve_4);
                        button.setBackgroundResource(R.drawable.box_play4);
                        button.setText("R");
                    }
                    break;
                case "picklepro":
                case "picklefree":
                    if (gameStyle != 2) {
                        button = (Button) scrollView.findViewById(R.id.btn_fve_1);
                        button.setBackgroundResource(R.drawable.box_play1);
                        button.setText("R");
                        button = (Button) scrollView.findViewById(R.id.btn_fve_2);
                        button.setBackgroundResource(R.drawable.box_play2);
                        button.setText("L");
                        button = (Button) scrollView.findViewById(R.id.btn_fve_3);
                        button.setBackgroundResource(R.drawable.box_play3);
                        // The third player's side label follows thirdPlayerSide: 0 gives "R", any
                        // other value gives "L". Players 1, 2 and 4 are fixed at R, L and R.
                        if (thirdPlayerSide == 0) {
                            button.setText("R");
                        } else {
                            button.setText("L");
                        }
                        button = (Button) scrollView.findViewById(R.id.btn_fve_4);
                        button.setBackgroundResource(R.drawable.box_play4);
                        button.setText("R");
                        // labelStyle must be non-null here, since equals is called on it. Only the
                        // exact string "0" selects the icon set.
                        if (labelStyle.equals("0")) {
                            button = (Button) scrollView.findViewById(R.id.btn_bve_1);
                            button.setBackgroundResource(R.drawable.servicelet);
                            button.setText("");
                            button = (Button) scrollView.findViewById(R.id.btn_bve_2);
                            button.setBackgroundResource(R.drawable.servicelet);
                            button.setText("");
                            button = (Button) scrollView.findViewById(R.id.btn_bve_4);
                            button.setBackgroundResource(R.drawable.servicelet);
                            button.setText("");
                        } else {
                            button = (Button) scrollView.findViewById(R.id.btn_bve_1);
                            button.setBackgroundResource(R.drawable.box_play1);
                            button.setText("LET");
                            button = (Button) scrollView.findViewById(R.id.btn_bve_2);
                            button.setBackgroundResource(R.drawable.box_play2);
                            button.setText("LET");
                            button = (Button) scrollView.findViewById(R.id.btn_bve_4);
                            button.setBackgroundResource(R.drawable.box_play4);
                            button.setText("LET");
                        }
                    } else {
                        button = (Button) scrollView.findViewById(R.id.btn_fve_3);
                        button.setVisibility(View.GONE);
                        button = (Button) scrollView.findViewById(R.id.btn_fve_4);
                        button.setVisibility(View.GONE);
                        button = (Button) scrollView.findViewById(R.id.btn_bve_4);
                        button.setVisibility(View.GONE);
                        button = (Button) scrollView.findViewById(R.id.btn_faultt2);
                        button.setVisibility(View.GONE);
                        button = (Button) scrollView.findViewById(R.id.btn_acet2);
                        button.setVisibility(View.GONE);
                    }
                    // btn_bve_3 is handled outside the gameStyle check, so pickleball always gets
                    // a let button for player 3.
                    if (labelStyle.equals("0")) {
                        button = (Button) scrollView.findViewById(R.id.btn_bve_3);
                        button.setBackgroundResource(R.drawable.servicelet);
                        button.setText("");
                        break;
                    }
                    button = (Button) scrollView.findViewById(R.id.btn_bve_3);
                    button.setBackgroundResource(R.drawable.box_play3);
                    button.setText("LET");
                    break;
                case "tennispro":
                case "tennisfree":
                    // Tennis labels each player's volley buttons with per-player icons for label
                    // style "0". Any other style uses coloured boxes with "FVE" and "BVE" text.
                    if (labelStyle.equals("0")) {
                        button = (Button) scrollView.findViewById(R.id.btn_fve_1);
                        button.setBackgroundResource(R.drawable.player1_fve);
                        button.setText("");
                        button = (Button) scrollView.findViewById(R.id.btn_fve_2);
                        button.setBackgroundResource(R.drawable.player2_fve);
                        button.setText("");
                        button = (Button) scrollView.findViewById(R.id.btn_fve_3);
                        button.setBackgroundResource(R.drawable.player3_fve);
                        button.setText("");
                        button = (Button) scrollView.findViewById(R.id.btn_fve_4);
                        button.setBackgroundResource(R.drawable.player4_fve);
                        button.setText("");
                        button = (Button) scrollView.findViewById(R.id.btn_bve_1);
                        button.setBackgroundResource(R.drawable.player1_bve);
                        button.setText("");
                        button = (Button) scrollView.findViewById(R.id.btn_bve_2);
                        button.setBackgroundResource(R.drawable.player2_bve);
                        button.setText("");
                        button = (Button) scrollView.findViewById(R.id.btn_bve_3);
                        button.setBackgroundResource(R.drawable.player3_bve);
                        button.setText("");
                        button = (Button) scrollView.findViewById(R.id.btn_bve_4);
                        button.setBackgroundResource(R.drawable.player4_bve);
                        button.setText("");
                        break;
                    }
                    button = (Button) scrollView.findViewById(R.id.btn_fve_1);
                    button.setBackgroundResource(R.drawable.box_play1);
                    button.setText("FVE");
                    button = (Button) scrollView.findViewById(R.id.btn_fve_2);
                    button.setBackgroundResource(R.drawable.box_play2);
                    button.setText("FVE");
                    button = (Button) scrollView.findViewById(R.id.btn_fve_3);
                    button.setBackgroundResource(R.drawable.box_play3);
                    button.setText("FVE");
                    button = (Button) scrollView.findViewById(R.id.btn_fve_4);
                    button.setBackgroundResource(R.drawable.box_play4);
                    button.setText("FVE");
                    button = (Button) scrollView.findViewById(R.id.btn_bve_1);
                    button.setBackgroundResource(R.drawable.box_play1);
                    button.setText("BVE");
                    button = (Button) scrollView.findViewById(R.id.btn_bve_2);
                    button.setBackgroundResource(R.drawable.box_play2);
                    button.setText("BVE");
                    button = (Button) scrollView.findViewById(R.id.btn_bve_3);
                    button.setBackgroundResource(R.drawable.box_play3);
                    button.setText("BVE");
                    button = (Button) scrollView.findViewById(R.id.btn_bve_4);
                    button.setBackgroundResource(R.drawable.box_play4);
                    button.setText("BVE");
                    break;
                case "badminfree":
                case "badminpro":
                    // Badminton has no back-volley faces to set. Its back-volley buttons are
                    // hidden by the match-type switch below.
                    if (gameStyle != 2) {
                        button = (Button) scrollView.findViewById(R.id.btn_fve_1);
                        button.setBackgroundResource(R.drawable.box_play1);
                        button.setText("R");
                        button = (Button) scrollView.findViewById(R.id.btn_fve_2);
                        button.setBackgroundResource(R.drawable.box_play2);
                        button.setText("L");
                        button = (Button) scrollView.findViewById(R.id.btn_fve_3);
                        button.setBackgroundResource(R.drawable.box_play3);
                        if (thirdPlayerSide == 0) {
                            button.setText("R");
                        } else {
                            button.setText("L");
                        }
                        button = (Button) scrollView.findViewById(R.id.btn_fve_4);
                        button.setBackgroundResource(R.drawable.box_play4);
                        button.setText("R");
                    }
                    break;
                default:
                    break;
            }
            // All eight volley buttons are re-enabled first. The match-type branch then turns off
            // the ones a given sport or player count does not use, so this must run before it.
            ViewHelper.setViewState("btn_fv_1", scrollView, true);
            ViewHelper.setViewState("btn_bv_1", scrollView, true);
            ViewHelper.setViewState("btn_fv_2", scrollView, true);
            ViewHelper.setViewState("btn_bv_2", scrollView, true);
            ViewHelper.setViewState("btn_fv_3", scrollView, true);
            ViewHelper.setViewState("btn_bv_3", scrollView, true);
            ViewHelper.setViewState("btn_fv_4", scrollView, true);
            ViewHelper.setViewState("btn_bv_4", scrollView, true);
            // matchType 1 is doubles and enables players 2 and 4. matchType 0 is singles and
            // disables them.
            if (matchType != 0) {
                if (matchType == 1) {
                    // 16 slots over an 8-column grid gives two rows of eight buttons per team in
                    // doubles. The singles path uses 8 slots over 4 columns, which is also two
                    // rows.
                    String[] slots = new String[16];
                    ViewHelper.setViewState("btn_fault_2", scrollView, true);
                    ViewHelper.setViewState("btn_ace_2", scrollView, true);
                    ViewHelper.setViewState("btn_fve_2", scrollView, true);
                    ViewHelper.setViewState("btn_bve_2", scrollView, true);
                    ViewHelper.setViewState("btn_fault_4", scrollView, true);
                    ViewHelper.setViewState("btn_ace_4", scrollView, true);
                    ViewHelper.setViewState("btn_fve_4", scrollView, true);
                    ViewHelper.setViewState("btn_bve_4", scrollView, true);
                    ViewHelper.setTypedViewState("btn_set_serve_2", scrollView, true, "btn");
                    ViewHelper.setTypedViewState("btn_set_serve_4", scrollView, true, "btn");
                    // In doubles, table tennis, badminton and squash hide every back-volley button
                    // and the games/sets counters. Pickleball hides only the counters. Tennis
                    // shows both.
                    switch (appVariant) {
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "badminfree":
                        case "badminpro":
                        case "squashpro":
                        case "squashfree":
                            ViewHelper.setViewState("btn_bve_1", scrollView, false);
                            ViewHelper.setViewState("btn_bve_3", scrollView, false);
                            ViewHelper.setViewState("btn_bve_2", scrollView, false);
                            ViewHelper.setViewState("btn_bve_4", scrollView, false);
                            ViewHelper.setTypedViewState("game_team1", scrollView, false, "textv");
                            ViewHelper.setTypedViewState("game_team2", scrollView, false, "textv");
                            ViewHelper.setTypedViewState("set_team1", scrollView, false, "textv");
                            ViewHelper.setTypedViewState("set_team2", scrollView, false, "textv");
                            ViewHelper.setTypedViewState("set_sets", scrollView, false, "textv");
                            ViewHelper.setTypedViewState("game_games", scrollView, false, "textv");
                            break;
                        case "picklepro":
                        case "picklefree":
                            ViewHelper.setTypedViewState("btn_bve_2", scrollView, true, "btn");
                            ViewHelper.setTypedViewState("btn_bve_4", scrollView, true, "btn");
                            ViewHelper.setTypedViewState("btn_bve_1", scrollView, true, "btn");
                            ViewHelper.setTypedViewState("btn_bve_3", scrollView, true, "btn");
                            ViewHelper.setTypedViewState("game_team1", scrollView, false, "textv");
                            ViewHelper.setTypedViewState("game_team2", scrollView, false, "textv");
                            ViewHelper.setTypedViewState("set_team1", scrollView, false, "textv");
                            ViewHelper.setTypedViewState("set_team2", scrollView, false, "textv");
                            ViewHelper.setTypedViewState("set_sets", scrollView, false, "textv");
                            ViewHelper.setTypedViewState("game_games", scrollView, false, "textv");
                            break;
                        case "tennispro":
                        case "tennisfree":
                            ViewHelper.setTypedViewState("btn_bve_2", scrollView, true, "btn");
                            ViewHelper.setTypedViewState("btn_bve_4", scrollView, true, "btn");
                            ViewHelper.setTypedViewState("btn_bve_1", scrollView, true, "btn");
                            ViewHelper.setTypedViewState("btn_bve_3", scrollView, true, "btn");
                            ViewHelper.setTypedViewState("game_team1", scrollView, true, "textv");
                            ViewHelper.setTypedViewState("game_team2", scrollView, true, "textv");
                            ViewHelper.setTypedViewState("set_team1", scrollView, true, "textv");
                            ViewHelper.setTypedViewState("set_team2", scrollView, true, "textv");
                            ViewHelper.setTypedViewState("set_sets", scrollView, true, "textv");
                            ViewHelper.setTypedViewState("game_games", scrollView, true, "textv");
                            break;
                        default:
                            break;
                    }
                    // The full two-team grid with a serve setup is built only outside gameStyle 2.
                    if (gameStyle != 2) {
                        team1List.setLayoutManager(new GridLayoutManager(hostActivity, 8));
                        ScoreButtonAdapter adapter = new ScoreButtonAdapter(hostActivity, slots, appVariant,
                                String.valueOf(matchType), adapterOption, adapterFlag, labelStyle, 0);
                        team1Adapter = adapter;
                        // Team 1 reports through the click listener field, while team 2 registers
                        // through setSelectListener. The fragment implements both interfaces, so
                        // each list drives a different callback.
                        adapter.clickListener = this;
                        team1List.setAdapter(adapter);
                        team2List.setLayoutManager(new GridLayoutManager(hostActivity, 8));
                        team2Adapter = new ScoreButtonAdapter(hostActivity, slots, appVariant,
                                String.valueOf(matchType), adapterOption, adapterFlag, labelStyle, 1);
                        team2Adapter.setSelectListener(this);
                        team2List.setAdapter(team2Adapter);
                        // Each serve setup ends the method. Nothing after this switch runs for
                        // doubles unless gameStyle is 2.
                        switch (appVariant) {
                            case "badminfree":
                            case "badminpro":
                                // "rights" is passed as is to the serve setup for badminton and
                                // pickleball. The other sports take no argument.
                                setupBadmintonServe("rights");
                                return;
                            case "tennispro":
                            case "tennisfree":
                                setupTennisServe();
                                return;
                            case "picklepro":
                            case "picklefree":
                                setupPickleballServe("rights");
                                return;
                            case "tbltennisfree":
                            case "tbltennispro":
                                setupTableTennisServe();
                                return;
                            case "squashpro":
                            case "squashfree":
                                setupSquashServe();
                                return;
                            default:
                                return;
                        }
                    }
                    // In doubles with gameStyle 2, only team 2 gets a new adapter. It is passed
                    // "0" as the match type, with 8 slots in 4 columns. team1List keeps no adapter
                    // in this path, because it was detached above. team1Adapter still refers to
                    // the reset instance from the previous layout.
                    String[] singleSlots = new String[8];
                    team2List.setLayoutManager(new GridLayoutManager(hostActivity, 4));
                    team2Adapter = new ScoreButtonAdapter(hostActivity, singleSlots, appVariant, "0", adapterOption,
                            adapterFlag, labelStyle, 1);
                    team2Adapter.setSelectListener(this);
                    team2List.setAdapter(team2Adapter);
                    switch (appVariant) {
                        case "badminfree":
                        case "badminpro":
                            serveDrawable = "singlemsba";
                            nonReturnDrawable = "nonreturnserveba";
                            break;
                        case "tennispro":
                        case "tennisfree":
                            serveDrawable = "singlems";
                            nonReturnDrawable = "nonreturnserve";
                            break;
                        case "picklepro":
                        case "picklefree":
                            serveDrawable = "singlemspi";
                            nonReturnDrawable = "nonreturnservepi";
                            break;
                        case "tbltennisfree":
                        case "tbltennispro":
                            serveDrawable = "singlemstb";
                            nonReturnDrawable = "nonreturnservetb";
                            break;
                        case "squashpro":
                        case "squashfree":
                            serveDrawable = "singlemssq";
                            nonReturnDrawable = "nonreturnservesq";
                            break;
                        default:
                            break;
                    }
                    // These serve buttons are looked up by tag, not by id. The drawable name is
                    // resolved at runtime, and getIdentifier returns 0 when no drawable has that
                    // name. For a variant not listed above, serveDrawable and nonReturnDrawable
                    // keep whatever value they held before.
                    button = (Button) scrollView.findViewWithTag("btn_set_serve_1");
                    button.setBackgroundResource(
                            resources.getIdentifier(serveDrawable, "drawable", hostActivity.getPackageName()));
                    button = (Button) scrollView.findViewWithTag("btn_set_serve_2");
                    button.setBackgroundResource(
                            resources.getIdentifier(nonReturnDrawable, "drawable", hostActivity.getPackageName()));
                    button = (Button) scrollView.findViewWithTag("btn_set_serve_3");
                    button.setBackgroundResource(
                            resources.getIdentifier(nonReturnDrawable, "drawable", hostActivity.getPackageName()));
                    button = (Button) scrollView.findViewWithTag("btn_set_serve_4");
                    button.setBackgroundResource(
                            resources.getIdentifier(nonReturnDrawable, "drawable", hostActivity.getPackageName()));
                    // Squash keeps btn_fve_3, its interference button, visible. Every other sport
                    // hides it together with the player 4 controls.
                    if (!appVariant.equals("squashpro") && !appVariant.equals("squashfree")) {
                        button = (Button) scrollView.findViewById(R.id.btn_fve_3);
                        button.setVisibility(View.GONE);
                    }
                    // After the team 2 grid is built, player 4 and the second fault and ace row
                    // are hidden. This leaves a singles-style board even though matchType is 1.
                    button = (Button) scrollView.findViewById(R.id.btn_fve_4);
                    button.setVisibility(View.GONE);
                    button = (Button) scrollView.findViewById(R.id.btn_bve_4);
                    button.setVisibility(View.GONE);
                    button = (Button) scrollView.findViewById(R.id.btn_faultt2);
                    button.setVisibility(View.GONE);
                    button = (Button) scrollView.findViewById(R.id.btn_acet2);
                    button.setVisibility(View.GONE);
                    return;
                }
            } else {
                String[] slots = new String[8];
                // In singles, every control for players 2 and 4 is disabled. Each team then has
                // one player, 1 or 3.
                ViewHelper.setViewState("btn_fault_2", scrollView, false);
                ViewHelper.setViewState("btn_ace_2", scrollView, false);
                ViewHelper.setViewState("btn_fve_2", scrollView, false);
                ViewHelper.setViewState("btn_bve_2", scrollView, false);
                ViewHelper.setViewState("btn_fault_4", scrollView, false);
                ViewHelper.setViewState("btn_ace_4", scrollView, false);
                ViewHelper.setViewState("btn_fve_4", scrollView, false);
                ViewHelper.setViewState("btn_bve_4", scrollView, false);
                switch (appVariant) {
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "badminfree":
                    case "badminpro":
                    case "squashpro":
                    case "squashfree":
                        ViewHelper.setViewState("btn_bve_1", scrollView, false);
                        ViewHelper.setViewState("btn_bve_3", scrollView, false);
                        ViewHelper.setViewState("btn_bve_2", scrollView, false);
                        ViewHelper.setViewState("btn_bve_4", scrollView, false);
                        ViewHelper.setTypedViewState("game_team1", scrollView, false, "textv");
                        ViewHelper.setTypedViewState("game_team2", scrollView, false, "textv");
                        ViewHelper.setTypedViewState("set_team1", scrollView, false, "textv");
                        ViewHelper.setTypedViewState("set_team2", scrollView, false, "textv");
                        ViewHelper.setTypedViewState("set_sets", scrollView, false, "textv");
                        ViewHelper.setTypedViewState("game_games", scrollView, false, "textv");
                        break;
                    case "picklepro":
                    case "picklefree":
                        // In pickleball singles, the let buttons of players 1 and 3 stay enabled,
                        // while those of players 2 and 4 are disabled.
                        ViewHelper.setViewState("btn_bve_1", scrollView, true);
                        ViewHelper.setViewState("btn_bve_3", scrollView, true);
                        ViewHelper.setViewState("btn_bve_2", scrollView, false);
                        ViewHelper.setViewState("btn_bve_4", scrollView, false);
                        ViewHelper.setTypedViewState("game_team1", scrollView, false, "textv");
                        ViewHelper.setTypedViewState("game_team2", scrollView, false, "textv");
                        ViewHelper.setTypedViewState("set_team1", scrollView, false, "textv");
                        ViewHelper.setTypedViewState("set_team2", scrollView, false, "textv");
                        ViewHelper.setTypedViewState("set_sets", scrollView, false, "textv");
                        ViewHelper.setTypedViewState("game_games", scrollView, false, "textv");
                        break;
                    case "tennispro":
                    case "tennisfree":
                        // In tennis singles, only players 1 and 3 keep back-volley buttons, and
                        // the games and sets counters stay visible.
                        ViewHelper.setTypedViewState("btn_bve_2", scrollView, false, "btn");
                        ViewHelper.setTypedViewState("btn_bve_4", scrollView, false, "btn");
                        ViewHelper.setTypedViewState("btn_bve_1", scrollView, true, "btn");
                        ViewHelper.setTypedViewState("btn_bve_3", scrollView, true, "btn");
                        ViewHelper.setTypedViewState("game_team1", scrollView, true, "textv");
                        ViewHelper.setTypedViewState("game_team2", scrollView, true, "textv");
                        ViewHelper.setTypedViewState("set_team1", scrollView, true, "textv");
                        ViewHelper.setTypedViewState("set_team2", scrollView, true, "textv");
                        ViewHelper.setTypedViewState("set_sets", scrollView, true, "textv");
                        ViewHelper.setTypedViewState("game_games", scrollView, true, "textv");
                        break;
                    default:
                        break;
                }
                // Both singles teams share one 8-slot array in a 4-column grid. They differ only
                // by the team index passed last.
                team1List.setLayoutManager(new GridLayoutManager(hostActivity, 4));
                ScoreButtonAdapter adapter = new ScoreButtonAdapter(hostActivity, slots, appVariant,
                        String.valueOf(matchType), adapterOption, adapterFlag, labelStyle, 0);
                team1Adapter = adapter;
                adapter.clickListener = this;
                team1List.setAdapter(adapter);
                team2List.setLayoutManager(new GridLayoutManager(hostActivity, 4));
                team2Adapter = new ScoreButtonAdapter(hostActivity, slots, appVariant, String.valueOf(matchType),
                        adapterOption, adapterFlag, labelStyle, 1);
                team2Adapter.setSelectListener(this);
                team2List.setAdapter(team2Adapter);
                // The serve buttons of players 2 and 4 are hidden by tag for singles.
                ViewHelper.setTypedViewState("btn_set_serve_2", scrollView, false, "btn");
                ViewHelper.setTypedViewState("btn_set_serve_4", scrollView, false, "btn");
                ViewHelper.setTypedViewState("btn_set_serve_2", scrollView, false, "btn");
                ViewHelper.setTypedViewState("btn_set_serve_4", scrollView, false, "btn");
                // For singles in gameStyle 2, player 1 is shown as server and player 3 as
                // receiver, and the method ends. The sport-specific serve setup below is skipped.
                if (gameStyle == 2) {
                    button = (Button) scrollView.findViewWithTag("btn_set_serve_1");
                    switch (appVariant) {
                        case "badminfree":
                        case "badminpro":
                            serveDrawable = "singlemsba";
                            nonReturnDrawable = "nonreturnserveba";
                            break;
                        case "tennispro":
                        case "tennisfree":
                            serveDrawable = "singlems";
                            nonReturnDrawable = "nonreturnserve";
                            break;
                        case "picklepro":
                        case "picklefree":
                            serveDrawable = "singlemspi";
                            nonReturnDrawable = "nonreturnservepi";
                            break;
                        case "tbltennisfree":
                        case "tbltennispro":
                            serveDrawable = "singlemstb";
                            nonReturnDrawable = "nonreturnservetb";
                            break;
                        case "squashpro":
                        case "squashfree":
                            serveDrawable = "singlemssq";
                            nonReturnDrawable = "nonreturnservesq";
                            break;
                        default:
                            break;
                    }
                    button.setBackgroundResource(
                            resources.getIdentifier(serveDrawable, "drawable", hostActivity.getPackageName()));
                    // serveSelection is the string "1", marking player 1 as the current server.
                    serveSelection = "1";
                    button = (Button) scrollView.findViewWithTag("btn_set_serve_3");
                    button.setBackgroundResource(
                            resources.getIdentifier(nonReturnDrawable, "drawable", hostActivity.getPackageName()));
                    // The ace and fault buttons of player 3 are re-enabled, so the receiving side
                    // can still record them.
                    ViewHelper.setViewState("btn_ace_3", scrollView, true);
                    ViewHelper.setViewState("btn_fault_3", scrollView, true);
                    return;
                }
                // For singles outside gameStyle 2, the sport's serve setup runs last. It sees
                // adapters and buttons that are already fully configured.
                switch (appVariant) {
                    case "badminfree":
                    case "badminpro":
                        setupBadmintonServe("rights");
                        return;
                    case "tennispro":
                    case "tennisfree":
                        setupTennisServe();
                        return;
                    case "picklepro":
                    case "picklefree":
                        setupPickleballServe("rights");
                        return;
                    case "tbltennisfree":
                    case "tbltennispro":
                        setupTableTennisServe();
                        return;
                    case "squashpro":
                    case "squashfree":
                        setupSquashServe();
                        return;
                    default:
                        return;
                }
            }
            // This line is reached only for a matchType other than 0 or 1. Those values build no
            // adapters and run no serve setup.
            return;
        } catch (Exception e) {
            ErrorReporter.report(e, viewHelper, "Game_Style_Off", hostActivity);
            return;
        }
    }
}
