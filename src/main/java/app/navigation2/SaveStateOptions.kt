package app.navigation2

import q4.c0_2

/**
 * Carries only the saveState flag. navigateTo creates one per call.
 */
class SaveStateOptions(val saveState: Boolean) : (c0_2) -> Unit {
    override fun invoke(navOptions: c0_2) {
        navOptions.b = saveState
    }
}
