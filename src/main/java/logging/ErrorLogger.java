package logging;

import android.content.Context;
import android.util.Log;

import app.scoring.TennisDbHelper;

import java.util.ArrayList;

/** The app's error log, and the helpers that build the text of its match reports. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    /** Records the exception under its tag; called in catch blocks, so it never throws. */
    public static void log(Exception e, TennisDbHelper db, String tag, Context context) {
        // Log.e sits inside try so that a failure in logging never escapes into the catch block
        // that called it. db and context are not used.
        try {
            // A null e is logged as the text "null".
            Log.e(tag, String.valueOf(e), e);
        } catch (RuntimeException ignore) {
        }
    }

    public static void logError(Exception e, TennisDbHelper db, String tag, Context context) {
        log(e, db, tag, context);
    }

    public static void logException(Exception e, TennisDbHelper db, String tag, Context context) {
        log(e, db, tag, context);
    }

    public static String concat(String first, String second, String third) {
        // A null argument becomes the text "null".
        return first + second + third;
    }

    /** Appends the label padded to width, as the reports line up their values. */
    public static void appendLabel(TennisDbHelper db, String label, int width, StringBuilder sb) {
        sb.append(TennisDbHelper.padStartSpaced(width, label));
    }

    /**
     * A report value: appends the match total to sb and returns the opening bracket with the
     * player's count in the current set, item index of the list that MatchScreen.buildPlayerList
     * gives; the caller appends the result and closes the bracket, as in "Faults : 5(2)".
     */
    public static Object appendAndGet(StringBuilder sb, String total, String open, ArrayList counts, int index) {
        // The total is appended before the bracket is returned. For example, total "5" with count
        // 2 gives "5" in sb and "(2)" once the caller closes it.
        sb.append(total);
        // Throws IndexOutOfBoundsException when index is not below counts.size().
        return open + counts.get(index);
    }
}
