package unnamed;

/**
 * An immutable holder for the GoogleAccountData of a completed sign-in.
 */
public final class SignInSuccess {
    public final GoogleAccountData account;

    public SignInSuccess(GoogleAccountData account) {
        this.account = account;
    }
}
