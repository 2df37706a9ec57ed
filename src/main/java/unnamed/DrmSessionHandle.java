/*
 * Session contract: acquire and release with a dispatcher, and read the scheme UUID, state, crypto
 * settings and error.
 */
package unnamed;

import java.util.UUID;

public interface DrmSessionHandle {
    void acquire(DrmEventDispatcher dispatcher);

    void release(DrmEventDispatcher dispatcher);

    UUID getSchemeUuid();

    int getState();

    CryptoSettings getCryptoConfig();

    DrmSessionError getError();
}
