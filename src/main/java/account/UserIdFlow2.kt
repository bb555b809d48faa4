/*
 * Turns a credentials flow into a flow of user ids by wrapping the downstream collector, so each
 * upstream value is emitted as its id.
 */
package account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

/**
 * 场景：user credentials 流
 * 意图：转换为 user id
 */
class UserIdFlow2(private val upstream: Flow<UserCredentials>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(IdCollector(collector))
    }

    class IdCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The cast holds because this collector only receives values from the
            // Flow<UserCredentials> upstream.
            collector.emit((value as UserCredentials).id)
        }
    }
}
