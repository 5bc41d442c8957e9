/*
 * Converts strings to and from Base64 over their UTF-8 bytes.
 */
package com.nornera.android.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of a string's UTF-8 bytes, on one line.
 */
public final class Base64Codec {
  private Base64Codec() {
  }

  public static String encode(String value) {
    // NO_WRAP leaves out line breaks, and decode reads with the same flag.
    return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
  }

  public static String decode(String value) {
    return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
  }
}
