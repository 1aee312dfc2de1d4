package events;

// The messenger, handed in by the caller: carries an encoded message to the named channel and
// returns the encoded reply, or null when nobody listens there
public interface EventSink {
    Object send(String channel, Object message);
}
