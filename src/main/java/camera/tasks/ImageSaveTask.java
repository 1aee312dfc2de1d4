/*
 * Two unrelated jobs share three untyped fields whose meaning depends on the constructor used.
 * Kind 0 copies the first image plane into a file. It then posts the absolute path to the
 * controller's callback through the main-thread handler, or reports an error. Kind 1 expects image
 * to hold a TaskCallable, file a FutureResult and owner a Handler. The no-argument constructor
 * sets none of these, so they must be assigned before run.
 */
package camera.tasks;

import android.media.Image;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import futures.FutureResult;
import futures.TaskCallable;
import tasks.ResultTask;

// Kind 0 writes a captured image to a file; kind 1 runs a callable and posts its result to a handler.
public final class ImageSaveTask implements Runnable {
    public final int kind;
    public Object image;
    public Object file;
    public Object owner;

    public ImageSaveTask(Image image, File file, CameraContext owner) {
        this.kind = 0;
        this.image = image;
        this.file = file;
        this.owner = owner;
    }

    public ImageSaveTask() {
        this.kind = 1;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                File imageFile = (File) this.file;
                CameraController cameraController = ((CameraContext) this.owner).controller;
                Image imageToSave = (Image) this.image;

                // Only plane 0 is written; for a single-plane format such as JPEG, that plane is
                // the whole encoded image.
                ByteBuffer buffer = imageToSave.getPlanes()[0].getBuffer();

                // remaining() sizes the array to the bytes between the buffer's position and
                // limit, and get copies all of them.
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);

                FileOutputStream output = null;
                try {
                    output = new FileOutputStream(imageFile);
                    output.write(bytes);
                    String path = imageFile.getAbsolutePath();
                    PluginState pluginState = cameraController.state;
                    ResultCallback result = cameraController.callback;
                    Handler mainThreadHandler = (Handler) pluginState.first;
                    // CameraRunnable kind 2 passes the path to result.success on the main thread.
                    mainThreadHandler.post(new CameraRunnable(2, result, path));
                } catch (IOException e) {
                    // A failed open or write is reported with code "IOError" and a fixed message.
                    cameraController.state.sendError(cameraController.callback, "IOError", "Failed saving image");
                } finally {
                    // The image is closed whether or not the write succeeded, releasing its
                    // buffer.
                    imageToSave.close();

                    try {
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException e) {
                        // A failure to close is reported separately with the exception message,
                        // even after success was already posted.
                        cameraController.state.sendError(cameraController.callback, "cameraAccess", e.getMessage());
                    }
                }
                return;
            default:
                Object value = null;
                try {
                    // Any exception from call leaves value null, and that null is still posted.
                    value = ((TaskCallable) this.image).call();
                } catch (Exception e) {
                    // Intentionally left empty
                }

                FutureResult futureResult = (FutureResult) this.file;
                Handler handler = (Handler) this.owner;
                // ResultTask kind 4 carries the future and the value, null on failure, to the
                // handler's thread.
                ResultTask resultTask = new ResultTask(4, futureResult, value);

                handler.post(resultTask);
        }
    }
}
