/*
 * Copies credential fields out of a Bundle into a new IdTokenCredential, using the key constants
 * defined here.
 */
package unnamed;

import android.os.Bundle;

public final class IdTokenParser {
    public static final String ID_TOKEN = "id_token";
    public static final String DISPLAY_NAME = "display_name";
    public static final String FAMILY_NAME = "family_name";
    public static final String GIVEN_NAME = "given_name";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String ID = "id";
    public static final String PICTURE_URI = "picture_uri";

    public static IdTokenCredential parse(Bundle data) {
        IdTokenCredential c = new IdTokenCredential();
        // Bundle.getString gives null for a missing key, so absent fields stay null instead of
        // failing.
        c.idToken = data.getString(ID_TOKEN);
        c.displayName = data.getString(DISPLAY_NAME);
        c.familyName = data.getString(FAMILY_NAME);
        c.givenName = data.getString(GIVEN_NAME);
        c.phoneNumber = data.getString(PHONE_NUMBER);
        c.id = data.getString(ID);
        // The picture URI is read as a Parcelable Uri, not a string, so it must be stored in the
        // Bundle that way.
        c.profilePictureUri = data.getParcelable(PICTURE_URI);
        return c;
    }
}
