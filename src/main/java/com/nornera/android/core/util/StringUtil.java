/*
 * Emptiness checks for strings and maps in which null counts as empty.
 */
package com.nornera.android.core.util;

import java.util.Map;

public final class StringUtil {
  private StringUtil() {
  }

  public static boolean isEmpty(String value) {
    return value == null || value.isEmpty();
  }

  public static boolean isMapEmpty(Map<?, ?> map) {
    return map == null || map.isEmpty();
  }
}
