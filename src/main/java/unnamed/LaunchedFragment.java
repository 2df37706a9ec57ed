/*
 * Immutable record of a fragment's who string and the request code it was launched with.
 */
package unnamed;

public final class LaunchedFragment {
    public final String who;
    public final int requestCode;

    public LaunchedFragment(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
