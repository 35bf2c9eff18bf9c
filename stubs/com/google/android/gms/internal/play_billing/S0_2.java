// Stand-in for a recorder state stream handler: p is its event sink, or null.
package com.google.android.gms.internal.play_billing;

public class S0_2 {
    public Object p;
}
