package snackbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.telmerex.www.tbltennisfree.R;

import core.BarManager;

/**
 * A message bar at the bottom of its parent, shown and timed by core.BarManager: Material's bar
 * layout, with the state that SnackbarShower sets on it.
 */
public final class MessageBar extends BaseTransientBottomBar<MessageBar> {
    /** The theme attributes that choose between the material and the design bar layouts. */
    public static final int[] STYLE_ATTRS = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    public final ViewGroup parent;
    public final ViewGroup view;
    public final AccessibilityManager accessibilityManager;
    public boolean hasAction;
    public AnchorTracker anchor;
    /**
     * Inside this object, "this" is the callback, not the MessageBar, and it is what onShown and
     * onDismissed receive.
     */
    public final ManagerCallback managerCallback = new ManagerCallback() {
        @Override
        public void show() {
            // A second show must not add the view again, because addView throws for a child that
            // already has a parent.
            if (view.getParent() == null) {
                parent.addView(view);
            }
            view.setVisibility(View.VISIBLE);
            BarManager.getInstance().onShown(this);
        }

        @Override
        public void dismiss(int event) {
            // anchor stays null when no anchor view was set. It is released before removal so no
            // layout callback adjusts a removed bar.
            if (anchor != null) {
                anchor.release();
            }
            parent.removeView(view);
            BarManager.getInstance().onDismissed(this);
        }
    };

    public MessageBar(Context context, ViewGroup parent, SnackbarContentLayout content,
            com.google.android.material.snackbar.ContentViewCallback contentViewCallback) {
        super(context, parent, content, contentViewCallback);
        this.parent = parent;
        this.view = (ViewGroup) getView();
        this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
