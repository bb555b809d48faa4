/*
 * Collects show-detail results and writes each successful show's title into the view model's
 * streamUrlState; failures are only printed, leaving that state unchanged.
 */
package app.player

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

internal class ShowTitleCollector(
    private val model: BrightcoveViewModel,
) : FlowCollector<Result<Show>> {
    override suspend fun emit(value: Result<Show>) {
        value
            .onSuccess { show ->
                model.streamUrlState.update { show.title }
            }
            .onFailure {
                it.printStackTrace()
            }
    }
}
