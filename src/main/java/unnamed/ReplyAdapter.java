/*
 * Answers a message with a list. success puts the value at the front of the wrapped list and
 * replies with that list. error replies with the error's message and class name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ReplyAdapter {
    public final ArrayList wrapped;
    public final MessageReply reply;
    public final byte kind;

    public ReplyAdapter(ArrayList wrapped, MessageReply reply, byte kind) {
        this.wrapped = wrapped;
        this.reply = reply;
        this.kind = kind;
    }

    public void success(Object value) {
        // This changes the caller's list in place, so a second success would add another element.
        wrapped.add(0, value);
        reply.reply(wrapped);
    }

    public void error(Throwable error) {
        reply.reply(Arrays.asList(error.getMessage(), error.getClass().getName()));
    }
}
