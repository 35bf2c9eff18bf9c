// Stand-ins for the shaded protobuf's GeneratedMessageLite with its builder (HeldMessage, v_2) under the names the code uses; each holds a real Tink protobuf value, which does the wire format.
package com.google.crypto.tink.shaded.protobuf

/** A message: one real, immutable proto message [m], which its class's static setters replace. */
abstract class HeldMessage<M : MessageLite>(@JvmField var m: M) : Cloneable {
    fun toByteString(): ByteString = m.toByteString()

    @Suppress("UNCHECKED_CAST")
    public override fun clone(): HeldMessage<M> = super.clone() as HeldMessage<M>
}

/**
 * A message builder: writes go to [p], which is copied on the first write after a build, so a
 * built message never changes. Java callers use the short names (e, p, b), Kotlin ones the long.
 */
class v_2(@JvmField var p: HeldMessage<*>) {
    private var built = false

    fun e() {
        if (built) {
            p = p.clone()
            built = false
        }
    }

    fun b(): HeldMessage<*> {
        built = true
        return p
    }

    fun copyOnWrite() = e()

    val instance: HeldMessage<*> get() = p

    fun build(): HeldMessage<*> = b()
}
