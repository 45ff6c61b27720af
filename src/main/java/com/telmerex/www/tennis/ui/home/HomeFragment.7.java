package com.telmerex.www.tennis.ui.home;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import base.BaseFragment;
import com.telmerex.www.tbltennisfree.R;
import app.dialog.HomeDialogClickListener;
import host.HostActivity;
import java.util.ArrayList;
import app.scoring.ClickHandler;
import app.scoring.DialogClickListener;
import app.scoring.ItemSelectListener;
import app.scoring.PlayerAdapter;
import app.scoring.SpinnerSelectionListener;
import app.scoring.TennisDbHelper;

/**
 * Home screen fragment that holds the match setup state (sport in gameType2, singles or doubles in
 * matchType) and drives the settings dialog and the per-set serve buttons. Most view fields are
 * reused as scratch slots, so after a method runs they point at whatever view was looked up last.
 */
public class HomeFragment extends BaseFragment
   implements ClickHandler, ItemSelectListener
{
    public HostActivity activity;
    public PlayerAdapter playersAdapter12;
    public int matchType;
    public ScrollView scrollView;
    public Spinner mainSpinner;
    public Spinner pointsSpinner;
    public Resources resources;
    public TextView statusText;
    public Button serveButton;
    public String nonReturnServeDrawable;
    public EditText commentsInput;
    public String extraInfo;
    public TennisDbHelper database;
    public CheckBox checkBox;
    public String imageModeFlag;
    public final StringBuilder messageBuilder;
    public String gameType2;

    /**
     * Builds and shows the settings dialog from the current fields and the rows stored under query
     * type 13. The whole body sits in one try block. A null field or a malformed stored row
     * throws, and then the dialog is never shown, with nothing reported.
     */
    public final void showSettingsDialog() {
        try {
            AlertDialog.Builder settingsDialog = new AlertDialog.Builder(activity);
            settingsDialog.setTitle("Settings:");
            View dialogView = activity.getLayoutInflater().inflate(R.layout.display_sets, null);
            // The local variable shadows the field and is copied into it at once. The field is
            // overwritten again further down, so it does not keep this box.
            CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.chk_img_mode);
            this.checkBox = checkBox;
            // "0" means unchecked and any other value means checked. A null flag throws and aborts
            // the dialog.
            if (this.imageModeFlag.equals("0")) {
                this.checkBox.setChecked(false);
            } else {
                this.checkBox.setChecked(true);
            }
            mainSpinner = (Spinner) dialogView.findViewById(R.id.spingtype);
            String appType = TennisDbHelper.getAppName();

            // A null app name makes the string switch throw, and the dialog is not shown. Pro and
            // free names of the same sport share one options array.
            switch (appType) {
                case "tennispro":
                case "tennisfree": {
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_tennis, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.mainSpinner.setAdapter(adapter);
                    break;
                }

                case "badminpro":
                case "badminfree": {
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_badmin, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.mainSpinner.setAdapter(adapter);
                    break;
                }

                case "picklepro":
                case "picklefree": {
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_pickle, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.mainSpinner.setAdapter(adapter);
                    break;
                }

                case "squashpro":
                case "squashfree": {
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_squash, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.mainSpinner.setAdapter(adapter);
                    break;
                }

                case "tbltennispro":
                case "tbltennisfree": {
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.select_tbltennis, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.mainSpinner.setAdapter(adapter);
                    break;
                }

                default: {
                    ArrayAdapter<CharSequence> matchAdapter = ArrayAdapter.createFromResource(this.activity, R.array.select_match, R.layout.spinner_txt_1);
                    matchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.mainSpinner.setAdapter(matchAdapter);
                    // Per-sport options are only prepared here, for an app name not listed above
                    this.pointsSpinner = (Spinner) dialogView.findViewById(R.id.spinpoints);
                    this.statusText = (TextView) dialogView.findViewById(R.id.textView1);
                    // "nothing" marks an unset sport and is turned into "tennisfree" here. The
                    // change is stored on the field, so it persists after the dialog. A null
                    // gameType2 throws instead and cancels the dialog.
                    if (this.gameType2.equals("nothing")) {
                        this.gameType2 = "tennisfree";
                    }
                    // The default label shares the tennisfree branch, so any unlisted sport gets
                    // the tennis layout. The selection indices 0 to 4 assume each sport sits at
                    // that position in select_match, so reordering that array changes which sport
                    // is shown as selected.
                    switch (this.gameType2) {
                        case "tennisfree":
                        default:
                            this.mainSpinner.setSelection(0, true);
                            // 8 is the value of View.GONE.
                            this.statusText.setVisibility(8);
                            // statusText is rebound from textView1 to the tie-break label. The
                            // visibility calls that follow act on the newly found view.
                            this.statusText = (TextView) dialogView.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText.setText(this.resources.getString(R.string.lb_tie_break_per_set));
                            this.checkBox = (CheckBox) dialogView.findViewById(R.id.chk_tie_break_per_set);
                            this.checkBox.setVisibility(View.VISIBLE);
                            this.checkBox = (CheckBox) dialogView.findViewById(R.id.chk_games_break_final_set);
                            this.checkBox.setVisibility(View.VISIBLE);
                            this.pointsSpinner.setVisibility(View.GONE);
                            this.statusText = (TextView) dialogView.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(View.VISIBLE);
                            break;
                        case "badminfree":
                            this.mainSpinner.setSelection(3, true);
                            this.pointsSpinner.setVisibility(View.VISIBLE);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText = (TextView) dialogView.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(View.GONE);
                            this.statusText = (TextView) dialogView.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(View.GONE);
                            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.pointsSpinner.setAdapter(adapter);
                            this.checkBox = (CheckBox) dialogView.findViewById(R.id.chk_tie_break_per_set);
                            this.checkBox.setVisibility(View.GONE);
                            this.checkBox = (CheckBox) dialogView.findViewById(R.id.chk_games_break_final_set);
                            this.checkBox.setVisibility(View.GONE);
                            break;
                        case "picklepro":
                        case "picklefree":
                            this.mainSpinner.setSelection(4, true);
                            this.pointsSpinner.setVisibility(View.VISIBLE);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText = (TextView) dialogView.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText.setText(this.resources.getString(R.string.lb_squash));
                            this.checkBox = (CheckBox) dialogView.findViewById(R.id.chk_tie_break_per_set);
                            this.checkBox.setVisibility(View.VISIBLE);
                            this.checkBox = (CheckBox) dialogView.findViewById(R.id.chk_games_break_final_set);
                            this.checkBox.setVisibility(View.GONE);
                            this.statusText = (TextView) dialogView.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(View.GONE);
                            ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.pointsSpinner.setAdapter(adapter1);
                            break;
                        case "tbltennisfree":
                            this.mainSpinner.setSelection(2, true);
                            this.pointsSpinner.setVisibility(View.VISIBLE);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText = (TextView) dialogView.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(View.GONE);
                            this.statusText = (TextView) dialogView.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(View.GONE);
                            ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.pointsSpinner.setAdapter(adapter2);
                            this.checkBox = (CheckBox) dialogView.findViewById(R.id.chk_tie_break_per_set);
                            this.checkBox.setVisibility(View.GONE);
                            this.checkBox = (CheckBox) dialogView.findViewById(R.id.chk_games_break_final_set);
                            this.checkBox.setVisibility(View.GONE);
                            break;
                        case "squashfree":
                            this.mainSpinner.setSelection(1, true);
                            this.pointsSpinner.setVisibility(View.VISIBLE);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText = (TextView) dialogView.findViewById(R.id.lb_tie_break_per_set);
                            this.statusText.setVisibility(View.VISIBLE);
                            this.statusText.setText(this.resources.getString(R.string.lb_squash));
                            this.checkBox = (CheckBox) dialogView.findViewById(R.id.chk_tie_break_per_set);
                            this.checkBox.setVisibility(View.VISIBLE);
                            this.checkBox = (CheckBox) dialogView.findViewById(R.id.chk_games_break_final_set);
                            this.checkBox.setVisibility(View.GONE);
                            this.statusText = (TextView) dialogView.findViewById(R.id.lb_games_break_final_set);
                            this.statusText.setVisibility(View.GONE);
                            ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.pointsSpinner.setAdapter(adapter3);
                            break;
                    }
                    break;
                }
            }
            // Each settings row is read as "key^value". The caret is escaped because split takes a
            // regex and a bare caret would be an anchor. A row with no caret has no parts[1], so
            // the lookup below throws and the whole dialog is dropped.
            ArrayList<String> settings = database.queryByType(13, "", "", 0);
            if (!settings.isEmpty()) {
                for (int i = 0; i < settings.size(); i++) {
                    String[] parts = settings.get(i).split("\\^");
                    switch (parts[0]) {
                        case "matchsets":
                            Spinner spinDecs = (Spinner) dialogView.findViewById(R.id.spindecs);
                            // Only 1, 3 and 5 sets are recognised, mapping to positions 0, 1 and
                            // 2. Any other stored value leaves the spinner as it was.
                            switch (parts[1]) {
                                case "1":
                                    spinDecs.setSelection(0);
                                    break;
                                case "3":
                                    spinDecs.setSelection(1);
                                    break;
                                case "5":
                                    spinDecs.setSelection(2);
                                    break;
                            }
                            break;
                        case "setpoints":
                            // Saved point targets are applied only to the point-scored sports that
                            // use the sq_sets_points adapter. Values 7, 9, 11, 15 and 21 map to
                            // positions 0 to 4, for example "11" selects index 2. Any other value
                            // leaves the current selection.
                            switch (this.gameType2) {
                                case "badminfree":
                                case "picklepro":
                                case "picklefree":
                                case "tbltennisfree":
                                case "squashfree":
                                    Spinner spinPoints = (Spinner) dialogView.findViewById(R.id.spinpoints);
                                    switch (parts[1]) {
                                        case "7":
                                            spinPoints.setSelection(0);
                                            break;
                                        case "9":
                                            spinPoints.setSelection(1);
                                            break;
                                        case "11":
                                            spinPoints.setSelection(2);
                                            break;
                                        case "15":
                                            spinPoints.setSelection(3);
                                            break;
                                        case "21":
                                            spinPoints.setSelection(4);
                                            break;
                                    }
                                    break;
                            }
                            break;

                        // Unlike the other flags, this one is applied for every sport, even where
                        // the checkbox is hidden.
                        case "gamesadvfinalset":
                            this.checkBox = (CheckBox) dialogView.findViewById(R.id.chk_games_break_final_set);
                            if (parts[1].equals("0")) {
                                this.checkBox.setChecked(false);
                            } else {
                                this.checkBox.setChecked(true);
                            }
                            break;
                        case "emaildefault":
                            this.commentsInput = (EditText) dialogView.findViewById(R.id.txt_emails);
                            // A stored value of "null", in any letter case, leaves the email field
                            // empty rather than showing that word.
                            if (!parts[1].toLowerCase().equals("null")) {
                                this.commentsInput.setText(parts[1]);
                            }
                            break;
                        case "squashnonpar":
                            switch (this.gameType2) {
                                case "squashfree":
                                case "picklepro":
                                case "picklefree":
                                    this.checkBox = (CheckBox) dialogView.findViewById(R.id.chk_tie_break_per_set);
                                    if (parts[1].equals("0")) {
                                        this.checkBox.setChecked(false);
                                    } else {
                                        this.checkBox.setChecked(true);
                                    }
                                    break;
                            }
                            break;

                        // For pickleball, squashnonpar and picklenonpar both write the same
                        // chk_tie_break_per_set box. Whichever row comes later in the query result
                        // decides its final state.
                        case "picklenonpar":
                            switch (this.gameType2) {
                                case "picklepro":
                                case "picklefree":
                                    this.checkBox = (CheckBox) dialogView.findViewById(R.id.chk_tie_break_per_set);
                                    if (parts[1].equals("0")) {
                                        this.checkBox.setChecked(false);
                                    } else {
                                        this.checkBox.setChecked(true);
                                    }
                                    break;
                            }

                            break;
                        // The tie-break flag is applied only for tennisfree. For other sports the
                        // stored value is ignored, so it does not overwrite the squash or pickle
                        // meaning of the same checkbox.
                        case "tiebreak":
                            if ("tennisfree".equals(this.gameType2)) {
                                this.checkBox = (CheckBox) dialogView.findViewById(R.id.chk_tie_break_per_set);
                                if (parts[1].equals("0")) {
                                    this.checkBox.setChecked(false);
                                } else {
                                    this.checkBox.setChecked(true);
                                }
                            }
                            break;
                    }

                }

            }
            // The listener is attached only after the sport spinner has been filled and
            // preselected. That initial setSelection is therefore made before any listener exists
            // and is not sent to it. Only then is the mainSpinner field moved on to the other
            // spinners.
            this.mainSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, dialogView, 2));
            this.mainSpinner = (Spinner) dialogView.findViewById(R.id.spindbls);
            ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(this.activity, R.array.sets_players, R.layout.spinner_txt_1);
            adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.mainSpinner.setAdapter(adapter4);
            // 0 selects the first entry of sets_players and every other value selects the second.
            if (this.matchType == 0) {
                this.mainSpinner.setSelection(0, true);
            } else {
                this.mainSpinner.setSelection(1, true);
            }
            this.mainSpinner = (Spinner) dialogView.findViewById(R.id.spindecs);
            ArrayAdapter<CharSequence> adapter7 = ArrayAdapter.createFromResource(this.activity, R.array.sets_array, R.layout.spinner_txt_1);
            adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.mainSpinner.setAdapter(adapter7);
            // The positive listener receives the inflated view so it can read the controls back
            // when OK is pressed. The constants 0 and 24 are passed through to those listeners
            // unchanged.
            settingsDialog.setView(dialogView).setPositiveButton("ok", new HomeDialogClickListener(this, dialogView, 0)).setNegativeButton("Cancel", new DialogClickListener(24));
            settingsDialog.create();
            settingsDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Resets the four per-set serve buttons to the sport's no-return-serve image with no text, and
     * shows the ace and fault buttons. A gameType2 that matches no case keeps the previously
     * chosen drawable name. If that name is still null or matches no drawable, getIdentifier
     * returns 0 and the background is cleared. This method has no try block, so a null gameType2
     * or a missing tagged button throws to the caller.
     */
    public final void updateServeButtons() {
        switch (this.gameType2) {
            case "tennispro":
            case "tennisfree":
                this.nonReturnServeDrawable = "nonreturnserve";
                break;
            case "squashpro":
            case "squashfree":
                this.nonReturnServeDrawable = "nonreturnservesq";
                break;
            case "picklepro":
            case "picklefree":
                this.nonReturnServeDrawable = "nonreturnservepi";
                break;
            case "badminfree":
            case "badminpro":
                this.nonReturnServeDrawable = "nonreturnserveba";
                break;
            case "tbltennisfree":
            case "tbltennispro":
                this.nonReturnServeDrawable = "nonreturnservetb";
                break;
        }

        // Buttons are found by tag. The tags btn_set_serve_1 to btn_set_serve_4 must exist inside
        // scrollView, or the cast result is null and the next call throws.
        this.serveButton = (Button) this.scrollView.findViewWithTag("btn_set_serve_1");
        this.serveButton.setBackgroundResource(this.resources.getIdentifier(this.nonReturnServeDrawable, "drawable", this.activity.getPackageName()));
        this.serveButton.setText("");
        this.serveButton = (Button) this.scrollView.findViewWithTag("btn_set_serve_2");
        this.serveButton.setBackgroundResource(this.resources.getIdentifier(this.nonReturnServeDrawable, "drawable", this.activity.getPackageName()));
        this.serveButton.setText("");
        this.serveButton = (Button) this.scrollView.findViewWithTag("btn_set_serve_3");
        this.serveButton.setBackgroundResource(this.resources.getIdentifier(this.nonReturnServeDrawable, "drawable", this.activity.getPackageName()));
        this.serveButton.setText("");
        this.serveButton = (Button) this.scrollView.findViewWithTag("btn_set_serve_4");
        this.serveButton.setBackgroundResource(this.resources.getIdentifier(this.nonReturnServeDrawable, "drawable", this.activity.getPackageName()));
        this.serveButton.setText("");
        // Ace and fault buttons are shown for every sport.
        TennisDbHelper.setTaggedVisibility("btn_ace_1", this.scrollView, true);
        TennisDbHelper.setTaggedVisibility("btn_ace_2", this.scrollView, true);
        TennisDbHelper.setTaggedVisibility("btn_ace_3", this.scrollView, true);
        TennisDbHelper.setTaggedVisibility("btn_ace_4", this.scrollView, true);
        TennisDbHelper.setTaggedVisibility("btn_fault_1", this.scrollView, true);
        TennisDbHelper.setTaggedVisibility("btn_fault_2", this.scrollView, true);
        TennisDbHelper.setTaggedVisibility("btn_fault_3", this.scrollView, true);
        TennisDbHelper.setTaggedVisibility("btn_fault_4", this.scrollView, true);


        // The bve buttons are only ever turned on here, and only for pickleball. For other sports
        // they keep whatever visibility they already had.
        switch (this.gameType2) {
            case "picklepro":
            case "picklefree":
                TennisDbHelper.setTaggedVisibility("btn_bve_1", this.scrollView, true);
                TennisDbHelper.setTaggedVisibility("btn_bve_2", this.scrollView, true);
                TennisDbHelper.setTaggedVisibility("btn_bve_3", this.scrollView, true);
                TennisDbHelper.setTaggedVisibility("btn_bve_4", this.scrollView, true);
                break;
        }
    }
}
