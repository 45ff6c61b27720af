/*
 * On a click it builds a MessageBar with fixed text and no action, anchors it to the fab view and
 * queues it. It first climbs from the clicked view to a host parent. It then inflates the snackbar
 * content layout that matches the theme, hides the action button and installs an AnchorTracker. It
 * picks a display time from the accessibility settings and hands the bar to the shared BarManager
 * under its lock. There the bar either replaces the queued record or has the current bar's timeout
 * restarted.
 */
package app.scoring;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.telmerex.www.tbltennisfree.R;
import com.google.android.material.snackbar.SnackbarContentLayout;

import core.BarManager;
import snackbar.AnchorTracker;
import snackbar.BarRecord;
import snackbar.ManagerCallback;
import snackbar.MessageBar;

public final class SnackbarShower implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ViewGroup parent = null;
        // walk up to a CoordinatorLayout, the content frame or else the outermost FrameLayout
        do {
            if (view instanceof CoordinatorLayout) {
                parent = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parent = (ViewGroup) view;
                    break;
                }
                parent = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent viewParent = view.getParent();
                if (viewParent instanceof View) {
                    view = (View) viewParent;
                } else {
                    view = null;
                }
            }
        } while (view != null);
        // The walk found no CoordinatorLayout and no FrameLayout anywhere above the clicked view.
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Index 0 holds the button style and index 1 the text style; getResourceId returns -1 when
        // the theme lacks that attribute.
        TypedArray styledAttributes = context.obtainStyledAttributes(MessageBar.STYLE_ATTRS);
        int snackbarButtonStyleResId = styledAttributes.getResourceId(0, -1);
        int snackbarTextViewStyleResId = styledAttributes.getResourceId(1, -1);
        styledAttributes.recycle();
        // The material layout is used only when the theme defines both styles, otherwise the
        // design layout.
        SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(snackbarButtonStyleResId != -1 && snackbarTextViewStyleResId != -1
                ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parent, false);
        MessageBar bar = new MessageBar(context, parent, content, content);
        ((SnackbarContentLayout) bar.view.getChildAt(0)).getMessageView().setText("Replace with your own action");
        View actionView = ((SnackbarContentLayout) bar.view.getChildAt(0)).getActionView();
        // no action listener is given, so the action button stays hidden
        actionView.setVisibility(View.GONE);
        actionView.setOnClickListener(null);
        // With no action, the duration below leaves out FLAG_CONTENT_CONTROLS on API 29 and later,
        // and the indefinite branch cannot be taken on older versions.
        bar.hasAction = false;

        // Searched only inside the chosen parent; the bar cannot be built without this anchor.
        View anchorView = parent.findViewById(R.id.fab);
        if (anchorView == null) {
            throw new IllegalArgumentException("Unable to find anchor view with id: 2131296558");
        }
        AnchorTracker oldAnchor = bar.anchor;
        // Any tracker the bar already holds is released before a new one is installed.
        if (oldAnchor != null) {
            oldAnchor.release();
        }
        AnchorTracker anchor = new AnchorTracker(bar, anchorView);
        // The tracker is registered as a global layout listener now only if the anchor is already
        // attached; the attach-state listener lets it respond to later attach and detach events.
        if (anchorView.isAttachedToWindow()) {
            anchorView.getViewTreeObserver().addOnGlobalLayoutListener(anchor);
        }
        anchorView.addOnAttachStateChangeListener(anchor);
        bar.anchor = anchor;

        BarManager manager = BarManager.getInstance();
        AccessibilityManager accessibilityManager = bar.accessibilityManager;
        int duration;
        if (Build.VERSION.SDK_INT >= 29) {
            // Uses the system's recommended timeout for content with icons and text, plus controls
            // only when the bar has an action.
            duration = accessibilityManager.getRecommendedTimeoutMillis(0, (bar.hasAction ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0)
                    | AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
        } else if (bar.hasAction && accessibilityManager.isTouchExplorationEnabled()) {
            // The bar stays up so that a touch-exploration user can reach the action.
            duration = MessageBar.LENGTH_INDEFINITE;
        } else {
            duration = MessageBar.LENGTH_LONG;
        }

        ManagerCallback callback = bar.managerCallback;
        // All checks and changes to current and next happen under the manager's lock.
        synchronized (manager.lock) {
            if (!manager.isCurrent(callback)) {
                BarRecord next = manager.next;
                // If this bar is already queued as next, only its duration is updated; otherwise a
                // new record replaces whatever was queued.
                if (next != null && next.callback.get() == callback) {
                    manager.next.duration = duration;
                } else {
                    manager.next = new BarRecord(duration, callback);
                }
                BarRecord current = manager.current;
                // When cancelling the shown bar succeeds, this returns and leaves the new record
                // queued as next.
                if (current != null && manager.cancel(current, MessageBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE)) {
                    return;
                }
                // With nothing being shown, or a cancel that fails, current is cleared and the
                // queued record is shown at once.
                manager.current = null;
                manager.showNext();
                return;
            }
            BarRecord current = manager.current;
            current.duration = duration;
            // The bar is already showing: messages tagged with its record are removed and its
            // timeout is started again with the new duration.
            manager.handler.removeCallbacksAndMessages(current);
            manager.scheduleTimeout(manager.current);
        }
    }
}
