package app.contentdetail

import account.AssetHelper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AnalyticsTracker
import app.analytics.Analytics
import app.tracking.toAssetDetails
import app.usecase.AccountHolder
import app.usecase.WatchProgressHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.MediaAsset

abstract class BaseDetailsViewModel(
    assetHelper: AssetHelper,
    private val favoritesRepository: WatchProgressHolder,
    accountHolder: AccountHolder,
    private val localAnalyticsDataSourceHelper: AnalyticsTracker
) : ViewModel() {

    var contentId = ""

    private val favoriteMutable = MutableStateFlow(FavoriteViewState.EMPTY)
    val favoriteState = favoriteMutable.asStateFlow()

    private val actionsMutable = MutableStateFlow(ActionsViewState.EMPTY)
    val actionsState = actionsMutable.asStateFlow()

    fun onStartWatching(contentId: String, isEntitled: Boolean, isTrailer: Boolean) {
        // Nothing is tracked unless isTrailer is true.
        if (isTrailer) {
            if (isTrailer && !isEntitled) {
                // Without entitlement the click counts as a subscribe prompt, not a start.
                Analytics.get().track(SubscribeClickTrack(contentId))

            } else {
                viewModelScope.launch {
                    // The premium start event fires only through this callback, inside
                    // viewModelScope.
                    localAnalyticsDataSourceHelper.logFirstStartWatchEvent(isEntitled, isTrailer) {
                        Analytics.get().track(TrackStartWatchingPremium(contentId))
                    }
                }
            }
        }
    }

    fun updateFavorite(asset: MediaAsset, isFavorite: Boolean) {
        // The write runs on IO; the event below is tracked without waiting for it or its result.
        viewModelScope.launch(Dispatchers.IO) {
            favoritesRepository.source.setFavorite(asset, isFavorite)
        }
        Analytics.get().track {
            name = if (isFavorite) "action.favoritesAdd" else "action.favoritesRemove"
            val assetDetails = asset.toAssetDetails()
            // If properties is null, the asset details are dropped.
            properties?.let { props ->
                for ((key, value) in assetDetails) {
                    props[key] = value
                }
            }
        }
    }

    /**
     * Runs in the base constructor, before subclass properties are set, yet passes this along.
     * Both collections last until the ViewModel is cleared.
     */
    init {
        LocaleCodeFlow(assetHelper.applicationPreferences)
                .onEach(SubscriptionUiState(this, null))
                .launchIn(viewModelScope)
        accountHolder.accountRepository.observeAuthState()
                .onEach(AuthStateObserver(this, null))
                .launchIn(viewModelScope)
    }

}
