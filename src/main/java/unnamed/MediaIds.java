/*
 * Shared UUID constant whose 128 bits are all zero.
 */
package unnamed;

import java.util.UUID;

public final class MediaIds {
    public static final UUID NIL_UUID = new UUID(0L, 0L);
}
