package camera.tasks;

import android.os.Handler;

// Three slots; a camera's state holds its main-thread Handler first and its ErrorDetails third
public final class PluginState {
    public final Object first;
    public final Object second;
    public final Object third;

    public PluginState(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public void sendError(ResultCallback callback, String code, String message) {
        ((Handler) first).post(() -> callback.error(code, message, null));
    }

    public void sendCameraError(String description) {
        ((Handler) first).post(new CameraRunnable(3, this, description));
    }
}
