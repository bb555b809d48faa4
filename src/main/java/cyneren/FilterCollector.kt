/*
 * Guards a downstream collector so negative values are dropped and every other value passes
 * unchanged.
 */
package cyneren

import kotlinx.coroutines.flow.FlowCollector

// Forwards only non-negative indices.
internal class FilterCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value <= -1) return
        downstream.emit(value)
    }
}
