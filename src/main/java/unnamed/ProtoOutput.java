/*
 * Collects protobuf-encoded bytes in memory. Each write method forwards to a CodedOutputStream
 * that buffers into a byte array stream and turns IOException into UncheckedIOException.
 * toByteArray flushes and returns everything written so far.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class ProtoOutput {
    public HybridHandler writer;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    /**
     * CodedOutputStream keeps its own buffer, so bytes reach the array stream only on flush.
     */
    private final CodedOutputStream out = CodedOutputStream.newInstance(bytes);

    interface Step {
        void run() throws IOException;
    }

    private void write(Step s) {
        try {
            s.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeTag(int n, int type) {
        write(() -> out.writeTag(n, type));
    }

    public void writeUInt32NoTag(int v) {
        write(() -> out.writeUInt32NoTag(v));
    }

    public void writeInt32NoTag(int v) {
        write(() -> out.writeInt32NoTag(v));
    }

    public void writeFixed32NoTag(int v) {
        write(() -> out.writeFixed32NoTag(v));
    }

    public void writeFixed64NoTag(long v) {
        write(() -> out.writeFixed64NoTag(v));
    }

    public void writeUInt64NoTag(long v) {
        write(() -> out.writeUInt64NoTag(v));
    }

    public void writeRawBytes(byte[] b, int off, int len) {
        write(() -> out.writeRawBytes(b, off, len));
    }

    public void writeRawByte(byte b) {
        write(() -> out.writeRawByte(b));
    }

    /**
     * Without this flush, recently written bytes would be missing. A second call returns all bytes
     * again, not just the new ones.
     */
    public byte[] toByteArray() {
        write(out::flush);
        return bytes.toByteArray();
    }
}
