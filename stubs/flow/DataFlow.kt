// Stand-in for kotlinx.coroutines' Flow: emits its values into a collector.
package flow

interface DataFlow {
    suspend fun collect(collector: DataCollector)
}
