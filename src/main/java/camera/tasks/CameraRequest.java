package camera.tasks;

// Hands a task its camera controller
public final class CameraRequest {
    public final CameraController controller;

    public CameraRequest(CameraController controller) {
        this.controller = controller;
    }
}
