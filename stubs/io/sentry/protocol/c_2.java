// Stand-in for Sentry's Android SDK info under a short name; its callers only create it.
package io.sentry.protocol;

public final class c_2 {
}
