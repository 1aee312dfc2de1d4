package camera.tasks;

import channels.PigeonChannel;
import handlers.ReplyHandler;

import java.util.List;

// Kind 0, the only one used, reads the reply to an event: no list means nobody listens, a list of
// more than one item is an error, any other list is success
public final class ReplyCallback implements PigeonChannel.Reply {
    public final ReplyHandler handler;
    public final String channelName;

    public ReplyCallback(ReplyHandler handler, String channelName, int kind) {
        this.handler = handler;
        this.channelName = channelName;
    }

    @Override
    public void reply(Object reply) {
        if (!(reply instanceof List)) {
            handler.onReply("No listener on channel " + channelName);
        } else {
            List<?> list = (List<?>) reply;
            handler.onReply(list.size() > 1 ? list.get(0) + ": " + list.get(1) : null);
        }
    }
}
