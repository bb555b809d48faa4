/*
 * Action that calls navigateTo with the literal route "language" and true as the second argument.
 */
package app.navigation

import app.navigation2.AppNavigator

/**
 * Handles navigation to language settings.
 */
class LanguageNavigationAction(
    private val navigator: AppNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigateTo("language", true)
    }

}
