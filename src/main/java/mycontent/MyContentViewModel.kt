/*
 * Holds the My Content screen state for one page. An assisted factory supplies the page, and
 * Dagger injects the rest. On creation it starts mapping the holder's asset flow into module state
 * in viewModelScope, so collection stops when the view model is cleared.
 */
package mycontent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.UserAppPreferencesDataSourceImpl
import app.usecase.WatchProgressHolder
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import tv.accedo.elevate.domain.model.cms.Page

class MyContentViewModel @AssistedInject constructor(
    @Assisted val page: Page,
    watchProgressHolder: WatchProgressHolder,
    val userRepository: UserAppPreferencesDataSourceImpl
) : ViewModel() {

    @AssistedFactory
    fun interface Factory {
        fun create(page: Page): MyContentViewModel
    }

    /**
     * MappedModulesFlow writes new states here, and screens read them through the read-only
     * uiState view.
     */
    internal val mutableState = MutableStateFlow(MyContentState.DEFAULT)
    val uiState: StateFlow<MyContentState> = mutableState.asStateFlow()

    init {
        MappedModulesFlow(watchProgressHolder.createUserCredentialsFlow(), this).launchIn(viewModelScope)
    }
}
