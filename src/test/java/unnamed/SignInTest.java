/*
 * Tests HybridHandler as a sign-in callback: onResult turns a Google ID-token credential into a
 * SignInSuccess holding GoogleAccountData, and any other type into an UNEXPECTED_CREDENTIAL_TYPE
 * failure. ErrorDispatchTask maps each credential exception to a SignInFailure, and every result
 * lands in SignInContinuation.result.
 */
package unnamed;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The type that yields a success; any other, as in wrongType, fails.
     */
    static final String T = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    SignInContinuation c = new SignInContinuation();
    HybridHandler h = new HybridHandler(new SignInRequest(), c);

    @Test
    public void success() {
        Bundle b = new Bundle();
        // Each key is stored as its own value, so the fields can be compared with the key array in
        // order; the last key goes in as a Uri and comes back as a String.
        String[] k = {IdTokenParser.ID_TOKEN, IdTokenParser.DISPLAY_NAME, IdTokenParser.FAMILY_NAME,
                IdTokenParser.GIVEN_NAME, IdTokenParser.PHONE_NUMBER, IdTokenParser.ID, IdTokenParser.PICTURE_URI};
        for (int i = 0; i < 6; i++) b.putString(k[i], k[i]);
        b.putParcelable(k[6], Uri.parse(k[6]));
        h.onResult(new CredentialResponse(new ProviderCredential(T, b)));
        GoogleAccountData a = ((SignInSuccess) c.result).account;
        assertArrayEquals(k, new String[] {a.idToken, a.displayName, a.familyName, a.givenName, a.phoneNumber,
                a.id, a.profilePictureUri});
    }

    @Test
    public void wrongType() {
        StoredCredential s = new ProviderCredential("other", new Bundle());
        h.onResult(new CredentialResponse(s));
        SignInFailure f = (SignInFailure) c.result;
        assertEquals(FailureReason.UNEXPECTED_CREDENTIAL_TYPE, f.reason);
        assertEquals("Unexpected credential type: " + s, f.message);
    }

    @Test
    public void errorDispatchMapsEachException() {
        CredentialRequestException[] e = {new CredentialCancelledException("a"), new CredentialInterruptedException("b"),
                new ProviderConfigException("c"), new UnsupportedCredentialException("d"),
                new MissingCredentialException("e"), new CredentialRequestException("f")};
        for (int i = 0; i < e.length; i++) {
            SignInContinuation k = new SignInContinuation();
            // The dispatch tag equals the index, and the expected reason is
            // FailureReason.values()[i], so the enum order must match this array; the generic
            // exception comes last.
            new ErrorDispatchTask(new CredentialTaskHost(new HybridHandler(null, k)), e[i], (byte) i).run();
            SignInFailure f = (SignInFailure) k.result;
            assertEquals(FailureReason.values()[i], f.reason);
            assertEquals(e[i].getMessage(), f.message);
        }
    }
}
