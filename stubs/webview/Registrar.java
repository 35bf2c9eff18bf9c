// Stand-in for the webview plug-in's registrar: holds the API bridge.
package webview;

import bridge.ApiBridge;

public class Registrar {
    public final ApiBridge api;

    public Registrar(ApiBridge api) {
        this.api = api;
    }
}
