package unnamed;

/**
 * Writes a ProtoMessage through a HybridHandler; ProtoMessage.SCHEMA delegates to the message
 * itself.
 */
public interface WriterSchema {
    void writeTo(ProtoMessage message, HybridHandler writer);
}
