/*
 * Runs one set of tests against both player screens, each opened from its navigation drawer entry
 * on a newly launched HostActivity. Helpers type into views, click only views that are shown, idle
 * the main looper so posted work completes, and read the database back through TennisDbHelper to
 * check what the screen wrote. The tests cover the spinner contents, loading a chosen player,
 * creating and updating players, refusing a repeated display name, leaving built-in players
 * unchanged, the calendar and email intents, and the help dialog.
 */
package app.playeredit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.CalendarContract;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import app.scoring.TennisDbHelper;

import com.google.android.material.navigation.NavigationView;
import com.telmerex.www.tbltennisfree.R;

import host.HostActivity;

import java.util.Arrays;
import java.util.Collection;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The two player screens, each opened from its drawer entry: app.playeredit.PlayerEditFragment and ui.AddplayerFragment. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PlayerScreensTest {
    /**
     * The "{1}" pattern labels each run with the screen name, so a failure shows which screen it
     * came from.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{1}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][]{{R.id.nav_players, "PlayerEditFragment"}, {R.id.nav_addplayer, "AddplayerFragment"}});
    }

    private final int entry;
    private HostActivity activity;

    /**
     * The screen name is used only for the run's label; entry alone decides which screen opens.
     */
    public PlayerScreensTest(int entry, String screen) {
        this.entry = entry;
    }

    @Before
    public void openFromTheDrawer() {
        // Robolectric gives each test fresh app storage, so players saved by one test are not seen
        // by the next.
        activity = Robolectric.buildActivity(HostActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        drawer(entry);
    }

    private void drawer(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Idling the main looper runs the posted navigation, so the new screen's views exist
        // before the test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * The isShown check fails the test when the view is hidden on this screen, instead of clicking
     * a view the user could not reach.
     */
    private void click(int id) {
        assertTrue(activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Spinner players() {
        return activity.findViewById(R.id.spn_spendataselect);
    }

    private String query(String sql, String... args) {
        try (Cursor c = new TennisDbHelper(activity).getReadableDatabase().rawQuery(sql, args)) {
            // Returns the first column of the first row, or null when there are no rows. Counts
            // come back as text, which is why the tests compare them with strings.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Takes the most recently shown dialog, presses its positive button and idles, so the button's
     * listener has finished before the test checks anything.
     */
    private AlertDialog okDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void addAnn() {
        // Position 0 is the "--add new player--" entry, so the save below creates a player instead
        // of editing one.
        players().setSelection(0);
        type(R.id.txt_displayname, "Ann");
        type(R.id.txt_username, "Ann Lee");
        type(R.id.txt_email, "ann@example.org");
        click(R.id.btn_savebtm);
    }

    @Test
    public void opensWithThePlayersAndTheListsFromTheDatabase() {
        assertEquals("--add new player--", players().getItemAtPosition(0));
        assertEquals(query("select count(*) from tblusernames"), String.valueOf(players().getCount()));
        assertEquals(2, ((Spinner) activity.findViewById(R.id.spinmalefemale)).getCount());
        assertEquals("Left Handed", ((Spinner) activity.findViewById(R.id.spinstyle)).getItemAtPosition(2));
        assertEquals(query("select count(*) from vwtblcountries"), String.valueOf(((Spinner) activity.findViewById(R.id.spincountry)).getCount()));
    }

    @Test
    public void choosingAPlayerFillsTheFormAndLocksTheName() {
        // Position 2 loads a built-in player. The display name field is disabled once an existing
        // player is chosen.
        players().setSelection(2);
        assertEquals("Player 2", text(R.id.txt_displayname));
        assertEquals("Player 2", text(R.id.txt_username));
        assertFalse(activity.findViewById(R.id.txt_displayname).isEnabled());
    }

    @Test
    public void aNewPlayerIsSavedInBothTables() {
        addAnn();
        assertEquals("New Player Successfully created!", text(R.id.txtfaults));
        // The email is found only if both tables were written with the same userkey, since the
        // query joins them on it.
        assertEquals("ann@example.org", query("select u.email from tbluserdetails u, tblusernames n where u.userkey = n.userkey and n.displayname = ? and n.username = ?", "Ann", "Ann Lee"));
        assertEquals("Ann", players().getSelectedItem());
    }

    @Test
    public void aNameThatExistsIsRefusedAndMarked() {
        addAnn();
        players().setSelection(0);
        type(R.id.txt_displayname, "Ann");
        click(R.id.btn_savebtm);
        assertEquals("Display Name already exists!", text(R.id.txtfaults));
        // 0xFFFFFF00 is opaque yellow in ARGB. The count of 1 shows the second save wrote no row.
        assertEquals(0xFFFFFF00, ((ColorDrawable) activity.findViewById(R.id.txt_displayname).getBackground()).getColor());
        assertEquals("1", query("select count(*) from tblusernames where displayname = 'Ann'"));
    }

    @Test
    public void theBuiltInPlayersAreNotChanged() {
        players().setSelection(2);
        type(R.id.txt_ranking, "9");
        click(R.id.btn_savebtm);
        assertEquals("Standard Players can not be altered!", text(R.id.txtfaults));
        // Leaving the screen also saves, as the last part of the edit test shows, so switching to
        // the other drawer entry checks that the refused change is not written on the way out
        // either.
        drawer(entry == R.id.nav_players ? R.id.nav_addplayer : R.id.nav_players);
        assertEquals(null, query("select ranking from tbluserdetails where userkey = 3"));
    }

    @Test
    public void anEditIsSavedByTheButtonAndOnLeavingTheScreen() {
        addAnn();
        type(R.id.txt_ranking, "5");
        // Clicking the check box clears the new player's active flag, which is stored as 0.
        click(R.id.chk_active);
        click(R.id.btn_savebtm);
        assertEquals("Data Updated!!", text(R.id.txtfaults));
        assertEquals("5", query("select u.ranking from tbluserdetails u, tblusernames n where u.userkey = n.userkey and n.displayname = 'Ann'"));
        assertEquals("0", query("select active from tblusernames where displayname = 'Ann'"));
        type(R.id.txt_ranking, "7");
        // The ranking typed here is never saved with the button; switching screens alone writes
        // it.
        drawer(entry == R.id.nav_players ? R.id.nav_addplayer : R.id.nav_players);
        assertEquals("7", query("select u.ranking from tbluserdetails u, tblusernames n where u.userkey = n.userkey and n.displayname = 'Ann'"));
    }

    @Test
    public void anAppointmentFillsTheDateAndTimeAndGoesToTheCalendar() {
        type(R.id.txt_email, "ann@example.org");
        type(R.id.textcomments, "Practice");
        click(R.id.btn_date_appoint);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.date_pick)).updateDate(2027, 0, 15);
        ((TimePicker) dialog.findViewById(R.id.time_pick)).setHour(14);
        ((TimePicker) dialog.findViewById(R.id.time_pick)).setMinute(30);
        // One OK fills both the date and the time fields and starts the calendar insert.
        okDialog();
        Intent insert = shadowOf(activity).getNextStartedActivity();
        // updateDate takes a zero-based month, so month 0 shows as "01". The text puts the month
        // first and ends with a space.
        assertEquals("01-15-2027 ", text(R.id.txt_date_appoint));
        assertEquals("14:30", text(R.id.txt_time_appoint));
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals("Practice", insert.getStringExtra("description"));
        assertEquals("ann@example.org", insert.getStringExtra(Intent.EXTRA_EMAIL));
        // The expected start is built in the default time zone, as the screen's value is. endTime
        // is one hour later (3600000 ms).
        long begin = new GregorianCalendar(2027, 0, 15, 14, 30).getTimeInMillis();
        assertEquals(begin, insert.getLongExtra("beginTime", 0));
        assertEquals(begin + 3600000, insert.getLongExtra("endTime", 0));
        assertFalse(insert.getBooleanExtra("allDay", true));
        // touching the time picks it again
        click(R.id.txt_time_appoint);
        // Clicking the time field opens a new time dialog. Hours and minutes below ten are shown
        // with a leading zero, as in "09:05".
        TimePicker time = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.time_pick);
        time.setHour(9);
        time.setMinute(5);
        okDialog();
        assertEquals("09:05", text(R.id.txt_time_appoint));
    }

    @Test
    public void thePlayersDetailsGoByEmail() {
        addAnn();
        click(R.id.btn_emailbtm);
        // The started activity is a chooser, so the actual send intent is read from its
        // EXTRA_INTENT extra.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{"ann@example.org"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Information : Player : Ann Lee. " + activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Lines of the message body end in \r\n.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Display Name :Ann\r\n"));
    }

    @Test
    public void helpOpensFromTheOptionsMenu() {
        // The help dialog shows the lb_units string for both player screens.
        shadowOf(activity).clickMenuItem(R.id.action_help);
        TextView help = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.txt_inst_details1);
        assertEquals(activity.getString(R.string.lb_units), help.getText().toString());
    }
}
