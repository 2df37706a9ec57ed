package unnamed;

/**
 * Wraps String.contains, so neither argument may be null.
 */
public final class Strings {
    public static boolean contains(String text, String part) {
        return text.contains(part);
    }
}
