package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A shared, thread-safe map from a class to one instance of it.
 */
public final class QuirkLookup {
    public static final Map<Class, Object> quirks = new ConcurrentHashMap<>();
}
