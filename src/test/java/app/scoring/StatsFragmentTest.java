/*
 * Runs every statistics screen test from StatsScreenTest on the screen opened by the nav_stats
 * drawer entry.
 */
package app.scoring;

import com.telmerex.www.tbltennisfree.R;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsFragmentTest extends StatsScreenTest {
    @Override
    protected int drawerEntry() {
        return R.id.nav_stats;
    }
}
