// Stand-in for Sentry Flutter's replay bridge: o is the Flutter side that takes replay configuration.
package io.sentry.flutter;

public class c_2 {
    public final FlutterSide o;

    public c_2(FlutterSide flutter) {
        this.o = flutter;
    }

    public interface FlutterSide {
        void replayConfigChanged(int width, int height, int frameRate);
    }
}
