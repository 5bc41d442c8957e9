package com.nornera.android.core.resources.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;

import app.geometry.ScaleAnimator;
import content.ContentAnchor;
import content.ContentBounds;
import content.ScaleSource;

import com.nornera.android.core.util.TimeUtils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A wrapper class for views, allowing it to be zoomed in, zoomed out and rearranged on the screen
 * using direct touch.
 */
public abstract class InteractiveView extends FrameLayout implements ScaleSource
{
    // region Fields
    private ScaleAnimator zoomController;
    private Scroller scroller;
    /**
     * snapZoom and minZoom are set only by applyCenterZoom. Until then both are 0, so any positive
     * scale is allowed.
     */
    private float snapZoom;
    private float minZoom;
    private ScaleGestureDetector scaleDetector;
    /**
     * Root view of the content.
     */
    private View centerView;
    private float focusX; // Previous values of the focus (current zoom focus)
    private float focusY;
    // Position on the screen
    private int leftBound;
    /**
     * The edges of the view inset by a 10 px margin, recomputed on every layout.
     */
    private int topBound;
    private int rightBound;
    private int bottomBound;
    private boolean flingEnabled;
    private boolean scaleEnabled;
    private boolean zoomEnabled;
    private boolean scrolled;
    private boolean flinging;
    private GestureDetector gestureDetector;
    /**
     * Maps content coordinates to screen coordinates. It is only ever scaled and translated, so
     * mapped rectangles stay axis-aligned.
     */
    private Matrix matrix;

    // Timer
    private long lastInvalidateTime;
    private AnimationLoop animationLoop;
    // endregion

    // region SuperClass Overrides
    public InteractiveView(Context context)
    {
        super(context);
        setup(context);
    }

    public InteractiveView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setup(context);
    }

    public InteractiveView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setup(context);
    }
    // endregion

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        updateBounds();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Never intercepts, so children get touches first. This view only receives events its
        // children leave unconsumed.
        return false;
    }

    @SuppressLint("NewApi")
    @Override
    protected void dispatchDraw(@NonNull Canvas canvas)
    {
        // Step the zoom animation
        if (zoomController.step())
        {
            if (isZoomAllowed(zoomController.getCurrent()))
            {
                scaleTo(zoomController.getCurrent(), zoomController.getEnd(), zoomController.getRange());
            }
        }

        // Update scroller
        if (scroller.computeScrollOffset())
        {
            this.translateTo(scroller.getCurrX(), scroller.getCurrY());
        }

        float totalScale = getTotalScaled();

        // Draw views adjusted to the matrix
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);

            // Pivot at the top-left so scaling grows the child from the point where its
            // translation places it.
            child.setPivotX(0);
            child.setPivotY(0);

            boolean needsTransformUpdate = child instanceof ContentAnchor;

            if (needsTransformUpdate)
            {
                ContentAnchor anchor = (ContentAnchor) child;

                // translation
                float[] position = new float[]{
                        anchor.getContentX(),
                        anchor.getContentY()
                };

                this.matrix.mapPoints(position);

                // Subtracting the offset puts the anchor's offset point on its mapped content
                // position.
                child.setTranslationX(position[0] - anchor.getOffsetX());
                child.setTranslationY(position[1] - anchor.getOffsetY());
            }

            // Scale
            if (child instanceof ScaleConstrained)
            {
                if (((ScaleConstrained) child).acceptsScale(totalScale))
                {
                    child.setScaleX(totalScale);
                    child.setScaleY(totalScale);
                }
            }
            else if (needsTransformUpdate && ((ContentAnchor) child).isScaledWithContent())
            {
                child.setScaleX(totalScale);
                child.setScaleY(totalScale);
            }

            // Draw
            if (child.getVisibility() == View.VISIBLE)
            {
                // Invisible children still get their transforms; they are just not drawn.
                drawChild(canvas, child, 0);
            }
        }

    }
    // endregion

    // region Internal Methods
    @Override
    public float getTotalScaled()
    {
        // Scale factor of the matrix: after postScale(2, 2), mapRadius(1000) is 2000, giving 2.0.
        return matrix.mapRadius(1000) / 1000f;
    }

    /**
     * Invalidates the view unless the last throttled invalidation happened too recently.
     */
    private void invalidateThrottled()
    {
        long timestamp = SystemClock.elapsedRealtime();

        // Throttle using a 17 ms interval
        if (TimeUtils.hasElapsed(lastInvalidateTime, 17))
        {
            invalidate();
            lastInvalidateTime = timestamp;
        }
    }

    private float computeFitScale(View content)
    {
        // requestLayout only schedules a pass; the sizes below come from the last completed
        // measure.
        content.requestLayout();

        float width;
        float height;

        if (content instanceof ContentBounds)
        {
            width = ((ContentBounds) content).getContentWidth();
            height = ((ContentBounds) content).getContentHeight();
        }
        else
        {
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }

        // Fits using the smallest ratio
        return Math.min(
                getMeasuredWidth() / width,
                getMeasuredHeight() / height);
    }

    private void setup(Context context)
    {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
        matrix = new Matrix();
        matrix.reset();

        zoomController = new ScaleAnimator(this);
        scroller = new Scroller(getContext());
        animationLoop = new AnimationLoop();


        zoomEnabled = true;
        // Lets scaled and translated children draw beyond their own bounds.
        setClipChildren(false);
        flingEnabled = true;
        scaleEnabled = true;
    }

    private void updateBounds()
    {
        int margin = 10;

        // Screen bounds
        leftBound = margin;
        topBound = margin;
        rightBound = getMeasuredWidth() - margin;
        bottomBound = getMeasuredHeight() - margin;
    }

    private void toContentCoordinates(float[] point)
    {
        // If the matrix cannot be inverted, invert leaves the identity in place and the point is
        // unchanged.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapPoints(point);
    }

    private void applyCenterZoom(View child)
    {
        // The cast requires the child to implement ContentBounds.
        if (((ContentBounds) child).isAutoFitEnabled())
        {
            float fitScale = computeFitScale(child);

            // Example: fitScale 1.0 gives snapZoom 0.95 and minZoom 0.75. Pinching cannot reach
            // 0.75, and releasing below 0.95 animates back up.
            snapZoom = fitScale - 0.05f;
            minZoom = fitScale - 0.25f;

            if (getTotalScaled() < minZoom)
            {
                // Scale up by the snap zoom
                this.matrix.postScale(snapZoom, snapZoom);
            }
        }
    }

    /**
     * Reads the size and position of the content into the result array.
     *
     * @param child content to read the bounds
     * @return whether the content should be fit to the screen.
     */
    private boolean readBounds(View child, float[] result)
    {
        child.requestLayout();

        float contentWidth;
        float contentHeight;
        float contentX;
        float contentY;
        boolean fitToScreen;

        if (child instanceof ContentBounds)
        {
            ContentBounds content = (ContentBounds) child;

            contentWidth = content.getContentWidth();
            contentHeight = content.getContentHeight();
            contentX = content.getContentX();
            contentY = content.getContentY();
            fitToScreen = content.isFitToScreen();
        }
        else
        {
            contentWidth = child.getMeasuredWidth();
            contentHeight = child.getMeasuredHeight();
            contentX = 0;
            contentY = 0;
            fitToScreen = false;
        }

        result[0] = contentWidth;
        result[1] = contentHeight;
        result[2] = contentX;
        result[3] = contentY;

        return fitToScreen;
    }


    /**
     * Scrolls the content back so that it stays inside the desired bounds.
     */
    private void clampToBounds()
    {
        if (centerView == null || !zoomEnabled)
        {
            return;
        }

        float[] currentBounds = new float[4];

        currentBounds[0] = 0f;
        currentBounds[1] = 0f;
        currentBounds[2] = centerView.getMeasuredWidth();
        currentBounds[3] = centerView.getMeasuredHeight();

        // Current screen coordinates for the center view
        matrix.mapPoints(currentBounds);

        // Center view coordinates, in screen to move data around
        float centerHalfWidth = (currentBounds[2] - currentBounds[0]) / 2;
        float centerHalfHeight = (currentBounds[3] - currentBounds[1]) / 2;
        float viewCenterX = getWidth() / 2f;
        float viewCenterY = getHeight() / 2f;
        float fx = 0;
        float fy = 0;

        // Scroll horizontal to fit the content
        if (currentBounds[0] > leftBound && currentBounds[0] > viewCenterX - centerHalfWidth)
        {
            // Outside left bound (aligned to the center of the screen)
            float targetLeft = viewCenterX - centerHalfWidth;
            float minLeft = Math.max(leftBound, targetLeft);
            fx = minLeft - currentBounds[0];
        }
        else if (currentBounds[2] < rightBound && currentBounds[2] < viewCenterX + centerHalfWidth)
        {
            // Outside right bound (aligned to the center of the screen)
            float targetRight = viewCenterX + centerHalfWidth;
            float maxRight = Math.min(rightBound, targetRight);
            fx = maxRight - currentBounds[2];
        }

        // Scroll vertical to fit the content
        if (currentBounds[1] > topBound && currentBounds[1] > viewCenterY - centerHalfHeight)
        {
            // Outside top bound (aligned to the center of the screen)
            float targetTop = viewCenterY - centerHalfHeight;
            float minTop = Math.max(topBound, targetTop);
            fy = minTop - currentBounds[1];
        }
        else if (currentBounds[3] < bottomBound && currentBounds[3] < viewCenterY + centerHalfHeight)
        {
            // Outside bottom bound (aligned to the center of the screen)
            float targetBottom = viewCenterY + centerHalfHeight;
            float maxBottom = Math.min(bottomBound, targetBottom);
            fy = maxBottom - currentBounds[3];
        }

        // Move the view towards the center (fx and fy)
        if (fx != 0 || fy != 0)
        {
            // Start bounce
            int intX = Math.round(fx);
            int intY = Math.round(fy);
            // Scrolls the content origin (the mapped 0,0), which dispatchDraw applies via
            // translateTo. The animation loop keeps redrawing for the scroll's duration.
            scroller.startScroll((int) currentBounds[0], (int) currentBounds[1], intX, intY);
            animationLoop.extendDuration(scroller.getDuration());
        }
    }

    private boolean isZoomAllowed(float zoomScale)
    {
        // A scale equal to minZoom is rejected.
        return zoomScale > minZoom &&
                Integer.MAX_VALUE > zoomScale;
    }

    public abstract void onPointClick(PointF position);

    public abstract void onLongPress(PointF position);

    public abstract void onScroll(float distanceX, float distanceY);
    // endregion

    // region Public Methods

    /**
     * Sets a scale to the view matrix, scaling the view and applying scroll movement to keep the
     * view within bounds
     */
    public boolean postScale(float sx, float sy, float px, float py)
    {
        // Every scale clamps again, so animated zooms through scaleTo bounce too.
        boolean result = this.matrix.postScale(sx, sy, px, py);
        this.clampToBounds();
        return result;
    }

    /**
     * Animates the zoom back into its limits when it went past them.
     */
    public void returnToZoomBoundaries()
    {
        if (!zoomEnabled)
        {
            return;
        }

        float total = getTotalScaled();

        if (total > Integer.MAX_VALUE)
        {
            // Overflow
            zoomController.startAnimation(Integer.MAX_VALUE - total, focusX, focusY);
            animationLoop.extendDuration(zoomController.getDuration());
        }
        else if (total < snapZoom)
        {
            // Bottom range
            zoomController.startAnimation(snapZoom - total, focusX, focusY);
            animationLoop.extendDuration(zoomController.getDuration());
        }
    }

    // region ScaleSource Methods
    @Override
    public void scaleTo(float targetScale, float targetFocusX, float targetFocusY)
    {
        // Ratio from the current scale to the target scale
        float ratio = targetScale / getTotalScaled();

        postScale(
                ratio,
                ratio,
                targetFocusX,
                targetFocusY);
    }

    /**
     * Starts a zoom-in animation around the given focus point.
     */
    public void zoomFadeIn(float targetFocusX, float targetFocusY)
    {
        float currentZoom = getTotalScaled();

        // zoom fade-in
        if (currentZoom + 0.5f < Integer.MAX_VALUE)
        {
            zoomController.startAnimation(0.5f, targetFocusX, targetFocusY);
        }
        else
        {
            zoomController.startAnimation(Integer.MAX_VALUE - currentZoom, targetFocusX, targetFocusY);
        }
        animationLoop.extendDuration(zoomController.getDuration());
    }
    // endregion

    public void setCenterView(View child)
    {
        // With null, clampToBounds and onFling do nothing.
        this.centerView = child;

        if (child != null)
        {
            applyCenterZoom(child);
        }
    }

    /**
     * Moves the origin of the matrix to the given screen coordinates
     */
    public void translateTo(float positionX, float positionY)
    {
        float[] originalTranslation = new float[2];
        originalTranslation[0] = 0;
        originalTranslation[1] = 0;

        // Mapping (0,0) gives the current screen position of the content origin. The shift then
        // moves it to the target and keeps the scale.
        matrix.mapPoints(originalTranslation);

        float deltaX = positionX - originalTranslation[0];
        float deltaY = positionY - originalTranslation[1];

        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Compute the bounds for the content view and then put the view in the center, optionally
     * scaling it to fit the boundaries.
     */
    public void centralize(View content, boolean forceStaticBehaviour)
    {
        if (content == null)
        {
            return;
        }

        // Read before reset, which drops the scale.
        float currentScale = getTotalScaled();
        matrix.reset();

        // Current bounds of the center view (not the current bounds on the screen)
        float[] bounds = new float[4];

        boolean fitToScreen = readBounds(content, bounds);

        float centerCurrentWidth = bounds[0];
        float centerCurrentHeight = bounds[1];
        float contentX = bounds[2];
        float contentY = bounds[3];

        // Initial scaling
        if (fitToScreen && forceStaticBehaviour)
        {
            // Fit screen by default only if requested
            float ratio = Math.min(
                    getMeasuredWidth() / centerCurrentWidth,
                    getMeasuredHeight() / centerCurrentHeight);

            matrix.postScale(ratio, ratio);
        }
        else
        {
            // Keep the current zoom size
            matrix.postScale(currentScale, currentScale);
        }

        float contentMeasuredWidth = 0.0f, contentMeasuredHeight = 0.0f;

        if (content instanceof ContentAnchor && !((ContentAnchor) content).isScaledWithContent())
        {
            //NOOP - do nothing, values already initialized to 0
        }
        else
        {
            // Only a uniform scale is in the matrix here, so mapRadius scales a length: 300 at
            // scale 2 gives 600.
            contentMeasuredWidth = matrix.mapRadius(centerCurrentWidth);
            contentMeasuredHeight = matrix.mapRadius(centerCurrentHeight);
        }

        // Content position after scaling
        float contentDesiredX = matrix.mapRadius(contentX);
        float contentDesiredY = matrix.mapRadius(contentY);

        // Current view size
        float screenWidth = getWidth();
        float screenHeight = getHeight();

        // Transform the position of the image to the center
        matrix.postTranslate(-contentDesiredX, -contentDesiredY);

        // Translate the image to be centralized by half of its current width/height
        matrix.postTranslate(-contentMeasuredWidth / 2f, -contentMeasuredHeight / 2f);

        // Now translate to the center of the screen
        matrix.postTranslate(screenWidth / 2f, screenHeight / 2f);

        invalidate();
    }

    /**
     * Passes the touch events to the scaleDetector, and to the gestureDetector while no scale
     * gesture is in progress.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event)
    {
        scaleDetector.onTouchEvent(event);

        // The gesture detector is skipped during a pinch so pinching does not also scroll.
        if (!scaleDetector.isInProgress())
        {
            gestureDetector.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // Bounce content, if enabled
            if (!scaleDetector.isInProgress() && !flinging && scrolled)
            {
                clampToBounds();
            }
            scrolled = false;
        }

        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    // endregion

    // region Listeners
    class AnimationLoop implements Runnable
    {
        private final AtomicLong remainingMillis;

        AnimationLoop()
        {
            remainingMillis = new AtomicLong();
        }

        void extendDuration(long duration)
        {
            // Posts only when idle, so a single loop runs at a time. A running loop just takes the
            // longer duration.
            if (remainingMillis.compareAndSet(0, duration))
            {
                post(this);
            }
            else
            {
                synchronized (this)
                {
                    remainingMillis.set(Math.max(duration, remainingMillis.get()));
                }
            }
        }

        @Override
        public void run()
        {
            if (remainingMillis.get() > 0)
            {
                // Example: 40 → 23 → 6 → 0. Mid-run, extendDuration keeps the current value. When
                // the value reaches 0, extendDuration(0) passes compareAndSet and posts this again
                // besides the delayed post; both later runs take the finished branch.
                remainingMillis.set(Math.max(remainingMillis.get() - 17, 0));
                extendDuration(Math.max(remainingMillis.get() - 17, 0));

                invalidate();

                postDelayed(this, 17); //Keep ~60fps
            }
            else
            {
                // Animation finished
                invalidate();

                // Only a fling clears its flag here. Bounces from clampToBounds leave flinging
                // false.
                if (flinging)
                {
                    flinging = false;
                    clampToBounds();
                }
            }
        }
    }

    /**
     * Applies the pinch zoom gestures to the matrix
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            // The scale is checked before it is applied. Returning true even on rejection makes
            // the detector drop that movement instead of accumulating it.
            if (scaleEnabled && isZoomAllowed(getTotalScaled() * detector.getScaleFactor()))
            {
                // Kept for returnToZoomBoundaries after the pinch ends.
                focusX = detector.getFocusX();
                focusY = detector.getFocusY();

                matrix.postScale(
                        detector.getScaleFactor(),
                        detector.getScaleFactor(),
                        detector.getFocusX(),
                        detector.getFocusY());

                invalidateThrottled();
            }

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector)
        {
            super.onScaleEnd(detector);
            returnToZoomBoundaries();

            // Prevent off-screen movement
            clampToBounds();
        }
    }

    /**
     * Handles taps, long presses, scrolls and flings.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onDoubleTapEvent(MotionEvent e)
        {
            // Fires for the down, move and up of the second tap, so the zoom can start more than
            // once per double tap.
            zoomFadeIn(e.getX(), e.getY());
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
            super.onLongPress(e);

            // Convert to content coordinates
            float screenX = e.getX();
            float screenY = e.getY();
            float[] absoluteCoords = new float[]{screenX, screenY};

            InteractiveView.this.toContentCoordinates(absoluteCoords);

            PointF clickPosition = new PointF(absoluteCoords[0], absoluteCoords[1]);
            InteractiveView.this.onLongPress(clickPosition);
        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            // A new touch stops any zoom animation, scroll or fling in progress.
            zoomController.setFinished(true);
            scroller.forceFinished(true);
            flinging = false;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            // Convert to content coordinates
            float screenX = e.getX();
            float screenY = e.getY();
            float[] absoluteCoords = new float[]{screenX, screenY};

            InteractiveView.this.toContentCoordinates(absoluteCoords);

            PointF clickPosition = new PointF(absoluteCoords[0], absoluteCoords[1]);
            InteractiveView.this.onPointClick(clickPosition);

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // Distances are previous minus current position, hence the negation.
            matrix.postTranslate(-distanceX, -distanceY);

            invalidateThrottled();

            // Listener
            InteractiveView.this.onScroll(distanceX, distanceY);

            // Bounce back SAME AS scroller
            scrolled = true;

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            if (flingEnabled && centerView != null)
            {
                // Initial setup for the fling
                float[] currentBounds = new float[4];

                currentBounds[0] = 0f;
                currentBounds[1] = 0f;
                currentBounds[2] = centerView.getMeasuredWidth();
                currentBounds[3] = centerView.getMeasuredHeight();

                // Current screen coordinates for the center view
                matrix.mapPoints(currentBounds);

                // Center view coordinates, in screen to move data around
                float viewWidth = currentBounds[2] - currentBounds[0];
                float viewHeight = currentBounds[3] - currentBounds[1];
                float viewCenterX = getWidth() / 2f;
                float viewCenterY = getHeight() / 2f;

                // Limits for the top corner (top left)
                float leftLimit = Math.min(rightBound - viewWidth, viewCenterX - viewWidth / 2f);
                float rightLimit = Math.max(leftBound, viewCenterX - viewWidth / 2f);
                float topLimit = Math.min(bottomBound - viewHeight, viewCenterY - viewHeight / 2f);
                float bottomLimit = Math.max(topBound, viewCenterY - viewHeight / 2f);

                int x0 = (int) currentBounds[0]; // top left corner
                int y0 = (int) currentBounds[1];

                int velX = (int) velocityX;
                int velY = (int) velocityY;

                // Argument order is minX, maxX, minY, maxY.
                scroller.fling(x0, y0, velX, velY, (int) leftLimit, (int) rightLimit, (int) topLimit, (int) bottomLimit);

                animationLoop.extendDuration(scroller.getDuration());
                flinging = true;
            }

            return true;
        }
    }
    // endregion
}
