/*
 * Checked IOException subtype built only from a cause.
 */
package unnamed;

import java.io.IOException;

public final class DrmSessionError extends IOException {
    public DrmSessionError(Throwable cause) {
        super(cause);
    }
}
