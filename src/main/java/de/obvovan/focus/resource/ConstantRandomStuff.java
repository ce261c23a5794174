/*
 * Supplies random sample values for placeholder teasers. Each nextX method draws uniformly from a
 * fixed array or range through one shared Random, so consecutive calls can repeat a value. The
 * class holds no other state and cannot be instantiated.
 */
package de.obvovan.focus.resource;

import java.util.Random;

/**
 * Sample content for teasers and images that have no data of their own (test teasers).
 */
public final class ConstantRandomStuff {

    /**
     * One unseeded generator serves every method, so values differ from run to run.
     */
    private static final Random RANDOM = new Random();

    private static final String[] HEADLINES = {"Testschlagzeile", "Eine zweite Schlagzeile", "Schlagzeile mit etwas mehr Text als üblich"};
    private static final String[] OVERHEADS = {"Test", "Dachzeile", "Vorschau"};
    private static final String[] TEXTS = {"Ein kurzer Testtext.", "Ein etwas längerer Testtext, der über mehrere Zeilen laufen kann."};
    private static final String[] CREDITS = {"Testfoto", "Beispielbild"};
    private static final String[] SUBTEXTS = {"Bildunterschrift", "Eine längere Bildunterschrift zum Testbild"};
    private static final String[] IMAGE_URLS = {"https://images.newsportal.example/test/4x3/1.jpg", "https://images.newsportal.example/test/4x3/2.jpg"};
    private static final String[] IMAGE_URLS_16X9 = {"https://images.newsportal.example/test/16x9/1.jpg", "https://images.newsportal.example/test/16x9/2.jpg"};

    private ConstantRandomStuff() {
    }

    public static int nextInt() {
        // The range is 0 to Integer.MAX_VALUE - 1, so the result is never negative, unlike the
        // unbounded Random.nextInt().
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    public static int nextInt(int bound) {
        // bound must be positive, because Random throws IllegalArgumentException for zero or less;
        // the result lies in 0 to bound - 1.
        return RANDOM.nextInt(bound);
    }

    public static String nextHeadline() {
        return pick(HEADLINES);
    }

    public static String nextOverhead() {
        return pick(OVERHEADS);
    }

    public static String nextText() {
        return pick(TEXTS);
    }

    public static String nextCredit() {
        return pick(CREDITS);
    }

    public static String nextSubtext() {
        return pick(SUBTEXTS);
    }

    public static String nextImageUrl() {
        return pick(IMAGE_URLS);
    }

    public static String nextImageUrl16x9() {
        return pick(IMAGE_URLS_16X9);
    }

    public static Ressorts nextRessort() {
        Ressorts[] ressorts = Ressorts.values();
        // Every constant is equally likely, NONE and the test sections included.
        return ressorts[RANDOM.nextInt(ressorts.length)];
    }

    /**
     * A time within the last day, in milliseconds.
     */
    public static long nextTimestamp() {
        // 24*60*60*1000 = 86,400,000 fits in an int, so the result lies between now minus
        // 86,399,999 ms and now.
        return System.currentTimeMillis() - RANDOM.nextInt(24 * 60 * 60 * 1000);
    }

    private static String pick(String[] values) {
        // The array must not be empty, since nextInt(0) would throw.
        return values[RANDOM.nextInt(values.length)];
    }
}
