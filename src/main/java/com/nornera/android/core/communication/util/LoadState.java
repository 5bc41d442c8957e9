package com.nornera.android.core.communication.util;

/**
 * States of a request.
 */
public enum LoadState
{
  /**
   * ordinal() follows declaration order, so reordering changes any stored ordinals.
   */
  INACTIVE,
  RUNNING,
  CANCELED,
  FINISHED
}
