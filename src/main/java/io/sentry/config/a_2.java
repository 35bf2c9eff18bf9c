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
}
