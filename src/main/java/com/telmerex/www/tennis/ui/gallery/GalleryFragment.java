/*
 * Builds a settings screen for a racket-sport scoring app and keeps it in step with a settings
 * table reached through TennisDbHelper. onCreateView inflates the layout, checks that the expected
 * views exist, attaches click listeners and calls restoreControls. restoreControls runs
 * loadSettings to copy settings rows into the mySettings slots, then fills the player pickers,
 * check boxes, spinners and e-mail field from those slots. On each resume, populateViews reads the
 * controls back and writes their values to the table through saveSetting, saveCheckBox,
 * saveSpinValue and direct updates. The fields scrollView, dbHelper, gameType, spinner and
 * playerNames carry state between these steps, so restoreControls must run before populateViews.
 */
package com.telmerex.www.tennis.ui.gallery;

import android.content.ContentValues;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import logging.ErrorLogger;

import base.BaseFragment;

import com.telmerex.www.tbltennisfree.R;

import host.HostActivity;

import java.util.ArrayList;
import java.util.Locale;

import widget.ItemSelectedListener;

import app.scoring.TennisDbHelper;

import settings.ButtonClickListener;
import settings.SettingsViewModel;

public class GalleryFragment extends BaseFragment {
    /**
     * Shared by the writes in this class. Each write clears it first, so a column set by an
     * earlier update is not carried into the next one.
     */
    public final ContentValues values = new ContentValues();
    public TextView                 labelView;
    public Resources                resources;
    /**
     * Reassigned as controls are filled. After restoreControls it holds the game-type spinner
     * (spingtype), which populateViews reads first; populateViews then points it at spindecs,
     * spinpoints and finally spindbls.
     */
    public Spinner spinner;
    public Spinner pointsSpinner;
    public TennisDbHelper dbHelper;
    public CheckBox                 checkBox;
    public EditText emailField;
    public HostActivity context;
    public TextView                 savedLabel;
    public ScrollView               scrollView;
    /**
     * Settings copied from the database by loadSettings, by slot: 0–7 are the four player rows
     * (two values each), 8 matchsets, 9 tiebreak, 10 gamesadvfinalset, 11 squashnonpar, 12
     * setpoints, 13 ops_letters, 14 singles, 15 gametyp, 16 picklenonpar and 17 emaildefault. A
     * slot with no matching row keeps its previous value, which is null on first use.
     */
    public final String[]           mySettings = new String[20];
    public ArrayAdapter             adapter;
    /**
     * One entry per active user, built from the user row's fourth field, a bar and its second
     * field. populateViews splits each entry back and writes the first part to value1 and the
     * second to valuetxt. It is null until restoreControls finds at least one user.
     */
    public String[]                 playerNames;
    public NumberPicker             player1Picker;
    public NumberPicker             player2Picker;
    public NumberPicker             player3Picker;
    public NumberPicker             player4Picker;
    /**
     * Game type read from the gametyp row, with the bundle values mapped to tennisfree. It chooses
     * which row saveCheckBox and saveSpinValue update and which check boxes restoreControls shows
     * and sets. populateViews replaces it using the game-type spinner's text.
     */
    public String gameType;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        SettingsViewModel settingsViewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        // Inflated without attaching to container, because the fragment returns the view itself
        // and the fragment machinery attaches it.
        View root1 = inflater.inflate(R.layout.fragment_gallery, container, false);

        // Every view of the layout has to be present before the fragment wires it up
        requireViews(root1, new int[]{
            R.id.btnsave, R.id.btnsave1, R.id.chk_basic_mode, R.id.chk_games_break_final_set,
            R.id.chk_img_mode, R.id.chk_tie_break_per_set, R.id.lb_basic_mode,
            R.id.lb_games_break_final_set, R.id.lb_img_mode, R.id.lb_tie_break_per_set,
            R.id.lbplay, R.id.lbplay1, R.id.np_spn_p_1, R.id.np_spn_p_2, R.id.np_spn_p_3,
            R.id.np_spn_p_4});
        // The cast requires the layout's root to be a ScrollView; any other root throws
        // ClassCastException here, after the first presence check has passed.
        ScrollView rootScroll = (ScrollView) root1;
        // Same presence check for the spinners, table rows and text views. A missing view aborts
        // view creation with an exception that names it.
        requireViews(root1, new int[]{
            R.id.spindbls, R.id.spindecs, R.id.spingtype, R.id.spinpoints,
            R.id.tbl_row_basic_mode, R.id.tbl_row_basic_mode1, R.id.tbl_row_doubles_options,
            R.id.tbl_row_emails_mode, R.id.tbl_row_settings_options, R.id.tbl_row_settings_options1,
            R.id.tbl_row_type_options, R.id.tbl_row_type_options2, R.id.tbl_row_type_options3,
            R.id.tbl_row_values_options1, R.id.tbl_row_values_options2, R.id.tbl_rowsetti,
            R.id.tbl_settings_emails, R.id.tbl_settings_opti, R.id.tbl_settings_options,
            R.id.tbl_settings_options1, R.id.tblplayers, R.id.tblplayers1, R.id.textView,
            R.id.textView1, R.id.txt_dbls, R.id.txt_emails, R.id.txt_type, R.id.txtsaved,
            R.id.txtsettings, R.id.txtspace, R.id.txtspace1});

        scrollView = rootScroll;
        // context, dbHelper and resources must be set here, before restoreControls below and
        // populateViews in onResume use them.
        context = tryGetActivity();
        dbHelper = new TennisDbHelper(context);
        resources = getResources();

        // Initialize the UI after the view hierarchy is created
        savedLabel = scrollView.findViewById(R.id.txtsaved);

        Button btnSave1 = scrollView.findViewById(R.id.btnsave);
        // Each listener gets this fragment and a distinct index: 0 and 1 for the two save buttons,
        // 2 to 4 for the three check boxes below.
        btnSave1.setOnClickListener(new ButtonClickListener(this,0));
        Button btnSave2 = scrollView.findViewById(R.id.btnsave1);
        btnSave2.setOnClickListener(new ButtonClickListener(this,1));

        // The checkBox field is reused for each box and ends pointing at chk_img_mode until
        // restoreControls reassigns it.
        checkBox = scrollView.findViewById(R.id.chk_tie_break_per_set);
        checkBox.setOnClickListener(new ButtonClickListener(this,2));

        checkBox = scrollView.findViewById(R.id.chk_games_break_final_set);
        checkBox.setOnClickListener(new ButtonClickListener(this,3));

        checkBox = scrollView.findViewById(R.id.chk_img_mode);
        checkBox.setOnClickListener(new ButtonClickListener(this,4));

        // Runs before the view is returned, so the controls already show stored values when
        // onResume first reads them back.
        restoreControls();

        return scrollView;
    }

    /**
     * Throws on the first id, in array order, that the root cannot find, and puts the resource's
     * full package-qualified name in the message. Only presence is checked, not the view's class.
     */
    private static void requireViews(View root, int[] ids) {
        for (int id : ids) {
            if (root.findViewById(id) == null) {
                String resourceName = root.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // populateViews reads every control and writes its value to the settings table, so each
        // resume saves what is on screen. The first resume after onCreateView rewrites the values
        // just loaded.
        populateViews(); // refresh UI
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /* loadSettings  **************************************************************************************************/
    public final void loadSettings() {
        // Rows from getSettings("") are split on '^' into a name, a first value and, for player
        // rows, a second value. Each known name fills its mySettings slot and unknown names are
        // ignored. With no rows the method returns early and every slot keeps its earlier value.
        try {
            ArrayList<String> mySettings2 = new ArrayList<>();
            ArrayList<String> settingRows = dbHelper.getSettings("");
            if (settingRows.size() <= 0) {
                return;
            }
            // A row with too few parts throws inside the loop. The inner catch then ends the loop,
            // so slots filled by earlier rows are kept and later rows are not read.
            try {
                for (int i = 0; i < settingRows.size(); i++) {
                    // The caret is escaped because split takes a regular expression. Example:
                    // 'tiebreak^1' gives the parts [tiebreak, 1] and sets slot 9 to '1'.
                    String[] settingParts = settingRows.get(i).split("\\^");
                    String str = settingParts[0];
                    switch (str) {
                        case "gamesadvfinalset" -> this.mySettings[10] = settingParts[1];
                        case "ops_letters" -> this.mySettings[13] = settingParts[1];
                        // Each player row fills two adjacent slots: playerN goes to slots 2N-2 and
                        // 2N-1, so player3 fills slots 4 and 5.
                        case "player1" -> {
                            this.mySettings[0] = settingParts[1];
                            this.mySettings[1] = settingParts[2];
                        }
                        case "player2" -> {
                            this.mySettings[2] = settingParts[1];
                            this.mySettings[3] = settingParts[2];
                        }
                        case "player3" -> {
                            this.mySettings[4] = settingParts[1];
                            this.mySettings[5] = settingParts[2];
                        }
                        case "player4" -> {
                            this.mySettings[6] = settingParts[1];
                            this.mySettings[7] = settingParts[2];
                        }
                        case "squashnonpar" -> this.mySettings[11] = settingParts[1];
                        case "gametyp" -> {
                            String str2 = settingParts[1];
                            this.mySettings[15] = str2;
                            // The bundle types fall back to the tennis game type
                            switch (str2) {
                                // Example: 'sportsallfree' keeps slot 15 as 'sportsallfree' but
                                // sets gameType to 'tennisfree', while 'squashpro' sets both to
                                // 'squashpro'.
                                case "sportsallpro", "sportsallfree", "nothing" -> this.gameType = "tennisfree";
                                default -> this.gameType = this.mySettings[15];
                            }
                        }
                        case "emaildefault" -> this.mySettings[17] = settingParts[1];
                        case "matchsets" -> this.mySettings[8] = settingParts[1];
                        case "setpoints" -> this.mySettings[12] = settingParts[1];
                        case "picklenonpar" -> this.mySettings[16] = settingParts[1];
                        case "tiebreak" -> this.mySettings[9] = settingParts[1];
                        case "singles" -> this.mySettings[14] = settingParts[1];
                        default -> {
                        }
                    }
                }
            } catch (Exception e) {
            }
        } catch (Exception e2) {
        }
    }
    public final void saveSetting(String s, String n) {
        // Writes s into valuetxt of the tbl_settings row whose settingname equals n, which is
        // bound as a query argument. The value comes first and the name second, e.g.
        // saveSetting("1", "singles"). If no row matches, nothing changes, and any exception is
        // dropped.
        try {
            values.clear();

            String[] args = new String[]{
                n};
            values.put("valuetxt", s);
            dbHelper.updateRows("tbl_settings", values, "settingname = ? ", args);
        } catch (Exception ex) {
        }
    }

    /* checkBox  **************************************************************************************************/
    public final void saveCheckBox(int p, CheckBox cb) {
        // p selects the row. 0 maps gameType to tiebreak, squashnonpar or picklenonpar; 1 is
        // gamesadvfinalset; 2 is ops_letters. Any other p, or an unlisted game type with p 0,
        // returns without writing. A ticked box is stored as '1' and an unticked one as '0'.
        String settingName;
        boolean isChecked = cb.isChecked();
        String valTxt = "0";

        if (isChecked) {
            valTxt = "1";
        }

        String[] args = new String[1];
        values.clear();
        String whereClause = "settingname = ? ";
        try {
            // Example: gameType 'picklepro' with p 0 and a ticked box writes '1' to picklenonpar.
            // With p 0, a null gameType throws at the switch, and the catch below logs it.
            if (p == 0) {
                switch (gameType) {
                    case "tennisfree":
                    case "tennispro":
                        settingName = "tiebreak";
                        break;
                    case "squashfree":
                    case "squashpro":
                        settingName = "squashnonpar";
                        break;
                    case "picklefree":
                    case "picklepro":
                        settingName = "picklenonpar";
                        break;
                    default:
                        // no setting for this game: nothing is written
                        return;
                }
            } else if (p == 1) {
                settingName = "gamesadvfinalset";
            } else if (p == 2) {
                settingName = "ops_letters";
            } else {
                return;
            }
            args[0] = settingName;
            values.put("valuetxt", valTxt);
            dbHelper.updateRows("tbl_settings", values, whereClause, args);

        } catch (Exception ex) {
            // Failures are logged through ErrorLogger under 'gen_settings' and are not rethrown.
            ErrorLogger.logError(ex, dbHelper, "gen_settings", context);
        }

    }
    public final void saveSpinValue(String i, String ss) {
        // Writes i to matchsets or setpoints, chosen by gameType and ss. The tennis types always
        // use matchsets; the other listed types use matchsets only when ss is 'spin_sets' and
        // setpoints otherwise. Example: gameType 'squashfree', ss 'spin_points', i '11' writes
        // '11' to setpoints. Game types in neither list leave settingName null.
        try {
            values.clear();

            // The comparison is case-sensitive. populateViews lower-cases spinner text and
            // replaces 'select' itself before calling, so this only matters for other callers.
            if (!i.equals("Select")) {
                String settingName = null;
                switch (this.gameType) {
                    case "tennisfree", "tennispro" -> {
                        settingName = "matchsets";
                    }
                    case "badminfree", "badminpro", "tbltennisfree", "tbltennispro", "squashfree", "squashpro",
                            "picklefree", "picklepro" -> {
                        if (ss.equals("spin_sets")) {
                            settingName = "matchsets";
                        } else {
                            settingName = "setpoints";
                        }
                    }
                }
                final String[] args = new String[]{
                    settingName};

                values.put("valuetxt", i);
                dbHelper.updateRows("tbl_settings", values, "settingname = ? ", args);
            }
        } catch (Exception ex) {
        }

    }

    public final void restoreControls() {
        // strArr is the same array object that loadSettings fills, so reading it after the call
        // sees the new values.
        String[] strArr = this.mySettings;
        // Any exception ends this method silently, and controls after the failing step keep their
        // layout defaults. If loadSettings left slot 13 null, for example, the check below throws
        // before the spinners are set.
        try {
            loadSettings();
            // The second value of each player row is compared with the fourth field of every user
            // row to find that player's picker position.
            String strtry = strArr[1];
            String str1 = strArr[3];
            String str2 = strArr[5];
            String str3 = strArr[7];
            // Each result row is '|'-separated. With no active users the pickers are left
            // untouched, and playerNames keeps whatever it held before.
            ArrayList<String> users = dbHelper.queryByType(16, " where active = 1 order by displayname asc", " vwtblusernames ", 0);
            if (users.isEmpty()) {
            } else {
                this.playerNames = new String[users.size()];
                // Positions 0 to 3 are the defaults when a stored player is not found, and if
                // several users match, the last one wins. Example: with five users ordered A to E
                // and player2's stored key equal to D's fourth field, player2Pos becomes 3.
                int player1Pos = 0;
                int player2Pos = 1;
                int player3Pos = 2;
                int player4Pos = 3;
                for (int i7 = 0; i7 < users.size(); i7++) {
                    String[] s = users.get(i7).split("\\|");
                    this.playerNames[i7] = s[3] + "|" + s[1];
                    if (s[3].equals(strtry)) {
                        player1Pos = i7;
                    }
                    if (s[3].equals(str1)) {
                        player2Pos = i7;
                    }
                    if (s[3].equals(str2)) {
                        player3Pos = i7;
                    }
                    if (s[3].equals(str3)) {
                        player4Pos = i7;
                    }
                }
                this.player1Picker = this.scrollView.findViewById(R.id.np_spn_p_1);
                this.player2Picker = this.scrollView.findViewById(R.id.np_spn_p_2);
                this.player3Picker = this.scrollView.findViewById(R.id.np_spn_p_3);
                this.player4Picker = this.scrollView.findViewById(R.id.np_spn_p_4);
                // Displayed values are cleared before the range changes and set again afterwards,
                // so the old name array is never paired with a range it does not fit. The same
                // sequence repeats for each of the four pickers.
                this.player1Picker.setDisplayedValues(null);
                this.player1Picker.setMaxValue(this.playerNames.length - 1);
                this.player1Picker.setMinValue(0);
                this.player1Picker.setValue(player1Pos);
                this.player1Picker.setDisplayedValues(this.playerNames);
                this.player2Picker.setDisplayedValues(null);
                this.player2Picker.setMaxValue(this.playerNames.length - 1);
                this.player2Picker.setMinValue(0);
                this.player2Picker.setValue(player2Pos);
                this.player2Picker.setDisplayedValues(this.playerNames);
                this.player3Picker.setDisplayedValues(null);
                this.player3Picker.setMaxValue(this.playerNames.length - 1);
                this.player3Picker.setMinValue(0);
                this.player3Picker.setValue(player3Pos);
                this.player3Picker.setDisplayedValues(this.playerNames);
                this.player4Picker.setDisplayedValues(null);
                this.player4Picker.setMaxValue(this.playerNames.length - 1);
                this.player4Picker.setMinValue(0);
                this.player4Picker.setValue(player4Pos);
                this.player4Picker.setDisplayedValues(this.playerNames);
            }
            this.checkBox = this.scrollView.findViewById(R.id.chk_img_mode);
            // Slot 13 (ops_letters) equal to '0' clears the image-mode box; any other value ticks
            // it.
            if (strArr[13].equals("0")) {
                this.checkBox.setChecked(false);
            } else {
                this.checkBox.setChecked(true);
            }
            // This local gameType comes from the app name and chooses the adapters below. The
            // field this.gameType, from the settings row, drives the nested switch and the
            // check-box handling further down.
            String gameType = dbHelper.getAppName();
            final TextView textView = this.scrollView.findViewById(R.id.txt_type);
            Spinner spinner2 = this.scrollView.findViewById(R.id.spindbls);
            this.spinner = spinner2;
            ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this.context, R.array.sets_players, R.layout.spinner_txt_1);
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner.setAdapter(adapter2);
            // Slot 14 equal to '0' selects position 0 and any other value position 1.
            // populateViews stores the selected position back as the singles value.
            if (strArr[14].equals("0")) {
                this.spinner.setSelection(0, false);
            } else {
                this.spinner.setSelection(1, false);
            }
            Spinner spinner3 = this.scrollView.findViewById(R.id.spindecs);
            this.spinner = spinner3;
            ArrayAdapter<CharSequence> dbls = ArrayAdapter.createFromResource(this.context, R.array.sets_array, R.layout.spinner_txt_1);
            dbls.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner.setAdapter(dbls);
            // For a single-sport app name, the game-type spinner gets that sport's list and is
            // hidden along with its label. Any other app name shows the full list and lets the
            // stored game type shape the points row and check boxes.
            Spinner gameType1 = this.scrollView.findViewById(R.id.spingtype);
            this.spinner = gameType1;
            switch (gameType) {
                case "tennisfree", "tennispro" -> {
                    ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this.context, R.array.select_tennis, R.layout.spinner_txt_1);
                    this.adapter = adapter3;
                    adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.spinner.setAdapter(this.adapter);
                    // INVISIBLE hides the spinner but keeps its space in the layout, unlike the
                    // GONE used for the check boxes below.
                    this.spinner.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                }
                case "badminfree", "badminpro" -> {
                    ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(this.context, R.array.select_badmin, R.layout.spinner_txt_1);
                    this.adapter = adapter4;
                    adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.spinner.setAdapter(this.adapter);
                    this.spinner.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                }
                case "squashfree", "squashpro" -> {
                    ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(this.context, R.array.select_squash, R.layout.spinner_txt_1);
                    this.adapter = adapter5;
                    adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.spinner.setAdapter(this.adapter);
                    this.spinner.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                }
                case "picklefree", "picklepro" -> {
                    ArrayAdapter<CharSequence> adapter6 = ArrayAdapter.createFromResource(this.context, R.array.select_pickle, R.layout.spinner_txt_1);
                    this.adapter = adapter6;
                    adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.spinner.setAdapter(this.adapter);
                    this.spinner.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                }
                case "tbltennisfree", "tbltennispro" -> {
                    ArrayAdapter<CharSequence> adapter7 = ArrayAdapter.createFromResource(this.context, R.array.select_tbltennis, R.layout.spinner_txt_1);
                    this.adapter = adapter7;
                    adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.spinner.setAdapter(this.adapter);
                    this.spinner.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                }
                default -> {
                    ArrayAdapter<CharSequence> adapter8 = ArrayAdapter.createFromResource(this.context, R.array.select_match, R.layout.spinner_txt_1);
                    this.adapter = adapter8;
                    adapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.spinner.setAdapter(this.adapter);
                    // pointsSpinner and labelView are assigned only on this path; for single-sport
                    // app names they keep whatever they held before.
                    Spinner spinner4 = this.scrollView.findViewById(R.id.spinpoints);
                    this.pointsSpinner = spinner4;
                    final TextView textView2 = this.scrollView.findViewById(R.id.textView1);
                    this.labelView = textView2;
                    // badminfree and tbltennisfree hide both boxes. squashfree and the pickle
                    // types show only the tie-break box, relabelled with lb_squash. Every other
                    // value, including tennis and the pro badminton, squash and table tennis
                    // types, shows both boxes with the tie-break label and hides the points row.
                    switch (this.gameType) {
                        case "badminfree" -> {
                            // The select_match positions used are 3 for badminfree, 1 for
                            // squashfree, 2 for tbltennisfree, 4 for the pickle types and 0
                            // otherwise. The ItemSelectedListener is attached only after these
                            // selections are made.
                            this.spinner.setSelection(3, true);
                            this.pointsSpinner.setVisibility(View.VISIBLE);
                            this.labelView.setVisibility(View.VISIBLE);
                            this.labelView = this.scrollView.findViewById(R.id.lb_games_break_final_set);
                            this.labelView.setVisibility(View.GONE);
                            this.labelView = this.scrollView.findViewById(R.id.lb_tie_break_per_set);
                            this.labelView.setVisibility(View.GONE);
                            ArrayAdapter<CharSequence> adapter9 = ArrayAdapter.createFromResource(this.context, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.pointsSpinner.setAdapter(adapter9);
                            this.checkBox = this.scrollView.findViewById(R.id.chk_tie_break_per_set);
                            this.checkBox.setVisibility(View.GONE);
                            this.checkBox = this.scrollView.findViewById(R.id.chk_games_break_final_set);
                            this.checkBox.setVisibility(View.GONE);
                        }
                        case "squashfree" -> {
                            this.spinner.setSelection(1, true);
                            this.pointsSpinner.setVisibility(View.VISIBLE);
                            this.labelView.setVisibility(View.VISIBLE);
                            this.labelView = this.scrollView.findViewById(R.id.lb_tie_break_per_set);
                            this.labelView.setVisibility(View.VISIBLE);
                            this.labelView.setText(resources.getString(R.string.lb_squash));
                            this.checkBox = this.scrollView.findViewById(R.id.chk_tie_break_per_set);
                            this.checkBox.setVisibility(View.VISIBLE);
                            this.checkBox = this.scrollView.findViewById(R.id.chk_games_break_final_set);
                            this.checkBox.setVisibility(View.GONE);
                            this.labelView = this.scrollView.findViewById(R.id.lb_games_break_final_set);
                            this.labelView.setVisibility(View.GONE);
                            ArrayAdapter<CharSequence> adapter10 = ArrayAdapter.createFromResource(this.context, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter10.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.pointsSpinner.setAdapter(adapter10);
                        }
                        case "tbltennisfree" -> {
                            this.spinner.setSelection(2, true);
                            this.pointsSpinner.setVisibility(View.VISIBLE);
                            this.labelView.setVisibility(View.VISIBLE);
                            this.labelView = this.scrollView.findViewById(R.id.lb_games_break_final_set);
                            this.labelView.setVisibility(View.GONE);
                            this.labelView = this.scrollView.findViewById(R.id.lb_tie_break_per_set);
                            this.labelView.setVisibility(View.GONE);
                            ArrayAdapter<CharSequence> adapter11 = ArrayAdapter.createFromResource(this.context, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.pointsSpinner.setAdapter(adapter11);
                            this.checkBox = this.scrollView.findViewById(R.id.chk_tie_break_per_set);
                            this.checkBox.setVisibility(View.GONE);
                            this.checkBox = this.scrollView.findViewById(R.id.chk_games_break_final_set);
                            this.checkBox.setVisibility(View.GONE);
                        }
                        case "picklefree", "picklepro" -> {
                            this.spinner.setSelection(4, true);
                            this.pointsSpinner.setVisibility(View.VISIBLE);
                            this.labelView.setVisibility(View.VISIBLE);
                            this.labelView = this.scrollView.findViewById(R.id.lb_tie_break_per_set);
                            this.labelView.setVisibility(View.VISIBLE);
                            this.labelView.setText(resources.getString(R.string.lb_squash));
                            this.checkBox = this.scrollView.findViewById(R.id.chk_tie_break_per_set);
                            this.checkBox.setVisibility(View.VISIBLE);
                            this.checkBox = this.scrollView.findViewById(R.id.chk_games_break_final_set);
                            this.checkBox.setVisibility(View.GONE);
                            this.labelView = this.scrollView.findViewById(R.id.lb_games_break_final_set);
                            this.labelView.setVisibility(View.GONE);
                            ArrayAdapter<CharSequence> adapter12 = ArrayAdapter.createFromResource(this.context, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter12.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.pointsSpinner.setAdapter(adapter12);
                        }
                        default -> {
                            this.spinner.setSelection(0, true);
                            this.labelView = this.scrollView.findViewById(R.id.textView1);
                            this.labelView.setVisibility(View.GONE);
                            this.labelView = this.scrollView.findViewById(R.id.lb_tie_break_per_set);
                            this.labelView.setVisibility(View.VISIBLE);
                            this.labelView.setText(resources.getString(R.string.lb_tie_break_per_set));
                            this.checkBox = this.scrollView.findViewById(R.id.chk_tie_break_per_set);
                            this.checkBox.setVisibility(View.VISIBLE);
                            this.checkBox = this.scrollView.findViewById(R.id.chk_games_break_final_set);
                            this.checkBox.setVisibility(View.VISIBLE);
                            this.pointsSpinner.setVisibility(View.GONE);
                            this.labelView = this.scrollView.findViewById(R.id.lb_games_break_final_set);
                            this.labelView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // Slot 10 (gamesadvfinalset) sets the final-set box for every game type, even when
            // that box is hidden.
            this.checkBox = this.scrollView.findViewById(R.id.chk_games_break_final_set);
            if (strArr[10].equals("0")) {
                this.checkBox.setChecked(false);
            } else {
                this.checkBox.setChecked(true);
            }
            Spinner spinnerSets = this.scrollView.findViewById(R.id.spindecs);
            String strSets = strArr[8];
            int sets = -1;
            // The stored sets count maps to a spinner position: "1" to 0, "3" to 1 and "5" to 2.
            // Any other value leaves the selection unchanged.
            switch (strSets) {
                case "1":
                    sets = 0;
                    break;
                case "3":
                    sets = 1;
                    break;
                case "5":
                    sets = 2;
                    break;
            }
            // A sets value outside 1, 3 and 5 leaves sets at -1, and no branch runs.
            if (sets == 0) {
                spinnerSets.setSelection(0);
            } else if (sets == 1) {
                spinnerSets.setSelection(1);
            } else if (sets == 2) {
                spinnerSets.setSelection(2);
            }
            // The tennis types load tiebreak (slot 9) into the tie-break box. The checks that
            // follow can overwrite the same box for squash and pickleball.
            if ("tennisfree".equals(this.gameType) || "tennispro".equals(this.gameType)) {
                this.checkBox = this.scrollView.findViewById(R.id.chk_tie_break_per_set);
                if (strArr[9].equals("0")) {
                    this.checkBox.setChecked(false);
                } else {
                    this.checkBox.setChecked(true);
                }
            }
            // squashfree and the pickle types load slot 11 (squashnonpar). The pickle check right
            // after overrides it with slot 16, so pickleball ends on picklenonpar.
            switch (this.gameType) {
                case "picklefree", "picklepro", "squashfree" -> {
                    this.checkBox = this.scrollView.findViewById(R.id.chk_tie_break_per_set);
                    if (strArr[11].equals("0")) {
                        this.checkBox.setChecked(false);
                    } else {
                        this.checkBox.setChecked(true);
                    }
                }
            }
            if (this.gameType.equals("picklepro") || this.gameType.equals("picklefree")) {
                this.checkBox = this.scrollView.findViewById(R.id.chk_tie_break_per_set);
                if (strArr[16].equals("0")) {
                    this.checkBox.setChecked(false);
                } else {
                    this.checkBox.setChecked(true);
                }
            }
            // Only these types read setpoints. For squashpro, badminpro and tbltennispro, the
            // points spinner keeps its default selection.
            switch (this.gameType) {
                case "badminfree", "squashfree", "tbltennisfree", "picklefree", "picklepro" -> {
                    Spinner spinnerPoints = this.scrollView.findViewById(R.id.spinpoints);
                    String strPoints = strArr[12];
                    int points = -1;
                    // Maps stored points to a position in sq_sets_points: "7"→0, "9"→1, "11"→2,
                    // "15"→3 and "21"→4. Unlisted values keep the current selection.
                    switch (strPoints) {
                        case "7":
                            points = 0;
                            break;
                        case "9":
                            points = 1;
                            break;
                        case "11":
                            points = 2;
                            break;
                        case "15":
                            points = 3;
                            break;
                        case "21":
                            points = 4;
                            break;
                    }
                    if (points == 0) {
                        spinnerPoints.setSelection(0);
                    } else if (points == 1) {
                        spinnerPoints.setSelection(1);
                    } else if (points == 2) {
                        spinnerPoints.setSelection(2);
                    } else if (points == 3) {
                        spinnerPoints.setSelection(3);
                    } else if (points == 4) {
                        spinnerPoints.setSelection(4);
                    }
                }
            }
            // The string 'null', in any letter case, counts as no address, so the field keeps its
            // layout text.
            EditText editText = this.scrollView.findViewById(R.id.txt_emails);
            this.emailField = editText;
            if (!strArr[17].toLowerCase().equals("null")) {
                editText.setText(strArr[17]);
            }

            // this.spinner is still the game-type spinner here, and populateViews later reads its
            // selected item.
            this.spinner.setOnItemSelectedListener(new ItemSelectedListener(2, this));
        } catch (Exception ex) {
        }
    }

    public final void populateViews() {

        // Local alias of the shared ContentValues. The helpers called below clear and reuse the
        // same object, so every write here starts with clear().
        final ContentValues values = this.values;

        // Initialize if needed
        if (savedLabel == null) {
            savedLabel = scrollView.findViewById(R.id.txtsaved);
        }

        savedLabel.setText("");

        // The switch below needs the field spinner to be the game-type spinner. This method ends
        // with it pointing at spindbls, so a later call reads the doubles spinner's item unless
        // restoreControls runs again.
        if ((spinner != null) && (spinner.getSelectedItem() != null)) {

            checkBox = scrollView.findViewById(R.id.chk_img_mode);
            // ops_letters is saved whatever sport is selected.
            if (checkBox != null) saveCheckBox(2, checkBox);

            String raw = spinner.getSelectedItem().toString();
            // Lower-casing with Locale.US keeps the match stable whatever the device locale, e.g.
            // 'Table Tennis' becomes 'table tennis'.
            String spinText =  raw.toLowerCase(Locale.US);
            // gameType is set before the boxes are saved because saveCheckBox(0, …) picks its row
            // from it. Tennis saves both boxes, squash and pickleball save the tie-break box only,
            // and badminton and table tennis save none. A stored pro type becomes its free type,
            // e.g. 'squashpro' with 'Squash' selected is saved as 'squashfree'.
            switch (spinText) {
                case "tennis" -> {
                    gameType = "tennisfree";
                    checkBox = scrollView.findViewById(R.id.chk_games_break_final_set);
                    if (checkBox != null) saveCheckBox(1, checkBox);
                    checkBox = scrollView.findViewById(R.id.chk_tie_break_per_set);
                    if (checkBox != null) saveCheckBox(0, checkBox);
                }
                case "squash" -> {
                    gameType = "squashfree";
                    checkBox = scrollView.findViewById(R.id.chk_tie_break_per_set);
                    if (checkBox != null) saveCheckBox(0, checkBox);
                }
                case "pickleball" -> {
                        gameType = "picklefree";
                    checkBox = scrollView.findViewById(R.id.chk_tie_break_per_set);
                    if (checkBox != null) saveCheckBox(0, checkBox);
                }
                case "badminton" -> gameType = "badminfree";
                case "table tennis" -> gameType = "tbltennisfree";
            }

            // Saved even when no case matched; in that case the previous gameType is rewritten.
            saveSetting(gameType, "gametyp");

            spinner = scrollView.findViewById(R.id.spindecs);
            if ((spinner != null) && (spinner.getSelectedItem() != null)) {
                String decs = spinner.getSelectedItem().toString().toLowerCase(Locale.US);
                // An unpicked sets spinner is stored as 3 and an unpicked points spinner as 21.
                if (decs.equals("select")) {
                    decs = "3";
                }
                saveSpinValue(decs, "spin_sets");
            }

            spinner = scrollView.findViewById(R.id.spinpoints);
            if ((spinner != null) && (spinner.getSelectedItem() != null)) {
                String points = spinner.getSelectedItem().toString().toLowerCase(Locale.US);
                if (points.equals("select")) {
                    points = "21";
                }

                saveSpinValue(points, "spin_points");
            }

            spinner = scrollView.findViewById(R.id.spindbls);
            if (spinner != null) {
                // Stores the position, not the item text, which restoreControls turns back into a
                // selection through slot 14.
                String doubles = String.valueOf(spinner.getSelectedItemPosition());
                saveSetting(doubles, "singles");
            }

            if (playerNames != null) {
            player1Picker = scrollView.findViewById(R.id.np_spn_p_1);
            // playerNames comes from the last restoreControls. If no active users were found it is
            // null, and the player rows are not written.
            int index = player1Picker.getValue();

            // Each entry was built as key|name, so the first part goes to value1 and the second to
            // valuetxt. Example: '7|A' writes 'A' to valuetxt and '7' to value1 of the player1
            // row.
            String[] parts1 = playerNames[index].split("\\|");
            String str1id  = parts1[0];
            String str1    = parts1[1];

            player2Picker = scrollView.findViewById(R.id.np_spn_p_2);
            index = player2Picker.getValue();

            String[] parts2 = playerNames[index].split("\\|");
            String str2id  = parts2[0];
            String str2    = parts2[1];

            player3Picker = scrollView.findViewById(R.id.np_spn_p_3);
            index = player3Picker.getValue();

            String[] parts3 = playerNames[index].split("\\|");
            String str3id  = parts3[0];
            String str3    = parts3[1];

            player4Picker = scrollView.findViewById(R.id.np_spn_p_4);
            index = player4Picker.getValue();

            String[] parts4 = playerNames[index].split("\\|");
            String str4id  = parts4[0];
            String str4    = parts4[1];

            try {
                // Names are written first, with valuetxt only, and then the keys, with value1
                // only. A failure skips the remaining player writes without any log.
                values.clear();

                String[] args = new String[1];
                args[0] = "player1";
                values.put("valuetxt", str1);
                dbHelper.updateRows("tbl_settings", values, "settingname = ? ", args);

                args[0] = "player2";
                values.clear();
                values.put("valuetxt", str2);
                dbHelper.updateRows("tbl_settings", values, "settingname = ? ", args);

                args[0] = "player3";
                values.clear();
                values.put("valuetxt", str3);
                dbHelper.updateRows("tbl_settings", values, "settingname = ? ", args);

                args[0] = "player4";
                values.clear();
                values.put("valuetxt", str4);
                dbHelper.updateRows("tbl_settings", values, "settingname = ? ", args);

                //for ids
                values.clear();

                args[0] = "player1";
                values.put("value1", str1id);
                dbHelper.updateRows("tbl_settings", values, "settingname = ? ", args);

                args[0] = "player2";
                values.clear();
                values.put("value1", str2id);
                dbHelper.updateRows("tbl_settings", values, "settingname = ? ", args);

                args[0] = "player3";
                values.clear();
                values.put("value1", str3id);
                dbHelper.updateRows("tbl_settings", values, "settingname = ? ", args);

                args[0] = "player4";
                values.clear();
                values.put("value1", str4id);
                dbHelper.updateRows("tbl_settings", values, "settingname = ? ", args);

            } catch (Exception echd1) {
            }
            }
            emailField = scrollView.findViewById(R.id.txt_emails);
            // The text is saved as typed, including empty text. This write and saveCheckBox log
            // their failures through ErrorLogger; the other writes in this method drop them.
            String str = emailField.getText().toString();
            String[] args = new String[1];

            try {
                args[0] = "emaildefault";
                values.clear();
                values.put("valuetxt", str);
                dbHelper.updateRows("tbl_settings", values, "settingname = ? ", args);
            } catch (Exception ex) {
                ErrorLogger.logError(ex, dbHelper, "gen_settings", context);
            }
        }
    }

}
