/*
 * Applies one setting to the FirebaseApp registered under appName and reports the outcome through
 * a CompletionSource, so a caller waiting on source.task learns whether it succeeded or failed.
 */
package unnamed;

import com.google.firebase.FirebaseApp;

public final class AppSettingRunnable implements Runnable {
    public final String appName;
    public final Boolean enabled;
    public final CompletionSource source;
    public final byte kind;

    public AppSettingRunnable(String appName, Boolean enabled, CompletionSource source, byte kind) {
        this.appName = appName;
        this.enabled = enabled;
        this.source = source;
        this.kind = kind;
    }

    public void run() {
        try {
            FirebaseApp app = FirebaseApp.getInstance(appName);
            // kind 1 sets the data-collection default; every other kind value sets automatic
            // resource management instead.
            if (kind == 1) {
                app.setDataCollectionDefaultEnabled(enabled);
            } else {
                app.setAutomaticResourceManagementEnabled(enabled);
            }
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
