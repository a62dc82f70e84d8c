/*
 * Builds random strings by drawing every character independently and uniformly from a 62-character
 * set, using one SecureRandom shared by all callers.
 */
package com.telviren.idg.sdk.utils;

import java.security.SecureRandom;

/** Random text for one-time keys: letters and digits (one byte each), from SecureRandom. */
public class RandomStringGenerator {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generate(int length) {
        StringBuilder text = new StringBuilder(length);
        // A length of zero gives an empty string, and a negative length throws from the
        // StringBuilder constructor before the loop runs.
        for (int i = 0; i < length; i++) text.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        return text.toString();
    }
}
