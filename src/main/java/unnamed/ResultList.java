package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Copies the list and wraps the copy as unmodifiable, so later changes to the source don't show
 * through.
 */
public final class ResultList {
    public static List from(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }
}
