/*
 * Defines themed Material button, toggle and radio-row composables sized from the app's dimension
 * constants and coloured from the app palette. OutlinedContentButton and the package-level
 * OutlinedButton wrap Material's OutlinedButton by its full name, because the local function has
 * the same name. IconButton calls the local circular OutlinedButton and gives it a filled icon.
 * ToggleCheckbox and SelectableChip set LocalContentAlpha for their children before drawing.
 */
package app.layout2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.ElevateDimens as AppDimens
import app.theme.ElevateLocals.colorPalette as LocalAppColors
import app.theme.containerColor
import app.theme.mutedColor

/**
 * Rectangular button with a fixed height and a minimum width. Its default colours use the theme's
 * primary palette, and its disabled content colour is onPrimary at 0.12 alpha.
 */
@Composable
fun OutlinedContentButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(4),
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.primary,
        contentColor = MaterialTheme.colors.onPrimary,
        disabledBackgroundColor = MaterialTheme.colors.primary.copy(alpha = 0.12f),
        disabledContentColor = MaterialTheme.colors.onPrimary.copy(alpha = 0.12f)
    ),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit
) {
    // The caller's modifier comes first, so the fixed height and minimum width are applied after
    // the caller's own sizing in the chain.
    androidx.compose.material.OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .height(AppDimens.controlHeight)
            .widthIn(min = AppDimens.buttonMinWidth),
        enabled = enabled,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding
    ) {
        // Gives the content the theme's button text style, so a plain Text inside needs no style
        // of its own.
        ProvideTextStyle(MaterialTheme.typography.button) {
            content()
        }
    }
}

/**
 * Switches between two drawable resource ids based on checked. The caller owns the state and must
 * pass the new value back in, because onCheckedChange only reports the request.
 */
@Composable
fun ToggleCheckbox(
    checked: Boolean,
    uncheckedIcon: Int,
    checkedIcon: Int,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    contentAlpha: Float = ContentAlpha.high
) {
    // The default ContentAlpha.high gives the icon full alpha. A lower value dims the icon's
    // default tint, which is LocalContentColor at this alpha.
    CompositionLocalProvider(LocalContentAlpha provides contentAlpha) {
        IconToggleButton(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = modifier.then(Modifier.height(AppDimens.controlHeight))
        ) {
            // contentDescription is null, so accessibility services get no label from the icon
            // itself.
            Icon(
                painter = painterResource(id = if (checked) checkedIcon else uncheckedIcon),
                contentDescription = null
            )
        }
    }
}

/**
 * One row of a radio group. The caller's predicate decides whether this label is selected, so with
 * a predicate like it == current, exactly one row shows as selected.
 */
@Composable
fun SelectableChip(
    label: String,
    isSelectedItem: (String) -> Boolean,
    onChangeState: (String) -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentAlpha: Float = ContentAlpha.high
) {
    CompositionLocalProvider(LocalContentAlpha provides contentAlpha) {
        // Only the RadioButton handles clicks. Tapping the label text does nothing.
        Row(
            modifier = modifier.then(Modifier.height(AppDimens.rowHeight)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the label take all the leftover width, which pushes the radio button
            // to the trailing edge.
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = LocalAppColors.current.primary
            )
            // The remembered lambda keeps the same instance across recompositions until
            // onChangeState or label changes, so RadioButton does not see a new onClick every
            // time. unselectedColor is a muted version of primary.
            RadioButton(
                selected = isSelectedItem(label),
                onClick = remember(onChangeState, label) { { onChangeState(label) } },
                interactionSource = interactionSource,
                colors = RadioButtonDefaults.colors(
                    selectedColor = LocalAppColors.current.primary,
                    unselectedColor = mutedColor(LocalAppColors.current.primary)
                )
            )
        }
    }
}

/**
 * Circular icon button. tint is used only as the default border colour. The icon itself takes its
 * colour from the button's content colour.
 */
@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    iconId: Int,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = containerColor(LocalAppColors.current.background),
        contentColor = LocalAppColors.current.primary,
        disabledContentColor = LocalAppColors.current.primary.copy(alpha = ContentAlpha.disabled)
    ),
    tint: Color = LocalAppColors.current.primary,
    border: BorderStroke? = BorderStroke(2.dp, tint),
    onClick: () -> Unit
) {
    // This call resolves to the package's own circular OutlinedButton, not Material's. Both this
    // function and that one apply iconButtonSize.
    OutlinedButton(
        modifier = modifier.size(AppDimens.iconButtonSize),
        colors = colors,
        border = border,
        onClick = onClick
    ) {
        // fillMaxSize fills the 24dp box that OutlinedButton draws inside the circle.
        Icon(
            painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Circle-shaped Material outlined button at the fixed icon-button size. contentPadding defaults to
 * zero so the content box is not squeezed.
 */
@Composable
fun OutlinedButton(
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = containerColor(LocalAppColors.current.background),
        contentColor = LocalAppColors.current.primary,
        disabledContentColor = LocalAppColors.current.primary.copy(alpha = ContentAlpha.disabled)
    ),
    border: BorderStroke? = BorderStroke(2.dp, LocalAppColors.current.primary),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    androidx.compose.material.OutlinedButton(
        onClick = onClick,
        modifier = modifier.size(AppDimens.iconButtonSize),
        shape = CircleShape,
        border = border,
        colors = colors,
        contentPadding = contentPadding
    ) {
        // Content is centered in a fixed 24dp area inside the circular button
        Box(
            modifier = Modifier.size(24.dp),
            contentAlignment = Alignment.Center
        ) {
            // No values are provided here, so this only runs content inside the centering Box.
            CompositionLocalProvider(content = content)
        }
    }
}
