package app.login.otp

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import toolbar.TopBar
import tv.app1001.android.R

/**
 * Draws a top bar titled with the enhance-your-experience string. Its navigation icon uses
 * NavigationButtonContent, and a null handler is passed on as null.
 */
@Composable
private fun EnhanceExperienceContent(
        onActionNavigationIconButton: (() -> Unit)?,
) {
    TopBar(
            modifier = androidx.activity.q_2.C(Modifier),
            title = stringResource(id = R.string.enhanceYourExperience),
            navigationIcon = {
                NavigationButtonContent(
                        onBack = onActionNavigationIconButton,
                )
            },
    )
}
