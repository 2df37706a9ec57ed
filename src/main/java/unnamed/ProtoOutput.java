package unnamed;

import com.google.protobuf.CodedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class ProtoOutput {
    public HybridHandler writer;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final CodedOutputStream out = CodedOutputStream.newInstance(bytes);

    interface Step {
        void run() throws IOException;
    }

    private void w(Step s) {
        try {
            s.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeTag(int n, int type) {
        w(() -> out.writeTag(n, type));
    }

    public void writeUInt32NoTag(int v) {
        w(() -> out.writeUInt32NoTag(v));
    }

    public void writeInt32NoTag(int v) {
        w(() -> out.writeInt32NoTag(v));
    }

    public void writeFixed32NoTag(int v) {
        w(() -> out.writeFixed32NoTag(v));
    }

    public void writeFixed64NoTag(long v) {
        w(() -> out.writeFixed64NoTag(v));
    }

    public void writeUInt64NoTag(long v) {
        w(() -> out.writeUInt64NoTag(v));
    }

    public void writeRawBytes(byte[] b, int off, int len) {
        w(() -> out.writeRawBytes(b, off, len));
    }

    public void writeRawByte(byte b) {
        w(() -> out.writeRawByte(b));
    }

    public byte[] toByteArray() {
        w(out::flush);
        return bytes.toByteArray();
    }
}
