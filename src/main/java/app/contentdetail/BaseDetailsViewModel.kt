/*
 * Base view model for detail screens that publishes sign-in state for favourites and a list of
 * actions as read-only StateFlows. On construction it collects two flows in viewModelScope: locale
 * codes, each written into contentId, and auth states, each turned into a new FavoriteViewState.
 * Subclasses push actions through actionsMutable, while onStartWatching and updateFavorite report
 * to Analytics3.
 */
package app.contentdetail

import account.AssetHelper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AnalyticsTracker
import app.analytics.Analytics3 as Analytics
import app.tracking.toAssetDetails
import app.usecase.AccountHolder
import app.usecase.WatchProgressHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.MediaAsset
import kotlin.coroutines.Continuation

abstract class BaseDetailsViewModel(
    assetHelper: AssetHelper,
    private val favoritesRepository: WatchProgressHolder,
    accountHolder: AccountHolder,
    private val localAnalyticsDataSourceHelper: AnalyticsTracker
) : ViewModel() {

    var contentId = ""

    /**
     * Only AuthStateObserver writes this, and it reports signed out until the first auth state
     * arrives.
     */
    private val favoriteMutable = MutableStateFlow(FavoriteViewState.EMPTY)
    val favoriteState = favoriteMutable.asStateFlow()

    /**
     * Protected so subclasses can publish actions; outside callers read actionsState and see an
     * empty list until then.
     */
    protected val actionsMutable = MutableStateFlow(ActionsViewState.EMPTY)
    val actionsState = actionsMutable.asStateFlow()

    /**
     * A trailer for an unentitled user tracks a subscribe click, and an entitled user's trailer
     * goes through the tracker; when isTrailer is false, nothing is tracked.
     */
    fun onStartWatching(contentId: String, isEntitled: Boolean, isTrailer: Boolean) {
        if (isTrailer) {
            if (isTrailer && !isEntitled) {
                Analytics.get().track(SubscribeClickTrack(contentId))

            } else {
                viewModelScope.launch {
                    // The premium event is sent from the tracker's callback, so that tracker
                    // decides whether and when it fires.
                    localAnalyticsDataSourceHelper.logFirstStartWatchEvent(isEntitled, isTrailer) {
                        Analytics.get().track(TrackStartWatchingPremium(contentId))
                    }
                }
            }
        }
    }

    /**
     * The screens' (isEntitled, isTrailer, contentId) order onto onStartWatching.
     */
    fun logFirstStartWatchEvent(isEntitled: Boolean, isTrailer: Boolean, contentId: String) =
        onStartWatching(contentId, isEntitled, isTrailer)

    fun updateFavorite(asset: MediaAsset, isFavorite: Boolean) {
        // The favourite write runs on the IO dispatcher and is not awaited, so the analytics event
        // below may be tracked before the write finishes.
        viewModelScope.launch(Dispatchers.IO) {
            favoritesRepository.source.setFavorite(asset, isFavorite)
        }
        Analytics.get().track {
            name = if (isFavorite) "action.favoritesAdd" else "action.favoritesRemove"
            val assetDetails = asset.toAssetDetails()
            // With null properties the event carries only its name; otherwise each asset detail
            // entry is copied in, overwriting any key already set.
            properties?.let { props ->
                for ((key, value) in assetDetails) {
                    props[key] = value
                }
            }
        }
    }

    /**
     * This block sits after the state fields because Kotlin initializes in textual order, so
     * collectors launched here already find favoriteMutable set.
     */
    init {
        LocaleCodeFlow(assetHelper.applicationPreferences)
                .onEach(SubscriptionUiState(this, null))
                .launchIn(viewModelScope)
        accountHolder.accountRepository.observeAuthState()
                .onEach(AuthStateObserver(this, null))
                .launchIn(viewModelScope)
    }

    /**
     * Keeps contentId, the language that recommendations are asked in, in step with the app's
     * locale.
     */
    private class SubscriptionUiState(
        private val viewModel: BaseDetailsViewModel,
        private val continuation: Continuation<Unit>?,
    ) : suspend (String) -> Unit {
        override suspend fun invoke(localeCode: String) {
            viewModel.contentId = localeCode
        }
    }

    /** Follows the sign-in state in favoriteState. */
    private class AuthStateObserver(
        private val viewModel: BaseDetailsViewModel,
        private val continuation: Continuation<Unit>?,
    ) : suspend (AuthState) -> Unit {
        override suspend fun invoke(authState: AuthState) {
            viewModel.favoriteMutable.value = FavoriteViewState(authState.isLoggedIn)
        }
    }
}

/** Whether the user may keep favourites on a detail screen: only when signed in. */
data class FavoriteViewState(val isLoggedIn: Boolean) {
    companion object {
        val EMPTY = FavoriteViewState(false)
    }
}
