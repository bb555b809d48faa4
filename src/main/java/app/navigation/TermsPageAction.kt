/*
 * Zero-argument action that builds the terms and conditions page URL from TermsAndConditionsRoute
 * and the entries' termsAndConditionsPage, then navigates there.
 */
package app.navigation

import app.navigation.routes.PageTemplateHelper
import app.navigation.routes.TermsAndConditionsRoute
import app.navigation2.AppNavigator
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries

class TermsPageAction(
    private val entries: SpecialPagesEntries,
    private val navigator: AppNavigator,
) : () -> Unit {
    override fun invoke() {
        // The URL is built again on each invocation from the entries stored at construction, and
        // it is passed to navigateTo together with true.
        navigator.navigateTo(
            PageTemplateHelper.buildPageUrl(
                TermsAndConditionsRoute.INSTANCE,
                entries.termsAndConditionsPage
            ), true
        )
    }

}
