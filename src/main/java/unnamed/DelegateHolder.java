/*
 * Wraps a target object and maps network transports to readable names.
 */
package unnamed;

import android.net.NetworkCapabilities;
import java.util.ArrayList;

public final class DelegateHolder {
    // Transport ids 0..4 in NetworkCapabilities order; higher ids count as "other".
    private static final String[] NAMES = {"mobile", "wifi", "bluetooth", "ethernet", "vpn"};
    public final Object target;

    public DelegateHolder(Object target) {
        this.target = target;
    }

    /**
     * Checks transports 0..15 in order; a null caps skips the loop and yields ["none"], while caps
     * with wifi and vpn yield ["wifi", "vpn"].
     */
    public static ArrayList capabilityList(NetworkCapabilities caps) {
        ArrayList list = new ArrayList();
        for (int t = 0; caps != null && t < 16; t++) {
            String name = t < NAMES.length ? NAMES[t] : "other";
            // contains keeps "other" only once, however many high transports are present.
            if (caps.hasTransport(t) && !list.contains(name)) {
                list.add(name);
            }
        }
        if (list.isEmpty()) {
            list.add("none");
        }
        return list;
    }
}
