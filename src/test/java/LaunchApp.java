/*
 * Starts whatever activity the package declares for MAIN/LAUNCHER under Robolectric, at a fixed
 * screen size. It registers the radio station URLs from the database with Robolectric's media
 * player. It then prints the visible view tree, one indented line per view, and renders the decor
 * view into target/app.png. dump walks the tree depth-first and adds two spaces of indent per
 * level.
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.scoring.TennisDbHelper;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does: mvn -q test -Dtest=LaunchApp. Prints the views on screen
 * and writes target/app.png. Not a test of its own (the name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class LaunchApp {
    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The first activity resolved for the launcher intent in this package is taken; get(0)
        // throws if the package declares none.
        String name = context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        // setup() runs the activity through create, start, resume and visible, so the window is
        // laid out and has a real size before it is dumped and drawn.
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), main).setup().get();
        // the radio's streams (stubs/server/MatchServer.java), made known to Robolectric's media player
        TennisDbHelper db = new TennisDbHelper(context);
        // Each station that does not end in .m3u gets a MediaInfo with a 10000 ms duration, so the
        // shadow player has a known source to prepare. Each row is cast to String, so the query
        // must return text.
        for (Object url : db.queryByType(26, "", "select station from tbl_radio where station not like '%.m3u'", 0)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        db.close();
        System.out.println("Launched " + name + " (title: " + activity.getTitle() + ")");
        View root = activity.getWindow().getDecorView();
        dump(root, "");
        // createBitmap throws on a zero width or height, so this depends on setup() having laid
        // out the decor view. At w411dp-h891dp-xhdpi (density 2) the window is 822 by 1782 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + new java.io.File("target/app.png").getAbsolutePath());
    }

    private static void dump(View view, String indent) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids made at run time have no resource entry, and getResourceEntryName throws a
                // RuntimeException for them; such lines leave out the name.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignore) {
            }
        }
        // Only TextViews with non-empty text get the quoted text, so the printed line reads like:
        // indent, class, #id, "text".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
