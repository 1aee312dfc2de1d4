/*
 * Looks up point features by fixed keys in a shared, mutable map.
 */
package camera.tasks;

import java.util.HashMap;
import java.util.Map;

// A camera's features by name
public final class CameraFeatures {
    public final Map<String, Object> map = new HashMap<>();

    public CameraFeature exposureFeature() {
        // An absent key gives null; a value of another type throws ClassCastException.
        return (CameraFeature) map.get("EXPOSURE_POINT");
    }

    public CameraFeature focusFeature() {
        return (CameraFeature) map.get("FOCUS_POINT");
    }
}
