package unnamed;

import android.os.Bundle;

/**
 * A StoredCredential subtype that adds nothing beyond type and Bundle.
 */
public final class ProviderCredential extends StoredCredential {
    public ProviderCredential(String type, Bundle data) {
        super(type, data);
    }
}
