/*
 * Robolectric tests for the scoring screen, driven through its real views and checked both on
 * screen and by raw SQL. open() launches the host, writes setting name and value pairs into
 * tbl_settings and then opens the screen from the drawer. start() adds the sport and the singles
 * flag, resets any match still in play and presses Play. Views are found by tag, and rows() turns
 * a query into strings whose columns are joined by '|'. The tests cover the clock, undo, the mode,
 * ending, editing, statistics, settings, reset, mail, competition matches and lifecycle, plus the
 * rules of table tennis, tennis, badminton, squash and pickleball.
 */
package app.scoring;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.telmerex.www.tbltennisfree.R;

import host.HostActivity;
import host.TimeTickReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The scoring screen (drawer entry nav_match): its jobs through the real views, and each sport's rules. */
@RunWith(RobolectricTestRunner.class)
public class MatchScreenTest {
    /**
     * Replaced by each open(), together with db.
     */
    private HostActivity activity;
    /**
     * Reassigned by every drawer() call; it is null while another screen is shown.
     */
    private MatchScreen screen;
    private TennisDbHelper db;

    /** Launches the app, stores the settings (name, value pairs) and opens the scoring screen from the drawer. */
    private void open(String... settings) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(HostActivity.class, main).setup().get();
        // One helper, on the activity's context, both seeds the settings and reads the results
        // back.
        db = new TennisDbHelper(activity);
        ContentValues basic = new ContentValues();
        // Written before the caller's pairs, so a test that passes basicmode itself overrides this
        // default.
        basic.put("valuetxt", "1"); // the basic point buttons, unless the settings say otherwise
        db.updateRows("tbl_settings", basic, "settingname = ?", new String[]{"basicmode"});
        // settings alternate name and value; an odd count would throw
        // ArrayIndexOutOfBoundsException at settings[i + 1].
        for (int i = 0; i < settings.length; i += 2) {
            ContentValues row = new ContentValues();
            row.put("valuetxt", settings[i + 1]);
            db.updateRows("tbl_settings", row, "settingname = ?", new String[]{settings[i]});
        }
        // The settings are written first so they are already in the database when the screen
        // opens.
        drawer(R.id.nav_match);
    }

    private void drawer(int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        // Lets the navigation's fragment transaction commit before the shown fragment is looked
        // up.
        shadowOf(getMainLooper()).idle();
        Object shown = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        screen = shown instanceof MatchScreen ? (MatchScreen) shown : null;
    }

    /** Opens the screen for the sport ("singles" 0 or 1) and presses Play. */
    private void start(String sport, String doubles, String... settings) {
        // Four slots are reserved for the gametyp and singles pairs; start("tennisfree", "0",
        // "matchsets", "1") becomes {gametyp, tennisfree, singles, 0, matchsets, 1}.
        String[] all = new String[settings.length + 4];
        all[0] = "gametyp";
        all[1] = sport;
        all[2] = "singles";
        all[3] = doubles;
        System.arraycopy(settings, 0, all, 4, settings.length);
        open(all);
        // A match still in play from an earlier start in the same test is deleted through the
        // reset confirmation, so Play begins a fresh one.
        if (screen.dirty) {
            tap("btn_reset_1");
            ok(dialog());
        }
        tap("btn_start_1");
    }

    private View view(String tag) {
        return screen.rootView.findViewWithTag(tag);
    }

    private void tap(String tag) {
        // The tag is the assertion message, so a failure names the hidden view.
        assertTrue(tag, view(tag).isShown());
        view(tag).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** n rallies won by player 1 to 4 (basic point buttons). */
    private void points(int player, int n) {
        for (int i = 0; i < n; i++) {
            // Tags btn_point_1 to btn_point_4 are the basic point buttons; players 1 and 2 are
            // team one, and 3 and 4 are team two.
            tap("btn_point_" + player);
        }
    }

    private String text(String tag) {
        return ((TextView) view(tag)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) screen.rootView.findViewById(id)).getText().toString();
    }

    private String score() {
        // Gives strings such as "15-0" or, in tennis, "DUCE-DUCE".
        return text("score_team1") + "-" + text("score_team2");
    }

    private List<String> rows(String select) {
        ArrayList<String> rows = new ArrayList<>();
        // Columns are joined with '|' within a row, so the list prints as "[a|b, c|d]".
        android.database.Cursor c = db.getReadableDatabase().rawQuery(select, null);
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                row.append(i > 0 ? "|" : "").append(c.getString(i));
            }
            rows.add(row.toString());
        }
        c.close();
        return rows;
    }

    private AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void menu(int item) {
        shadowOf(activity).clickMenuItem(item);
        shadowOf(getMainLooper()).idle();
    }

    private void tick() {
        // Each ACTION_TIME_TICK adds a minute to the match clock while play runs, as the 0:00 to
        // 1:00 check shows.
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void opensWithThePlayersAndRestoresTheMatchInPlay() {
        open();
        assertEquals("Player 1", text(R.id.lb_pl_1));
        assertEquals("Player 3", text(R.id.lb_pl_3));
        assertEquals("Play", text(R.id.btn_start));
        tap("btn_start_1");
        points(1, 3);
        drawer(R.id.nav_stats);
        drawer(R.id.nav_match);
        // Leaving for the statistics screen and coming back restores the score in play and the
        // dirty flag.
        assertEquals("3-0", score());
        assertTrue(screen.dirty);
        points(3, 1);
        assertEquals("3-1", score());
    }

    @Test
    public void aDoublesMatchLeftAtLoveOrAfterAGameRestoresAndKeepsEveryGame() {
        start("tbltennisfree", "1");
        drawer(R.id.nav_stats);
        drawer(R.id.nav_match);
        // A doubles match left at love comes back with its players' names in place.
        assertEquals("0-0 Player 2 Player 3", score() + " " + text(R.id.lb_pl_2) + " " + text(R.id.lb_pl_3));
        points(2, 1);
        assertEquals("1-0", score());
        points(1, 10);
        points(3, 1);
        drawer(R.id.nav_stats);
        drawer(R.id.nav_match);
        points(1, 11);
        // Team one won 11-0, then 11-1 after the leave and return; all four player rows carry that
        // completed score and two games played.
        assertEquals("[4|11^0 ~11^1 ~|2]", rows("select count(*), completedscore, gamessetsplayed from tblmatches"
                + " group by completedscore, gamessetsplayed").toString());
    }

    @Test
    public void playStartsTheMatchRunsTheClockPausesAndResumes() {
        start("tbltennisfree", "0");
        // Play on a singles match inserts one in-play row per player; a doubles match inserts
        // four.
        assertEquals(2, rows("select * from tblinplaymatches").size());
        assertEquals("0:00", text(R.id.match_time));
        tick();
        assertEquals("1:00", text(R.id.match_time));
        // A second press pauses play: the tick adds no time and the point is not counted.
        tap("btn_start_1");
        tick();
        points(1, 1);
        assertEquals("1:00 0-0", text(R.id.match_time) + " " + score());
        tap("btn_start_1");
        tick();
        points(1, 1);
        assertEquals("2:00 1-0", text(R.id.match_time) + " " + score());
        // The row with pautoid 2 is player 1's; matchtime is stored in seconds, so 2:00 is 120.
        assertEquals("1|120", rows("select gamescore, matchtime from tblinplaymatches where pautoid = 2").get(0));
    }

    @Test
    public void theServerAndReceiverArePicked() {
        start("tennisfree", "0");
        points(1, 1);
        // Hands the serve to player 3 after a point; the next point is stored with 3 serving and 1
        // receiving.
        tap("btn_set_serve_3");
        assertEquals(" Set serve/return Player3", text(R.id.last_op));
        points(1, 1);
        assertEquals("3|1", rows("select playerserving, playerreceiving from tblinplaymatches where pautoid = 2").get(0));
    }

    @Test
    public void rallyEventsCountByButtonAndByTheGrid() {
        start("tennisfree", "0", "basicmode", "0");
        // Measured and laid out by hand so the grid has view holders for
        // findViewHolderForAdapterPosition.
        RecyclerView grid = screen.rootView.findViewById(R.id.rvplayers12);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // Grid cell 0 scores a forehand winner for player 1, so the two taps add up to winforehand
        // 2.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("15-0", score());
        tap("btn_ace_1");
        assertEquals("30-0", score());
        // The first fault is only noted; the second is a double fault and gives the point to the
        // receiver (30-15).
        tap("btn_fault_1");
        assertEquals(" Fault : Player 1", text(R.id.last_op));
        tap("btn_fault_1");
        assertEquals("30-15", score());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("2|1|1|1", rows("select winforehand, aces, faults, doublefaults from tblinplaymatches where pautoid = 2").get(0));
    }

    @Test
    public void undoTakesBackTheLastTap() {
        start("tbltennisfree", "0");
        points(1, 2);
        // Undo removes the second point, both on screen and in the stored gamescore.
        tap("btn_undo_1");
        assertEquals("1-0", score());
        assertEquals("1", rows("select gamescore from tblinplaymatches where pautoid = 2").get(0));
        // A point remains, yet the second undo finds nothing, so only the last tap can be taken
        // back.
        tap("btn_undo_1");
        assertEquals("Nothing to undo.", text(R.id.last_op));
    }

    @Test
    public void theModeButtonCyclesAdvancedBasicAndSinglePlayer() {
        open("basicmode", "0");
        // Starting from advanced (basicmode 0), presses go to basic (stored 1), then single player
        // (tbl_points_1 hidden), then back to advanced (stored 0).
        tap("btn_mode_1");
        assertEquals(View.VISIBLE, screen.rootView.findViewById(R.id.tbl_points_1_basic).getVisibility());
        assertEquals("1", rows("select valuetxt from tbl_settings where settingname = 'basicmode'").get(0));
        tap("btn_mode_1");
        assertEquals(View.GONE, screen.rootView.findViewById(R.id.tbl_points_1).getVisibility());
        tap("btn_mode_1");
        assertEquals(View.VISIBLE, screen.rootView.findViewById(R.id.tbl_points_1).getVisibility());
        assertEquals("0", rows("select valuetxt from tbl_settings where settingname = 'basicmode'").get(0));
    }

    @Test
    public void theMatchIsEndedByHandWithComments() {
        start("tbltennisfree", "0");
        points(3, 2);
        tap("btn_endmatch_1");
        AlertDialog end = dialog();
        ((Spinner) end.findViewById(R.id.spn_who_1)).setSelection(2);
        ((EditText) end.findViewById(R.id.txt_problem)).setText("rain");
        // Position 2 of the winner spinner names Player 3; his row (pautoid 4) gets result 1,
        // player 1's row gets 0, and both carry the comment.
        ok(end);
        assertEquals("Player 3 Wins Match!!", text(R.id.last_op));
        assertEquals("rain", text(R.id.last_comments));
        assertEquals("Play", text(R.id.btn_start));
        assertEquals("[2|0|rain, 4|1|rain]", rows("select pautoid, result, comments from tblmatches order by pautoid").toString());
    }

    @Test
    public void theScoreAndModeAreEdited() {
        start("tbltennisfree", "0");
        tap("btn_changescore_1");
        AlertDialog edit = dialog();
        ((Spinner) edit.findViewById(R.id.spn_team_1)).setSelection(8);
        ((Spinner) edit.findViewById(R.id.spnmode)).setSelection(1);
        // As the asserts show, team-one position 8 yields a score of 7 and mode position 1
        // switches to the basic buttons.
        ok(edit);
        assertEquals("7-0", score());
        assertEquals(View.VISIBLE, screen.rootView.findViewById(R.id.tbl_points_1_basic).getVisibility());
    }

    @Test
    public void theCurrentStatisticsAreShown() {
        start("tbltennisfree", "0");
        points(1, 1);
        tap("btn_openstats_1");
        String stats = ((TextView) dialog().findViewById(R.id.tvt_item)).getText().toString();
        assertTrue(stats, stats.contains("Match Type : Table Tennis") && stats.contains("Player :Player 1"));
    }

    @Test
    public void theSettingsDialogSavesTheMatchSettings() {
        open();
        tap("btn_settings_1");
        AlertDialog settings = dialog();
        ((Spinner) settings.findViewById(R.id.spindecs)).setSelection(2);
        ((android.widget.CheckBox) settings.findViewById(R.id.chk_img_mode)).setChecked(true);
        ((EditText) settings.findViewById(R.id.txt_emails)).setText("club@example.com");
        ((Spinner) settings.findViewById(R.id.spindbls)).setSelection(1);
        // spindecs position 2 is stored as matchsets 5, the checkbox as ops_letters 1, and
        // spindbls position 1 makes the match doubles (four in-play rows).
        ok(settings);
        assertEquals("[matchsets|5, ops_letters|1, emaildefault|club@example.com]", rows("select settingname, valuetxt"
                + " from tbl_settings where settingname in ('matchsets', 'ops_letters', 'emaildefault') order by autoid").toString());
        tap("btn_start_1");
        // Best of five sets means three sets to win.
        assertEquals(Integer.valueOf(3), screen.setsToWin);
        assertEquals(4, rows("select * from tblinplaymatches").size());
    }

    @Test
    public void theMatchInPlayIsDeleted() {
        start("tbltennisfree", "0");
        points(1, 1);
        tap("btn_reset_1");
        ok(dialog());
        // Reset deletes every in-play row and puts the button and score back to their start.
        assertTrue(rows("select * from tblinplaymatches").isEmpty());
        assertEquals("Play 0-0", text(R.id.btn_start) + " " + score());
    }

    @Test
    public void commentsAreSavedAndTheScoreSheetIsMailed() {
        start("tbltennisfree", "0", "emaildefault", "club@example.com");
        points(1, 2);
        menu(R.id.action_email);
        AlertDialog comments = dialog();
        ((EditText) comments.findViewById(R.id.txt_problem)).setText("close game");
        ok(comments);
        // The mail goes out through a chooser whose EXTRA_INTENT is the ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Comments : close game"));
        // The comment typed in the dialog is also stored on player 1's match row.
        assertEquals("close game", rows("select comments from tblmatches where pautoid = 2").get(0));
    }

    /** A competition match as the competitions screen adds it: one unplayed row a player (new players, keys 10 * no + i), team one first. */
    public static void competitionMatch(TennisDbHelper db, int no, String... names) {
        // One user and one tblmatches row per name share the key 10 * no + i, so match 7 with two
        // names uses 70 and 71. gametype is 0 for two names and 1 for four; the first half is team
        // 1; result -99 marks the match unplayed.
        for (int i = 0; i < names.length; i++) {
            ContentValues row = new ContentValues();
            row.put("userkey", 10 * no + i);
            row.put("displayname", names[i]);
            db.insertRow("tblusernames", row);
            row = new ContentValues();
            row.put("pautoid", 10 * no + i);
            row.put("matches", no);
            row.put("matchno", no);
            row.put("gametype", names.length / 4);
            row.put("teamno", i < names.length / 2 ? 1 : 2);
            row.put("comp_id", "Open");
            row.put("result", -99);
            row.put("player0", names[0]);
            row.put("opponent3", names[names.length / 2]);
            db.insertRow("tblmatches", row);
        }
    }

    private void openCompetitionMatch() {
        // The Open menu item lists the competition matches; the first item is picked and
        // confirmed.
        menu(R.id.action_Open);
        AlertDialog list = dialog();
        shadowOf((ListView) list.findViewById(R.id.lst_res)).performItemClick(0);
        ok(list);
    }

    @Test
    public void competitionMatchesArePlayedByTheirOwnPlayersOnTheirOwnRows() {
        // A single set to seven points, so seven points win the match.
        open("matchsets", "1", "setpoints", "7");
        competitionMatch(db, 7, "Ana", "Raj");
        competitionMatch(db, 8, "Bea", "Cy", "Dan", "Eve");
        openCompetitionMatch();
        assertEquals("Ana Raj", text(R.id.lb_pl_1) + " " + text(R.id.lb_pl_3));
        points(1, 1);
        tap("btn_openstats_1");
        assertTrue(((TextView) dialog().findViewById(R.id.tvt_item)).getText().toString().contains("Player :Ana"));
        points(1, 6);
        assertEquals("Ana Wins Match!!", text(R.id.last_op));
        // With match 7 played, the first entry listed is now the doubles match 8.
        openCompetitionMatch();
        assertEquals("Bea Cy Dan Eve", text(R.id.lb_pl_1) + " " + text(R.id.lb_pl_2) + " " + text(R.id.lb_pl_3) + " " + text(R.id.lb_pl_4));
        points(1, 7);
        // Each player's own row gets the result: 70 and, for team one of match 8, 80 and 81 won.
        assertEquals("[70|1, 71|0, 80|1, 81|1, 82|0, 83|0]", rows("select pautoid, result from tblmatches order by autoid").toString());
    }

    @Test
    public void helpLinksRotationAndLeaving() {
        start("tbltennisfree", "0");
        menu(R.id.action_help);
        assertEquals(activity.getString(R.string.lb_instructions),
                ((TextView) dialog().findViewById(R.id.txt_inst_details1)).getText().toString());
        menu(R.id.action_web);
        Intent web = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.lb_sud_site), web.getDataString());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.onConfigurationChanged(landscape);
        // In landscape the player label gets an explicit positive height.
        assertTrue(screen.rootView.findViewById(R.id.lb_pl_1).getLayoutParams().height > 0);
        // The tick receiver is registered while the screen is shown and unregistered once it is
        // left.
        assertTrue(registeredTicks() > 0);
        drawer(R.id.nav_stats);
        assertEquals(0, registeredTicks());
    }

    private int registeredTicks() {
        int n = 0;
        for (org.robolectric.shadows.ShadowApplication.Wrapper w
                : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            // Counts only registered receivers of the TimeTickReceiver type.
            n += w.getBroadcastReceiver() instanceof TimeTickReceiver ? 1 : 0;
        }
        return n;
    }

    @Test
    public void tableTennisSinglesAndDoublesArePlayedToTheEnd() {
        start("tbltennisfree", "0");
        // Three games of 11-0, 0-11 and 11-0 end the match. Every basic point counts as a forehand
        // winner, so player 1 has 22.
        points(1, 11);
        points(3, 11);
        assertTrue(screen.dirty);
        points(1, 11);
        assertEquals("Player 1 Wins Match!!", text(R.id.last_op));
        assertEquals("[2|1|11^0 ~0 ^11~11^0 ~|22|3, 4|0|11^0 ~0 ^11~11^0 ~|11|3]", rows("select pautoid, result,"
                + " completedscore, winforehand, gamessetsplayed from tblmatches order by pautoid").toString());
        start("tbltennisfree", "1");
        assertEquals(4, rows("select * from tblinplaymatches").size());
        points(1, 11);
        // Player 4's 22 points take two games, so team two's rows get result 1, and only player
        // 4's row gets the winforehand credit.
        points(4, 22);
        assertEquals("Player 3/Player 4 Wins Match!!", text(R.id.last_op));
        assertEquals("[2|1|0|11, 3|1|0|0, 4|2|1|0, 5|2|1|22]", rows("select pautoid, teamno, result, winforehand"
                + " from tblmatches where matches = 2 order by pautoid").toString());
        assertEquals("Player 1|Player 2|Player 3|Player 4|3", rows("select player0, teamplayer, opponent3, opponent2,"
                + " bestofsets from tblmatches where matches = 2 and pautoid = 2").get(0));
    }

    @Test
    public void tennisSinglesAndDoublesArePlayedToTheEnd() {
        start("tennisfree", "0");
        // 48 points are twelve love games, two sets of 6-0.
        points(1, 4 * 12);
        assertEquals("Player 1 Wins Match !!", text(R.id.last_op));
        assertEquals("[2|1|6 ^0 ~6 ^0 ~|48, 4|0|6 ^0 ~6 ^0 ~|0]", rows("select pautoid, result, completedscore,"
                + " winforehand from tblmatches order by pautoid").toString());
        start("tennisfree", "1");
        points(2, 4 * 6);
        points(3, 4 * 12);
        points(4, 4 * 6);
        assertEquals("Player 3/Player 4 Wins Match !!", text(R.id.last_op));
        // The asserted counts show player 4 credited with none of his taps: winforehand stays 0 on
        // row 5.
        assertEquals("[2|0|0, 3|0|24, 4|1|48, 5|1|0]", rows("select pautoid, result, winforehand from tblmatches"
                + " where matches = 2 order by pautoid").toString());
    }

    private String serve() {
        // Builds "server>receiver" for player 1's row through SQL string concatenation.
        return rows("select playerserving || '>' || playerreceiving from tblinplaymatches where pautoid = 2").get(0);
    }

    @Test
    public void tennisDeuceAdvantageAndTheServeChange() {
        start("tennisfree", "0");
        points(1, 3);
        points(3, 3);
        assertEquals("DUCE-DUCE", score());
        points(1, 1);
        assertEquals("AD-DUCE", score());
        points(3, 1);
        assertEquals("DUCE-DUCE", score());
        assertEquals("1>3", serve());
        // From deuce, two more points win player 1 the game, and the serve passes to player 3.
        points(1, 2);
        assertEquals("0-0 1", score() + " " + text("game_team1"));
        assertEquals("3>1", serve());
    }

    @Test
    public void tennisTieBreakAndTheFinalSet() {
        start("tennisfree", "0");
        for (int game = 0; game < 6; game++) {
            points(1, 4);
            points(3, 4);
        }
        StringBuilder serves = new StringBuilder();
        // At six games all the tie-break starts: player 3 serves the first point, then two points,
        // then player 1 takes over.
        for (int player : new int[]{1, 3, 3}) {
            points(player, 1);
            serves.append(score()).append(' ').append(serve()).append(' ');
        }
        assertEquals("1-0 3>1 1-1 3>1 1-2 1>3 ", serves.toString());
        // From 1-2, five points make 6-2, and one more wins the set 7-6; set1score keeps the
        // tie-break points in brackets.
        points(1, 5);
        assertEquals("6-2", score());
        points(1, 1);
        assertEquals("0-0 1", score() + " " + text("set_team1"));
        assertEquals("7(7 )^6(2 )", rows("select set1score from tblinplaymatches where pautoid = 2").get(0));
        // best of one set: with advantage in the final set there is no tie-break at 6-6, 8-6 wins
        start("tennisfree", "0", "matchsets", "1", "gamesadvfinalset", "1");
        for (int game = 0; game < 6; game++) {
            points(1, 4);
            points(3, 4);
        }
        // At 6-6 the game to 7-6 does not end the set; the game to 8-6 wins it.
        points(1, 4);
        assertEquals("0-0 7", score() + " " + text("game_team1"));
        points(1, 4);
        assertEquals("Player 1 Wins Match !!", text(R.id.last_op));
        start("tennisfree", "0", "matchsets", "1", "gamesadvfinalset", "0");
        for (int game = 0; game < 6; game++) {
            points(1, 4);
            points(3, 4);
        }
        // Without advantage, 6-6 goes to a tie-break, so four points show as 4-0 while the games
        // stay at 6.
        points(1, 4);
        assertEquals("4-0 6", score() + " " + text("game_team1"));
    }

    @Test
    public void tableTennisServesTwiceEachAndWinsByTwo() {
        start("tbltennisfree", "0");
        StringBuilder serves = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            points(1 + 2 * (i % 2), 1);
            serves.append(serve()).append(' ');
        }
        points(1, 8);
        points(3, 8);
        for (int i = 0; i < 4; i++) {
            points(3 - 2 * (i % 2), 1);
            serves.append(serve()).append(' ');
        }
        // Two serves each, 1>3 then 3>1 twice; from 10-10 (two each plus eight each) the serve
        // changes after every point.
        assertEquals("1>3 3>1 3>1 1>3 3>1 1>3 3>1 1>3 ", serves.toString());
        points(1, 1);
        assertEquals("13-12 0", score() + " " + text("set_team1"));
        points(1, 1);
        // 14-12 wins the game; the completed score shows 11 and 10 with the actual points in
        // brackets.
        assertEquals("0-0 1", score() + " " + text("set_team1"));
        assertEquals("11(14)^10(12)", text(R.id.score_complete) + "^" + text(R.id.score_complete1));
    }

    @Test
    public void badmintonRallyScoringToTwentyOneUpToThirty() {
        start("badminfree", "0", "setpoints", "21");
        // the rally winner serves, from the right on an even score of his own, from the left on an odd one
        points(1, 2);
        assertEquals("2-0 1>3 R", score() + " " + serve() + " " + text("btn_fve_1"));
        points(3, 1);
        assertEquals("2-1 3>1 L", score() + " " + serve() + " " + text("btn_fve_3"));
        // After 2-1, these reach 20-20; 21-20 does not win, because a two-point lead is needed.
        points(1, 18);
        points(3, 19);
        points(1, 1);
        assertEquals("21-20 0", score() + " " + text("set_team1"));
        // Eight alternating pairs take the score from 21-20 to 29-28, and player 3's point makes
        // 29-29.
        for (int i = 0; i < 8; i++) {
            points(3, 1);
            points(1, 1);
        }
        points(3, 1);
        assertEquals("29-29 0", score() + " " + text("set_team1"));
        points(1, 1);
        // At 29-29 the next point wins the game, recorded as 30.
        assertEquals("0-0 1 30", score() + " " + text("set_team1") + " " + text(R.id.score_complete).trim());
    }

    @Test
    public void squashAndPickleballNonParScoring() {
        start("squashfree", "0", "squashnonpar", "1");
        // only the server scores: a rally won by the receiver hands over the serve
        points(1, 2);
        points(3, 1);
        // The receiver's rally changes the server without changing the score; only player 3's next
        // rally, now as server, scores.
        assertEquals("2-0 3>1", score() + " " + serve());
        points(3, 1);
        assertEquals("2-1 3>1", score() + " " + serve());
        // pickleball doubles: the partner serves after the first lost rally, the other side after the second
        start("picklefree", "1", "picklenonpar", "1");
        points(1, 1);
        points(3, 1);
        // Team one scores, player 3 wins a rally and the serve passes to partner 2; after a second
        // lost rally it passes to player 4, whose next rally scores.
        assertEquals("1-0 2>3", score() + " " + serve());
        points(4, 1);
        assertEquals("1-0 4>1", score() + " " + serve());
        points(4, 1);
        assertEquals("1-1 4>2", score() + " " + serve());
    }
}
