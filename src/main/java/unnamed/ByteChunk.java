/*
 * Abstract byte sequence exposing its length and its bytes as an array.
 */
package unnamed;

public abstract class ByteChunk {
    public abstract int size();

    public abstract byte[] toByteArray();
}
