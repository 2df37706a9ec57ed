/*
 * Callback contract that sends one untyped reply value.
 */
package unnamed;

public interface MessageReply {
    void reply(Object value);
}
