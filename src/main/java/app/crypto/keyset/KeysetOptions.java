/*
 * Holds one immutable set of keyset options and derives a PrefixKind from the given
 * OutputPrefixType at construction. Every instance points its lock field at the single SHARED_LOCK
 * pool.
 */
package app.crypto.keyset;

import pool.BoundedPool;
import com.google.crypto.tink.proto.OutputPrefixType;

public final class KeysetOptions {

    /**
     * Created once with 4 and shared by all instances, because the constructor assigns this pool
     * rather than making a new one.
     */
    public static final BoundedPool SHARED_LOCK = new BoundedPool(4);

    public final io.sentry.config.a_2 config;
    public final OutputPrefixType outputPrefixType;
    public final PrefixKind prefixKind;
    public final int keySize;
    public final boolean useLegacy;
    public final boolean trusted;
    public final BoundedPool lock;

    public KeysetOptions(io.sentry.config.a_2 config, OutputPrefixType outputPrefixType, int keySize,
        boolean useLegacy, boolean trusted) {
        this.config = config;
        this.outputPrefixType = outputPrefixType;
        PrefixKind prefixKind1;
        // Maps by ordinal, not by constant: ordinal 1 gives PREFIXED, 3 gives RAW, and any other
        // gives OTHER, so reordering the enum changes the result. A null outputPrefixType throws
        // NullPointerException here.
        switch (outputPrefixType.ordinal()) {
            case 1:
                prefixKind1 = PrefixKind.PREFIXED;
                break;
            case 3:
                prefixKind1 = PrefixKind.RAW;
                break;
            default:
                prefixKind1 = PrefixKind.OTHER;
                break;
        }
        this.prefixKind = prefixKind1;
        this.keySize = keySize;
        this.useLegacy = useLegacy;
        this.trusted = trusted;
        this.lock = SHARED_LOCK;
    }

    public final io.sentry.config.a_2 getConfig() {
        this.lock.getClass();
        return this.config;
    }
}
