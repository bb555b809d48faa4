/*
 * Zero-argument action that builds the privacy policy page URL from PrivacyPolicyRoute and the
 * entries' privacyPage, then navigates to it.
 */
package app.navigation

import app.navigation.routes.PageTemplateHelper
import app.navigation.routes.PrivacyPolicyRoute
import app.navigation2.AppNavigator
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries

class PrivacyPageAction(
    private val entries: SpecialPagesEntries,
    private val navigator: AppNavigator,
) : () -> Unit {
    override fun invoke() {
        // The URL is rebuilt on every call from the entries held since construction, then passed
        // to navigateTo with true.
        navigator.navigateTo(
            PageTemplateHelper.buildPageUrl(
                PrivacyPolicyRoute.INSTANCE,
                entries.privacyPage
            ),
            true
        )
    }

}
