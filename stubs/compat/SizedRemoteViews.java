// Stand-in for the compat helper that builds size-mapped RemoteViews (API 31+); hands on to RemoteViews(Map).
package compat;

import android.util.SizeF;
import android.widget.RemoteViews;

import java.util.Map;

public final class SizedRemoteViews {
    public static RemoteViews create(Map<SizeF, RemoteViews> views) {
        return new RemoteViews(views);
    }
}
