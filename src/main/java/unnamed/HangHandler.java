/*
 * Keeps a started flag and sends saved kind-3 reports, the kind HangDetector saves, under
 * anr_reports.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class HangHandler {
    public static final AtomicBoolean started = new AtomicBoolean();

    public static void sendStoredReports() {
        ReportSender.send((byte) 3, "anr_reports");
    }
}
