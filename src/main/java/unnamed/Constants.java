/*
 * Holds the variant name that KeyBuilder and KeyFactoryHelper treat as the default.
 */
package unnamed;

public final class Constants {
    public static final String defaultVariant = "NO_PREFIX";
}
