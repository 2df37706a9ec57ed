/*
 * Describes a key type by its type URL, a single primitive mapping and a factory for its key
 * formats.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

// The HMAC key type.
public final class KeyTypeSpec {
    /**
     * Immutable one-entry map: HmacPrimitive is the only class this type maps, through a
     * TaskDispatcher.
     */
    public final Map<Class<?>, PrimitiveFactory> primitiveClasses =
            Collections.singletonMap(HmacPrimitive.class, new TaskDispatcher((byte) 0));
    public final int materialKind = 1;

    public KeyFactoryHelper keyFactory() {
        return new KeyFactoryHelper();
    }

    public String getTypeUrl() {
        return "type.googleapis.com/google.crypto.tink.HmacKey";
    }

    @Override
    public String toString() {
        return "KeyTypeSpec " + getTypeUrl();
    }
}
