/*
 * Builds the initialized event once and sends it when run on the camera's channel, reading the
 * messenger and suffix from the state's third slot. The reply is decoded by the codec and read by
 * a ReplyCallback, whose handler logs any error.
 */
package camera.tasks;

import channels.PigeonChannel;
import handlers.ReplyHandler;

import java.util.Arrays;
import java.util.List;

// Sends the initialized event on the camera's channel
public final class ResolutionUpdate implements Runnable {
    public final PluginState state;
    /**
     * Fixed order: width, height, metering-region support, focus-region support, exposure lock
     * value, auto focus value; the two ints are boxed.
     */
    public final List<Object> message;

    public ResolutionUpdate(PluginState state, Integer width, Integer height, Boolean supportsMeteringRegions,
                            Boolean supportsFocusRegions, int exposureLockState, int autoFocusState) {
        this.state = state;
        this.message = Arrays.asList(width, height, supportsMeteringRegions, supportsFocusRegions, exposureLockState,
                autoFocusState);
    }

    @Override
    public final void run() {
        ErrorDetails details = (ErrorDetails) state.third;
        // With suffix ".cam" the name ends in "initialized.cam", so each camera gets its own
        // channel.
        String channelName = "dev.flutter.pigeon.camera_android.CameraEventApi.initialized" + details.channelSuffix;
        PigeonChannel channel = new PigeonChannel(details.messenger, channelName, ErrorCodec.INSTANCE, null);
        // The send completes within run, so the reply is handled before run returns.
        channel.send(message, new ReplyCallback(new ReplyHandler(3), channelName, 0));
    }
}
