// Stand-in for a state holder; its callers only name the type.
package state;

public final class StateHolder {
}
