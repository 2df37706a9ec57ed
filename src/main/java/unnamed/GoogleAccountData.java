/*
 * Immutable holder of an account's id token and profile fields; unlike IdTokenCredential, it keeps
 * the profile picture as a String and sets every field once in the constructor.
 */
package unnamed;

public final class GoogleAccountData {
    public final String idToken, displayName, familyName, givenName, phoneNumber, id, profilePictureUri;

    public GoogleAccountData(String idToken, String displayName, String familyName, String givenName,
            String phoneNumber, String id, String profilePictureUri) {
        this.idToken = idToken;
        this.displayName = displayName;
        this.familyName = familyName;
        this.givenName = givenName;
        this.phoneNumber = phoneNumber;
        this.id = id;
        this.profilePictureUri = profilePictureUri;
    }
}
