package unnamed;

public final class RecordSupport {
}
