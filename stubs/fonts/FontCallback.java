// Stand-in for a font loading callback.
package fonts;

import android.graphics.Typeface;

public interface FontCallback {
    void onLoaded(Typeface typeface);
}
