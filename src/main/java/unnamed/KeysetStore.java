package unnamed;

// The keyset manager a KeysetConfig hands to its handler; nothing is called on it here.
public interface KeysetStore {
}
