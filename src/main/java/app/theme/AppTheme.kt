/*
 * Sets up the app's Compose theme. ProvideTheme colours the system bars, then nests
 * ProvideTypography and ProvideColors around a MaterialTheme built from the same palette, so
 * content can read colours either through MaterialTheme or through AppTheme.colors. ProvideColors
 * keeps one remembered palette object per call site and overwrites its fields with the passed
 * colours on every recomposition before providing it through ElevateLocals.colorPalette.
 * SetSystemBarColors pushes the bar colours to the system UI controller after each composition.
 */
package app.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.theme.ElevateLocals as AppLocals
import app.theme.ElevateMutableColors as AppMutableColors

object AppTheme {
/**
 * One shared palette used as ProvideTheme's default; ProvideColors copies its values into its own
 * remembered object rather than providing this instance.
 */
val defaultColors = AppMutableColors(
    colorOnBackground = defaultColorOnBackground,
    background = defaultBackground,
    colorOnAccent = defaultColorOnAccent,
    alternativeBackground = defaultAlternativeBackground,
    overlay = defaultOverlay,
    accent = defaultAccent,
    error = defaultError,
    highlight = defaultHighlight
)

@Composable
fun ProvideTheme(
    colors: AppMutableColors = defaultColors,
    typographyState: TypographyState = AppTypography.defaultTypographyState,
    content: @Composable () -> Unit
) {
    // The status bar icons follow the status bar color; the transparent navigation bar gets light
    // icons.
    SetSystemBarColors(navigationBarColor = Color.Transparent, statusBarColor = colors.alternativeBackground)
    // Both bar colours are passed explicitly because this call sits outside the ProvideColors
    // below, so SetSystemBarColors' defaults would read an outer palette, not these colours.
    ProvideTypography(typography = typographyState) {
        ProvideColors(colors = colors) {
            // Material components get the app palette mapped onto Material slots: accent fills
            // every primary and secondary slot, background doubles as surface, and isLight is
            // fixed to false whatever the colours are.
            MaterialTheme(
                colors = Colors(
                    primary = colors.accent,
                    primaryVariant = colors.accent,
                    secondary = colors.accent,
                    secondaryVariant = colors.accent,
                    background = colors.background,
                    surface = colors.background,
                    error = colors.error,
                    onPrimary = colors.colorOnAccent,
                    onSecondary = colors.colorOnAccent,
                    onBackground = colors.colorOnBackground,
                    onSurface = colors.colorOnBackground,
                    onError = colors.colorOnBackground,
                    isLight = false
                ),
                typography = typographyState.typography.value,
                content = content
            )
        }
    }
}

    /** The palette ProvideTheme gives the content below it. */
    val colors: AppMutableColors
        @Composable @ReadOnlyComposable get() = AppLocals.colorPalette.current

    /** AppTheme(colors) { … }: the theme with these colours. */
    @Composable
    operator fun invoke(colors: AppMutableColors, content: @Composable () -> Unit) =
        ProvideTheme(colors = colors, content = content)
}



@Composable
fun ProvideColors(
    colors: AppMutableColors,
    content: @Composable () -> Unit
) {
    // remember runs its block only on the first composition at this call site, so the palette
    // object, and with it the CompositionLocal value, keeps its identity across recompositions.
    val colorPalette = remember {
        AppMutableColors(
            colorOnBackground = colors.colorOnBackground,
            background = colors.background,
            colorOnAccent = colors.colorOnAccent,
            alternativeBackground = colors.alternativeBackground,
            overlay = colors.overlay,
            accent = colors.accent,
            primary = colors.primary,
            error = colors.error,
            dialogBackground = colors.dialogBackground,
            dialogBackgroundVariant = colors.dialogBackgroundVariant,
            errorVariant = colors.errorVariant,
            highlight = colors.highlight
        )
    }
    // The remember block does not rerun, so on later recompositions these assignments copy the
    // current argument values onto the kept object, letting a new colours argument reach the
    // content.
    colorPalette.accent = colors.accent
    colorPalette.primary = colors.primary
    colorPalette.colorOnAccent = colors.colorOnAccent
    colorPalette.background = colors.background
    colorPalette.colorOnBackground = colors.colorOnBackground
    colorPalette.alternativeBackground = colors.alternativeBackground
    colorPalette.overlay = colors.overlay
    colorPalette.error = colors.error
    colorPalette.dialogBackground = colors.dialogBackground
    colorPalette.dialogBackgroundVariant = colors.dialogBackgroundVariant
    colorPalette.errorVariant = colors.errorVariant
    colorPalette.highlight = colors.highlight
    CompositionLocalProvider(
        AppLocals.colorPalette provides colorPalette,
        content = content
    )
}

@Composable
fun SetSystemBarColors(
    controller: SystemUiController = rememberSystemUiController(),
    navigationBarColor: Color = AppLocals.colorPalette.current.background,
    statusBarColor: Color = AppLocals.colorPalette.current.alternativeBackground,
) {
    // SideEffect runs after every successful composition, so the controller is given the current
    // colours again whenever they change; a white bar (luminance 1.0) gets dark icons, a black one
    // (0) gets light icons.
    SideEffect {
        // Icon darkness of each bar follows that bar's own color luminance.
        controller.setStatusBarColor(
            color = statusBarColor,
            darkIcons = statusBarColor.luminance() > 0.5f
        )
        controller.setNavigationBarColor(
            color = navigationBarColor,
            darkIcons = navigationBarColor.luminance() > 0.5f,
            navigationBarContrastEnforced = false
        )
    }
}
