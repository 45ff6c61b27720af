/*
 * Keeps a MessageBar above an anchor view. On each global layout it measures how far the anchor's
 * top lies above the bottom of the bar's parent, and uses that distance as the bar's bottom
 * margin. The attach and detach callbacks add and remove the layout listener, and release drops
 * both listeners.
 */
package snackbar;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** Keeps a message bar just above its anchor view while the layout changes. */
public final class AnchorTracker implements View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    private final MessageBar bar;
    private final View anchorView;

    public AnchorTracker(MessageBar bar, View anchorView) {
        this.bar = bar;
        this.anchorView = anchorView;
    }

    public void release() {
        anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        anchorView.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onGlobalLayout() {
        int[] anchorLocation = new int[2];
        int[] parentLocation = new int[2];
        anchorView.getLocationInWindow(anchorLocation);
        bar.parent.getLocationInWindow(parentLocation);
        // Example: a parent at window y 0 with height 800 and an anchor top at 700 gives a margin
        // of 100. An anchor that sits below the parent's bottom gives a negative value, which is
        // clamped to 0.
        int margin = Math.max(0, parentLocation[1] + bar.parent.getHeight() - anchorLocation[1]);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bar.view.getLayoutParams();
        // requestLayout starts another layout pass, which fires onGlobalLayout again, so calling
        // it only when the margin changes stops the listener from looping.
        if (params.bottomMargin != margin) {
            params.bottomMargin = margin;
            bar.view.requestLayout();
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
