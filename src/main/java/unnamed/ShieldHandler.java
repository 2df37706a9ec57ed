/*
 * When enabled, records the object passed with a caught throwable and saves a kind-4 report of the
 * error. The flag starts false, so nothing happens until it is set.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ShieldHandler {
    /**
     * A synchronized set, so several threads can add to it. Adding the same object twice keeps a
     * single entry.
     */
    public static final Set<Object> crashedClasses = Collections.synchronizedSet(new HashSet<>());
    public static volatile boolean enabled;

    public static void handleThrowable(Throwable error, Object object) {
        if (!enabled) {
            return;
        }
        crashedClasses.add(object);
        ShieldReport.save((byte) 4, error.toString(), error.getStackTrace());
    }
}
