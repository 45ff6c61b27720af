/*
 * Reuses the StatsScreenTest tests under Robolectric, answering drawerEntry with the slideshow
 * navigation item's id.
 */
package com.telmerex.www.tennis.ui.slideshow;

import app.scoring.StatsScreenTest;

import com.telmerex.www.tbltennisfree.R;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlideshowFragmentTest extends StatsScreenTest {
    @Override
    protected int drawerEntry() {
        return R.id.nav_slideshow;
    }
}
