package channels;

import events.EventSink;

// A named channel: sends encoded messages through the messenger and decodes the reply
public final class PigeonChannel {
    public interface Codec {
        Object encode(Object message);

        Object decode(Object encoded);
    }

    public interface Reply {
        void reply(Object reply);
    }

    public final EventSink messenger;
    public final String name;
    public final Codec codec;

    // The task queue is the caller's; a send uses none.
    public PigeonChannel(EventSink messenger, String name, Codec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, Reply reply) {
        reply.reply(codec.decode(messenger.send(name, codec.encode(message))));
    }
}
