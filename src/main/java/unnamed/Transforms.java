package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each element through the function into a new list of the same size and order, leaving the
 * source list unchanged.
 */
public final class Transforms {
    public static List transform(List list, ObjectFunction function) {
        ArrayList out = new ArrayList<>(list.size());
        for (Object o : list) {
            out.add(function.apply(o));
        }
        return out;
    }
}
