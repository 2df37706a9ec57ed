/*
 * Helpers that always throw, either a GeneralSecurityException or an IllegalArgumentException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class ExceptionHelper {
    public static void throwError(String msg) {
        // Because the cast in raise is erased, the checked GeneralSecurityException escapes
        // without a throws clause.
        ExceptionHelper.<RuntimeException>raise(new GeneralSecurityException(msg));
    }

    public static void throwFailure(String msg) {
        throw new IllegalArgumentException(msg);
    }

    private static <T extends Throwable> void raise(Throwable t) throws T {
        throw (T) t;
    }
}
