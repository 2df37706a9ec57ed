/*
 * Precondition helpers that throw unchecked exceptions when a condition fails.
 */
package unnamed;

public final class Checks {
    /**
     * Returns the reference unchanged, so the check can wrap an expression inline.
     */
    public static Object checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkState(String message, boolean ok) {
        if (!ok) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkArgument(boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException();
        }
    }
}
