/*
 * Turns a direct onMessage call into a queued post, so the wrapped listener runs on the
 * MessageDispatcher thread.
 */
package tube42.lib.util;

/**
 * Forwards messages using the {@link MessageDispatcher}
 */
public final class MessageForwarder implements MessageListener {

    private MessageListener target;

    public MessageForwarder(MessageListener target) {
        this.target = target;
    }

    public final void onMessage(int id, Object pass, Object extra) {
        MessageDispatcher.post(target, id, pass, extra);
    }
}
