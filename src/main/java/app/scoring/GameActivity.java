/*
 * Runs one puzzle game at a time in a single fragment. clearScreen records the kind in difficulty,
 * stops the sudoku clock, empties activeGames and hides every game panel; then the kind's own
 * setup fills the RecyclerView board through showBoard and the key grid through showKeys. Board
 * taps come back to onItemClick, while key and button presses go to GameClickListener. Sudoku
 * state lives in cellList, cellVisible, givens and gameStates, noughts and crosses in board and
 * level, and the guess games in their saved rows, which saveGuesses either replaces or updates.
 */
package app.scoring;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.GridLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmerex.www.tbltennisfree.R;

import java.util.ArrayList;
import java.util.Arrays;

import base.BaseFragment;
import host.HostActivity;

/**
 * The puzzle games screen (a fragment, despite its name). The game picked in the start dialog is kept in
 * difficulty: "0" sudoku, "1" noughts and crosses, "2" animations, "3" word guess, "4" number guess.
 * Sudoku cells hold their value as text ("y" is an empty cell): digits, letters a to i, or for the picture
 * styles the digit of the picture. A game in progress is saved in tbl_suokudosln, tbl_wordguesssave1 or
 * tbl_numberguesssave1, one row each, with the values of a board joined by commas; it comes back when the
 * screen opens.
 */
public class GameActivity extends BaseFragment {
    /**
     * The eight winning triples of a 3 x 3 board, as indexes into board: three rows, three
     * columns, then the two diagonals; lineWinner walks them for every win check.
     */
    private static final int[][] LINES = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6}};

    public HostActivity activity;
    public TennisDbHelper database;
    public ConnectivityManager connectivityManager;
    public View rootView;
    public RecyclerView boardView;
    public TextView statusText;
    public Spinner spinner;
    public Spinner spinner2;
    public Spinner animationSpinner;
    public View animationView;
    public String animationName;
    /**
     * An alpha animation from full opacity down to 0.3.
     */
    public Animation fadeAnimation = new AlphaAnimation(1f, 0.3f);
    /**
     * Shared ContentValues that newSave and saveProgress each clear before filling, so one set of
     * values must be used up before another method refills it.
     */
    public ContentValues values = new ContentValues();
    /**
     * The single selection argument for saveGuesses' update; newSave sets it to "", so mode 1
     * matches the rows whose gtype differs from the empty string.
     */
    public String[] args = new String[1];
    public String difficulty = "0";
    /** sudoku: number, letters, flags, fruits or animals */
    public String category = "number";
    /** sudoku: the size ("2" is 4 x 4, "6", "9"); word and number guess: the answer's length */
    public String answerLength = "9";
    /** UploadTask kind 0 fetches the games numbered after this */
    public String code = "";
    /** the id picked in the load dialog */
    public String lastMove = "";
    /**
     * The marks double as drawable names, because mark() looks the mark up as a drawable resource.
     */
    public String humanMark = "x";
    public String computerMark = "o";
    /** UploadTask kind 0: 1 fetches new games from the server, 0 sends the entries of history */
    public int guessCount;
    /** sudoku: a value has been chosen, so a tapped cell takes it */
    public boolean enabled;
    /** noughts and crosses: "y" open, "x" or "o" */
    public String[] board = new String[0];
    /** sudoku: the solution, a value a cell */
    public ArrayList<String> cellList = new ArrayList<>();
    /** sudoku: what the cells hold */
    public ArrayList<String> cellVisible = new ArrayList<>();
    /** sudoku undo: "position=previous value", "99" for an empty cell */
    public ArrayList gameStates = new ArrayList();
    /** the tables that hold a game in progress */
    public ArrayList activeGames = new ArrayList();
    public ArrayList history = new ArrayList();
    /**
     * Index of the chosen level name in R.array.game_ti_tac_levels: 0 plays at random, 1 adds
     * win-or-block, 2 and up also prefer the centre and corners; a name not in the array gives -1,
     * which plays at random.
     */
    private int level;
    /**
     * The isolution of the sudoku shown; it stays empty until a sudoku starts or resumes, and the
     * email menu item checks it.
     */
    private String gameNumber = "";
    /**
     * Indexes, as text, of the sudoku cells given at the start; onItemClick ignores taps on them.
     */
    private String[] givens = new String[0];
    /**
     * The TIME_TICK receiver that counts sudoku minutes; null whenever no sudoku clock runs.
     */
    private BroadcastReceiver clock;
    private int minutes;

    /** n empty strings */
    public static String[] createBlankArray(int n) {
        // n must not be negative, or the array creation throws NegativeArraySizeException; 0 gives
        // an empty array.
        String[] blank = new String[n];
        Arrays.fill(blank, "");
        return blank;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getHostActivity();
        database = new TennisDbHelper(activity);
        connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        rootView = inflater.inflate(R.layout.fragment_games, container, false);
        boardView = rootView.findViewById(R.id.rv_board);
        animationView = rootView.findViewById(R.id.img_animate);
        enableOptionsMenu();
        // each button's GameClickListener action is its index here
        int[] buttons = {R.id.btn_game_solution, R.id.btn_game_counts, R.id.btn_game_hint, R.id.btn_game_fetch,
                R.id.btn_game_new, R.id.txt_1, R.id.btn_game_load, R.id.btn_game_clear, R.id.btn_game_undo,
                R.id.btn_game_animate, R.id.btn_game_check};
        // Index 5 is txt_1, the X side button; txt_2 and every key built by showKeys also get
        // action 5, so that action has to tell its views apart itself.
        for (int i = 0; i < buttons.length; i++) {
            rootView.findViewById(buttons[i]).setOnClickListener(new GameClickListener(this, i));
        }
        rootView.findViewById(R.id.txt_2).setOnClickListener(new GameClickListener(this, 5));
        ((NumberPicker) rootView.findViewById(R.id.numpick)).setOnValueChangedListener((picker, before, after) -> enabled = true);
        // the saved game in progress comes back
        ArrayList words = database.queryByType(38, "", "select rowid from tbl_wordguesssave1", 0);
        ArrayList numbers = database.queryByType(38, "", "select rowid from tbl_numberguesssave1", 0);
        // The checks run in order sudoku, word guess, number guess, so only the first kind that
        // has a saved game is resumed, using the first row id the query returns.
        if (!database.queryByType(14, "", "tbl_suokudosln", 0).isEmpty()) {
            startGame("", "", "", "0", true);
        } else if (!words.isEmpty()) {
            startNewGame("", true, (String) words.get(0));
        } else if (!numbers.isEmpty()) {
            createGame("", true, (String) numbers.get(0));
        } else {
            // With no saved game of any kind the board stays empty and only this hint shows.
            setIssueText("Press New Game, or Load a saved game.");
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The sudoku clock is registered on the activity, not the view, so it is dropped here;
        // otherwise it would keep ticking and writing progress through a view that is gone.
        unregisterReceiverSafely();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_info_email, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_email) {
            // The email item needs a sudoku number; gameNumber is set only when startSudoku runs
            // or a saved sudoku resumes.
            if (gameNumber.isEmpty()) {
                setIssueText("Start a sudoku game first.");
            } else {
                // DialogClickHandler mode 2 receives the game number; Cancel only closes the
                // dialog.
                new AlertDialog.Builder(activity).setMessage("Send Sudoku Game No. " + gameNumber + " to a friend ?")
                        .setPositiveButton("ok", new DialogClickHandler(this, gameNumber, 2))
                        .setNegativeButton("Cancel", new DialogClickListener(6)).show();
            }
            return true;
        }
        if (item.getItemId() == R.id.action_help) {
            setIssueText("New Game picks a game. Sudoku: choose a value below the board, then tap a cell. "
                    + "Word and number guess: type a guess a row, Enter scores it (green: right place, blue: elsewhere, red: not in it).");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setIssueText(String text) {
        ((TextView) rootView.findViewById(R.id.txt_issue)).setText(text);
    }

    /** A question whose ok runs DialogClickHandler mode 1 with the action. */
    public void showConfirmDialog(int action, String message) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton("ok", new DialogClickHandler(this, action, 1))
                .setNegativeButton("Cancel", new DialogClickListener(6)).show();
    }

    public void showStartDialog() {
        // The spinner listener and the Start button both get this one inflated view, so they read
        // their choices from the same dialog.
        View view = getLayoutInflater().inflate(R.layout.game_start, null);
        ((Spinner) view.findViewById(R.id.spingame)).setOnItemSelectedListener(new SpinnerSelectionListener(this, view, 0));
        new AlertDialog.Builder(activity).setTitle("New Game").setView(view)
                .setPositiveButton("Start", new GameDialogListener(this, view, 0))
                .setNegativeButton("Cancel", new DialogClickListener(6)).show();
    }

    /** The load dialog: the games of the current kind that can be loaded, and the upload choice. */
    public void restoreSettings() {
        View view = getLayoutInflater().inflate(R.layout.game_load, null);
        ArrayList<String> games = new ArrayList<>();
        // Sudoku lists every stored puzzle; word and number guess list their saved games, whose
        // gtype holds the answer, so only the answer's length is shown.
        String sql = difficulty.equals("0") ? "select isolution,game_size,game_type from tbl_suokudo order by isolution"
                : "select rowid,gtype from " + (difficulty.equals("3") ? "tbl_wordguesssave1" : "tbl_numberguesssave1");
        // Kinds 1 and 2 have no saved games, so their list holds only the placeholder.
        if (difficulty.equals("0") || difficulty.equals("3") || difficulty.equals("4")) {
            // Fields come back joined by ^: e.g. sudoku row 12^2^letters becomes "12 - Sudoku 4x4
            // letters", and a word save 3^APPLE becomes "3 - Word of 5".
            for (Object row : database.queryByType(37, "", sql, 0)) {
                String[] f = ((String) row).split("\\^");
                games.add(f[0] + " - " + (difficulty.equals("0") ? "Sudoku " + ("2".equals(f[1]) ? "4x4" : f[1] + "x" + f[1]) + " " + f[2]
                        : (difficulty.equals("3") ? "Word of " : "Number of ") + f[1].length()));
            }
        }
        if (games.isEmpty()) games.add("No saved games");
        ((Spinner) view.findViewById(R.id.spinload)).setAdapter(new ArrayAdapter<>(activity, R.layout.spinner_txt_1, games));
        // The word field shows only for word guess and the number field only for number guess.
        view.findViewById(R.id.txtword).setVisibility(difficulty.equals("3") ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.txtnum).setVisibility(difficulty.equals("4") ? View.VISIBLE : View.GONE);
        new AlertDialog.Builder(activity).setTitle("Load Game").setView(view)
                .setPositiveButton("ok", new GameDialogListener(this, view, 1))
                .setNegativeButton("Cancel", new DialogClickListener(6)).show();
    }

    /**
     * Starts the game chosen in the start dialog: layout is the level (word and number guess: the length),
     * column the sudoku size and gtypes its style. With load, sudoku goes on with the saved game.
     */
    public void startGame(String layout, String column, String gtypes, String difficulty, boolean load) {
        // clearScreen runs first so that difficulty already holds the new kind when the branches
        // below, and showKeys through them, read it.
        clearScreen(difficulty);
        switch (difficulty) {
            case "0":
                if (load) {
                    // Resume: the ^ fields of the query-12 row map onto showSudoku as f[6] size,
                    // f[3] style, f[1] solution, f[0] givens, f[2] current values and f[4] elapsed
                    // minutes.
                    gameNumber = (String) database.queryByType(38, "", "select isolution from tbl_suokudosln", 0).get(0);
                    String[] f = ((String) database.queryByType(12, "", "", 0).get(0)).split("\\^");
                    showSudoku(f[6], f[3], f[1], f[0], f[2], Integer.parseInt(f[4]));
                    break;
                }
                // category is set before startSudoku because that method stores it in the saved
                // row and shows the board in it.
                category = gtypes;
                // The size text maps to game_size: text starting with 4 becomes "2" (4 x 4), else
                // its first character, e.g. "9x9" gives "9".
                String size = column.startsWith("4") ? "2" : column.substring(0, 1);
                ArrayList<String[]> found = new ArrayList<>();
                for (String[] game : sudokuGames()) {
                    // layout is compared with game_type as text, so only stored games of exactly
                    // that type and size qualify.
                    if (game[1].equals(size) && game[2].equals(layout)) found.add(game);
                }
                if (found.isEmpty()) {
                    setIssueText("No game found!");
                } else {
                    // One of the matching games is picked at random.
                    startSudoku(found.get(GameDatabase.randomInt(found.size())));
                }
                break;
            case "1":
                level = Arrays.asList(getResources().getStringArray(R.array.game_ti_tac_levels)).indexOf(layout);
                // resetGame builds the empty board for the level just set.
                resetGame();
                break;
            case "2":
                rootView.findViewById(R.id.lay_animate).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.txt_inst)).setText("Pick an animation, then press Play.");
                break;
            case "3":
                startNewGame(layout, false, "");
                break;
            case "4":
                createGame(layout, false, "");
                break;
        }
    }

    /** Loads sudoku game id: the saved game if it is that one, else the game from its start. */
    public void requestLoadGame(String id) {
        // A non-empty query-10 result for id resumes the saved sudoku instead of restarting the
        // puzzle.
        if (!database.queryByType(10, id, "", 0).isEmpty()) {
            startGame("", "", "", "0", true);
            return;
        }
        // Otherwise each stored game with that isolution is started; with duplicates the last one
        // stays shown, since every startSudoku replaces the saved row.
        for (String[] game : sudokuGames()) {
            if (game[0].equals(id)) {
                clearScreen("0");
                startSudoku(game);
            }
        }
    }

    /** Word guess: a new word of the length, or with load the saved game id. */
    public void startNewGame(String length, boolean load, String id) {
        // word stays null when nothing matches, and the method then returns before clearing the
        // screen, so the previous game stays shown.
        String word = null;
        String[] saved = new String[0];
        if (load) {
            // Row layout: rowid, the answer, then the eight guesses wg1 to wg8; saved keeps only
            // the guesses.
            for (Object row : database.queryByType(37, "", "select rowid,gtype,wg1,wg2,wg3,wg4,wg5,wg6,wg7,wg8 from tbl_wordguesssave1", 0)) {
                String[] f = ((String) row).split("\\^");
                if (f[0].equals(id)) {
                    word = f[1];
                    saved = Arrays.copyOfRange(f, 2, f.length);
                }
            }
        } else {
            ArrayList<String> words = new ArrayList<>();
            for (Object row : database.queryByType(37, "", "select gword,wlegth from tbl_wordguess", 0)) {
                String[] f = ((String) row).split("\\^");
                // wlegth is compared as text with length, e.g. "5".
                if (f[1].equals(length)) words.add(f[0]);
            }
            if (!words.isEmpty()) word = words.get(GameDatabase.randomInt(words.size()));
        }
        if (word == null) {
            setIssueText("No word found!");
            return;
        }
        clearScreen("3");
        showGuess("word", "tbl_wordguesssave1", word, saved, "ABCDEFGHIJKLMNOPQRSTUVWXYZ", "nenter", "nbs");
        // A new game replaces the saved word row with the answer and eight blank guesses; a loaded
        // game keeps its row as it is.
        if (!load) saveWordGame(0, newSave(word), args);
    }

    /** Number guess: a new number of the length, or with load the saved game id. */
    public void createGame(String length, boolean load, String id) {
        String number = "";
        String[] saved = new String[0];
        if (load) {
            for (Object row : database.queryByType(37, "", "select rowid,gtype,wg1,wg2,wg3,wg4,wg5,wg6,wg7,wg8 from tbl_numberguesssave1", 0)) {
                String[] f = ((String) row).split("\\^");
                if (f[0].equals(id)) {
                    number = f[1];
                    saved = Arrays.copyOfRange(f, 2, f.length);
                }
            }
        } else {
            // length is parsed as an int, so non-numeric text throws NumberFormatException; "0"
            // leaves number empty.
            for (int i = 0; i < Integer.parseInt(length); i++) {
                number = number + GameDatabase.randomInt(10);
            }
        }
        // An empty number, from a zero length or a load id with no row, leaves the current screen
        // untouched.
        if (number.isEmpty()) return;
        clearScreen("4");
        showGuess("guessnum", "tbl_numberguesssave1", number, saved, "0123456789", "txtent", "txtbsn");
        if (!load) saveNumberGame(0, newSave(number), args);
    }

    /** Mode 0 replaces the saved word game with values; mode 1 updates it (args[0] "": every row). */
    public void saveWordGame(int mode, ContentValues values, String[] args) {
        saveGuesses("tbl_wordguesssave1", mode, values, args);
    }

    /**
     * The same as saveWordGame, for the number-guess table.
     */
    public void saveNumberGame(int mode, ContentValues values, String[] args) {
        saveGuesses("tbl_numberguesssave1", mode, values, args);
    }

    /** Sudoku: saves what the cells hold and the time played. */
    public void saveProgress() {
        // Updates every row of tbl_suokudosln (empty where clause), relying on startSudoku keeping
        // one row; it runs after each cell change and each clock tick.
        values.clear();
        values.put("cnumbers", TextUtils.join(",", cellVisible));
        values.put("elapsedtime", String.valueOf(minutes));
        database.updateRows("tbl_suokudosln", values, "", null);
    }

    /** Plays the current game again: sudoku from its start once its saved game is deleted (Play Again). */
    public void resetGame() {
        switch (difficulty) {
            case "0":
                // Sudoku Play Again goes through requestLoadGame, which resumes the saved game
                // while a row for this number still exists.
                requestLoadGame(gameNumber);
                break;
            case "1":
                // A fresh board of nine open cells ("y"), with the marks reset to player X and
                // computer O.
                board = new String[9];
                Arrays.fill(board, "y");
                humanMark = "x";
                computerMark = "o";
                showBoard(new BoardAdapter(activity, board, new String[0], "noughts", "10", new ArrayList(), boardWidth(), false));
                rootView.findViewById(R.id.lay_sides).setVisibility(View.VISIBLE);
                // The side buttons are enabled again, since onItemClick disables them at the first
                // move.
                for (int id : new int[]{R.id.txt_1, R.id.txt_2}) {
                    rootView.findViewById(id).setEnabled(true);
                    ((TextView) rootView.findViewById(id)).setText("");
                }
                ((TextView) rootView.findViewById(R.id.txt_inst)).setText("Level: " + getResources().getStringArray(R.array.game_ti_tac_levels)[level]);
                ((TextView) rootView.findViewById(R.id.txt_possiblevalues)).setText("Tap X or O to choose a side, or a cell to play X.");
                break;
            case "2":
                // Animation mode only clears the picture shown.
                animationView.setBackground(null);
                break;
        }
    }

    /** A board cell was tapped (GameRowHolder). */
    public void onItemClick(View view, int position) {
        TextView cell = (TextView) view;
        switch (difficulty) {
            case "0":
                // Negative positions and given cells are ignored.
                if (position < 0 || Arrays.asList(givens).contains(String.valueOf(position))) return;
                if (!enabled) {
                    setIssueText("Choose a value below the board first.");
                    return;
                }
                // The picker's index becomes the shown value, e.g. 3 is "3", or "c" in the letters
                // style.
                String value = label(String.valueOf(((NumberPicker) rootView.findViewById(R.id.numpick)).getValue()));
                String before = cellVisible.get(position);
                // The undo entry keeps the previous value, with an empty "y" written as "99": e.g.
                // filling empty cell 17 adds "17=99".
                gameStates.add(position + "=" + (before.equals("y") ? "99" : before));
                cellVisible.set(position, value);
                cell.setText(value);
                // Picture cells hide their text and show the drawable for the value instead.
                if (isPicture()) {
                    cell.setTextColor(Color.TRANSPARENT);
                    setTileBackground(cell, value);
                } else {
                    cell.setTextColor(Color.BLACK);
                }
                // Every change is written at once, so a resumed game has the latest cells.
                saveProgress();
                break;
            case "1":
                // Taps are ignored on a taken cell, after a win, and once the board is full.
                if (position < 0 || !board[position].equals("y") || lineWinner() != null || !Arrays.asList(board).contains("y")) return;
                // Choosing a side is locked once the first move is made.
                rootView.findViewById(R.id.txt_1).setEnabled(false);
                rootView.findViewById(R.id.txt_2).setEnabled(false);
                mark(position, humanMark);
                // The computer answers only when the player's move neither won nor filled the
                // board.
                if (!gameOver(humanMark, "You win!")) {
                    mark(computeMove(computerMark), computerMark);
                    gameOver(computerMark, "Android wins!");
                }
                break;
        }
    }

    /**
     * Noughts and crosses: the open cell where the computer puts mark. Easy plays at random; Medium first
     * completes its own line or blocks the player's; Hard then takes the centre or a corner.
     */
    public int computeMove(String mark) {
        ArrayList<Integer> open = new ArrayList<>();
        for (int n = 0; n < board.length; n++) {
            if (board[n].equals("y")) open.add(n);
        }
        // Level 0 (or -1) skips straight to a random open cell.
        if (level > 0) {
            // Each open cell is tried first with the computer's mark (a win) then the opponent's
            // (a block), putting "y" back after each try; e.g. with o on 0 and 1 and cell 2 open,
            // Medium returns 2.
            for (String m : new String[]{mark, mark.equals("x") ? "o" : "x"}) {
                for (int n : open) {
                    board[n] = m;
                    boolean wins = m.equals(lineWinner());
                    board[n] = "y";
                    if (wins) return n;
                }
            }
            if (level > 1) {
                // The centre first, then the corners in the order 0, 2, 6, 8.
                for (int n : new int[]{4, 0, 2, 6, 8}) {
                    if (open.contains(n)) return n;
                }
            }
        }
        // open is not empty here, because onItemClick calls this only after gameOver found the
        // board not full.
        return open.get(GameDatabase.randomInt(open.size()));
    }

    /** The drawable name of a picture cell's value. */
    public String getItemName(String value) {
        // The board adapter must be a BoardAdapter, or the cast throws; the adapter turns the
        // value into a drawable name.
        return ((BoardAdapter) boardView.getAdapter()).toResourceName(value);
    }

    public void setTileBackground(TextView cell, String value) {
        // getIdentifier gives 0 when no drawable of that name exists, and a 0 resource clears the
        // background.
        cell.setBackgroundResource(getResources().getIdentifier(getItemName(value), "drawable", activity.getPackageName()));
    }

    /** Stops the sudoku clock. */
    public void unregisterReceiverSafely() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is ignored; clock becomes null either way, so a second call does nothing.
        if (clock != null) {
            try {
                activity.unregisterReceiver(clock);
            } catch (IllegalArgumentException ignore) {
            }
            clock = null;
        }
    }

    /** The sudoku games: {isolution, game_size, game_type, slnnumbers, compnumids}. */
    private ArrayList<String[]> sudokuGames() {
        ArrayList<String[]> games = new ArrayList<>();
        // The select has six columns, so each array also holds snumbers at index 5, which
        // startSudoku reads.
        for (Object row : database.queryByType(37, "", "select isolution,game_size,game_type,slnnumbers,compnumids,snumbers from tbl_suokudo order by isolution", 0)) {
            games.add(((String) row).split("\\^"));
        }
        return games;
    }

    /** Makes sudoku game {isolution, game_size, game_type, slnnumbers, compnumids, snumbers} the saved game and shows it. */
    private void startSudoku(String[] game) {
        // Deleting first keeps tbl_suokudosln at a single row, which saveProgress and the resume
        // query read as the one game.
        database.deleteRows("tbl_suokudosln", "", null);
        values.clear();
        values.put("snumbers", game[5]);
        values.put("rownumber", 1);
        values.put("slnnumbers", game[3]);
        values.put("gametype", category);
        values.put("compnumids", game[4]);
        values.put("isolution", game[0]);
        database.insertRow("tbl_suokudosln", values);
        gameNumber = game[0];
        // A null current starts the cells from the givens, and saveProgress then stores that
        // starting state.
        showSudoku(game[1], category, game[3], game[4], null, 0);
        saveProgress();
    }

    /** Shows a sudoku; current is what the cells hold, or null for the game's start. */
    private void showSudoku(String size, String style, String solution, String given, String current, int elapsed) {
        answerLength = size;
        category = style;
        // givens holds cell indexes as text, e.g. "0,5,9", matched against positions by their
        // string form.
        givens = given.split(",");
        cellList.clear();
        // Solution values are stored as digits and become labels here, so a letters game holds "a"
        // to "i".
        for (String value : solution.split(",")) {
            cellList.add(label(value));
        }
        cellVisible.clear();
        for (int i = 0; i < cellList.size(); i++) {
            // On resume each cell takes its saved value; otherwise a given cell shows its solution
            // value and every other cell starts as "y".
            cellVisible.add(current != null ? current.split(",")[i] : Arrays.asList(givens).contains(String.valueOf(i)) ? cellList.get(i) : "y");
        }
        gameStates.clear();
        enabled = false;
        showBoard(new BoardAdapter(activity, cellVisible.toArray(new String[0]), givens, category, size, cellList, boardWidth(), false));
        // Size "2" stands for 4 x 4, so the picker and keys run 1 to 4; otherwise the number
        // itself, e.g. 9.
        int n = size.equals("2") ? 4 : Integer.parseInt(size);
        String[] labels = new String[n];
        String[] tags = new String[n];
        for (int i = 0; i < n; i++) {
            labels[i] = label(String.valueOf(i + 1));
            tags[i] = "n" + (i + 1);
        }
        NumberPicker picker = rootView.findViewById(R.id.numpick);
        // The old labels are dropped before the range changes, so a label array of another length
        // is never applied to the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(1);
        picker.setMaxValue(n);
        picker.setDisplayedValues(labels);
        picker.setVisibility(View.VISIBLE);
        showKeys(labels, tags);
        rootView.findViewById(R.id.lay_sudoku).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.txt_inst)).setText("Sudoku Game No. " + gameNumber);
        // activeGames lets CancelDialogListener delete this table when a new game replaces the one
        // in progress.
        activeGames.add("tbl_suokudosln");
        minutes = elapsed;
        // A new receiver is built each time a sudoku is shown; clearScreen unregisters the
        // previous one before every call here.
        clock = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                minutes++;
                ((TextView) rootView.findViewById(R.id.txt_numscounts)).setText("Time: " + minutes + " min");
                saveProgress();
            }
        };
        // ACTION_TIME_TICK is sent once a minute and only reaches receivers registered in code, so
        // minutes counts whole minutes while the view lives.
        ContextCompat.registerReceiver(activity, clock, new IntentFilter(Intent.ACTION_TIME_TICK), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** Word or number guess: a grid of answer.length() + 1 rows, with the saved guesses in it, and its keys. */
    private void showGuess(String type, String table, String answer, String[] saved, String keys, String enterTag, String deleteTag) {
        int length = answer.length();
        answerLength = String.valueOf(length);
        // length + 1 rows of length cells, filled with "*" where unused; e.g. a five-letter word
        // gives 6 x 5 = 30 cells.
        String[] items = new String[length * (length + 1)];
        Arrays.fill(items, "*");
        // A saved guess is copied only when its length equals the answer's, so blank guesses leave
        // their row as "*".
        for (int row = 0; row < saved.length && row <= length; row++) {
            for (int q = 0; q < saved[row].length() && saved[row].length() == length; q++) {
                items[row * length + q] = saved[row].substring(q, q + 1);
            }
        }
        // The size passed is length - 2, e.g. "3" for a five-letter answer.
        showBoard(new BoardAdapter(activity, items, new String[0], type, String.valueOf(length - 2), new ArrayList(), boardWidth(), false));
        // Two extra keys follow the characters, Del then Enter, each tagged so it can be found by
        // tag, as Enter is below.
        String[] labels = new String[keys.length() + 2];
        String[] tags = new String[keys.length() + 2];
        for (int i = 0; i < keys.length(); i++) {
            labels[i] = keys.substring(i, i + 1);
            tags[i] = labels[i];
        }
        labels[keys.length()] = "Del";
        tags[keys.length()] = deleteTag;
        labels[keys.length() + 1] = "Enter";
        tags[keys.length() + 1] = enterTag;
        showKeys(labels, tags);
        ((TextView) rootView.findViewById(R.id.txt_inst)).setText("Guess the " + (type.equals("word") ? "word" : "number") + " of " + length + ", a row a guess.");
        activeGames.add(table);
        if (saved.length > 0 && !saved[0].isEmpty()) {
            // the saved guesses are scored again once the board is laid out; a message that the Load dialog sets
            // meanwhile (no network) stays
            View enter = rootView.findViewById(R.id.lay_keys).findViewWithTag(enterTag);
            TextView issue = rootView.findViewById(R.id.txt_issue);
            issue.setText("");
            boardView.post(() -> {
                CharSequence message = issue.getText();
                enter.performClick();
                if (message.length() > 0) issue.setText(message);
            });
        }
    }

    private void showKeys(String[] labels, String[] tags) {
        GridLayout keys = rootView.findViewById(R.id.lay_keys);
        keys.removeAllViews();
        // Keys are 40 dp square: 40 times the density, e.g. 120 px at density 3.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < labels.length; i++) {
            TextView key = new TextView(activity);
            key.setText(labels[i]);
            key.setTag(tags[i]);
            key.setGravity(Gravity.CENTER);
            key.setTextColor(Color.BLACK);
            key.setBackgroundResource(R.drawable.box_rect1);
            // In the sudoku picture styles key i shows the picture of value i + 1, matching the
            // cells.
            if (difficulty.equals("0") && isPicture()) {
                key.setTextColor(Color.TRANSPARENT);
                setTileBackground(key, String.valueOf(i + 1));
            }
            // Every key uses action 5, like the X and O side buttons.
            key.setOnClickListener(new GameClickListener(this, 5));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // "Del" and "Enter" get a smaller text size than the one-character keys.
            if (labels[i].length() > 2) key.setTextSize(11);
            params.width = size;
            params.height = size;
            params.setMargins(2, 2, 2, 2);
            keys.addView(key, params);
        }
    }

    /** Empties the screen for a game of the kind. */
    private void clearScreen(String difficulty) {
        // The field is set, not just the parameter, so showKeys and the handlers see the new kind.
        this.difficulty = difficulty;
        unregisterReceiverSafely();
        activeGames.clear();
        boardView.setAdapter(null);
        ((GridLayout) rootView.findViewById(R.id.lay_keys)).removeAllViews();
        for (int id : new int[]{R.id.lay_sudoku, R.id.numpick, R.id.lay_sides, R.id.lay_animate}) {
            rootView.findViewById(id).setVisibility(View.GONE);
        }
        for (int id : new int[]{R.id.txt_inst, R.id.txt_possiblevalues, R.id.txt_numscounts, R.id.txt_issue}) {
            ((TextView) rootView.findViewById(id)).setText("");
        }
        // Fetch shows only for sudoku, word guess and number guess.
        rootView.findViewById(R.id.btn_game_fetch).setVisibility(Arrays.asList("0", "3", "4").contains(difficulty) ? View.VISIBLE : View.GONE);
    }

    private void showBoard(BoardAdapter adapter) {
        // The adapter's listener points back at this fragment, so cell taps reach onItemClick.
        adapter.listener = this;
        // The column count comes from the adapter, so the game's size decides the grid.
        boardView.setLayoutManager(new GridLayoutManager(activity, adapter.columns));
        boardView.setAdapter(adapter);
    }

    private int boardWidth() {
        // 85 percent of the screen width, e.g. 918 px on a 1080 px screen.
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
    }

    private void saveGuesses(String table, int mode, ContentValues values, String[] args) {
        // Mode 0 keeps a single row: every row is deleted, then values inserted; any other mode
        // updates the rows whose gtype differs from args[0].
        if (mode == 0) {
            database.deleteRows(table, "", null);
            database.insertRow(table, values);
        } else {
            database.updateRows(table, values, "gtype <> ?", args);
        }
    }

    /** A new saved guess game: the answer and eight empty guesses. */
    private ContentValues newSave(String answer) {
        // Reuses the shared values field, so the object returned is that field and must be used
        // before anything refills it.
        values.clear();
        values.put("gtype", answer);
        String[] blank = createBlankArray(8);
        for (int i = 0; i < blank.length; i++) {
            values.put("wg" + (i + 1), blank[i]);
        }
        args[0] = "";
        return values;
    }

    /** A sudoku value as its cells show it: a letter for the letters style, else the digit. */
    private String label(String digit) {
        // The letters style maps 1 to 9 onto a to i, e.g. "3" becomes "c"; "y" and every other
        // value pass through unchanged.
        return category.equals("letters") && digit.matches("[1-9]") ? String.valueOf((char) ('a' + Integer.parseInt(digit) - 1)) : digit;
    }

    private boolean isPicture() {
        return category.equals("flags") || category.equals("fruits") || category.equals("animals");
    }

    private void mark(int position, String mark) {
        // The mark names a drawable, and the holder must be bound, or
        // findViewHolderForAdapterPosition returns null.
        board[position] = mark;
        boardView.findViewHolderForAdapterPosition(position).itemView
                .setBackgroundResource(getResources().getIdentifier(mark, "drawable", activity.getPackageName()));
    }

    /** Tells the result when mark has won or the board is full. */
    private boolean gameOver(String mark, String message) {
        // A win is checked before a draw, so a move that fills the board and completes a line
        // counts as a win.
        if (mark.equals(lineWinner())) {
            setIssueText(message);
            return true;
        }
        if (!Arrays.asList(board).contains("y")) {
            setIssueText("Draw!");
            return true;
        }
        return false;
    }

    private String lineWinner() {
        for (int[] line : LINES) {
            // A line counts only when its first cell is taken and all three cells match.
            if (!board[line[0]].equals("y") && board[line[0]].equals(board[line[1]]) && board[line[1]].equals(board[line[2]])) {
                return board[line[0]];
            }
        }
        // null means no line is complete yet.
        return null;
    }
}
