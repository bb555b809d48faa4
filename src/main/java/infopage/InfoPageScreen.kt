package infopage

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.layout2.BackButton
import app.layout2.TopBar
import app.navigation.routes.HelpRoute
import app.navigation.routes.PageTemplate
import app.navigation.routes.PrivacyPolicyRoute
import app.navigation.routes.TermsAndConditionsRoute
import app.theme.ElevateLocals
import tv.accedo.elevate.domain.model.cms.Page

/** The terms page's route. */
val TermsPageType: PageTemplate = TermsAndConditionsRoute.INSTANCE

/** The privacy page's route. */
val PrivacyPageType: PageTemplate = PrivacyPolicyRoute.INSTANCE

/** The help page's route. */
val HelpPageType: PageTemplate = HelpRoute.INSTANCE

/**
 * The info page (terms, privacy, help) of [page] under its own route, e.g. `help/<page id>`, with
 * the route's deep links: the page's title over its text, and [onBack].
 */
fun NavGraphBuilder.infoPageScreen(page: Page, pageType: PageTemplate, startRoute: String, onBack: () -> Unit) {
    composable(pageType.buildPageUrl(page), deepLinks = pageType.sections) {
        BackHandler(onBack = onBack)
        Column(Modifier.fillMaxSize()) {
            TopBar(navigationIcon = { BackButton(onBack) }, headerText = page.title)
            Text(
                text = page.contentText,
                color = ElevateLocals.colorPalette.current.colorOnBackground,
                fontSize = 14.sp,
                modifier = Modifier.padding(16.dp).verticalScroll(rememberScrollState()),
            )
        }
    }
}
