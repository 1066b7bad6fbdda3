/*
 * Builds random alphanumeric strings from one shared SecureRandom.
 */
package com.fentadex.mg.mogu.uitls;

import java.security.SecureRandom;

/**
 * The random "noncestr" of a signed request.
 */
public class NonceUtil {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int LENGTH = 16;
    /**
     * A single instance is reused across calls; SecureRandom can be used from several threads.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A new random string of 16 letters and digits. */
    public static String generate() {
        StringBuilder builder = new StringBuilder(LENGTH);
        for (int i = 0; i < LENGTH; i++) {
            // Each of the 16 characters is picked uniformly from the 62 in CHARS, which gives
            // 62^16 possible values.
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
