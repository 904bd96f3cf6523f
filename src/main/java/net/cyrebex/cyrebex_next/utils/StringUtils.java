/*
 * Null and zero-length strings both count as empty; whitespace does not.
 */
package net.cyrebex.cyrebex_next.utils;

public class StringUtils {

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }
}
