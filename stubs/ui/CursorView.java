// Stand-in for a platform view that shows a mouse cursor: an android.view.View.
package ui;

import android.content.Context;
import android.view.View;

public class CursorView extends View {
    public CursorView(Context context) {
        super(context);
    }
}
