package unnamed;

import java.security.GeneralSecurityException;

/**
 * Turns a KeySerialization back into a CryptoKey, or throws GeneralSecurityException.
 */
public interface SerializedKeyParser {
    CryptoKey parseKey(KeySerialization serialization) throws GeneralSecurityException;
}
