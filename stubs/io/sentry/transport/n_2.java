// Stand-in for a Sentry transport helper under a short name; its callers only create it.
package io.sentry.transport;

public final class n_2 {
}
