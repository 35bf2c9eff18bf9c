// Stand-in for a flow operator's collector: hands each value on to the downstream collector.
package transform

import flow.DataCollector

class MappingCollector(private val collector: DataCollector, kind: Int) : DataCollector {
    override suspend fun emit(value: Any?) = collector.emit(value)
}
