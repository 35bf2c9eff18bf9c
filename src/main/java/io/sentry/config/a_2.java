package io.sentry.config;

import java.util.Collections;
import java.util.List;

/**
 * The app's shared helper under this name: the list helpers ({@link #w}, {@code b}), the widget
 * time texts ({@code E}, {@code B}, {@code a}, {@code m}) and, as the base that the AEAD code casts
 * keys from, the key type.
 */
public abstract class a_2 {

    /** A one-element list. */
    public static <T> List<T> w(T element) {
        return Collections.singletonList(element);
    }

    // ---- Key base: the AEAD keys (stand-ins in stubs/) extend this class. ----

    private final Integer idRequirement;

    /** A key whose ciphertexts start with the id {@code idRequirement}, or with no id when it is null. */
    protected a_2(Integer idRequirement) {
        this.idRequirement = idRequirement;
    }

    /** The key id its ciphertexts start with, or null. */
    public Integer getIdRequirement() {
        return idRequirement;
    }
}
