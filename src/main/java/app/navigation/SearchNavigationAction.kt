/*
 * Action that calls navigateTo with the "search" route and false as the second argument.
 */
package app.navigation

import app.navigation2.AppNavigator

class SearchNavigationAction(
    private val navigator: AppNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigateTo("search", false)
    }

}
