// Stand-in for the Play Store's install-referrer connection, which can't be had here.
package unnamed;

import android.os.RemoteException;
import com.android.installreferrer.api.ReferrerDetails;

public final class ReferrerClient {
    private final ReferrerDetails details;
    public boolean closed;

    public ReferrerClient(ReferrerDetails details) {
        this.details = details;
    }

    /**
     * Skips the Play client's not-connected IllegalStateException check.
     */
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (details == null) {
            throw new RemoteException("connection lost");
        }
        return details;
    }

    public void endConnection() {
        closed = true;
    }
}
