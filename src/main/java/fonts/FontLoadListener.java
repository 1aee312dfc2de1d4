package fonts;

import android.graphics.Typeface;

// Told when a font has loaded, handed in by the caller
public interface FontLoadListener {
    void onFontLoaded(Typeface typeface);
}
