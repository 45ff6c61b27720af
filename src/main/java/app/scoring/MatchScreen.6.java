package app.scoring;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import base.BaseFragment;
import com.telmerex.www.tbltennisfree.R;
import host.HostActivity;
import java.util.ArrayList;
import util.ErrorLogger;

/**
 * Settings screen for a match: builds the settings dialog and cycles serve and tie-break values
 * kept in the shared stats array.
 */
public class MatchScreen extends BaseFragment implements MatchCallbacks, MatchListener {
    public HostActivity activity;

    public final String[] stats;

    public Integer gamesPerSet;
    public Integer firstServerCode;

    public boolean enabled;

    public Resources resources;

    public int counterS;

    public TennisDbHelper database;

    public String imageMode;
    public String gameType;
    public int gameMode;

    public CheckBox checkBox;
    public Spinner spinner, spinner2;
    public TextView infoText;
    public EditText commentsEdit;
    public RecyclerView historyList;

    /**
     * Builds and shows the settings dialog. Any exception while building it is swallowed, so the
     * dialog just does not appear and nothing is logged.
     */
    public final void showSettings() {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Settings:");
            LayoutInflater inflater = activity.getLayoutInflater();
            @SuppressLint("InflateParams") final View layout = inflater.inflate(R.layout.display_sets, null);

            checkBox = layout.findViewById(R.id.chk_img_mode);
            // Any imageMode other than "0" checks the box. imageMode must be non-null here or the
            // catch below hides the failure.
            if (imageMode.equals("0")) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }

            spinner2 = layout.findViewById(R.id.spingtype);
            ArrayAdapter<CharSequence> adapter;
            // Only an app without a known sport name sets up the per-sport options below.
            boolean genericApp = false;


            // Each known app name picks the game-type list for its sport. Free and pro variants
            // share the same array.
            switch (database.getAppName()) {

                case "picklefree":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_pickle, R.layout.spinner_txt_1);
                    break;
                case "picklepro":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_pickle, R.layout.spinner_txt_1);
                    break;
                case "squashfree":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_squash, R.layout.spinner_txt_1);
                    break;
                case "squashpro":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_squash, R.layout.spinner_txt_1);
                    break;
                case "tennisfree":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_tennis, R.layout.spinner_txt_1);
                    break;
                case "tennispro":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_tennis, R.layout.spinner_txt_1);
                    break;
                case "tbltennisfree":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_tbltennis, R.layout.spinner_txt_1);
                    break;
                case "tbltennispro":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_tbltennis, R.layout.spinner_txt_1);
                    break;
                case "badminfree":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_badmin, R.layout.spinner_txt_1);
                    break;
                case "badminpro":

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_badmin, R.layout.spinner_txt_1);
                    break;
                default:

                    adapter = ArrayAdapter.createFromResource(activity, R.array.select_match, R.layout.spinner_txt_1);
                    genericApp = true;
                    break;
            }

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner2.setAdapter(adapter);

            // Only the generic build shows per-sport rows, and it works out which controls to show
            // from the stored gameType.
            if (genericApp) {
                spinner = layout.findViewById(R.id.spinpoints);
                infoText = layout.findViewById(R.id.textView1);

                // "nothing" marks an unset game type and is treated as tennis, so the first
                // spinner entry is selected.
                if (gameType.equals("nothing")) {
                    gameType = "tennisfree";
                }

                // The selection indexes assume R.array.select_match lists tennis, squash, table
                // tennis, badminton and pickleball in positions 0 to 4. Reordering that array
                // breaks these cases.
                switch (gameType) {
                    case "tennisfree":
                    // An unknown gameType falls through to the tennis layout as well.
                    default:
                        spinner2.setSelection(0, true);

                        infoText.setVisibility(View.GONE);
                        // infoText is repointed at several labels in turn. Each setVisibility acts
                        // on whichever view it holds at that moment, so the order of these lines
                        // matters.
                        infoText = layout.findViewById(R.id.lb_tie_break_per_set);
                        infoText.setVisibility(View.VISIBLE);
                        infoText.setText(resources.getString(R.string.lb_tie_break_per_set));
                        checkBox = layout.findViewById(R.id.chk_tie_break_per_set);
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox = layout.findViewById(R.id.chk_games_break_final_set);
                        checkBox.setVisibility(View.VISIBLE);

                        // Tennis has no points-per-set choice, so the points spinner is hidden.
                        spinner.setVisibility(View.GONE);
                        infoText = layout.findViewById(R.id.lb_games_break_final_set);
                        infoText.setVisibility(View.VISIBLE);
                        break;
                    case "tbltennisfree":
                        spinner2.setSelection(2,true);
                        spinner.setVisibility(View.VISIBLE);

                        infoText.setVisibility(View.VISIBLE);

                        infoText = layout.findViewById(R.id.lb_games_break_final_set);
                        infoText.setVisibility(View.GONE);
                        infoText = layout.findViewById(R.id.lb_tie_break_per_set);
                        infoText.setVisibility(View.GONE);

                        adapter = ArrayAdapter.createFromResource(activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);

                        checkBox = layout.findViewById(R.id.chk_tie_break_per_set);
                        checkBox.setVisibility(View.GONE);
                        checkBox = layout.findViewById(R.id.chk_games_break_final_set);
                        checkBox.setVisibility(View.GONE);
                        break;
                    case "badminfree":
                        spinner2.setSelection(3,true);
                        spinner.setVisibility(View.VISIBLE);
                        infoText.setVisibility(View.VISIBLE);
                        infoText = layout.findViewById(R.id.lb_games_break_final_set);
                        infoText.setVisibility(View.GONE);
                        infoText = layout.findViewById(R.id.lb_tie_break_per_set);
                        infoText.setVisibility(View.GONE);

                        adapter = ArrayAdapter.createFromResource(activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);

                        checkBox = layout.findViewById(R.id.chk_tie_break_per_set);
                        checkBox.setVisibility(View.GONE);
                        checkBox = layout.findViewById(R.id.chk_games_break_final_set);
                        checkBox.setVisibility(View.GONE);
                        break;
                    case "squashfree":
                        spinner2.setSelection(1,true);
                        spinner.setVisibility(View.VISIBLE);

                        infoText.setVisibility(View.VISIBLE);
                        // Squash reuses the tie-break row and checkbox with a squash-specific
                        // label.
                        infoText = layout.findViewById(R.id.lb_tie_break_per_set);
                        infoText.setVisibility(View.VISIBLE);
                        infoText.setText(resources.getString(R.string.lb_squash));

                        checkBox = layout.findViewById(R.id.chk_tie_break_per_set);
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox = layout.findViewById(R.id.chk_games_break_final_set);
                        checkBox.setVisibility(View.GONE);

                        infoText = layout.findViewById(R.id.lb_games_break_final_set);
                        infoText.setVisibility(View.GONE);


                        adapter = ArrayAdapter.createFromResource(activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);
                        break;

                    case "picklepro":
                    case "picklefree":

                        spinner2.setSelection(4,true);
                        spinner.setVisibility(View.VISIBLE);

                        infoText.setVisibility(View.VISIBLE);
                        // Pickleball reuses the same row and label as squash.
                        infoText = layout.findViewById(R.id.lb_tie_break_per_set);
                        infoText.setVisibility(View.VISIBLE);
                        infoText.setText(resources.getString(R.string.lb_squash));

                        checkBox = layout.findViewById(R.id.chk_tie_break_per_set);
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox = layout.findViewById(R.id.chk_games_break_final_set);
                        checkBox.setVisibility(View.GONE);

                        infoText = layout.findViewById(R.id.lb_games_break_final_set);
                        infoText.setVisibility(View.GONE);


                        adapter = ArrayAdapter.createFromResource(activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);
                        break;
                }
            }

            // Saved settings come back as "key^value" strings. Each key below restores one
            // control. A row with no "^" makes info2[1] throw, and the outer catch then drops the
            // whole dialog.
            ArrayList<String> savedSettings = database.queryByType(13, "", "", 0);
            String[] info2;
            String xword;
            if (!savedSettings.isEmpty()) {
                for (int i = 0; i < savedSettings.size(); i++) {
                    xword = savedSettings.get(i);
                    info2 = xword.split("\\^");
                    switch (info2[0]) {
                        case "matchsets":
                            final Spinner spinner1 = layout.findViewById(R.id.spindecs);
                            // Values other than 1, 3 or 5 leave the spinner on its default. The
                            // spindecs adapter is only attached further down, so this early
                            // selection may not survive that later setAdapter call.
                            switch (info2[1]) {
                                case "1":

                                    spinner1.setSelection(0);
                                    break;

                                case "3":
                                    spinner1.setSelection(1);
                                    break;

                                case "5":
                                    spinner1.setSelection(2);
                                    break;
                            }
                            break;


                        case "setpoints":
                            // Set points only apply to these game types.
                            switch (gameType) {
                                case "badminfree":
                                case "picklepro":
                                case "picklefree":
                                case "tbltennisfree":
                                case "squashfree":
                                    break;
                                default:
                                    // This continue moves on to the next saved row, skipping the
                                    // set-points restore for game types with no points spinner.
                                    continue;
                            }
                            final Spinner spinner2 = layout.findViewById(R.id.spinpoints);
                            // The indexes 0 to 4 match the order 7, 9, 11, 15, 21 expected in
                            // R.array.sq_sets_points. Unlisted values are ignored.
                            switch (info2[1]) {
                                case "7":

                                    spinner2.setSelection(0);
                                    break;

                                case "9":

                                    spinner2.setSelection(1);
                                    break;

                                case "11":

                                    spinner2.setSelection(2);
                                    break;

                                case "15":

                                    spinner2.setSelection(3);
                                    break;

                                case "21":

                                    spinner2.setSelection(4);
                                    break;
                            }
                            break;


                        case "gamesadvfinalset":

                            checkBox = layout.findViewById(R.id.chk_games_break_final_set);

                            if (info2[1].equals("0")) {
                                checkBox.setChecked(false);
                            } else {
                                checkBox.setChecked(true);
                            }
                            break;

                        case "tiebreak":
                            // The tie-break flag is restored only for tennis. Squash and
                            // pickleball use the same checkbox for a different meaning.
                            if ("tennisfree".equals(gameType)) {
                                checkBox = layout.findViewById(R.id.chk_tie_break_per_set);

                                if (info2[1].equals("0")) {
                                    checkBox.setChecked(false);
                                } else {
                                    checkBox.setChecked(true);
                                }
                            }
                            break;

                        // "squashnonpar" and "picklenonpar" both drive chk_tie_break_per_set. For
                        // pickleball, whichever of these rows comes later in the list wins.
                        case "squashnonpar":
                            switch (gameType) {
                                case "picklefree":
                                case "picklepro":
                                case "squashfree":
                                    checkBox = layout.findViewById(R.id.chk_tie_break_per_set);
                                    if (info2[1].equals("0")) {
                                        checkBox.setChecked(false);
                                    } else {
                                        checkBox.setChecked(true);
                                    }
                                    break;
                            }
                            break;
                        case "picklenonpar":
                            switch (gameType) {
                                case "picklefree":
                                case "picklepro":
                                    checkBox = layout.findViewById(R.id.chk_tie_break_per_set);
                                    if (info2[1].equals("0")) {
                                        checkBox.setChecked(false);
                                    } else {
                                        checkBox.setChecked(true);
                                    }
                                    break;
                            }
                            break;
                        case "emaildefault":
                            commentsEdit = layout.findViewById(R.id.txt_emails);
                            // A stored literal "null" in any letter case means no default email,
                            // so the field stays empty.
                            if (!info2[1].toLowerCase().equals("null")) {
                                commentsEdit.setText(info2[1]);
                            }
                            break;
                    }
                }
            }


            // The listener is attached only after the saved values are restored, and after the
            // earlier setSelection calls made with animate=true. This keeps those programmatic
            // selections from triggering the listener.
            spinner2.setOnItemSelectedListener(new SpinnerSelectionListener(this, layout, 1));
            // spinner2 is reused from here on for other spinners. It no longer refers to the
            // game-type spinner.
            spinner2 = layout.findViewById(R.id.spindbls);
            ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(activity, R.array.sets_players, R.layout.spinner_txt_1);


            adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner2.setAdapter(adapter4);
            // A gameMode of 0 selects the first player-count entry, and any other mode selects the
            // second.
            if (gameMode == 0) {
                spinner2.setSelection(0, true);
            } else {
                spinner2.setSelection(1, true);
            }

            spinner2 = layout.findViewById(R.id.spindecs);
            adapter = ArrayAdapter.createFromResource(activity, R.array.sets_array, R.layout.spinner_txt_1);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner2.setAdapter(adapter);

            builder.setView(layout).setPositiveButton("ok", new DialogActionListener(this, layout, 4))
                    .setNegativeButton("Cancel", new DialogClickListener(12));

            builder.create();
            builder.show();

        } catch (Exception e) {
        }
    }

    /**
     * Cycles the serve and tie-break pair for the current mode and writes it back into stats, then
     * resets the serve.
     */
    public final void adjustTieBreakPoints(boolean decrease) {

        try {

            // Modes 0, 4 and 5 use a two-state cycle. Modes 1 to 3 use four server codes split
            // into two pairs. Any other mode only resets the serve.
            switch (gameMode) {
                case 0:
                case 4:
                case 5:
                    // Two states: decreasing swaps (1,3) and (3,1), for example code 1 becomes
                    // code 3 with 1 game. Increasing leaves the current state unchanged.
                    if (decrease) {
                        // firstServerCode and gamesPerSet are Integer. If either is null, unboxing
                        // throws and the catch logs the error.
                        if (firstServerCode == 1) {
                            firstServerCode = 3;
                            gamesPerSet = 1;
                        } else {
                            firstServerCode = 1;
                            gamesPerSet = 3;
                        }
                    } else {
                        if (firstServerCode == 1) {
                            firstServerCode = 1;
                            gamesPerSet = 3;
                        } else {
                            firstServerCode = 3;
                            gamesPerSet = 1;
                        }
                    }
                    // Slots 122 and 123 hold the two-state pair. The four-state modes use slots
                    // 124 to 127.
                    stats[122] = String.valueOf(firstServerCode);
                    stats[123] = String.valueOf(gamesPerSet);
                    break;
                case 1:
                case 2:
                case 3:
                    if (decrease) {

                        // Decreasing moves to the other pair. From codes 1 or 2, stats[126]
                        // chooses between 4 with 1 game and 3 with 2 games. From codes 3 or 4,
                        // stats[124] chooses between 2 with 3 games and 1 with 4 games.
                        switch (firstServerCode) {
                            case 1:
                            case 2:
                                // stats[126] must be non-null, or equals throws and the error is
                                // logged.
                                if (stats[126].equals("3")) {

                                    firstServerCode = 4;

                                    gamesPerSet = 1;
                                } else {
                                    firstServerCode = 3;
                                    gamesPerSet = 2;
                                }
                                stats[126] = String.valueOf(firstServerCode);
                                stats[125] = String.valueOf(gamesPerSet);
                                break;
                            case 3:
                            case 4:
                                if (stats[124].equals("1")) {
                                    firstServerCode = 2;
                                    gamesPerSet = 3;
                                } else {
                                    firstServerCode = 1;
                                    gamesPerSet = 4;
                                }
                                stats[124] = String.valueOf(firstServerCode);
                                stats[127] = String.valueOf(gamesPerSet);
                                break;
                        }
                    } else {

                        // Increasing keeps the server code and flips gamesPerSet within its pair:
                        // 3 and 4 for codes 1 or 2, 1 and 2 for codes 3 or 4. Only the matching
                        // games slot in stats is updated.
                        switch (firstServerCode) {
                            case 1:
                            case 2:


                                if (gamesPerSet == 3) {

                                    gamesPerSet = 4;
                                } else {
                                    gamesPerSet = 3;
                                }

                                stats[127] = String.valueOf(gamesPerSet);

                                break;

                            case 3:
                            case 4:

                                if (gamesPerSet == 1) {

                                    gamesPerSet = 2;
                                } else {
                                    gamesPerSet = 1;
                                }

                                stats[125] = String.valueOf(gamesPerSet);

                                break;

                        }
                    }
                    break;

            }

            // Runs after every branch, including the unchanged ones, so the serve always matches
            // the values just stored.
            resetServe();
        } catch (Exception e) {

            ErrorLogger.logError(e, database, "adjust_pt_tiebr", activity);
        }
    }


}
