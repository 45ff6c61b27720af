/*
 * Robolectric tests of HostActivity started as the launcher entry. They check that the drawer,
 * navigation view and action bar exist, that the floating button shows one bar with the
 * placeholder text which is gone three seconds later, and that ThemeTintCheckBox is tinted only
 * while theme colours are switched on. Each test builds its own activity through launch(), and
 * texts() walks the decor view to count visible matching TextViews.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import app.ui.theme.ThemeTintCheckBox;

import com.telmerex.www.tbltennisfree.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {
    /**
     * setup() drives the activity through create, start and resume, so views and the action bar
     * exist before a test reads them.
     */
    private static HostActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(HostActivity.class, main).setup().get();
    }

    /**
     * Depth-first walk that adds to and returns the list it is given, so each count needs a fresh
     * list; isShown() drops hidden copies.
     */
    private static List<TextView> texts(View view, String text, List<TextView> found) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
        return found;
    }

    @Test
    public void launcherShowsTheDrawerAndTheToolbar() {
        HostActivity activity = launch();
        assertNotNull(activity.findViewById(R.id.drawer_layout));
        assertNotNull(activity.findViewById(R.id.nav_view));
        assertNotNull(activity.getSupportActionBar());
    }

    @Test
    public void actionButtonShowsOneBarAtATimeUntilItTimesOut() {
        HostActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.fab).performClick();
        // Runs the work posted to the main looper so the bar is present before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, texts(root, "Replace with your own action", new ArrayList<>()).size());
        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second tap still leaves one visible bar, not two.
        assertEquals(1, texts(root, "Replace with your own action", new ArrayList<>()).size());
        // Moving the looper clock three seconds on lets the bar time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, texts(root, "Replace with your own action", new ArrayList<>()).size());
    }

    @Test
    public void themeColoursTintCheckedAndUncheckedBoxesApartAndOffClearsTheTint() {
        ThemeTintCheckBox box = new ThemeTintCheckBox(launch(), null);
        box.setUseMaterialThemeColors(true);
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(box);
        // The default 0 stands for a missing colour, which the check below rules out.
        int checked = tint.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, 0);
        int unchecked = tint.getColorForState(new int[]{android.R.attr.state_enabled}, 0);
        assertNotEquals(checked, unchecked);
        assertTrue(checked != 0 && unchecked != 0);
        box.setUseMaterialThemeColors(false);
        assertNull(CompoundButtonCompat.getButtonTintList(box));
    }
}
