/*
 * A static factory for an empty, mutable HashMap; the class cannot be instantiated.
 */
package com.calvotro.core.internal;

import java.util.HashMap;

/**
 * Map factories.
 */
public final class Maps {

    private Maps() {
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }
}
