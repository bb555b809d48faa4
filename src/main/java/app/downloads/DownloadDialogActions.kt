package app.downloads

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.domain.model.download.DownloadItem

/** The confirm button: the dialog closes and the item is deleted. */
internal class DeleteDownloadAction(
    private val onSwipedToDelete: (String) -> Unit,
    private val item: DownloadItem,
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
        onSwipedToDelete(item.id)
    }
}

/** The dismiss button: the dialog closes and the download is kept. */
internal class DismissDialogAction(private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
