/*
 * Checks the scoring database helper under Robolectric: installing the bundled database on first
 * launch, stepping it up one version per script run, and reading rows back through queryByType,
 * whose first argument picks how each result row is built. Most tests install with installed(),
 * write rows with insertRow or updateRows, then split the returned strings on their separator and
 * compare single columns. The db field is shared by every test and closed after each one.
 */
package app.scoring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;

import host.HostActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TennisDbHelperTest {
    /**
     * Every test must assign this, because closeDatabase calls close on it with no null check.
     */
    private TennisDbHelper db;

    @After
    public void closeDatabase() {
        db.close();
    }

    /**
     * Starts the host activity as the launcher would and runs it up to the resumed state; the
     * first two tests rely on this start to install or upgrade the database.
     */
    private static HostActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(HostActivity.class, main).setup().get();
    }

    private TennisDbHelper installed() {
        // Uses the application context rather than an activity, so nothing is launched and
        // installation comes only from ensureDatabase on the next line.
        db = new TennisDbHelper(RuntimeEnvironment.getApplication());
        db.ensureDatabase();
        return db;
    }

    /**
     * Overwrites the stored version so the next ensureDatabase or launch treats the database as
     * that older version; the assert stops the test here if the update fails, rather than in a
     * later, less clear check.
     */
    private static void setVersion(TennisDbHelper db, int version) {
        ContentValues values = new ContentValues();
        values.put("dbversion", version);
        assertTrue(db.updateRows("tbl_dbversion", values, "", null));
    }

    /**
     * The -1 limit keeps trailing empty pieces, so "a|b|" splits into three parts, "a", "b" and an
     * empty one, and column indexes stay fixed.
     */
    private static String[] row(List<?> rows, int i, String separator) {
        return ((String) rows.get(i)).split(separator, -1);
    }

    /**
     * The same values fit both tblinplaymatches and tblmatches; later asserts find name at column
     * 49, tennisfree at 68 and 1^2 at 69 of the in-play view.
     */
    private static ContentValues matchRow(int player, String name) {
        ContentValues values = new ContentValues();
        values.put("pautoid", player);
        values.put("matches", 1);
        values.put("matchno", 1);
        values.put("teamno", "1");
        values.put("result", 1);
        values.put("aces", "3");
        values.put("player0", name);
        values.put("opponent3", "Bob");
        values.put("dateofmatch", "14-12-2026");
        values.put("match_type", "tennisfree");
        values.put("firstsetstats", "1^2");
        return values;
    }

    @Test
    public void firstStartOfTheLauncherInstallsTheBundledDatabase() {
        HostActivity activity = launch();
        // A fresh helper on the launched activity reads the installed database without calling
        // ensureDatabase itself.
        db = new TennisDbHelper(activity);
        assertEquals(Arrays.asList("3"), db.getSettings("matchsets"));
        // Type 18 reads back the stored version; a fresh install is at 19, the value the upgrade
        // loop below reaches after its last script.
        assertEquals(Arrays.asList("19"), db.queryByType(18, "", "", 0));
        assertEquals("", db.getDefaultEmail());
    }

    @Test
    public void secondStartRunsTheScriptOfAnOlderVersion() {
        db = new TennisDbHelper(launch());
        // The close makes the next launch reopen the database and see version 17.
        setVersion(db, 17);
        db.close();
        launch();
        // One start runs one step, so 17 becomes 18, not 19.
        assertEquals(Arrays.asList("18"), db.queryByType(18, "", "", 0));
        // With a full select as the third argument, type 38 returns one entry per row, so a size
        // of 1 means tbl_wordguess exists after the step.
        assertTrue(db.queryByType(38, "", "select name from sqlite_master where name = 'tbl_wordguess'", 0).size() == 1);
    }

    @Test
    public void eachVersionRunsItsScriptAndMovesToTheNext() {
        installed();
        // Each pass rewinds the version and runs ensureDatabase once, checking that it moved
        // exactly one step, for example 3 to 4.
        for (int version = 1; version <= 18; version++) {
            setVersion(db, version);
            db.ensureDatabase();
            // version 15's script falls through to version 16's
            String next = String.valueOf(version == 15 ? 17 : version + 1);
            // The message names the starting version, so a failure points at the script that went
            // wrong.
            assertEquals("from " + version, Arrays.asList(next), db.queryByType(18, "", "", 0));
        }
        // At 19 there is no script left, so the version stays 19.
        db.ensureDatabase();
        assertEquals(Arrays.asList("19"), db.queryByType(18, "", "", 0));
    }

    @Test
    public void wholeRowTypesJoinEveryColumnWithBars() {
        installed();
        assertTrue(db.insertRow("tblinplaymatches", matchRow(2, "Player 1")));
        assertTrue(db.insertRow("tblmatches", matchRow(2, "Player 1")));
        // Type 16 reads every column of the view named in the third argument, in the order of the
        // second, joined with bars; column 1 holds pautoid and column 49 player0.
        String[] inPlay = row(db.queryByType(16, " order by autoid ", " vwtblinplaymatchesall ", 0), 0, "\\|");
        assertEquals("2", inPlay[1]);
        assertEquals("Player 1", inPlay[49]);
        assertEquals("tennisfree", inPlay[68]);
        assertEquals("1^2", inPlay[69]);
        // The export view puts match_type at column 61 instead of 68.
        assertEquals("tennisfree", row(db.queryByType(16, " order by autoid asc ", " vwtblinplayexport ", 0), 0, "\\|")[61]);
        // Type 22 takes a where clause joining the two tables given in the third argument; player
        // 2's key shows at columns 0 and 9.
        String[] player = row(db.queryByType(22, " where u.userkey = n.userkey and n.userkey = 2", " tbluserdetails u , tblusernames n", 0), 0, "\\|");
        assertEquals("2", player[0]);
        assertEquals("2", player[9]);
        assertEquals("1", player[22]);
        // Type 19 builds the career row from the where clause alone; the asserts read 1 at column
        // 0, the stored 3 aces at column 2 and the sport at 31.
        String[] career = row(db.queryByType(19, " where pautoid = 2 and result <> -99", "", 0), 0, "\\|");
        assertEquals("1", career[0]);
        assertEquals("3", career[2]);
        assertEquals("tennisfree", career[31]);
        // one row a sport; the sport with no match counts 0
        for (Object sport : db.queryByType(27, " where pautoid = 2 and result <> -99", "", 0)) {
            String[] sums = ((String) sport).split("\\|");
            assertEquals(sums[31].equals("tennisfree") ? "1" : "0", sums[0]);
        }
        // Types 20 and 28 share one match layout: name at 27, result 1 shown as Win at 29, sport
        // at 42.
        for (int type : new int[]{20, 28}) {
            String[] match = row(db.queryByType(type, " where matches = 1 order by autoid,teamno asc", "", 0), 0, "\\|");
            assertEquals("Player 1", match[27]);
            assertEquals("Win", match[29]);
            assertEquals("tennisfree", match[42]);
        }
        ContentValues station = new ContentValues();
        station.put("country", 5);
        station.put("category", 8);
        station.put("location", "Clip");
        station.put("station", "http://localhost/clip");
        assertTrue(db.insertRow("tbl_radio", station));
        // the bundled stations are 1 to 3
        assertEquals("4|5|8|Clip|0|http://localhost/clip|null|null|null|null|null|", db.queryByType(30, " where iautoid = '4' LIMIT 1",
                "Select iautoid,country,category,location,favorite,station,device,year,duration,album,artist from tbl_radio ", 0).get(0));
        // vw_station reorders the same station as location, address, country, category and id,
        // each followed by a bar.
        assertEquals("Clip|http://localhost/clip|5|8|4|", db.queryByType(16, " order by location asc ", " vw_station ", 0).get(0));
        ContentValues upload = new ContentValues();
        upload.put("m_date", "14-12-2026");
        upload.put("m_contact", "a@b");
        upload.put("m_score", "6^4");
        assertTrue(db.insertRow("tbl_upd_matches", upload));
        // sys_id starts at 1 in the upload table, and columns with no value read as null.
        assertEquals("1|14-12-2026|null|null|null|null|null|", db.queryByType(25, " order by id_audtoid asc ",
                "select sys_id,m_date,m_id_code,m_players,m_completed,m_description,id_audtoid from tbl_upd_matches ", 0).get(0));
        // Type 41 ends each column with @ instead of a bar, so contact a@b and score 6^4 give
        // a@b@6^4@.
        assertEquals("a@b@6^4@", db.queryByType(41, " where sys_id = 1", "select m_contact,m_score from tbl_upd_matches ", 0).get(0));
    }

    @Test
    public void oneColumnTypesReturnTheChosenColumn() {
        installed();
        // Type 17 returns only the column whose index is the last argument: index 3 gives names,
        // led by the add-new entry, and index 1 gives ids.
        assertEquals(Arrays.asList("--add new player--", "Player 1", "Player 2", "Player 3", "Player 4"),
                db.queryByType(17, "  order by displayname asc ", " vwtblusernames ", 3));
        // The active filter drops the add-new entry, leaving ids 2 to 5.
        assertEquals(Arrays.asList("2", "3", "4", "5"), db.queryByType(17, " where active = 1 order by displayname asc", " vwtblusernames ", 1));
        // vwnextmatchgame gives the next match number: 1 with no match stored, 2 after one match
        // numbered 1.
        assertEquals(Arrays.asList("1"), db.queryByType(17, "", " vwnextmatchgame ", 0));
        assertEquals(Arrays.asList("3", "2", "3", "2", "15"), db.queryByType(26, " where settingname in ('def_fil_country','def_fil_cat','usr_fil_country','usr_fil_cat','conect_duration')",
                "select valuetxt from tbl_settings ", 0));
        // Type 31 returns only the first of the two selected columns, so randomplay and contplay
        // both read 0.
        assertEquals(Arrays.asList("0", "0"), db.queryByType(31, "", "select valuetxt,settingname from tbl_settings where settingname in ('randomplay','contplay') order by settingname ", 0));
        assertTrue(db.insertRow("tblmatches", matchRow(2, "Player 1")));
        assertEquals(Arrays.asList("2"), db.queryByType(17, "", " vwnextmatchgame ", 0));
        // Type 21 joins matches, dateofmatch and opponent3 with dashes.
        assertEquals(Arrays.asList("1-14-12-2026-Bob"), db.queryByType(21, " where pautoid = 2 and result <> -99 order by matches desc", " tblmatches ", 0));
        assertEquals(Arrays.asList("MusicVideos"), db.queryByType(38, " where iautoid = 5", "select country,iautoid from tbl_country ", 0));
        ContentValues comp = matchRow(3, "Player 2");
        comp.put("comp_id", "Cup");
        // Result -99 marks a competition entry, which the career where clauses exclude with result
        // <> -99.
        comp.put("result", -99);
        assertTrue(db.insertRow("tblmatches", comp));
        // Type 24 formats a competition row as comp_id - matchno : player Vs opponent.
        assertEquals(Arrays.asList("Cup - 1 : Player 2 Vs Bob"), db.queryByType(24, "", " vwcompmatchesselect ", 0));
        // The trailing bar leaves one empty piece after the split, so length - 1 counts the view's
        // 16 columns.
        assertEquals(16, row(db.queryByType(16, " where comp_id = 'Cup' order by matchno asc", " vwcompmatches ", 0), 0, "\\|").length - 1);
    }

    @Test
    public void settingsComeAsNameAndValues() {
        installed();
        ArrayList<?> settings = db.getSettings("");
        // Each entry joins the name, the value and two more columns with ^, writing null where a
        // column is empty.
        assertEquals("gametyp^nothing^null^null", settings.get(0));
        assertTrue(settings.contains("player1^2^Player 1^null"));
        // An unknown name gives a one-item list holding a message, not an empty list.
        assertEquals(Arrays.asList("No data to obtain"), db.getSettings("no_such_setting"));
    }

    @Test
    public void rowsAreInsertedUpdatedAndDeletedOnTheInstalledSchema() {
        installed();
        ContentValues player = new ContentValues();
        player.put("displayname", "Ann");
        player.put("active", 1);
        assertTrue(db.insertRow("tblusernames", player));
        // The five bundled users hold keys 1 to 5, so Ann gets 6.
        assertEquals(Arrays.asList("6"), db.queryByType(17, " where displayname = 'Ann'", "tblusernames", 1));
        player.put("userkey", 6);
        // Reusing key 6 makes the insert fail, and insertRow reports false instead of throwing; an
        // unknown column below does the same.
        assertFalse(db.insertRow("tblusernames", player));
        player.clear();
        player.put("no_such_column", 1);
        assertFalse(db.insertRow("tblusernames", player));
        ContentValues email = new ContentValues();
        email.put("email", "ann@example.com");
        // The where clause takes ? placeholders filled from the array; iautoid 2 is Player 1's
        // details row.
        assertTrue(db.tryUpdateRows("tbluserdetails", email, "iautoid = ? ", new String[]{"2"}));
        // getUserNames returns the named player's email followed by a comma.
        assertEquals("ann@example.com,", db.getUserNames("Player 1", "", "", ""));
        assertTrue(db.insertRow("tblinplaymatches", matchRow(2, "Player 1")));
        assertTrue(db.deleteRows("tblinplaymatches", "", null));
        assertTrue(db.queryByType(17, "", " vwinplaycomments ", 0).isEmpty());
    }

    @Test
    public void namedScriptsAddTheSettingsTheirCallersLookFor() {
        installed();
        // durationtime is absent until the addcompsidscol script adds it with 1000.
        assertArrayEquals(new Object[]{"No data to obtain"}, db.getSettings("durationtime").toArray());
        db.runSqlScript("addcompsidscol");
        assertEquals(Arrays.asList("1000"), db.getSettings("durationtime"));
        // setdelete adds delete_one with 0.
        db.runSqlScript("setdelete");
        assertEquals(Arrays.asList("0"), db.getSettings("delete_one"));
    }
}
