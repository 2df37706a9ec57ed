/*
 * Immutable HMAC settings: key size and tag size in bytes, a hash name such as SHA256, and an
 * output variant.
 */
package unnamed;

public final class HmacParams {
    public final int keySize;
    public final int tagSize;
    public final String hashType;
    public final String variant;

    HmacParams(int keySize, int tagSize, String hashType, String variant) {
        this.keySize = keySize;
        this.tagSize = tagSize;
        this.hashType = hashType;
        this.variant = variant;
    }
}
