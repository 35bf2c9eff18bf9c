package app.writer

import java.util.concurrent.atomic.AtomicReference

/** The app's value holders: [wrap] puts a value in a holder that can be read and replaced. */
public object Holders {
    @JvmStatic
    fun wrap(value: Any?): AtomicReference<Any?> = AtomicReference(value)
}
