/*
 * Dispatches on an integer kind to one of five actions, casting target and payload to the types
 * that kind expects. Kinds 0 and 2 pass a value to a ResultCallback. Kind 1 reads frame size and
 * feature states and posts them to the main-thread handler. Kind 3 sends an error string over a
 * Pigeon error channel, kind 4 reports an IllegalStateException through an event sink, and any
 * other kind hands a Typeface to a font listener. Callers must pair each kind with matching target
 * and payload types, or run fails with ClassCastException.
 */
package camera.tasks;

import android.graphics.Typeface;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Handler;

import channels.PigeonChannel;
import events.CallbackGuard;
import events.ErrorBuilder;
import events.EventSink;
import exposure.ExposureLockValue;
import focus.AutoFocusValue;
import fonts.FontLoadListener;
import frames.ImageFrame;
import handlers.ReplyHandler;
import results.ValueResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class CameraRunnable implements Runnable {
    /**
     * Values 0 to 4 each select their own branch; any other value, including a negative one, falls
     * to the font case.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public CameraRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ResultCallback result = (ResultCallback) target;
                ValueResult vr = (ValueResult) payload;
                // Unlike kind 2, the delivered value is unwrapped from the ValueResult rather than
                // passed as is.
                result.success(vr.value);
                return;
            }
            case 1: {
                CameraRequest request = (CameraRequest) target;
                ImageFrame frame = (ImageFrame) payload;
                CameraController controller = request.controller;
                PluginState state = controller.state;

                Integer imageWidth = frame.size.getWidth();
                Integer imageHeight = frame.size.getHeight();
                // The feature map must hold "EXPOSURE_LOCK" and "AUTO_FOCUS" entries; a missing
                // one yields null, and reading its value throws NullPointerException.
                int exposureLockState = ((ExposureLockValue) controller.features.map.get("EXPOSURE_LOCK")).value;
                int autoFocusState = ((AutoFocusValue) controller.features.map.get("AUTO_FOCUS")).value;
                Integer maxMeteringRegionsObj = ((CharacteristicsWrapper) controller.features.exposureFeature().properties).characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                // A null maximum means the characteristic is unreported and counts as unsupported,
                // as does 0; a maximum of 1 or more gives true.
                Boolean supportsMeteringRegions = maxMeteringRegionsObj != null && maxMeteringRegionsObj > 0;
                Integer maxFocusRegionsObj = ((CharacteristicsWrapper) controller.features.focusFeature().properties).characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                Boolean supportsFocusRegions = maxFocusRegionsObj != null && maxFocusRegionsObj > 0;
                // PluginState.first is taken to be the main-thread Handler, so the collected
                // values are handed to ResolutionUpdate on that thread rather than used here.
                Handler mainThreadHandler = (Handler) state.first;
                mainThreadHandler.post(new ResolutionUpdate(state, imageWidth, imageHeight, supportsMeteringRegions, supportsFocusRegions, exposureLockState, autoFocusState));
                return;
            }
            case 2: {
                ResultCallback result = (ResultCallback) target;
                result.success(payload);
                return;
            }
            case 3: {
                PluginState state = (PluginState) target;
                String error = (String) payload;

                ErrorDetails detailsProvider = (ErrorDetails) state.third;
                ReplyHandler errorCallback = new ReplyHandler(3);
                // The suffix from ErrorDetails is appended to the fixed API name, so each instance
                // talks on its own channel.
                String channelName = "dev.flutter.pigeon.camera_android.CameraEventApi.error" + detailsProvider.channelSuffix;
                PigeonChannel channel = new PigeonChannel(detailsProvider.messenger, channelName, ErrorCodec.INSTANCE, null);

                // Pigeon messages carry their arguments as a list, here with the error string as
                // its only element.
                ArrayList<Object> args = new ArrayList<>(Collections.singletonList(error));
                channel.send(args, new ReplyCallback(errorCallback, channelName, 0));
                return;
            }
            case 4: {
                CallbackGuard guard = (CallbackGuard) target;
                IllegalStateException exception = (IllegalStateException) payload;
                String msg = "Caught IllegalStateException: " + exception.getMessage();
                String code = "IllegalStateException";
                PluginState plugin = guard.owner;

                // An ended guard drops the error without reporting it.
                if (guard.ended.get()) {
                    return;
                }
                AtomicReference activeGuard = (AtomicReference) plugin.second;
                // Only the currently active guard may report the error.
                if (activeGuard.get() == guard) {
                    PluginState eventSinkState = (PluginState) plugin.third;
                    EventSink sink = (EventSink) eventSinkState.first;
                    String channelName = (String) eventSinkState.second;
                    ErrorBuilder builder = (ErrorBuilder) eventSinkState.third;
                    // The fixed code, the message prefixed with "Caught IllegalStateException: "
                    // and null details form the event sent on the stored channel name.
                    sink.send(channelName, builder.build(code, msg, null));
                }
                return;
            }
            default: {
                ((FontLoadListener) target).onFontLoaded((Typeface) payload);
                return;
            }
        }
    }
}
