/*
 * Accepts report files of one kind by name, for example "crash_123.json" for kind 2.
 * ReportFiles.save names files with the same prefixes, so saved files match.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {
    // Indexed by kind: 1 error, 2 crash, 3 hang, 4 crash-shield reports.
    public static final String[] prefixes = {null, "error_", "crash_", "hang_", "shield_"};
    public final byte kind;

    public ReportFileFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Kind 0 maps to null, and startsWith(null) throws, so kind must be 1 to 4.
        return name.startsWith(prefixes[kind]) && name.endsWith(".json");
    }
}
