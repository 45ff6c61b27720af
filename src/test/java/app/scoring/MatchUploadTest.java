/*
 * Drives both match upload screens through the drawer of a launched host activity, and checks what
 * each screen sends to a local match server and records in the upload table. Each test first
 * writes a match in play and settings rows through the database helper. It then opens a screen,
 * ticks boxes and clicks buttons, idling the main looper after each step so posted work finishes.
 * Upload background work runs on the calling thread, so a click completes its request before the
 * assertions read the server's received matches and the recorded rows. Every test loops over both
 * screens on one database and one server, so received and recorded entries pile up in screen
 * order.
 */
package app.scoring;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.telmerex.www.tbltennisfree.R;

import host.HostActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.MatchServer;

/** The two match upload screens (drawer entries nav_upload and nav_matches) against the stand-in match server. */
@RunWith(RobolectricTestRunner.class)
public class MatchUploadTest {
    /**
     * Tests expect both entries to behave alike, and they index server and table entries by a
     * screen's position in this array.
     */
    private static final int[] SCREENS = {R.id.nav_upload, R.id.nav_matches};
    private MatchServer server;
    private HostActivity activity;
    private TennisDbHelper db;

    @Before
    public void start() throws Exception {
        // The server starts before the activity so that its address is known when upload_server is
        // written; the URL takes its port from port(), not from the constructor argument.
        server = new MatchServer(0);
        // Runs paused AsyncTask background work inline on the calling thread, so a click's request
        // finishes within the click; results posted to the main looper still need an idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() carries the activity through create, start and resume with the launcher intent.
        activity = Robolectric.buildActivity(HostActivity.class, main).setup().get();
        db = new TennisDbHelper(activity);
        // Written after the activity starts but before any screen opens, so each screen reads
        // these values when it is opened.
        setting("upload_server", "http://127.0.0.1:" + server.port());
        setting("id_code", "CLUB7");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Rewrites only the valuetxt column of the existing settings row whose settingname matches.
     */
    private void setting(String name, String value) {
        ContentValues row = new ContentValues();
        row.put("valuetxt", value);
        db.updateRows("tbl_settings", row, "settingname = ?", new String[]{name});
    }

    /** The match in play, tennis, second set: one row per player (Ann and Cid against Bob and Dee in doubles). */
    private void matchInPlay(boolean doubles) {
        // Singles writes two rows and doubles four; gamesgame takes the row index, so the first
        // two rows carry the 0 and 1 that the form shows as each team's games.
        for (int i = 0; i < (doubles ? 4 : 2); i++) {
            ContentValues row = new ContentValues();
            row.put("gametype", doubles ? 1 : 0);
            row.put("player0", "Ann");
            row.put("teamplayer", "Cid");
            row.put("opponent3", "Bob");
            row.put("opponent2", "Dee");
            // Sets are split on ~ and team scores on ^, so the form is expected to list 11 and 9
            // for the first team and 7 and 11 for the second.
            row.put("completedscore", "11^ 7~ 9^11~");
            // -99 is the same result the statistics fixture uses for a match that is not finished.
            row.put("result", -99);
            row.put("dateofmatch", "2026-12-14");
            row.put("gamesgame", i);
            row.put("gamescore", "15");
            row.put("gamescoret2", "30");
            row.put("bestofsets", "3");
            // Minutes; the details dialog is expected to show 75 as 1:15.
            row.put("matchtime", "75");
            row.put("comments", "windy");
            row.put("match_type", "tennisfree");
            db.insertRow("tblinplaymatches", row);
        }
    }

    /**
     * Navigates by the drawer menu item, idles so the fragment transaction runs, and returns the
     * view of the fragment now in the host container.
     */
    private View open(int screen) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(screen, 0);
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        // performClick also works on hidden views, so this check makes the test fail on a button
        // the screen hides instead of clicking it anyway.
        assertTrue(root.findViewById(id).isShown());
        root.findViewById(id).performClick();
        // Idles so the result posted after the request, such as the status text, is on screen
        // before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(id)).getText().toString();
    }

    private static void check(View root, int id, boolean checked) {
        ((CheckBox) root.findViewById(id)).setChecked(checked);
    }

    /** The recorded uploads: sys_id|m_date|m_id_code|m_players|m_completed|m_description|id_audtoid|m_contact|m_score. */
    private ArrayList uploads() {
        // Rows come back as |-joined strings sorted by id_audtoid, which the tests rely on so that
        // index i lines up with the i-th upload.
        return db.queryByType(25, " order by id_audtoid asc ", "select * from tbl_upd_matches ", 0);
    }

    @Test
    public void formShowsTheMatchInPlayAndTheLastIdCode() {
        matchInPlay(false);
        for (int screen : SCREENS) {
            View root = open(screen);
            assertEquals("2026-12-14", text(root, R.id.txt_time));
            assertEquals("Ann Vs Bob", text(root, R.id.txt_players));
            assertEquals("CLUB7", text(root, R.id.txt_id_code));
            String comments = text(root, R.id.textcomments);
            assertTrue(comments, comments.startsWith("Tennis  Sets: 3\r\n Progress Score:"));
            // Each team's line holds its two set scores, followed by the games and points of its
            // own row: the first row gives 0 and 15, the second gives 1 and 30.
            assertTrue(comments, comments.contains("11   9  Games: 0 Points: 15") && comments.contains("7  11 Games: 1 Points: 30"));
            assertTrue(comments, comments.endsWith(" windy"));
        }
    }

    @Test
    public void uploadSendsTheNineFieldsAndRecordsTheAnswerInTheList() {
        matchInPlay(false);
        for (int i = 0; i < SCREENS.length; i++) {
            View root = open(SCREENS[i]);
            check(root, R.id.chk_prog, true);
            check(root, R.id.chk_active, true);
            check(root, R.id.chk_stats, true);
            click(root, R.id.btn_upload);

            assertEquals("Match uploaded", text(root, R.id.txtissue));
            Map<String, String> sent = server.matches.get(i);
            // The check compares key order, so the first nine keys the server received must be the
            // FIELDS names in the order the task sends them.
            assertEquals(Arrays.asList(UploadTask.FIELDS), new ArrayList<>(sent.keySet()).subList(0, 9));
            assertEquals("CLUB7|2026-12-14|tennisfree|Ann Vs Bob|1|1", String.join("|", sent.get("idcode"), sent.get("date"),
                    sent.get("sport"), sent.get("players"), sent.get("prog"), sent.get("active")));
            // Stats are $-separated with one entry per player: two in singles, and the second
            // entry starts with 2 and a bar.
            String[] stats = sent.get("stats").split("\\$");
            assertEquals(2, stats.length);
            assertTrue(stats[1].startsWith("2|"));
            // The -1 limit keeps trailing empty fields, so every column keeps its index even when
            // the last ones are blank.
            String[] recorded = uploads().get(i).toString().split("\\|", -1);
            // The server's id for the match is stored as id_audtoid, and the contact field
            // combines the id code, the server's key and that same id.
            assertEquals(sent.get("id"), recorded[6]);
            assertEquals("2026-12-14|CLUB7|Ann Vs Bob|0", String.join("|", recorded[1], recorded[2], recorded[3], recorded[4]));
            assertEquals("Id Code: CLUB7  Key: " + sent.get("key") + "  Server Id: " + sent.get("id"), recorded[7]);

            RecyclerView list = root.findViewById(R.id.rvmatches);
            // The list shows every recorded upload, so on the second screen it also holds the
            // first screen's upload.
            assertEquals(i + 1, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void updateSendsTheFlagsOfTheLastMatchUnderTheIdCode() {
        matchInPlay(false);
        for (int i = 0; i < SCREENS.length; i++) {
            View root = open(SCREENS[i]);
            check(root, R.id.chk_prog, true);
            click(root, R.id.btn_upload);
            check(root, R.id.chk_prog, false);
            check(root, R.id.chk_active, true);
            // Refresh resends the current flags for the latest match under the id code instead of
            // uploading again, so the server's count stays at i + 1 and entry i now reads prog 0,
            // active 1.
            click(root, R.id.btn_refresh);

            assertEquals("Match updated", text(root, R.id.txtissue));
            assertEquals(i + 1, server.matches.size());
            assertEquals("0|1", server.matches.get(i).get("prog") + "|" + server.matches.get(i).get("active"));
            // The update also rewrites the recorded row: its m_completed field reads 1 where the
            // upload had left 0.
            assertEquals("1", uploads().get(i).toString().split("\\|")[4]);
        }
    }

    @Test
    public void tapOnAnUploadedMatchShowsItsDetails() {
        matchInPlay(false);
        for (int screen : SCREENS) {
            View root = open(screen);
            check(root, R.id.chk_stats, true);
            click(root, R.id.btn_upload);
            RecyclerView list = root.findViewById(R.id.rvmatches);
            // RecyclerView creates and binds view holders only during layout; without measure and
            // layout, the holder lookup below finds nothing.
            list.measure(0, 0);
            list.layout(0, 0, 600, 400);
            // Position 0 holds the same match on both screens, because every upload is of the one
            // match in play.
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Ann Vs Bob", text(row, R.id.title));
            row.performClick();
            shadowOf(getMainLooper()).idle();

            String details = dialogText(R.id.tvt_item);
            assertTrue(details, details.contains("Match Date : 2026-12-14\r\nMatch Type : Tennis\r\nMatch Duration : 1:15"));
            assertTrue(details, details.contains("Players : Team 1 :Ann Vs Team 2 : Bob"));
            assertTrue(details, details.contains("Score Sets Team1:    11   9  Games: 0"));
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
    }

    @Test
    public void withoutNetworkTheScreenSaysSoAndSendsNothing() {
        matchInPlay(false);
        // With no active network info, both buttons on both screens stop at the no-network
        // message.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (int screen : SCREENS) {
            View root = open(screen);
            for (int button : new int[]{R.id.btn_upload, R.id.btn_refresh}) {
                click(root, button);
                assertEquals("No Network found", text(root, R.id.txtissue));
            }
        }
        // Neither the server nor the upload table receives anything from either screen.
        assertTrue(server.matches.isEmpty());
        assertTrue(uploads().isEmpty());
    }

    @Test
    public void helpShowsTheUploadNotes() {
        String help = activity.getString(R.string.lb_upload);
        for (int screen : SCREENS) {
            click(open(screen), R.id.btn_info);
            assertEquals(help, dialogText(R.id.txt_inst_details1));
        }
        open(R.id.nav_upload);
        // Clears the dialogs that the info buttons opened, so the assertion below reads the one
        // opened by the toolbar help item.
        ShadowAlertDialog.reset();
        shadowOf(activity).clickMenuItem(R.id.action_help);
        shadowOf(getMainLooper()).idle();
        assertEquals(help, dialogText(R.id.txt_inst_details1));
    }

    @Test
    public void doublesSendTheStatsOfAllFourPlayersOnlyWhenAsked() {
        matchInPlay(true);
        for (int i = 0; i < SCREENS.length; i++) {
            View root = open(SCREENS[i]);
            assertEquals("Ann/Cid Vs Bob/Dee", text(root, R.id.txt_players));
            check(root, R.id.chk_stats, true);
            click(root, R.id.btn_upload);
            check(root, R.id.chk_stats, false);
            click(root, R.id.btn_upload);
            // Uploads alternate ticked and unticked stats, so on screen i entry 2i holds one stats
            // entry per player (four here) and entry 2i + 1 holds an empty string.
            assertEquals(4, server.matches.get(2 * i).get("stats").split("\\$").length);
            assertEquals("", server.matches.get(2 * i + 1).get("stats"));
            assertEquals("Ann/Cid Vs Bob/Dee", server.matches.get(2 * i).get("players"));
        }
    }

    @Test
    public void serverErrorIsShownAndNothingIsRecorded() {
        for (int screen : SCREENS) {
            View root = open(screen);
            ((EditText) root.findViewById(R.id.txt_id_code)).setText("NOPE");
            click(root, R.id.btn_refresh);
            assertEquals("Error Uploading .... error: 404 no match with id code NOPE", text(root, R.id.txtissue));
        }
        // A failed request on either screen leaves the upload table empty.
        assertTrue(uploads().isEmpty());
    }
}
