/*
 * Animates scale linearly: startAnimation sets a change to spread over 80 ms, and each step adds
 * the share for the time since the previous step to the ScaleSource's total scaled value. A new
 * animator is finished, so step returns false until startAnimation; step returns true through the
 * call that passes endTime.
 */
package app.geometry;

import android.os.SystemClock;

import content.ScaleSource;

public class ScaleAnimator {

    private final ScaleSource source;

    private float current;

    private float start;

    private float end;

    private float range;

    private int duration = 80;

    private long startTime;

    private long endTime;

    private boolean finished;

    public ScaleAnimator(ScaleSource source) {
        this.source = source;
        this.finished = true;
    }

    private void reset(float start, float end, float range, int duration) {
        // -1 selects the default 80 ms.
        duration = duration == -1 ? 80 : duration;

        this.startTime = SystemClock.elapsedRealtime();
        this.endTime = this.startTime + duration;
        this.finished = false;
        this.duration = duration;

        this.start = start;
        this.end = end;
        this.range = range;
    }

    private void setCurrent(float current) {
        this.current = current;
    }

    public boolean step() {

        long currentTime = SystemClock.elapsedRealtime();
        // elapsed time since the last step, capped at the animation's length
        long elapsed = currentTime - startTime;
        if (elapsed > (endTime - startTime)) {
            elapsed = endTime - startTime;
        }

        if (!this.finished) {

            if (currentTime > endTime) {
                this.finished = true;
            }

            // Change per millisecond; for start 8 and duration 80 this is 0.1, so a step 16 ms
            // after the previous one yields the source total plus 1.6.
            float relativeToSquare = this.start / this.duration;

            float currentValue = relativeToSquare * elapsed + this.source.getTotalScaled();

            this.setCurrent(currentValue);

            // Moving startTime makes the next elapsed measure only the time since this step.
            this.startTime = currentTime;

        } else {
            return false;
        }

        return true;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public float getEnd() {
        return this.end;
    }

    public float getRange() {
        return this.range;
    }

    public float getCurrent() {
        return current;
    }

    public int getDuration() {
        return duration;
    }

    public void startAnimation(float diff, float newScale, float range) {
        this.reset(diff, newScale, range, -1);
    }
}
