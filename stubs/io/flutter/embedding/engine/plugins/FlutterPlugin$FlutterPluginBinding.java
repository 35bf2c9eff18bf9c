// Stand-in for Flutter's FlutterPlugin.FlutterPluginBinding: what a plug-in gets from the engine; `b` is its messenger.
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;

public final class FlutterPlugin$FlutterPluginBinding {
    public final BinaryMessenger b;

    public FlutterPlugin$FlutterPluginBinding(BinaryMessenger messenger) {
        this.b = messenger;
    }
}
