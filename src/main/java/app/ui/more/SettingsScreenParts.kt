package app.ui.more

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.infopopup.showMessageDialog
import app.theme.ElevateMutableColors
import app.theme2.MenuItem
import tv.app1001.android.R

/** The palette as the settings screen reads it. */
internal object ElevateLocals {
    val colorPalette: ElevateMutableColors
        @Composable @ReadOnlyComposable get() = app.theme.ElevateLocals.colorPalette.current
}

// The settings screen's names for the palette's colours.
internal val ElevateMutableColors.imageBackground: Color get() = alternativeBackground
internal val ElevateMutableColors.placeholder: Color get() = alternativeBackground

/** The screen title's colour: the palette colour it is given. */
internal fun titleColor(color: Color): Color = color

// A menu entry's drawable name and label, as the menus show them.
val MenuItem.icon: String get() = iconName
val MenuItem.label: String get() = title

// The settings screen's names for the sign-out, deletion and re-authentication state.
internal val LogoutState.isLoggedOut: Boolean get() = isLogoutSuccess
internal val LogoutState.isAccountDeleted: Boolean get() = accountDeleted
internal val LogoutState.isDeleteAccountError: Boolean get() = isErrorDeleteAccount
internal val LogoutState.isAccountNotExists: Boolean get() = userIsDeleted
internal val LogoutState.isAccountNoLongerValid: Boolean get() = userIsDeletedOnLogout
internal val LogoutState.ssoProvider get() = provider
internal val LogoutState.ssoLoginRequest get() = provider

internal val SubscriptionEndDateState.endDate: String get() = subscriptionEnDate

/**
 * A message with a confirm button and, unless [isSingleButton], a dismiss button.
 */
@Composable
internal fun InfoDialog(
    @StringRes messageRes: Int,
    @StringRes dismissTextRes: Int = R.string.cancel,
    @StringRes confirmTextRes: Int = R.string.okButton,
    isSingleButton: Boolean = false,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) = showMessageDialog(
    title = messageRes,
    subtitle = if (isSingleButton) null else dismissTextRes,
    buttonText = confirmTextRes,
    onDismiss = onDismiss,
    confirmAction = onConfirm,
)
