/*
 * Base unchecked exception for the credential errors, carrying a message only.
 */
package unnamed;

public class CredentialRequestException extends RuntimeException {
    public CredentialRequestException(String message) {
        super(message);
    }
}
