/*
 * Runs the camera tasks on Robolectric's main looper and records everything that reaches the
 * caller in one list. The shared messenger records each event's channel tail and decoded payload,
 * then returns whichever encoded reply the test set, so reply handling can be steered step by
 * step. Most tests post a task and idle the looper; several first assert the list is still empty,
 * showing that delivery waits for the main thread.
 */
package camera.tasks;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.hardware.camera2.CameraCharacteristics;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import events.*;
import exposure.ExposureLockValue;
import focus.AutoFocusValue;
import fonts.FontLoadListener;
import frames.ImageFrame;
import futures.*;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import results.ValueResult;

@RunWith(RobolectricTestRunner.class)
public class CameraTasksTest {
    /**
     * The same handler is the state's first slot, so posted errors and events queue on the paused
     * main looper until idle runs.
     */
    final Handler main = new Handler(Looper.getMainLooper());
    final List<Object> got = new ArrayList<>();
    final ResultCallback callback = new ResultCallback() {
        public void success(Object result) {
            got.add(result);
        }

        public void error(String code, String message, Object details) {
            got.add(code + " " + message + " " + details);
        }
    };
    /**
     * Null until a test sets it; a null reply decodes to null and is read as no listener.
     */
    Object reply;
    final EventSink messenger = (channel, message) -> {
        // Keeps only the text after "Api.", so the initialized event with suffix ".cam" is
        // recorded as "initialized.cam".
        got.add(channel.substring(channel.lastIndexOf("Api.") + 4));
        got.add(ErrorCodec.INSTANCE.decode(message));
        return reply;
    };
    final PluginState state = new PluginState(main, null, new ErrorDetails(messenger, ".cam"));
    final CameraController controller = new CameraController(state, new CameraFeatures(), callback);

    /**
     * Posting then idling runs the task and anything it posts before the next assertion.
     */
    void post(Runnable task) {
        main.post(task);
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultsAndFontsReachTheCaller() {
        // Kind 0 is expected to unwrap the ValueResult, so only "v" reaches success.
        post(new CameraRunnable(0, callback, new ValueResult("v")));
        post(new CameraRunnable(2, callback, "/a/path"));
        Typeface[] font = new Typeface[1];
        // The typeface goes to the listener alone; the result list is left untouched.
        post(new CameraRunnable(5, (FontLoadListener) t -> font[0] = t, Typeface.MONOSPACE));
        assertEquals(asList("v", "/a/path"), got);
        assertEquals(Typeface.MONOSPACE, font[0]);
    }

    @Test
    public void errorsOfOtherKindsReportCameraAccess() {
        // Kind 1 is expected to report code cameraAccess with null details, posted rather than
        // called at once.
        new ErrorForwarder(controller, 1).onError("gone");
        assertTrue(got.isEmpty());
        idle();
        assertEquals(asList("cameraAccess gone null"), got);
    }

    @Test
    public void cameraErrorsAreSentAndTheirRepliesRead() {
        new ErrorForwarder(controller, 0).onError("broken");
        assertTrue(got.isEmpty());
        // The first error goes out while reply is null, so its reply is logged as no listener.
        idle();
        assertEquals(asList("error.cam", asList("broken")), got);
        // A two-item reply is logged as "code: message"; the one-item reply that follows counts as
        // success and logs nothing, leaving two entries.
        reply = ErrorCodec.INSTANCE.encode(asList("code", "message"));
        post(new CameraRunnable(3, state, "again"));
        reply = ErrorCodec.INSTANCE.encode(asList("done"));
        post(new CameraRunnable(3, state, "fine"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ReplyHandler");
        assertEquals(2, logs.size());
        assertEquals("No listener on channel dev.flutter.pigeon.camera_android.CameraEventApi.error.cam", logs.get(0).msg);
        assertEquals("code: message", logs.get(1).msg);
    }

    @Test
    public void initializedEventCarriesSizeRegionsAndStates() {
        CameraCharacteristics exposure = ShadowCameraCharacteristics.newCameraCharacteristics();
        CameraCharacteristics focus = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Zero metering regions on the exposure point's characteristics is expected to give false;
        // three focus regions on the focus point's give true.
        shadowOf(exposure).set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 0);
        shadowOf(focus).set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 3);
        shadowOf(focus).set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 3);
        controller.features.map.put("EXPOSURE_LOCK", new ExposureLockValue(1));
        controller.features.map.put("AUTO_FOCUS", new AutoFocusValue(2));
        controller.features.map.put("EXPOSURE_POINT", new CameraFeature(new CharacteristicsWrapper(exposure)));
        controller.features.map.put("FOCUS_POINT", new CameraFeature(new CharacteristicsWrapper(focus)));
        // Run directly rather than posted; the event still waits for the looper, as the empty list
        // before idling shows.
        new CameraRunnable(1, new CameraRequest(controller), new ImageFrame(new Size(640, 480))).run();
        assertTrue(got.isEmpty());
        idle();
        // The lock value 1 and focus value 2 follow size and region flags.
        assertEquals(asList("initialized.cam", asList(640, 480, false, true, 1, 2)), got);
    }

    @Test
    public void illegalStateReachesOnlyTheActiveOpenSink() {
        AtomicReference<Object> active = new AtomicReference<>();
        EventSink sink = (channel, message) -> got.add(channel + " " + message);
        // The second slot holds the active-guard reference; the third nests a state with the sink,
        // the stream name and the error builder.
        PluginState owner = new PluginState(null, active, new PluginState(sink, "stream", (ErrorBuilder)
                (code, message, details) -> code + "/" + message + "/" + details));
        CallbackGuard guard = new CallbackGuard(owner);
        IllegalStateException error = new IllegalStateException("closed");
        // With no active guard the error is dropped.
        post(new CameraRunnable(4, guard, error));
        active.set(guard);
        // Once this guard is active the error is sent, its message prefixed with "Caught
        // IllegalStateException: ".
        post(new CameraRunnable(4, guard, error));
        guard.ended.set(true);
        // After the guard is marked ended nothing more is sent, so exactly one entry results.
        post(new CameraRunnable(4, guard, error));
        assertEquals(asList("stream IllegalStateException/Caught IllegalStateException: closed/null"), got);
    }

    @Test
    public void savedImageRepliesItsPathOrIOError() throws Exception {
        Image image = mock(Image.class);
        Image.Plane plane = mock(Image.Plane.class);
        when(image.getPlanes()).thenReturn(new Image.Plane[] {plane});
        // The three bytes in the single plane's buffer become the file contents.
        when(plane.getBuffer()).thenReturn(ByteBuffer.wrap(new byte[] {1, 2, 3}));
        File file = File.createTempFile("image", ".jpg");
        post(new ImageSaveTask(image, file, new CameraContext(controller)));
        assertEquals(asList(file.getAbsolutePath()), got);
        assertEquals(3, Files.readAllBytes(file.toPath()).length);
        got.clear();
        // A directory cannot be opened for writing, so the save fails with IOError; the image is
        // closed after the success and after the failure.
        post(new ImageSaveTask(image, file.getParentFile(), new CameraContext(controller)));
        assertEquals(asList("IOError Failed saving image null"), got);
        verify(image, times(2)).close();
    }

    @Test
    public void backgroundResultCompletesOnTheHandlersThread() throws Exception {
        FutureResult result = new FutureResult();
        FutureResult failed = new FutureResult();
        run((TaskCallable) () -> 42, result);
        run((TaskCallable) () -> {
            throw new Exception("failed");
        }, failed);
        // Neither result completes until the looper idles, so completion happens on the handler's
        // thread.
        assertFalse(result.isDone() || failed.isDone());
        idle();
        assertEquals(42, result.get());
        // A callable that throws is expected to complete its result with null rather than
        // exceptionally.
        assertNull(failed.get());
    }

    /**
     * Fills the task's fields as they stand: callable in image, result in file, main handler in
     * owner, then runs it on the test thread.
     */
    void run(TaskCallable callable, FutureResult result) {
        ImageSaveTask task = new ImageSaveTask();
        task.image = callable;
        task.file = result;
        task.owner = main;
        task.run();
    }
}
