package unnamed;

/**
 * Always throws a RuntimeException with the given message and cause, and never returns.
 */
public final class UncheckedErrors {
    public static void raise(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
