package camera.tasks;

// A camera's state, features and the callback of the call in progress
public final class CameraController {
    public final PluginState state;
    public final CameraFeatures features;
    public final ResultCallback callback;

    public CameraController(PluginState state, CameraFeatures features, ResultCallback callback) {
        this.state = state;
        this.features = features;
        this.callback = callback;
    }
}
