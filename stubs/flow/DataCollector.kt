// Stand-in for kotlinx.coroutines' FlowCollector: takes each value a flow emits.
package flow

fun interface DataCollector {
    suspend fun emit(value: Any?)
}
