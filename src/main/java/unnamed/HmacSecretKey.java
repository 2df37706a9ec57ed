/*
 * Immutable HMAC key made of parameters, secret bytes and an optional id requirement;
 * KeyBuilder.build checks these before calling this constructor.
 */
package unnamed;

public final class HmacSecretKey implements CryptoKey {
    public final HmacParams parameters;
    public final SecretData keyBytes;
    public final Integer idRequirement;

    HmacSecretKey(HmacParams parameters, SecretData keyBytes, Integer idRequirement) {
        this.parameters = parameters;
        this.keyBytes = keyBytes;
        this.idRequirement = idRequirement;
    }
}
