package assets

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.ApplicationPreferences

/** The user's app preferences as the screens read and set them. */
interface AssetHelperContract {
    val applicationPreferences: Flow<ApplicationPreferences>

    suspend fun setDownloadOnlyOnWifi(enabled: Boolean)
}
