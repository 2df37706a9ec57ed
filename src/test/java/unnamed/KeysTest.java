/*
 * Robolectric tests for the HMAC key path. HybridHandler over a KeyTypeSpec creates key data from
 * an encoded format, and TaskDispatcher kind 0 parses it into an HmacSecretKey and makes an
 * HmacPrimitive. The resulting tag is checked against the JCE Mac. Further tests cover the wire
 * writer, rejected formats and keys, the FIPS-only flag and keyset configuration checks.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import java.security.GeneralSecurityException;
import java.util.HexFormat;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {
    static final String URL = "type.googleapis.com/google.crypto.tink.HmacKey";
    final TaskDispatcher parser = new TaskDispatcher((byte) 0);

    /**
     * Encodes a key format from a hash code, a tag size and a key size.
     */
    static ByteChunk format(int hash, int tag, int size) {
        return new HmacKeyProto.Format(new HmacKeyProto.Params(hash, tag), size).toByteChunk();
    }

    /**
     * Encodes a key of the given version and byte length with fixed params (hash 3, tag 16). The
     * result is wrapped with a prefix type and an ID requirement.
     */
    static ProtoKeyData keyData(int version, int keySize, int prefix, Integer id) {
        ByteChunk key = new HmacKeyProto(version, new HmacKeyProto.Params(3, 16), new ArrayByteChunk(new byte[keySize])).toByteChunk();
        return new ProtoKeyData(URL, key, prefix, id);
    }

    static String hex(byte[] b) {
        return HexFormat.of().formatHex(b);
    }

    @Test
    public void chainMatchesMac() throws Exception {
        // Hash code 4, a 40-byte tag and a 32-byte key. The comparison below shows that hash code
        // 4 yields HmacSHA512 tags.
        KeyRecord rec = new HybridHandler(new KeyTypeSpec(), HmacPrimitive.class).newKeyData(format(4, 40, 32));
        assertEquals(URL, rec.typeUrl);
        assertEquals(KeyMaterialKind.SYMMETRIC, rec.materialKind);
        HmacSecretKey key = (HmacSecretKey) parser.parseKey(new ProtoKeyData(rec.typeUrl, rec.value, 3, null));
        byte[] tag = ((HmacPrimitive) parser.createPrimitive(key)).computeMac("hi".getBytes());
        Mac mac = Mac.getInstance("HmacSHA512");
        mac.init(new SecretKeySpec(HmacKeyProto.parseFrom(rec.value, null).getKeyValue().toByteArray(), "HmacSHA512"));
        // A 40-byte tag is 80 hex digits, so it must equal the first 80 digits of the full
        // HmacSHA512 output.
        assertEquals(hex(mac.doFinal("hi".getBytes())).substring(0, 80), hex(tag));
    }

    @Test
    public void writerWireFormat() {
        ProtoOutput out = new ProtoOutput();
        HybridHandler w = new HybridHandler(out);
        w.writeSInt32(1, -1);
        w.writeBool(2, true);
        w.writeBytes(3, new ArrayByteChunk("ab".getBytes()));
        w.writeSInt64(-2L, 4);
        w.writeFixed32(5, 1);
        w.writeInt32(6, -1);
        w.writeMessage(7, new HmacKeyProto.Params(3, 16), ProtoMessage.SCHEMA);
        // The expected hex is each field's tag and value in call order, with the nested Params
        // written as a length-prefixed message.
        assertEquals("080110011a0261622003" + "2d01000000" + "30ffffffffffffffffff01" + "3a0408031010", hex(out.toByteArray()));
    }

    @Test
    public void newKeyDataRejectsBadFormats() {
        HybridHandler h = new HybridHandler(new KeyTypeSpec(), Void.class);
        // Bytes that don't parse as a format fail with "Unexpected proto". A 15-byte key fails
        // validation, and so does a 21-byte tag with hash code 1.
        assertEquals("Unexpected proto", assertThrows(GeneralSecurityException.class,
                () -> h.newKeyData(new ArrayByteChunk(new byte[] {10, 5}))).getMessage());
        assertThrows(GeneralSecurityException.class, () -> h.newKeyData(format(3, 16, 15)));
        assertThrows(GeneralSecurityException.class, () -> h.newKeyData(format(1, 21, 16)));
    }

    @Test
    public void parseKeyErrors() throws Exception {
        // With prefix type 1, the ID 7 is kept. Version 1 is refused.
        assertEquals(7, (int) ((HmacSecretKey) parser.parseKey(keyData(0, 16, 1, 7))).idRequirement);
        assertThrows(GeneralSecurityException.class, () -> parser.parseKey(keyData(1, 16, 3, null)));
        // Prefix type 3 with an ID, a 15-byte key and unparseable key bytes all fail with the same
        // message.
        for (ProtoKeyData bad : new ProtoKeyData[] {keyData(0, 16, 3, 7), keyData(0, 15, 3, null),
                new ProtoKeyData(URL, new ArrayByteChunk(new byte[] {26, 9}), 3, null)}) {
            assertEquals("Parsing HmacKey failed",
                    assertThrows(GeneralSecurityException.class, () -> parser.parseKey(bad)).getMessage());
        }
        // The type URL is checked before the value, which is null here.
        assertEquals("Wrong type URL in call to HmacProtoSerialization.parseKey", assertThrows(IllegalArgumentException.class,
                () -> parser.parseKey(new ProtoKeyData("x", null, 3, null))).getMessage());
    }

    @Test
    public void specRefusesUnlistedClass() {
        // Only the listed primitive classes are allowed, and the message names the spec and the
        // type URL.
        assertEquals("Given internalKeyMananger KeyTypeSpec " + URL + " does not support primitive class java.lang.String",
                assertThrows(IllegalArgumentException.class, () -> new HybridHandler(new KeyTypeSpec(), String.class)).getMessage());
    }

    @Test
    public void fipsOnlyRefuses() throws Exception {
        CryptoKey key = parser.parseKey(keyData(0, 16, 3, null));
        HmacPrimitive.fipsOnly = true;
        try {
            assertThrows(GeneralSecurityException.class, () -> parser.createPrimitive(key));
        } finally {
            // Resetting the static flag in finally keeps later tests out of FIPS-only mode.
            HmacPrimitive.fipsOnly = false;
        }
    }

    @Test
    public void keysetConfig() {
        Context ctx = RuntimeEnvironment.getApplication();
        KeysetStore store = new KeysetStore() {};
        // A null keyset name is refused. A null preference file name is accepted, and the store
        // still becomes the payload.
        assertEquals("keysetName cannot be null", assertThrows(IllegalArgumentException.class,
                () -> new HybridHandler(new KeysetConfig(ctx, null, "f", store))).getMessage());
        assertSame(store, new HybridHandler(new KeysetConfig(ctx, "k", "f", store)).payload);
        assertSame(store, new HybridHandler(new KeysetConfig(ctx, "k", null, store)).payload);
    }
}
