package camera.tasks;

// Hands a task its camera controller
public final class CameraContext {
    public final CameraController controller;

    public CameraContext(CameraController controller) {
        this.controller = controller;
    }
}
