package com.google.android.material.datepicker;

import android.view.View;

import app.scoring.StatsFragment;

import com.telmerex.www.tbltennisfree.R;
import com.telmerex.www.tennis.ui.slideshow.SlideshowFragment;

/**
 * The project's own button listener (not Material's), one kind per screen: 3 StatsFragment,
 * 5 SlideshowFragment. The file button e-mails the statistics; the other button asks to save the
 * review comments.
 */
public final class n_2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public n_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3:
                StatsFragment stats = (StatsFragment) owner;
                if (view.getId() == R.id.btn_filebtm) {
                    stats.exportStats();
                } else {
                    stats.showConfirmDialog("Save the review comments for this match?");
                }
                break;
            case 5:
                SlideshowFragment slideshow = (SlideshowFragment) owner;
                if (view.getId() == R.id.btn_filebtm) {
                    slideshow.exportResults();
                } else {
                    slideshow.showDialog("Save the review comments for this match?");
                }
                break;
        }
    }
}
