// Stand-in for Tink's Parameters (com.google.crypto.tink.Parameters): the type of every key type's parameters.
package G2

interface Parameters
