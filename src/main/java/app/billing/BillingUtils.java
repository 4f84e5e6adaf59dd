/*
 * Declares no members, and its private constructor stops anyone from creating instances.
 */
package app.billing;

public final class BillingUtils {

    private BillingUtils() {
    }

}
