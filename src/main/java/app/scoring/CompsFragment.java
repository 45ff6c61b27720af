/*
 * Lets the user pick a competition, edit its address, dates and comments, and add singles or
 * doubles matches by checking players in two lists, one list per side. onCreateView loads
 * competition names from tbl_comps, maps the app name to the sport key in matchType, then fills
 * the spinner and auto-complete fields, or writes prompt texts when no competition exists. Loading
 * a competition copies its row into the views and marks it as the current one in tbl_comps;
 * exportData later reads the row with current = 1, so it reports whichever competition was loaded
 * or reloaded last. The player1 and player2 arrays and gameMode are shared state: addMatch counts
 * the filled slots in them, while resetPlayers and toggleSinglesOrDoubles clear them.
 */
package app.scoring;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import base.BaseFragment;
import com.telmerex.www.tbltennisfree.R;
import app.ui.listeners.ScreenButtonListener;
import host.HostActivity;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.Locale;

public class CompsFragment extends BaseFragment {

    /**
     * Root of the inflated layout, set in onCreateView; every view lookup in this fragment goes
     * through it.
     */
    public View rootView;

    public HostActivity activity;
    /**
     * Created in onCreateView from the host activity; all reads and writes of competitions,
     * players and matches go through it.
     */
    public TennisDbHelper dbHelper;

    /**
     * Scratch reference that methods point at different text views in turn, so it holds whichever
     * view was set last.
     */
    public TextView infoText;
    /** The date field that the date dialog fills. */
    public TextView dateText;
    /**
     * Scratch reference for the editable fields, reused the same way as infoText.
     */
    public EditText inputText;

    public ArrayAdapter spinnerAdapter;

    public Spinner compSpinner;
    public ListView playersList;

    /**
     * Competition names from tbl_comps in comp_name order; reloadCompSpinner replaces the list
     * object with a fresh query result.
     */
    public ArrayList compList = new ArrayList();

    /**
     * comp_name is the competition currently shown and is the key for its tbl_comps row and its
     * matches; table_name is set to tblmatches by addMatch before saveResult inserts into it.
     */
    public String table_name = "", pDate = "", comp_name = "", matchType = "", lst_Comment = "";

    public Boolean stopMicro = false;

    /**
     * Assigned only when the address view returns rows; otherwise it stays null.
     */
    public MultiAutoCompleteTextView addressInput;
    /**
     * Copy of compList as an array; reloadCompSpinner searches it by name to find the spinner
     * position to select.
     */
    public String[] compNames = new String[1];
    public String passed_round = "0";

    /**
     * Two slots per side for the chosen display names; a slot counts as empty when it is null or
     * "-1", and doubles uses both slots.
     */
    public final String[] player1 = new String[2], player2 = new String[2];
    /** 0 singles (one player a side), 1 doubles (two a side); stored as the match's gametype. */
    public int gameMode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }


    /**
     * Shows the help and email items; this only takes effect because onCreateView calls
     * setHasOptionsMenu(true).
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_info_email, menu);
    }

    /**
     * Returns true for the help and email items so they count as handled, and false for any other
     * item so it goes on to other handlers.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handle item selection
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_help) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Help Notes :");
                LayoutInflater inflater = activity.getLayoutInflater();
                View layout = inflater.inflate(R.layout.view_txt_info, null);
                TextView txt = layout.findViewById(R.id.txt_inst_details1);
                txt.setText(R.string.lb_comps);
                // The help dialog shows the lb_comps text inside the view_txt_info layout.
                builder.setView(layout).setPositiveButton("ok", new DialogClickListener(1));
                builder.create();
                builder.show();
            } catch (Exception ex) {
                showMessage("Error on select");
            }
            return true;

        } else if (itemId == R.id.action_email) {
            // exportData catches its own exceptions, so this outer catch only sees failures that
            // escape it.
            try {
                exportData();
            } catch (Exception ex) {

            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_comps, container, false);
            setHasOptionsMenu(true);
            // The fragment must be hosted by a HostActivity; any other host makes this cast throw,
            // and the error is logged by the catch below.
            activity = (HostActivity) getActivity();
            dbHelper = new TennisDbHelper(activity);

            Button btnGo0 = rootView.findViewById(R.id.btn_comp_new);
            Button btnGo2 = rootView.findViewById(R.id.btn_singleordoubles);
            Button btnGo4 = rootView.findViewById(R.id.btn_match_date);
            Button btnGo6 = rootView.findViewById(R.id.btn_start_dates);
            Button btnGo9 = rootView.findViewById(R.id.btn_end_dates);
            Button btnGo7 = rootView.findViewById(R.id.btn_add);
            Button btnGo8 = rootView.findViewById(R.id.btn_clear);
            Button btnGo1 = rootView.findViewById(R.id.btn_comp_view);
            // All eight buttons get the same listener, built with code 1 and this fragment.
            btnGo0.setOnClickListener(new ScreenButtonListener(1, this));
            btnGo2.setOnClickListener(new ScreenButtonListener(1, this));
            btnGo4.setOnClickListener(new ScreenButtonListener(1, this));
            btnGo6.setOnClickListener(new ScreenButtonListener(1, this));
            btnGo9.setOnClickListener(new ScreenButtonListener(1, this));

            btnGo7.setOnClickListener(new ScreenButtonListener(1, this));
            btnGo8.setOnClickListener(new ScreenButtonListener(1, this));
            btnGo1.setOnClickListener(new ScreenButtonListener(1, this));

            // The names come back in ascending comp_name order, so index 0 is the alphabetically
            // first competition and is the one loaded at start.
            compList = dbHelper.queryByType(17, " order by comp_name asc", " tbl_comps ", 1);
            String appName = dbHelper.getAppName();

            // Pro and free app names map to the same free key, for example "tennispro" gives
            // "tennisfree"; exportData turns these keys back into sport names. For an unlisted app
            // name, the match type spinner is shown instead and matchType is not set here.
            switch (appName)
            {
                case "badminfree":
                    matchType = "badminfree";
                    break;
                case "badminpro":
                    matchType = "badminfree";
                    break;
                case "tennispro":
                    matchType = "tennisfree";
                    break;

                case "picklepro":
                    matchType = "picklefree";
                    break;
                case "picklefree":
                    matchType = "picklefree";
                    break;
                case "tbltennisfree":
                    matchType = "tbltennisfree";
                    break;
                case "tbltennispro":
                    matchType = "tbltennisfree";
                    break;

                case "tennisfree":
                    matchType = "tennisfree";
                    break;
                case "squashfree":
                    matchType = "squashfree";
                    break;
                case "squashpro":
                    matchType = "squashfree";
                    break;
                default:
                    Spinner spnr = rootView.findViewById(R.id.spn_mat_typ);
                    spnr.setVisibility(View.VISIBLE);
                    ArrayAdapter adapter = ArrayAdapter.createFromResource(activity, R.array.select_match, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnr.setAdapter(adapter);
                    spnr.setOnItemSelectedListener(new SpinnerItemListener(this, 0));

            }

            // The spinner is looked up before the branch, so reloadCompSpinner can reuse it even
            // when no competition existed at start.
            compSpinner = rootView.findViewById(R.id.spn_comp);
            if (!compList.isEmpty()) {
                setupCompetitionViews();
            } else {
                setDefaultHints();
            }


        } catch (Exception ex) {
            ErrorLogger.logError(ex, dbHelper, "Oncreate", activity);
        }

        return rootView;
    }

    /**
     * Writes the prompts as real text, not hints, so addMatch reads a prompt such as "Start Date
     * ?" back as the value whenever the user leaves that field unchanged.
     */
    public final void setDefaultHints() {
        infoText = rootView.findViewById(R.id.txt_start_dates);
        infoText.setText("Start Date ?");
        infoText = rootView.findViewById(R.id.txt_end_dates);
        infoText.setText("End Date ?");
        inputText = rootView.findViewById(R.id.mtxt_comp_address);
        inputText.setText("Address ?");
        infoText = rootView.findViewById(R.id.txt_match_Date);
        infoText.setText("Match Date");
        inputText = rootView.findViewById(R.id.mtxt_court_no);
        inputText.setText("Court ?");
        inputText = rootView.findViewById(R.id.mtxt_round);
        inputText.setText("Round ?");
        inputText = rootView.findViewById(R.id.textcomments);
        inputText.setText("Comments ?");
    }

    /**
     * Fills the spinner from compList and loads the first competition. It then wires
     * comma-separated auto-complete on the round, address and court fields, each fed from its own
     * view and wired only when that view returns rows. Any failure ends the setup at that point
     * and shows a message.
     */
    public final void setupCompetitionViews() {
        try {
            compNames = new String[compList.size()];
            for (int i = 0; i < compList.size(); i++) {
                compNames[i] = (String) compList.get(i);
            }
            spinnerAdapter = new ArrayAdapter<>(activity, R.layout.spinner_txt_1, compNames);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            compSpinner.setAdapter(spinnerAdapter);
            compSpinner.setOnItemSelectedListener(new SpinnerItemListener(this, 1));
            // Index 0 exists because onCreateView calls this method only when compList is not
            // empty.
            loadCompetition(compNames[0]);

            ArrayList rounds = dbHelper.queryByType(17, "", " vwrounds ", 0);
            MultiAutoCompleteTextView autotxt;
            if (!rounds.isEmpty()) {
                autotxt = (MultiAutoCompleteTextView) rootView.findViewById(R.id.mtxt_round);
                autotxt.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                ArrayAdapter<String> adapts = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rounds);
                adapts.setDropDownViewResource(android.R.layout.simple_expandable_list_item_1);
                // A threshold of 1 shows suggestions after the first typed character; the comma
                // tokenizer lets one field hold several values, for example "Round 1, Final".
                autotxt.setThreshold(1);
                autotxt.setAdapter(adapts);
                autotxt.setOnTouchListener(new AutoCompleteTouchListener(0, autotxt));

            }
            rounds = dbHelper.queryByType(17, "", " vwaddresses ", 0);
            if (!rounds.isEmpty()) {
                addressInput = (MultiAutoCompleteTextView) rootView.findViewById(R.id.mtxt_comp_address);
                addressInput.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                ArrayAdapter<String> adapts = new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line, rounds);
                adapts.setDropDownViewResource(android.R.layout.simple_expandable_list_item_1);
                addressInput.setThreshold(1);
                addressInput.setAdapter(adapts);
                // Unlike the round field, the address field's touch listener gets the fragment
                // rather than the view; the court field gets no touch listener.
                addressInput.setOnTouchListener(new AutoCompleteTouchListener(1, this));

            }
            rounds = dbHelper.queryByType(17, "", " vwcourt ", 0);
            if (!rounds.isEmpty()) {
                autotxt = (MultiAutoCompleteTextView) rootView.findViewById(R.id.mtxt_court_no);
                autotxt.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                ArrayAdapter<String> adapts = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rounds);
                adapts.setDropDownViewResource(android.R.layout.simple_expandable_list_item_1);
                autotxt.setThreshold(1);
                autotxt.setAdapter(adapts);

            }
        } catch (Exception ex) {
            showMessage("Error! recheck");
        }
    }


    /**
     * Looks up the named competition's row and copies its address, dates and comments into the
     * views. It then fills both player lists with the active users' display names. comp_name is
     * set even when no row matches, and the competition is marked current and the checks are
     * cleared in either case.
     */
    public final void loadCompetition(String fromSpinner) {
        try {
            ArrayList list = new ArrayList();

            // Single quotes are doubled for the SQL literal, so O'Neil becomes O''Neil and the
            // where clause still parses.
            list = dbHelper.queryByType(16, " where comp_name = '" + String.valueOf(fromSpinner).replace("'", "''") + "'", " tbl_comps ", 0);
            comp_name = fromSpinner;

            if (!list.isEmpty()) {
                // Switching competitions clears both sides' chosen players before the lists are
                // rebuilt.
                resetPlayers(2);
                // The row is pipe-separated: fields 2 to 5 are address, start date, end date and
                // comments. A row with fewer than six fields throws and shows the error message.
                String[] spt = ((String) list.get(0)).split("\\|");
                String address = spt[2];
                String date_start = spt[3];
                String date_end = spt[4];
                String comments = spt[5];
                infoText = rootView.findViewById(R.id.txt_start_dates);
                // A stored "null", in any letter case, leaves the view's existing text as it was;
                // Locale.US keeps the lower-casing independent of the device language.
                if (!(date_start.toLowerCase(Locale.US)).equals("null")) {
                    infoText.setText(date_start);
                }
                infoText = rootView.findViewById(R.id.txt_end_dates);
                if (!(date_end.toLowerCase(Locale.US).equals("null"))) {
                    infoText.setText(date_end);
                }
                inputText = rootView.findViewById(R.id.mtxt_comp_address);
                if (!(address.toLowerCase(Locale.US).equals("null"))) {
                    inputText.setText(address);
                }
                inputText = rootView.findViewById(R.id.textcomments);
                if (!(comments.toLowerCase(Locale.US).equals("null"))) {
                    inputText.setText(comments);
                }

                //load users
                list.clear();
                ArrayList arrayList = dbHelper.queryByType(17, " where active = 1 order by displayname asc", " vwtblusernames ", 3);
                if (!arrayList.isEmpty()) {
                    //player one
                    playersList = rootView.findViewById(R.id.lst_players1);
                    playersList.setOnItemClickListener(new ListItemClickListener(1, this));
                    // Both lists are built on this one list of names, so they always offer the
                    // same players in the same order.
                    list = arrayList;
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.list_players1, arrayList);
                    playersList.setAdapter(adapter);
                    playersList.setItemsCanFocus(false);
                    // Multiple choice lets a side hold up to two checked players for doubles.
                    playersList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

                    //player two
                    playersList = rootView.findViewById(R.id.lst_players2);
                    playersList.setOnItemClickListener(new ListItemClickListener(1, this));
                    adapter = new ArrayAdapter<>(activity, R.layout.list_players2, list);
                    playersList.setAdapter(adapter);
                    playersList.setItemsCanFocus(false);
                    playersList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                }
            }
            markCurrentComp();
            clearPlayerSelections();
        } catch (Exception ex) {
            showMessage("Error! recheck!");
        }
    }

    /**
     * Clears the current flag on every row (empty where clause), then sets it on the row named
     * comp_name, so exportData's current = 1 query finds this competition. The second update runs
     * only if the first reports success, and its own result is not checked.
     */
    public final void markCurrentComp() {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("current", 0);
            Boolean result = dbHelper.updateRows("tbl_comps", contentValues, "", null);
            if (result) {
                contentValues.clear();
                String[] args = {comp_name};
                contentValues.put("current", 1);
                result = dbHelper.updateRows("tbl_comps", contentValues, "comp_name = ? ", args);
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex, dbHelper, "gen_settings", activity);
        }
    }

    /**
     * Writes to the status text view; a failure, such as when rootView is not yet set, is ignored.
     */
    public final void showMessage(String msg) {
        TextView txt;
        try {
            txt = rootView.findViewById(R.id.txtres);
            txt.setText(msg);
        } catch (Exception ex) {

        }
    }

    /**
     * Unchecks every checked row in the second list, then in the first. If the second list has no
     * adapter yet, getAdapter() returns null and the exception skips the first list as well.
     */
    public final void clearPlayerSelections() {
        try {
            playersList = rootView.findViewById(R.id.lst_players2);
            for (int j = 0; j < playersList.getAdapter().getCount(); j++) {
                if (playersList.isItemChecked(j)) {
                    playersList.setItemChecked(j, false);
                }
            }
            playersList = rootView.findViewById(R.id.lst_players1);
            for (int j = 0; j < playersList.getAdapter().getCount(); j++) {
                if (playersList.isItemChecked(j)) {
                    playersList.setItemChecked(j, false);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Requeries the competition names and rebuilds the spinner on them, then selects select_name
     * if it is found; an empty name leaves the default selection. It ends by marking comp_name,
     * not select_name, as current.
     */
    public final void reloadCompSpinner(String select_name) {
        try {
            if (compSpinner == null) {
                compSpinner = rootView.findViewById(R.id.spn_comp);
            }
            // Empties the list the old adapter may be built on and notifies that adapter, so the
            // spinner does not keep showing stale rows while the list object is replaced.
            if (compList.size() > 0) {
                compList.clear();
                BaseAdapter adapter = (BaseAdapter) compSpinner.getAdapter();
                adapter.notifyDataSetChanged();
            }
            compList.clear();
            compList = dbHelper.queryByType(17, " order by comp_name asc", " tbl_comps ", 1);
            compNames = new String[compList.size()];
            for (int j = 0; j < (compList.size()); j++) {
                compNames[j] = (String) compList.get(j);
            }
            // This adapter is built on compList itself, while compNames is used only for the name
            // search below.
            spinnerAdapter = new ArrayAdapter<>(activity, R.layout.spinner_txt_2, compList);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            compSpinner.setAdapter(spinnerAdapter);
            compSpinner.setOnItemSelectedListener(new SpinnerItemListener(this, 1));
            if (!select_name.equals("")) {
                for (int j = 0; j < compNames.length; j++) {
                    if (compNames[j].equals(select_name)) {
                        // The first matching name wins if names repeat.
                        compSpinner.setSelection(j, true);
                        break;
                    }
                }
            }

            markCurrentComp();
        } catch (Exception ex) {
            showMessage("Error ! restart");
        }
    }

    /**
     * Builds a plain-text report of the current competition, with one schedule line per match, and
     * gathers the players' email addresses plus the default address. Both go to sendEmail. With no
     * current competition, the report is sent with empty fields and no recipients.
     */
    public final void exportData() {
        try {
            String eName = "";
            String eventSetting = "Event : ";
            String sport_ = "Match Type : ";
            String date_proc = "Date Processed : ";
            String location_ = "Location : ";
            String startdate_ = "Date Start : ";
            String enddate_ = "Date End : ";
            String comments_ = "Comments : ";
            String schedule = "Schedule/Results :- \r\n";
            ArrayList list = new ArrayList();
            StringBuilder showInfo = new StringBuilder();
            StringBuilder sendFile = new StringBuilder();
            ArrayList arrayList = dbHelper.queryByType(16, " where current = 1 ", " tbl_comps ", 0);
            String location = "", startdate = "", enddate = "", comments = "", s = "", mode = "";

            if (!arrayList.isEmpty()) {
                // Same pipe layout as in loadCompetition; field 1 is the competition name, used
                // below as comp_id, and field 8 is the sport key.
                String[] spt1 = ((String) arrayList.get(0)).split("\\|");
                eName = spt1[1];
                location = spt1[2];
                startdate = spt1[3];
                enddate = spt1[4];
                comments = spt1[5];
                mode = spt1[8];
                // Maps the stored sport key to a display name, for example "squashfree" to
                // "Squash"; any other key gives an empty text.
                switch (mode) {
                    case "badminfree":
                        mode = "Badminton";
                        break;
                    case "picklefree":
                        mode = "PickleBall";
                        break;
                    case "squashfree":
                        mode = "Squash";
                        break;
                    case "tennisfree":
                        mode = "Tennis";
                        break;
                    case "tbltennisfree":
                        mode = "Table Tennis";
                        break;
                    default:
                        mode = "";
                        break;
                }

                list = new ArrayList();
                // Matches are found by competition name, in match number order.
                list = dbHelper.queryByType(16, " where comp_id = '" + eName.replace("'", "''") + "' order by matchno asc", " vwcompmatches ", 0);
                for (int cnt = 0; cnt < list.size(); cnt++) {
                    String line = (String) list.get(cnt);
                    String[] matches = line.split("\\|");
                    String schedule_ = matches[0];
                    String comp_id_ = matches[1];
                    String matchno_ = matches[2];
                    String action_ = matches[3];//this contains scores
                    // Score text uses "^" between the two sides, so "11^9" becomes "11 to 9".
                    action_ = action_.replaceAll("\\^", " to ");
                    String scoreA_ = matches[4];
                    String scoreB_ = matches[5];
                    String part1_1 = matches[6];
                    String part1_2 = matches[7];
                    String part2_1 = matches[8];
                    String part2_2 = matches[9];
                    String p1_key = matches[10];
                    String p2_key = matches[11];
                    String p1_key1 = matches[12];
                    String p2_key1 = matches[13];
                    String round = matches[14];
                    String matchdateInfo = matches[15];
                    // "0" singles, "1" doubles; any other value keeps the previous players text
                    switch (part2_2) {
                        case "0":
                            // Singles lists field 13 against field 12. Doubles pairs 13 with 10
                            // against 12 with 11; for example, fields A, B, C, D at 10 to 13 give
                            // "D/A Vs C/B".
                            s = p2_key1 + " Vs " + p1_key1;
                            break;
                        case "1":
                            s = p2_key1 + "/" + p1_key + " Vs " + p1_key1 + "/" + p2_key;
                            break;
                    }
                    // Looks up the email addresses of all four named players, with quotes doubled,
                    // and adds each address only if it is not already in the recipient text.
                    ArrayList emailAddrs = dbHelper.queryByType(17, " where userkey in (select userkey from tblusernames where displayname in ('"
                            + p2_key1.replace("'", "''") + "','" + p1_key1.replace("'", "''") + "','" + p1_key.replace("'", "''") + "','"
                            + p2_key.replace("'", "''") + "'))", " tbluserdetails ", 13);
                    if (emailAddrs.size() > 0) {
                        for (int cnt1 = 0; cnt1 < (emailAddrs.size()); cnt1++) {
                            if (!sendFile.toString().contains((String) emailAddrs.get(cnt1))) {
                                sendFile.append((String) emailAddrs.get(cnt1));
                                sendFile.append(",");
                            }
                        }
                    }
                    emailAddrs.clear();

                    // The first two items of the parsed score are printed, so parseGameScore must
                    // return at least two.
                    ArrayList myarray = dbHelper.parseGameScore(action_);

                    // Produces, for example, "Round : 1, Match Date : 2/3, Players : D Vs C, Score
                    // : x y" followed by CRLF.
                    schedule = schedule + "" + "Round : " + round + ", Match Date : " + matchdateInfo + ", Players : " + s + ", Score : " + myarray.get(0) + " " + myarray.get(1) + "\r\n";
                }
                //remove the trailing comma
                String old = "";
                // Drops the last character only when it is a comma, so "a@x,b@y," becomes
                // "a@x,b@y" before the default address is appended after a fresh comma.
                if (sendFile.length() > 0) {
                    s = (String) sendFile.substring(sendFile.length() - 1, sendFile.length());
                    if (s.equals(",")) {
                        old = sendFile.substring(0, sendFile.length() - 1);
                        sendFile = new StringBuilder(old);
                    }
                }
                //add current user email
                sendFile.append(",");
                sendFile.append(dbHelper.getDefaultEmail());
            }
            String msg = "";
            msg = msg + eventSetting + "" + eName + "\r\n";
            msg = msg + sport_ + "" + mode + "\r\n";
            msg = msg + date_proc + "" + dbHelper.formatDateTime(0) + "\r\n";
            msg = msg + location_ + "" + location + "\r\n";
            msg = msg + startdate_ + "" + startdate + "\r\n";
            msg = msg + enddate_ + "" + enddate + "\r\n";
            msg = msg + comments_ + "" + comments + "\r\n";
            msg = msg + schedule + "" + showInfo + "\r\n";
            // The comments are also passed on their own, and sendEmail puts them again at the top
            // of the body.
            sendEmail(msg, comments, sendFile.toString(), "Details for Event " + eName + "");
        } catch (Exception ex) {
            showMessage("Error Export Data");
        }
    }

    /**
     * 0 clears side one, 1 clears side two, 2 clears both; any other value changes nothing. "-1"
     * is the empty marker that addMatch skips.
     */
    public final void resetPlayers(int which) {
        try {
            if (which == 0) {
                player1[0] = "-1";
                player1[1] = "-1";
            } else if (which == 1) {
                player2[0] = "-1";
                player2[1] = "-1";
            } else if (which == 2) {
                player1[0] = "-1";
                player1[1] = "-1";
                player2[0] = "-1";
                player2[1] = "-1";
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex, dbHelper, "Resetting players values!rest_plys", activity);
        }
    }

    /** Switches between singles and doubles; the players chosen so far are cleared. */
    public final void toggleSinglesOrDoubles() {
        // Flips 0 to 1 and 1 to 0; this is the only place gameMode changes.
        gameMode = 1 - gameMode;
        ((Button) rootView.findViewById(R.id.btn_singleordoubles)).setText(gameMode == 0 ? "Singles" : "Doubles");
        resetPlayers(2);
        clearPlayerSelections();
    }

    /**
     * Saves the competition's address, dates, comments and sport, then adds the chosen match to it:
     * one tblmatches row per player (teamno 1 for the first list, 2 for the second) under the next
     * match number, unplayed (result -99), with the round, court and date. Singles needs one player
     * a side and doubles two.
     */
    public final void addMatch() {
        try {
            int count1 = 0, count2 = 0;
            // Counts the filled slots per side. Singles (gameMode 0) needs exactly 1 on each side
            // and doubles exactly 2, so singles with two players checked on one side is rejected.
            for (int i = 0; i < 2; i++) {
                if (player1[i] != null && !player1[i].equals("-1")) count1++;
                if (player2[i] != null && !player2[i].equals("-1")) count2++;
            }
            if (count1 != gameMode + 1 || count2 != gameMode + 1) {
                showMessage(gameMode == 0 ? "Singles : choose one player a side" : "Doubles : choose two players a side");
                return;
            }
            ContentValues cv = new ContentValues();
            cv.put("address", ((TextView) rootView.findViewById(R.id.mtxt_comp_address)).getText().toString());
            cv.put("startdate", ((TextView) rootView.findViewById(R.id.txt_start_dates)).getText().toString());
            cv.put("enddate", ((TextView) rootView.findViewById(R.id.txt_end_dates)).getText().toString());
            String comments = ((TextView) rootView.findViewById(R.id.textcomments)).getText().toString();
            cv.put("comments", comments);
            cv.put("match_type", matchType);
            // The competition row is saved before any match row, so its edits stay even if a match
            // insert fails later.
            dbHelper.updateRows("tbl_comps", cv, "comp_name = ? ", new String[]{comp_name});

            // Takes the first row of vwnextmatchgame as the new number; an empty result or
            // non-numeric text throws, and the outer catch reports "Error adding match".
            int matchNo = Integer.parseInt((String) dbHelper.queryByType(17, "", " vwnextmatchgame ", 0).get(0));
            String[] names = {player1[0], player1[1], player2[0], player2[1]};
            table_name = "tblmatches";
            // Singles writes 2 rows and doubles 4. Each row carries the full line-up, and slot
            // index 0 or 1 gives team 1 while 2 or 3 gives team 2.
            for (int i = 0; i < names.length; i++) {
                if (names[i] == null || names[i].equals("-1")) continue;
                cv = new ContentValues();
                cv.put("matches", matchNo);
                cv.put("matchno", matchNo);
                cv.put("gametype", gameMode);
                cv.put("teamno", i < 2 ? "1" : "2");
                cv.put("player0", player1[0]);
                // In singles the partner columns are saved as empty strings rather than the unused
                // slots.
                cv.put("teamplayer", gameMode == 1 ? player1[1] : "");
                cv.put("opponent3", player2[0]);
                cv.put("opponent2", gameMode == 1 ? player2[1] : "");
                cv.put("dateofmatch", ((TextView) rootView.findViewById(R.id.txt_match_Date)).getText().toString());
                cv.put("comments", comments);
                cv.put("match_type", matchType);
                cv.put("comp_id", comp_name);
                cv.put("round", ((TextView) rootView.findViewById(R.id.mtxt_round)).getText().toString());
                cv.put("court", ((TextView) rootView.findViewById(R.id.mtxt_court_no)).getText().toString());
                // Each row is keyed by the userkey of that slot's player, or -99 if the name is
                // not found. A failed insert stops the loop, and rows already written stay.
                if (!saveResult(cv, userKeyOf(names[i]))) {
                    showMessage("Error adding match");
                    return;
                }
            }
            // Clears the picks only after every row was saved, ready for the next match.
            resetPlayers(2);
            clearPlayerSelections();
            showMessage("Match " + matchNo + " added");
        } catch (Exception ex) {
            showMessage("Error adding match");
        }
    }

    /** The userkey of a display name, or -99 when no player has it. */
    public final int userKeyOf(String displayName) {
        // The name is passed as a bound argument, so no quoting is needed; try-with-resources
        // closes the cursor, and when names repeat the first row is used.
        try (android.database.Cursor c = dbHelper.getReadableDatabase().rawQuery("select userkey from tblusernames where displayname = ?", new String[]{displayName})) {
            return c.moveToFirst() ? c.getInt(0) : -99;
        }
    }

    /**
     * Adds pautoid and result to the caller's ContentValues, then inserts into table_name, which
     * must already be set. A runtime failure returns false so addMatch can report it.
     */
    public final Boolean saveResult(ContentValues cv, int oper) {
        try {
            cv.put("pautoid", oper);
            cv.put("result", -99);
            return dbHelper.insertRow(table_name, cv);
        } catch (RuntimeException rex) {
            return false;
        }

    }


    /**
     * which 0 shows the current competition's comments from vwcompcomments, or an empty text if
     * none; which 1 shows the savefile layout and gives that view to the ok handler. Any other
     * value builds no dialog.
     */
    public final void showDialog(int which, String name) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(name);

            if (which == 0) {
                ArrayList arrayList = dbHelper.queryByType(17, " where comp_name = '" + String.valueOf(comp_name).replace("'", "''") + "'", " vwcompcomments ", 0);
                String list = "";
                if (!arrayList.isEmpty()) {
                    list = (String) arrayList.get(0);
                }
                LayoutInflater inflater = activity.getLayoutInflater();
                View layout = inflater.inflate(R.layout.comments_eof_game, null);
                infoText = layout.findViewById(R.id.txt_problem);
                infoText.setText(list);
                builder.setView(layout).setPositiveButton("ok", new DialogClickListener(3))
                        .setNegativeButton("Cancel", new DialogClickListener(4));
                builder.create();
                builder.show();
            } else if (which == 1) {
                LayoutInflater inflater = activity.getLayoutInflater();
                View view = inflater.inflate(R.layout.savefile, null);

                builder.setView(view).setPositiveButton("ok", new DialogClickHandler(this, view, 0))
                        .setNegativeButton("Cancel", new DialogClickListener(0));
                builder.create();
                builder.show();
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex, dbHelper, "open_dialog", activity);
        }
    }

    public final void showDatePicker(Integer whichone) {
        // Only codes 0 to 2 open a picker; the code and the picker view go to the ok listener. A
        // null code throws when unboxed.
        if (whichone >= 0 && whichone <= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Select Date :");
            LayoutInflater inflater = activity.getLayoutInflater();
            View dayView = inflater.inflate(R.layout.datepicker, null);

            builder.setView(dayView).setPositiveButton("ok", new AppointmentClickListener(this, dayView, whichone, 0))
                    .setNegativeButton("Cancel", new DialogClickListener(2));
            builder.create();
            builder.show();
        }
    }

    /**
     * Opens a chooser for a plain-text send. If no app can handle it, only a status message is
     * shown.
     */
    public final void sendEmail(String message, String comments, String email, String subject) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        // Comma-separated recipients are split into an array, as EXTRA_EMAIL expects; a single
        // address goes in a one-item array.
        if (email.contains(",")) {
            String re_f[] = email.split("\\,");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, re_f);

        } else {
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        }
        // The app name is appended, for example "Details for Event Spring" becomes "Details for
        // Event Spring. " followed by the app name.
        subject = subject + ". " + this.getResources().getString(R.string.app_name);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The body starts with a comments line, then the message, each separated by CRLF.
        message = "\r\n Comments : " + comments + "\r\n" + message + "\r\n";
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            startActivity(Intent.createChooser(emailIntent, "Please wait, Sending mail.."));
        } catch (ActivityNotFoundException ex) {
            showMessage("No message apps!.");
        }
    }

}
