/*
 * Unchecked CredentialRequestException subtype built from a message alone.
 */
package unnamed;

public final class CredentialInterruptedException extends CredentialRequestException {
    public CredentialInterruptedException(String message) {
        super(message);
    }
}
