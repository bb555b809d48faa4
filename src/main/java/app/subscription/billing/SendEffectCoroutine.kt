/*
 * Sends one stored effect into a channel and suspends while the channel cannot accept it.
 */
package app.subscription.billing

import kotlinx.coroutines.channels.SendChannel as f_2

class SendEffectCoroutine(
    private val effectChannel: f_2<Any?>,
    private val effect: Any?
) {
    suspend operator fun invoke() {
        effectChannel.send(effect)
    }
}
