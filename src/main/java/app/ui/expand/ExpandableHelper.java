/*
 * Tracks the expanded state of a view that implements Expandable, along with an id hint for its
 * expanded component. Whenever the state really changes, or is restored as expanded, it tells a
 * CoordinatorLayout parent to re-evaluate the views that depend on this one. saveState and
 * restoreState carry both values through a Bundle under fixed keys.
 */
package app.ui.expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Helper class for implementing a Expandable View (view that provides an "expanded" view with more content)
 */
public final class ExpandableHelper {
    @NonNull
    private final View view;

    private boolean expanded = false;
    @IdRes
    private int expandedComponentIdHint = 0;

    public ExpandableHelper(Expandable expandable) {
        // The cast throws ClassCastException unless the Expandable object is also a View.
        view = (View) expandable;
    }

    private void notifyParentChanged() {
        ViewParent parent = view.getParent();
        // No notification is sent when the parent is some other type or the view has no parent.
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
        }
    }

    @IdRes
    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void restoreState(@NonNull Bundle bundle) {
        // Missing keys fall back to collapsed and a hint of 0.
        expanded = bundle.getBoolean("expanded", false);
        expandedComponentIdHint = bundle.getInt("expandedComponentIdHint", 0);
        // A state restored as collapsed sends no notification.
        if (expanded) {
            notifyParentChanged();
        }
    }

    @NonNull
    public Bundle saveState() {
        Bundle result = new Bundle();
        result.putBoolean("expanded", expanded);
        result.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return result;
    }

    public boolean setExpanded(boolean expanded) {
        // Setting the current value again returns false and skips the notification, so dependents
        // hear only about real changes.
        if (this.expanded != expanded) {
            this.expanded = expanded;
            notifyParentChanged();
            return true;
        }
        return false;
    }

    public void setExpandedComponentIdHint(@IdRes int expandedComponentIdHint) {
        this.expandedComponentIdHint = expandedComponentIdHint;
    }
}
