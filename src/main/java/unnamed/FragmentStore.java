/*
 * Maps who strings to active fragments; an unknown who returns null.
 */
package unnamed;

import android.app.Fragment;
import java.util.HashMap;

public final class FragmentStore {
    public final HashMap<String, Fragment> active = new HashMap<>();

    public Fragment findFragmentByWho(String who) {
        return active.get(who);
    }
}
