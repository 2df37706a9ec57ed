package unnamed;

import java.util.Comparator;

/**
 * Orders ErrorReports latest first by comparing the second timestamp against the first.
 */
public final class ReportComparator implements Comparator<ErrorReport> {
    public final byte kind;

    public ReportComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(ErrorReport first, ErrorReport second) {
        return second.timestamp.compareTo(first.timestamp);
    }
}
