/*
 * Creates Mac instances, using provider when given and the default lookup when it is null.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;
import javax.crypto.Mac;

public enum EngineSource {
    MAC;

    public Object create(String algorithm, Provider provider) {
        try {
            return provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
        } catch (GeneralSecurityException e) {
            // throwError always throws, so this return only satisfies the compiler.
            ExceptionHelper.throwError(e.getMessage());
            return null;
        }
    }
}
