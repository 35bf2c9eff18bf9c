// Stand-in for the billing plug-in's handler result holder: holds the handler's throwable, if any.
package d4;

public final class Q_2 {
    public Throwable c;
}
