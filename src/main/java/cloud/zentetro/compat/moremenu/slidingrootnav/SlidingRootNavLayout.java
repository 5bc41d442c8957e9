/*
 * A FrameLayout that slides its root view sideways to uncover a menu underneath, tracking how far
 * it has moved as a progress from 0 (closed) to 1 (open). A ViewDragHelper moves the root during
 * drags, and its callback turns the root's left edge back into progress. Programmatic moves either
 * animate through smoothSlideViewTo, advanced frame by frame in computeScroll, or jump straight to
 * the progress and relayout. Each progress change runs the root transform and the
 * DrawerOpenCallback listeners. settle updates menuHidden and tells DrawerSlideCallback listeners
 * only when that flag flips. With maxDragDistance left at 0 the root never moves.
 */
package cloud.zentetro.compat.moremenu.slidingrootnav;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import app.animation.ViewTransform;
import app.callback.DrawerOpenCallback;
import app.callback.DrawerSlideCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the menu under the content (the root view); the root view is dragged or animated aside
 * to show the menu, and transformed by the drag progress (0 hidden .. 1 open).
 */
public class SlidingRootNavLayout extends FrameLayout {
    private static final String KEY_SUPER = "key_super_state";
    private static final String KEY_OPENED = "key_menu_opened";
    /**
     * Release speed in pixels per second along the opening direction. Above it, a fling decides
     * open or closed whatever the progress.
     */
    private static final float FLING_MIN_VELOCITY = 300f;

    /**
     * Bound to this layout as parent. Its callback only ever captures rootView.
     */
    private final ViewDragHelper dragHelper;
    private final List<DrawerOpenCallback> dragListeners = new ArrayList<>();
    private final List<DrawerSlideCallback> dragStateListeners = new ArrayList<>();

    private View rootView;
    private ViewTransform rootTransform;
    private SlideGravity gravity = SlideGravity.LEFT;
    private int maxDragDistance;
    /**
     * The last progress applied. onLayout places the root from it, so a relayout keeps the root
     * where the drag or jump left it.
     */
    private float dragProgress;
    /**
     * Starts true, matching progress 0. It is set false only when settle sees progress exactly 1.
     */
    private boolean menuHidden = true;
    /**
     * While true, both touch handlers return false, so neither dragging nor tap-to-close works.
     */
    private boolean menuLocked;

    public SlidingRootNavLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    void setRootView(View rootView) {
        this.rootView = rootView;
    }

    void setRootTransformation(ViewTransform transform) {
        this.rootTransform = transform;
    }

    void setMaxDragDistance(int maxDragDistance) {
        this.maxDragDistance = maxDragDistance;
    }

    void setGravity(SlideGravity gravity) {
        this.gravity = gravity;
    }

    public void openMenu() {
        openMenu(true);
    }

    public void openMenu(boolean animated) {
        moveTo(1f, animated);
    }

    public void closeMenu() {
        closeMenu(true);
    }

    public void closeMenu(boolean animated) {
        moveTo(0f, animated);
    }

    public boolean isMenuHidden() {
        return menuHidden;
    }

    public boolean isMenuLocked() {
        return menuLocked;
    }

    public void addDragListener(DrawerOpenCallback listener) {
        dragListeners.add(listener);
    }

    public void addDragStateListener(DrawerSlideCallback listener) {
        dragStateListeners.add(listener);
    }

    /**
     * The root's left offset for a progress. The sign of gravity.direction picks the side.
     * Example: direction -1, distance 600, progress 0.5 gives -300. The int cast truncates toward
     * zero.
     */
    private int leftFor(float progress) {
        return (int) (gravity.direction * maxDragDistance * progress);
    }

    /**
     * Animates only when a root exists and has been laid out, since smoothSlideViewTo starts from
     * its real position. Frames then arrive through computeScroll and onViewPositionChanged, and
     * settle runs when the helper goes idle. Otherwise the progress is applied at once, settle is
     * called directly, and requestLayout lets onLayout move the root.
     */
    private void moveTo(float progress, boolean animated) {
        if (animated && rootView != null && isLaidOut()) {
            dragHelper.smoothSlideViewTo(rootView, leftFor(progress), rootView.getTop());
            postInvalidateOnAnimation();
        } else {
            applyProgress(progress);
            settle();
            requestLayout();
        }
    }

    /**
     * Listeners hear every intermediate value during drags and animations, not just the end
     * points.
     */
    private void applyProgress(float progress) {
        dragProgress = progress;
        if (rootTransform != null && rootView != null) {
            rootTransform.apply(progress, rootView);
        }
        for (DrawerOpenCallback listener : dragListeners) {
            listener.onProgress(progress);
        }
    }

    /**
     * The menu counts as shown only when fully open; listeners hear of each change.
     */
    private void settle() {
        // Anything short of fully open counts as hidden, so progress 0.99 leaves menuHidden true.
        boolean hidden = dragProgress < 1f;
        if (hidden != menuHidden) {
            menuHidden = hidden;
            for (DrawerSlideCallback listener : dragStateListeners) {
                listener.onStateChanged(!hidden);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (rootView != null) {
            // super.onLayout puts the root back at its laid-out left edge. This offsets it by the
            // difference, so its left becomes leftFor(dragProgress).
            rootView.offsetLeftAndRight(leftFor(dragProgress) - rootView.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (menuLocked) {
            return false;
        }
        // While the menu is open, a touch on the content closes it instead of reaching it.
        if (!menuHidden && ev.getActionMasked() == MotionEvent.ACTION_UP && touchesRoot(ev)) {
            closeMenu();
            return true;
        }
        // Also steals touches that land on the root while the menu is open, so the covered content
        // never receives them.
        return dragHelper.shouldInterceptTouchEvent(ev) || (!menuHidden && touchesRoot(ev));
    }

    private boolean touchesRoot(MotionEvent ev) {
        // Tests against the root's current, slid bounds in this layout's coordinates.
        return rootView != null && dragHelper.isViewUnder(rootView, (int) ev.getX(), (int) ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (menuLocked) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Closes only on a plain tap: if a drag had started, the helper would not be idle, and
        // onViewReleased settles the position instead.
        if (!menuHidden && event.getActionMasked() == MotionEvent.ACTION_UP
                && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE && touchesRoot(event)) {
            closeMenu();
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        // Steps the running slide. True means the view is still moving and needs another frame.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(KEY_SUPER, super.onSaveInstanceState());
        // Only open or closed is kept; a partly dragged position is not saved.
        state.putBoolean(KEY_OPENED, !menuHidden);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER));
        // Restores without animation, because layout may not have happened yet.
        moveTo(bundle.getBoolean(KEY_OPENED) ? 1f : 0f, false);
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == rootView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper recognise horizontal drags on the root.
            return child == rootView ? maxDragDistance : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int limit = leftFor(1f);
            // Keeps left between 0 and the fully open offset, on whichever side that lies. With
            // limit -600, a left of -700 becomes -600 and a left of 50 becomes 0.
            return Math.max(Math.min(left, Math.max(0, limit)), Math.min(0, limit));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Pins the root vertically.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Progress comes from the distance moved: left -300 with a 600 distance gives 0.5. The
            // zero check avoids dividing by zero.
            applyProgress(maxDragDistance == 0 ? 0f : Math.abs(left) / (float) maxDragDistance);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Positive means moving toward the open side. At 400 the menu opens and at -400 it
            // closes; at 100 it opens only if progress is past 0.5.
            float towardOpen = xvel * gravity.direction;
            boolean open = towardOpen > FLING_MIN_VELOCITY
                    || (towardOpen > -FLING_MIN_VELOCITY && dragProgress > 0.5f);
            // The helper animates to the chosen end. invalidate starts the computeScroll frames.
            dragHelper.settleCapturedViewAt(leftFor(open ? 1f : 0f), releasedChild.getTop());
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                // DrawerSlideCallback.onFinished marks the start of a drag.
                for (DrawerSlideCallback listener : dragStateListeners) {
                    listener.onFinished();
                }
            } else if (state == ViewDragHelper.STATE_IDLE) {
                // Runs after a drag's settle animation and after smoothSlideViewTo end, so
                // menuHidden reflects the final position.
                settle();
            }
        }
    }
}
