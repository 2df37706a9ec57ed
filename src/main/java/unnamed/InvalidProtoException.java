/*
 * A checked IOException that only wraps a cause, so IOException handlers catch it.
 */
package unnamed;

import java.io.IOException;

public final class InvalidProtoException extends IOException {
    public InvalidProtoException(Throwable cause) {
        super(cause);
    }
}
