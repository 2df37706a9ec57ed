/*
 * Callback contract for an untyped incoming message answered through a MessageReply.
 */
package unnamed;

public interface ChannelMessageListener {
    void onMessage(Object message, MessageReply reply);
}
