/*
 * Pairs a deque of launched fragment records with the store of active fragments.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

public final class FragmentStack {
    public final Deque<LaunchedFragment> launchedFragments = new ArrayDeque<>();
    public final FragmentStore fragmentStore = new FragmentStore();
}
