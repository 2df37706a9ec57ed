/*
 * Keeps a CredentialCallback fixed at construction and hands it out through getCallback.
 */
package unnamed;

public final class CredentialTaskHost {
    private final CredentialCallback callback;

    public CredentialTaskHost(CredentialCallback callback) {
        this.callback = callback;
    }

    public CredentialCallback getCallback() {
        return callback;
    }
}
