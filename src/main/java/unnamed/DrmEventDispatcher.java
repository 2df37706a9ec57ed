/*
 * Marker interface with no methods, passed to DrmSessionHandle acquire and release.
 */
package unnamed;

public interface DrmEventDispatcher {
}
