// Stand-in for Flutter's BinaryMessenger: there is no Dart side, so a call sent on a channel name is
// delivered in-process to the handler registered for that name, and its answer goes back to the sender.
package io.flutter.plugin.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new LinkedHashMap<>();

    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /** The channel names that have a handler, in registration order. */
    public java.util.Set<String> channels() {
        return handlers.keySet();
    }

    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) reply.notImplemented();
        else handler.onMethodCall(call, reply);
    }
}
