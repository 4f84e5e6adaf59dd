/*
 * Declares no members, and its private constructor prevents instances.
 */
package app.util;

public final class AppUtils {

    private AppUtils() {
    }
}
