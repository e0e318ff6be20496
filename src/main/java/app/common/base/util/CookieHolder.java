/*
 * Checks whether a character sequence is null or has zero length.
 */
package app.common.base.util;

public final class CookieHolder {

    public static boolean isEmpty( CharSequence str) {
        return str == null || str.length() == 0;
    }


}
