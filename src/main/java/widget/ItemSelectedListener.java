package widget;

import android.view.View;
import android.widget.AdapterView;

import app.playeredit.PlayerEditFragment;

import app.scoring.SpinnerSelectionListener2;

import com.telmerex.www.tennis.ui.AddplayerFragment;
import com.telmerex.www.tennis.ui.gallery.GalleryFragment;

/**
 * The project's spinner listener for several screens. The kind names the owner: 1 the add-player
 * and 3 the player-edit screen, whose player spinner loads the chosen player; 2 the gallery
 * settings screen, whose sport spinner shows the controls of the chosen sport and hides the others.
 */
public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public ItemSelectedListener(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The kind fixes the owner's type. A wrong pairing throws ClassCastException on the first
        // selection. Kinds other than 1, 2 and 3 do nothing.
        switch (this.kind) {
            case 1: {
                final AddplayerFragment addplayerFragment = (AddplayerFragment) this.owner;
                addplayerFragment.selectedIndex = position;
                // Position indexes displayNameArray, so that array must hold the spinner's items
                // in the same order. The same applies to kind 3.
                addplayerFragment.loadPlayerDetails(addplayerFragment.displayNameArray[position]);
                break;
            }
            case 3: {
                final PlayerEditFragment playerEditFragment = (PlayerEditFragment) this.owner;
                playerEditFragment.selectedIndex = position;
                playerEditFragment.loadPlayer(playerEditFragment.displayNameArray[position]);
                break;
            }
            case 2: {
                final GalleryFragment gallery = (GalleryFragment) this.owner;
                // The sport is read as the selected item's text, not its position, so the controls
                // follow the label, whatever order the sports are in.
                SpinnerSelectionListener2.showSportControls(gallery.scrollView, parent.getSelectedItem().toString(), gallery.context, gallery.mySettings);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
    }
}
