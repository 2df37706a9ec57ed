package unnamed;

/**
 * Declares no fields or methods, so instances carry no data.
 */
public final class SignInRequest {
}
