/*
 * Uploads stored reports. send lists a kind's files, loads each one as a ShieldReport and keeps
 * the valid ones. It posts their JSON texts with a kind-3 callback that deletes those files on
 * success. sendReports does this for kind 2 under "crash_reports".
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

public final class ReportSender {
    public static void sendReports() {
        send((byte) 2, "crash_reports");
    }

    // Uploads the valid stored reports of a kind under the key; the callback deletes their files.
    public static void send(byte kind, String key) {
        File dir = ReportFiles.getReportsDirectory();
        // listFiles returns null on an I/O error, which ends the upload just like a missing
        // directory does.
        File[] files = dir == null ? null : dir.listFiles(new ReportFileFilter(kind));
        if (files == null) {
            return;
        }
        ArrayList<ShieldReport> list = new ArrayList<>();
        JSONArray reports = new JSONArray();
        for (File file : files) {
            ShieldReport report = ShieldReports.load(file);
            // Files that are unreadable or lack timestamp or callstack are skipped and stay on
            // disk.
            if (report.isValid()) {
                list.add(report);
                reports.put(report.toString());
            }
        }
        ReportFiles.sendReports(key, reports, new ReportCallback(list, (byte) 3));
    }
}
