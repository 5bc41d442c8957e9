package ui.common;

import com.facebook.infer.annotation.Nullsafe;

/**
 * Checked in LOCAL nullsafe mode, unlike the STRICT sibling listeners.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public interface ViewLifecycleListener
{

    /** Called when the view is shown */
    void onShown();

    /** Called when the view is detached */
    void onDetach();

    /** Called when the view is attached */
    void onAttach();
}
