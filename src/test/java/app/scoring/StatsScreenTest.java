/*
 * Seeds the database with two players, a finished singles match, a finished doubles match and an
 * unfinished match, then opens the statistics screen that the subclass picks through
 * drawerEntry(). Each match is stored as one tblmatches row per player, linked to the player by
 * pautoid and to the match by its matches number. The screen is expected to list and sum only
 * finished rows. Tests pick players and matches with choose(), read the item, value and percentage
 * columns with careerLine() or text(), and capture the mail intent from the share button with
 * sentMail(). Tests that change rows after the screen opens re-select a spinner entry or send
 * before checking.
 */
package app.scoring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.telmerex.www.tbltennisfree.R;

import host.HostActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The jobs of the two statistics screens (StatsFragment, SlideshowFragment), each opened from the
 * launcher's drawer on a database holding Ann and Bob, one singles and one doubles match.
 */
public abstract class StatsScreenTest {
    private HostActivity activity;
    private TennisDbHelper db;

    /** The screen's drawer entry. */
    protected abstract int drawerEntry();

    @Before
    public void openScreen() {
        // The activity starts before any rows are written; the screen reads them only when it is
        // opened at the end of this method.
        activity = Robolectric.buildActivity(HostActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        db = new TennisDbHelper(activity);
        // Keys 6 and 7 also tie each player to a tbluserdetails row holding the mail address that
        // the mail tests expect.
        player(6, "Ann Ace", "ann@example.com");
        player(7, "Bob Baseline", "bob@example.com");
        ContentValues setting = new ContentValues();
        setting.put("valuetxt", "club@example.com");
        db.updateRows("tbl_settings", setting, "settingname = ?", new String[]{"emaildefault"});
        // The same ^-separated list fills all five set columns, so the singles match has figures
        // for every set through the fifth.
        String sets = String.join("^", Collections.nCopies(67, "2"));
        // singles, five sets: Ann beat Bob
        match(6, 1, 1, 1, "Ann Ace", "Bob Baseline", "", "", 3, 1, 30, 10, sets);
        // The winner's row above has result 1 and 3 + 1 aces over 30 + 10 serves; the loser's row
        // has result 0 and 2 aces over the same 40 serves.
        match(7, 1, 2, 0, "Bob Baseline", "Ann Ace", "", "", 2, 0, 30, 10, sets);
        // doubles: Ann and Player 1 lost to Bob and Player 2
        match(6, 2, 1, 0, "Ann Ace", "Bob Baseline", "Player 1", "Player 2", 1, 0, 20, 0, "0");
        // Keys 2 and 3 hold the numbered players whose mail addresses the doubles mail test later
        // sets.
        match(2, 2, 1, 0, "Player 1", "Player 2", "Ann Ace", "Bob Baseline", 0, 0, 20, 0, "0");
        match(7, 2, 2, 1, "Bob Baseline", "Ann Ace", "Player 2", "Player 1", 0, 0, 20, 0, "0");
        match(3, 2, 2, 1, "Player 2", "Player 1", "Bob Baseline", "Ann Ace", 0, 0, 20, 0, "0");
        // not finished: never listed nor counted
        match(6, 3, 1, -99, "Ann Ace", "Bob Baseline", "", "", 9, 9, 9, 9, "0");
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Opened after seeding, so the player spinner and the career totals are filled from these
        // rows.
        drawer.getMenu().performIdentifierAction(drawerEntry(), 0);
        idle();
    }

    private void player(int key, String name, String email) {
        ContentValues values = new ContentValues();
        values.put("userkey", key);
        values.put("username", name);
        values.put("displayname", name);
        values.put("active", 1);
        db.insertRow("tblusernames", values);
        values = new ContentValues();
        values.put("userkey", key);
        values.put("iautoid", key);
        values.put("email", email);
        db.insertRow("tbluserdetails", values);
    }

    /**
     * Writes one player's row of a match; the match number also fills matchno and ends the date,
     * so the matches sort in order and each list entry reads number-date-opponent.
     */
    private void match(int key, int match, int team, int result, String name, String opponent, String partner,
                       String opponentPartner, int aces, int secondServeAces, int firstServes, int secondServes,
                       String setStats) {
        ContentValues values = new ContentValues();
        values.put("pautoid", key);
        values.put("matches", match);
        values.put("matchno", match);
        values.put("teamno", team);
        values.put("result", result);
        values.put("player0", name);
        values.put("opponent3", opponent);
        values.put("teamplayer", partner);
        values.put("opponent2", opponentPartner);
        values.put("aces", aces);
        values.put("acessecondserve", secondServeAces);
        values.put("totfirstserves", firstServes);
        values.put("totsecondserves", secondServes);
        values.put("completedscore", "11^8~11^9");
        values.put("dateofmatch", "2026-12-0" + match);
        // Shown as 1:35, that is, 95 minutes.
        values.put("matchtime", "95");
        values.put("comments", "Windy day " + match);
        values.put("reviewcomments", "Serve better " + match);
        values.put("breakptsset1", "3~1~1");
        values.put("match_type", "tbltennisfree");
        for (String column : new String[]{"firstsetstats", "secondsetstats", "thirdsetstats", "fourthsetstats", "fifthsetstats"}) {
            values.put(column, setStats);
        }
        db.insertRow("tblmatches", values);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the adapter's items as text, in spinner order.
     */
    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(spinner.getItemAtPosition(i).toString());
        }
        return items;
    }

    private void choose(int spinnerId, String item) {
        Spinner spinner = activity.findViewById(spinnerId);
        spinner.setSelection(items(spinner).indexOf(item));
        // Idles so the posted selection callback reloads the screen before the caller asserts.
        idle();
    }

    /** The value and percentage columns on the line of the items column that starts with label. */
    private String[] careerLine(String label) {
        // The three text views hold parallel CRLF-separated columns, so the line index found among
        // the labels also picks the matching value and percentage.
        List<String> labels = Arrays.asList(text(R.id.tvt_item).split("\r\n"));
        for (int i = 0; i < labels.size(); i++) {
            if (labels.get(i).startsWith(label)) {
                return new String[]{text(R.id.tvt_value).split("\r\n")[i].trim(), text(R.id.tvt_percentage).split("\r\n")[i].trim()};
            }
        }
        // Fails with the list of labels present, instead of an index error, when the label is
        // missing.
        throw new AssertionError(label + " not in " + labels);
    }

    private Intent sentMail() {
        activity.findViewById(R.id.btn_filebtm).performClick();
        // The share button starts a chooser that wraps the ACTION_SEND intent carrying the
        // recipients, subject and body.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        return mail;
    }

    @Test
    public void opensWithThePlayersAndTheFirstPlayersCareer() {
        List<String> players = items(activity.findViewById(R.id.spn_spendataselect));
        // The list starts with the add entry and then names every active player, including the
        // four numbered players already in the database.
        assertEquals(Arrays.asList("--add new player--", "Ann Ace", "Bob Baseline", "Player 1", "Player 2", "Player 3", "Player 4"), players);
        assertEquals("Ann Ace", ((Spinner) activity.findViewById(R.id.spn_spendataselect)).getSelectedItem());
        // the unfinished match is neither counted nor summed: aces on both serves of all serves, (3 + 1 + 1) / (40 + 20)
        assertArrayEquals(new String[]{"2", "%"}, careerLine("Matches Played"));
        // 5 / 60 gives 8.33, shown to one decimal; Matches Played shows only a % sign in its
        // percentage column.
        assertArrayEquals(new String[]{"5", "8.3"}, careerLine("Number of Aces"));
    }

    @Test
    public void choosingAPlayerListsTheFinishedMatchesAndTheCareerTotals() {
        choose(R.id.spn_spendataselect, "Bob Baseline");
        // Match entries read number-date-opponent, latest first, after a Career Stats entry; the
        // unfinished match 3 is absent.
        assertEquals(Arrays.asList("Career Stats", "2-2026-12-02-Ann Ace", "1-2026-12-01-Ann Ace"), items(activity.findViewById(R.id.spn_spnmatch)));
        assertArrayEquals(new String[]{"2", "%"}, careerLine("Matches Played"));
        assertArrayEquals(new String[]{"1", "50.0"}, careerLine("Matches Won"));
        // For the second player, 2 + 0 + 0 + 0 aces over the same 60 serves gives 3.3, and one win
        // in two finished matches gives 50.0.
        assertArrayEquals(new String[]{"2", "3.3"}, careerLine("Number of Aces"));
    }

    @Test
    public void choosingASinglesMatchShowsItsTwoPlayersAndFiveSets() {
        choose(R.id.spn_spnmatch, "1-2026-12-01-Bob Baseline");
        // A matchtime of 95 minutes shows as 1:35.
        assertTrue(text(R.id.tvt_general), text(R.id.tvt_general).startsWith("Date:2026-12-01 Time:1:35\r\n"));
        assertEquals("Windy day 1", text(R.id.tvt_match_comments));
        assertEquals("Serve better 1", text(R.id.textcomments));
        String all = text(R.id.tvt_item) + text(R.id.tvt_value) + text(R.id.tvt_percentage);
        assertTrue(all, all.contains("Ann Ace") && all.contains("Bob Baseline") && all.contains("Fifth Set"));
        // A singles match shows no partner names.
        assertTrue(all, !all.contains("Player 1"));
    }

    @Test
    public void choosingADoublesMatchShowsBothPairings() {
        choose(R.id.spn_spnmatch, "2-2026-12-02-Bob Baseline");
        String all = text(R.id.tvt_item) + text(R.id.tvt_value) + text(R.id.tvt_percentage);
        for (String name : new String[]{"Ann Ace", "Bob Baseline", "Player 1", "Player 2"}) {
            assertTrue(name + " in " + all, all.contains(name));
        }
        assertEquals("Windy day 2", text(R.id.tvt_match_comments));
    }

    @Test
    public void savesTheReviewCommentsOfTheChosenMatch() {
        choose(R.id.spn_spnmatch, "1-2026-12-01-Bob Baseline");
        ((TextView) activity.findViewById(R.id.textcomments)).setText("Attack the backhand");
        // After its confirm dialog, this button stores the typed review comment in the rows of the
        // chosen match.
        activity.findViewById(R.id.btn_deletebtm).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Both player rows of match 1 take the new text, while the chosen player's match 2 row
        // keeps its own comment.
        assertEquals(Arrays.asList("Attack the backhand", "Attack the backhand"),
                db.queryByType(17, " where matches = 1", " tblmatches ", 74));
        assertEquals(Collections.singletonList("Serve better 2"), db.queryByType(17, " where matches = 2 and pautoid = 6", " tblmatches ", 74));
    }

    @Test
    public void mailsASinglesMatchToThePlayerAndTheDefaultAddress() {
        choose(R.id.spn_spnmatch, "1-2026-12-01-Bob Baseline");
        Intent mail = sentMail();
        // Exactly two recipients: the chosen player's address and the default address from the
        // settings; the opponent's address is not among them.
        assertArrayEquals(new String[]{"ann@example.com", "club@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Match : 1-2026-12-01-Bob Baseline. Match Scorer App", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains(String.format("%-30s%-30s%-30s", "Ann Ace", "Players", "Bob Baseline")));
        assertTrue(body, body.contains("Fifth Sets Stats:") && body.endsWith("Serve better 1\r\n\r\n"));
    }

    @Test
    public void mailsADoublesMatchToThePartnersToo() {
        choose(R.id.spn_spnmatch, "2-2026-12-02-Bob Baseline");
        ContentValues email = new ContentValues();
        email.put("email", "p1@example.com");
        // The addresses change after the match is chosen, so the mail is expected to read them
        // when it is sent.
        db.updateRows("tbluserdetails", email, "userkey = 2", null);
        email.put("email", "p2@example.com");
        db.updateRows("tbluserdetails", email, "userkey = 3", null);
        Intent mail = sentMail();
        List<String> to = Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Four recipients: the chosen player's address, both numbered players' addresses and the
        // default address.
        assertEquals(4, to.size());
        assertTrue(to.toString(), to.containsAll(Arrays.asList("ann@example.com", "p1@example.com", "p2@example.com", "club@example.com")));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(String.format("%-30s%-30s%-30s", "Player 1", "Players", "Player 2")));
    }

    @Test
    public void mailsTheCareerTotals() {
        // table tennis keeps let serves in the fore volley error column, over both volley error columns
        ContentValues lets = new ContentValues();
        // Written to every key-6 row, the unfinished one too; on the two finished rows, 1 let each
        // over 1 + 1 volley errors each gives 2 of 4, shown as 50.0.
        lets.put("errorfvolley", 1);
        lets.put("errorbvolley", 1);
        lets.put("winfvolley", 5);
        lets.put("winbvolley", 0);
        db.updateRows("tblmatches", lets, "pautoid = 6", null);
        // Choosing another player and then coming back reloads the totals; re-selecting the player
        // already selected would fire no selection callback.
        choose(R.id.spn_spendataselect, "Bob Baseline");
        choose(R.id.spn_spendataselect, "Ann Ace");
        assertArrayEquals(new String[]{"2", "50.0"}, careerLine("Let Serves"));
        String body = sentMail().getStringExtra(Intent.EXTRA_TEXT);
        // The body lays each total out as 30-character left-aligned columns of label, value and
        // percentage.
        assertTrue(body, body.contains(String.format("%-30s%-30s%-30s", "Matches Won: ", "1", "50.0")));
        assertTrue(body, body.contains(String.format("%-30s%-30s%-30s", "Let Serves: ", "2", "50.0")));
    }

    @Test
    public void helpShowsTheEquationsNotes() {
        shadowOf(activity).clickMenuItem(R.id.action_help);
        idle();
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.lb_equationsinstru),
                ((TextView) help.findViewById(R.id.txt_inst_details1)).getText().toString());
    }
}
