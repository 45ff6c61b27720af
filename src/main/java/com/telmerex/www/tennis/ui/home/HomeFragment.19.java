package com.telmerex.www.tennis.ui.home;
import android.content.ContentValues;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmerex.www.tbltennisfree.R;

import fragment.BaseFragment;
import fragment.ModelProvider;

import host.HostActivity;
import host.TimeTickReceiver;
import java.util.List;
import java.util.Locale;

import reflect.ClassRef;
import reflect.ClassRefs;

import app.scoring.ClickHandler;
import app.scoring.PlayerAdapter;
import app.scoring.TennisDbHelper;
import app.scoring.ItemSelectListener;

import app.dialog.HomeButtonClickListener;
import homescreen.HomeViewModel;

import executor.BackgroundExecutor;
import tasks.InitTask;

import binding.ViewFinder;

public class HomeFragment extends BaseFragment implements ClickHandler, ItemSelectListener {
    public TimeTickReceiver receiver;
    public PlayerAdapter playersAdapter12;
    public PlayerAdapter bottomAdapter;
    public RecyclerView leftRecycler;
    public RecyclerView bottomList;
    public ScrollView scrollView;
    public TennisDbHelper database;
    public Resources resources;
    public HostActivity activity;
    public TextView lastOpView;
    public TableLayout scoreTable;
    public final String[] scoreData;
    public final ContentValues values;
    public int matchType;
    public boolean doublesMode;
    public String gameType2;
    public boolean forStart;
    public boolean matchStarted;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        // Creates the home view model
        ModelProvider provider = new ModelProvider(getModelStore(), getModelFactory(), getCreationExtras());
        ClassRef modelClass = ClassRefs.classOf(HomeViewModel.class);
        String modelName = android.support.v4.media.session.a_2.A(modelClass);
        if (modelName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        provider.getModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(modelName));

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Every one of these views must be present in the inflated layout
        int[] requiredIds = {
                R.id.btn_ace, R.id.btn_ace2, R.id.btn_acet, R.id.btn_acet2,
                R.id.btn_bve_1, R.id.btn_bve_2, R.id.btn_bve_3, R.id.btn_bve_4,
                R.id.btn_changescore, R.id.btn_endmatch,
                R.id.btn_fault, R.id.btn_fault2, R.id.btn_faultt, R.id.btn_faultt2,
                R.id.btn_fve_1, R.id.btn_fve_2, R.id.btn_fve_3, R.id.btn_fve_4,
                R.id.btn_mode_1, R.id.btn_openstats_1,
                R.id.btn_point_1_basic, R.id.btn_point_2_basic, R.id.btn_point_3_basic, R.id.btn_point_4_basic,
                R.id.btn_reset,
                R.id.btn_set_serve_1, R.id.btn_set_serve_2, R.id.btn_set_serve_3, R.id.btn_set_serve_4,
                R.id.btn_settings, R.id.btn_start, R.id.btn_undo,
                R.id.game_date, R.id.game_games, R.id.game_team1, R.id.game_team2,
                R.id.last_comments, R.id.last_op,
                R.id.lb_pl_1, R.id.lb_pl_2, R.id.lb_pl_3, R.id.lb_pl_4,
                R.id.match_time, R.id.row_point_1_basic, R.id.row_point_2_basic,
                R.id.rvplayers12, R.id.rvplayers34,
                R.id.score_complete, R.id.score_complete1, R.id.score_points,
                R.id.score_team1, R.id.score_team2,
                R.id.set_sets, R.id.set_team1, R.id.set_team2,
                R.id.spacer, R.id.spacer1,
                R.id.tbl_app_brain, R.id.tbl_end, R.id.tbl_opstxt,
                R.id.tbl_players12, R.id.tbl_players34,
                R.id.tbl_points_1, R.id.tbl_points_1_basic, R.id.tbl_points_2_basic, R.id.tbl_points_t2,
                R.id.tbl_r_t1, R.id.tbl_row_serves, R.id.tbl_row_serves2,
                R.id.tbl_score, R.id.tbl_scorecomp, R.id.tbl_start, R.id.tbl_swipe,
                R.id.tbl_team1, R.id.tbl_team2, R.id.txt_comments
        };
        for (int id : requiredIds) {
            if (ViewFinder.findChildViewById(rootView, id) == null) {
                String resourceName = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        scrollView = (ScrollView) rootView;

        this.activity = getHostActivity();
        this.database = new TennisDbHelper(activity);
        resources = requireResources();
        HostActivity activity = this.activity;
        BackgroundExecutor.execute(new InitTask(activity, 0));
        TableLayout tbl_app_brain = (scrollView.findViewById(R.id.tbl_app_brain));
        tbl_app_brain.setVisibility(View.VISIBLE);
        leftRecycler = (scrollView.findViewById(R.id.rvplayers12));
        leftRecycler.setAdapter(playersAdapter12);
        bottomList = (scrollView.findViewById(R.id.rvplayers34));
        bottomList.setAdapter(bottomAdapter);

        scoreTable = (scrollView.findViewById(R.id.tbl_team1));
        for (int i = 0; i < scoreTable.getChildCount(); i++) {
            View view = scoreTable.getChildAt(i);
            if (view instanceof TableRow) {
                if ("r1".equals(view.getTag().toString())) {
                    TableRow row = scrollView.findViewWithTag(view.getTag().toString());
                    if (row != null) {
                        for (int j = 0; j < row.getChildCount(); j++) {
                            View childView = row.getChildAt(j);
                            if (childView instanceof Button) {
                                ((Button) childView).setOnClickListener(new HomeButtonClickListener(this, 0));
                            }
                        }
                    }
                }
            }
        }
        scoreTable = (scrollView.findViewById(R.id.tbl_team2));
        for (int i = 0; i < scoreTable.getChildCount(); i++) {
            View view = scoreTable.getChildAt(i);
            if (view instanceof TableRow) {
                if ("r1tbl_team2".equals(view.getTag().toString())) {
                    TableRow row = scrollView.findViewWithTag(view.getTag().toString());
                    if (row != null) {
                        for (int j = 0; j < row.getChildCount(); j++) {
                            View childView = row.getChildAt(j);
                            if (childView instanceof Button) {
                                ((Button) childView).setOnClickListener(new HomeButtonClickListener(this, 0));
                            }
                        }
                    }
                }
            }
        }
        scoreTable = (scrollView.findViewById(R.id.tbl_start));
        for (int i = 0; i < scoreTable.getChildCount(); i++) {
            View view = scoreTable.getChildAt(i);
            if (view instanceof TableRow) {
                TableRow row = scrollView.findViewWithTag(view.getTag().toString());
                if (row != null) {
                    for (int j = 0; j < row.getChildCount(); j++) {
                        View childView = row.getChildAt(j);
                        if (childView instanceof Button) {
                            ((Button) childView).setOnClickListener(new HomeButtonClickListener(this, 2));
                        }
                    }
                }
            }
        }
        scrollView.findViewById(R.id.btn_point_2_basic).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_point_1_basic).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_point_3_basic).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_point_4_basic).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_fault).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_ace).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_fve_1).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_bve_1).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_fault2).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_ace2).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_fve_2).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_bve_2).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_faultt).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_acet).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_fve_3).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_bve_3).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_faultt2).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_acet2).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_fve_4).setOnClickListener(new HomeButtonClickListener(this, 1));
        scrollView.findViewById(R.id.btn_bve_4).setOnClickListener(new HomeButtonClickListener(this, 1));
        lastOpView = (scrollView.findViewById(R.id.last_op));
        loadPlayers();

        List<String[]> currentgame = database.queryByType(16, " order by autoid ", " vwtblinplaymatchesall ", 0);

        if (currentgame.isEmpty()) {
            if (gameType2.equals("nothing")) {
                switch ("tbltennisfree".toLowerCase(Locale.US)) {
                    case "badminfree":
                    case "badminpro":
                        gameType2 = "badminfree";
                        break;
                    case "tennispro":
                    case "tennisfree":
                        gameType2 = "tennisfree";
                        break;
                    case "picklepro":
                    case "picklefree":
                        gameType2 = "picklefree";
                        break;
                    case "tbltennisfree":
                    case "tbltennispro":
                        gameType2 = "tbltennisfree";
                        break;
                    case "squashpro":
                    case "squashfree":
                        gameType2 = "squashfree";
                        break;
                    default:
                        gameType2 = "tennisfree";
                        break;
                }
            }
            String gameTypeForStart = gameType2;
            try {
                values.clear();
                String[] cValues = new String[]{"gametyp"};
                values.put("valuetxt", gameTypeForStart);
                database.updateRows("tbl_settings", values, "settingname = ? ", cValues);
            } catch (Exception ex) {
            }
            setUpGameStats();
        }
        return scrollView;
    }

    public final void setLastOp(String lastop) {
        if (lastOpView == null) {
            lastOpView = scrollView.findViewById(R.id.last_op);
        }
        lastOpView.setText(lastop);
    }

    @Override
    public final void onStop() {
        super.called = true;
        try {
            if (receiver != null) {
                activity.unregisterReceiver(receiver);
            }
        } catch (IllegalArgumentException e) {
            //The receiver was not registered or already unregistered
        }
    }

    public final void saveSetting(String result, String spinnerName) {
        try {
            String[] cValues = new String[1];
            values.clear();
            if (!result.equals("Select")) {
                switch (gameType2) {
                    case "tennispro":
                    case "tennisfree":
                        cValues[0] = "matchsets";
                        break;
                    case "badminfree":
                    case "badminpro":
                    case "picklepro":
                    case "picklefree":
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "squashpro":
                    case "squashfree":
                        if (spinnerName.equals("spin_sets"))
                            cValues[0] = "matchsets";
                        else
                            cValues[0] = "setpoints";
                        break;
                    default:
                        break;
                }
                values.put("valuetxt", result);
                database.updateRows("tbl_settings", values, "settingname = ? ", cValues);
            }
        } catch (Exception ex) {}
    }
}
