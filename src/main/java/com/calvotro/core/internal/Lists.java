/*
 * A static factory for an empty, mutable ArrayList; the class cannot be instantiated.
 */
package com.calvotro.core.internal;

import java.util.ArrayList;

/**
 * List factories.
 */
public final class Lists {

    private Lists() {
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }
}
