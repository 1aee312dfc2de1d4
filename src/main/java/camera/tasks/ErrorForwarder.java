/*
 * Routes an error description by kind: kind 0 reports it through sendCameraError, while every
 * other kind sends it with code "cameraAccess" to the controller's pending callback.
 */
package camera.tasks;

// Forwards error descriptions to the controller's plugin state
public final class ErrorForwarder implements ErrorListener {
    public final int kind;
    public final CameraController controller;

    public ErrorForwarder(CameraController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onError(String errorDescription) {
        switch (kind) {
            case 0:
                controller.state.sendCameraError(errorDescription);
                break;
            // Kind 1 and the default branch behave identically.
            case 1:
                controller.state.sendError(controller.callback, "cameraAccess", errorDescription);
                break;
            default:
                controller.state.sendError(controller.callback, "cameraAccess", errorDescription);
        }
    }
}
