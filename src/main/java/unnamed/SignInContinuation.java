package unnamed;

/**
 * Accepts one non-null result. A null resume leaves it open for another.
 */
public final class SignInContinuation {
    public Object result;

    void resume(Object value) {
        Checks.checkState("Already resumed", result == null);
        result = value;
    }
}
