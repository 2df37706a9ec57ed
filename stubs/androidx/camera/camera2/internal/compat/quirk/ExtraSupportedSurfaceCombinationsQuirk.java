// Stand-in for CameraX's camera quirk of that name: an empty marker class.
package androidx.camera.camera2.internal.compat.quirk;

/**
 * Has no members and no Quirk interface, unlike CameraX's class of this name.
 */
public class ExtraSupportedSurfaceCombinationsQuirk {
}
