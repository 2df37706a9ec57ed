package unnamed;

/**
 * Each call gives a fresh registry that holds no state.
 */
public final class ProtoRegistry {
    public static ProtoRegistry emptyRegistry() {
        return new ProtoRegistry();
    }
}
