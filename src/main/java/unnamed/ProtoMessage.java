/*
 * Base for messages that serialize themselves. A WriterSchema drives write through a HybridHandler
 * over a fresh ProtoOutput, and the static helpers pull fields 1 to 3 back out of encoded bytes.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import java.io.IOException;

public abstract class ProtoMessage {
    /**
     * Default schema that lets the message write its own fields.
     */
    public static final WriterSchema SCHEMA = (m, w) -> m.write(w);

    abstract void write(HybridHandler writer);

    /**
     * Measures by encoding the whole message, so it costs as much as serializing.
     */
    public int getSerializedSize(WriterSchema schema) {
        return serialize(schema).length;
    }

    public ArrayByteChunk toByteChunk() {
        return new ArrayByteChunk(serialize(SCHEMA));
    }

    private byte[] serialize(WriterSchema schema) {
        ProtoOutput out = new ProtoOutput();
        schema.writeTo(this, new HybridHandler(out));
        return out.toByteArray();
    }

    // Fields 1-3 by number: varints as Long, length-delimited as ByteChunk; others are skipped.
    static Object[] read(ByteChunk chunk) throws InvalidProtoException {
        // Slot 0 stays empty because field numbers start at 1. readTag returning 0 marks the end
        // of input.
        Object[] f = new Object[4];
        try {
            CodedInputStream in = CodedInputStream.newInstance(chunk.toByteArray());
            for (int t; (t = in.readTag()) != 0; ) {
                int n = t >>> 3;
                // The low three bits are the wire type, where 0 is varint and 2 is
                // length-delimited. For example, tag 8 is field 1 as a varint. If a field number
                // repeats, the last value wins.
                if (n < 4 && (t & 7) == 0) {
                    f[n] = in.readUInt64();
                } else if (n < 4 && (t & 7) == 2) {
                    f[n] = new ArrayByteChunk(in.readByteArray());
                } else {
                    in.skipField(t);
                }
            }
        } catch (IOException e) {
            throw new InvalidProtoException(e);
        }
        return f;
    }

    /**
     * A missing or non-varint field reads as 0, and larger values keep only their low 32 bits.
     */
    static int num(Object o) {
        return o instanceof Long ? (int) (long) (Long) o : 0;
    }

    /**
     * A missing or non-bytes field reads as an empty chunk rather than null.
     */
    static ByteChunk chunk(Object o) {
        return o instanceof ByteChunk ? (ByteChunk) o : new ArrayByteChunk(new byte[0]);
    }
}
