/*
 * Opens each settings screen from the drawer of a launched host activity and checks that its
 * controls show and save rows of the settings table. Tests seed settings through store() and open
 * a screen with open(), which keeps the fragment's root view for view() lookups. They then drive
 * spinners, pickers and check boxes, and read stored values back with setting() or row(). Spinner
 * changes go through select(), which idles the main looper so posted selection callbacks run
 * before assertions. Most checks run once per screen through shared helpers, because both screens
 * are expected to behave alike.
 */
package app.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.telmerex.www.tbltennisfree.R;

import host.HostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The two settings screens (SettingsFragment, GalleryFragment), opened from the launcher's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private HostActivity activity;
    private TennisDbHelper db;
    private View root;

    @Before
    public void launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(HostActivity.class, main).setup().get();
        db = new TennisDbHelper(activity);
    }

    /**
     * After the drawer navigation runs, the fragment's view is the host container's first child;
     * later view() lookups search only inside it.
     */
    private void open(int drawerItem) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerItem, 0);
        idle();
        root = ((ViewGroup) activity.findViewById(R.id.nav_host_fragment_content_main)).getChildAt(0);
    }

    private Object screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first value that getSettings gives for the named setting.
     */
    private String setting(String name) {
        return (String) db.getSettings(name).get(0);
    }

    /**
     * Scans the ^-joined rows that getSettings returns for this argument and splits the one that
     * starts with the name and a caret; returns null when no row matches.
     */
    private String[] row(String name) {
        for (Object row : db.getSettings("")) {
            if (((String) row).startsWith(name + "^")) {
                return ((String) row).split("\\^");
            }
        }
        return null;
    }

    /**
     * Overwrites one column of the existing settings row with the given settingname.
     */
    private void store(String name, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        db.updateRows("tbl_settings", values, "settingname = ? ", new String[]{name});
    }

    private <T extends View> T view(int id) {
        return root.findViewById(id);
    }

    private void select(int spinner, int position) {
        ((Spinner) view(spinner)).setSelection(position);
        // Spinner selection callbacks are posted, so a setting tied to a spinner is saved only
        // once the looper idles.
        idle();
    }

    /** The sport list of a build for every sport, in place of this build's one sport. */
    private void chooseSport(int position) {
        Spinner sport = view(R.id.spingtype);
        // Swaps in the full sport list so that positions follow that array; the build's own list
        // holds only its one sport.
        sport.setAdapter(ArrayAdapter.createFromResource(activity, R.array.select_match, R.layout.spinner_txt_1));
        idle();
        select(R.id.spingtype, position);
    }

    private void opensWithTheStoredSettings(int drawerItem) {
        // value1 of a player row holds a player's name, and the picker is expected to select the
        // matching entry, which is shown as name|number.
        store("player1", "value1", "Player 3");
        store("emaildefault", "valuetxt", "club@example.org");
        store("matchsets", "valuetxt", "5");
        store("setpoints", "valuetxt", "15");
        store("ops_letters", "valuetxt", "1");
        open(drawerItem);
        NumberPicker first = view(R.id.np_spn_p_1);
        // The first picker shows the stored name with its number; the second picker, left
        // untouched, keeps its starting entry.
        assertEquals("Player 3|4", first.getDisplayedValues()[first.getValue()]);
        NumberPicker second = view(R.id.np_spn_p_2);
        assertEquals("Player 2|3", second.getDisplayedValues()[second.getValue()]);
        assertEquals("5", ((Spinner) view(R.id.spindecs)).getSelectedItem());
        assertEquals("15", ((Spinner) view(R.id.spinpoints)).getSelectedItem());
        assertEquals("Singles", ((Spinner) view(R.id.spindbls)).getSelectedItem());
        // An ops_letters value of 1 ticks the image mode box.
        assertTrue(((CheckBox) view(R.id.chk_img_mode)).isChecked());
        assertEquals("club@example.org", ((EditText) view(R.id.txt_emails)).getText().toString());
    }

    @Test
    public void settingsOpensWithTheStoredSettings() {
        opensWithTheStoredSettings(R.id.nav_settings);
    }

    @Test
    public void galleryOpensWithTheStoredSettings() {
        opensWithTheStoredSettings(R.id.nav_gallery);
    }

    private void sportShowsItsControls(int drawerItem) {
        open(drawerItem);
        // The build's sport shows the points spinner and hides both break boxes; position 0 of the
        // full list reverses all three.
        assertEquals("Table Tennis", ((Spinner) view(R.id.spingtype)).getSelectedItem());
        assertEquals(View.VISIBLE, view(R.id.spinpoints).getVisibility());
        assertEquals(View.GONE, view(R.id.chk_tie_break_per_set).getVisibility());
        assertEquals(View.GONE, view(R.id.chk_games_break_final_set).getVisibility());
        chooseSport(0);
        assertEquals(View.GONE, view(R.id.spinpoints).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.chk_tie_break_per_set).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.chk_games_break_final_set).getVisibility());
    }

    @Test
    public void settingsSportShowsItsControls() {
        sportShowsItsControls(R.id.nav_settings);
    }

    @Test
    public void gallerySportShowsItsControls() {
        sportShowsItsControls(R.id.nav_gallery);
    }

    @Test
    public void eachSportShowsItsRowsWithItsStoredValues() {
        // Every sport position reads its own stored flag into the same tie-break box and may
        // relabel it, so the tick shown depends on the position chosen.
        store("tiebreak", "valuetxt", "1");
        store("squashnonpar", "valuetxt", "0");
        store("picklenonpar", "valuetxt", "1");
        open(R.id.nav_settings);
        TextView tieBreakLabel = view(R.id.lb_tie_break_per_set);
        CheckBox tieBreak = view(R.id.chk_tie_break_per_set);
        chooseSport(0);
        assertEquals(activity.getString(R.string.lb_tie_break_per_set), tieBreakLabel.getText().toString());
        assertTrue(tieBreak.isChecked());
        assertEquals(View.VISIBLE, view(R.id.lb_games_break_final_set).getVisibility());
        // Position 1 relabels the box, shows squashnonpar (stored 0) as unticked, hides the
        // final-set row and keeps the points spinner shown.
        chooseSport(1);
        assertEquals(activity.getString(R.string.lb_squash), tieBreakLabel.getText().toString());
        assertEquals(View.VISIBLE, tieBreak.getVisibility());
        assertTrue(!tieBreak.isChecked());
        assertEquals(View.GONE, view(R.id.lb_games_break_final_set).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.spinpoints).getVisibility());
        chooseSport(4);
        assertTrue(tieBreak.isChecked());
        // Position 3 hides the box and its label and shows textView1 instead.
        chooseSport(3);
        assertEquals(View.GONE, tieBreak.getVisibility());
        assertEquals(View.GONE, tieBreakLabel.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.textView1).getVisibility());
    }

    private void tickIsSaved(int drawerItem) {
        open(drawerItem);
        // Each click writes ops_letters at once, without the save button: 1 when ticked, 0 when
        // cleared.
        view(R.id.chk_img_mode).performClick();
        assertEquals("1", setting("ops_letters"));
        view(R.id.chk_img_mode).performClick();
        assertEquals("0", setting("ops_letters"));
    }

    @Test
    public void settingsTickIsSaved() {
        tickIsSaved(R.id.nav_settings);
    }

    @Test
    public void galleryTickIsSaved() {
        tickIsSaved(R.id.nav_gallery);
    }

    @Test
    public void setsAndPlayersSpinnersSaveTheirSetting() {
        open(R.id.nav_settings);
        // Position 2 of the sets spinner is 5, and position 1 of the singles spinner stores
        // singles as 1.
        select(R.id.spindecs, 2);
        assertEquals("5", setting("matchsets"));
        select(R.id.spindbls, 1);
        assertEquals("1", setting("singles"));
    }

    private void saveWritesEverySetting(int drawerItem, int button) {
        open(drawerItem);
        ((NumberPicker) view(R.id.np_spn_p_4)).setValue(0);
        ((EditText) view(R.id.txt_emails)).setText("me@example.org");
        // Points position 0 is expected to save setpoints as 7.
        select(R.id.spinpoints, 0);
        select(R.id.spindbls, 1);
        view(button).performClick();
        assertEquals("Settings saved", ((TextView) view(R.id.txtsaved)).getText().toString());
        assertEquals("2", row("player4")[1]);
        assertEquals("Player 1", row("player4")[2]);
        assertEquals("me@example.org", setting("emaildefault"));
        assertEquals("7", setting("setpoints"));
        assertEquals("1", setting("singles"));
        // Save also writes the build's sport key to gametyp.
        assertEquals("tbltennisfree", setting("gametyp"));
    }

    @Test
    public void settingsSaveWritesEverySetting() {
        saveWritesEverySetting(R.id.nav_settings, R.id.btnsave);
    }

    @Test
    public void gallerySaveWritesEverySetting() {
        saveWritesEverySetting(R.id.nav_gallery, R.id.btnsave1);
    }

    @Test
    public void withNoActivePlayersBothScreensOpenAndSaveTheOtherSettings() {
        ContentValues inactive = new ContentValues();
        inactive.put("active", 0);
        // Deactivates every player so the pickers have no player rows; both screens must still
        // open and save their other settings.
        db.updateRows("tblusernames", inactive, "active = 1", null);
        for (int[] screen : new int[][]{{R.id.nav_settings, R.id.btnsave}, {R.id.nav_gallery, R.id.btnsave1}}) {
            open(screen[0]);
            ((EditText) view(R.id.txt_emails)).setText(screen[0] + "@example.org");
            view(screen[1]).performClick();
            assertEquals(screen[0] + "@example.org", setting("emaildefault"));
        }
    }

    @Test
    public void settingsHelpShowsTheSettingsNotes() {
        open(R.id.nav_settings);
        // No idle follows the click, so the menu item must show the help dialog at once.
        shadowOf(activity).clickMenuItem(R.id.action_help);
        AlertDialog help = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.lbsettings), ((TextView) help.findViewById(R.id.txt_inst_details1)).getText().toString());
    }
}
