// Stand-in for Flutter's FlutterActivity: an Activity that makes its engine on create, hands it to
// configureFlutterEngine, and passes activity results to the plug-ins' listeners.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;
    private ActivityPluginBinding activityBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new engine is always made here; Flutter's FlutterActivity may reuse a cached or
        // provided engine.
        flutterEngine = new FlutterEngine();
        activityBinding = new ActivityPluginBinding(this);
        configureFlutterEngine(flutterEngine);
    }

    /**
     * Empty here; Flutter's FlutterActivity registers the generated plug-ins in this method.
     */
    public void configureFlutterEngine(FlutterEngine engine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public ActivityPluginBinding getActivityBinding() {
        return activityBinding;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityBinding.onActivityResult(requestCode, resultCode, data);
    }
}
