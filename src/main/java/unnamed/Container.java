/*
 * Lazily wraps its source list in a ContainerState.
 */
package unnamed;

import java.util.List;

public final class Container {
    public final List source;
    public ContainerState state;

    public Container(List source) {
        this.source = source;
    }

    public void ensureInitialized() {
        // The state is created once; later calls keep the first state over the same list.
        if (state == null) {
            state = new ContainerState(source);
        }
    }
}
