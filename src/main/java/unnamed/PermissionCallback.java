/*
 * Receives the outcome of a permission request, or notice that one is already pending.
 */
package unnamed;

public interface PermissionCallback {
    void onPermissionResult(boolean granted);

    void onRequestInProgress();
}
