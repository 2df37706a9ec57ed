package unnamed;

import java.io.File;

/**
 * Builds a ShieldReport by re-reading the file by name from the reports directory.
 */
public final class ShieldReports {
    public static ShieldReport load(File file) {
        return new ShieldReport(file, ReportFiles.readJson(file.getName()));
    }
}
