/*
 * Holds a single mutable DelegateHolder reference, with no behaviour of its own.
 */
package unnamed;

public final class AccessibilityChannel {
    public DelegateHolder delegate;
}
