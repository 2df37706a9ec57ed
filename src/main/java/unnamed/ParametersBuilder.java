/*
 * Collects HMAC settings in public nullable fields. build requires all four to be set, a key of at
 * least 16 bytes, and a tag between 10 bytes and the hash output length. Only then does it create
 * HmacParams.
 */
package unnamed;

public final class ParametersBuilder {
    public final byte kind;
    public Integer keySize;
    public Integer tagSize;
    public String hashType;
    public String variant;

    public ParametersBuilder(byte kind, boolean unused) {
        this.kind = kind;
    }

    public HmacParams build() {
        if (keySize == null || tagSize == null || hashType == null || variant == null) {
            ExceptionHelper.throwFailure("HMAC parameters not set");
        }
        // Tag at most the hash output: SHA1 gives 20 bytes, SHA-nnn gives nnn/8.
        int max = hashType.equals("SHA1") ? 20 : Integer.parseInt(hashType.substring(3)) / 8;
        // For example, hashType "SHA256" gives max 256/8 = 32, so tagSize 32 passes and 33 fails.
        // A keySize of 15 or a tagSize of 9 also fails.
        if (keySize < 16 || tagSize < 10 || tagSize > max) {
            ExceptionHelper.throwFailure("Invalid HMAC key size " + keySize + " or tag size " + tagSize);
        }
        return new HmacParams(keySize, tagSize, hashType, variant);
    }
}
