package events;

import camera.tasks.PluginState;

import java.util.concurrent.atomic.AtomicBoolean;

// An image stream's sink guard; the caller sets ended when the stream ends
public final class CallbackGuard {
    public final PluginState owner;
    public final AtomicBoolean ended = new AtomicBoolean();

    public CallbackGuard(PluginState owner) {
        this.owner = owner;
    }
}
