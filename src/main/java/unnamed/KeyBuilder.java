/*
 * Collects HMAC key parts in public fields and checks them in build.
 */
package unnamed;

public final class KeyBuilder {
    public final byte kind;
    public SecretData keyBytes;
    public Integer idRequirement;
    public HmacParams parameters;

    public KeyBuilder(byte kind, boolean unused) {
        this.kind = kind;
    }

    public HmacSecretKey build() {
        // Null parts or a byte count other than keySize fail here, before parameters is
        // dereferenced below.
        if (parameters == null || keyBytes == null || keyBytes.bytes.length != parameters.keySize) {
            ExceptionHelper.throwFailure("Key bytes do not match the parameters");
        }
        // An id requirement must be set exactly when variant is not NO_PREFIX: TINK with null
        // fails, and so does NO_PREFIX with 5.
        if ((idRequirement != null) == parameters.variant.equals(Constants.defaultVariant)) {
            ExceptionHelper.throwFailure("An id requirement is needed exactly for prefixed variants");
        }
        return new HmacSecretKey(parameters, keyBytes, idRequirement);
    }
}
