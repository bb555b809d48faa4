/*
 * Turns a download id into a background deletion: each call launches DeleteDownloadCoroutine on
 * the IO dispatcher within the view model's scope and returns at once.
 */
package app.downloads

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

internal class DeleteDownloadReference(private val model: DownloadsScreenViewModel) : (String) -> Unit {
    override fun invoke(id: String) {
        model.viewModelScope.launch(Dispatchers.IO) {
            DeleteDownloadCoroutine(model,id).invoke()
        }
    }

}
