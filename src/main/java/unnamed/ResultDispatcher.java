package unnamed;

/**
 * Forwards a result to a SignInContinuation, which accepts only one result.
 */
public final class ResultDispatcher {
    public static void dispatch(SignInContinuation continuation, Object result) {
        continuation.resume(result);
    }
}
