/*
 * Holds the list of actions for a detail screen; EMPTY has none.
 */
package app.contentdetail

import tv.accedo.elevate.domain.model.Action

data class ActionsViewState(val actions: List<Action>) {
    companion object {
        val EMPTY = ActionsViewState(emptyList())
    }
}
