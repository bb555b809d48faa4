/*
 * Builds the label row of the detail call-to-action button. It picks one string from three flags,
 * then emits a row node holding an optional crown icon followed by the text. The string choice and
 * the crown both read isWatched and isSubscribed. The crown appears exactly when isWatched is
 * false and isSubscribed is true, which is also the case where the second branch shows
 * subscribeToWatch.
 */
package app.contentdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.localization.stringResource
import app.theme.ElevateLocals
import tv.app1001.android.R

class ElevateDetailCtaButtonContent(
    private val isWatched: Boolean,
    private val isOsnPlus: Boolean,
    private val isSubscribed: Boolean
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        val composer2 = p2
        // Skips only when (p3 and 81) equals 16 and the composer is skipping; for example p3 = 16
        // skips, while p3 = 17 redraws.
        if ((p3 and 81) == 16 && composer2.skipping) {
            composer2.skipToGroupEnd()
        } else {
            val text2: String
            // Label choice, checked in order: isWatched with isOsnPlus gives watchOnOsnPlus, and
            // isWatched alone gives subscribeToWatch. isSubscribed alone also gives
            // subscribeToWatch, and none of them gives play. isOsnPlus is ignored when isWatched
            // is false.
            if (isWatched) {
                composer2.startReplaceableGroup(-28150377)
                if (isOsnPlus) {
                    composer2.startReplaceableGroup(-28150317)
                    text2 = stringResource(R.string.watchOnOsnPlus, composer2, 0)
                    composer2.endReplaceableGroup()
                } else {
                    composer2.startReplaceableGroup(-28150163)
                    text2 = stringResource(R.string.subscribeToWatch, composer2, 0)
                    composer2.endReplaceableGroup()
                }
                composer2.endReplaceableGroup()
            } else if (isSubscribed) {
                composer2.startReplaceableGroup(-28149943)
                text2 = stringResource(R.string.subscribeToWatch, composer2, 0)
                composer2.endReplaceableGroup()
            } else {
                composer2.startReplaceableGroup(-28149795)
                text2 = stringResource(R.string.play, composer2, 0)
                composer2.endReplaceableGroup()
            }

            // Row layout node holding the optional crown and the label
            composer2.startReplaceableGroup(693286680)
            // Children start at the start edge and align to the top; only the icon overrides this
            // by centring itself vertically.
            val measurePolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer2)
            composer2.startReplaceableGroup(-1323940314)
            val density = composer2.consume(LocalDensity)
            val layoutDirection = composer2.consume(LocalLayoutDirection)
            val viewConfiguration = composer2.consume(LocalViewConfiguration)
            val constructor = ComposeUiNode.Constructor
            val skippableContent = materializerOf(Modifier)
            if (composer2.applier !is Applier<*>) {
                invalidApplier()
            }
            // Creates the row's layout node on first composition and reuses it afterwards; the
            // four Updater writes between disabling and re-enabling reuse store measure policy,
            // density, layout direction and view configuration.
            composer2.startReusableNode()
            if (composer2.inserting) {
                composer2.createNode(constructor)
            } else {
                composer2.useNode()
            }
            composer2.disableReusing()
            Updater<ComposeUiNode>(composer2).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer2).set(density, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(composer2).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            Updater<ComposeUiNode>(composer2).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
            composer2.enableReusing()
            skippableContent.invoke(SkippableUpdater<ComposeUiNode>(composer2), composer2, 0)
            composer2.startReplaceableGroup(2058660585)
            composer2.startReplaceableGroup(-376958897)
            // Crown block: a 15 dp icon centred vertically through RowScopeInstance and tinted
            // with the palette foreground, with a 5 dp spacer on each side, so it adds 25 dp
            // before the text.
            if (isSubscribed && !isWatched) {
                val spacing = 5.dp
                Spacer(Modifier.width(spacing), composer2, 6)
                val iconSize = 15.dp
                val iconModifier = Modifier.size(iconSize, iconSize)
                val alignedModifier = with(RowScopeInstance) {
                    iconModifier.align(Alignment.CenterVertically)
                }
                val crown = painterResource(R.drawable.premium_crown, composer2)
                composer2.startReplaceableGroup(2078440337)
                val colors = composer2.consume(ElevateLocals.colorPalette)
                composer2.endReplaceableGroup()
                Icon(crown, "premium content", alignedModifier, colors.foreground, composer2, 56, 0)
                Spacer(Modifier.width(spacing), composer2, 6)
            }
            composer2.endReplaceableGroup()
            // The chosen string is drawn as the last child of the row, after the crown block when
            // that block is shown.
            Text(text2, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070)
            // Closes, in reverse order, the content group, the row node and the two outer groups
            // opened before it.
            composer2.endReplaceableGroup()
            composer2.endNode()
            composer2.endReplaceableGroup()
            composer2.endReplaceableGroup()
        }
    }
}
