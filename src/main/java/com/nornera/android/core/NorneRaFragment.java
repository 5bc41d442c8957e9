package com.nornera.android.core;

import android.app.Activity;
import android.app.Fragment;

/**
 * Base of the fragments that NorneRaActivity hosts.
 */
public abstract class NorneRaFragment extends Fragment {

  /**
   * Each hosted fragment implements this to report a failure with its message and cause.
   */
  public abstract void onError(String message, Throwable throwable);

  /**
   * Ends the host activity; does nothing once the fragment is detached.
   */
  public void finish() {
    Activity activity = getActivity();
    if (activity != null) {
      activity.finish();
    }
  }
}
