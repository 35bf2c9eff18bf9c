/*
 * Ties the file picker to the Flutter plugin lifecycle. The engine binding is kept on attach, and
 * once an activity attaches, a PickerHandler is created and registered through PickerApi on the
 * engine's binary messenger. Activity detach and reattach then only clear or swap the handler's
 * activityBinding, so the same handler stays registered across configuration changes.
 */
package app.filepicker;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import picker.PickerHandler;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class FilePickerPlugin implements FlutterPlugin, ActivityAware {

    public FlutterPluginBinding pluginBinding;
    public PickerHandler handler;

    @Override
    public final void onAttachedToActivity(final ActivityPluginBinding activityPluginBinding) {
        // Reads pluginBinding, so onAttachedToEngine must already have run; if it has not, the
        // null binding throws NullPointerException.
        handler = new PickerHandler(4, activityPluginBinding);
        PickerApi.Companion.setUp(pluginBinding.getBinaryMessenger(), handler);
    }

    @Override
    public final void onAttachedToEngine(final FlutterPluginBinding binding) {
        pluginBinding = binding;
    }

    @Override
    public final void onDetachedFromActivity() {
        if (handler != null) handler.activityBinding = null;
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges() {
        if (handler != null) handler.activityBinding = null;
    }

    @Override
    public final void onDetachedFromEngine(final FlutterPluginBinding binding) {
        pluginBinding = null;
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(
        final ActivityPluginBinding activityPluginBinding
    ) {
        // If a handler exists, only its binding is replaced; otherwise one is built and registered
        // exactly as in onAttachedToActivity.
        if (handler != null) handler.activityBinding = activityPluginBinding;
        else {
            handler = new PickerHandler(4, activityPluginBinding);
            PickerApi.Companion.setUp(pluginBinding.getBinaryMessenger(), handler);
        }
    }
}
