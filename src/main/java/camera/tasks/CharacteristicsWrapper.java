/*
 * Carries one camera's CameraCharacteristics, which the test sets as a CameraFeature's properties
 * for the exposure and focus points.
 */
package camera.tasks;

import android.hardware.camera2.CameraCharacteristics;

// Holds the camera's characteristics
public final class CharacteristicsWrapper {
    public final CameraCharacteristics characteristics;

    public CharacteristicsWrapper(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }
}
