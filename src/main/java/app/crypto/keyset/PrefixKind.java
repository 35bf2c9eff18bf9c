package app.crypto.keyset;

/** How a keyset's ciphertexts start: with a key-id prefix, raw, or otherwise. */
public enum PrefixKind {
    PREFIXED,
    RAW,
    OTHER
}
