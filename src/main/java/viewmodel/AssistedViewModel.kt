/*
 * Returns a ContainersViewModel for a list of containers. It is built through an assisted factory
 * taken from the current Activity's component and stored in the current owner under a key derived
 * from the list.
 */
package viewmodel

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import tv.accedo.elevate.domain.model.cms.Container
import containers.ContainersViewModel
import containers.ContainersViewModelFactory
import app.di.castComponent

@Composable
fun assistedViewModel(containers: List<Container>): ContainersViewModel {
    val owner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    // Obtain the assisted factory from the current Activity
    val activity = LocalContext.current as Activity
    // The cast above throws if the local context is not an Activity.
    val assistedFactory = castComponent(AssistedFactoryProvider::class.java, activity).factory

    // Key the ViewModel by this containers list
    val key = containers.hashCode().toString()

    // Lists with equal hash codes share one instance. The containers passed here are used only
    // when that instance is first created.
    return viewModel(
        ContainersViewModel::class.java,
        viewModelStoreOwner = owner,
        key = key,
        factory = ContainersViewModelFactory(assistedFactory, containers)
    )
}
