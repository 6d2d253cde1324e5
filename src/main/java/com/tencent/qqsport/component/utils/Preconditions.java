/*
 * Each check throws an unchecked exception as soon as it fails, so callers need no handling;
 * checkNotNull returns its argument, so the check can wrap an assignment.
 */
package com.tencent.qqsport.component.utils;

/**
 * Argument checks that throw at once.
 */
public class Preconditions {

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
