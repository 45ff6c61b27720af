/*
 * Builds an upload form from the match rows loaded from vwtblinplayexport, lists the matches
 * stored in tbl_upd_matches, and opens a per-player stats dialog when one of those is tapped.
 * onCreateView inflates the layout and binds widgets and helpers. onStart then loads the current
 * match into matchRows, fills the form through fillMatchForm and rebuilds the list through
 * displayMatches. A tap on a list row reaches onItemClick, which fetches that match's stored score
 * text and formats a report. createMatch and uploadMatch fill the shared uploadMode and
 * uploadParams fields and then start an UploadTask holding this fragment.
 */
package app.scoring;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.GameTimer;

import base.BaseFragment;

import com.telmerex.www.tbltennisfree.R;

import host.HostActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Implements GameRowClickListener so the list adapter, whose owner is set to this fragment, can
 * hand row taps back to onItemClick; most fields are public and assigned in onCreateView.
 */
public class MatchFragment2 extends BaseFragment implements GameRowClickListener {

    static final String ARG_PARAM1 = "param1";
    static final String ARG_PARAM2 = "param2";

    public ProgressBar progressBar;

    public HostActivity activity;
    public Resources resources;
    /**
     * Created in onCreateView from the host activity; every query, setting read, score parse,
     * duration format and label padding in this class goes through it.
     */
    public TennisDbHelper database;
    public GameTimer helper;

    /**
     * Obtained in onCreateView; the system lookup can leave it null, which is why both upload
     * paths check it before use.
     */
    public ConnectivityManager connectivityManager;
    public CheckBox progressCheckBox;
    public CheckBox activeCheckBox;
    public CheckBox statsCheckBox;
    public EditText idCodeInput;
    public EditText timeInput;
    public EditText playersInput;
    public EditText commentsInput;

    /**
     * Rows of the current match as loaded in onStart, each one pipe-separated string;
     * fillMatchForm reads fields from row 0 plus row 1 or 2, and createMatch joins 2 or 4 of them
     * into the stats text. It is a raw ArrayList, so every read is cast to String.
     */
    public ArrayList matchRows = new ArrayList();
    /**
     * Set to 1 by uploadMatch and to 0 by createMatch, each time just before its task starts.
     */
    public int uploadMode = 0;
    /**
     * Cleared and refilled by uploadMatch and createMatch; both add nine values, with the progress
     * flag at index 7 and the active flag at index 8.
     */
    public final ArrayList uploadParams = new ArrayList();

    /**
     * Replaced from field 61 of the first current-match row by fillMatchForm; when no row was
     * loaded, createMatch sends this default unchanged.
     */
    public String sportType = "tennisfree";

    /**
     * Rebuilt by each displayMatches call that finds rows; onItemClick reads its rows by the
     * tapped position.
     */
    public GameListAdapter matchAdapter;
    public RecyclerView matchList;

    public View rootView;

    /**
     * Handles only the help item, showing the lb_upload string in the help dialog; returning false
     * for any other item leaves it to other handlers.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_help:
                String info = resources.getString(R.string.lb_upload);
                showHelp(info);
                return true;

            default:
                break;
        }

        return false;
    }

    /**
     * Runs after onCreateView, so the widgets and database used here are already bound. Any
     * exception, such as one from a database that was never created, ends the method with no
     * status text.
     */
    @Override
    public final void onStart() {
        super.onStart();

        try {
            // Loaded into the field rather than a local because createMatch later joins these rows
            // into the stats upload.
            matchRows = database.queryByType(16, " order by autoid asc ", " vwtblinplayexport ", 0);

            // With no rows the form fields keep their current text and sportType keeps its
            // previous value.
            if (!matchRows.isEmpty()) {
                fillMatchForm(true);
            } else {
                fillMatchForm(false);
            }

            // Clears any earlier status text before the list is rebuilt.
            showStatus("");

            displayMatches();

        } catch (Exception ex) {
        }
    }

    /**
     * Shows the given text in a dialog inflated from view_txt_info with a single ok button; if the
     * activity or layout is missing, the status label shows Error Help!! instead.
     */
    public final void showHelp(String helpnotes) {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Help Notes :");
            LayoutInflater inflater = activity.getLayoutInflater();
            View view1 = inflater.inflate(R.layout.view_txt_info, null);
            TextView textView = view1.findViewById(R.id.txt_inst_details1);
            textView.setText(helpnotes);

            builder.setView(view1)
                    .setPositiveButton("ok", new DialogClickListener(16));
            builder.create();
            builder.show();

        } catch (Exception ex) {

            showStatus("Error Help!!");
        }
    }

    /**
     * Reloads the rows of tbl_upd_matches ordered by id_audtoid and replaces the list adapter;
     * onItemClick later takes the first pipe field of a row as its sys_id.
     */
    public final void displayMatches() {

        try {
            // This local shadows the field, so the current-match rows that createMatch uploads are
            // left untouched.
            ArrayList matchRows = new ArrayList();

            String query = "select sys_id,m_date,m_id_code,m_players,m_completed,m_description,id_audtoid from tbl_upd_matches ";
            matchRows = database.queryByType(25, " order by id_audtoid asc ", query, 0);

            // With no rows, visibility and adapter stay as they are, so an earlier list remains on
            // screen.
            if (matchRows.size() > 0) {
                if (!matchList.isShown()) {
                    matchList.setVisibility(View.VISIBLE);
                }

                // Detaching the earlier adapter and its laid-out views first means the new adapter
                // starts from an empty list.
                if (matchAdapter != null) {
                    matchList.removeAllViewsInLayout();
                    matchList.setAdapter(null);
                }

                // A grid with one column, so rows stack one per line.
                matchList.setLayoutManager(new GridLayoutManager(activity, 1));
                matchAdapter = new GameListAdapter(activity, matchRows);
                // Links the adapter back to this fragment as the listener whose onItemClick
                // receives row taps.
                matchAdapter.owner = this;
                matchList.setAdapter(matchAdapter);
            }

        } catch (Exception ex) {

            showStatus("Error display data!");
        }

    }

    /**
     * Writes the first current-match row into the id code, time, players and comments fields, and
     * does nothing when the argument is false. Row 0 must split on | into at least 62 fields,
     * since index 61 is read, and a second or third row must exist depending on field 5. Java's
     * split drops trailing empty fields, so a row ending in blanks is shorter than its separators
     * suggest. Any out-of-range read stops filling partway and shows Error fill txt.
     */
    public final void fillMatchForm(boolean missingOnServer) {

        String wonBy = "Winning Team : ";

        if (missingOnServer) {

            try {

                String wonby1 = "Winning Player : ";

                ArrayList settingRows = new ArrayList();
                // Only the first value of the id_code setting is used; an empty result throws into
                // the catch before any field is written.
                settingRows = database.getSettings("id_code");

                CharSequence idCode = (CharSequence) settingRows.get(0);
                idCodeInput.setText(idCode);

                String[] rowArray = ((String) matchRows.get(0)).split("\\|");

                String matchDate = rowArray[23];

                timeInput.setText(matchDate);

                // Kept in the field so that createMatch sends the same sport code the form was
                // built from.
                sportType = rowArray[61];
                String sportText = "";

                // An unknown code leaves sportText empty, so the header then begins with two
                // spaces and Sets:.
                switch (sportType) {
                    case "tennisfree":
                    case "tennispro":
                        sportText = "Tennis";
                        break;
                    case "badminfree":
                    case "badminpro":
                        sportText = "Badminton";
                        break;
                    case "squashfree":
                    case "squashpro":
                        sportText = "Squash";
                        break;
                    case "tbltennisfree":
                    case "tbltennispro":
                        sportText = "Table Tennis";
                        break;
                    case "picklefree":
                    case "picklepro":
                        sportText = "PickleBall";
                        break;
                    default:
                        break;
                }

                // Header line; for example sport code tennispro with field 41 equal to 3 gives
                // Tennis  Sets: 3 followed by CRLF.
                String txt = sportText + "  Sets: " + rowArray[41] + "\r\n";
                // Games for the first side come from row 0; the second side's games come from the
                // row chosen below.
                String team1Games = rowArray[25];
                String team2Games = "0";

                String playersText = "";

                // Field 5 of 0 means one name per side: names are fields 49 and 48 and the
                // opposing side is row 1. Otherwise each side has two names, 49/6 against 48/47,
                // and the opposing side starts at row 2, with rows 0 and 1 holding the first side.
                if (rowArray[5].equals("0")) {
                    playersText = rowArray[49] + " Vs " + rowArray[48];
                    String nextRowText = (String) matchRows.get(1);
                    String[] rowArray2 = nextRowText.split("\\|");
                    team2Games = rowArray2[25];
                } else {
                    playersText = rowArray[49] + "/" + rowArray[6] + " Vs " + rowArray[48] + "/" + rowArray[47];
                    String nextRowText = (String) matchRows.get(2);
                    String[] rowArray2 = nextRowText.split("\\|");
                    team2Games = rowArray2[25];
                }

                playersInput.setText(playersText);

                // parseGameScore turns field 7 into a list whose entries 0 and 1 are the first and
                // second side's set text; a list with fewer than two entries throws into the
                // catch.
                ArrayList scoreRows = database.parseGameScore(rowArray[7]);

                String txt1 = "";

                // Field 8 of -99 gives the Progress Score form with current games and points. Any
                // other value gives the Final Score form, where 1 names the first side (field 49)
                // the winner and every other value names the second side (field 48).
                if (rowArray[8].equals("-99")) {
                    txt1 = "Progress Score:\r\n";
                    // Only tennis codes add a Games count; squash and the other listed sports show
                    // sets and points, and an unknown code adds nothing below the Progress Score
                    // heading.
                    switch (sportType) {
                        case "tennisfree":
                        case "tennispro":
                            // Points for both sides come from row 0, field 27 for the first side
                            // and field 50 for the second, while the second side's games come from
                            // its own row.
                            txt1 += database.padStartSpaced(22, "Sets:") + (String) scoreRows.get(0)
                                    + " Games: " + team1Games + " Points: " + rowArray[27] + "\r\n";
                            txt1 += database.padStartSpaced(22, "Sets:") + (String) scoreRows.get(1)
                                    + " Games: " + team2Games + " Points: " + rowArray[50] + "\r\n";
                            break;
                        case "squashfree":
                        case "squashpro":
                            txt1 += database.padStartSpaced(22, "Sets:") + (String) scoreRows.get(0)
                                    + " Points: " + rowArray[27] + "\r\n";
                            txt1 += database.padStartSpaced(22, "Sets:") + (String) scoreRows.get(1)
                                    + " Points: " + rowArray[50] + "\r\n";
                            break;
                        case "badminfree":
                        case "badminpro":
                        case "tbltennisfree":
                        case "tbltennispro":
                        case "picklefree":
                        case "picklepro":
                            txt1 += database.padStartSpaced(22, "Sets:") + (String) scoreRows.get(0)
                                    + " Points: " + rowArray[27] + "\r\n";
                            txt1 += database.padStartSpaced(22, "Sets:") + (String) scoreRows.get(1)
                                    + " Points: " + rowArray[50] + "\r\n";
                            break;
                        default:
                            break;
                    }
                } else {
                    txt1 = "Final Score:\r\n";
                    txt1 += database.padStartSpaced(22, "Sets:") + (String) scoreRows.get(0) + "\r\n";
                    txt1 += database.padStartSpaced(22, "Sets:") + (String) scoreRows.get(1) + "\r\n";

                    // Exactly 1 selects the first side; values such as 0 or 2 all fall to the
                    // second side.
                    if (rowArray[8].equals("1")) {

                        if (rowArray[5].equals("0")) {
                            txt1 += database.padStartSpaced(22, wonby1) + rowArray[49] + "\r\n";
                        } else {
                            txt1 += database.padStartSpaced(22, wonBy) + rowArray[49] + "/" + rowArray[6] + "\r\n";
                        }

                    } else {
                        if (rowArray[5].equals("0")) {
                            txt1 += database.padStartSpaced(22, wonby1) + rowArray[48] + "\r\n";
                        } else {
                            txt1 += database.padStartSpaced(22, wonBy) + rowArray[48] + "/" + rowArray[47] + "\r\n";
                        }
                    }

                }

                // Every occurrence of the text null is removed from field 31, so a stored null
                // comment adds nothing; the parts are joined as header, space, score block, space,
                // comment.
                String finalTxt = txt + " " + txt1 + " " + rowArray[31].replace("null", "");

                commentsInput.setText(finalTxt);

            } catch (Exception ex) {
                showStatus("Error fill txt");
            }
        }

    }

    /**
     * Builds a stats report for the tapped list row and shows it in a statsmatchview dialog. The
     * fetched m_contact and m_score text is split on @, the part after it on $ into per-player
     * rows, and each row on |. If anything fails midway, the text gathered so far is still shown,
     * provided it is longer than ten characters.
     */
    @Override
    public final void onItemClick(View view, int position) {

        String m = matchAdapter.rows.get(position).toString();
        // Only the text before the first | is kept; for example a row 42|... gives key 42, which
        // goes unquoted into the where clause below.
        String key = m.split("\\|")[0];

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Match Stats:");
        LayoutInflater inflater = activity.getLayoutInflater();
        View view1 = inflater.inflate(R.layout.statsmatchview, null);
        TextView tv = view1.findViewById(R.id.tvt_item);
        StringBuilder message = new StringBuilder();

        try {
            ArrayList rows = database.queryByType(41, " where sys_id = " + key, "select m_contact,m_score from tbl_upd_matches ", 0);
            if (!rows.isEmpty()) {
                // The part before the first @ becomes the opening line; with nothing after an @,
                // the report says there is no match data.
                String[] details = ((String) rows.get(0)).split("\\@");
                message.append(details[0]).append("\r\n");

                if (details.length > 1) {

                    // $ separates the per-player rows, the same character createMatch uses when it
                    // joins 2 or 4 rows into the stats text.
                    String[] matchRows = details[1].split("\\$");

                    String[] matchHeader = matchRows[0].split("\\|");

                    String matchDate = matchHeader[23];
                    message.append("Match Date : ").append(matchDate).append("\r\n");
                    // This local shadows the field, so the report follows the tapped match's own
                    // sport code rather than the one on the form.
                    String sportType = matchHeader[61];
                    // unknown sport codes are shown as they are
                    String sportText = sportType;
                    switch (sportType) {
                        case "tennisfree":
                        case "tennispro":
                            sportText = "Tennis";
                            break;
                        case "badminfree":
                        case "badminpro":
                            sportText = "Badminton";
                            break;
                        case "squashfree":
                        case "squashpro":
                            sportText = "Squash";
                            break;
                        case "tbltennisfree":
                        case "tbltennispro":
                            sportText = "Table Tennis";
                            break;
                        case "picklefree":
                        case "picklepro":
                            sportText = "PickleBall";
                            break;
                        default:
                            break;
                    }

                    message.append("Match Type : ").append(sportText).append("\r\n");
                    // Field 28 is passed to formatMinutesSeconds to produce the duration text.
                    message.append("Match Duration : ").append(database.formatMinutesSeconds(matchHeader[28])).append("\r\n");
                    message.append("Match Best of Sets : ").append(matchHeader[41]).append("\r\n");

                    String team1Games = matchHeader[25];
                    String team2Games = "0";

                    String playersText = "";

                    // Same side layout as fillMatchForm: with one name per side the second side is
                    // row 1, otherwise row 2.
                    if (matchHeader[5].equals("0")) {
                        playersText = "Team 1 :" + matchHeader[49] + " Vs Team 2 : " + matchHeader[48];
                        String[] matchRow1 = matchRows[1].split("\\|");
                        team2Games = matchRow1[25];
                    } else {
                        playersText = "Team 1 :" + matchHeader[49] + "/" + matchHeader[6] + " Vs Team 2 : " + matchHeader[48] + "/" + matchHeader[47];
                        String[] matchRow2 = matchRows[2].split("\\|");
                        team2Games = matchRow2[25];
                    }

                    message.append("Players : ").append(playersText).append("\r\n");
                    ArrayList scoreRows = database.parseGameScore(matchHeader[7]);

                    // Same progress and final rule as fillMatchForm, except that here an unknown
                    // sport code falls through to the points-only lines.
                    if (matchHeader[8].equals("-99")) {

                        switch (sportType) {
                            case "tennisfree":
                            case "tennispro":
                                message.append(database.padStartSpaced(22, " Score Sets Team1:")).append((String) scoreRows.get(0)).append(" Games: ").append(team1Games).append(" Points: ").append(matchHeader[27]).append("\r\n");
                                message.append(database.padStartSpaced(22, " Score Sets Team2:")).append((String) scoreRows.get(1)).append(" Games: ").append(team2Games).append(" Points: ").append(matchHeader[50]).append("\r\n");

                                break;
                            case "squashfree":
                            case "squashpro":
                                message.append(database.padStartSpaced(22, " Score Sets Team1:")).append((String) scoreRows.get(0)).append(" Points: ").append(matchHeader[27]).append("\r\n");
                                message.append(database.padStartSpaced(22, " Score Sets Team2:")).append((String) scoreRows.get(1)).append(" Points: ").append(matchHeader[50]).append("\r\n");
                                break;
                            case "badminfree":
                            case "badminpro":
                            case "tbltennisfree":
                            case "tbltennispro":
                            case "picklefree":
                            case "picklepro":
                            default:
                                message.append(database.padStartSpaced(22, " Score Sets Team1:")).append((String) scoreRows.get(0)).append(" Points: ").append(matchHeader[27]).append("\r\n");
                                message.append(database.padStartSpaced(22, " Score Sets Team2:")).append((String) scoreRows.get(1)).append(" Points: ").append(matchHeader[50]).append("\r\n");
                                break;
                        }

                    } else {

                        message.append(database.padStartSpaced(22, "Final Score Sets Team1 :")).append((String) scoreRows.get(0)).append("\r\n");
                        message.append(database.padStartSpaced(22, "Final Score Sets Team2 :")).append((String) scoreRows.get(1)).append("\r\n");

                        if (matchHeader[8].equals("1")) {
                            if (matchHeader[5].equals("0")) {
                                message.append(database.padStartSpaced(22, "Winning Player :")).append(matchHeader[49]).append("\r\n");
                            } else {
                                message.append(database.padStartSpaced(22, "Winning Team : ")).append(matchHeader[49]).append("/").append(matchHeader[6]).append("\r\n");
                            }

                        } else {
                            if (matchHeader[5].equals("0")) {
                                message.append(database.padStartSpaced(22, "Winning Player : ")).append(matchHeader[48]).append("\r\n");
                            } else {
                                message.append(database.padStartSpaced(22, "Winning Team : ")).append(matchHeader[48]).append("/").append(matchHeader[47]).append("\r\n");
                            }
                        }

                    }

                    String matchComments = matchHeader[31].replace("null", "");
                    message.append("Comments : ").append(matchComments).append("\r\n");

                    message.append("Stats - ").append("\r\n");
                    // One stats block per $-separated row. The switch on z names each block: row 0
                    // is field 49, and row 1 is field 48 when field 5 is 0 and the partner in
                    // field 6 otherwise. Rows 2 and 3 are fields 48 and 47, and rows past index 3
                    // get stats but no name line.
                    for (int z = 0; z < matchRows.length; z++) {

                        String t = matchRows[z];

                        String[] st = t.split("\\|");
                        // split yields an empty array only for a row made entirely of |
                        // characters, which then gets just the blank separator line.
                        if (st.length > 0) {

                            switch (z) {
                                case 0:
                                    message.append("Player :").append(st[49]).append("\r\n");
                                    break;
                                case 1:
                                    if (st[5].equals("0")) {
                                        message.append("Player :").append(st[48]).append("\r\n");
                                    } else {
                                        message.append("Player :").append(st[6]).append("\r\n");
                                    }

                                    break;
                                case 2:
                                    message.append("Player :").append(st[48]).append("\r\n");
                                    break;
                                case 3:
                                    message.append("Player :").append(st[47]).append("\r\n");
                                    break;
                                default:
                                    break;
                            }

                            // These three lines appear for every sport. Fields read further down
                            // differ by sport: field 52 is printed as volley errors for tennis but
                            // as lets for squash, table tennis and pickleball.
                            message.append(database.padStartSpaced(22, "Total 1st Serves : ")).append(st[45]).append("\r\n");
                            message.append(database.padStartSpaced(22, "Aces Against :")).append(st[18]).append("\r\n");
                            message.append(database.padStartSpaced(22, "Aces : ")).append(st[9]).append("\r\n");

                            switch (sportType) {
                                case "tennisfree":
                                case "tennispro":
                                    message.append(database.padStartSpaced(22, "Ace 2nd Serve : ")).append(st[43]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Total 2nd Serves : ")).append(st[46]).append("\r\n");
                                    break;

                                default:
                                    break;
                            }

                            message.append(database.padStartSpaced(22, "Faults : ")).append(st[12]).append("\r\n");
                            switch (sportType) {
                                case "tennisfree":
                                case "tennispro":
                                    message.append(database.padStartSpaced(22, "Double Faults : "))
                                            .append(st[13]).append("\r\n");
                                    // Field 55 holds three ~-separated counts in the order total,
                                    // won, saved, so 7~3~2 prints Won 3, Saved 2 and Total 7.
                                    // Without a ~ all three print as 0.0, and a value splitting
                                    // into fewer than three parts skips the block.
                                    String[] ss = new String[3];
                                    if (st[55].contains("~")) {
                                        ss = st[55].split("~");
                                    } else {
                                        ss[0] = "0.0";
                                        ss[1] = "0.0";
                                        ss[2] = "0.0";
                                    }
                                    if (ss.length > 2) {
                                        message.append(database.padStartSpaced(22, "Break Points Won:")).append(ss[1]).append("\r\n");
                                        message.append(database.padStartSpaced(22, "Break Points Saved:")).append(ss[2]).append("\r\n");
                                        message.append(database.padStartSpaced(22, "Total Break Points:")).append(ss[0]).append("\r\n");
                                    }

                                    message.append(database.padStartSpaced(22, "Errors FH volley: ")).append(st[52]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Errors BH volley: ")).append(st[53]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Winners FH Volley : ")).append(st[32]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Winners BH Volley : ")).append(st[33]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Winners FH : ")).append(st[14]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Winners BH : ")).append(st[15]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "UnForced Error FH :")).append(st[10]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "UnForced Error BH :")).append(st[11]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Error FH :")).append(st[34]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Error BH :")).append(st[35]).append("\r\n");

                                    break;
                                case "squashfree":
                                case "squashpro":
                                    message.append(database.padStartSpaced(22, "Let Wins: ")).append(st[52]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Winners FH Volley : ")).append(st[32]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Winners BH Volley : ")).append(st[33]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Winners FH : ")).append(st[14]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Winners BH : ")).append(st[15]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "UnForced Error FH :")).append(st[10]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "UnForced Error BH :")).append(st[11]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Error FH :")).append(st[34]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Error BH :")).append(st[35]).append("\r\n");
                                    break;
                                case "badminfree":
                                case "badminpro":
                                    message.append(database.padStartSpaced(22, "Winners FH Volley : ")).append(st[32]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Winners BH Volley : ")).append(st[33]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Winners FH : ")).append(st[14]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Winners BH : ")).append(st[15]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "UnForced Error FH :")).append(st[10]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "UnForced Error BH :")).append(st[11]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Error FH :")).append(st[34]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Error BH :")).append(st[35]).append("\r\n");
                                    break;
                                // Table tennis omits the volley lines that squash, badminton and
                                // pickleball print.
                                case "tbltennisfree":
                                case "tbltennispro":
                                    message.append(database.padStartSpaced(22, "Let Serves: ")).append(st[52]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Winners FH : ")).append(st[14]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Winners BH : ")).append(st[15]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "UnForced Error FH :")).append(st[10]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "UnForced Error BH :")).append(st[11]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Error FH :")).append(st[34]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Error BH :")).append(st[35]).append("\r\n");
                                    break;
                                case "picklefree":
                                case "picklepro":
                                    message.append(database.padStartSpaced(22, "Let Serves: ")).append(st[52]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Winners FH Volley : ")).append(st[32]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Winners BH Volley : ")).append(st[33]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Winners FH : ")).append(st[14]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Winners BH : ")).append(st[15]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "UnForced Error FH :")).append(st[10]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "UnForced Error BH :")).append(st[11]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Error FH :")).append(st[34]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Error BH :")).append(st[35]).append("\r\n");
                                    break;
                                // An unknown sport code still gets the forehand and backhand
                                // winner and error lines.
                                default:
                                    message.append(database.padStartSpaced(22, "Winners FH : ")).append(st[14]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Winners BH : ")).append(st[15]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "UnForced Error FH :")).append(st[10]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "UnForced Error BH :")).append(st[11]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Error FH :")).append(st[34]).append("\r\n");
                                    message.append(database.padStartSpaced(22, "Error BH :")).append(st[35]).append("\r\n");
                                    break;
                            }

                        }
                        // A blank line ends each player's block, including a row that printed no
                        // stats.
                        message.append("\r\n");
                    }

                } else {
                    message.append("No Existing Match Data!");
                }

            }

        } catch (Exception ex) {
            // whatever was collected so far is still shown below
        }

        String t = message.toString();
        // The ten-character threshold keeps a near-empty report from opening a dialog; the status
        // label shows Start Error display instead.
        if (t.length() > 10) {
            tv.setText(t);

            builder.setView(view1)
                    .setPositiveButton("ok", new DialogClickListener(17));
            builder.create();
            builder.show();
        } else {
            showStatus("Start Error display");
        }
    }


    /**
     * Looks the label up in rootView on each call. A layout without txtissue is skipped, and a
     * null rootView, as when view creation failed, throws into the catch so the call has no
     * effect.
     */
    public final void showStatus(String statusMsg) {

        try {

            TextView issueLabel = rootView.findViewById(R.id.txtissue);

            if (issueLabel != null) {
                issueLabel.setText(statusMsg);
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Sends only the id code and the two checkbox flags: uploadMode is 1 and positions 1 to 6 of
     * the nine parameters are each 0. The id code is saved locally first and taken as typed,
     * without the $ removal createMatch applies.
     */
    public final void uploadMatch() {
        AsyncTask task = null;

        try {
            // A fresh task per call, since an AsyncTask instance can be executed only once; it is
            // built before the network check and left unused when there is no network.
            task = new UploadTask(this, 2);

            if (this.connectivityManager == null) {
                showStatus("No Network found");
                return;
            }

            // Any active network counts as connected; no further reachability check is made.
            boolean connected = this.connectivityManager.getActiveNetworkInfo() != null;

            if (connected) {
                this.uploadMode = 1;
                this.uploadParams.clear();

                String idcode = idCodeInput.getText().toString();
                database.saveIdCode(idcode);
                this.uploadParams.add(idcode);

                this.uploadParams.add("0");
                this.uploadParams.add("0");
                this.uploadParams.add("0");
                this.uploadParams.add("0");
                this.uploadParams.add("0");
                this.uploadParams.add("0");

                if (progressCheckBox.isChecked()) {
                    this.uploadParams.add("1");
                } else {
                    this.uploadParams.add("0");
                }

                if (activeCheckBox.isChecked()) {
                    this.uploadParams.add("1");
                } else {
                    this.uploadParams.add("0");
                }

                // Started only after uploadMode and all nine parameters are in place on this
                // fragment.
                task.execute(new String[0]);
            } else {
                showStatus("No Network found");
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Collects the whole form into uploadParams with uploadMode 0, in the order id code, key,
     * date, sport code, players, stats, comments, progress flag, active flag, and then starts the
     * upload task. Every text input has $ removed and an empty value replaced by a default.
     */
    public final void createMatch() {
        AsyncTask task = null;

        try {
            task = new UploadTask(this, 2);

            if (this.connectivityManager == null) {
                showStatus("No Network found");
                return;
            }

            boolean connected = this.connectivityManager.getActiveNetworkInfo() != null;

            if (connected) {
                this.uploadMode = 0;
                this.uploadParams.clear();
                // The key is the sum of two random draws plus 11, so it ranges from 11 (0+0+11) to
                // 159 (49+99+11); for example draws 20 and 35 give 66.
                int max = new Random().nextInt(50);
                int max2 = new Random().nextInt(100);
                int max3 = max + max2 + 11;
                String uniquekey = Integer.toString(max3);

                String idcode = idCodeInput.getText().toString();
                // $ is removed because it is the separator used in the stats text below; an empty
                // id code becomes Open.
                idcode = idcode.replace("$", "");
                if (idcode.length() == 0) {
                    idcode = "Open";
                }
                database.saveIdCode(idcode);
                String matchDate = timeInput.getText().toString();
                matchDate = matchDate.replace("$", "");
                if (matchDate.length() == 0) {
                    // An empty date becomes today's date as year-month-day digits formatted with
                    // the default locale.
                    matchDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                }
                String playersText = playersInput.getText().toString();
                playersText = playersText.replace("$", "");
                if (playersText.length() == 0) {
                    playersText = "Player 1 Vs Player 2";
                }
                StringBuilder stats = new StringBuilder();
                // Stats are included only when the box is checked and the loaded match has exactly
                // 2 or 4 rows, joined by $, so rows A and B give A$B; any other count sends an
                // empty string.
                if (statsCheckBox.isChecked()) {

                    int matchRowsCount = this.matchRows.size();

                    switch (matchRowsCount) {
                        case 2:
                            stats.append((String) matchRows.get(0)).append("$").append((String) matchRows.get(1));
                            break;
                        case 4:
                            stats.append((String) matchRows.get(0)).append("$").append((String) matchRows.get(1)).append("$").append((String) matchRows.get(2)).append("$").append((String) matchRows.get(3));
                            break;
                        default:
                            break;
                    }

                }
                String commentsText = commentsInput.getText().toString();
                commentsText = commentsText.replace("$", "");
                if (commentsText.length() == 0) {
                    commentsText = "No Match Comments!";
                }
                this.uploadParams.add(idcode);
                this.uploadParams.add(uniquekey);
                this.uploadParams.add(matchDate);
                this.uploadParams.add(sportType);
                this.uploadParams.add(playersText);
                this.uploadParams.add(stats.toString());
                this.uploadParams.add(commentsText);
                // The two flags take the same final positions as in uploadMatch.
                if (progressCheckBox.isChecked()) {
                    this.uploadParams.add("1");
                } else {
                    this.uploadParams.add("0");
                }

                if (activeCheckBox.isChecked()) {
                    this.uploadParams.add("1");
                } else {
                    this.uploadParams.add("0");
                }

                task.execute(new String[0]);
            } else {
                showStatus("No Network found");
            }

        } catch (Exception ex) {

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Adds the menu_info items, of which only action_help is handled in onOptionsItemSelected.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_info, menu);
    }

    /**
     * Because onStart runs after this method returns, every field it relies on must be assigned
     * here. If a step throws, the fields assigned after it stay null, Start Error is reported, and
     * rootView is still returned, which is null if inflation itself failed.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // attachToRoot is false because the fragment system adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_fragmatch, container, false);

            enableOptionsMenu();

            // The host must be a HostActivity; any other host makes the cast throw and skips the
            // rest of setup.
            activity = (HostActivity) getActivity();
            database = new TennisDbHelper(activity);
            resources = getResources();
            helper = new GameTimer(23);

            progressBar = rootView.findViewById(R.id.progressBar1);

            connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

            matchList = rootView.findViewById(R.id.rvmatches);
            // matchAdapter is null on first creation; when the view is recreated, this reattaches
            // the adapter built by an earlier displayMatches.
            matchList.setAdapter(this.matchAdapter);
            Button uploadButton = rootView.findViewById(R.id.btn_upload);
            // All three buttons share one listener class, told apart by the index 0, 1 or 2 it
            // receives along with this fragment.
            uploadButton.setOnClickListener(new SyncButtonListener(this, 0));

            Button refreshButton = rootView.findViewById(R.id.btn_refresh);
            refreshButton.setOnClickListener(new SyncButtonListener(this, 1));

            Button helpButton = rootView.findViewById(R.id.btn_info);
            helpButton.setOnClickListener(new SyncButtonListener(this, 2));

            // These fields must be bound before onStart, whose fillMatchForm writes into them and
            // whose upload paths later read them.
            timeInput = rootView.findViewById(R.id.txt_time);
            EditText locationInput = rootView.findViewById(R.id.txt_place);
            playersInput = rootView.findViewById(R.id.txt_players);
            EditText matchScoreInput = rootView.findViewById(R.id.txt_score);
            commentsInput = rootView.findViewById(R.id.textcomments);
            progressCheckBox = rootView.findViewById(R.id.chk_prog);
            activeCheckBox = rootView.findViewById(R.id.chk_active);
            idCodeInput = rootView.findViewById(R.id.txt_id_code);
            statsCheckBox = rootView.findViewById(R.id.chk_stats);

        } catch (Exception e) {

            showStatus("Start Error");
        }

        return rootView;

    }
}
