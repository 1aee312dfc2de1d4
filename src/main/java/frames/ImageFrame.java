package frames;

import android.util.Size;

// The size of a camera frame
public final class ImageFrame {
    public final Size size;

    public ImageFrame(Size size) {
        this.size = size;
    }
}
