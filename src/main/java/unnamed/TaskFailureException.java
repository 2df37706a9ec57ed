package unnamed;

/**
 * An unchecked wrapper that carries a checked Exception as its cause.
 */
public final class TaskFailureException extends RuntimeException {
    public TaskFailureException(Exception cause) {
        super(cause);
    }
}
