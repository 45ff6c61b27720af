/*
 * Drives the competitions screen inside HostActivity. Setup saves two players with addresses on
 * the player screen, saves a default address on the settings screen, opens the competitions entry
 * and makes a first competition with New. Helpers wrap drawer navigation, typing, clicks on shown
 * views, list item checks and dialog OK, and a query helper flattens rows into one string. The
 * tests check which competition is current, the date pickers, adding singles and doubles matches,
 * clearing choices, playing an added match from the home screen, the comments view, the email
 * report and its recipients, and help.
 */
package app.scoring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.material.navigation.NavigationView;
import com.telmerex.www.tbltennisfree.R;

import host.HostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The competitions screen, opened from its drawer entry with no competition; two players with addresses are made on the
 * player screen, the default address on the settings screen, and the first competition with New.
 */
@RunWith(RobolectricTestRunner.class)
public class CompsFragmentTest {
    private HostActivity activity;
    private TennisDbHelper db;

    @Before
    public void openFromTheDrawer() {
        activity = Robolectric.buildActivity(HostActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The helper is made after the activity has started, so it reads the same app database the
        // screens write to. It is shared by query.
        db = new TennisDbHelper(activity);
        player("Ana", "ana@example.org");
        player("Raj", "raj@example.org");
        drawer(R.id.nav_settings);
        type(R.id.txt_emails, "club@example.org");
        // This saved default address is the one the report later adds as its last recipient.
        click(R.id.btnsave);
        drawer(R.id.nav_comps);
        // With no competition yet, New creates the first one, and it becomes the current one.
        competition("Autumn Cup");
    }

    private void drawer(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** A new player saved on the player screen. */
    private void player(String name, String email) {
        drawer(R.id.nav_players);
        ((Spinner) activity.findViewById(R.id.spn_spendataselect)).setSelection(0);
        type(R.id.txt_displayname, name);
        type(R.id.txt_username, name);
        type(R.id.txt_email, email);
        click(R.id.btn_savebtm);
    }

    /** A competition made with New. */
    private void competition(String name) {
        // New opens a dialog with a name field; pressing OK saves the competition under that name.
        click(R.id.btn_comp_new);
        ((TextView) dialog().findViewById(R.id.file_name)).setText(name);
        ok();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        assertTrue(activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * getChildAt indexes the rows that are laid out, which match adapter positions only while the
     * list is at its top, as it is here.
     */
    private void check(int list, int position) {
        ListView players = activity.findViewById(list);
        players.performItemClick(players.getChildAt(position), position, players.getItemIdAtPosition(position));
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Flattens the result so one string comparison checks many rows. Example: two rows of two
     * columns give "a|b;c|d". No rows give "". A null column appears as "null".
     */
    private String query(String sql) {
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
            StringBuilder rows = new StringBuilder();
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // The separator is "|" between columns, ";" before the first column of every
                    // row after the first, and nothing at the very start.
                    rows.append(i > 0 ? "|" : rows.length() > 0 ? ";" : "").append(c.getString(i));
                }
            }
            return rows.toString();
        }
    }

    /** Adds a singles match of the players at these positions of the two lists. */
    private void addSingles(int first, int second, String round) {
        check(R.id.lst_players1, first);
        check(R.id.lst_players2, second);
        type(R.id.mtxt_round, round);
        type(R.id.mtxt_court_no, "2");
        // The date is typed in the same day-first text that the date buttons write.
        type(R.id.txt_match_Date, "05-03-2027 09:07");
        click(R.id.btn_add);
    }

    private Intent report() {
        shadowOf(activity).clickMenuItem(R.id.action_email);
        // The email menu item starts a chooser; the send intent is its EXTRA_INTENT extra.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void theFirstCompetitionIsChosenWithTheActivePlayers() {
        assertEquals("Autumn Cup", ((Spinner) activity.findViewById(R.id.spn_comp)).getSelectedItem());
        assertEquals("Autumn Cup", query("select comp_name from tbl_comps where current = 1"));
        // Both lists show the active players, six in all with the two added. Position 0 holds the
        // first added player and position 5 the second, and later tests rely on those positions.
        assertEquals(6, ((ListView) activity.findViewById(R.id.lst_players1)).getCount());
        assertEquals("Raj", ((ListView) activity.findViewById(R.id.lst_players2)).getItemAtPosition(5));
    }

    @Test
    public void aNewCompetitionIsChosenAndAChosenOneLoadsItsDetails() {
        type(R.id.mtxt_comp_address, "Town Hall");
        addSingles(0, 5, "R1");
        competition("Winter League");
        assertEquals("Winter League", ((Spinner) activity.findViewById(R.id.spn_comp)).getSelectedItem());
        // The new competition becomes the current one. Choosing the first again makes it current
        // and reloads its saved address into the form.
        assertEquals("Winter League", query("select comp_name from tbl_comps where current = 1"));
        ((Spinner) activity.findViewById(R.id.spn_comp)).setSelection(0);
        idle();
        assertEquals("Town Hall", text(R.id.mtxt_comp_address));
        assertEquals("Autumn Cup", query("select comp_name from tbl_comps where current = 1"));
    }

    @Test
    public void theDateButtonsFillTheirDates() {
        int[][] fields = {{R.id.btn_start_dates, R.id.txt_start_dates}, {R.id.btn_end_dates, R.id.txt_end_dates}, {R.id.btn_match_date, R.id.txt_match_Date}};
        for (int[] field : fields) {
            click(field[0]);
            ((DatePicker) dialog().findViewById(R.id.date_pick)).updateDate(2027, 2, 5);
            ((TimePicker) dialog().findViewById(R.id.time_pick)).setHour(9);
            ((TimePicker) dialog().findViewById(R.id.time_pick)).setMinute(7);
            ok();
            // All three buttons write day-month-year hour:minute. updateDate's month index 2 is
            // the third month, shown as "03".
            assertEquals("05-03-2027 09:07", text(field[1]));
        }
    }

    @Test
    public void aMatchIsAddedToTheCompetitionAndTheChoicesCleared() {
        type(R.id.mtxt_comp_address, "Market Hall");
        addSingles(0, 1, "R1");
        assertEquals("Match 1 added", text(R.id.txtres));
        // One singles match is stored as two rows, teamno 1 and teamno 2, with the same match
        // number 1, gametype 0 and result -99. pautoid holds the userkey of the side the row
        // belongs to.
        assertEquals("6|1|0|1|Ana|Player 1|R1|2|05-03-2027 09:07|-99|tbltennisfree;2|1|0|2|Ana|Player 1|R1|2|05-03-2027 09:07|-99|tbltennisfree",
                query("select pautoid, matches, gametype, teamno, player0, opponent3, round, court, dateofmatch, result, match_type from tblmatches where comp_id = 'Autumn Cup' order by autoid"));
        assertEquals("Market Hall", query("select address from tbl_comps where comp_name = 'Autumn Cup'"));
        check(R.id.lst_players1, 2);
        // Clear unchecks both lists and resets the fragment's player1 to two "-1" entries.
        click(R.id.btn_clear);
        assertEquals(0, ((ListView) activity.findViewById(R.id.lst_players1)).getCheckedItemCount());
        // The fragment is found through the navigation host container that holds the current
        // screen.
        assertArrayEquals(new String[]{"-1", "-1"}, ((CompsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)).player1);
    }

    @Test
    public void aMatchAddedHereIsPlayedFromTheHomeScreensListOnItsOwnRows() {
        addSingles(0, 5, "R1");
        drawer(R.id.nav_home);
        shadowOf(activity).clickMenuItem(R.id.action_Open);
        idle();
        // Opens the first stored match from the home screen's Open dialog. OK then loads it onto
        // the scoring screen.
        shadowOf((ListView) dialog().findViewById(R.id.lst_res)).performItemClick(0);
        ok();
        assertEquals("Ana Raj", text(R.id.lb_pl_1) + " " + text(R.id.lb_pl_3));
        click(R.id.btn_mode_1); // the basic point buttons
        // The loop stops at 99 clicks, so a match that never ends fails the assertion below
        // instead of running forever.
        for (int i = 0; i < 99 && !text(R.id.last_op).contains("Wins"); i++) {
            click(R.id.btn_point_1_basic);
        }
        assertEquals("Ana Wins Match!!", text(R.id.last_op));
        // The scored result is written back to the rows this screen inserted: 1 on the winner's
        // row and 0 on the loser's.
        assertEquals("Ana|1;Raj|0", query("select displayname, result from tblmatches join tblusernames on userkey = pautoid order by autoid"));
    }

    @Test
    public void viewShowsTheCompetitionsComments() {
        type(R.id.textcomments, "Bring water");
        addSingles(0, 1, "R1");
        click(R.id.btn_comp_view);
        assertEquals("Bring water", ((TextView) dialog().findViewById(R.id.txt_problem)).getText().toString());
    }

    @Test
    public void theReportGoesByEmailWithTheMatches() {
        type(R.id.mtxt_comp_address, "Town Hall");
        addSingles(0, 5, "R1");
        Intent send = report();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Details for Event Autumn Cup. " + activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Location : Town Hall\r\n"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Round : R1, Match Date : 05-03-2027 09:07, Players : Ana Vs Raj, Score :"));
    }

    @Test
    public void theReportGoesToEachPlayerWithAnAddressOnceAndTheDefaultAddress() {
        // The first added player appears in two of these matches but is listed once. Players
        // without an address add nothing, and the default address comes after the players.
        addSingles(1, 0, "R1");
        addSingles(1, 5, "R2");
        addSingles(2, 0, "R3");
        assertArrayEquals(new String[]{"ana@example.org", "raj@example.org", "club@example.org"}, report().getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void aSideHoldsTwoPlayersAtMost() {
        // The button switches the screen to doubles, and its label shows the mode now in use.
        click(R.id.btn_singleordoubles);
        assertEquals("Doubles", text(R.id.btn_singleordoubles));
        check(R.id.lst_players1, 0);
        check(R.id.lst_players1, 1);
        // A third check on one side is refused with this message, and the side keeps its two
        // players.
        check(R.id.lst_players1, 2);
        assertEquals("Doubles : two players a side", text(R.id.txtres));
        assertEquals(2, ((ListView) activity.findViewById(R.id.lst_players1)).getCheckedItemCount());
    }

    @Test
    public void singlesTakeOnePlayerASideAndDoublesTwo() {
        check(R.id.lst_players1, 0);
        check(R.id.lst_players1, 1);
        // In singles a second check on the same side still leaves only one player checked.
        assertEquals(1, ((ListView) activity.findViewById(R.id.lst_players1)).getCheckedItemCount());
        click(R.id.btn_singleordoubles);
        check(R.id.lst_players1, 0);
        check(R.id.lst_players2, 1);
        // One player a side is refused in doubles, and nothing is stored; the query returns ""
        // when there are no rows.
        click(R.id.btn_add);
        assertEquals("Doubles : choose two players a side", text(R.id.txtres));
        assertEquals("", query("select autoid from tblmatches"));
        check(R.id.lst_players1, 2);
        check(R.id.lst_players2, 3);
        click(R.id.btn_add);
        // One doubles match stores four rows with gametype 1: two for teamno 1 and two for teamno
        // 2.
        assertEquals("4|1|1|2|2", query("select count(*), min(gametype), min(teamno), max(teamno), count(distinct teamno) from tblmatches"));
        // vwcompmatches shows the doubles match as a single row with the player, the partner and
        // both opponents.
        assertEquals("1|Ana|Player 2|Player 1|Player 3", query("select gametype, player0, teamplayer, opponent3, opponent2 from vwcompmatches"));
    }

    @Test
    public void helpOpensFromTheOptionsMenu() {
        shadowOf(activity).clickMenuItem(R.id.action_help);
        // The competitions help dialog shows the lb_comps string.
        assertEquals(activity.getString(R.string.lb_comps), ((TextView) dialog().findViewById(R.id.txt_inst_details1)).getText().toString());
    }
}
