/*
 * ByteChunk backed by a whole byte array, always starting at offset zero.
 */
package unnamed;

public final class ArrayByteChunk extends ByteChunk {
    public final byte[] bytes;

    public ArrayByteChunk(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getOffset() {
        return 0;
    }

    @Override
    public int size() {
        return bytes.length;
    }

    @Override
    public byte[] toByteArray() {
        // Returns a copy, so callers that change the result leave bytes untouched.
        return bytes.clone();
    }
}
