/*
 * Global restricted flag read through isRestricted; a plain static, not volatile.
 */
package unnamed;

public final class DataProcessing {
    public static boolean restricted;

    public static boolean isRestricted() {
        return restricted;
    }
}
