/*
 * Maps ChannelResult calls onto one MessageReply. success sends the value as is, error sends a
 * code, message and details list, and notImplemented sends null.
 */
package unnamed;

import java.util.Arrays;

public final class ReplyResult implements ChannelResult {
    private final MessageReply reply;

    public ReplyResult(MessageReply reply) {
        this.reply = reply;
    }

    @Override
    public void success(Object value) {
        reply.reply(value);
    }

    @Override
    public void error(String code, String message, Object details) {
        reply.reply(Arrays.asList(code, message, details));
    }

    @Override
    public void notImplemented() {
        reply.reply(null);
    }
}
