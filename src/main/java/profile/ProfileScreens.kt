package profile

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.feature.language.LanguageDialog
import app.feature.language.ProfileScreen
import tv.accedo.elevate.domain.model.cms.Page

/** The route of the language picker that the profile page opens. */
const val LANGUAGE_SELECTION_ROUTE = "profile/languageSelection"

/**
 * The profile page (route `profile`): language, Wi-Fi-only downloads, sign out; and its language
 * picker (route [LANGUAGE_SELECTION_ROUTE]).
 * - [onBack]: leave the language picker.
 * - [onOpen]: the user signed out; open what follows.
 * - [onLanguageSelected]: the user chose another interface language (its code).
 * - [onRoute]: open a route by name (the language picker).
 */
fun NavGraphBuilder.profileScreen(
    page: Page,
    onBack: () -> Unit,
    onOpen: () -> Unit,
    onLanguageSelected: (String) -> Unit,
    onRoute: (String) -> Unit,
) {
    composable("profile") {
        ProfileScreen(
            page = page,
            openLanguageSelectionDialog = { onRoute(LANGUAGE_SELECTION_ROUTE) },
            onLogoutSuccess = onOpen,
        )
    }
    languageSelectorScreen(onBack, onLanguageSelected, LANGUAGE_SELECTION_ROUTE)
}

/** The language picker (route `language`): a chosen language goes to [onLanguageSelected]. */
fun NavGraphBuilder.languageSelectorScreen(
    onBack: () -> Unit,
    onLanguageSelected: (String) -> Unit,
    route: String = "language",
) {
    composable(route) {
        LanguageDialog(onDismiss = onBack, onNewLanguageSet = onLanguageSelected)
    }
}
