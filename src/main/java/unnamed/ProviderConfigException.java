package unnamed;

/**
 * A CredentialRequestException subtype that carries only a message string.
 */
public final class ProviderConfigException extends CredentialRequestException {
    public ProviderConfigException(String message) {
        super(message);
    }
}
