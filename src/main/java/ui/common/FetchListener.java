package ui.common;

import com.facebook.infer.annotation.Nullsafe;

/**
 * A listener interface notified when an image fetch starts and completes.
 */
@Nullsafe(Nullsafe.Mode.STRICT)
public interface FetchListener
{
    /**
     * Both callbacks take a free-form info string, not a request id.
     */
    void onFetchStarted(String info);

    void onFetchCompleted(String info);
}
