/*
 * Writes the given language code into a preferences DataStore, then clears a content cache and
 * reloads configuration, in that order; the edit is awaited before either later call runs.
 */
package app.component

import androidx.datastore.preferences.core.edit
import account.AssetHelper
import app.datasource.UserAppPreferencesDataSourceImpl
import tv.accedo.elevate.app.ElevateViewModel

class ChangeLanguageCoroutine (private val  viewModel: ElevateViewModel, private val language:String){
   suspend fun invoke(){
       (((viewModel.deviceSettings as AssetHelper).userAppPreferences) as UserAppPreferencesDataSourceImpl).dataStore.edit { it[UserAppPreferencesDataSourceImpl.LOCALE_CODE] = language }
       viewModel.analyticsTracker.contentRepository.clearCache()
       viewModel.loadConfiguration()
    }
}
