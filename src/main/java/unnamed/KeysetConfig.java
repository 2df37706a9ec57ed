/*
 * Immutable bundle of an Android Context, keyset name, preference file name and KeysetStore,
 * handed on together.
 */
package unnamed;

import android.content.Context;

public final class KeysetConfig {
    public final Context context;
    public final String keysetName;
    public final String prefFileName;
    public final KeysetStore keysetManager;

    public KeysetConfig(Context context, String keysetName, String prefFileName, KeysetStore keysetManager) {
        this.context = context;
        this.keysetName = keysetName;
        this.prefFileName = prefFileName;
        this.keysetManager = keysetManager;
    }
}
