/*
 * Unchecked CredentialRequestException subtype carrying only a message.
 */
package unnamed;

public final class MissingCredentialException extends CredentialRequestException {
    public MissingCredentialException(String message) {
        super(message);
    }
}
