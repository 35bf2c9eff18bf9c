// Stand-ins for the shaded protobuf's GeneratedMessageLite with its builder (HeldMessage, HeldMessageBuilder) under the names the code uses; each holds a real Tink protobuf value, which does the wire format.
package com.google.crypto.tink.shaded.protobuf

/** A message: one real, immutable proto message [message], which its class's static setters replace. */
abstract class HeldMessage<M : MessageLite>(@JvmField var message: M) : Cloneable {
    fun toByteString(): ByteString = message.toByteString()

    @Suppress("UNCHECKED_CAST")
    public override fun clone(): HeldMessage<M> = super.clone() as HeldMessage<M>
}

/**
 * A message builder: writes go to [instance], which is copied on the first write after a build, so
 * a built message never changes.
 */
class HeldMessageBuilder(instance: HeldMessage<*>) {
    var instance: HeldMessage<*> = instance
        private set
    private var built = false

    fun copyOnWrite() {
        if (built) {
            instance = instance.clone()
            built = false
        }
    }

    fun build(): HeldMessage<*> {
        built = true
        return instance
    }
}
