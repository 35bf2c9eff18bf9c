// Stand-in for a state-observer change; its callers only name the type.
package state;

public final class StateChange {
}
