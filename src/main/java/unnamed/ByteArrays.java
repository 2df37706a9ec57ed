/*
 * Returns a fresh copy of the given array; a null array throws NullPointerException.
 */
package unnamed;

public final class ByteArrays {
    public static byte[] copyOf(byte[] bytes) {
        return bytes.clone();
    }
}
