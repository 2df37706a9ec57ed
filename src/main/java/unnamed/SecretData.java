package unnamed;

/**
 * Holds raw secret bytes, storing the array as given without copying it.
 */
public final class SecretData {
    public final byte[] bytes;

    public SecretData(byte[] bytes) {
        this.bytes = bytes;
    }
}
