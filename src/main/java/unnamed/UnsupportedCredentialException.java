package unnamed;

/**
 * A CredentialRequestException subtype that carries only a message string.
 */
public final class UnsupportedCredentialException extends CredentialRequestException {
    public UnsupportedCredentialException(String message) {
        super(message);
    }
}
