/*
 * Robolectric tests that drive the games screen through its real views and its database. Each test
 * calls open(), which launches the host activity and reaches the games fragment from the drawer.
 * It then clicks buttons, sets dialog spinners and presses positive buttons, idling the main
 * looper after each step so posted work has run before the asserts. The tests cover a sudoku
 * played, checked, hinted, saved and loaded; noughts and crosses move choice; word and number
 * guessing scored by text colour; sharing to and fetching from a local MatchServer; and an
 * animation that stops on its own. Every helper reads views through the game field, so open() must
 * come first.
 */
package app.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.telmerex.www.tbltennisfree.R;

import host.HostActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.MatchServer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Set by each open(); calling open() again points every helper at the newly created fragment,
     * which is how the tests check that state was saved.
     */
    private GameActivity game;

    /** The launcher, then the games screen through its drawer entry. */
    private GameActivity open() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume, so the drawer view exists
        // before it is looked up.
        HostActivity host = Robolectric.buildActivity(HostActivity.class, main).setup().get();
        NavigationView drawer = host.findViewById(R.id.nav_view);
        host.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_games));
        // Lets the fragment transaction started by the drawer selection commit, otherwise
        // findFragmentById below would not find the games fragment.
        idle();
        game = (GameActivity) host.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        return game;
    }

    private static void idle() {
        // idleFor advances the paused looper's clock by 100 ms, so work posted with a short delay
        // also runs, not just work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void click(int id) {
        // Fails the test when the button is hidden, instead of letting performClick fire the
        // listener of a view the user could not reach.
        assertTrue(game.rootView.findViewById(id).isShown());
        game.rootView.findViewById(id).performClick();
        idle();
    }

    /**
     * Presses the positive button of whichever dialog was shown last, so each call must directly
     * follow the action that opened that dialog.
     */
    private static void ok() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** New Game, with the start dialog's spinners at these positions. */
    private void start(int game, int level, int size, int style) {
        click(R.id.btn_game_new);
        // When a game is in progress, New Game first shows a confirmation dialog that has no
        // spingame spinner; accepting it brings up the start dialog.
        if (ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.spingame) == null) ok(); // a game in progress
        // The root view of the spinner's tree is the dialog content, and the other three spinners
        // are looked up from it.
        View dialog = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.spingame).getRootView();
        int[] ids = {R.id.spingame, R.id.spindecs, R.id.spinsize, R.id.spinstyle};
        int[] positions = {game, level, size, style};
        // ids and positions are paired by index; the looper idles after each selection so each
        // spinner's listener runs before the next spinner is set.
        for (int i = 0; i < ids.length; i++) {
            ((Spinner) dialog.findViewById(ids[i])).setSelection(positions[i]);
            idle();
        }
        ok();
    }

    private TextView cell(int position) {
        return (TextView) game.boardView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private String issue() {
        return ((TextView) game.rootView.findViewById(R.id.txt_issue)).getText().toString();
    }

    private void type(String keys) {
        for (char key : keys.toCharArray()) {
            // Each letter is matched to a key by a tag equal to that single character; keys with
            // longer tags such as nenter go through key() instead.
            game.rootView.findViewById(R.id.lay_keys).findViewWithTag(String.valueOf(key)).performClick();
        }
        idle();
    }

    private void key(String tag) {
        game.rootView.findViewById(R.id.lay_keys).findViewWithTag(tag).performClick();
        idle();
    }

    @Test
    public void sudokuFillsCellsChecksRevealsAndIsSavedAndLoaded() {
        open();
        start(0, 0, 2, 1); // Easy, 4x4, letters
        assertEquals(16, game.boardView.getAdapter().getItemCount());
        // The test treats "y" in cellVisible as a cell still to fill, while cellList holds the
        // solution for the same index.
        int empty = game.cellVisible.indexOf("y");
        // Chooses a letter that cannot be the solution: "b" if the answer is "a", otherwise "a".
        String wrong = game.cellList.get(empty).equals("a") ? "b" : "a";
        // The tags n1 and n2 pick the letter a or b before the cell is tapped.
        key(wrong.equals("a") ? "n1" : "n2");
        cell(empty).performClick();
        assertEquals(wrong, cell(empty).getText().toString());
        click(R.id.btn_game_check);
        ok();
        assertEquals("Incorrect values Yellow squares!", issue());
        assertEquals(Color.RED, cell(empty).getCurrentTextColor());

        // Undo puts the cell back to its unfilled "y" marker.
        click(R.id.btn_game_undo);
        assertEquals("y", game.cellVisible.get(empty));
        click(R.id.btn_game_hint);
        ok();
        assertEquals(game.cellList.get(empty), game.cellVisible.get(empty));
        assertEquals(game.cellList.get(empty), cell(empty).getText().toString());
        click(R.id.btn_game_check);
        ok();
        assertEquals("All values are correct!", issue());
        click(R.id.btn_game_counts);
        assertTrue(message().startsWith("Current counts : a("));
        shadowOf(game.getActivity()).clickMenuItem(R.id.action_email);
        ok();
        // The activity started is a chooser, and the mail intent travels inside it as
        // EXTRA_INTENT.
        Intent mail = shadowOf(game.getActivity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Please try Sudoku Game No. 7", mail.getStringExtra(Intent.EXTRA_TEXT));

        // A snapshot taken before open() builds a fresh host, so equality afterwards shows that
        // the progress was stored and read back.
        String progress = String.join(",", game.cellVisible);
        open(); // the saved game comes back
        assertEquals(progress, String.join(",", game.cellVisible));
        click(R.id.btn_game_solution);
        ok();
        assertEquals(game.cellList, game.cellVisible);
        click(R.id.btn_game_clear); // play again
        ok();
        assertTrue(game.cellVisible.contains("y"));

        // The first entry in the load list is sudoku 1 at 9x9, so confirming it gives 81 cells.
        click(R.id.btn_game_load);
        Spinner games = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.spinload);
        assertEquals("1 - Sudoku 9x9 Easy", games.getItemAtPosition(0));
        ok();
        assertEquals(81, game.boardView.getAdapter().getItemCount());
    }

    @Test
    public void noughtsAndCrossesComputerWinsOrBlocksByLevel() {
        open();
        start(1, 1, 0, 0); // Medium
        // Indexes 0-8 run row by row and "y" is empty. X holds 0 and 1, so O must take 2 to block.
        game.board = new String[]{"x", "x", "y", "o", "y", "y", "y", "y", "y"};
        assertEquals(2, game.computeMove("o")); // blocks
        // O holds 3 and 4, so 5 wins; X still threatens 2, and getting 5 shows that the win is
        // checked before the block.
        game.board = new String[]{"x", "x", "y", "o", "o", "y", "x", "y", "y"};
        assertEquals(5, game.computeMove("o")); // wins before it blocks
        start(1, 2, 0, 0); // Hard
        click(R.id.txt_2); // the player takes O: the computer opens as X in the centre
        assertEquals(Arrays.asList("y", "y", "y", "y", "x", "y", "y", "y", "y"), Arrays.asList(game.board));
        start(1, 2, 0, 0);
        // The player's X taps 0, 1, 6, 5 and 7 with the Hard computer answering each one; the
        // board fills with no line of three.
        for (int position : new int[]{0, 1, 6, 5, 7}) {
            cell(position).performClick();
        }
        assertEquals(Arrays.asList("x", "x", "o", "o", "o", "x", "x", "x", "o"), Arrays.asList(game.board));
        assertEquals("Draw!", issue());
    }

    private void setAnswer(String table, String answer) {
        ContentValues values = new ContentValues();
        values.put("gtype", answer);
        // An empty where clause with null arguments updates every row of the save table, forcing
        // the hidden answer held in gtype.
        game.database.updateRows(table, values, "", null);
    }

    @Test
    public void wordGuessScoresEachRowAndTellsTheWord() {
        open();
        start(3, 2, 0, 0); // 6 letters
        // 42 cells are seven rows of six letters.
        assertEquals(42, game.boardView.getAdapter().getItemCount());
        setAnswer("tbl_wordguesssave1", "tennis");
        type("ABCDEF");
        key("nenter");
        assertEquals("Word not in List!", issue());
        // Six backspaces clear the rejected row before the next word.
        for (int i = 0; i < 6; i++) key("nbs");
        type("SQUASH");
        key("nenter");
        // In SQUASH against TENNIS, the S is in the word but not at index 0, so it shows blue; the
        // Q is not in the word, so it shows red.
        assertEquals(Color.BLUE, cell(0).getCurrentTextColor()); // S is in the word, elsewhere
        assertEquals(Color.RED, cell(1).getCurrentTextColor());
        assertFalse(cell(0).isEnabled());
        // Thirty letters, or five six-letter words, then SQUASH fill the remaining rows; the last
        // enter ends the game as lost.
        type("PLAYERRACKETVOLLEYWHALESPLAYER");
        type("SQUASH");
        key("nenter");
        assertEquals("InCorrect ! Word is :TENNIS", issue());
        click(R.id.btn_game_new);
        assertEquals("Game in Progress, Delete Game to Proceed ?", message());
        ok();
        // Accepting the delete leaves no saved row in the word-guess save table.
        assertTrue(game.database.queryByType(14, "", "tbl_wordguesssave1", 0).isEmpty());
    }

    @Test
    public void numberGuessScoresTheRowAndComesBackWithTheScreen() {
        open();
        start(4, 0, 0, 0); // 4 digits
        // With the answer 1234, the guess 1243 puts 2 in place at index 1 (green) and 4 in the
        // wrong place at index 2 (blue).
        setAnswer("tbl_numberguesssave1", "1234");
        type("1243");
        key("txtent");
        assertEquals(Color.GREEN, cell(1).getCurrentTextColor());
        assertEquals(Color.BLUE, cell(2).getCurrentTextColor());
        // After reopening, the stored row comes back with its digit and its colour.
        open();
        assertEquals("4", cell(2).getText().toString());
        assertEquals(Color.BLUE, cell(2).getCurrentTextColor());
        // loaded again with Upload ticked and no network: the rows are scored again and the dialog's message stays
        shadowOf(game.connectivityManager).setActiveNetworkInfo(null);
        click(R.id.btn_game_load);
        ((CheckBox) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.chk_upload)).setChecked(true);
        ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txtnum)).setText("98765");
        // With Upload ticked and a game number typed, confirming tries to share, fails for lack of
        // a network, and still reloads and rescores the rows.
        ok();
        assertEquals("No Network found.", issue());
        assertEquals(Color.BLUE, cell(2).getCurrentTextColor());
        type("1234");
        key("txtent");
        assertEquals("Correct ! Good Guessing!", issue());
    }

    @Test
    public void loadDialogSharesTheGameAndGetGamesFetchesTheSharedOnes() throws Exception {
        // The address stored in the settings below is built from server.port().
        MatchServer server = new MatchServer(0);
        // Runs AsyncTask background work synchronously on the calling thread, so upload and fetch
        // results are on screen before the asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            open();
            ContentValues address = new ContentValues();
            address.put("valuetxt", "http://127.0.0.1:" + server.port());
            // Points the upload_server setting at the local server.
            game.database.updateRows("tbl_settings", address, "settingname = ?", new String[]{"upload_server"});
            click(R.id.btn_game_load);
            ((CheckBox) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.chk_upload)).setChecked(true);
            ok(); // loads sudoku 1 and shares it
            assertEquals("Shared as game No. 500", issue());
            // server.games records what was uploaded; the shared sudoku went up with size 9.
            assertEquals("9", server.games.get(0).get("size"));
            click(R.id.btn_game_fetch);
            assertEquals("1 new games", issue());
            click(R.id.btn_game_load);
            Spinner games = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.spinload);
            assertEquals("500 - Sudoku 9x9 Shared", games.getItemAtPosition(games.getCount() - 1));
        } finally {
            // Stopped in finally so the server is released even when an assert fails.
            server.stop();
        }
    }

    @Test
    public void animationRunsThenStops() throws Exception {
        open();
        start(2, 0, 0, 0);
        ((Spinner) game.rootView.findViewById(R.id.spn_animate)).setSelection(6); // Dice
        click(R.id.btn_game_animate);
        AnimationDrawable animation = (AnimationDrawable) game.animationView.getBackground();
        assertTrue(animation.isRunning());
        // Polls in real time, 100 ms at a time for up to 120 rounds (about 12 s), and stops early
        // once the animation has ended.
        for (int i = 0; i < 120 && animation.isRunning(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertFalse(animation.isRunning());
    }
}
