/*
 * Deletes the FirebaseApp registered under appName and completes source with null, or with the
 * exception thrown, such as when no app has that name.
 */
package unnamed;

import com.google.firebase.FirebaseApp;

public final class DispatchRunnable implements Runnable {
    public final String appName;
    public final CompletionSource source;
    public final byte kind;

    public DispatchRunnable(String appName, CompletionSource source, byte kind) {
        this.appName = appName;
        this.source = source;
        this.kind = kind;
    }

    public void run() {
        try {
            FirebaseApp.getInstance(appName).delete();
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
