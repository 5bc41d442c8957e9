package com.nornera.android.core.util;

import android.app.Activity;
import android.os.Bundle;

import com.nornera.android.core.NorneRaFragment;

import java.io.Serializable;

/**
 * Travels in NorneRaActivity's intent and builds the fragment that the activity shows.
 */
public interface FragmentBuilder extends Serializable {
  /**
   * Implementations must be serializable with all their fields, since they travel inside an
   * intent.
   */
  NorneRaFragment buildFragment(Activity activity, Bundle bundle);
}
