// Stand-in for a platform view trigger.
package support;

public interface Trigger {
    void fire();
}
