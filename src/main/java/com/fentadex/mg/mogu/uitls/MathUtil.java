/*
 * Holds a single float clamp that keeps a value inside fixed bounds.
 */
package com.fentadex.mg.mogu.uitls;

/**
 * Small number helpers.
 */
public class MathUtil {

    /** value limited to [min, max]; note the order: bounds first, value last. */
    public static float clamp(float min, float max, float value) {
        // Example: clamp(0, 1, 1.5f) gives 1; with min above max the result is always min.
        return Math.max(min, Math.min(max, value));
    }
}
