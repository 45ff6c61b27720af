/*
 * Runs HomeFragment inside the launched HostActivity under Robolectric and plays matches by
 * clicking its real buttons. Most tests go through start, which writes the sport and match options
 * into tbl_settings, reopens the screen from the drawer so it reads them, and presses Play; points
 * then clicks each named player's basic point button in turn. After every click the main looper is
 * idled so posted work runs before the next check. Results are read from the screen's text views,
 * from fields of the fragment, and from tblinplaymatches and tblmatches rows through a second
 * helper on the same database.
 */
package com.telmerex.www.tennis.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.scoring.MatchScreenTest;
import app.scoring.TennisDbHelper;

import com.google.android.material.navigation.NavigationView;
import com.telmerex.www.tbltennisfree.R;

import host.HostActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home scoring screen, opened from the launcher and played through its own views. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Kept so aReopenedScreenRestoresTheMatchInPlay can recreate the activity.
     */
    private ActivityController<HostActivity> controller;
    private HostActivity activity;
    private HomeFragment home;
    private TennisDbHelper db;

    private void launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        controller = Robolectric.buildActivity(HostActivity.class, main).setup();
        activity = controller.get();
        // openHome and recreation replace the fragment, so it is looked up again after each.
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        db = new TennisDbHelper(activity);
    }

    @After
    public void closeDatabase() {
        // Guards a test that stopped before launch set db.
        if (db != null) {
            db.close();
        }
    }

    private void setting(String name, String value) {
        ContentValues v = new ContentValues();
        v.put("valuetxt", value);
        // Writes the setting straight to tbl_settings; start reopens the screen afterwards so the
        // fragment picks the values up.
        db.updateRows("tbl_settings", v, "settingname = ? ", new String[]{name});
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        // Fails with the view's resource name if the button is hidden, so a test cannot press a
        // button the current mode does not show.
        assertTrue(activity.getResources().getResourceEntryName(id), activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
        // Idling lets work the click posted to the main looper finish before the next check.
        idle();
    }

    /** Points for players 1 to 4 through the basic point buttons. */
    private void points(int... players) {
        // Index 0 is padding, so a player number maps straight to its button.
        int[] ids = {0, R.id.btn_point_1_basic, R.id.btn_point_2_basic, R.id.btn_point_3_basic, R.id.btn_point_4_basic};
        for (int p : players) {
            click(ids[p]);
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String score() {
        // Gives team 1's points, then team 2's, e.g. 1-0; in tennis it shows words such as
        // DUCE-AD.
        return text(R.id.score_team1) + "-" + text(R.id.score_team2);
    }

    private AlertDialog dialog() {
        // Each dialog test calls this right after the click that opens the dialog, so the latest
        // one is the one wanted.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The rows of a table or view, each split into its columns. */
    private ArrayList<String[]> rows(String table) {
        ArrayList<String[]> rows = new ArrayList<>();
        // Type 16 joins every column with bars, and the -1 limit keeps trailing empty columns so
        // indexes stay fixed.
        for (Object row : db.queryByType(16, " order by autoid ", " " + table + " ", 0)) {
            rows.add(row.toString().split("\\|", -1));
        }
        return rows;
    }

    /** Opens the screen again through its drawer entry. */
    private void openHome() {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Going through the drawer creates a new fragment, which reads the stored settings again.
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        idle();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
    }

    /** Stores the sport and match settings as the settings screens do, opens the screen and presses Play. */
    private void start(String sport, String singles, String points, String sets) {
        launch();
        setting("gametyp", sport);
        setting("singles", singles);
        setting("setpoints", points);
        setting("matchsets", sets);
        setting("basicmode", "1"); // the basic point buttons
        openHome();
        // Play starts the match and writes one in-play row per player.
        click(R.id.btn_start);
    }

    /**
     * Column indexes in tblmatches rows: RESULT is 1 for a win and 0 for a loss, COMPLETED holds
     * the set scores with ~ after each set, MATCH_TYPE the sport.
     */
    private static final int RESULT = 8, WINFOREHAND = 14, MATCHNO = 20, COMPLETED = 7, MATCH_TYPE = 68;

    @Test
    public void launcherOpensOnTheHomeScreenAndItsDrawerEntry() {
        launch();
        assertTrue(home.isResumed());
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Home is the drawer's first item.
        assertEquals(R.id.nav_home, nav.getMenu().getItem(0).getItemId());
        HomeFragment first = home;
        openHome();
        // Reopening builds a new fragment rather than reusing the old one.
        assertNotEquals(first, home);
        // With no match in play and no sport chosen the screen stores the app's own sport.
        assertEquals("tbltennisfree", db.getSettings("gametyp").get(0));
        // A sport already stored is kept when the screen opens again.
        setting("gametyp", "squashfree");
        openHome();
        assertEquals("squashfree", db.getSettings("gametyp").get(0));
        assertEquals("Play", text(R.id.btn_start));
    }

    @Test
    public void aDoublesMatchLeftAtLoveOrAfterAGameRestoresAndKeepsEveryGame() {
        start("tbltennisfree", "1", "11", "3");
        // Reopening at 0-0 restores the match along with its player names.
        openHome();
        assertEquals("0-0 Player 2 Player 3", score() + " " + text(R.id.lb_pl_2) + " " + text(R.id.lb_pl_3));
        points(2);
        assertEquals("1-0", score());
        // Player 2's point and ten of player 1's win the first game 11-0; player 3 then scores
        // once in the second before the screen is left for stats.
        points(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 3);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_stats, 0);
        idle();
        openHome();
        // After returning, eleven more points win the second game 11-1 and the match two games to
        // none.
        points(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        ArrayList<String[]> all = rows("tblmatches");
        // Doubles keeps one row per player, all sharing the set log and the game count at column
        // 42.
        assertEquals(4, all.size());
        for (String[] row : all) {
            assertEquals("11^0 ~11^1 ~|2", row[COMPLETED] + "|" + row[42]);
        }
    }

    @Test
    public void playPausesAndResumesTheMatchAndItsClock() {
        start("tbltennisfree", "0", "11", "3");
        // autoAdvance is set once the match starts.
        assertTrue(home.autoAdvance);
        assertEquals("TableTennis Match  Started", text(R.id.last_op));
        // Each time tick adds one minute to the match clock.
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertEquals("1:00", text(R.id.match_time));
        // A second press of Play pauses: the point and the tick below change nothing until the
        // next press.
        click(R.id.btn_start);
        assertTrue(home.isPaused);
        points(1);
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertEquals("0-0", score());
        assertEquals("1:00", text(R.id.match_time));
        click(R.id.btn_start);
        points(1);
        assertEquals("1-0", score());
        // Column 28 of the in-play row holds the elapsed time, 60 for the one minute counted.
        assertEquals("60", rows("tblinplaymatches").get(0)[28]);
    }

    @Test
    public void badmintonSinglesAndDoublesArePlayedToTheEndAndSaved() {
        start("badminfree", "0", "7", "1");
        // Six points for player 1, one for player 3 and one more give 7-1 in the single set, which
        // ends the match.
        points(1, 1, 1, 1, 1, 1, 3, 1);
        assertEquals("Player 1 Wins Match!!", text(R.id.last_op));
        assertFalse(home.autoAdvance);
        ArrayList<String[]> singles = rows("tblmatches");
        // Singles saves one row per player, player 1's first.
        assertEquals(2, singles.size());
        assertEquals("1", singles.get(0)[RESULT]);
        assertEquals("0", singles.get(1)[RESULT]);
        // All 7 of player 1's points count as forehand winners.
        assertEquals("7", singles.get(0)[WINFOREHAND]);
        assertEquals("7 ^1 ~", singles.get(0)[COMPLETED]);

        // Switching to doubles between matches takes effect on the next Play.
        setting("singles", "1");
        click(R.id.btn_start);
        assertEquals(1, home.matchType);
        // Players 3 and 4 take seven points in a row, 0-7; the display then clears to 0-0.
        points(3, 3, 3, 4, 4, 4, 4);
        assertEquals("0-0 Player 3/Player 4 Wins Match!!", score() + " " + text(R.id.last_op));
        ArrayList<String[]> all = rows("tblmatches");
        // Four doubles rows follow the two singles rows.
        assertEquals(6, all.size());
        String[] first = all.get(2);
        // The first doubles row lists all four players, in columns 49, 6, 48 and 47.
        assertEquals("Player 1|Player 2|Player 3|Player 4|1", String.join("|", first[49], first[6], first[48], first[47], first[41]));
        for (int i = 2; i < 6; i++) {
            // Rows 2 and 3 are the losing team's, rows 4 and 5 the winners'.
            assertEquals(i < 4 ? "0" : "1", all.get(i)[RESULT]);
            assertEquals("badminfree", all.get(i)[MATCH_TYPE]);
            // Each doubles row keeps the completed set score (the set log copies for doubles).
            assertEquals("0 ^7 ~", all.get(i)[COMPLETED]);
        }
    }

    @Test
    public void pickleballSinglesKeepsTheServeBetweenPlayersOneAndThree() {
        start("picklefree", "0", "7", "1");
        // Winning a rally as receiver takes the serve, so it passes between players 1 and 3 only.
        points(3);
        assertEquals(3, (int) home.playerServing);
        assertEquals(1, (int) home.playerReceiving);
        points(1);
        assertEquals(1, (int) home.playerServing);
        assertEquals(3, (int) home.playerReceiving);
        // Every rally scores here, so these six bring player 1 to 7 against 1.
        points(1, 1, 1, 1, 1, 1);
        assertEquals("Player 1 Wins Match!!", text(R.id.last_op));
        assertEquals("1", rows("tblmatches").get(0)[RESULT]);
    }

    @Test
    public void pickleballDoublesWithSideOutScoringIsPlayedToTheEnd() {
        launch();
        // Set before the screen opens, so the new fragment reads it with the rest.
        setting("picklenonpar", "1");
        setting("gametyp", "picklefree");
        setting("singles", "1");
        setting("setpoints", "7");
        setting("matchsets", "1");
        setting("basicmode", "1");
        openHome();
        click(R.id.btn_start);
        // Only the serving side scores: a rally won by the receivers moves the serve instead.
        points(3);
        assertEquals("0-0", score());
        // The lost rally passes the serve to player 4 on the receiving team.
        assertEquals(4, (int) home.playerServing);
        // Now serving, player 4's team scores seven in a row and wins the only set.
        points(4, 4, 4, 4, 4, 4, 4);
        assertEquals("0-0", text(R.id.score_team1) + "-" + text(R.id.score_team2));
        ArrayList<String[]> rows = rows("tblmatches");
        assertEquals(4, rows.size());
        // Row 0 is a losing player's, row 3 a winner's.
        assertEquals("0", rows.get(0)[RESULT]);
        assertEquals("1", rows.get(3)[RESULT]);
        assertEquals("1", rows.get(0)[54]);
    }

    @Test
    public void tableTennisAlternatesTheServeEveryTwoPointsToTheEndOfTheMatch() {
        start("tbltennisfree", "0", "7", "3");
        points(1);
        // Player 1 serves the first two points; after the second the serve goes to player 3.
        assertEquals(1, (int) home.playerServing);
        points(3);
        assertEquals(3, (int) home.playerServing);
        // Six more points give player 1 the first game 7-1.
        points(1, 1, 1, 1, 1, 1);
        assertEquals("1", text(R.id.set_team1));
        // Seven straight points take the second game 7-0 and the best-of-3 match.
        points(1, 1, 1, 1, 1, 1, 1);
        assertEquals("Player 1 Wins Match!!", text(R.id.last_op));
        ArrayList<String[]> rows = rows("tblmatches");
        assertEquals("7 ^1 ~7 ^0 ~", rows.get(0)[COMPLETED]);
        // Column 42 holds the games won, 2.
        assertEquals("2", rows.get(0)[42]);
    }

    @Test
    public void tennisGoesThroughDeuceAndAdvantage() {
        start("tennisfree", "0", "7", "1");
        // Three points each reach deuce, which this screen shows as DUCE on both sides.
        points(1, 1, 1, 3, 3, 3);
        assertEquals("DUCE-DUCE", score());
        points(3);
        assertEquals("DUCE-AD", score());
        // A point against the player with advantage returns to deuce.
        points(1);
        assertEquals("DUCE-DUCE", score());
        // Two in a row from deuce win the game and clear the point scores.
        points(1, 1);
        assertEquals("1", text(R.id.game_team1));
        assertEquals("0-0", score());
    }

    @Test
    public void serveButtonsChooseTheServerWithoutLosingTheStatistics() {
        start("tennisfree", "0", "7", "1");
        points(1);
        // Choosing player 3 as server makes player 1 the receiver and swaps the two buttons'
        // pictures.
        click(R.id.btn_set_serve_3);
        assertEquals(3, (int) home.playerServing);
        assertEquals(1, (int) home.playerReceiving);
        assertEquals(" Set serve/return Player3", text(R.id.last_op));
        assertEquals(R.drawable.returnserve, shadowOf(activity.findViewById(R.id.btn_set_serve_1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.server, shadowOf(activity.findViewById(R.id.btn_set_serve_3).getBackground()).getCreatedFromResId());
        // The point already played stays counted in scoreData[11].
        assertEquals("1", home.scoreData[11]);
    }

    @Test
    public void gridAceAndFaultButtonsRecordRallyEvents() {
        start("badminfree", "0", "21", "1");
        click(R.id.btn_mode_1);
        click(R.id.btn_mode_1); // single player, then advanced with the grid
        RecyclerView grid = activity.findViewById(R.id.rvplayers12);
        // Measuring and laying out the grid creates its child views, which the click below needs.
        grid.measure(1000, 1000);
        grid.layout(0, 0, 1000, 1000);
        // The first cell gives player 1 a point.
        grid.getChildAt(0).performClick();
        idle();
        assertEquals("1-0", score());
        // An ace adds a point for the server and counts it in scoreData[202].
        click(R.id.btn_ace);
        assertEquals("2-0", score());
        assertEquals("1", home.scoreData[202]);
        // A fault gives the point to the other side and counts it in scoreData[20].
        click(R.id.btn_fault);
        assertEquals("2-1", score());
        assertEquals("1", home.scoreData[20]);
    }

    @Test
    public void undoRestoresTheScoreBeforeTheLastTap() {
        start("badminfree", "0", "21", "1");
        points(1, 3);
        // Undo takes back only player 3's point; the in-play row's column 27 still holds player
        // 1's.
        click(R.id.btn_undo);
        assertEquals("1-0", score());
        assertEquals("1", rows("tblinplaymatches").get(0)[27]);
        // Only one step was kept, so the second undo finds nothing even though player 1's point
        // remains.
        click(R.id.btn_undo);
        assertEquals("Nothing to undo.", text(R.id.last_op));
    }

    @Test
    public void modeButtonCyclesAdvancedBasicAndSinglePlayerModes() {
        start("badminfree", "0", "21", "1");
        // Basic mode, set by start, shows the basic point table and hides the player grid.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tbl_points_1_basic).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tbl_players12).getVisibility());
        // Two presses go through single-player mode into advanced mode, which stores basicmode 0.
        click(R.id.btn_mode_1);
        click(R.id.btn_mode_1);
        assertEquals(0, home.gameType);
        assertEquals("0", db.getSettings("basicmode").get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tbl_players12).getVisibility());
        // A third press returns to basic mode and stores 1.
        click(R.id.btn_mode_1);
        assertEquals("1", db.getSettings("basicmode").get(0));
    }

    @Test
    public void endMatchDialogRecordsTheWinnerAndTheComments() {
        start("badminfree", "0", "21", "3");
        points(3);
        click(R.id.btn_endmatch);
        AlertDialog end = dialog();
        ((Spinner) end.findViewById(R.id.spn_who_1)).setSelection(2);
        ((TextView) end.findViewById(R.id.txt_problem)).setText("rain");
        // With the third winner entry and a comment chosen, OK ends the match for player 3.
        ok(end);
        assertEquals("Player 3 Wins Match!!", text(R.id.last_op));
        assertEquals("rain", text(R.id.last_comments));
        ArrayList<String[]> rows = rows("tblmatches");
        assertEquals("0", rows.get(0)[RESULT]);
        assertEquals("1", rows.get(1)[RESULT]);
        assertEquals("rain", rows.get(1)[31]);
        // The unfinished set is stored in brackets, (0)^(1), player 3 having scored once.
        assertEquals("(0)^(1)~", rows.get(1)[COMPLETED]);
    }

    @Test
    public void changeScoreDialogShowsTheScoreAndSetsTheMode() {
        start("badminfree", "0", "21", "3");
        points(1);
        click(R.id.btn_changescore);
        AlertDialog change = dialog();
        // The dialog shows each team's current points with the player's name.
        assertEquals("Player 1:1", ((TextView) change.findViewById(R.id.txt_team_1_score)).getText().toString());
        assertTrue(((TextView) change.findViewById(R.id.tvt_item)).getText().toString().contains("Match Type : Badminton"));
        ((Spinner) change.findViewById(R.id.spnmode)).setSelection(0);
        // Mode entry 0 selects advanced mode, which stores basicmode 0.
        ok(change);
        assertEquals(0, home.gameType);
        assertEquals("0", db.getSettings("basicmode").get(0));
    }

    @Test
    public void statsDialogShowsThePlayersCounts() {
        launch();
        click(R.id.btn_openstats_1);
        // Before any match the dialog reports that there is no data.
        assertEquals("No Existing Match Data!", ((TextView) dialog().findViewById(R.id.tvt_item)).getText().toString());
        setting("gametyp", "picklefree");
        click(R.id.btn_start);
        click(R.id.btn_mode_1); // basic
        points(1, 1);
        click(R.id.btn_openstats_1);
        String report = ((TextView) dialog().findViewById(R.id.tvt_item)).getText().toString();
        assertTrue(report, report.contains("Match Type : PickleBall"));
        // The report pads each label; the two basic points count as forehand winners.
        assertTrue(report, report.contains("Winners FH :          2("));
    }

    @Test
    public void settingsDialogStoresTheMatchOptions() {
        launch();
        click(R.id.btn_settings);
        AlertDialog settings = dialog();
        ((Spinner) settings.findViewById(R.id.spindecs)).setSelection(2);
        ((Spinner) settings.findViewById(R.id.spindbls)).setSelection(1);
        ((TextView) settings.findViewById(R.id.txt_emails)).setText("a@b.c");
        // spindecs entry 2 stores 5 sets with 3 needed to win, spindbls entry 1 selects doubles,
        // and the email becomes the default.
        ok(settings);
        assertEquals("5", db.getSettings("matchsets").get(0));
        assertEquals("a@b.c", db.getSettings("emaildefault").get(0));
        assertEquals(1, home.matchType);
        assertEquals(3, (int) home.setsToWin);
        assertEquals("Press PLAY Start Match", text(R.id.last_op));
        click(R.id.btn_start);
        // Doubles opens one in-play row per player, four in all.
        assertEquals(4, rows("tblinplaymatches").size());
    }

    @Test
    public void resetDeletesTheMatchInPlay() {
        start("badminfree", "0", "21", "1");
        points(1);
        click(R.id.btn_reset);
        // Confirming the reset clears the in-play rows and returns the screen to its ready state.
        ok(dialog());
        assertTrue(rows("tblinplaymatches").isEmpty());
        assertEquals("Play", text(R.id.btn_start));
        assertEquals("0-0", score());
        assertFalse(home.autoAdvance);
    }

    @Test
    public void aBadSinglesSettingShowsTheHelpDialog() {
        launch();
        // A non-numeric singles value makes Play open the help dialog with an error.
        setting("singles", "x");
        click(R.id.btn_start);
        assertEquals("Error! restart app. btnstarts func down!",
                ((TextView) dialog().findViewById(R.id.txt_inst_details1)).getText().toString());
    }

    @Test
    public void rotationResizesTheServeButtons() {
        start("badminfree", "0", "21", "1");
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The resources' own configuration is switched too, so code that reads it sees landscape.
        activity.getResources().getConfiguration().orientation = Configuration.ORIENTATION_LANDSCAPE;
        home.onConfigurationChanged(landscape);
        // Expected width uses the fragment's formula, adapterOption / 6 + 10, and the serve
        // button's height is a fifth of it.
        int width = home.adapterOption / 6 + 10;
        assertTrue(home.doublesMode);
        assertEquals((int) (width * 0.2), activity.findViewById(R.id.btn_set_serve_1).getLayoutParams().height);
    }

    @Test
    public void aReopenedScreenRestoresTheMatchInPlay() {
        start("picklefree", "1", "11", "1");
        points(1, 3);
        String before = score();
        int server = home.playerServing;
        // recreate destroys and rebuilds the activity, so the new fragment must restore the score
        // and server from the stored in-play match.
        controller.recreate();
        activity = controller.get();
        idle();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        assertEquals(before, score());
        assertEquals(server, (int) home.playerServing);
        assertEquals("picklefree", home.gameType2);
        assertEquals("Current Match PickleBall", text(R.id.last_op));
        points(1);
        // The next point is scored without pressing Play, so play carries on where it left off.
        assertTrue(home.autoAdvance);
    }

    /**
     * Opens the saved-match list from the options menu, picks the first entry and confirms.
     */
    private void openCompetitionMatch() {
        shadowOf(activity).clickMenuItem(R.id.action_Open);
        idle();
        AlertDialog list = dialog();
        shadowOf((ListView) list.findViewById(R.id.lst_res)).performItemClick(0);
        ok(list);
    }

    @Test
    public void competitionMatchesArePlayedByTheirOwnPlayersOnTheirOwnRows() {
        launch();
        setting("setpoints", "7");
        setting("matchsets", "1");
        setting("basicmode", "1");
        // Stores a singles and a doubles competition match; the singles one is first in the list.
        MatchScreenTest.competitionMatch(db, 7, "Ana", "Raj");
        MatchScreenTest.competitionMatch(db, 8, "Bea", "Cy", "Dan", "Eve");
        openCompetitionMatch();
        assertEquals("Ana Raj", text(R.id.lb_pl_1) + " " + text(R.id.lb_pl_3));
        points(1);
        click(R.id.btn_openstats_1);
        assertTrue(((TextView) dialog().findViewById(R.id.tvt_item)).getText().toString().contains("Player :Ana"));
        points(1, 1, 1, 1, 1, 1);
        // Seven straight points for Ana win the 7-point set.
        assertEquals("Ana Wins Match!!", text(R.id.last_op));
        // With the singles match finished, the first entry is now the doubles one.
        openCompetitionMatch();
        assertEquals("Bea Cy Dan Eve", text(R.id.lb_pl_1) + " " + text(R.id.lb_pl_2) + " " + text(R.id.lb_pl_3) + " " + text(R.id.lb_pl_4));
        points(1, 1, 1, 1, 1, 1, 1);
        ArrayList<String> results = new ArrayList<>();
        for (String[] row : rows("tblmatches")) {
            results.add(row[1] + "|" + row[RESULT]);
        }
        // Column 1 holds each player's own id, so every result lands on that player's row: Ana
        // wins, Raj loses, Bea and Cy win, Dan and Eve lose.
        assertEquals("[70|1, 71|0, 80|1, 81|1, 82|0, 83|0]", results.toString());
    }
}
