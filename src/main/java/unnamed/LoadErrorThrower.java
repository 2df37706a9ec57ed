/*
 * Contract that throws a pending load error, if any, as IOException.
 */
package unnamed;

import java.io.IOException;

public interface LoadErrorThrower {
    void maybeThrowError() throws IOException;
}
