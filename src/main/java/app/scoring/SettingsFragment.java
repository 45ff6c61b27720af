/*
 * Shows and saves the app's scoring settings, which live as rows of tbl_settings keyed by
 * settingname. onCreateView wires the buttons, check boxes and spinners, calls loadSettings to
 * copy each row into a numbered slot of the settings array, fills four player pickers from the
 * active users, and then restores every widget from those slots. saveAll reads the widgets back
 * and writes each row through saveSetting, saveSetsOrPoints, saveCheckBox or direct updates. These
 * writers share the values object and read sportType, so onCreateView must have run first to
 * create db, rootView and sportType.
 */
package app.scoring;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmerex.www.tbltennisfree.R;

import base.BaseFragment;
import host.HostActivity;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.Locale;

public class SettingsFragment extends BaseFragment {
    public Spinner pointsSpinner;
    public HostActivity activity;
    /**
     * Every writer in this class reuses this one object and clears it first, so keys from an
     * earlier update (for example value1 after valuetxt) are not carried into the next row's
     * update.
     */
    public final ContentValues values = new ContentValues();
    public TennisDbHelper db;
    public EditText emailEdit;
    /**
     * loadSettings fills these slots by row name: 0 to 7 hold two fields each for player1 to
     * player4, then 8 matchsets, 9 tiebreak, 10 gamesadvfinalset, 11 squashnonpar, 12 setpoints,
     * 13 ops_letters, 14 singles, 15 gametyp, 16 picklenonpar and 17 emaildefault. Slots 18 and 19
     * are not written here, and any slot whose row is absent stays null.
     */
    public final String[] settings = new String[20];
    /**
     * Starts as the app name from db.getAppName(). In the fallback branch it becomes the saved
     * gametyp, and saveAll resets it from the sport spinner. saveCheckBox and saveSetsOrPoints
     * choose row names by switching on it.
     */
    public String sportType;
    /**
     * Holds one entry per active user, each joining two fields of the user row with '|'. It stays
     * null when no users are returned, and saveAll tests that before it reads the pickers.
     */
    public String[] playerNames;
    public View rootView;
    public NumberPicker playerPicker1;
    public NumberPicker playerPicker2;
    public NumberPicker playerPicker3;
    public NumberPicker playerPicker4;
    public TextView labelText;
    public CheckBox checkBox;
    public ArrayAdapter arr;
    public Spinner sportSpinner;
    public TextView savedText;
    public Resources resources;

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the help item is handled here. Returning false for any other item leaves it to
        // other handlers.
        if (menuItem.getItemId() == R.id.action_help) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Chain together various setter methods to set the dialog characteristics
                builder.setTitle("Help Notes :");
                // Get the layout inflater
                LayoutInflater inflater = activity.getLayoutInflater();

                // Inflates the help layout with no parent, because the dialog supplies the
                // container through setView.
                View view = inflater.inflate(R.layout.view_txt_info, null);
                TextView textView = view.findViewById(R.id.txt_inst_details1);
                textView.setText(R.string.lbsettings);

                // The ok button gets a DialogClickListener built with the code 18. The dialog has
                // no other button.
                builder.setView(view).setPositiveButton("ok", new DialogClickListener(18));
                // Get the AlertDialog from create()
                builder.create();
                // show() builds and displays a dialog itself, so the result of create() above is
                // not kept. Any failure while building the dialog is swallowed, and the item still
                // counts as handled.
                builder.show();

            } catch (Exception e) {
                // continue
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_info, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        enableOptionsMenu();
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // The host must be a HostActivity, because the cast throws ClassCastException otherwise.
        // The cast sits outside the try below, so that failure is not swallowed.
        activity = (HostActivity) getActivity();

        // A new helper is made on each view creation. Every save method uses it, so none of them
        // can run before this point.
        db = new TennisDbHelper(activity);

        resources = getResources();
        savedText = rootView.findViewById(R.id.txtsaved);
        Button btnSave = rootView.findViewById(R.id.btnsave);
        // Both save buttons share code 0 and the three check boxes share code 1. That integer is
        // all that tells the listener which kind of control fired.
        btnSave.setOnClickListener(new ButtonClickListener2(this, 0));

        btnSave = rootView.findViewById(R.id.btnsave1);
        btnSave.setOnClickListener(new ButtonClickListener2(this, 0));

        // The checkBox field is reused for every box. After these three calls it refers to
        // chk_img_mode, and the restore code below looks each box up again rather than relying on
        // it.
        checkBox = rootView.findViewById(R.id.chk_tie_break_per_set);
        checkBox.setOnClickListener(new ButtonClickListener2(this, 1));

        checkBox = rootView.findViewById(R.id.chk_games_break_final_set);
        checkBox.setOnClickListener(new ButtonClickListener2(this, 1));

        checkBox = rootView.findViewById(R.id.chk_img_mode);
        checkBox.setOnClickListener(new ButtonClickListener2(this, 1));

        String p1;
        String p2;
        String p3;
        String p4;

        // Everything from here on is one guarded block. The first exception ends the restore
        // without notice, leaves the remaining widgets at their layout defaults and still returns
        // rootView.
        try {

            // Must run before the slot reads below. A slot it did not fill is null, and the first
            // equals() on it throws, which ends the restore through the catch.
            loadSettings();

            // Slots 1, 3, 5 and 7 hold the third field of the player1 to player4 rows. Each is
            // compared with the fourth field of each user row to find the picker's starting index.
            p1 = settings[1];
            p2 = settings[3];
            p3 = settings[5];
            p4 = settings[7];

            // Each returned row is a '|'-separated string. Only its second and fourth fields are
            // used below.
            ArrayList<String> localusers = db.queryByType(16, " where active = 1 order by displayname asc", " vwtblusernames ", 0);

            // With no users the pickers get no names, and saveAll then skips the player
            // rows.
            if (!localusers.isEmpty()) {

                // When no user matches, picker n starts at index n-1, so four different users show
                // by default as long as at least four exist.
                int indx1 = 0;
                int indx2 = 1;
                int indx3 = 2;
                int indx4 = 3;
                @SuppressWarnings("unused")
				String fullnames;
                
                @SuppressWarnings("unused") String[] sid;
                playerNames = new String[localusers.size()];

                // construct an array and get the index of each selected player
                for (int i = 0; i < localusers.size(); i++) {

                    // Example: a row "a|b|c|d" gives the entry "d|b". If "d" equals p2, then indx2
                    // becomes this i. When user rows repeat a value, the last matching row wins.
                    sid = localusers.get(i).split("\\|");
                    fullnames = sid[3] + "|" + sid[1];
                    playerNames[i] = fullnames;
                    if (sid[3].equals(p1)) indx1 = i;
                    if (sid[3].equals(p2)) indx2 = i;
                    if (sid[3].equals(p3)) indx3 = i;
                    if (sid[3].equals(p4)) indx4 = i;
                }

                playerPicker1 = rootView.findViewById(R.id.np_spn_p_1);
                playerPicker2 = rootView.findViewById(R.id.np_spn_p_2);
                playerPicker3 = rootView.findViewById(R.id.np_spn_p_3);
                playerPicker4 = rootView.findViewById(R.id.np_spn_p_4);

                // Displayed values are cleared before the range changes, so the new max is not
                // checked against an array left from an earlier setup. The names are set again
                // only after the range is final.
                playerPicker1.setDisplayedValues(null);
                playerPicker1.setMaxValue(playerNames.length - 1);
                playerPicker1.setMinValue(0);
                playerPicker1.setValue(indx1);
                playerPicker1.setDisplayedValues(playerNames);

                playerPicker2.setDisplayedValues(null);
                playerPicker2.setMaxValue(playerNames.length - 1);
                playerPicker2.setMinValue(0);
                playerPicker2.setValue(indx2);
                playerPicker2.setDisplayedValues(playerNames);

                playerPicker3.setDisplayedValues(null);
                playerPicker3.setMaxValue(playerNames.length - 1);
                playerPicker3.setMinValue(0);
                playerPicker3.setValue(indx3);
                playerPicker3.setDisplayedValues(playerNames);

                playerPicker4.setDisplayedValues(null);
                playerPicker4.setMaxValue(playerNames.length - 1);
                playerPicker4.setMinValue(0);
                playerPicker4.setValue(indx4);
                playerPicker4.setDisplayedValues(playerNames);
            }

            checkBox =  rootView.findViewById(R.id.chk_img_mode);
            // Slot 13 is ops_letters. Any value other than "0" ticks the box.
            if (settings[13].equals("0")) checkBox.setChecked(false); else checkBox.setChecked(true);


            // The app name decides which sport list the type spinner shows. For the named free and
            // pro variants the list is fixed, and only the default branch restores a saved type
            // and the per-sport layout.
            sportType = db.getAppName();
            @SuppressWarnings("unused") TextView tv1 = rootView.findViewById(R.id.txt_type);
            sportSpinner =  rootView.findViewById(R.id.spingtype);

            // populate the list Labels.
            switch (sportType) {
                case "badminfree":
                case "badminpro":
                    arr = ArrayAdapter.createFromResource(activity, R.array.select_badmin, R.layout.spinner_txt_1);
                    arr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sportSpinner.setAdapter(arr);
                    break;
                case "tennisfree":
                case "tennispro":
                    arr = ArrayAdapter.createFromResource(activity, R.array.select_tennis, R.layout.spinner_txt_1);
                    arr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sportSpinner.setAdapter(arr);
                    break;
                case "tbltennisfree":
                case "tbltennispro":
                    arr = ArrayAdapter.createFromResource(activity, R.array.select_tbltennis, R.layout.spinner_txt_1);
                    arr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sportSpinner.setAdapter(arr);
                    break;
                case "picklefree":
                case "picklepro":
                    arr = ArrayAdapter.createFromResource(activity, R.array.select_pickle, R.layout.spinner_txt_1);
                    arr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sportSpinner.setAdapter(arr);
                    break;
                case "squashfree":
                case "squashpro":
                    arr = ArrayAdapter.createFromResource(activity, R.array.select_squash, R.layout.spinner_txt_1);
                    arr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sportSpinner.setAdapter(arr);
                    break;
                // This branch also looks up the points spinner and its label and gives the points
                // spinner listener code 0. For the named app types above, pointsSpinner stays
                // unset.
                default:
                    arr = ArrayAdapter.createFromResource(activity, R.array.select_match, R.layout.spinner_txt_1);
                    arr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sportSpinner.setAdapter(arr);
                    pointsSpinner =  rootView.findViewById(R.id.spinpoints);
                    pointsSpinner.setOnItemSelectedListener((new SpinnerSelectionListener2(this, 0)));
                    labelText =  rootView.findViewById(R.id.textView1);

                    // The app name "nothing" forces tennisfree. Any other name falls back to slot
                    // 15, the saved gametyp, which then becomes sportType for the rest of this
                    // setup and for later saves.
                    if (sportType.equals("nothing"))
                            sportType= "tennisfree";
                        else
                            sportType= settings[15];

                    ArrayAdapter<CharSequence> pointsAdapter;

                    // The spinner positions set here are tennis 0, squash 1, table tennis 2,
                    // badminton 3 and pickleball 4. These match the lowercased item texts that
                    // saveAll maps back to a sport type.
                    switch (sportType) {

                        case "badminfree":
                            // Badminton shows the points spinner and hides both tie-break rows.
                            // Its points list is the same sq_sets_points array that table tennis,
                            // squash and pickleball use.
                            sportSpinner.setSelection(3, true);
                            pointsSpinner.setVisibility(View.VISIBLE);
                            labelText.setVisibility(View.VISIBLE);
                            labelText =  rootView.findViewById(R.id.lb_games_break_final_set);
                            labelText.setVisibility(View.GONE);
                            labelText = rootView.findViewById(R.id.lb_tie_break_per_set);
                            labelText.setVisibility(View.GONE);

                            pointsAdapter = ArrayAdapter.createFromResource(activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            pointsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            pointsSpinner.setAdapter(pointsAdapter);

                            checkBox = rootView.findViewById(R.id.chk_tie_break_per_set);
                            checkBox.setVisibility(View.GONE);
                            checkBox = rootView.findViewById(R.id.chk_games_break_final_set);
                            checkBox.setVisibility(View.GONE);

                            break;

                        case "tbltennisfree":

                            sportSpinner.setSelection(2, true);
                            pointsSpinner.setVisibility(View.VISIBLE);
                            labelText.setVisibility(View.VISIBLE);
                            labelText = rootView.findViewById(R.id.lb_games_break_final_set);
                            labelText.setVisibility(View.GONE);
                            labelText = rootView.findViewById(R.id.lb_tie_break_per_set);
                            labelText.setVisibility(View.GONE);

                            pointsAdapter = ArrayAdapter.createFromResource(activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            pointsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            pointsSpinner.setAdapter(pointsAdapter);

                            checkBox = rootView.findViewById(R.id.chk_tie_break_per_set);
                            checkBox.setVisibility(View.GONE);
                            checkBox = rootView.findViewById(R.id.chk_games_break_final_set);
                            checkBox.setVisibility(View.GONE);

                            break;

                        case "squashfree":

                            // Squash and pickleball reuse the per-set tie-break box with the
                            // lb_squash label, and they hide the final-set row. saveCheckBox later
                            // stores that box under squashnonpar or picklenonpar.
                            sportSpinner.setSelection(1, true);

                            pointsSpinner.setVisibility(View.VISIBLE);
                            labelText.setVisibility(View.VISIBLE);
                            labelText =  rootView.findViewById(R.id.lb_tie_break_per_set);
                            labelText.setVisibility(View.VISIBLE);
                            labelText.setText(resources.getString(R.string.lb_squash));
                            checkBox = rootView.findViewById(R.id.chk_tie_break_per_set);
                            checkBox.setVisibility(View.VISIBLE);
                            checkBox =  rootView.findViewById(R.id.chk_games_break_final_set);
                            checkBox.setVisibility(View.GONE);
                            labelText =  rootView.findViewById(R.id.lb_games_break_final_set);
                            labelText.setVisibility(View.GONE);

                            pointsAdapter = ArrayAdapter.createFromResource(activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            pointsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            pointsSpinner.setAdapter(pointsAdapter);

                            break;

                        case "picklefree":
                        case "picklepro":

                            sportSpinner.setSelection(4, true);
                            pointsSpinner.setVisibility(View.VISIBLE);
                            labelText.setVisibility(View.VISIBLE);
                            labelText =  rootView.findViewById(R.id.lb_tie_break_per_set);

                            labelText.setVisibility(View.VISIBLE);
                            labelText.setText(resources.getString(R.string.lb_squash));
                            checkBox = rootView.findViewById(R.id.chk_tie_break_per_set);
                            checkBox.setVisibility(View.VISIBLE);
                            checkBox =  rootView.findViewById(R.id.chk_games_break_final_set);
                            checkBox.setVisibility(View.GONE);
                            labelText =  rootView.findViewById(R.id.lb_games_break_final_set);
                            labelText.setVisibility(View.GONE);

                            pointsAdapter = ArrayAdapter.createFromResource(activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            pointsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            pointsSpinner.setAdapter(pointsAdapter);

                            break;

                        // tennis and any other type
                        case "tennisfree":
                        // Reached for tennisfree and for any other saved value, including
                        // tennispro, squashpro, badminpro and tbltennispro. Those values get the
                        // tennis layout: both tie-break rows are shown and the points spinner is
                        // hidden.
                        default:

                            sportSpinner.setSelection(0, true);
                            labelText.setVisibility(View.GONE);
                            labelText = rootView.findViewById(R.id.lb_tie_break_per_set);
                            labelText.setVisibility(View.VISIBLE);
                            labelText.setText(resources.getString(R.string.lb_tie_break_per_set));
                            checkBox = rootView.findViewById(R.id.chk_tie_break_per_set);
                            checkBox.setVisibility(View.VISIBLE);
                            checkBox = rootView.findViewById(R.id.chk_games_break_final_set);
                            checkBox.setVisibility(View.VISIBLE);
                            pointsSpinner.setVisibility(View.GONE);
                            labelText = rootView.findViewById(R.id.lb_games_break_final_set);
                            labelText.setVisibility(View.VISIBLE);

                            break;

                    }
                    break;
            }

            checkBox = rootView.findViewById(R.id.chk_games_break_final_set);
            // Slot 10 is gamesadvfinalset. It is applied for every sport, even when the box has
            // been hidden.
            if (settings[10].equals("0")) checkBox.setChecked(false); else checkBox.setChecked(true);

            Spinner pinputSpin =  rootView.findViewById(R.id.spindecs);
            ArrayAdapter<CharSequence> setsAdapter = ArrayAdapter.createFromResource(activity, R.array.sets_array, R.layout.spinner_txt_1);
            setsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            pinputSpin.setAdapter(setsAdapter);

            // Slot 8 is matchsets. The values "1", "3" and "5" map to positions 0, 1 and 2, and
            // any other value keeps the adapter's default position.
            switch (settings[8]) {
                case "1":
                    pinputSpin.setSelection(0);
                    break;
                case "3":
                    pinputSpin.setSelection(1);
                    break;
                case "5":
                    pinputSpin.setSelection(2);
                    break;
                default:
                    break;

            }

            // The per-set box means different rows for different sports. Tennis reads slot 9
            // (tiebreak), squash and pickleball read slot 11 (squashnonpar), and the next switch
            // lets pickleball overwrite that with slot 16.
            if("tennisfree".equals(sportType) || "tennispro".equals(sportType)) {
                checkBox = rootView.findViewById(R.id.chk_tie_break_per_set);
                if (settings[9].equals("0")) checkBox.setChecked(false); else checkBox.setChecked(true);
            }

            switch (sportType) {
                case "picklefree":
                case "picklepro":
                case "squashfree":
                    checkBox =  rootView.findViewById(R.id.chk_tie_break_per_set);
                    if (settings[11].equals("0")) checkBox.setChecked(false); else checkBox.setChecked(true);
                    break;
            }

            // Example: for picklefree with slot 11 = "1" and slot 16 = "0", the box is first
            // ticked and then cleared, so slot 16 decides the final state.
            switch (sportType) {
                case "picklefree":
                case "picklepro":
                    checkBox =  rootView.findViewById(R.id.chk_tie_break_per_set);
                    if (settings[16].equals("0")) checkBox.setChecked(false); else checkBox.setChecked(true);
                    break;
            }

            switch (sportType) {
                case "squashfree":
                case "badminfree":
                case "tbltennisfree":
                case "picklepro":
                case "picklefree":
                    pinputSpin =  rootView.findViewById(R.id.spinpoints);

                    // Slot 12 is setpoints. The values 7, 9, 11, 15 and 21 map to positions 0 to
                    // 4, and any other value keeps the current selection.
                    switch (settings[12]) {
                        case "7":
                            pinputSpin.setSelection(0);
                            break;
                        case "9":
                            pinputSpin.setSelection(1);
                            break;
                        case "11":
                            pinputSpin.setSelection(2);
                            break;
                        case "15":
                            pinputSpin.setSelection(3);
                            break;
                        case "21":
                            pinputSpin.setSelection(4);
                            break;
                        default:
                            break;
                    }
                    break;
            }

            emailEdit =  rootView.findViewById(R.id.txt_emails);

            // The stored text "null", in any letter case, leaves the email field empty rather than
            // showing that word.
            if (!settings[17].toLowerCase().equals("null")) {
                String gmailDefault = settings[17];
                emailEdit.setText(gmailDefault);
            }

            // Listener codes: 1 for the sport type spinner, 2 for the singles spinner and 3 for
            // the sets spinner. Each listener is attached after that spinner's starting selection
            // has been set.
            sportSpinner.setOnItemSelectedListener((new SpinnerSelectionListener2(this, 1)));
            sportSpinner =  rootView.findViewById(R.id.spindbls);
            ArrayAdapter<CharSequence> playersAdapter = ArrayAdapter.createFromResource(activity, R.array.sets_players, R.layout.spinner_txt_1);
            playersAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sportSpinner.setAdapter(playersAdapter);

            // Slot 14 is singles. "0" selects position 0 and any other value selects position 1,
            // matching the position that saveAll stores.
            if (settings[14].equals("0")) sportSpinner.setSelection(0, false); else sportSpinner.setSelection(1, false);

            sportSpinner.setOnItemSelectedListener((new SpinnerSelectionListener2(this, 2)));

            // After this the sportSpinner field refers to spindecs. Other methods look spinners up
            // by id instead of trusting the field.
            sportSpinner =  rootView.findViewById(R.id.spindecs);

            sportSpinner.setOnItemSelectedListener((new SpinnerSelectionListener2(this, 3)));

        } catch (Exception siz) {

        }

        return rootView;
    }

    /**
     * Writes a sets or points value to valuetxt. The row is matchsets or setpoints, chosen from
     * sportType and the settingName tag, and failures are ignored.
     */
    public final void saveSetsOrPoints(String sets,String settingName)
    {
        try {
            // save the sets.
            String workvar = null;
            values.clear();
            String[] arg1 = new String[1];
            // The comparison is case-sensitive. saveAll passes lowercased text with "select"
            // already replaced by a number, so its values always reach the update.
            if (!sets.equals("Select"))
            {
                // Tennis always writes matchsets, whatever the tag. The other listed sports write
                // matchsets only for the tag "spin_sets" and setpoints for anything else.
                switch(sportType)
                {

                    case "tennispro":
                    case "tennisfree":
                        workvar="matchsets";
                        break;

                    case "tbltennispro":
                    case "tbltennisfree":
                    case "badminpro":
                    case "badminfree":
                    case "squashpro":
                    case "squashfree":
                    case "picklepro":
                    case "picklefree":
                        if (settingName.equals("spin_sets"))
                            workvar="matchsets";
                        else
                            workvar="setpoints";
                        break;
                }

                // For a sportType outside the listed names, workvar is still null here and is
                // passed as the selection argument.
                arg1[0]= workvar;
                values.put("valuetxt", sets);
                db.updateRows("tbl_settings", values, "settingname = ? ", arg1);
            }
        }
        catch(Exception ye)
        {

        }
    }

    /**
     * Stores value in the valuetxt column of the row whose settingname equals settingName.
     * Exceptions are dropped, so a failed write leaves the old value without notice.
     */
    public final void saveSetting(String value, String settingName)
    {
        try {
            // save the setting.
            values.clear();
            String[] arg1={settingName};
            values.put("valuetxt", value);
            db.updateRows("tbl_settings", values, "settingname = ? ", arg1);
        }
        catch(Exception ioe)
        {

        }
    }

    /**
     * Writes every setting back from the widgets. The order matters: sportType is taken from the
     * type spinner first, because saveCheckBox(0), the gametyp row and saveSetsOrPoints all depend
     * on it.
     */
    public final void saveAll()
    {
        String pinput;
        String workStr;
        String email;
        String[] args;

        // The confirmation text is cleared at the start of each save.
        if (savedText == null)
            savedText = rootView.findViewById(R.id.txtsaved);

        savedText.setText("");

        sportSpinner =  rootView.findViewById(R.id.spingtype);

        if (sportSpinner != null && sportSpinner.getSelectedItem()!=null) {

            // Action 2 (ops_letters) does not depend on sportType, so it is saved before the
            // spinner text is mapped.
            checkBox =  rootView.findViewById(R.id.chk_img_mode);
            if (checkBox != null)
                saveCheckBox(2, checkBox);

            // The item text is lowercased with Locale.US, so "Table Tennis" becomes "table tennis"
            // in any device locale.
            String syntax = sportSpinner.getSelectedItem().toString().toLowerCase(Locale.US);

            switch (syntax) {

                case "badminton":
                    sportType = "badminfree";
                    break;

                case "tennis":
                    sportType = "tennisfree";
                    // Only tennis saves both boxes. Squash and pickleball save just the per-set
                    // box, and badminton and table tennis save neither.
                    checkBox =  rootView.findViewById(R.id.chk_games_break_final_set);
                    if (checkBox != null)
                        saveCheckBox(1, checkBox);
                    checkBox =  rootView.findViewById(R.id.chk_tie_break_per_set);
                    if (checkBox != null)
                        saveCheckBox(0, checkBox);
                    break;

                case "table tennis":
                    sportType = "tbltennisfree";
                    break;

                case "squash":
                    sportType = "squashfree";
                    checkBox =  rootView.findViewById(R.id.chk_tie_break_per_set);
                    if (checkBox != null)
                        saveCheckBox(0, checkBox);

                    break;

                case "pickleball":
                    sportType = "picklefree";
                    checkBox =  rootView.findViewById(R.id.chk_tie_break_per_set);
                    if (checkBox != null)
                        saveCheckBox(0, checkBox);

                    break;
                default:
                    // Any unrecognised item text leaves sportType as it was set during
                    // onCreateView.
                    break;
            }
        }

        // Runs even when the type spinner had no selection, and then writes the sportType kept
        // from setup.
        saveSetting(sportType, "gametyp");

        sportSpinner =  rootView.findViewById(R.id.spindecs);
        if (sportSpinner != null && sportSpinner.getSelectedItem() !=null)
        {
            workStr =sportSpinner.getSelectedItem().toString().toLowerCase(Locale.US);
            // An unchosen sets spinner is saved as "3". Example: "5" is passed through unchanged
            // as "5".
            pinput = (workStr.equals("select")) ? "3" : workStr;
            saveSetsOrPoints(pinput,"spin_sets");
        }

        sportSpinner =  rootView.findViewById(R.id.spinpoints);
        if (sportSpinner != null && sportSpinner.getSelectedItem() !=null)
        {
            workStr =sportSpinner.getSelectedItem().toString().toLowerCase(Locale.US);
            // An unchosen points spinner is saved as "21". For tennis, saveSetsOrPoints routes
            // this value to matchsets as well.
            pinput = (workStr.equals("select")) ? "21" : workStr;
            saveSetsOrPoints(pinput,"spin_points");
        }

        sportSpinner =  rootView.findViewById(R.id.spindbls);
        // Stores the position itself, 0 or 1, as text. onCreateView turns "0" back into position 0
        // and any other value into position 1.
        if (sportSpinner != null)
            saveSetting(String.valueOf(sportSpinner.getSelectedItemPosition()), "singles");

        playerPicker1 =  rootView.findViewById(R.id.np_spn_p_1);
        // This block expects setup to have filled playerNames and the pickers. If it did not,
        // the player rows are skipped and the remaining steps still run.
        if (playerNames != null) {
        // Each picker value indexes playerNames. The part before '|' later goes to value1, and the
        // part after it goes to valuetxt.
        String[] args1 = playerNames[playerPicker1.getValue()].split("\\|");
        String pa = args1[0];
        String pn= args1[1];

        playerPicker2 = rootView.findViewById(R.id.np_spn_p_2);
        String[] args2 = playerNames[playerPicker2.getValue()].split("\\|");
        String pb = args2[0];
        String pn1= args2[1];

        playerPicker3 = rootView.findViewById(R.id.np_spn_p_3);
        String[] args3 = playerNames[playerPicker3.getValue()].split("\\|");
        String pc = args3[0];
        String pn2= args3[1];

        playerPicker4 =  rootView.findViewById(R.id.np_spn_p_4);
        String[] args4 = playerNames[playerPicker4.getValue()].split("\\|");
        String pd = args4[0];
        String pn3= args4[1];

        try {
            args = new String[1];
            // The first pass writes only valuetxt for player1 to player4. Clearing values before
            // each row keeps every update to a single column.
            values.clear();
            args[0] = "player1";
            values.put("valuetxt",pn);
            db.updateRows("tbl_settings",values,"settingname = ? ",args);

            args[0] = "player2";
            values.clear();
            values.put("valuetxt",pn1);
            db.updateRows("tbl_settings",values,"settingname = ? ",args);

            args[0] = "player3";
            values.clear();
            values.put("valuetxt",pn2);
            db.updateRows("tbl_settings",values,"settingname = ? ",args);

            args[0] = "player4";
            values.clear();
            values.put("valuetxt",pn3);
            db.updateRows("tbl_settings",values,"settingname = ? ",args);

            // The second pass writes value1 for the same four rows. A failure in either pass skips
            // the rest of both passes but not the email step.
            values.clear();
            args[0] = "player1";
            values.put("value1",pa);
            db.updateRows("tbl_settings",values,"settingname = ? ",args);

            args[0] = "player2";
            values.clear();
            values.put("value1",pb);
            db.updateRows("tbl_settings",values,"settingname = ? ",args);

            args[0] = "player3";
            values.clear();
            values.put("value1",pc);
            db.updateRows("tbl_settings",values,"settingname = ? ",args);

            args[0] = "player4";
            values.clear();
            values.put("value1",pd);
            db.updateRows("tbl_settings",values,"settingname = ? ",args);

        } catch (Exception op) {
            // continue
        }
        }

        emailEdit = rootView.findViewById(R.id.txt_emails);
        // The email text is saved exactly as typed, and an empty field stores an empty string.
        email = emailEdit.getText().toString();

        try {
            args = new String[1];
            args[0] = "emaildefault";
            values.clear();
            values.put("valuetxt",email);
            db.updateRows("tbl_settings",values,"settingname = ? ",args);
        } catch (Exception ox) {

            String meth = "gen_settings";
            // Unlike the earlier writes, a failure here is passed to ErrorLogger with the helper,
            // the label "gen_settings" and the activity.
            ErrorLogger.logError(ox,db,meth,activity);

            // continue
        }

    }

    /**
     * Saves a check box as "1" or "0" to a row chosen by action. Action 0 picks the per-set row
     * for the current sport, 1 is gamesadvfinalset and 2 is ops_letters. Example: with sportType
     * "squashfree" and the box ticked, action 0 writes "1" to squashnonpar.
     */
    public final void saveCheckBox(int action, CheckBox checkBox) {

        boolean isChecked = checkBox.isChecked();

        String value = (isChecked) ? "1" : "0";
        String[] args = new String[1];

        values.clear();

        String where = "settingname = ? ";

        try {

            String name = null;

            if (action == 0) {
                // Action 0 must run after sportType is set, because the row name comes from it.
                switch (sportType) {
                    case "tennisfree":
                    case "tennispro":
                        name = "tiebreak";
                        break;
                    case "squashfree":
                    case "squashpro":
                        name = "squashnonpar";
                        break;
                    case "picklepro":
                    case "picklefree":
                        name = "picklenonpar";
                        break;
                    default:
                        // no setting for this sport: nothing is written
                        return;
                }
                args[0] = name;
            } else if (action == 1) {
                name = "gamesadvfinalset";
                args[0] = name;
            } else if (action == 2) {
                name = "ops_letters";
                args[0] = name;
            } else {
                // Any action code other than 0, 1 or 2 writes nothing.
                return;
            }

            values.put("valuetxt", value);
            db.updateRows("tbl_settings", values, where, args);

        } catch (Exception er) {

            String meth = "gen_settings";
            ErrorLogger.logError(er,db,meth,activity);

            // continue
        }
    }

    /**
     * Copies each settings row into its slot of the settings array. Failures are ignored, and
     * slots with no matching row keep their earlier value, which is null on first use.
     */
    public final void loadSettings() {
        try {
            String[] args;

            @SuppressWarnings("unused")
            int cnt;

            ArrayList<String> settings1 = new ArrayList<>();

            settings1 = db.getSettings("");

            // With no rows, every slot stays as it was.
            if (settings1.size() <= 0) return;
            for (cnt = 0; cnt < settings1.size(); cnt++) {
                // Rows are '^'-separated, with the setting name first. Example: "matchsets^3" sets
                // slot 8 to "3".
                args = settings1.get(cnt).split("\\^");

                // Names not listed here are skipped. A row with fewer fields than its case reads
                // throws, and the catch ends the loop, so the rows after it are not loaded.
                switch (args[0]) {
                    case "matchsets":
                        settings[8] = args[1];
                        break;
                    case "player1":
                        // Player rows fill two adjacent slots. For "player2^X^Y", slot 2 gets X
                        // and slot 3 gets Y, and onCreateView uses Y to find that player's picker
                        // index.
                        settings[0] = args[1];
                        settings[1] = args[2];
                        break;
                    case "player2":
                        settings[2] = args[1];
                        settings[3] = args[2];
                        break;
                    case "player3":
                        settings[4] = args[1];
                        settings[5] = args[2];
                        break;
                    case "player4":
                        settings[6] = args[1];
                        settings[7] = args[2];
                        break;

                    case "emaildefault":
                        settings[17] = args[1];
                        break;
                    case "setpoints":
                        settings[12] = args[1];
                        break;
                    case "tiebreak":
                        settings[9] = args[1];
                        break;
                    case "squashnonpar":
                        settings[11] = args[1];
                        break;

                    case "picklenonpar":
                        settings[16] = args[1];
                        break;

                    case "gamesadvfinalset":
                        settings[10] = args[1];
                        break;
                    case "singles":
                        settings[14] = args[1];
                        break;
                    case "gametyp":
                        settings[15] = args[1];
                        break;
                    case "ops_letters":
                        settings[13] = args[1];
                        break;

                }
            }
        } catch (Exception cs) {

        }
    }

}
