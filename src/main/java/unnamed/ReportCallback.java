/*
 * Handles the server answer to a report upload. When the answer reports success, it deletes the
 * local file of every report that was sent, so reports stay on disk until accepted.
 */
package unnamed;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public final class ReportCallback {
    public final Object reportOrList;
    // 1: a list of ErrorReports, 2: one ShieldReport, 3: a list of ShieldReports.
    public final byte kind;

    public ReportCallback(Object reportOrList, byte kind) {
        this.reportOrList = reportOrList;
        this.kind = kind;
    }

    public void onResponse(JSONObject answer) {
        // A null or unsuccessful answer leaves the files in place for a later upload.
        if (answer == null || !answer.optBoolean("success")) {
            return;
        }
        // Kind 2 wraps its single report in a one-element list. List.of rejects null, so that
        // report must be non-null.
        for (Object sent : kind == 2 ? List.of(reportOrList) : (List<?>) reportOrList) {
            if (kind == 1) {
                // Error reports hold only a file name, which is resolved in the reports directory.
                // Shield reports hold their File directly.
                new File(ReportFiles.getReportsDirectory(), ((ErrorReport) sent).filename).delete();
            } else {
                ((ShieldReport) sent).file.delete();
            }
        }
    }
}
