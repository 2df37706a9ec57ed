/*
 * Turns a parsed CryptoKey into a usable primitive object.
 */
package unnamed;

public interface PrimitiveFactory {
    Object createPrimitive(CryptoKey key);
}
