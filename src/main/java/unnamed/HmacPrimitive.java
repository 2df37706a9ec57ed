/*
 * Computes HMAC tags for an HmacSecretKey and reports FIPS compatibility through Fips.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacPrimitive {
    // FIPS-only mode; HMAC needs BoringCrypto there, which this build lacks.
    public static boolean fipsOnly;
    public static final Fips fipsCompatibility = Fips.REQUIRES_BORINGCRYPTO;
    public final HmacSecretKey key;

    public HmacPrimitive(HmacSecretKey key) {
        this.key = key;
    }

    public byte[] computeMac(byte[] data) throws GeneralSecurityException {
        // The name is Hmac plus the hash, for example HmacSHA256, and is used for both the Mac
        // engine and the key spec.
        String algorithm = "Hmac" + key.parameters.hashType;
        Mac mac = (Mac) new HybridHandler(EngineSource.MAC, (byte) 2).getEngine(algorithm);
        mac.init(new SecretKeySpec(key.keyBytes.bytes, algorithm));
        // The full MAC is cut to tagSize bytes, so a 64-byte SHA512 output with tagSize 32 keeps
        // its first 32 bytes.
        return Arrays.copyOf(mac.doFinal(data), key.parameters.tagSize);
    }

    public enum Fips {
        REQUIRES_BORINGCRYPTO;

        public boolean isCompatible() {
            return !fipsOnly;
        }
    }
}
