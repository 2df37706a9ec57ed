package unnamed;

import android.os.Bundle;

/**
 * A base credential made of a type string plus a Bundle of data, both fixed at construction.
 */
public class StoredCredential {
    public final String type;
    public final Bundle data;

    public StoredCredential(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }
}
