/*
 * The two kinds of key material a KeyRecord can be tagged with.
 */
package unnamed;

public enum KeyMaterialKind {
    SYMMETRIC,
    REMOTE
}
