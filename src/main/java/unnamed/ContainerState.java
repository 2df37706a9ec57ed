/*
 * Holds the list reference passed in by Container, without copying it.
 */
package unnamed;

import java.util.List;

public final class ContainerState {
    public final List values;

    public ContainerState(List values) {
        this.values = values;
    }
}
