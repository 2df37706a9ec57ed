package unnamed;

/**
 * An immutable record of a failed sign-in: a FailureReason, a message and the causing Throwable.
 */
public final class SignInFailure {
    public final FailureReason reason;
    public final String message;
    public final Throwable cause;

    public SignInFailure(FailureReason reason, String message, Throwable cause) {
        this.reason = reason;
        this.message = message;
        this.cause = cause;
    }
}
