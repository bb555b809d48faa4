/*
 * Holds the program details screen's state. The defaults mean loading with an empty page, and an
 * empty channel and program whose empty ids the view model treats as not loaded.
 */
package app.feature.programdetails

import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.cms.Page

data class ProgramDetailsViewState(
    val page: Page = Page.EMPTY,
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val channel: Channel = Channel(""),
    val program: Program = Program("")
) {
    companion object {
        val initial = ProgramDetailsViewState(
            page = Page.EMPTY,
            isLoading = true,
            isError = false,
            channel = Channel(""),
            program = Program(""),
        )
    }
}
