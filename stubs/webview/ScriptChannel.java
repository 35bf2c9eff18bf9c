// Stand-in for a webview JavaScript channel: holds its registrar.
package webview;

public class ScriptChannel {
    public final Registrar registrar;

    public ScriptChannel(Registrar registrar) {
        this.registrar = registrar;
    }
}
