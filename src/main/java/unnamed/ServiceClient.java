package unnamed;

import android.content.Context;

/**
 * Pairs an Android Context with ClientOptions; both are stored as given and never reassigned.
 */
public final class ServiceClient {
    public final Context context;
    public final ClientOptions options;

    public ServiceClient(Context context, ClientOptions options) {
        this.context = context;
        this.options = options;
    }
}
