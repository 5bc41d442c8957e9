/*
 * Receives RepeatTimer events: each tick's count, plus start and stop.
 */
package cloud.zentetro.common.timer;

public interface TimerCallback {
    void onTick(int count);
    void start();
    void stop();
}
