/*
 * Exposes a shared MyContentViewModel factory through a single property.
 */
package viewall.state

import mycontent.MyContentViewModel

interface StateHandleProvider {
    val sharedState: MyContentViewModel.Factory
}
