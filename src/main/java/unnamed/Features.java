/*
 * Every feature counts as enabled until it is added to the switchedOff set.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Set;

public final class Features {
    public static final Set<Feature> switchedOff = EnumSet.noneOf(Feature.class);

    public static boolean isEnabled(Feature feature) {
        return !switchedOff.contains(feature);
    }
}
