/*
 * Shows a form for creating and editing players held in a local database. onCreateView checks the
 * layout, wires the buttons and the display-name spinner, and calls populateForm. populateForm
 * fills the gender, style, country, club and name lists, then calls loadPlayerDetails for the
 * chosen name. loadPlayerDetails copies one pipe-separated result row into the widgets and records
 * userKey and autoId, or clears the form and resets both keys to -99. savePlayer reads the widgets
 * back and either updates the stored rows for a loaded player or inserts a new one, then
 * repopulates the form so the new keys get loaded. onPause saves with caller false so no message
 * appears, while saves with caller true report their outcome in the fault text view.
 */
package com.telmerex.www.tennis.ui;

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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import host.HostActivity;

import com.telmerex.www.tbltennisfree.R;
import app.ui.listeners.ScreenButtonListener;

import base.BaseFragment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import widget.ItemSelectedListener;

import app.scoring.AppointmentClickListener;
import app.scoring.AutoCompleteTouchListener;
import app.scoring.DialogClickHandler;
import app.scoring.DialogClickListener;
import app.scoring.TennisDbHelper;

import app.ui.listeners.ConfirmListener;
import listeners.ListenerViewModel;
import app.ui.listeners.TimePickerClickListener;

/**
 * Most methods look views up again through rootView by id rather than trusting the widget fields,
 * so those fields only hold whichever view was last looked up.
 */
public class AddplayerFragment extends BaseFragment {
    /**
     * Set in onCreateView, and every findViewById here goes through it, so none of the form
     * methods can run before the view exists.
     */
    public ScrollView rootView;
    /**
     * Positions in this array match positions in displayNameSpinner, which populateForm relies on
     * when it selects and loads a name by index.
     */
    public String[] displayNameArray = new String[1];
    public HostActivity activity;
    /**
     * Holds the index of the last name matched in populateForm and keeps its old value when no
     * name matches.
     */
    public int selectedIndex = 0;
    public TennisDbHelper dbHelper;
    /**
     * Replaced with a fresh query result on each populateForm call rather than refilled in place.
     */
    public ArrayList displayNames = new ArrayList();
    /**
     * Scratch strings for queries and updates; every method that uses them assigns them first, so
     * no value needs to carry between calls.
     */
    public String whereClause = "";
    public String tableName = "";
    public final String appointmentDuration = "1 hour";
    /** The comments and e-mail fields, as the appointment dialog reads them. */
    public EditText inputText;
    /**
     * The -99 sentinel means no tbluserdetails row is loaded, which makes savePlayer insert
     * instead of updating by iautoid.
     */
    public int autoId = -99;
    /**
     * The tblusernames key of the loaded player, or -99 when none is loaded; savePlayer refuses to
     * save when it is 2, 3, 4 or 5.
     */
    public int userKey = -99;

    /**
     * Assigned in onCreateView before populateForm sets its adapter, so populateForm must not run
     * earlier.
     */
    public Spinner displayNameSpinner;
    /**
     * Scratch references reassigned throughout load and save; their values between calls carry no
     * meaning.
     */
    public Spinner spinner;
    public EditText editText;
    public CheckBox activeCheckBox;
    public MultiAutoCompleteTextView clubInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) returns the instance scoped to this fragment, creating it on the
        // first request and returning the same one after a configuration change.
        ListenerViewModel listenerViewModel = new ViewModelProvider(this).get(ListenerViewModel.class);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the menu_info items, including the help action handled below.
        inflater.inflate(R.menu.menu_info, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the help item is handled here; returning false for any other item leaves it to
        // other handlers.
        if (itemId == R.id.action_help) {
            try {
                AlertDialog.Builder infoDialog = new  AlertDialog.Builder(activity);
                infoDialog.setTitle("Help Notes :");
                // Inflated with a null parent because the dialog supplies the container once
                // setView is called.
                View infoView = activity.getLayoutInflater().inflate(R.layout.view_txt_info, null);
                TextView optionDetail = infoView.findViewById(R.id.txt_inst_details1);
                optionDetail.setText(R.string.lb_units);
                infoDialog
                        .setView(infoView)
                        .setPositiveButton("ok", new DialogClickListener(19));
                infoDialog.create();
                infoDialog.show();
            } catch (Exception error) {
            }
            // Returns true even when building the dialog threw, since the catch above discards the
            // error.
            return true;
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Saves silently when the fragment leaves the screen; savePlayer's checks still apply, so
        // an empty name or a standard player skips the save without any message.
        savePlayer(false);
    }
    /**
     * Opens a date dialog whose ok button hands the inflated picker view and the caller value to
     * AppointmentClickListener, which can read the chosen date from that view.
     */
    public final void showDatePicker(Integer caller) {

        AlertDialog.Builder dialog = new  AlertDialog.Builder(activity);
        dialog.setTitle("Select Date :");
        View instView = activity.getLayoutInflater().inflate(R.layout.datepicker, null);
        dialog.setView(instView)
                .setPositiveButton("ok",new AppointmentClickListener(this, instView, caller, 1) )
                .setNegativeButton("Cancel", new DialogClickListener(21));
        dialog.create();
        dialog.show();
    }


    public final void emailPlayerDetails(View view) {
        view.getTag().toString();
        try {
            // Each value is read straight from the form widgets, so the message reflects unsaved
            // edits as well as stored data.
            EditText displayNameField = rootView.findViewById(R.id.txt_displayname);
            String emailDisplayName = displayNameField.getText().toString();
            Spinner gender = rootView.findViewById(R.id.spinmalefemale);
            String emailGender = gender.getSelectedItem().toString();
            EditText rankingfield = rootView.findViewById(R.id.txt_ranking);
            String emailRanking = rankingfield.getText().toString();
            EditText clubField = rootView.findViewById(R.id.mtxt_club);
            String emailClub = clubField.getText().toString();
            Spinner country = rootView.findViewById(R.id.spincountry);
            String emailCountry = country.getSelectedItem().toString();
            Spinner style = rootView.findViewById(R.id.spinstyle);
            String emailStyle = style.getSelectedItem().toString();
            EditText comments = rootView.findViewById(R.id.textcomments);
            String emailComments = comments.getText().toString();
            EditText playerLink = rootView.findViewById(R.id.txt_link);
            String emailPlayerLink = playerLink.getText().toString();
            EditText playerEmail = rootView.findViewById(R.id.txt_email);
            String emailPlayerEmail = playerEmail.getText().toString();
            EditText playerUserName = rootView.findViewById(R.id.txt_username);
            String emailPlayerUserName = playerUserName.getText().toString();
            TextView appDate = rootView.findViewById(R.id.txt_date_appoint);
            String emailAppDate = appDate.getText().toString();
            TextView appTime = rootView.findViewById(R.id.txt_time_appoint);
            String emailAppTime = appTime.getText().toString();

            // The message starts with the display name on its own line, followed by labelled lines
            // each ending in CRLF.
            String emailMessage = emailDisplayName + "\r\n";
            // Time stamp, its value is not used
            DateFormat.getDateTimeInstance().format(new Date()).replace("/", "_").replace(":", "_");

            emailMessage = emailMessage + "Player : " + emailPlayerUserName + "\r\n";
            emailMessage = emailMessage + "Display Name :" + emailDisplayName + "\r\n";
            emailMessage = emailMessage + "Gender : " + emailGender + "\r\n";
            emailMessage = emailMessage + "Rank : " + emailRanking + "\r\n";
            emailMessage = emailMessage + "Club : " + emailClub + "\r\n";
            emailMessage = emailMessage + "Country :" + emailCountry + "\r\n";
            emailMessage = emailMessage + "Style : " + emailStyle + "\r\n";
            emailMessage = emailMessage + "Comments : " + emailComments + "\r\n";
            emailMessage = emailMessage + "Web Link : " + emailPlayerLink + "\r\n";
            emailMessage = emailMessage + "Email : " + emailPlayerEmail + "\r\n";
            emailMessage = emailMessage + "Appointment Date : " + emailAppDate + "\r\n";
            emailMessage = emailMessage + "Appointment Time " + emailAppTime + "\r\n";
            // The recipient string comes from the database lookup by display name; sendEmail
            // splits it on commas into separate addresses.
            String email = dbHelper.getUserNames(emailDisplayName,"","","");

            // Any exception while reading widgets or querying is swallowed by the catch, so
            // nothing is sent and no message is shown.
            sendEmail(emailMessage, emailPlayerUserName, emailComments, email);
        }catch (Exception e) {
        }
    }

    /**
     * Fills the form from the row matching a display name, or clears it for a new player. The
     * result decides whether a later savePlayer updates (keys set) or inserts (keys -99).
     */
    public final void loadPlayerDetails(String value) {
        Integer caller = 22;
        // Doubling single quotes keeps the name one SQL string literal, e.g. O'Neil becomes
        // O''Neil.
        String escapedValue = value == null ? null : value.replace("'", "''");
        tableName = " tbluserdetails u , tblusernames n";
        // The subquery finds the userkey for the display name, and the join returns that player's
        // details and name columns as one row.
        whereClause = " where u.userkey = n.userkey and n.userkey = " +
                " (select userkey from tblusernames where displayname = '" + escapedValue + "')";
        ArrayList<String> arrayItems = dbHelper.queryByType(caller,whereClause,tableName, 0);
        editText = rootView.findViewById(R.id.txt_displayname);
        // Enabled by default; only a loaded existing player disables it again further down.
        editText.setEnabled(true);
        if (arrayItems.size() > 0) {
            // The list's placeholder entry is matched case-insensitively in the first row and
            // treated the same as no row at all.
            if (arrayItems.get(0).toLowerCase().contains("--add new player--")) {
                // NEW PLAYER : Clear all fields
                userKey = -99;
                autoId = -99;
                // Same reset as the else branch below; with both keys at -99, the next save
                // inserts a new player.
                spinner = (Spinner) rootView.findViewById(R.id.spinmalefemale);
                spinner.setSelection(0);
                editText = rootView.findViewById(R.id.txt_ranking);
                editText.setText("");
                editText = rootView.findViewById(R.id.mtxt_club);
                // savePlayer stores this same text when the club is shorter than two characters,
                // so a blank form keeps it unchanged.
                editText.setText("type/select");
                spinner = (Spinner) rootView.findViewById(R.id.spinstyle);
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
                spinner = (Spinner) rootView.findViewById(R.id.spincountry);
                spinner.setSelection(0);
                activeCheckBox = rootView.findViewById(R.id.chk_active);
                activeCheckBox.setChecked(true);
                return;
            }
            // split takes a regex, so the pipe is escaped. The positions read below are 0 userKey,
            // 1 gender, 3 ranking, 5 club, 6 country, 7 style, 8 comments, 9 autoId, 12 link, 13
            // email, 15 date, 16 time, 18 username and 22 active, so a row needs at least 23
            // fields.
            String[] resultsLine = arrayItems.get(0).split("\\|");

            if (resultsLine.length > 0) {
                // parseInt throws NumberFormatException for a non-numeric key, and the exception
                // leaves this method.
                userKey = Integer.parseInt(resultsLine[0]);
                autoId = Integer.parseInt(resultsLine[9]);
                spinner = (Spinner) rootView.findViewById(R.id.spinmalefemale);
                // Only "male", in any case, selects position 0; "female", an empty string or
                // anything else selects 1.
                if (resultsLine[1].toLowerCase().equals("male")) {
                    spinner.setSelection(0);
                } else {
                    spinner.setSelection(1);
                }
                editText = rootView.findViewById(R.id.txt_ranking);
                editText.setText(resultsLine[3]);
                editText = rootView.findViewById(R.id.mtxt_club);
                editText.setText(resultsLine[5]);
                spinner = (Spinner) rootView.findViewById(R.id.spinstyle);
                // Exact, case-sensitive match against the style_array order; unmatched text such
                // as "right handed" leaves the spinner at its previous position.
                switch (resultsLine[7]) {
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
                }
                editText = rootView.findViewById(R.id.textcomments);
                editText.setText(resultsLine[8]);
                editText = rootView.findViewById(R.id.txt_link);
                editText.setText(resultsLine[12]);
                editText = rootView.findViewById(R.id.txt_email);
                editText.setText(resultsLine[13]);
                editText = rootView.findViewById(R.id.txt_username);
                editText.setText(resultsLine[18]);
                editText = rootView.findViewById(R.id.txt_displayname);
                editText.setText(value);
                // The display name is locked for a stored player because savePlayer's update path
                // never writes displayname.
                editText.setEnabled(false);

                spinner = (Spinner) rootView.findViewById(R.id.spincountry);
                // A linear search over the adapter items, which needs the country adapter already
                // set; populateForm sets it before calling here. If no item matches, the selection
                // stays where it was.
                int count = spinner.getAdapter().getCount();
                // compare value field, determine the position in the array and set the new position in state
                for (int i = 0; i < count; i++) {
                    if (spinner.getItemAtPosition(i).toString().equals(resultsLine[6])) {
                        spinner.setSelection(i);
                        break;
                    }
                }
               TextView appDate = rootView.findViewById(R.id.txt_date_appoint);
               appDate.setText(resultsLine[15]);
               TextView appTime = rootView.findViewById(R.id.txt_time_appoint);
               appTime.setText(resultsLine[16]);
               activeCheckBox = rootView.findViewById(R.id.chk_active);
               // Only the exact text "1" checks the box; "0", an empty string or "true" uncheck
               // it.
               if (resultsLine[22].equals("1") ) {
                   activeCheckBox.setChecked(true);
               } else {
                   activeCheckBox.setChecked(false);
               }
           }
        } else {
            // NEW PLAYER : Clear all fields
            userKey = -99;
            autoId = -99;
            spinner = (Spinner) rootView.findViewById(R.id.spinmalefemale);
            spinner.setSelection(0);
            editText = rootView.findViewById(R.id.txt_ranking);
            editText.setText("");
            editText = rootView.findViewById(R.id.mtxt_club);
            editText.setText("type/select");
            spinner = (Spinner) rootView.findViewById(R.id.spinstyle);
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
            spinner = (Spinner) rootView.findViewById(R.id.spincountry);
            spinner.setSelection(0);
            activeCheckBox = rootView.findViewById(R.id.chk_active);
            activeCheckBox.setChecked(true);
        }
    }

    /**
     * Rebuilds every list adapter, then selects and loads selectedName, or the first name when it
     * is empty. The country adapter is set before any load, because loadPlayerDetails searches it.
     */
    public final void populateForm(String selectedName) {
        try {
            // Gender
            spinner = (Spinner) rootView.findViewById(R.id.spinmalefemale);
// Create an ArrayAdapter using the string array and a default spinner layout
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity,
                    R.array.gender_array, R.layout.spinner_txt_1);
// Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
// Apply the adapter to the spinner
            spinner.setAdapter(adapter);
            // Style
            spinner = (Spinner) rootView.findViewById(R.id.spinstyle);
// Create an ArrayAdapter using the string array and a default spinner layout
            adapter = ArrayAdapter.createFromResource(activity,
                    R.array.style_array, R.layout.spinner_txt_2);
// Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
// Apply the adapter to the spinner
            spinner.setAdapter(adapter);
            // Country
            Integer caller = 17;
            Integer filter = 0;
            // The same caller and filter values are passed for each list view queried here; only
            // the view name changes.
            ArrayList<String> countries = dbHelper.queryByType(caller, "", " vwtblcountries ", filter);
            spinner = (Spinner) rootView.findViewById(R.id.spincountry);
            ArrayAdapter<String> countriesAdapter = new ArrayAdapter<>(activity, R.layout.spinner_txt_1, countries);
            countriesAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
          // setting the ArrayAdapter
            spinner.setAdapter(countriesAdapter);
            // Populate Clubs
            ArrayList<String> userClubs = dbHelper.queryByType(caller, "", " vwtbluserclubs ", filter);
            // The club suggestions are attached only when at least one club exists; otherwise the
            // field stays plain text.
            if (!userClubs.isEmpty()) {
                clubInput = (MultiAutoCompleteTextView) rootView.findViewById(R.id.mtxt_club);
                // CommaTokenizer lets several clubs be entered in one field, with suggestions
                // offered after one typed character.
                clubInput.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                ArrayAdapter<String>  clubsAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, userClubs);
                clubsAdapter.setDropDownViewResource(android.R.layout.simple_expandable_list_item_1);
                clubInput.setThreshold(1);
                clubInput.setAdapter(clubsAdapter);
                clubInput.setOnTouchListener(new AutoCompleteTouchListener(3, this));
            }
            // Populate spinDisplayName
            displayNames.clear();
            // The list is replaced by the query result, then copied into a String array for the
            // adapter.
            displayNames = dbHelper.queryByType(caller, "", " vwtbldisplaynames ", filter); // Get display names from database
            displayNameArray = new String[displayNames.size()];
            for (int count = 0; count < displayNames.size(); count++) {
                displayNameArray[count] = (String) displayNames.get(count);
            }
            adapter = new ArrayAdapter<>(activity, R.layout.spinner_txt_1, displayNameArray);
            adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            displayNameSpinner.setAdapter(adapter);
            // Matching ignores case, so "anna" finds "Anna"; if nothing matches, no details are
            // loaded and the form keeps its previous values.
            if (!selectedName.equals("")) {
                for (int count = 0; count < displayNameArray.length; count++) {
                    if (displayNameArray[count].toLowerCase().equals(selectedName.toLowerCase())) {
                        selectedIndex = count;
                        displayNameSpinner.setSelection(selectedIndex, true);
                        loadPlayerDetails(displayNameArray[selectedIndex]);
                        break;
                    }

                }
            } else {
                // With an empty name list this index throws, and the catch below leaves the form
                // without a loaded player.
                loadPlayerDetails(displayNameArray[0]);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Both buttons receive the same whichAction, so the two listeners see which action the dialog
     * was confirming.
     */
    public final void showConfirmDialog(Integer whichAction, String message) {
        AlertDialog.Builder builder0 = new AlertDialog.Builder(activity);
        builder0.setMessage(message);
        builder0.setPositiveButton("yes",new DialogClickHandler (this, whichAction, 4));
        builder0.setNegativeButton("No", new ConfirmListener(whichAction, 0));
        AlertDialog dialog = builder0.create();
        dialog.show();
    }

    /**
     * caller true shows outcome messages; false (from onPause) saves without messages. An existing
     * player, where autoId is not -99, is updated in both tables; otherwise a new name row is
     * inserted, then a details row is inserted with the new userkey.
     */
    public final void savePlayer(boolean caller) {
        Integer selectCaller = 17;
        Integer selectFilter = 1;
        try {
            ContentValues detailsCols = new ContentValues();
            String[] args = new String[1];
            ContentValues displayCols = new ContentValues();
            // Check for empty elements
            editText = rootView.findViewById(R.id.txt_displayname);
            String displayName = editText.getText().toString();
            // An empty display name stops the save before anything is read or written.
            if (displayName.length() < 1) {
                // No name entered
                if (caller) {
                    showFaultMessage("Display Name can not be empty!");
                }
                return;
            } else {
                if (userKey == 2 || userKey == 3 || userKey == 4 || userKey == 5) {
                    // Standard players (user keys 2 to 5) are read only
                    if (caller) {
                        showFaultMessage("Standard Players can not be altered!");
                    }
                    return;
                } else {
                    // Get user players details
                    spinner = (Spinner) rootView.findViewById(R.id.spinmalefemale);
                    String gender = spinner.getSelectedItem().toString();
                    // detailsCols holds the tbluserdetails columns. On update it is cleared and
                    // reused for the username change in tblusernames.
                    detailsCols.put("sex", gender);
                    editText = rootView.findViewById(R.id.txt_ranking);
                    String ranking = editText.getText().toString();
                    detailsCols.put("ranking", ranking);
                    editText = rootView.findViewById(R.id.mtxt_club);
                    String club = editText.getText().toString();
                    // Examples: "Eastside," becomes "Eastside", and "X" or "" becomes
                    // "type/select" because only lengths of two or more are kept.
                    if (club.length() > 1) {
                        // remove a trailing comma
                        if (club.endsWith(",")) {
                            club = club.substring(0, club.length() - 1);
                        }
                    } else {
                        club = "type/select";
                    }
                    detailsCols.put("club", club);
                    spinner = (Spinner) rootView.findViewById(R.id.spincountry);
                    String country = spinner.getSelectedItem().toString();
                    detailsCols.put("country", country);
                    spinner = (Spinner) rootView.findViewById(R.id.spinstyle);
                    String grip = spinner.getSelectedItem().toString();
                    detailsCols.put("style", grip);
                    editText = rootView.findViewById(R.id.textcomments);
                    String comments = editText.getText().toString();
                    detailsCols.put("comments", comments);
                    editText = rootView.findViewById(R.id.txt_link);
                    String playerNetworkCode = editText.getText().toString();
                    detailsCols.put("link", playerNetworkCode);
                    editText = rootView.findViewById(R.id.txt_email);
                    String email = editText.getText().toString();
                    detailsCols.put("email", email);
                    editText = rootView.findViewById(R.id.txt_username);
                    String userName = editText.getText().toString();
                    detailsCols.put("username", userName);
                    TextView appDate = rootView.findViewById(R.id.txt_date_appoint);
                    String txtTime = appDate.getText().toString();
                    // An empty date or time is left out of the values, so an update keeps the
                    // stored column and an insert omits it.
                    if (!txtTime.equals("")) {
                        detailsCols.put("appdate", txtTime);
                    }
                    TextView appTime = rootView.findViewById(R.id.txt_time_appoint);
                    txtTime = appTime.getText().toString();
                    if (!txtTime.equals("")) {
                        detailsCols.put("apptime", txtTime);
                    }
                    // A loaded details row means update; -99 means the player was never stored.
                    if (autoId != -99) {

                        // Update existing player
                        whereClause = "iautoid = ? ";
                        args[0] = String.valueOf(autoId);
                        // Updates the details row by its auto id; on failure an error is shown,
                        // but the username update below still runs.
                        boolean detailsSaved = dbHelper.updateRows("tbluserdetails", detailsCols, whereClause, args);
                        if (!detailsSaved) {
                            if (caller) {
                                showFaultMessage("Error in Saving Details !");
                            }
                        }
                        if (userKey != -99) {
                            // Change userName in tblusernames
                            detailsCols.clear();
                            detailsCols.put("username", userName);
                            activeCheckBox = rootView.findViewById(R.id.chk_active);
                            // Stored as 1 or 0 from the checkbox.
                            detailsCols.put("active", activeCheckBox.isChecked() ? 1 : 0);
                            whereClause = "userkey = ? ";
                            args[0] = String.valueOf(userKey);
                            // The final message depends on both updates: "Data Updated!!" only
                            // when the details row and the name row both saved; a failed details
                            // update still reports an error here.
                            if (dbHelper.updateRows("tblusernames", detailsCols, whereClause, args)) {
                                if (caller) {
                                    showFaultMessage(detailsSaved ? "Data Updated!!" : "Error in Saving Details !");
                                }
                                return;
                            }
                            if (caller) {
                                showFaultMessage("Error in Saving Details !");
                            }
                        }
                    } else {
                        // Create and update new player details
                        whereClause = " where displayname = '" + displayName.replace("'", "''") + "'";
                        tableName = "tblusernames";
                        ArrayList<String> arrayItems = dbHelper.queryByType(selectCaller, whereClause, tableName, selectFilter);
                        editText = rootView.findViewById(R.id.txt_displayname);
                        if (arrayItems.size() > 0) {
                            // Display Name Exists, can not create a duplicate entry !
                            if (caller) {
                                showFaultMessage("Display Name already exists!");
                            }
                            // Yellow marks the duplicate name; the next save without a duplicate
                            // resets it to white.
                            editText.setBackgroundColor(Color.YELLOW);
                        } else {
                            //new Name, save
                            editText.setBackgroundColor(Color.WHITE);
                            activeCheckBox = rootView.findViewById(R.id.chk_active);
                            if (activeCheckBox.isChecked()) {
                                displayCols.put("active", 1);
                            } else {
                                displayCols.put("active", 0);
                            }
                            tableName = "tblusernames";
                            displayCols.put("displayname", displayName);
                            displayCols.put("username", userName);
                            // The name row is inserted first because the details row needs the
                            // userkey the database assigns to it. If this insert fails, the method
                            // ends without a message.
                            if (dbHelper.insertRow(tableName, displayCols)) {
                                // Find the newly inserted Record userKey
                                whereClause = " where displayname = '" + displayName.replace("'", "''") + "'";
                                arrayItems.clear();
                                // Re-queries by display name and reads the first item as the new
                                // userkey.
                                arrayItems = dbHelper.queryByType(selectCaller, whereClause, tableName, selectFilter);
                                if (arrayItems.size() > 0) {
                                    tableName = "tbluserdetails";
                                    // Integer.valueOf throws NumberFormatException, a
                                    // RuntimeException, for a non-numeric result, and the catch
                                    // below handles it.
                                    detailsCols.put("userkey", Integer.valueOf(arrayItems.get(0)));
                                    if (dbHelper.insertRow(tableName, detailsCols)) {
                                        // Row successfully inserted
                                        if (caller) {
                                            showFaultMessage("New Player Successfully created!");
                                        }
                                        // Re-populate the spin and values (displayName filter)
                                        populateForm(displayName);
                                        return;
                                    } else {
                                        // The player details could not be inserted
                                        if (caller) {
                                            showFaultMessage("Error in saving!");
                                            return;
                                        }
                                        return;
                                    }
                                } else {
                                    // Unexpected error!
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException ex) {
            // Only RuntimeException is caught here.
            if (caller) {
                showFaultMessage("Error in Saving Record.");
            }
        }
    }

    /**
     * Builds an ACTION_SEND intent and lets the user pick an email app through a chooser.
     */
    public final void sendEmail(String emailMessage, String playerName, String playerComments, String emailTo) {
        // Calls Email Client in User's Device
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // add email addresses here
        if (emailTo.contains(",")) {
            intent.putExtra(Intent.EXTRA_EMAIL, emailTo.split("\\,"));
        } else {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTo});
        }
        String emailSub = "Information : Player : " + playerName + ". " + requireContext().getString(R.string.app_name);
        intent.putExtra(Intent.EXTRA_SUBJECT, emailSub);
        // The body puts the comments first, then the player name with the app name, then the
        // labelled details.
        String emailBody = playerComments + "\r\n" + playerName + ". " +
                requireContext().getString(R.string.app_name) + "\r\n" +
                 emailMessage;
        intent.putExtra(Intent.EXTRA_TEXT, emailBody);
        try {
            // The chooser lets the user pick among the apps that accept plain-text sends.
            startActivity(Intent.createChooser(intent, "Please wait, Sending mail.."));
        } catch (ActivityNotFoundException ex) {
            // Reached when no app can handle the send intent.
            showFaultMessage("There are no email clients installed.");
        }
    }

    /**
     * Unlike the date picker, the time dialog's ok listener receives only the inflated view and a
     * number, not this fragment.
     */
    public final void showTimePicker() {

        AlertDialog.Builder dialog = new  AlertDialog.Builder(activity);
        dialog.setTitle("Select Time :");
        View instView = activity.getLayoutInflater().inflate(R.layout.timepicker, null);
        dialog.setView(instView)
                .setPositiveButton("ok",new TimePickerClickListener(instView, 0 ))
                .setNegativeButton("Cancel", new DialogClickListener(20));
        dialog.create();
        dialog.show();

    }
    /**
     * Also used for success messages. A missing view or an exception (for example before rootView
     * exists) leaves the message unshown.
     */
    public final void showFaultMessage(String message) {
        try {
            TextView faultMessage = rootView.findViewById(R.id.txtfaults);
            if (faultMessage != null) {
                faultMessage.setText(message);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = layoutInflater.inflate(R.layout.fragment_addplayer, viewGroup, false);
        // Every view of the layout must be present
        int[] requiredIds = {
                R.id.btn_date_appoint, R.id.btn_emailbtm, R.id.btn_savebtm, R.id.chk_active, R.id.mtxt_club,
                R.id.spincountry, R.id.spinmalefemale, R.id.spinstyle, R.id.spn_spendataselect,
                R.id.tbl_btn_optionstop, R.id.tbl_main_coms, R.id.tbl_main_email, R.id.tbl_main_link,
                R.id.tbl_main_totals, R.id.tbl_row_comments, R.id.tbl_row_country, R.id.tbl_row_country1,
                R.id.tbl_row_displayname, R.id.tbl_row_displayname1, R.id.tbl_row_email, R.id.tbl_row_email1,
                R.id.tbl_row_link, R.id.tbl_row_link1, R.id.tbl_row_optionsbtm, R.id.tbl_row_ranking,
                R.id.tbl_row_ranking1, R.id.tbl_row_username, R.id.tbl_row_username1, R.id.tbl_row_users_select,
                R.id.tbl_users_select, R.id.textcomments, R.id.tvt_club, R.id.tvt_email, R.id.tvt_energy,
                R.id.tvt_food_name1, R.id.tvt_height, R.id.tvt_link, R.id.tvt_ranking, R.id.tvt_style,
                R.id.txt_date_appoint, R.id.txt_date_appoint1, R.id.txt_displayname, R.id.txt_email,
                R.id.txt_height, R.id.txt_link, R.id.txt_ranking, R.id.txt_time_appoint, R.id.txt_username,
                R.id.txtfaults
        };
        // Fails fast: the first absent id throws with its resource name, e.g. the package followed
        // by ":id/txtfaults", before any listener is set.
        for (int requiredId : requiredIds) {
            if (view.findViewById(requiredId) == null) {
                String resourceName = view.getResources().getResourceName(requiredId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // The cast requires the layout root to be a ScrollView.
        rootView = (ScrollView) view;
        enableOptionsMenu();
        activity = getHostActivity();
        // The helper and the host activity must exist before populateForm queries the database and
        // builds adapters.
        dbHelper = new TennisDbHelper(activity);
        // requireContext throws IllegalStateException when the fragment has no context.
        requireContext();
        // Save button (setOnClick)
        Button btnSave = rootView.findViewById(R.id.btn_savebtm);
        // Each clickable view gets its own ScreenButtonListener built with the same arguments, and
        // each receives this fragment.
        btnSave.setOnClickListener(new ScreenButtonListener(4, this));
        // getAppointment button (setOnClick)
        Button dateApp = rootView.findViewById(R.id.btn_date_appoint);
        dateApp.setOnClickListener(new ScreenButtonListener(4, this));
        // Email button (setOnClick)
        Button btnEmail = rootView.findViewById(R.id.btn_emailbtm);
        btnEmail.setOnClickListener(new ScreenButtonListener(4, this));
        rootView.findViewById(R.id.txt_time_appoint).setOnClickListener(new ScreenButtonListener(4, this));
        // displayNameSpinner is for Display Names
        displayNameSpinner = (Spinner)rootView.findViewById(R.id.spn_spendataselect);
        // displayNameSpinner OnItemSelectedListener Listener
        displayNameSpinner.setOnItemSelectedListener(new ItemSelectedListener(1,this));
        // Initialise the form
        populateForm("");
        return rootView;
    }
}
