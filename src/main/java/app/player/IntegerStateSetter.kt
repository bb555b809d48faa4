/*
 * Stores any Number passed to it in a Compose Int state, truncated by toInt.
 */
package app.player

import androidx.compose.runtime.MutableState

internal class IntegerStateSetter(private val stateHolder: MutableState<Int>) : Function1<Number, Unit> {
    override fun invoke(code: Number) {
        stateHolder.value = code.toInt()
    }
}
