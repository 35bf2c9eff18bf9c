// Stand-in for Flutter's ActivityPluginBinding: the host activity, and the result listeners that
// plug-ins add, to which the activity hands each activity result.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

import io.flutter.plugin.common.PluginRegistry;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityPluginBinding {
    private final Activity activity;
    private final CopyOnWriteArrayList<PluginRegistry.ActivityResultListener> listeners = new CopyOnWriteArrayList<>();

    public ActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
        listeners.add(listener);
    }

    public void removeActivityResultListener(PluginRegistry.ActivityResultListener listener) {
        listeners.remove(listener);
    }

    /** Hands an activity result to the listeners until one takes it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PluginRegistry.ActivityResultListener listener : listeners) {
            if (listener.onActivityResult(requestCode, resultCode, data)) return true;
        }
        return false;
    }
}
