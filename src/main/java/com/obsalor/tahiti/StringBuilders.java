/*
 * Starts a StringBuilder that already holds the given prefix, for chained appends.
 */
package com.obsalor.tahiti;

public final class StringBuilders {
    public static StringBuilder startBuilder(String prefix) {
        return new StringBuilder().append(prefix);
    }
}
