/*
 * Builds a sign-up screen layout in Jetpack Compose from caller-supplied slots for a header, text
 * fields, a button and a footer, stacked in a padded full-screen column. SignUpForm first sets
 * system bar colors through SetSystemBarColors, which pushes them to the Accompanist
 * SystemUiController inside a SideEffect. Unless the caller passes other footer content, the
 * footer is TermsAndPolicyText: a description line above tappable terms and privacy links that
 * fire SignUpForm's two click callbacks.
 */
package app.ui.signup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.stringResource
import app.login.loginSpacing
import app.theme.ElevateLocals as AppThemeLocals
import app.theme.textPrimary as text
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import tv.app1001.android.R

/**
 * The default bottomContent can use onTermsClick and onPrivacyClick because Kotlin default
 * expressions may read earlier parameters. A caller that passes its own bottomContent leaves those
 * callbacks unused unless it wires them in itself.
 */
@Composable
fun SignUpForm(
    buttonContent: @Composable BoxScope.() -> Unit,
    headerContent: @Composable () -> Unit = {},
    textFiledContent: @Composable () -> Unit,
    onTermsClick: () -> Unit = { },
    onPrivacyClick: () -> Unit = {},
    bottomContent: @Composable () -> Unit = {
        TermsAndPolicyText(
            onTermsClick = onTermsClick,
            onPrivacyClick = onPrivacyClick
        )
    }
) {
    // The navigation bar color is black, so its icons are light; the status bar icons follow the
    // theme background.
    SetSystemBarColors(
        navigationBarColor = Color.Black,
        statusBarColor = AppThemeLocals.colorPalette.current.background,
    )
    // imePadding shrinks the column while the keyboard is open, and SpaceAround splits the
    // leftover height evenly around the children, so the gaps between them narrow as space is
    // lost.
    Column(
        modifier = Modifier
            .padding(horizontal = loginSpacing)
            .fillMaxSize()
            .imePadding(),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        headerContent()
        // Grouping the fields and the button in one inner column makes SpaceAround treat them as a
        // single child, so the 8dp and 16dp gaps inside stay fixed.
        Column {
            Spacer(modifier = Modifier.height(8.dp))
            textFiledContent()
            Spacer(modifier = Modifier.height(16.dp))
            Box(contentAlignment = Alignment.TopStart) {
                // buttonContent runs with a BoxScope receiver, so the caller can use Box-only
                // modifiers such as align against this box.
                buttonContent()
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        bottomContent()
    }
}

@Composable
fun FormContainer(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // show headline content here
        }
    }
}

/**
 * Without arguments, the navigation bar gets the theme background and the status bar gets
 * alternativeBackground; SignUpForm passes both colors itself.
 */
@Composable
fun SetSystemBarColors(
    controller: SystemUiController = rememberSystemUiController(),
    navigationBarColor: Color = AppThemeLocals.colorPalette.current.background,
    statusBarColor: Color = AppThemeLocals.colorPalette.current.alternativeBackground,
) {
    // SideEffect runs after every successful composition, so the bars are set again whenever these
    // parameters change.
    SideEffect {
        // Icon darkness for each bar comes from that bar's own color luminance.
        controller.setStatusBarColor(
            color = statusBarColor,
            darkIcons = statusBarColor.luminance() > 0.5f,
        )
        // With the 0.5 threshold, white (luminance 1.0) gets dark icons and black (0.0) gets light
        // ones. navigationBarContrastEnforced set to false asks the system not to add its contrast
        // scrim over this color.
        controller.setNavigationBarColor(
            color = navigationBarColor,
            darkIcons = navigationBarColor.luminance() > 0.5f,
            navigationBarContrastEnforced = false
        )
    }
}

@Composable
fun TermsAndPolicyText(
    modifier: Modifier = Modifier,
    onTermsClick: () -> Unit = {},
    onPrivacyClick: () -> Unit = {}
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Forcing left-to-right keeps the terms link, the separator and the privacy link in that
        // order even under a right-to-left locale.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Text(
                modifier = Modifier,
                text = stringResource(R.string.bySigningUpDescription),
                color = AppThemeLocals.colorPalette.current.text,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            // Only the two primary-colored texts are clickable, each with its own callback; the "
            // & " separator between them does nothing when tapped.
            Row {
                Text(
                    text = stringResource(R.string.termsOfService),
                    color = AppThemeLocals.colorPalette.current.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .clickable(onClick = onTermsClick)
                )
                Text(
                    text = " & ",
                    color = AppThemeLocals.colorPalette.current.text,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(R.string.privacyPolicy),
                    color = AppThemeLocals.colorPalette.current.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.clickable(onClick = onPrivacyClick)
                )
            }
        }
    }
}
