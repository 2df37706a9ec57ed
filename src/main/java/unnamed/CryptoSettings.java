/*
 * Marker interface with no methods; DrmSessionHandle returns it as crypto configuration.
 */
package unnamed;

public interface CryptoSettings {
}
