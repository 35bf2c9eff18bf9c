// Stand-in for a Tink primitive that is just a key's raw bytes with its id requirement, under the name the bridge uses.
package V2

class RawKeyHolder(val keyBytes: ByteArray, val idRequirement: Int?)
