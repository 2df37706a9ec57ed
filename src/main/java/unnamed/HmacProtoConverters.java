/*
 * Maps numeric proto codes to hash and variant names by array index.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class HmacProtoConverters {
    static final String[] HASHES = {null, "SHA1", "SHA384", "SHA256", "SHA512", "SHA224"};
    static final String[] VARIANTS = {null, "TINK", "LEGACY", "NO_PREFIX", "CRUNCHY"};

    public static String toHashType(int code) throws GeneralSecurityException {
        return pick(HASHES, code);
    }

    public static String toVariant(int outputPrefixType) throws GeneralSecurityException {
        return pick(VARIANTS, outputPrefixType);
    }

    private static String pick(String[] names, int code) throws GeneralSecurityException {
        // Index 0 holds null and is rejected along with any out-of-range code: hash code 3 gives
        // SHA256, while 0 or 6 throw GeneralSecurityException.
        if (code < 1 || code >= names.length) {
            throw new GeneralSecurityException("Unknown code " + code);
        }
        return names[code];
    }
}
