package camera.tasks;

import events.EventSink;

// The messenger and channel suffix that a camera's events are sent with
public final class ErrorDetails {
    public final EventSink messenger;
    public final String channelSuffix;

    public ErrorDetails(EventSink messenger, String channelSuffix) {
        this.messenger = messenger;
        this.channelSuffix = channelSuffix;
    }
}
