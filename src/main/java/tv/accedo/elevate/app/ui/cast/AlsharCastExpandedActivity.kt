package tv.accedo.elevate.app.ui.cast

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.cast.UpdateBookmarkCoroutine
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity as CastBaseActivity
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Expanded cast controller activity that listens to the progress of the [RemoteMediaClient] and updates the bookmark for an [Asset].
 * Defines the lifecycle methods onResume() and onPause() to manage the [RemoteMediaClient.ProgressListener].
 */
class AlsharCastExpandedActivity : CastBaseActivity(), RemoteMediaClient.ProgressListener {

    /**
     * Lazy initialization of the [viewModel] using the AlsharCastExpandedViewModel class
     */
    private val viewModel: AlsharCastExpandedViewModel by viewModels { defaultViewModelProviderFactory }

    /** The view model comes from the application, which is the app's view-model factory. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = application as? ViewModelProvider.Factory ?: super.defaultViewModelProviderFactory

    /**
     * Override that handles actions when the activity is paused. Restarts the bookmark update in the [viewModel] and removes the progress listener
     */
    override fun onPause() {
        super.onPause()
        viewModel.apply {
            // Cancelling first means only the latest pause writes a bookmark. The update runs in
            // the view model's own scope, so it is not tied to this activity's lifecycle.
            job?.cancel()
            job = scope.launch {
                // This uses the progress from the last listener callback, so it can lag playback
                // by up to the one-second interval.
                UpdateBookmarkCoroutine(viewModel)
            }
        }
        // This is paired with the add in onResume, so callbacks only arrive while the activity is
        // in the foreground.
        uiMediaController.remoteMediaClient?.removeProgressListener(this)
    }

    /**
     * Override that handles updating the progress state within [viewModel]
     */
    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        // update replaces progress and duration together, so readers never see one without the
        // other.
        viewModel.progressState.update { it.copy(progress = progressMs, duration = durationMs) }
    }

    /**
     * Override that handles actions when the activity is resumed. Adds the [RemoteMediaClient.ProgressListener] for the [RemoteMediaClient]
     */
    override fun onResume() {
        // The listener is registered after super with a 1000 ms interval, which sets how stale the
        // saved progress can be.
        super.onResume()
        // During retrieval of the RemoteMediaClient, make sure that it exists
        uiMediaController.remoteMediaClient?.addProgressListener(
            this,
            1000
        )
    }
}
