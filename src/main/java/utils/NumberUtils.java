/*
 * Turns config text into an int after trimming spaces. A null value fails at trim and also gives
 * 0.
 */
package utils;

public final class NumberUtils {
    /** A config count as a number; 0 when it is empty or not a number. */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
