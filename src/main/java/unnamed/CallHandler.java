/*
 * Callback contract for an incoming call that answers through a MessageReply.
 */
package unnamed;

public interface CallHandler {
    void handleCall(Object message, MessageReply reply);
}
