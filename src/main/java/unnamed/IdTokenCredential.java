/*
 * Mutable credential fields that IdTokenParser fills from a Bundle.
 */
package unnamed;

import android.net.Uri;

public final class IdTokenCredential {
    public String idToken, displayName, familyName, givenName, phoneNumber, id;
    public Uri profilePictureUri;
}
