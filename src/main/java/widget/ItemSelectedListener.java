package widget;

import android.view.View;
import android.widget.AdapterView;

import app.scoring.SpinnerSelectionListener2;

import base.BaseFragment;

import com.telmerex.www.tennis.ui.gallery.GalleryFragment;

/**
 * A spinner of a screen, by kind: 2 the sport spinner of the gallery settings screen, which shows
 * the controls of the chosen sport and hides the others.
 */
public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final BaseFragment fragment;

    public ItemSelectedListener(int kind, BaseFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 2:
                GalleryFragment gallery = (GalleryFragment) fragment;
                SpinnerSelectionListener2.showSportControls(gallery.scrollView, parent.getSelectedItem().toString(), gallery.context, gallery.mySettings);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
