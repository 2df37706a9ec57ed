/*
 * Marker interface with no methods, implemented by HmacSecretKey.
 */
package unnamed;

public interface CryptoKey {
}
