/*
 * Holds the loader that can throw a manifest error, plus a mutable slot for a fatal IOException.
 */
package unnamed;

import java.io.IOException;

public final class ManifestSource {
    public final LoadErrorThrower manifestLoader;
    public IOException manifestFatalError;

    public ManifestSource(LoadErrorThrower manifestLoader) {
        this.manifestLoader = manifestLoader;
    }
}
