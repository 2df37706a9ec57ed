/*
 * The key format uses hash code 3, which HmacProtoConverters maps to SHA256, with a 32-byte key
 * and a 32-byte tag.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

// README example: creates an HMAC key, reads it back and prints the hex tag of the given text.
public final class Example {
    public static void main(String[] args) throws Exception {
        ByteChunk format = new HmacKeyProto.Format(new HmacKeyProto.Params(3, 32), 32).toByteChunk();
        KeyRecord record = new HybridHandler(new KeyTypeSpec(), HmacPrimitive.class).newKeyData(format);
        TaskDispatcher dispatcher = new TaskDispatcher((byte) 0);
        CryptoKey key = dispatcher.parseKey(new ProtoKeyData(record.typeUrl, record.value, 3, null));
        // Arguments are joined with single spaces before tagging, so hi and there are tagged as
        // "hi there".
        byte[] tag = ((HmacPrimitive) dispatcher.createPrimitive(key)).computeMac(String.join(" ", args).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : tag) {
            // %02x turns each byte into two hex digits, showing -1 as ff.
            hex.append(String.format("%02x", b));
        }
        System.out.println(hex);
    }
}
