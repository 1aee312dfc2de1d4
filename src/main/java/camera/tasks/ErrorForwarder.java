package camera.tasks;

// Forwards error descriptions to the controller's plugin state
public final class ErrorForwarder implements ErrorListener {
    public final int kind;
    public final CameraController onErrorListener;

    public ErrorForwarder(CameraController controller, int kind) {
        this.kind = kind;
        this.onErrorListener = controller;
    }

    @Override
    public final void onError(String errorDescription) {
        // Kind 0 becomes a camera error event. Every other kind reports cameraAccess through the
        // controller's callback.
        switch (kind) {
            case 0:
                onErrorListener.state.sendCameraError(errorDescription);
                break;
            case 1:
                onErrorListener.state.sendError(onErrorListener.callback, "cameraAccess", errorDescription);
                break;
            default:
                onErrorListener.state.sendError(onErrorListener.callback, "cameraAccess", errorDescription);
        }
    }
}
