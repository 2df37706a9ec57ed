/*
 * HMAC key message with nested Params and Format messages. Each class writes its fields by number
 * through a HybridHandler and rebuilds itself from the same numbered fields when parsed.
 */
package unnamed;

public final class HmacKeyProto extends ProtoMessage {
    final int version;
    final Params params;
    final ByteChunk keyValue;

    public HmacKeyProto(int version, Params params, ByteChunk keyValue) {
        this.version = version;
        this.params = params;
        this.keyValue = keyValue;
    }

    /**
     * Reads field 1 as the version, field 2 as a nested Params message and field 3 as the key
     * bytes, the same numbers write uses.
     */
    public static HmacKeyProto parseFrom(ByteChunk chunk, ProtoRegistry registry) throws InvalidProtoException {
        Object[] f = read(chunk);
        return new HmacKeyProto(num(f[1]), Params.parse(chunk(f[2])), chunk(f[3]));
    }

    public int getVersion() {
        return version;
    }

    public Params getParams() {
        return params;
    }

    public ByteChunk getKeyValue() {
        return keyValue;
    }

    /**
     * These field numbers must stay in step with the fields parseFrom reads, or a written key will
     * not parse back.
     */
    @Override
    void write(HybridHandler w) {
        w.writeUInt32(1, version);
        w.writeMessage(2, params, SCHEMA);
        w.writeBytes(3, keyValue);
    }

    /**
     * Hash code and tag size; hash code 3 maps to SHA256 through HmacProtoConverters.
     */
    public static final class Params extends ProtoMessage {
        final int hash;
        final int tagSize;

        public Params(int hash, int tagSize) {
            this.hash = hash;
            this.tagSize = tagSize;
        }

        static Params parse(ByteChunk chunk) throws InvalidProtoException {
            Object[] f = read(chunk);
            return new Params(num(f[1]), num(f[2]));
        }

        public int getHash() {
            return hash;
        }

        public int getTagSize() {
            return tagSize;
        }

        @Override
        void write(HybridHandler w) {
            w.writeEnum(1, hash);
            w.writeUInt32(2, tagSize);
        }
    }

    /**
     * Request for a new key: Params plus keySize, the number of random bytes
     * KeyFactoryHelper.createKey draws.
     */
    public static final class Format extends ProtoMessage {
        final Params params;
        final int keySize;

        public Format(Params params, int keySize) {
            this.params = params;
            this.keySize = keySize;
        }

        static Format parse(ByteChunk chunk) throws InvalidProtoException {
            Object[] f = read(chunk);
            return new Format(Params.parse(chunk(f[1])), num(f[2]));
        }

        @Override
        void write(HybridHandler w) {
            w.writeMessage(1, params, SCHEMA);
            w.writeUInt32(2, keySize);
        }
    }
}
