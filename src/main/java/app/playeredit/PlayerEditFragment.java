/*
 * Edits one player's profile. onCreateView inflates the form, wires the buttons and calls
 * populateForm, which fills the gender, style, country, club and player-name lists from the
 * database helper and then calls loadPlayer for the chosen name. loadPlayer copies one
 * pipe-separated row from the tbluserdetails/tblusernames join into the widgets and sets userKey
 * and detailsId, or resets both to -99 and blanks the form. savePlayer reads the widgets back: it
 * updates the existing rows when detailsId is not -99, and otherwise inserts a tblusernames row
 * and then a tbluserdetails row. onPause calls savePlayer without messages, emailDetails hands a
 * text summary to sendEmail, and showFault shows status text in one view.
 */
package app.playeredit;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmerex.www.tbltennisfree.R;
import app.ui.listeners.ScreenButtonListener;

import base.BaseFragment;

import host.HostActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.ui.listeners.ConfirmListener;
import app.ui.listeners.TimePickerClickListener;

import app.scoring.AppointmentClickListener;
import app.scoring.AutoCompleteTouchListener;
import app.scoring.DialogClickHandler;
import app.scoring.TennisDbHelper;

import widget.ItemSelectedListener;

/**
 * Most methods look up their views in rootView each time and reuse the shared editText and spinner
 * fields as scratch holders, so those two fields only hold whichever view was looked up last.
 */
public class PlayerEditFragment extends BaseFragment  {

    /**
     * The inflated form layout. Every findViewById in this class goes through it, so onCreateView
     * assigns it before anything else runs.
     */
    public View rootView;
    public EditText editText;
    public Spinner spinner;
    /**
     * Assigned only when populateForm finds at least one club, so it stays null while the club
     * list is empty.
     */
    public MultiAutoCompleteTextView clubInput;
    public CheckBox activeCheck;

    /**
     * Replaced with a fresh list by populateForm on each call, not refilled in place.
     */
    public ArrayList<String> displayNames = new ArrayList<>();
    public HostActivity activity;
    public TennisDbHelper dbHelper;
    public Spinner playerSpinner;
    /**
     * Mirrors displayNames in the same order as an array, so a playerSpinner position is also an
     * index into this array.
     */
    public String[] displayNameArray;
    /**
     * Set only when populateForm finds a case-insensitive match for the requested name.
     */
    public int selectedIndex = 0;
    /**
     * Shared scratch strings: loadPlayer and savePlayer rebuild them before each database call, so
     * their values between calls mean nothing.
     */
    public String query = "";
    public String tableName = "";
    /**
     * -99 means no details row is loaded. savePlayer updates when this is any other value and
     * inserts a new player when it is -99.
     */
    public int detailsId = -99;
    /**
     * -99 means no tblusernames row is loaded. savePlayer compares it against keys 2 to 5 and
     * updates tblusernames only when it is not -99.
     */
    public int userKey = -99;
    public final String appointmentDuration = "1 hour";
    /** The comments and e-mail fields, as the appointment dialog reads them. */
    public EditText inputText;

    /**
     * A one-slot array keeps displayNameArray non-null before populateForm runs, though its only
     * slot is still null.
     */
    public PlayerEditFragment() {
        this.displayNameArray = new String[1];
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Builds the help dialog inside a try and swallows any failure. The item still counts as
        // handled by returning true, while any other id returns false so other handlers can take
        // it.
        if (item.getItemId() == R.id.action_help) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle("Help Notes :");
                View infoView = this.activity.getLayoutInflater().inflate(R.layout.view_txt_info, null);
                ((TextView) infoView.findViewById(R.id.txt_inst_details1)).setText(R.string.lb_units);
                builder.setView(infoView).setPositiveButton("ok", new DialogCloseListener(0));
                builder.create();
                builder.show();
            } catch (Exception e) {
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Passing false stops showFault from being called, so a blank name, a standard player or a
        // duplicate name just skips saving silently when leaving the screen.
        this.savePlayer(false);
    }

    public final void showDatePicker(Integer id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Select Date :");
        View view = this.activity.getLayoutInflater().inflate(R.layout.datepicker, null);
        // The inflated picker view is handed to AppointmentClickListener with the id and 2, so
        // that listener reads the chosen date from this same view when ok is pressed.
        builder.setView(view).setPositiveButton("ok", new AppointmentClickListener(this, view, id,2)).setNegativeButton("Cancel", new DialogCloseListener(1));
        builder.create();
        builder.show();
    }

    public final void emailDetails(View view) {
        // getTag() is called outside the try, so a view with no tag throws NullPointerException to
        // the caller. Any tag value falls to the single default branch.
        switch (view.getTag().toString()) {
            default:
                // Any exception while reading fields is swallowed, for example a spinner with no
                // selected item, and then no mail is started.
                try {
                    editText = this.rootView.findViewById(R.id.txt_displayname);
                    String displayName = editText.getText().toString();
                    spinner = rootView.findViewById(R.id.spinmalefemale);
                    String sex = spinner.getSelectedItem().toString();
                    editText = this.rootView.findViewById(R.id.txt_ranking);
                    String rank = editText.getText().toString();
                    editText = this.rootView.findViewById(R.id.mtxt_club);
                    String club = editText.getText().toString();
                    spinner = rootView.findViewById(R.id.spincountry);
                    String country = spinner.getSelectedItem().toString();
                    spinner = rootView.findViewById(R.id.spinstyle);
                    String style = spinner.getSelectedItem().toString();
                    editText = rootView.findViewById(R.id.textcomments);
                    String comments = editText.getText().toString();
                    editText = rootView.findViewById(R.id.txt_link);
                    String link = editText.getText().toString();
                    editText = rootView.findViewById(R.id.txt_email);
                    String email = editText.getText().toString();
                    editText = rootView.findViewById(R.id.txt_username);
                    String userName = editText.getText().toString();
                    TextView tv = this.rootView.findViewById(R.id.txt_date_appoint);
                    String appDate = tv.getText().toString();
                    tv =  rootView.findViewById(R.id.txt_time_appoint);
                    String appTime = tv.getText().toString();
                    String details = "";
                   // The helper's result is used as the recipient list: sendEmail splits it on
                   // commas.
                   String sr  = dbHelper.getUserNames(displayName, "", "", "");
                    // The body opens with the display name, and every line ends in CR LF.
                    details = displayName + "\r\n";
                    // The formatted timestamp is computed but not used
                    DateFormat.getDateTimeInstance().format(new Date()).replace("/", "_").replace(":", "_");
                    details = details + "Player : " + userName + "\r\n";
                    details = details + "Display Name :" + displayName + "\r\n";
                    details = details + "Gender : " + sex + "\r\n";
                    details = details + "Rank : " + rank + "\r\n";
                    details = details + "Club : " + club + "\r\n";
                    details = details + "Country :" + country + "\r\n";
                    details = details + "Style : " + style + "\r\n";
                    details = details + "Comments : " + comments + "\r\n";
                    details = details + "Web Link : " + link + "\r\n";
                    details = details + "Email : " + email + "\r\n";
                    details = details + "Appointment Date : " + appDate + "\r\n";
                    details = details + "Appointment Time " + appTime + "\r\n";
                    // The username goes in the displayName slot, where it appears in the subject,
                    // and the comments go in the msg slot, which opens the message text.
                    this.sendEmail(details, userName, comments, sr);
                } catch (Exception e) {
                }
                return;
        }
    }

    
    /**
     * Doubling single quotes keeps the name inside its SQL literal, so a name like O'Neil becomes
     * O''Neil. String.valueOf turns a null name into the text null.
     */
    public final void loadPlayer(String displayName) {
        boolean matched = false ;
        this.tableName = " tbluserdetails u , tblusernames n";
        query = " where u.userkey = n.userkey and n.userkey =  (select userkey from tblusernames where displayname = '" + String.valueOf(displayName).replace("'", "''") + "')";
        // Only the first returned row is used.
        ArrayList<String> players = this.dbHelper.queryByType(22, query, tableName, 0);
        editText = rootView.findViewById(R.id.txt_displayname);
        // The name field is re-enabled here and disabled again only when an existing player loads,
        // so only a new player's display name can be typed.
        editText.setEnabled(true);
        if (players.size() > 0) {
            // The list's add-new entry is matched case-insensitively, and choosing it takes the
            // blank-form path.
            if (!((String) players.get(0)).toLowerCase().contains("--add new player--")) {
                // Row fields are pipe-separated
                String[] playerArray = ((String) players.get(0)).split("\\|");
               if (playerArray.length > 0) {
                    // parseInt throws NumberFormatException if field 0 or 9 is not numeric, which
                    // leaves the form partly filled.
                    userKey = Integer.parseInt(playerArray[0]);
                    detailsId = Integer.parseInt(playerArray[9]);
                    spinner = rootView.findViewById(R.id.spinmalefemale);
                   // Only male, in any case, selects position 0; any other text selects position
                   // 1.
                   if (playerArray[1].toLowerCase().equals("male")) {
                        spinner.setSelection(0);
                    } else {
                        spinner.setSelection(1);
                    }
                   editText = rootView.findViewById(R.id.txt_ranking);
                   editText.setText(playerArray[3]);
                   editText = rootView.findViewById(R.id.mtxt_club);
                   editText.setText(playerArray[5]);
                   spinner = rootView.findViewById(R.id.spinstyle);
                    int i = 0;
                    // The exact, case-sensitive labels map to positions 0 to 5 of the style
                    // adapter. An unlisted value keeps whatever selection the spinner already had.
                    switch (playerArray[7]) {
                        case "--Select--":
                            spinner.setSelection(0);
                            break;
                        case "Right Handed":
                            spinner.setSelection(1);
                            break;
                        case "Left Handed":
                            spinner.setSelection(2);
                            break;
                        case "Two Handed Backhand":
                            spinner.setSelection(3);
                            break;
                        case "Two Handed ForeHand":
                            spinner.setSelection(4);
                            break;
                        case "Two Handed":
                            spinner.setSelection(5);
                            break;
                        default:
                            break;
                    }
                    editText = rootView.findViewById(R.id.textcomments);
                    editText.setText(playerArray[8]);
                    editText = rootView.findViewById(R.id.txt_link);
                    editText.setText(playerArray[12]);
                    editText = rootView.findViewById(R.id.txt_email);
                    editText.setText(playerArray[13]);
                    editText = rootView.findViewById(R.id.txt_username);
                    editText.setText(playerArray[18]);
                    editText = rootView.findViewById(R.id.txt_displayname);
                    editText.setText(displayName);
                    editText.setEnabled(false);
                    spinner = rootView.findViewById(R.id.spincountry);
                    i = 0;
                    // Linear scan for an exact match on field 6. With no match the loop ends
                    // without changing the country selection.
                    while (i < spinner.getAdapter().getCount()) {
                        matched = spinner.getItemAtPosition(i).toString().equals(playerArray[6]);
                        if (matched) {
                            spinner.setSelection(i);
                            break;
                        }
                        i++;
                    }
                    TextView tv = this.rootView.findViewById(R.id.txt_date_appoint);
                    tv.setText(playerArray[15]);
                    tv = this.rootView.findViewById(R.id.txt_time_appoint);
                    tv.setText(playerArray[16]);
                    activeCheck = this.rootView.findViewById(R.id.chk_active);
                    // Only the exact text 1 checks the box; any other value clears it.
                    if (playerArray[22].equals("1")) {
                        activeCheck.setChecked(true);
                    } else {
                        activeCheck.setChecked(false);
                    }
                }
            } else {
               // Resetting both keys to -99 makes the next save take the insert path. The club
               // text type/select is the same placeholder that savePlayer stores for a club
               // shorter than two characters.
               userKey = -99;
               detailsId = -99;
               spinner = rootView.findViewById(R.id.spinmalefemale);
               spinner.setSelection(0);
               editText = rootView.findViewById(R.id.txt_ranking);
               editText.setText("");
               editText = rootView.findViewById(R.id.mtxt_club);
               editText.setText("type/select");
               spinner = rootView.findViewById(R.id.spinstyle);
               spinner.setSelection(0);
               editText = rootView.findViewById(R.id.textcomments);
               editText.setText("");
               editText = rootView.findViewById(R.id.txt_link);
               editText.setText("");
               editText = rootView.findViewById(R.id.txt_email);
               editText.setText("");
               editText = rootView.findViewById(R.id.txt_username);
               editText.setText("");
               editText = rootView.findViewById(R.id.txt_displayname);
               editText.setText("");
               spinner = rootView.findViewById(R.id.spincountry);
               spinner.setSelection(0);
               activeCheck = this.rootView.findViewById(R.id.chk_active);
               activeCheck.setChecked(true);
           }
       } else {
           // An empty result resets the form exactly like the add-new branch above.
           userKey = -99;
           detailsId = -99;
           spinner = rootView.findViewById(R.id.spinmalefemale);
           spinner.setSelection(0);
           editText = rootView.findViewById(R.id.txt_ranking);
           editText.setText("");
           editText = rootView.findViewById(R.id.mtxt_club);
           editText.setText("type/select");
           spinner = rootView.findViewById(R.id.spinstyle);
           spinner.setSelection(0);
           editText = rootView.findViewById(R.id.textcomments);
           editText.setText("");
           editText = rootView.findViewById(R.id.txt_link);
           editText.setText("");
           editText = rootView.findViewById(R.id.txt_email);
           editText.setText("");
           editText = rootView.findViewById(R.id.txt_username);
           editText.setText("");
           editText = rootView.findViewById(R.id.txt_displayname);
           editText.setText("");
           spinner = rootView.findViewById(R.id.spincountry);
           spinner.setSelection(0);
           activeCheck = this.rootView.findViewById(R.id.chk_active);
           activeCheck.setChecked(true);
       }
   }

    /**
     * Rebuilds every adapter on each call. defID 17 with mode 0 is the query used for all three
     * list views. Any exception, including one from loadPlayer, is swallowed at the end, leaving
     * the form as far as it got.
     */
    public final void populateForm(final String displayName) {
        int mode = 0;
        try {
            int defID = 17;
            int p = 0;
            int i = 0;
            spinner =  rootView.findViewById(R.id.spinmalefemale);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.gender_array, R.layout.spinner_txt_1);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
           spinner =  rootView.findViewById(R.id.spinstyle);
            adapter = ArrayAdapter.createFromResource(this.activity, R.array.style_array, R.layout.spinner_txt_2);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
           ArrayList<String> countries = this.dbHelper.queryByType(defID, "", " vwtblcountries ", mode);
            spinner = rootView.findViewById(R.id.spincountry);
            ArrayAdapter<String> sprAdapter = new ArrayAdapter<String>(this.activity, R.layout.spinner_txt_1, countries);
          sprAdapter.setDropDownViewResource(17367043);
          spinner.setAdapter(sprAdapter);
          ArrayList<String> clubs = this.dbHelper.queryByType(defID, "", " vwtbluserclubs ", mode);
          // Club suggestions are wired only when clubs exist. The comma tokenizer allows several
          // clubs in one field, and threshold 1 offers suggestions after one typed character.
          if (!clubs.isEmpty()) {
                this.clubInput = rootView.findViewById(R.id.mtxt_club);
                MultiAutoCompleteTextView.CommaTokenizer commaTokenizer = new MultiAutoCompleteTextView.CommaTokenizer();
                this.clubInput.setTokenizer(commaTokenizer);
                ArrayAdapter<String> cAdapter = new ArrayAdapter<String>(this.activity, 17367043, clubs);
                cAdapter.setDropDownViewResource(17367046);
                this.clubInput.setThreshold(1);
                this.clubInput.setAdapter(cAdapter);
                this.clubInput.setOnTouchListener(new AutoCompleteTouchListener(4, this));
            }
            this.displayNames.clear();
            this.displayNames = this.dbHelper.queryByType(defID, "", " vwtbldisplaynames ", mode);
            // Copies the list into the array one element at a time, so position p in the spinner
            // and index p in displayNames name the same player.
            this.displayNameArray = new String[this.displayNames.size()];
            while (p < this.displayNames.size()) {
                this.displayNameArray[p] = (String) this.displayNames.get(p);
                p++;
            }
            ArrayAdapter<String> sprAdapter3 = new ArrayAdapter<String>(this.activity, R.layout.spinner_txt_1, this.displayNameArray);
           sprAdapter3.setDropDownViewResource(17367043);
            this.playerSpinner.setAdapter(sprAdapter3);
            // The comparison ignores case, but the array entry is what gets loaded, so the stored
            // casing reaches the query. If nothing matches, no player is loaded and the fields
            // keep their previous values.
            if (!displayName.equals("")) {
                while (true) {
                    if (i >= this.displayNameArray.length) {
                        break;
                    } else if (this.displayNameArray[i].toLowerCase().equals(displayName.toLowerCase())) {
                        this.selectedIndex = i;
                        this.playerSpinner.setSelection(this.selectedIndex, true);
                        this.loadPlayer(this.displayNameArray[this.selectedIndex]);
                        break;
                    } else {
                        i++;
                    }
                }
            } else {
                // An empty name loads the first entry. If the list is empty, index 0 is out of
                // bounds, the exception is caught below, and the form stays unfilled.
                this.loadPlayer(this.displayNameArray[0]);
            }
        } catch (Exception e) {
        }
    }

    /**
     * yes routes the id to DialogClickHandler with this fragment and 5; No routes it to
     * ConfirmListener with 1.
     */
    public final void showConfirmDialog(Integer id, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(title);
        builder.setPositiveButton("yes", new DialogClickHandler(this,id,5));
        builder.setNegativeButton("No", new ConfirmListener(id, 1));
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    
    /**
     * saveText only decides whether messages reach showFault. The same checks and writes run
     * either way, except that the duplicate-name background colour is always set.
     */
    public final void savePlayer(boolean saveText) {
        String[] condParams = new String[1];
        boolean playerFound = false;
        int defID = 17;
        int condParamCount = 1;
        try {
            TextView tv ;
            String playerName = "" ;
           ContentValues cv = new ContentValues();
             ContentValues cvPlayer = new ContentValues();
            editText = rootView.findViewById(R.id.txt_displayname);
            playerName = editText.getText().toString();
            // An empty name is checked first, so a blank standard player reports the empty name
            // rather than the standard-player message.
            if (playerName.length() < 1) {
                if (saveText) {
                    this.showFault("Display Name can not be empty!");
                }
            // Keys 2-5 are the built-in standard players
            } else if (userKey == 2 || userKey == 3 || userKey == 4 || userKey == 5 ){
                if (saveText) {
                    this.showFault("Standard Players can not be altered!");
                }
            } else {
                spinner = this.rootView.findViewById(R.id.spinmalefemale);
                cv.put("sex", spinner.getSelectedItem().toString());
                editText = rootView.findViewById(R.id.txt_ranking);
                cv.put("ranking", editText.getText().toString());
                editText = rootView.findViewById(R.id.mtxt_club);
                String club = editText.getText().toString();
                // A club of two or more characters loses one trailing comma, so Riverside, becomes
                // Riverside and Riverside,, becomes Riverside, while anything shorter, such as A,
                // is stored as type/select.
                if (club.length() > 1) {
                    if (club.endsWith(",")) {
                        club = club.substring(0, club.length() - 1);
                    }
                }
                else {
                    club = "type/select";
                }
                cv.put("club", club);
                spinner = this.rootView.findViewById(R.id.spincountry);
                cv.put("country", spinner.getSelectedItem().toString());
                spinner = this.rootView.findViewById(R.id.spinstyle);
                cv.put("style", spinner.getSelectedItem().toString());
                editText = rootView.findViewById(R.id.textcomments);
                cv.put("comments",  editText.getText().toString());
                editText = rootView.findViewById(R.id.txt_link);
                cv.put("link",  editText.getText().toString());
                editText = rootView.findViewById(R.id.txt_email);
                cv.put("email",  editText.getText().toString());
                editText = rootView.findViewById(R.id.txt_username);
                cv.put("username",  editText.getText().toString());
                String userName = editText.getText().toString();
                tv = rootView.findViewById(R.id.txt_date_appoint);
                String appDate = tv.getText().toString();
                // A blank date or time is left out of the values, so an update keeps the stored
                // appointment, and an insert omits the column.
                if (!appDate.equals("")) {
                    cv.put("appdate", appDate);
                }
                tv = rootView.findViewById(R.id.txt_time_appoint);
                String appTime = tv.getText().toString();
                if (!appTime.equals("")) {
                    cv.put("apptime", appTime);
                }

                if (this.detailsId != -99) {
                    query = "iautoid = ? ";
                    condParams[0] = String.valueOf(this.detailsId);
                    // A false result from updateRows is treated as a failed save of the details
                    // row.
                    playerFound = this.dbHelper.updateRows("tbluserdetails", cv, query, condParams);
                    // Kept because playerFound is overwritten by the tblusernames update below,
                    // and the final message needs both results.
                    boolean detailsSaved = playerFound;
                    if (!playerFound) {
                        if (saveText) {
                            this.showFault("Error in Saving Details !");
                        }
                    }
                    // The username and the active flag are written to tblusernames on update. The
                    // display name is not changed by this path.
                    if (this.userKey != -99) {
                        // Reuses the same ContentValues after clearing it, so only username and
                        // active reach tblusernames. When userKey is -99, only the details update
                        // runs and no success message is shown.
                        cv.clear();
                        editText = rootView.findViewById(R.id.txt_username);
                        cv.put("username", editText.getText().toString());
                        activeCheck = rootView.findViewById(R.id.chk_active);
                        cv.put("active", activeCheck.isChecked() ? 1 : 0);
                        query = "userkey = ? ";
                        condParams[0] = String.valueOf(this.userKey);
                        playerFound = this.dbHelper.updateRows("tblusernames", cv, query, condParams);
                        if (!playerFound) {
                            if (saveText)  { this.showFault("Error in Saving Details !"); }
                            return;
                        } else {
                            // The second update can succeed while the first failed, so the message
                            // depends on detailsSaved too.
                            if (saveText)  { this.showFault(detailsSaved ? "Data Updated!!" : "Error in Saving Details !"); }
                            return;
                        }
                    }
                } else {
                    // Insert path: first looks for an existing row with exactly this display name,
                    // with quotes doubled as in loadPlayer.
                    query = " where displayname = '" + playerName.replace("'", "''") + "'";
                    tableName = "tblusernames";
                    ArrayList<String> users = this.dbHelper.queryByType(defID, query, "tblusernames", condParamCount);
                    editText = rootView.findViewById(R.id.txt_displayname);
                    if (users.size() > 0) {
                        if (saveText) {
                            this.showFault("Display Name already exists!");
                        }
                        // The name field is marked yellow even when saveText is false, and it is
                        // set back to white once the name is unique.
                        editText.setBackgroundColor(Color.YELLOW);
                        return;
                    }
                    editText.setBackgroundColor(Color.WHITE);
                    activeCheck = rootView.findViewById(R.id.chk_active);
                   if (activeCheck.isChecked()) {
                        // condParamCount is 1 here, so a checked box stores active as 1 and an
                        // unchecked box stores 0.
                        cvPlayer.put("active", condParamCount);
                    } else {
                        cvPlayer.put("active", Integer.valueOf(0));
                    }
                    tableName = "tblusernames";
                    cvPlayer.put("displayname", playerName);
                    cvPlayer.put("username", userName);
                    playerFound = this.dbHelper.insertRow(tableName, cvPlayer);
                    if (playerFound) {
                        query = " where displayname = '" + playerName.replace("'", "''") + "'";
                        users.clear();
                       // Queries again by the same name to get the new row's key. The first
                       // returned string is parsed as the integer userkey, and a non-numeric value
                       // throws into the RuntimeException handler below.
                       users = this.dbHelper.queryByType(defID, query, tableName, condParamCount);
                       if (users.size() > 0) {
                            tableName = "tbluserdetails";
                            cv.put("userkey", Integer.valueOf(users.get(0)));
                            playerFound = this.dbHelper.insertRow(tableName, cv);
                            if (!playerFound) {
                                if (saveText) {
                                    this.showFault("Error in saving!");
                                }
                            } else {
                                if (saveText)  { this.showFault("New Player Successfully created!"); }
                                // Reloading with the new name refreshes the player list, selects
                                // the new entry and runs loadPlayer, which sets userKey and
                                // detailsId so the next save updates instead of inserting again.
                                this.populateForm(playerName);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            if (saveText) {
                this.showFault("Error in Saving Record.");
            }
        }
    }

    public final void sendEmail(String message, String displayName, String msg, String saddress) {
        Intent email = new Intent("android.intent.action.SEND");
        email.setType("text/plain");
        // A comma-separated list becomes one recipient per part, so two addresses joined by a
        // comma give a two-element EMAIL array; otherwise the whole string is the single
        // recipient.
        if (saddress.contains(",")) {
            email.putExtra("android.intent.extra.EMAIL", saddress.split("\\,"));
        } else {
            email.putExtra("android.intent.extra.EMAIL", new String[]{saddress});
        }
        // Subject example: for the name Ana the subject is Information : Player : Ana. followed by
        // the app name.
        email.putExtra("android.intent.extra.SUBJECT", new StringBuilder("Information : Player : ").append(displayName).append(". ").append(this.getContext().getString(R.string.app_name)).toString());
        StringBuilder sb = new StringBuilder();
        sb.append(msg);
        sb.append("\r\n");
        sb.append(displayName);
        sb.append(". ");
        // The body is msg, CR LF, the name plus a full stop, the app name, CR LF, and then the
        // detail lines from emailDetails.
        email.putExtra("android.intent.extra.TEXT", new StringBuilder(sb.toString()).append(this.getContext().getString(R.string.app_name)).toString() + "\r\n" + message);
        try {
            this.startActivity(Intent.createChooser(email, "Please wait, Sending mail.."));
        } catch (ActivityNotFoundException e) {
            // Shown regardless of saveText, since this method has no such flag.
            this.showFault("There are no email clients installed.");
        }
    }

    public final void showTimePicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Select Time :");
        View view = this.activity.getLayoutInflater().inflate(R.layout.timepicker, null);
        // The inflated view goes to TimePickerClickListener with 1, so ok reads the time from that
        // view. Cancel uses DialogCloseListener with 2.
        builder.setView(view).setPositiveButton("ok", new TimePickerClickListener(view, 1)).setNegativeButton("Cancel", new DialogCloseListener(2));
        builder.create();
        builder.show();
    }

    
    /**
     * Every status message in this class lands in the one txtfaults view, so each call replaces
     * the last message. A missing view or any exception is ignored.
     */
    public final void showFault(final String message) {
        try{
            TextView tv = this.rootView.findViewById(R.id.txtfaults);
            if (tv != null) {
              tv.setText(message);
          }
        }
        catch (Exception e) {
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            String mParam1 = this.getArguments().getString("param1");
            String mParam2 = this.getArguments().getString("param2");
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu supplies the action_help item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_info, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_addedit, container, false);
        // Views are found in rootView, so it must be inflated before the options menu is turned
        // on and before any listener is set.
        this.enableOptionsMenu();
        // activity and dbHelper must be set before populateForm runs, because it builds adapters
        // with the activity and queries through the helper.
        this.activity =(HostActivity) this.getActivity();
        this.dbHelper = new TennisDbHelper(this.activity);
        // The same listener code 6 with this fragment is given to all four views, including the
        // time text view, which is made clickable here.
        rootView.findViewById(R.id.btn_savebtm).setOnClickListener(new ScreenButtonListener(6, this));
       rootView.findViewById(R.id.btn_date_appoint).setOnClickListener(new ScreenButtonListener(6, this));
       rootView.findViewById(R.id.btn_emailbtm).setOnClickListener(new ScreenButtonListener(6, this));
       rootView.findViewById(R.id.txt_time_appoint).setOnClickListener(new ScreenButtonListener(6, this));
       // playerSpinner must be assigned before populateForm, which sets its adapter. Otherwise the
       // resulting NullPointerException is swallowed and no player loads.
       this.playerSpinner =  rootView.findViewById(R.id.spn_spendataselect);
        playerSpinner.setOnItemSelectedListener(new ItemSelectedListener(3, this));
        // An empty name makes populateForm load the first display name in the list.
        this.populateForm("");
        return this.rootView;
    }
}
