package camera.tasks;

// One camera feature and the properties it reads
public final class CameraFeature {
    public final Object properties;

    public CameraFeature(Object properties) {
        this.properties = properties;
    }
}
