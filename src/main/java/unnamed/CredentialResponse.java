/*
 * Immutable wrapper holding the one StoredCredential passed at construction.
 */
package unnamed;

public final class CredentialResponse {
    public final StoredCredential credential;

    public CredentialResponse(StoredCredential credential) {
        this.credential = credential;
    }
}
