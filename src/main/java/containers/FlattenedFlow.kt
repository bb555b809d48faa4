package containers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

// Combines the latest value of every flow into a single list
internal inline fun <reified T> Iterable<Flow<T>>.flattenFlow(): Flow<List<T>> =
    combine(this) { values -> values.toList() }
