/*
 * Unchecked CredentialRequestException subtype that carries only a message.
 */
package unnamed;

public final class CredentialCancelledException extends CredentialRequestException {
    public CredentialCancelledException(String message) {
        super(message);
    }
}
