package unnamed;

/**
 * A global mutable switch, on by default, exposed through a static getter.
 */
public final class ReportingSettings {
    public static boolean reportingEnabled = true;

    public static boolean isReportingEnabled() {
        return reportingEnabled;
    }
}
