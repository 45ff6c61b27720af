package app.scoring;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;

import androidx.core.view.GestureDetectorCompat;

import app.playeredit.PlayerEditFragment;

import com.telmerex.www.tennis.ui.AddplayerFragment;

/**
 * A touch on a suggestion field opens its drop-down list at once. The kind names the field: 0 the
 * field passed in, 1 the competition address, 3 and 4 the club of the add-player and player-edit
 * screens. The touch is not consumed, so the field still takes focus and the cursor. Kind 2 hands the touches
 * of the radio screen's video surface to its gesture detector (the owner).
 */
public final class AutoCompleteTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object owner;

    public AutoCompleteTouchListener(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // The owner's type must match the kind; a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((MultiAutoCompleteTextView) this.owner).showDropDown();
                break;
            case 1:
                ((CompsFragment) this.owner).addressInput.showDropDown();
                break;
            case 2:
                // Kind 2 alone can consume the touch: it returns whatever the gesture detector
                // returns.
                return ((GestureDetectorCompat) this.owner).onTouchEvent(motionEvent);
            case 3:
                ((AddplayerFragment) this.owner).clubInput.showDropDown();
                break;
            case 4:
                ((PlayerEditFragment) this.owner).clubInput.showDropDown();
                break;
            default:
                break;
        }
        // Not consumed, so the field's own touch handling still runs.
        return false;
    }
}
