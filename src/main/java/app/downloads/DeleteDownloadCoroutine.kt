package app.downloads

import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

/** Deletes one download, its file and its item, through the view model's download manager. */
internal class DeleteDownloadCoroutine(private val model: DownloadsScreenViewModel, private val id: String) {
    suspend operator fun invoke() {
        model.downloadManager.downloadFileHelper.delete(id)
    }
}
