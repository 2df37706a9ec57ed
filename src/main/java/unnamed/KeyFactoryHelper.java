/*
 * Parses, validates and fills HMAC key formats: parseKeyFormat reads a Format, validateKeyFormat
 * checks it, and createKey makes a key from fresh random bytes.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

public final class KeyFactoryHelper {
    public ProtoMessage parseKeyFormat(ByteChunk chunk) throws InvalidProtoException {
        return HmacKeyProto.Format.parse(chunk);
    }

    public void validateKeyFormat(ProtoMessage message) throws GeneralSecurityException {
        HmacKeyProto.Format format = (HmacKeyProto.Format) message;
        ParametersBuilder builder = new ParametersBuilder((byte) 15, false);
        builder.keySize = format.keySize;
        builder.tagSize = format.params.tagSize;
        builder.hashType = HmacProtoConverters.toHashType(format.params.hash);
        // The variant is fixed at the default because a Format carries none.
        builder.variant = Constants.defaultVariant;
        try {
            builder.build();
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException(e.getMessage(), e);
        }
    }

    public ProtoMessage createKey(ProtoMessage message) {
        HmacKeyProto.Format format = (HmacKeyProto.Format) message;
        byte[] key = new byte[format.keySize];
        new SecureRandom().nextBytes(key);
        // The key gets version 0 and reuses the format's own Params object.
        return new HmacKeyProto(0, format.params, new ArrayByteChunk(key));
    }
}
