// Stand-in for Flutter's FlutterPlugin interface: a plug-in the engine attaches and detaches.
package engine;

import io.flutter.embedding.engine.plugins.FlutterPlugin$FlutterPluginBinding;

public interface EnginePlugin {
    void onAttachedToEngine(FlutterPlugin$FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPlugin$FlutterPluginBinding binding);
}
