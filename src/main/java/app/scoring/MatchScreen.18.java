package app.scoring;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import b.ErrorLogger;
import b1.BaseFragment;
import com.telmerex.www.tbltennisfree.R;
import d2.InitTask;
import g2.BackgroundExecutor;
import h.HostActivity;
import h.TimeTickReceiver;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import m.ItemClickListener;

// Match screen: builds the view, wires the scoring buttons, and opens the score, stats and comment dialogs.
public class MatchScreen extends BaseFragment implements ClickHandler, ItemSelectListener {

    public View rootView;
    public HostActivity activity;

    public TennisDbHelper data_base;
    public TextView scoreView, lastOpView;
    public Spinner spinner, spinner2;
    public boolean enabled;
    public TableLayout scoreTable;
    public Resources resources;
    public ListView listView;
    public final String stats[];

    public GridAdapter callback, historyAdapter;
    public boolean dirty;
    public RecyclerView playerListTeam1, playerListTeam2;

    public int basicMode, gameMode;
    public String screenMode, tableName, gameType, lastError;
    public TimeTickReceiver receiver;

    public final ContentValues inPlay;

    public final StringBuilder stringBuilder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        restoreState(savedInstanceState);
        initFragment();
        try {
            rootView = inflater.inflate(R.layout.fragment_main, container, false);
            activity = getHostActivity();

            data_base = new TennisDbHelper(activity);
            resources = getHostResources();

            final InitTask stash = new InitTask(activity, 0);
            BackgroundExecutor.execute(stash);

            TableLayout tbl_app_brain = rootView.findViewById(R.id.tbl_app_brain);
            tbl_app_brain.setVisibility(View.VISIBLE);

            // set up the player lists

            playerListTeam1 = rootView.findViewById(R.id.rvplayers12);
            playerListTeam1.setAdapter(callback);
            playerListTeam2 = rootView.findViewById(R.id.rvplayers34);
            playerListTeam2.setAdapter(historyAdapter);

            // assign onclick listener to the score panel

            scoreTable = rootView.findViewById(R.id.tbl_team1);
            for (int i = 0; i < scoreTable.getChildCount(); i++) {
                View viewTr = scoreTable.getChildAt(i);
                if (viewTr instanceof TableRow) {
                    // Only the row tagged "r1" gets listeners; other rows in this table are
                    // skipped. The row is looked up again by tag from the whole root view, so the
                    // first view with that tag anywhere in the layout is the one wired.
                    if ("r1".equals(viewTr.getTag().toString())) {
                        TableRow tableRow = rootView.findViewWithTag(viewTr.getTag().toString());
                        if (tableRow != null) {
                            for (int yy = 0; yy < tableRow.getChildCount(); yy++) {
                                View vv1 = tableRow.getChildAt(yy);
                                if (vv1 instanceof Button) {
                                    Button button = (Button) vv1;
                                    button.setOnClickListener(new ScoreClickListener(this, 0));
                                }
                            }
                        }
                    }
                }
            }

            scoreTable = rootView.findViewById(R.id.tbl_team2);
            for (int i = 0; i < scoreTable.getChildCount(); i++) {
                View viewTr = scoreTable.getChildAt(i);
                if (viewTr instanceof TableRow) {
                    // The second team's row uses the tag "r1tbl_team2" so that the whole-view tag
                    // lookup cannot return the first team's "r1" row.
                    if ("r1tbl_team2".equals(viewTr.getTag().toString())) {
                        final TableRow tableRow = rootView.findViewWithTag(viewTr.getTag().toString());
                        if (tableRow != null) {
                            for (int yy = 0; yy < tableRow.getChildCount(); yy++) {
                                View vv1 = tableRow.getChildAt(yy);
                                if (vv1 instanceof Button) {
                                    Button button = (Button) vv1;
                                    button.setOnClickListener(new ScoreClickListener(this, 0));
                                }
                            }
                        }
                    }
                }
            }

            scoreTable = rootView.findViewById(R.id.tbl_start);
            // Unlike the team tables, every TableRow here is wired, and its tag must be non-null
            // or toString throws and aborts the rest of onCreateView.
            for (int i = 0; i < scoreTable.getChildCount(); i++) {
                View viewTr = scoreTable.getChildAt(i);
                if (viewTr instanceof TableRow) {
                    TableRow tableRow = rootView.findViewWithTag(viewTr.getTag().toString());
                    if (tableRow != null) {
                        for (int yy = 0; yy < tableRow.getChildCount(); yy++) {
                            View vv1 = tableRow.getChildAt(yy);
                            if (vv1 instanceof Button) {
                                Button button = (Button) vv1;
                                // Mode 2 marks the start-panel buttons, mode 0 the team score
                                // rows, and mode 1 the basic point, fault, ace and volley buttons
                                // below; the same handler receives all of them.
                                button.setOnClickListener(new ScoreClickListener(this, 2));
                            }
                        }
                    }
                }
            }

            ((Button) rootView.findViewById(R.id.btn_point_2_basic)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_point_1_basic)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_point_3_basic)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_point_4_basic)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_fault)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_ace)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_fve_1)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_bve_1)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_fault2)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_ace2)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_fve_2)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_bve_2)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_faultt)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_acet)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_fve_3)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_bve_3)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_faultt2)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_acet2)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_fve_4)).setOnClickListener(new ScoreClickListener(this, 1));
            ((Button) rootView.findViewById(R.id.btn_bve_4)).setOnClickListener(new ScoreClickListener(this, 1));

            lastOpView = rootView.findViewById(R.id.last_op);

            loadSettings();

            // Only an empty result from the in-play matches view counts as a first start; then the
            // game type is saved to settings and the match stats are reset.
            List<String> listData = data_base.queryByType(16, " order by autoid ", " vwtblinplaymatchesall ", 0);

            // check if place data , if none set default game type for first time starup of Game

            if (listData.isEmpty()) {
                // The literal "nothing" is the only value that triggers choosing a default; any
                // game type already loaded by loadSettings is kept and written back unchanged.
                if (gameType.equals("nothing")) {
                    // The flavor string is a fixed literal, so this switch always takes the
                    // "tbltennisfree" case; each pro flavor maps to its free game type, and
                    // unknown flavors fall back to "tennisfree".
                    String appFlavor = "tbltennisfree".toLowerCase(Locale.US);
                    switch (appFlavor) {
                        case "badminfree":
                            gameType = "badminfree";
                            break;
                        case "badminpro":
                            gameType = "badminfree";
                            break;
                        case "tennispro":
                            gameType = "tennisfree";
                            break;
                        case "picklepro":
                            gameType = "picklefree";
                            break;
                        case "picklefree":
                            gameType = "picklefree";
                            break;
                        case "tbltennisfree":
                            gameType = "tbltennisfree";
                            break;
                        case "tbltennispro":
                            gameType = "tbltennisfree";
                            break;
                        case "tennisfree":
                            gameType = "tennisfree";
                            break;
                        case "squashpro":
                            gameType = "squashfree";
                            break;
                        case "squashfree":
                            gameType = "squashfree";
                            break;
                        default:
                            gameType = "tennisfree";
                            break;
                    }
                }
                final String m_game = gameType;
                try {
                    // inPlay is a shared ContentValues, so it is cleared before use; otherwise
                    // columns left over from an earlier update would be written into tbl_settings
                    // as well.
                    inPlay.clear();
                    final String[] task = {"gametyp"};
                    inPlay.put("valuetxt", m_game);
                    // Only the row whose settingname is "gametyp" is updated; a failure here is
                    // ignored so the stats reset below still runs.
                    data_base.updateRows("tbl_settings", inPlay, "settingname = ? ", task);
                } catch (Exception ignored) {
                }
                resetGameStats();
            }
        } catch (Exception e) {
            ErrorLogger.log(e, data_base, "Oncreate", activity);
        }
        return rootView;
    }

    /**
     * pressed selects the dialog: 0 changes the score, 1 records the end-of-game comment, 2 shows
     * the session stats, and 3 lists competition matches. Any other value builds a dialog that is
     * never shown. mode becomes the title.
     */
    public final void showDialog(int pressed, String mode) {

        AlertDialog.Builder builder;
        LayoutInflater layInf;
        View vi;

        try {
            builder = new AlertDialog.Builder(activity);
            builder.setTitle(mode);
            layInf = activity.getLayoutInflater();
        } catch (Exception e) {
            ErrorLogger.log(e, data_base, "open_dialog", activity);
            return;
        }

        switch (pressed) {
            case 0:
                try {
                    vi = layInf.inflate(R.layout.change_score, null);

                    String team1Name, team2Name;
                    scoreView = rootView.findViewById(R.id.score_team1);
                    // The current scores are read from the main screen's text views rather than
                    // from stats, so the dialog shows exactly what is displayed.
                    final String resN = scoreView.getText().toString();

                    // gameMode 0 means singles with one name per side; otherwise each side is
                    // shown as two names joined by "/", for example "A/B".
                    if (gameMode == 0){
                        team1Name = stats[16];
                        team2Name = stats[75];
                    } else {
                        team1Name = stats[16] + "/" + stats[46];
                        team2Name = stats[75] + "/" + stats[104];
                    }

                    scoreView = vi.findViewById(R.id.txt_team_1_score);
                    // stringBuilder is a shared field, so it is emptied before every use to keep
                    // an earlier label from being prefixed.
                    stringBuilder.setLength(0);
                    stringBuilder.append(team1Name).append(":").append(resN);
                    scoreView.setText(stringBuilder);

                    scoreView = rootView.findViewById(R.id.score_team2);
                    final String res1 = scoreView.getText().toString();

                    scoreView = vi.findViewById(R.id.txt_team_2_score);
                    stringBuilder.setLength(0);
                    stringBuilder.append(team2Name).append(":").append(res1);
                    scoreView.setText(stringBuilder);

                    // check there is a set 1,scores
                    if (stats[128].contains("^")) {
                        final String[] sets_1 = stats[128].split("\\^");
                        scoreView = vi.findViewById(R.id.tbl_set1_1);
                        scoreView.setText(sets_1[0]);
                        scoreView = vi.findViewById(R.id.tbl_set1_2);
                        scoreView.setText(sets_1[1]);
                    }

                    if (stats[129].contains("^")) {
                        final String[] sets_1 = stats[129].split("\\^");
                        scoreView = vi.findViewById(R.id.tbl_set2_1);
                        scoreView.setText(sets_1[0]);
                        scoreView = vi.findViewById(R.id.tbl_set2_2);
                        scoreView.setText(sets_1[1]);
                    }
                    // check there is set 3 score
                    if (stats[130].contains("^")) {
                        final String[] sets_1 = stats[130].split("\\^");
                        scoreView = vi.findViewById(R.id.tbl_set3_1);
                        scoreView.setText(sets_1[0]);
                        scoreView = vi.findViewById(R.id.tbl_set3_2);
                        scoreView.setText(sets_1[1]);
                    }

                    // check there is a set 4 score
                    if (stats[131].contains("^")) {
                        final String[] sets_1 = stats[131].split("\\^");
                        scoreView = vi.findViewById(R.id.tbl_set4_1);
                        scoreView.setText(sets_1[0]);
                        scoreView = vi.findViewById(R.id.tbl_set4_2);
                        scoreView.setText(sets_1[1]);
                    }

                    // check there is a set 5 score
                    if (stats[132].contains("^")) {
                        final String[] sets_1 = stats[132].split("\\^");
                        scoreView = vi.findViewById(R.id.tbl_set5_1);
                        scoreView.setText(sets_1[0]);
                        scoreView = vi.findViewById(R.id.tbl_set5_2);
                        scoreView.setText(sets_1[1]);
                    }

                    // The team 1 adapter is created with the tennis list up front, and each
                    // non-tennis case replaces it with the squash list. An unmatched game type
                    // leaves both team spinners without adapters.
                    spinner2 = vi.findViewById(R.id.spn_team_1);
                    ArrayAdapter<CharSequence> arAdptLog = ArrayAdapter.createFromResource(activity,
                            R.array.score_list, R.layout.spinner_txt_1);

                    // tennis uses the score list, the other games the squash score list
                    switch (gameType) {
                        case "tennispro":
                        case "tennisfree":

                            arAdptLog.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner2.setAdapter(arAdptLog);
                            // spinner2 is reused for each spinner in turn, so after this dialog it
                            // refers to the last one assigned, not the team 1 spinner.
                            spinner2 = vi.findViewById(R.id.spn_team_2);
                            ArrayAdapter<CharSequence> arAdpt1Log = ArrayAdapter.createFromResource(activity,
                                    R.array.score_list, R.layout.spinner_txt_1);
                            arAdpt1Log.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner2.setAdapter(arAdpt1Log);
                            break;
                        case "badminfree":
                        case "badminpro":
                        case "picklepro":
                        case "picklefree":
                        case "tbltennisfree":
                        case "tbltennispro":
                            arAdptLog = ArrayAdapter.createFromResource(activity,
                                    R.array.squash_score_list, R.layout.spinner_txt_1);
                            arAdptLog.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner2.setAdapter(arAdptLog);
                            spinner2 = vi.findViewById(R.id.spn_team_2);
                            ArrayAdapter<CharSequence> arAdpt1LogS = ArrayAdapter.createFromResource(activity,
                                    R.array.squash_score_list, R.layout.spinner_txt_1);
                            arAdpt1LogS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner2.setAdapter(arAdpt1LogS);
                            break;
                        case "squashpro":
                        case "squashfree":
                            arAdptLog = ArrayAdapter.createFromResource(activity,
                                    R.array.squash_score_list, R.layout.spinner_txt_1);

                            arAdptLog.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner2.setAdapter(arAdptLog);
                            spinner2 = vi.findViewById(R.id.spn_team_2);
                            ArrayAdapter<CharSequence> arAdpt1LogS1 = ArrayAdapter.createFromResource(activity,
                                    R.array.squash_score_list, R.layout.spinner_txt_1);

                            arAdpt1LogS1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner2.setAdapter(arAdpt1LogS1);
                            break;

                    }

                    spinner2 = vi.findViewById(R.id.spnmode);
                    ArrayAdapter<CharSequence> arAdplogg = ArrayAdapter.createFromResource(activity,
                            R.array.setsmode, R.layout.spinner_txt_1);
                    arAdplogg.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner2.setAdapter(arAdplogg);
                    // basicMode is used directly as a position in the setsmode array, so it must
                    // stay within that array's length.
                    spinner2.setSelection(basicMode);

                    TextView statsView = vi.findViewById(R.id.tvt_item);

                    // check stats length not empty,
                    final String rising = buildMatchSummary();

                    // A summary of 10 characters or fewer counts as no stats; this threshold is
                    // also used in case 2.
                    if (rising.length() > 10) {
                        statsView.setText(rising);
                    } else {
                        statsView.setText("No Game Stats! Start game!");
                    }

                    // Action 2 on the listener applies the values picked in this view; the
                    // listener holds vi so it can read them after the dialog closes.
                    builder.setView(vi).setPositiveButton("ok", new DialogActionListener(this, vi, 2)).setNegativeButton("Cancel", new DialogClickListener(9));
                    builder.create();
                    builder.show();
                } catch (Exception e) {
                    ErrorLogger.log(e, data_base, "open_dialog", activity);
                }
                break;
            case 1:
                try {
                    String issue = "";
                    // Only the first row of the in-play comments view is shown; when there are no
                    // rows the text is empty.
                    List<String> spData2 = data_base.queryByType(17, "", " vwinplaycomments ", 0);
                    if (!spData2.isEmpty()) {
                        issue = spData2.get(0);
                    }
                    vi = activity.getLayoutInflater().inflate(R.layout.comments_eof_game, null);

                    ((TextView) vi.findViewById(R.id.txt_problem)).setText(issue);

                    spinner2 = vi.findViewById(R.id.spn_who_1);
                    ArrayList<String> productSelectionCount = new ArrayList<>();
                    // Position 0 is the "-- Select --" placeholder, positions 1 and 2 are the
                    // sides, and position 3 is "Abandoned"; whatever reads the result depends on
                    // this order.
                    productSelectionCount.add("-- Select --");

                    if (gameMode == 0){
                        productSelectionCount.add(stats[16]);
                        productSelectionCount.add(stats[75]);
                    } else {
                        productSelectionCount.add(stats[16]+"/"+ stats[46]);
                        productSelectionCount.add(stats[75]+"/"+ stats[104]);
                    }

                    productSelectionCount.add("Abandoned");
                    ArrayAdapter<String> arAdapt1 = new ArrayAdapter<>(activity, R.layout.spinner_txt_1, productSelectionCount);
                    arAdapt1.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    spinner2.setAdapter(arAdapt1);

                    builder.setView(vi).setPositiveButton("ok", new DialogActionListener(this, vi, 3)).setNegativeButton("Cancel", new DialogClickListener(10));

                    builder.create();
                    builder.show();

                } catch (Exception e) {
                    ErrorLogger.log(e, data_base, "open_dialog", activity);
                }

                break;
            case 2:
                // code to show stats in current game session
                try {
                    vi = activity.getLayoutInflater().inflate(R.layout.statsmatchview, null);
                    TextView statsView = vi.findViewById(R.id.tvt_item);

                    // check stats length not empty,
                    final String textTit = buildMatchSummary();

                    if (textTit.length() > 10) {
                        statsView.setText(textTit);
                        builder.setView(vi).setPositiveButton("ok", new DialogClickListener(11));
                        builder.create();
                        builder.show();
                    } else {
                        // When there are no stats, no dialog opens; only the last-operation line
                        // is updated.
                        setLastOperation("No Game Stats!Start game");
                    }

                } catch (Exception e) {
                    ErrorLogger.log(e, data_base, "open_dialog", activity);
                }
                break;
            case 3:

                try {
                    List<String> test1 = data_base.queryByType(24, "", " vwcompmatchesselect ", 0);

                    if (!test1.isEmpty()) {

                        vi = activity.getLayoutInflater().inflate(R.layout.comp_display, null);
                        // lastError is cleared before the list is shown, so the item click handler
                        // starts with no earlier error.
                        lastError = "";

                        listView = vi.findViewById(R.id.lst_res);

                        listView.setOnItemClickListener(new ItemClickListener(2, this));
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, R.layout.list_players1, test1);
                        listView.setAdapter(arrayAdapter);
                        listView.setItemsCanFocus(false);
                        // Single choice mode lets one competition match stay selected for the OK
                        // handler; setItemsCanFocus(false) keeps row clicks reaching the list.
                        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                        builder.setView(vi).setPositiveButton("ok", new YesClickListener(this, 1));
                        builder.create();
                        builder.show();
                    } else {

                        setLastOperation("No Game Comp!Start Comp");
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e, data_base, "open_dialog", activity);
                }
                break;
        }
    }



    @Override
    public final void onPause2() {
        // called is set before unregistering so the flag is set even when no receiver exists.
        called = true;
        try {
            if (receiver != null) {
                activity.unregisterReceiver(receiver);
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    public final void setLastOperation(String message){
        if (lastOpView == null){
        // The view is looked up lazily because this can run before onCreateView has assigned
        // lastOpView; rootView must already exist.
        lastOpView = rootView.findViewById(R.id.last_op);}
        lastOpView.setText(message);
    }
}
