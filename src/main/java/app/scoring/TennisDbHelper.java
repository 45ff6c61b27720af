/*
 * Wraps a SQLite database file named cesdtennis and adds static helpers that format scores, times
 * and padded text and show or hide views found by tag. ensureDatabase is the entry point: when the
 * file is absent it copies a bundled raw resource into place, and otherwise upgradeDatabase reads
 * the stored version through queryByType and runs that version's raw SQL script line by line.
 * queryByType turns a numeric type plus caller text into a SELECT and flattens each row into a
 * delimited string, and getSettings, getDefaultEmail and getUserNames build on it. Writes go
 * through deleteRows, insertRow and updateRows, each in its own transaction. Every queryByType
 * call reassigns the database and cursor fields, and close releases the database held there.
 */
package app.scoring;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmerex.www.tbltennisfree.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public final class TennisDbHelper extends SQLiteOpenHelper {
    /**
     * Two Android runtime permission names, for reading video and for reading audio media, kept as
     * a shared constant so callers can request or check them.
     */
    public static final String[] permissions = {"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"};
    /**
     * Used to open raw resources, to resolve resource identifiers and to locate the database file
     * for the whole life of the helper.
     */
    public final Context context;
    /**
     * Every queryByType call reassigns this to its result and closes it in a finally block, so it
     * holds no rows between calls.
     */
    public Cursor cursor;
    /**
     * The handle most recently obtained by queryByType. It stays open after a query so that
     * close() can release it later.
     */
    public SQLiteDatabase database;

    public TennisDbHelper(Context context) {
        // Opens the file named cesdtennis at schema version 1 with the default cursor factory. The
        // version never changes and onCreate and onUpgrade are empty, so the schema comes from the
        // bundled copy and the raw scripts, not from these callbacks.
        super(context, "cesdtennis", null, 1);
        this.context = context;
    }

    /**
     * The type string is the fixed literal "btn", so only the button branch ever runs. A missing
     * tag throws a NullPointerException, which is swallowed, so the call quietly does nothing.
     */
    public static void setTaggedVisibility(String Tagname, View view, boolean visible) {
        try {
            String lowerCase = "btn".toLowerCase(Locale.US);
            switch (lowerCase) {
                case "textv":
                    TextView textView = view.findViewWithTag(Tagname);
                    if (!visible) {
                        textView.setVisibility(View.INVISIBLE);
                        return;
                    }
                    textView.setVisibility(View.VISIBLE);
                    return;
                case "spn":
                    Spinner spinner = view.findViewWithTag(Tagname);
                    if (!visible) {
                        spinner.setVisibility(View.INVISIBLE);
                        return;
                    }
                    spinner.setVisibility(View.VISIBLE);
                    return;
                case "btn":
                    // findViewWithTag searches the view and all its descendants and returns null
                    // when no view has the tag. The cast throws ClassCastException when a
                    // different widget carries the tag. Both failures end in the empty catch.
                    Button button = view.findViewWithTag(Tagname);
                    if (!visible) {
                        button.setVisibility(View.INVISIBLE);
                        return;
                    }
                    button.setVisibility(View.VISIBLE);
                    // Showing a button also re-enables it, so a button disabled elsewhere becomes
                    // clickable whenever it is shown here. Hiding leaves the enabled state alone.
                    button.setEnabled(true);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Formats a duration in milliseconds as h:m:ss and drops the hour part when it is zero.
     * Despite the variable names, millis holds whole hours and second2 holds whole minutes. For
     * 3,725,000 ms: 3,725,000 / 3,600,000 = 1 hour with remainder 125,000, which gives 2 minutes
     * and 5 seconds, so the result is "1:2:05". Only the seconds are zero-padded, so 65,000 ms
     * gives "1:05".
     */
    public static String formatDuration(long durationMs) {
        int millis = (int) (durationMs / 3600000);
        long remainder = durationMs % 3600000;
        // The remainder is below 3,600,000, so narrowing it to int before the division cannot
        // overflow.
        int second2 = (int) remainder / 60000;
        int second = (int) ((remainder % 60000) / 1000);
        return (millis > 0 ? millis + ":" : "") + second2 + ":" + ((second < 10) ? "0" : "") + second;
    }

    /**
     * Shows or hides the view tagged Tagname. type picks the widget class, matched
     * case-insensitively: "btn" means Button, "spn" means NumberPicker (setTaggedVisibility reads
     * it as Spinner) and "textv" means TextView. Hiding mostly uses GONE, which frees the view's
     * layout space. A null type, an absent tag or a tag on another widget class throws inside the
     * try, and the call then does nothing. An unknown type also does nothing.
     */
    public static void setTaggedVisibilityByType(String Tagname, View view, boolean visible, String type) {
        try {
            switch (type.toLowerCase(Locale.US)) {
                case "btn":
                    Button button = view.findViewWithTag(Tagname);
                    if (!visible) {
                        // These buttons become INVISIBLE rather than GONE, so they keep their slot
                        // and the buttons around them do not shift. Any other tag falls through to
                        // the GONE below.
                        switch (Tagname) {
                            case "btn_tbv":
                            case "btn_tbw":
                            case "btn_tfv":
                            case "btn_tfw":
                            case "btn_acet":
                            case "btn_ace":
                            case "btn_fv":
                            case "btn_fw":
                            case "btn_fve_1":
                            case "btn_fve_3":
                            case "btn_fault":
                            case "btn_bve_1":
                            case "btn_bve_3":
                            case "btn_bv":
                            case "btn_bw":
                            case "btn_faultt":
                                button.setVisibility(View.INVISIBLE);
                                return;
                        }
                        button.setVisibility(View.GONE);
                        return;
                    }
                    button.setVisibility(View.VISIBLE);
                    // As in setTaggedVisibility, showing a button also enables it.
                    button.setEnabled(true);
                    break;

                case "spn":
                    NumberPicker numberPicker = view.findViewWithTag(Tagname);
                    if (!visible) {
                        // A hidden NumberPicker or TextView is always removed from layout. Only
                        // the button branch has a list of views that stay INVISIBLE.
                        numberPicker.setVisibility(View.GONE);
                        return;
                    }
                    numberPicker.setVisibility(View.VISIBLE);
                    break;

                case "textv":
                    TextView textView = view.findViewWithTag(Tagname);
                    if (!visible) {
                        textView.setVisibility(View.GONE);
                        return;
                    }
                    textView.setVisibility(View.VISIBLE);

            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Zero-pads to two digits for time display: 7 gives "07" and 12 gives "12". Values of 100 or
     * more come back at full length.
     */
    public static String padTwoDigits(int i) {
        if (i >= 10) {
            return String.valueOf(i);
        }
        return "0" + String.valueOf(i);
    }

    /**
     * Pads str on the right with spaces up to num characters, which gives a left-aligned column.
     * For (5, "ab") the loop appends three spaces and the insert at index 0 puts "ab" before them,
     * giving "ab   ". When str is already num characters or longer it comes back unchanged. A null
     * str or num throws before anything is built, and the catch returns "" from the empty builder.
     */
    public static String padStart(Integer num, String str) {
        StringBuilder build = new StringBuilder();
        try {
            int length = str.length();
            int length2 = num - length;
            if (length2 > 0) {
                for (int i = 0; i < length2; i++) {
                    build.append(" ");
                }
            } else {
                // Resetting to an empty builder means no padding is added when str fills or
                // exceeds the width. padStartSpaced differs from this method only at this step.
                build = new StringBuilder();
            }
            build.insert(0, str);
            return build.toString();
        } catch (Exception ignore) {
        }
        return build.toString();
    }

    /**
     * This works like padStart, except that a string already at or over num gets a single trailing
     * space. For example, (2, "abc") gives "abc ".
     */
    public static String padStartSpaced(Integer num, String str) {
        StringBuilder build = new StringBuilder();
        try {
            int length = str.length();
            int length2 = num - length;
            if (length2 > 0) {
                for (int i = 0; i < length2; i++) {
                    build.append(" ");
                }
            } else {
                // The builder starts with one space, so the insert below places str in front of
                // it. That is where the single trailing space comes from.
                build = new StringBuilder(" ");
            }
            build.insert(0, str);
            return build.toString();
        } catch (Exception ignore) {
        }
        return build.toString();
    }

    /**
     * Returns a value from 0 to i - 1 from a fresh Random on each call, so an argument of 6 yields
     * 0 through 5. A zero or negative i makes nextInt throw IllegalArgumentException, which
     * nothing here catches.
     */
    public static Integer getRandomNumberInRange(int i) {
        return (new Random()).nextInt(i);
    }

    /**
     * Returns the fixed key "tbltennisfree". The version 6 step of upgradeDatabase lowercases the
     * same literal to choose the match_type it writes.
     */
    public static String getAppName() {
        return "tbltennisfree".toLowerCase(Locale.US);
    }

    /**
     * Formats the current moment according to a code. 0 gives date and time and 1 gives the date
     * alone, both in the device's default locale style and time zone. Any other code returns "". A
     * null code throws while unboxing inside the try and also returns "".
     */
    public static String formatDateTime(Integer datetime) {
        try {
            switch (datetime) {
                case 0:
                    return DateFormat.getDateTimeInstance().format(new Date());
                case 1:
                    return DateFormat.getDateInstance().format(new Date());
                case 2:
                    // Locale.US keeps the 24-hour "HH:mm" output, such as "14:05", in Latin digits
                    // whatever the device locale.
                    return new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
            }
        } catch (Exception ignore) {
        }
        return "";
    }

    /**
     * Turns a count of seconds held as text into m:ss. "125" gives 125 / 60 = 2 and 125 % 60 = 5,
     * so "2:05". Minutes are not capped at 60, so "3700" gives "61:40". Text that is not an
     * integer, null included, makes parseInt throw NumberFormatException, and the result is "".
     */
    public static String formatMinutesSeconds(String str) {
        try {
            int total = Integer.parseInt(str);
            return String.format(Locale.US, "%d:%02d", (int) (total / 60), (int) (total % 60));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Writes each player's games per set into the two score TextViews of v. Sets are separated by
     * "~", and within a set the two players' games are separated by "^". For "6^4~3^6~7^6" the
     * first view gets "6 3 7" and the second "4 6 6". Text without any "~" leaves both views
     * untouched. A one-set score therefore needs a trailing "~", as in "6^4~", which split turns
     * into one element.
     */
    public static void setScoreText(View v, String scoreText) {
        try {
            if (scoreText.contains("~")) {
                TextView txtScore1 = v.findViewById(R.id.score_complete);
                TextView txtScore2 = v.findViewById(R.id.score_complete1);
                String[] sets = scoreText.split("\\~");
                String p1score = "";
                String p2score = "";
                // Up to five sets are read. For six or more no case matches and both views are set
                // to empty text.
                switch (sets.length) {
                    case 1:
                        // A set without "^" splits into one element, so index 1 throws
                        // ArrayIndexOutOfBoundsException. Because setText runs only after every
                        // set has parsed, the catch leaves both views as they were.
                        String[] setParts = sets[0].split("\\^");
                        p1score = setParts[0];
                        p2score = setParts[1];
                        break;
                    case 2:
                        String[] setParts1 = sets[0].split("\\^");
                        p1score = setParts1[0];
                        p2score = setParts1[1];
                        String[] setParts2 = sets[1].split("\\^");
                        p1score = p1score + " " + setParts2[0];
                        p2score = p2score + " " + setParts2[1];
                        break;
                    case 3:
                        String[] setParts3 = sets[0].split("\\^");
                        p1score = setParts3[0];
                        p2score = setParts3[1];
                        String[] setParts4 = sets[1].split("\\^");
                        p1score = p1score + " " + setParts4[0];
                        p2score = p2score + " " + setParts4[1];
                        String[] setParts5 = sets[2].split("\\^");
                        p1score = p1score + " " + setParts5[0];
                        p2score = p2score + " " + setParts5[1];
                        break;
                    case 4:
                        String[] setParts6 = sets[0].split("\\^");
                        p1score = setParts6[0];
                        p2score = setParts6[1];
                        String[] setParts7 = sets[1].split("\\^");
                        p1score = p1score + " " + setParts7[0];
                        p2score = p2score + " " + setParts7[1];
                        String[] setParts8 = sets[2].split("\\^");
                        p1score = p1score + " " + setParts8[0];
                        p2score = p2score + " " + setParts8[1];
                        String[] setParts9 = sets[3].split("\\^");
                        p1score = p1score + " " + setParts9[0];
                        p2score = p2score + " " + setParts9[1];
                        break;
                    case 5:
                        String[] setParts10 = sets[0].split("\\^");
                        p1score = setParts10[0];
                        p2score = setParts10[1];
                        String[] setParts11 = sets[1].split("\\^");
                        p1score = p1score + " " + setParts11[0];
                        p2score = p2score + " " + setParts11[1];
                        String[] setParts12 = sets[2].split("\\^");
                        p1score = p1score + " " + setParts12[0];
                        p2score = p2score + " " + setParts12[1];
                        String[] setParts13 = sets[3].split("\\^");
                        p1score = p1score + " " + setParts13[0];
                        p2score = p2score + " " + setParts13[1];
                        String[] setParts14 = sets[4].split("\\^");
                        p1score = p1score + " " + setParts14[0];
                        p2score = p2score + " " + setParts14[1];
                        break;
                }
                // drop the space before a closing bracket
                p1score = p1score.replace(" )", ")");
                p2score = p2score.replace(" )", ")");
                //set score in textview
                txtScore1.setText(p1score);
                txtScore2.setText(p2score);
            }
        } catch (Exception ignore) {
        }

    }

    /**
     * Formats with one decimal place in the default locale, so the separator follows the device:
     * 3.14159 gives "3.1" under an English locale and "3,1" under a German one.
     */
    public static String formatOneDecimal(Double d) {
        try {
            return String.format("%1.1f", d);
        } catch (Exception ignore) {
        }
        return "";
    }

    /**
     * Builds the two players' per-set game lines from a score whose sets are separated by "~" and
     * whose players are separated by the word "to". That is the form the
     * Replace(completedscore,'^',' to ') column of queryByType types 20 and 28 yields from
     * "^"-separated scores. Each piece keeps its spaces, so "6 to 4~3 to 6" gives "6  3 " and " 4
     * 6". Text without "~" gives two empty strings, and more than five sets gives an empty list.
     */
    public static ArrayList parseGameScore(String scoreTxt) {
        ArrayList scoreArray = new ArrayList();
        try {
            String[] sets;
            String p1Set;
            String p2Set;
            if (scoreTxt.contains("~")) {
                // split drops trailing empty pieces, so "6 to 4~" yields one set and takes case 1.
                sets = scoreTxt.split("\\~");
                switch (sets.length) {
                    case 1: {
                        String[] setParts = sets[0].split("to");
                        scoreArray.add(setParts[0]);
                        scoreArray.add(setParts[1]);
                        return scoreArray;
                    }
                    case 2: {
                        String[] setParts = sets[0].split("to");
                        scoreArray.add(setParts[0]);
                        scoreArray.add(setParts[1]);
                        // check for game points in 2nd set
                        String[] setParts1 = sets[1].split("to");
                        // Index 0 always holds the first player's line and index 1 the second
                        // player's line, each extended set by set.
                        p1Set = ((String) scoreArray.get(0)) + " " + setParts1[0];
                        p2Set = ((String) scoreArray.get(1)) + " " + setParts1[1];
                        scoreArray.set(0, p1Set);
                        scoreArray.set(1, p2Set);
                        return scoreArray;
                    }
                    case 3: {
                        String[] setParts = sets[0].split("to");
                        scoreArray.add(setParts[0]);
                        scoreArray.add(setParts[1]);
                        // check for game points in 2nd set
                        String[] setParts1 = sets[1].split("to");
                        p1Set = ((String) scoreArray.get(0)) + " " + setParts1[0];
                        p2Set = ((String) scoreArray.get(1)) + " " + setParts1[1];
                        // check for game points in 3rd set
                        String[] setParts2 = sets[2].split("to");
                        p1Set = p1Set + " " + setParts2[0];
                        p2Set = p2Set + " " + setParts2[1];
                        scoreArray.set(0, p1Set);
                        scoreArray.set(1, p2Set);
                        return scoreArray;
                    }
                    case 4: {
                        String[] setParts = sets[0].split("to");
                        scoreArray.add(setParts[0]);
                        scoreArray.add(setParts[1]);
                        // check for game points in 2nd set
                        String[] setParts1 = sets[1].split("to");
                        p1Set = ((String) scoreArray.get(0)) + " " + setParts1[0];
                        p2Set = ((String) scoreArray.get(1)) + " " + setParts1[1];
                        // check for game points in 3rd set
                        String[] setParts2 = sets[2].split("to");
                        p1Set = p1Set + " " + setParts2[0];
                        p2Set = p2Set + " " + setParts2[1];
                        // check for game points in 4th set
                        String[] setParts3 = sets[3].split("to");
                        p1Set = p1Set + " " + setParts3[0];
                        p2Set = p2Set + " " + setParts3[1];
                        scoreArray.set(0, p1Set);
                        scoreArray.set(1, p2Set);
                        return scoreArray;
                    }
                    case 5: {
                        String[] setParts = sets[0].split("to");
                        scoreArray.add(setParts[0]);
                        scoreArray.add(setParts[1]);
                        // check for game points in 2nd set
                        String[] setParts1 = sets[1].split("to");
                        p1Set = ((String) scoreArray.get(0)) + " " + setParts1[0];
                        p2Set = ((String) scoreArray.get(1)) + " " + setParts1[1];
                        // check for game points in 3rd set
                        String[] setParts2 = sets[2].split("to");
                        p1Set = p1Set + " " + setParts2[0];
                        p2Set = p2Set + " " + setParts2[1];
                        // check for game points in 4th set
                        String[] setParts3 = sets[3].split("to");
                        p1Set = p1Set + " " + setParts3[0];
                        p2Set = p2Set + " " + setParts3[1];
                        //finally 5th set
                        String[] setParts4 = sets[4].split("to");
                        p1Set = p1Set + " " + setParts4[0];
                        p2Set = p2Set + " " + setParts4[1];
                        scoreArray.set(0, p1Set);
                        scoreArray.set(1, p2Set);
                        return scoreArray;
                    }
                }
            } else {
                scoreArray.add("");
                scoreArray.add("");
            }
        } catch (Exception ignore) {
            // The message is appended after whatever was already added. The list can therefore
            // hold one, two or three elements, with the message last: a null score gives one, and
            // a second set missing "to" gives three.
            scoreArray.add("Error Displaying game score!");
        }
        return scoreArray;
    }

    /**
     * Sets the text of the TextView tagged Tagname under view. Unlike the visibility helpers it
     * has no try, so an absent tag raises NullPointerException in the caller and a tag on another
     * widget class raises ClassCastException.
     */
    public static void setTaggedText(String Tagname, String txt, View view) {
        TextView textView = view.findViewWithTag(Tagname);
        textView.setText(txt);
    }

    /**
     * Scales a ratio to a percentage, so 0.25 gives 25.0. NaN and infinite inputs, such as the
     * result of 0.0 / 0.0 or 1.0 / 0.0, return 0.0 instead.
     */
    public static double toPercent(double x) {
        try {
            if (!Double.isNaN(x) && !Double.isInfinite(x)) {
                return x * 100.0;
            }
        } catch (Exception ignore) {
        }
        return 0.0d;
    }

    /**
     * The part of total that a seek bar's percent stands for, in total's unit: RadioFragment passes the track
     * length in whole seconds and scales the answer to milliseconds. For example 50 of 200 gives 100.
     */
    public static int percentToMilliseconds(int percent, int total) {
        // The cast truncates toward zero: 33 percent of 10 is 3.3, which becomes 3.
        return (int) (percent / 100.0 * total);
    }

    // doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // A null value stays null, and the callers' string concatenation then writes the four
        // letters null between the quotes. For it's the result is it''s, which SQLite reads back
        // as it's.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Deletes the rows of Table that match wClause inside a transaction, with param bound to its ?
     * marks. An empty wClause passes "1" as the where clause, which matches and deletes every row.
     * Any count, zero included, commits and returns true. A thrown exception is printed, the
     * transaction rolls back and the result is false. A null wClause throws NullPointerException
     * inside the try and so also returns false.
     */
    public final boolean deleteRows(String Table, String wClause, String[] param) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            Integer rowAffected = wClause.equals("") ? db.delete(Table, "1", null) : db.delete(Table, wClause, param);

            if (rowAffected > 0 || rowAffected == 0) {
                db.setTransactionSuccessful();

                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran and otherwise rolls
            // back. The isOpen check skips it when the handle is already closed.
            if (db.isOpen()) db.endTransaction();
        }
        return false;
    }

    /**
     * Inserts one row with CONFLICT_IGNORE, so a row that breaks a unique or other constraint is
     * skipped without an exception and insertWithOnConflict returns -1. Only a real row id commits
     * and returns true. A -1 or any exception ends the transaction without a commit and returns
     * false. The row id itself is not passed back to the caller.
     */
    public final boolean insertRow(String Table, ContentValues value) {
        SQLiteDatabase sDb = getWritableDatabase();
        try {
            sDb.beginTransaction();

            // With a null nullColumnHack an empty ContentValues makes the statement fail, and that
            // path also ends in false.
            long lRow = sDb.insertWithOnConflict(Table, null, value, SQLiteDatabase.CONFLICT_IGNORE);
            if (lRow != -1) {
                sDb.setTransactionSuccessful();
                return true;
            }

        } catch (Exception e) {
            return false;
        } finally {
            if (sDb.isOpen()) sDb.endTransaction();
        }
        return false;
    }

    /**
     * Updates the rows of Table with value using CONFLICT_IGNORE, and an empty Where updates every
     * row. updateWithOnConflict returns the number of rows changed, so a Where that matches
     * nothing still commits and returns true. An exception is printed and rolled back, and the
     * result is false.
     */
    public final boolean updateRows(String Table, ContentValues value, String Where, String[] Param) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            Integer rowId = Where.equals("") ? db.updateWithOnConflict(Table, value, null, null, SQLiteDatabase.CONFLICT_IGNORE) : db.updateWithOnConflict(Table, value, Where, Param, SQLiteDatabase.CONFLICT_IGNORE);

            if (rowId != -1) {
                db.setTransactionSuccessful();
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.isOpen()) db.endTransaction();
        }
        return false;


    }

    /**
     * Runs the SELECT chosen by QueryType and returns one string per row, laid out as QueryType
     * dictates. QueryParm is used in four ways: quoted after escapeSql (types 4, 5, 7, 8), bound
     * as a ? argument (10, 11), appended raw as a clause (9, 15 to 17, 19 to 24, 27, 28, 34), or,
     * for 25, 26, 30 to 33 and 35 to 41, as the tail of a statement whose head the caller passes
     * in Table. intValue is read only by the column-picking types. A failing statement or row
     * leaves the list holding the rows read before the failure.
     */
    public final ArrayList queryByType(Integer QueryType, String QueryParm, String Table, Integer intValue) {
        ArrayList arrayList = new ArrayList();
        StringBuilder stringBuilder = new StringBuilder();
        String query = "";
        String[] queryArgs = null;
        switch (QueryType) {
            // A type with no case here, such as 29, leaves query empty, so no rows come back.
            default:
                break;
            case 0:
                query = "select * from tbl_unitgroups";
                break;
            case 1:
                query = "select * from tbl_unitnames";
                break;
            case 2:
                query = "select calonlinename from tblcalonlinename";
                break;
            case 3:
                query = "select * from tblcalsolvers";
                break;
            case 4:
                // The name is resolved in a subquery. When no name matches, the subquery yields
                // NULL, the equality is never true and no rows return.
                query = "select * from tblcalsolvers where icalnamerefernce = (select icalcvalue from tblcalonlinename where calonlinename = '" + escapeSql(QueryParm) + "') order by calsolvers asc";
                break;
            case 5:
                query = "select * from tblcalsolvers where calsolvers = '" + escapeSql(QueryParm) + "'";
                break;
            case 6:
                query = "select * from tbl_unitgroups order by fld_groupname asc";
                break;
            case 7:
                query = "select intgroup, fld_txtunitname1 from tbl_unitnames where intgroup =  (select intgroup from tbl_unitgroups where fld_groupname = '" + escapeSql(QueryParm) + "')";
                break;
            case 8:
                query = "select intconvert, fld_txtunitname1 from tbl_unitnames where fld_txtunitname1 = '" + escapeSql(QueryParm) + "'";
                break;
            case 9:
                // QueryParm is inserted into the subquery unescaped, so it must be empty or a
                // clause such as a where. order by random() limit 1 picks one isolution at random,
                // and all rows sharing it come back in rownumber order.
                query = "select * from tbl_suokudo where isolution = (select isolution from tbl_suokudo " + QueryParm + " order by random() limit 1) order by rownumber ";
                break;
            case 10:
                // Binding QueryParm as an argument leaves the quoting to SQLite, so no escaping is
                // needed.
                query = "select * from tbl_suokudosln where isolution = ?";
                queryArgs = new String[]{QueryParm};
                break;
            case 11:
                query = "select * from tbl_suokudouser where isolution = ?";
                queryArgs = new String[]{QueryParm};
                break;
            case 12:
                // LIMIT 1 keeps only the first joined row, and a NULL elapsedtime is replaced by
                // '0'.
                query = "select s.compnumids,s.slnnumbers,s.cnumbers,s.gametype,ifnull(s.elapsedtime,'0'),t.game_type,t.game_size from tbl_suokudosln s,tbl_suokudo t where s.isolution = t.isolution LIMIT 1";
                break;
            case 13:
                query = "select settingname,valuetxt,value1,value2 from tbl_settings order by autoid ";
                break;
            case 14:
                // Table is concatenated without escaping, so it must be a plain table name.
                query = "select * from " + Table;
                break;
            case 15:
                query = "select * from " + Table + " " + QueryParm;
                break;
            case 16:
                query = "select * from " + Table + " " + QueryParm;
                break;
            case 17:
                query = "select * from " + Table + " " + QueryParm;
                break;
            case 18:
                query = "select dbversion from tbl_dbversion";
                break;
            case 19:
                // Aggregates over the tblmatches rows chosen by QueryParm, which is empty or a
                // where clause. Without GROUP BY this yields exactly one row even when nothing
                // matches: the count is 0, ifnull turns each empty sum into 0, and the bare
                // match_type comes back NULL.
                query = " select count(autoid),ifnull(sum(result),0),ifnull(sum(aces),0),ifnull(sum(acesagainst),0),ifnull(sum(acessecondserve),0),ifnull(sum(returnofsecondserve),0), ifnull(sum(winforehand),0),ifnull(sum(winbackhand),0),ifnull(sum(returnwinners),0),ifnull(sum(returnsofserve),0),ifnull(sum(unfforehand),0), ifnull(sum(unfbackhand),0), ifnull(sum(faults),0), ifnull(sum(doublefaults),0), ifnull(sum(returnfails),0),ifnull(sum(winfvolley),0), ifnull(sum(winbvolley),0),ifnull(sum(errorforehand),0), ifnull(sum(errorbackhand),0),ifnull(sum(totfirstserves),0),ifnull(sum(totsecondserves),0),ifnull(sum(totfirstserves + totsecondserves),0) ,ifnull(sum(aces + acessecondserve),0) , ifnull(sum(faults + doublefaults),0) , ifnull(sum(winforehand + winbackhand),0), ifnull(sum(unfforehand + unfbackhand),0), ifnull(sum(errorforehand + errorbackhand),0),ifnull(sum(errorfvolley),0),ifnull(sum(errorbvolley),0), ifnull(sum(errorbvolley + errorfvolley),0),ifnull(sum(winfvolley + winbvolley),0),match_type from tblmatches " + QueryParm;
                break;
            case 20:
                // Returns one row per matching match. Column 28 replaces each ^ in completedscore
                // with " to ", the form parseGameScore splits. Column 29 is Win when result is 1
                // and Lost otherwise, including when result is NULL.
                query = " select autoid,result,ifnull(aces,0),ifnull(acesagainst,0),ifnull(acessecondserve,0),ifnull(returnofsecondserve,0), ifnull(winforehand,0),ifnull(winbackhand,0),ifnull(returnwinners,0),ifnull(returnsofserve,0),ifnull(unfforehand,0), ifnull(unfbackhand,0), ifnull(faults,0), ifnull(doublefaults,0), ifnull(returnfails,0),ifnull(winfvolley,0), ifnull(winbvolley,0),ifnull(errorforehand,0), ifnull(errorbackhand,0), ifnull(totfirstserves,0),ifnull(totsecondserves,0),ifnull(totfirstserves + totsecondserves,0),ifnull(aces + acessecondserve,0),ifnull(faults + doublefaults,0),ifnull(winforehand + winbackhand,0),ifnull(unfforehand + unfbackhand,0),ifnull(errorforehand + errorbackhand,0), player0  , Replace(completedscore,'^',' to '), case when result = 1 then 'Win' else 'Lost' end as swin, ifnull(comments,''),ifnull(reviewcomments,''),ifnull(dateofmatch,''),ifnull(matchtime,''),ifnull(errorfvolley,0),ifnull(errorbvolley,0), ifnull(errorbvolley + errorfvolley,0),teamplayer,opponent2,opponent3,ifnull(winfvolley + winbvolley,0),breakptsset1,match_type,firstsetstats,secondsetstats,thirdsetstats,fourthsetstats,fifthsetstats from tblmatches " + QueryParm;
                break;
            case 21:
                // Table and QueryParm are joined with no space, so QueryParm must start with a
                // space. Each row becomes matchno-dateofmatch-opponent3. Any NULL part makes the
                // whole || expression NULL, which then ends the read at that row.
                query = " select matchno || '-' || dateofmatch || '-' || opponent3 as display from " + Table + QueryParm;
                break;
            case 22:
                // The select list reads u. and n. columns, so Table and QueryParm together must
                // name the sources aliased u and n.
                query = " select u.userkey,u.sex,ifnull(u.height,'') as height,ifnull(u.ranking,'') as ranking,u.bpbottom,ifnull(u.club,'') as club,ifnull(u.country,'') as country,ifnull(u.style,'') as style,ifnull(u.comments,'') as comments,u.iautoid,ifnull(u.series,'') as series,ifnull(u.image,'') as image,ifnull(u.link,'') as link,ifnull(u.email,'') as email,ifnull(u.username,'') as username,ifnull(u.appdate,'') as appdate,ifnull(u.apptime,'') as apptime,ifnull(u.apptitle,'') as apptitle,n.username,n.userkey,n.lastuser,n.displayname,n.active  from " + Table + QueryParm;
                break;
            case 23:
                // The column list is fixed, so the order stays the same even if the table gains
                // columns. Callers read fields by their position in the "|"-joined string.
                query = "select pautoid,matches,games,gameswon,gametype,teamplayer,completedscore,result,aces,unfforehand,unfbackhand,faults,doublefaults,winforehand,winbackhand,returnwinners,returnsofserve,acesagainst,returnfails,matchno,playerserving,playerreceiving,dateofmatch,gameset,gamesgame,duce,gamescore,matchtime,teamno,agteamplayers,comments,winfvolley,winbvolley,errorforehand,errorbackhand,set1score,set2score,set3score,set4score,set5score,bestofsets,gamessetsplayed,acessecondserve,returnofsecondserve,totfirstserves,totsecondserves,opponent2,opponent3,player0,errorfvolley,errorbvolley,squashpar,breakptsset1,breakptsset1w,breakptsset2,breakptsset2w,breakptsset3,breakptsset3w,breakptsset4,breakptsset4w,breakptsset5,breakptsset5w,breakptstotal,breakptssetw,squashsetpoints,match_type,firstsetstats,secondsetstats,thirdsetstats,fourthsetstats,fifthsetstats from " + Table + QueryParm;
                break;
            case 24:
                query = "select * from " + Table + QueryParm;
                break;
            case 41:
            case 25:
                // For these types Table carries the opening part of the statement and QueryParm
                // the rest, joined by one space. Types 25 and 41 share this query but lay out rows
                // differently below.
                query = Table + " " + QueryParm;
                break;
            case 26:
                query = Table + " " + QueryParm;
                break;
            case 27:
                // Five aggregate SELECTs share the same QueryParm filter, one per match_type
                // value, and are joined by UNION. QueryParm must end in a where condition because
                // " and match_type = ..." is appended to it. Each part returns one row even
                // without matches, and UNION drops rows that are identical in every column.
                query = " select count(autoid),ifnull(sum(result),0),ifnull(sum(aces),0),ifnull(sum(acesagainst),0),ifnull(sum(acessecondserve),0),ifnull(sum(returnofsecondserve),0), ifnull(sum(winforehand),0),ifnull(sum(winbackhand),0),ifnull(sum(returnwinners),0),ifnull(sum(returnsofserve),0),ifnull(sum(unfforehand),0), ifnull(sum(unfbackhand),0), ifnull(sum(faults),0), ifnull(sum(doublefaults),0), ifnull(sum(returnfails),0),ifnull(sum(winfvolley),0), ifnull(sum(winbvolley),0),ifnull(sum(errorforehand),0), ifnull(sum(errorbackhand),0),ifnull(sum(totfirstserves),0),ifnull(sum(totsecondserves),0),ifnull(sum(totfirstserves + totsecondserves),0) ,ifnull(sum(aces + acessecondserve),0) , ifnull(sum(faults + doublefaults),0) , ifnull(sum(winforehand + winbackhand),0), ifnull(sum(unfforehand + unfbackhand),0), ifnull(sum(errorforehand + errorbackhand),0),ifnull(sum(errorfvolley),0),ifnull(sum(errorbvolley),0), ifnull(sum(errorbvolley + errorfvolley),0),ifnull(sum(winfvolley + winbvolley),0),ifnull(match_type,'tennisfree'),firstsetstats,secondsetstats,thirdsetstats,fourthsetstats,fifthsetstats from tblmatches " + QueryParm + " and match_type = 'tennisfree'";

                query = query + " union select count(autoid),ifnull(sum(result),0),ifnull(sum(aces),0),ifnull(sum(acesagainst),0),ifnull(sum(acessecondserve),0),ifnull(sum(returnofsecondserve),0), ifnull(sum(winforehand),0),ifnull(sum(winbackhand),0),ifnull(sum(returnwinners),0),ifnull(sum(returnsofserve),0),ifnull(sum(unfforehand),0), ifnull(sum(unfbackhand),0), ifnull(sum(faults),0), ifnull(sum(doublefaults),0), ifnull(sum(returnfails),0),ifnull(sum(winfvolley),0), ifnull(sum(winbvolley),0),ifnull(sum(errorforehand),0), ifnull(sum(errorbackhand),0),ifnull(sum(totfirstserves),0),ifnull(sum(totsecondserves),0),ifnull(sum(totfirstserves + totsecondserves),0) ,ifnull(sum(aces + acessecondserve),0) , ifnull(sum(faults + doublefaults),0) , ifnull(sum(winforehand + winbackhand),0), ifnull(sum(unfforehand + unfbackhand),0), ifnull(sum(errorforehand + errorbackhand),0),ifnull(sum(errorfvolley),0),ifnull(sum(errorbvolley),0), ifnull(sum(errorbvolley + errorfvolley),0),ifnull(sum(winfvolley + winbvolley),0),ifnull(match_type,'tbltennisfree'),firstsetstats,secondsetstats,thirdsetstats,fourthsetstats,fifthsetstats from tblmatches " + QueryParm + " and match_type = 'tbltennisfree'";
                query = query + " union select count(autoid),ifnull(sum(result),0),ifnull(sum(aces),0),ifnull(sum(acesagainst),0),ifnull(sum(acessecondserve),0),ifnull(sum(returnofsecondserve),0), ifnull(sum(winforehand),0),ifnull(sum(winbackhand),0),ifnull(sum(returnwinners),0),ifnull(sum(returnsofserve),0),ifnull(sum(unfforehand),0), ifnull(sum(unfbackhand),0), ifnull(sum(faults),0), ifnull(sum(doublefaults),0), ifnull(sum(returnfails),0),ifnull(sum(winfvolley),0), ifnull(sum(winbvolley),0),ifnull(sum(errorforehand),0), ifnull(sum(errorbackhand),0),ifnull(sum(totfirstserves),0),ifnull(sum(totsecondserves),0),ifnull(sum(totfirstserves + totsecondserves),0) ,ifnull(sum(aces + acessecondserve),0) , ifnull(sum(faults + doublefaults),0) , ifnull(sum(winforehand + winbackhand),0), ifnull(sum(unfforehand + unfbackhand),0), ifnull(sum(errorforehand + errorbackhand),0),ifnull(sum(errorfvolley),0),ifnull(sum(errorbvolley),0), ifnull(sum(errorbvolley + errorfvolley),0),ifnull(sum(winfvolley + winbvolley),0),ifnull(match_type,'squashfree'),firstsetstats,secondsetstats,thirdsetstats,fourthsetstats,fifthsetstats from tblmatches " + QueryParm + " and match_type = 'squashfree'";
                query = query + " union select count(autoid),ifnull(sum(result),0),ifnull(sum(aces),0),ifnull(sum(acesagainst),0),ifnull(sum(acessecondserve),0),ifnull(sum(returnofsecondserve),0), ifnull(sum(winforehand),0),ifnull(sum(winbackhand),0),ifnull(sum(returnwinners),0),ifnull(sum(returnsofserve),0),ifnull(sum(unfforehand),0), ifnull(sum(unfbackhand),0), ifnull(sum(faults),0), ifnull(sum(doublefaults),0), ifnull(sum(returnfails),0),ifnull(sum(winfvolley),0), ifnull(sum(winbvolley),0),ifnull(sum(errorforehand),0), ifnull(sum(errorbackhand),0),ifnull(sum(totfirstserves),0),ifnull(sum(totsecondserves),0),ifnull(sum(totfirstserves + totsecondserves),0) ,ifnull(sum(aces + acessecondserve),0) , ifnull(sum(faults + doublefaults),0) , ifnull(sum(winforehand + winbackhand),0), ifnull(sum(unfforehand + unfbackhand),0), ifnull(sum(errorforehand + errorbackhand),0),ifnull(sum(errorfvolley),0),ifnull(sum(errorbvolley),0), ifnull(sum(errorbvolley + errorfvolley),0),ifnull(sum(winfvolley + winbvolley),0),ifnull(match_type,'badminfree'),firstsetstats,secondsetstats,thirdsetstats,fourthsetstats,fifthsetstats from tblmatches " + QueryParm + " and match_type = 'badminfree'";
                query = query + " union select count(autoid),ifnull(sum(result),0),ifnull(sum(aces),0),ifnull(sum(acesagainst),0),ifnull(sum(acessecondserve),0),ifnull(sum(returnofsecondserve),0), ifnull(sum(winforehand),0),ifnull(sum(winbackhand),0),ifnull(sum(returnwinners),0),ifnull(sum(returnsofserve),0),ifnull(sum(unfforehand),0), ifnull(sum(unfbackhand),0), ifnull(sum(faults),0), ifnull(sum(doublefaults),0), ifnull(sum(returnfails),0),ifnull(sum(winfvolley),0), ifnull(sum(winbvolley),0),ifnull(sum(errorforehand),0), ifnull(sum(errorbackhand),0),ifnull(sum(totfirstserves),0),ifnull(sum(totsecondserves),0),ifnull(sum(totfirstserves + totsecondserves),0) ,ifnull(sum(aces + acessecondserve),0) , ifnull(sum(faults + doublefaults),0) , ifnull(sum(winforehand + winbackhand),0), ifnull(sum(unfforehand + unfbackhand),0), ifnull(sum(errorforehand + errorbackhand),0),ifnull(sum(errorfvolley),0),ifnull(sum(errorbvolley),0), ifnull(sum(errorbvolley + errorfvolley),0),ifnull(sum(winfvolley + winbvolley),0),ifnull(match_type,'badminfree'),firstsetstats,secondsetstats,thirdsetstats,fourthsetstats,fifthsetstats from tblmatches " + QueryParm + " and match_type = 'picklefree'";
                break;
            case 28:
                query = " select autoid,result,ifnull(aces,0),ifnull(acesagainst,0),ifnull(acessecondserve,0),ifnull(returnofsecondserve,0), ifnull(winforehand,0),ifnull(winbackhand,0),ifnull(returnwinners,0),ifnull(returnsofserve,0),ifnull(unfforehand,0), ifnull(unfbackhand,0), ifnull(faults,0), ifnull(doublefaults,0), ifnull(returnfails,0),ifnull(winfvolley,0), ifnull(winbvolley,0),ifnull(errorforehand,0), ifnull(errorbackhand,0), ifnull(totfirstserves,0),ifnull(totsecondserves,0),ifnull(totfirstserves + totsecondserves,0),ifnull(aces + acessecondserve,0),ifnull(faults + doublefaults,0),ifnull(winforehand + winbackhand,0),ifnull(unfforehand + unfbackhand,0),ifnull(errorforehand + errorbackhand,0), player0  , Replace(completedscore,'^',' to '), case when result = 1 then 'Win' else 'Lost' end as swin, ifnull(comments,''),ifnull(reviewcomments,''),ifnull(dateofmatch,''),ifnull(matchtime,''),ifnull(errorfvolley,0),ifnull(errorbvolley,0), ifnull(errorbvolley + errorfvolley,0),teamplayer,opponent2,opponent3,ifnull(winfvolley + winbvolley,0),breakptsset1,match_type,firstsetstats,secondsetstats,thirdsetstats,fourthsetstats,fifthsetstats from tblmatches " + QueryParm;
                break;

            case 30:
                query = Table + " " + QueryParm;
                break;
            case 31:
                query = Table + " " + QueryParm;
                break;
            case 32:
                query = Table + " " + QueryParm;
                break;
            case 33:
                query = Table + " " + QueryParm;
                break;
            case 34:
                query = "select * from " + Table + QueryParm;
                break;
            case 35:
                query = Table + " " + QueryParm;
                break;
            case 36:
                query = Table + " " + QueryParm;
                break;
            case 37:
            case 38:
                query = Table + " " + QueryParm;
                break;
            case 39:
                query = Table + " " + QueryParm;
                break;
            case 40:
                query = Table + " " + QueryParm;
                break;
        }
        // SQLiteOpenHelper keeps its connection open between calls, so repeated queries reuse it.
        // Storing it in the field lets close() release it.
        database = null;
        database = this.getReadableDatabase();

        try {
            // queryArgs stays null except for types 10 and 11, so every other statement must
            // contain no ? marks.
            cursor = database.rawQuery(query, queryArgs);
            if (this.cursor.moveToFirst()) {
                do {
                    // one result string per row, in the layout this query type expects
                    switch (QueryType) {
                        case 0:
                            // Type 0 joins the first three columns with "|".
                            stringBuilder = new StringBuilder(cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2));
                            break;
                        case 16:
                        case 19:
                        case 20:
                        case 22:
                        case 23:
                        case 25:
                        case 27:
                        case 28:
                        case 30:
                        case 32:
                        case 35:
                        case 39:
                            // These types join every column with "|", with one more after the
                            // last, so the columns a, b, c give "a|b|c|". A NULL column appears as
                            // the text null.
                            stringBuilder = new StringBuilder();
                            for (int i = 0; i < cursor.getColumnCount(); ++i) {
                                stringBuilder.append(cursor.getString(i));
                                stringBuilder.append("|");
                            }
                            break;
                        case 2:
                        case 8:
                            // new StringBuilder throws NullPointerException on a NULL column. That
                            // ends the loop and returns the rows already read, and the same holds
                            // for every single-column case below.
                            stringBuilder = new StringBuilder(cursor.getString(0));
                            break;
                        case 4:
                        case 6:
                        case 7:
                            // Takes the column at index 1 only. For type 7 that is
                            // fld_txtunitname1, and for types 4 and 6, which select *, it is the
                            // table's second column.
                            stringBuilder = new StringBuilder(cursor.getString(1));
                            break;
                        case 5:
                            for (int i = 0; i < cursor.getColumnCount(); ++i) {
                                stringBuilder.append(cursor.getString(i));
                                stringBuilder.append("|");
                            }
                            break;
                        case 9:
                        case 10:
                            // Fields are joined with ^ here instead of |. Concatenation turns a
                            // NULL into the text null rather than throwing.
                            stringBuilder = new StringBuilder(cursor.getString(0) + "^" + cursor.getString(1) + "^" + cursor.getString(2));
                            break;
                        case 11:
                            // Index 3 is left out, so index 4 follows index 2.
                            stringBuilder = new StringBuilder(cursor.getString(0) + "^" + cursor.getString(1) + "^" + cursor.getString(2) + "^" + cursor.getString(4));
                            break;
                        case 12:
                            stringBuilder = new StringBuilder(cursor.getString(0) + "^" + cursor.getString(1) + "^" + cursor.getString(2) + "^" + cursor.getString(3) + "^" + cursor.getString(4) + "^" + cursor.getString(5) + "^" + cursor.getString(6));
                            break;
                        case 13:
                            stringBuilder = new StringBuilder(cursor.getString(0) + "^" + cursor.getString(1) + "^" + cursor.getString(2) + "^" + cursor.getString(3));
                            break;
                        case 14:
                        case 18:
                        case 21:
                        case 24:
                        case 34:
                        case 38:
                            stringBuilder = new StringBuilder(cursor.getString(0));
                            break;
                        case 15:
                            // Each field becomes name^value|, so a row whose columns are a=1 and
                            // b=2 gives "a^1|b^2|".
                            stringBuilder = new StringBuilder();
                            for (int i = 0; i < cursor.getColumnCount(); ++i) {
                                stringBuilder.append(cursor.getColumnName(i));
                                stringBuilder.append("^");
                                stringBuilder.append(cursor.getString(i));
                                stringBuilder.append("|");
                            }
                            break;
                        case 17:
                        case 26:
                        case 31:
                        case 33:
                        case 36:
                        case 40:
                            // intValue picks a zero-based column, and an index past the last
                            // column throws and ends the read. getSettings passes 2 and
                            // getUserNames passes 13.
                            stringBuilder = new StringBuilder(cursor.getString(intValue));
                            break;
                        case 37:
                            stringBuilder = new StringBuilder();
                            for (int i = 0; i < cursor.getColumnCount(); ++i) {
                                stringBuilder.append(cursor.getString(i));
                                stringBuilder.append("^");
                            }
                            break;
                        case 41:
                            // Type 41 runs the same statement as 25 but joins fields with "@",
                            // keeping a trailing "@" after the last.
                            stringBuilder = new StringBuilder();
                            for (int i = 0; i < cursor.getColumnCount(); ++i) {
                                stringBuilder.append(cursor.getString(i));
                                stringBuilder.append("@");
                            }
                            break;
                    }
                    arrayList.add(stringBuilder.toString());
                } while (this.cursor.moveToNext());
            }
        } catch (Exception ignore2) {
        } finally {
            if (database != null && database.isOpen()) {
                database.isOpen();
            }
            //closing cursor
            if (cursor != null && !cursor.isClosed()) {
                // Only the cursor is closed here. The database stays open for the next call until
                // close() releases it.
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Collects a value for each user whose display name is one of the four given, then appends the
     * default from getDefaultEmail. The names are escaped and placed in an IN list, and column
     * index 13 of each matching tbluserdetails row is taken. Values are comma-joined, so rows x
     * and y give "x,y,d" where d is the default. With no matches the result is ",d". A runtime
     * failure returns "".
     */
    public final String getUserNames(String player0, String player2, String player01, String player21) {

        StringBuilder stringBuilder = new StringBuilder();
        ArrayList arrayList = new ArrayList();
        // get users if registered
        try {
            arrayList = queryByType(17, " where userkey in (select userkey from tblusernames where displayname in ('" + escapeSql(player0) + "','" + escapeSql(player2) + "','" + escapeSql(player01) + "','" + escapeSql(player21) + "'))", " tbluserdetails ", 13);
            if (arrayList.size() > 0)
                for (int z1 = 0; z1 < arrayList.size(); ++z1) {
                    // The duplicate check is a substring test against the whole joined text, so a
                    // value contained inside one already added is also skipped.
                    if (!stringBuilder.toString().contains((CharSequence) arrayList.get(z1))) {
                        stringBuilder.append((String) arrayList.get(z1));
                        stringBuilder.append(",");
                    }
                }

            if (stringBuilder.length() > 0) {
                // Dropping the last comma before the append below leaves exactly one comma in
                // front of the default value.
                if (stringBuilder.substring(stringBuilder.length() - 1, stringBuilder.length()).equals(",")) {
                    stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));
                }
            }
            stringBuilder.append(",").append(getDefaultEmail());
        } catch (RuntimeException ignore) {
            return "";
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the settings for SettingName, or every setting when it is empty. All settings come
     * from type 13 as name^valuetxt^value1^value2 strings, while a single name returns column
     * index 2 of each tbl_settings row with that settingname. The list is never empty: no rows
     * give the single entry "No data to obtain", and a failure such as a null name gives "Error
     * getting Settings!".
     */
    public final ArrayList getSettings(String SettingName) {
        ArrayList sData = new ArrayList();
        try {

            if (SettingName.equals("")) sData = queryByType(13, "", "", 0);
            else
                sData = queryByType(17, " where settingname = '" + escapeSql(SettingName) + "'", " tbl_settings ", 2);

            if (sData.size() == 0) {
                sData.add("No data to obtain");
            }

        } catch (Exception ignore) {
            sData.add("Error getting Settings!");
        }

        return sData;
    }

    /**
     * Returns column index 2 of the first tbl_settings row named emaildefault. The result is ""
     * when there is no such row, when the lookup fails, or when that column is NULL, since
     * queryByType stops at a NULL in a single-column read.
     */
    public final String getDefaultEmail() {
        ArrayList sData = new ArrayList();
        String email = "";

        try {
            sData = queryByType(17, " where settingname = 'emaildefault'", "tbl_settings", 2);

            if (sData.size() == 0) {
                sData.add("");
            }
            email = (String) sData.get(0);
        } catch (Exception ignore) {
            sData.add("Error getting Settings!");
        }

        return email;
    }


    /**
     * Wraps updateRows as a Boolean and also returns false for any exception that escapes it.
     */
    public final Boolean tryUpdateRows(String Table, ContentValues values, String Where, String[] param) {
        try {
            if (updateRows(Table, values, Where, param)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stores Val as the valuetxt of the tbl_settings row named id_code. The outcome is ignored,
     * and because this is an update, nothing is written when that row does not exist.
     */
    public final void saveIdCode(String Val) {
        try {

            ContentValues newValues = new ContentValues();
            String[] param = new String[]{"id_code"};

            newValues.put("valuetxt", Val);
            tryUpdateRows("tbl_settings", newValues, "settingname = ? ", param);

        } catch (Exception ignore) {
        }

    }

    /**
     * Moves the database one step forward from the version stored in tbl_dbversion. The first row
     * of type 18 is parsed as an int and selects one bundled raw script. execSQL runs each trimmed
     * line of that script, so every statement must sit on a single line of its own. Only the
     * current version's script runs, except that 15 continues into 16, so a later step needs
     * another call once the stored version has changed. No transaction wraps a script, so a
     * failing statement leaves the lines before it applied.
     */
    public final void upgradeDatabase() {
        // Every step shares this writable handle. Steps 1 to 8 close it in their finally blocks,
        // and steps 9 to 18 leave it open.
        SQLiteDatabase db = this.getWritableDatabase();
        try {

            String query;
            ArrayList dRslts = queryByType(18, "", "", 0);
            // Without a version row nothing runs.
            if (dRslts.size() <= 0) {
                return;
            }
            // A non-numeric version throws NumberFormatException, which the SQLException catch
            // below does not cover, so it reaches the caller.
            int vCompare = (Integer.valueOf(dRslts.get(0).toString()));

            // bring db up todate
            switch (vCompare) {
                case 1: {
                    try {
                        InputStream inputStream = this.context.getResources().openRawResource(R.raw.sqlupdbone);
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

                        while ((query = buffreader.readLine()) != null) {
                            query = query.trim();
                            // A SQL error here is not an IOException, so it bypasses the inner
                            // catch. The finally still closes the handle, and the outer catch
                            // prints the error.
                            db.execSQL(query);
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (db != null && db.isOpen()) {
                            db.close();
                        }
                    }
                    break;
                }
                case 2:
                    try {
                        InputStream inputStream = this.context.getResources().openRawResource(R.raw.sqlupdbtwo);
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

                        while ((query = buffreader.readLine()) != null) {
                            query = query.trim();
                            db.execSQL(query);
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (db != null && db.isOpen()) {
                            db.close();
                        }
                    }
                    break;
                case 3:
                    try {
                        InputStream inputStream = this.context.getResources().openRawResource(R.raw.sqlupdbthree);
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

                        while ((query = buffreader.readLine()) != null) {
                            query = query.trim();
                            db.execSQL(query);
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (db != null && db.isOpen()) {
                            db.close();
                        }
                    }
                    break;
                case 4:
                    try {
                        InputStream inputStream = this.context.getResources().openRawResource(R.raw.radiosql);
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

                        while ((query = buffreader.readLine()) != null) {
                            query = query.trim();
                            db.execSQL(query);
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (db != null && db.isOpen()) {
                            db.close();
                        }
                    }
                    break;
                case 5:
                    try {
                        InputStream inputStream = this.context.getResources().openRawResource(R.raw.sqlupdbfour);
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

                        while ((query = buffreader.readLine()) != null) {
                            query = query.trim();
                            db.execSQL(query);
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (db != null && db.isOpen()) {
                            db.close();
                        }
                    }
                    break;

                case 6: {
                    // The literal is fixed, so the tbltennisfree branch is the one that runs.
                    // After the script, every row of tblinplaymatches, tblmatches and tbl_comps
                    // gets match_type tbltennisfree.
                    String appName = "tbltennisfree".toLowerCase(Locale.US);
                    String sl = "";
                    try {
                        InputStream inputStream = this.context.getResources().openRawResource(R.raw.sqlupdbfive);
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

                        while ((query = buffreader.readLine()) != null) {
                            query = query.trim();
                            db.execSQL(query);
                        }
                        inputStream.close();

                        // update tables for new matchtype
                        switch (appName) {
                            case "tbltennisfree":
                            case "tbltennispro":
                                sl = "tbltennisfree";
                                db.execSQL("update tblinplaymatches set match_type = '" + sl + "'");
                                db.execSQL("update tblmatches  set match_type = '" + sl + "'");
                                db.execSQL("update tbl_comps  set match_type = '" + sl + "'");
                                break;
                            case "tennisfree":

                            case "tennispro":
                                sl = "tennisfree";
                                db.execSQL("update tblinplaymatches set match_type = '" + sl + "'");
                                db.execSQL("update tblmatches  set match_type = '" + sl + "'");
                                db.execSQL("update tbl_comps  set match_type = '" + sl + "'");
                                break;
                            case "squashfree":
                            case "squashpro":
                                sl = "squashfree";
                                db.execSQL("update tblinplaymatches set match_type = '" + sl + "'");
                                db.execSQL("update tblmatches  set match_type = '" + sl + "'");
                                db.execSQL("update tbl_comps  set match_type = '" + sl + "'");
                                break;
                            case "badminfree":
                            case "badminpro":
                                sl = "badminfree";
                                db.execSQL("update tblinplaymatches set match_type = '" + sl + "'");
                                db.execSQL("update tblmatches  set match_type = '" + sl + "'");
                                db.execSQL("update tbl_comps  set match_type = '" + sl + "'");
                                break;
                            default:
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (db != null && db.isOpen()) {
                            db.close();
                        }
                    }
                    break;
                }
                case 7: {
                    try {
                        InputStream inputStream = this.context.getResources().openRawResource(R.raw.sqlupdsetstats);
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

                        while ((query = buffreader.readLine()) != null) {
                            query = query.trim();
                            db.execSQL(query);
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (db != null && db.isOpen()) {
                            db.close();
                        }
                    }
                    break;
                }
                case 8: {
                    try {
                        InputStream inputStream = this.context.getResources().openRawResource(R.raw.sqlupdbsix);
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

                        while ((query = buffreader.readLine()) != null) {
                            query = query.trim();
                            db.execSQL(query);
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (db != null && db.isOpen()) {
                            db.close();
                        }
                    }
                    break;
                }

                case 9:
                    try {
                        InputStream inputStream = this.context.getResources().openRawResource(R.raw.sql_pickle_set);
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

                        while ((query = buffreader.readLine()) != null) {
                            query = query.trim();
                            // From this step on there is no finally, so a SQL error goes straight
                            // to the outer catch and the handle stays open.
                            db.execSQL(query);
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 10:
                    try {
                        InputStream inputStream = this.context.getResources().openRawResource(R.raw.music_upd);
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

                        while ((query = buffreader.readLine()) != null) {
                            query = query.trim();
                            db.execSQL(query);
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case 11:
                    try {
                        InputStream inputStream = this.context.getResources().openRawResource(R.raw.sqlradiostat);
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

                        while ((query = buffreader.readLine()) != null) {
                            query = query.trim();
                            db.execSQL(query);
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case 12:
                    try {
                        InputStream inputStream = this.context.getResources().openRawResource(R.raw.update_radio_1);
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

                        while ((query = buffreader.readLine()) != null) {
                            query = query.trim();
                            db.execSQL(query);
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case 13:
                    try {
                        InputStream inputStream = this.context.getResources().openRawResource(R.raw.radio_march);
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

                        while ((query = buffreader.readLine()) != null) {
                            query = query.trim();
                            db.execSQL(query);
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 14:
                    try {
                        InputStream inputStream = this.context.getResources().openRawResource(R.raw.upd_sql_july_19);
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

                        while ((query = buffreader.readLine()) != null) {
                            query = query.trim();
                            db.execSQL(query);
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 15:
                    // on success this continues with the script of version 16
                    try {
                        InputStream inputStream = this.context.getResources().openRawResource(R.raw.upd_radio_2);
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

                        while ((query = buffreader.readLine()) != null) {
                            query = query.trim();
                            db.execSQL(query);
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Breaking here on a read failure skips the version 16 script. A
                        // successful read falls through into it.
                        break;
                    }
                case 16:
                    try {
                        InputStream inputStream = this.context.getResources().openRawResource(R.raw.upd_sql_db);
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

                        while ((query = buffreader.readLine()) != null) {
                            query = query.trim();
                            db.execSQL(query);
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 17:
                    try {
                        InputStream inputStream = this.context.getResources().openRawResource(R.raw.updwordguess);
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

                        while ((query = buffreader.readLine()) != null) {
                            query = query.trim();
                            db.execSQL(query);
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case 18:
                    try {
                        InputStream inputStream = this.context.getResources().openRawResource(R.raw.updsettings);
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

                        while ((query = buffreader.readLine()) != null) {
                            query = query.trim();
                            db.execSQL(query);
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                // Versions outside 1 to 18 run nothing.
                default:
                    break;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the raw resource named Param, for example "upd_sql_db", one SQL statement per line on a
     * writable handle, then closes that handle. getIdentifier returns 0 for an unknown name, and
     * openRawResource then throws Resources.NotFoundException. Neither catch handles it, so it
     * reaches the caller after the finally has closed the database.
     */
    public final void runSqlScript(String Param) {
        String query = "";
        Context context1 = this.context;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            InputStream inputStream = context1.getResources().openRawResource(context1.getResources().getIdentifier(Param, "raw", context1.getPackageName()));
            BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));

            while ((query = buffreader.readLine()) != null) {
                query = query.trim();
                // A SQLException stops the script with the earlier lines already applied, since no
                // transaction wraps them. The error is printed and not rethrown.
                db.execSQL(query);
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

    }

    /**
     * Closes the handle that queryByType keeps, then lets SQLiteOpenHelper close its own.
     * Exceptions from either step are swallowed.
     */
    @Override
    public final synchronized void close() {

        try {
            if (database != null && database.isOpen()) {
                database.close();
            }
            super.close();
        } catch (Exception ignore) {
        }
    }

    /**
     * No tables are created here. ensureDatabase replaces a file created through the helper with
     * the bundled copy.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {

    }

    /**
     * With the helper's version fixed at 1, this callback is never triggered. Version changes go
     * through upgradeDatabase and the dbversion table instead.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Copies the bundled raw resource cesdtennis over the database file in 1024-byte chunks. The
     * resource is looked up under a fixed package name rather than context.getPackageName(), and
     * any existing file is overwritten. The loop stops when read returns -1 at the end of the
     * stream. A failure during the copy throws IOException, leaving the streams open and a partial
     * file in place.
     */
    public final void copyBundledDatabase() throws IOException {
        Context ctx = context;

        InputStream is = ctx.getResources().openRawResource(ctx.getResources().getIdentifier("cesdtennis", "raw", "com.telmerex.www.tbltennisfree"));
        String outFileName = ctx.getDatabasePath("cesdtennis").getAbsolutePath();

        OutputStream os = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = is.read(buffer)) > 0) {
            os.write(buffer, 0, length);
        }

        os.flush();
        os.close();
        is.close();
    }

    /**
     * Prepares the database before first use. An existing file is passed to upgradeDatabase, and a
     * missing one is created, closed and replaced by the bundled copy. The copied file is not
     * upgraded in this call. A copy failure is rethrown as an Error, which catch blocks for
     * Exception do not stop.
     */
    public final void ensureDatabase() {
        // getDatabasePath points to the app's default database directory, the same place where the
        // helper opens cesdtennis by name.
        String dbPath = this.context.getDatabasePath("cesdtennis").getAbsolutePath();
        File database = new File(dbPath);
        if (database.exists()) {
            upgradeDatabase();
        } else {
            // creates the empty database file first
            this.getReadableDatabase();
            // then closes it, drops its journal files and overwrites it with the bundled copy, so
            // the next open reads the copy
            close();
            // SQLite could replay leftover -journal, -wal or -shm files against the new file, so
            // they are deleted before the copy. delete simply returns false when a file does not
            // exist.
            for (String journal : new String[]{"-journal", "-wal", "-shm"}) new File(dbPath + journal).delete();
            try {
                copyBundledDatabase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }
}
