/*
 * Draws the action row of the content detail screen: a top spacer, then one horizontal layout node
 * that fills the width, is padded horizontally and is covered by a placeholder while
 * showPlaceholder is true. Each entry of actions becomes a child. Download entries get an
 * IconButton fed by the asset's state and download progress, and PlayTrailer entries get a
 * bordered call-to-action button. Every type other than Share and Favorite gets a play button
 * labelled by ElevateDetailCtaButtonContent. Clicks go through wrapper objects built from
 * onActionClick and onPlayAction, and the play button's enabled flag is read from state.actions,
 * not from actions.
 */
package app.contentdetail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.dp
import app.layout2.ElevateDetailCTAButton
import app.layout2.IconButton
import app.theme.ElevateLocals
import app.theme.placeholderColor
import com.google.accompanist.placeholder.material.placeholder
import tv.accedo.elevate.domain.model.Action

class ActionButtonsContent(
    private val showPlaceholder: Boolean,
    private val actions: List<Action>,
    private val state: ViewModelAction,
    private val onActionClick: (Action) -> Unit,
    private val onPlayAction: (Boolean, Boolean, String) -> Unit,
    private val isSubscribed: Boolean,
    private val isPremium: Boolean,
    private val title: String,
    private val isWatchable: Boolean,
    private val showCrown: Boolean
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        val composer2 = p1
        // Skips only when (p2 and 11) equals 2 and the composer is skipping: p2 = 2 keeps the
        // earlier output, while p2 = 3 or a non-skipping composer redraws everything.
        if ((p2 and 11) == 2 && composer2.skipping) {
            composer2.skipToGroupEnd()
        } else {
            Spacer(Modifier.height(ContentDetailDimens.actionsTopSpacing), composer2, 6)
            val rowModifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = ContentDetailDimens.horizontalPadding)
            val showPlaceholder = this.showPlaceholder
            composer2.startReplaceableGroup(2078440337)
            val colors = composer2.consume(ElevateLocals.colorPalette)
            composer2.endReplaceableGroup()
            // The placeholder sits on the row itself, so while showPlaceholder is true all buttons
            // are covered by placeholderColor of the palette background.
            val placeholderModifier = rowModifier.placeholder(
                visible = showPlaceholder,
                color = placeholderColor(colors.background)
            )
            val horizontalArrangement = Arrangement.spacedBy(ContentDetailDimens.actionSpacing)
            val verticalAlignment = Alignment.CenterVertically
            val onActionClick = this.onActionClick
            val onPlayAction = this.onPlayAction
            val isSubscribed = this.isSubscribed
            val isPremium = this.isPremium
            val title = this.title

            // Row layout node holding one button per action
            composer2.startReplaceableGroup(693286680)
            // Children are spaced by actionSpacing and centred vertically; this policy is stored
            // on the node by the first Updater write below.
            val measurePolicy = rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer2)
            composer2.startReplaceableGroup(-1323940314)
            val density = composer2.consume(LocalDensity)
            val layoutDirection = composer2.consume(LocalLayoutDirection)
            val viewConfiguration = composer2.consume(LocalViewConfiguration)
            val constructor = ComposeUiNode.Constructor
            val skippableContent = materializerOf(placeholderModifier)
            if (composer2.applier !is Applier<*>) {
                invalidApplier()
            }
            // createNode builds the row node on first composition and useNode reuses it later;
            // reusing stays off while the four Updater writes store measure policy, density,
            // layout direction and view configuration.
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
            composer2.startReplaceableGroup(-985223957)
            // An empty list leaves the spacer and an empty padded row. Each branch opens its own
            // group key, so an action that changes type does not reuse another branch's slots.
            for (action in actions) {
                if (action is Action.Download) {
                    composer2.startReplaceableGroup(774319131)
                    val state = action.asset.state
                    val downloadProgress = action.asset.downloadProgress
                    IconButton(
                        null, DownloadActionClick(onActionClick, action), 0L, 0L, 0L, 0L, 0.0f, 0.0f,
                        state, downloadProgress, false, 0, 0, 0.0f, composer2, 0, 0, 15613
                    )
                    composer2.endReplaceableGroup()
                } else if (action is Action.PlayTrailer) {
                    composer2.startReplaceableGroup(774319606)
                    composer2.startReplaceableGroup(2078440337)
                    val borderColors = composer2.consume(ElevateLocals.colorPalette)
                    composer2.endReplaceableGroup()
                    // Trailer button: 1 dp border in the palette border colour, corners rounded by
                    // 30 percent, palette background as button background, and the shared
                    // trailerButtonContent as its label.
                    val border = BorderStroke(1.dp, borderColors.border)
                    val shape = RoundedCornerShape(30)
                    composer2.startReplaceableGroup(2078440337)
                    val buttonPalette = composer2.consume(ElevateLocals.colorPalette)
                    composer2.endReplaceableGroup()
                    val buttonColors = ButtonDefaults.buttonColors(buttonPalette.background, 0L, 0L, 0L, composer2, 0, 14)
                    ElevateDetailCTAButton(
                        null, TrailerActionClick(onActionClick, action), false, shape, border, buttonColors, null,
                        ActionButtonsSingletons.trailerButtonContent, composer2, 12582912, 69
                    )
                    composer2.endReplaceableGroup()
                } else if (action is Action.Share) {
                    composer2.startReplaceableGroup(774320443)
                    composer2.endReplaceableGroup()
                } else if (action is Action.Favorite) {
                    composer2.startReplaceableGroup(774320497)
                    composer2.endReplaceableGroup()
                } else {
                    // Reached by every action that is not Download, PlayTrailer, Share or
                    // Favorite, so several such entries give several play buttons.
                    composer2.startReplaceableGroup(774320537)
                    val shape = RoundedCornerShape(30)
                    val state = this.state
                    // Example: if state.actions holds a Play with isEnabled false plus an
                    // OsnContentPlay, enabled is true; with only that disabled Play, or an empty
                    // list, it is false.
                    val play = state.actions.filterIsInstance<Action.Play>().firstOrNull()
                    // Enabled when the play action is enabled or an OSN play action exists
                    val enabled = if (play != null && play.isEnabled) {
                        true
                    } else {
                        state.actions.filterIsInstance<Action.OsnContentPlay>().firstOrNull() != null
                    }
                    // PlayActionClick carries onPlayAction, isSubscribed, isPremium, title,
                    // onActionClick and the action. isWatchable, isSubscribed and showCrown map by
                    // position onto the label's isWatched, isOsnPlus and isSubscribed fields.
                    ElevateDetailCTAButton(
                        null,
                        PlayActionClick(onPlayAction, isSubscribed, isPremium, title, onActionClick, action),
                        enabled,
                        shape,
                        null,
                        null,
                        null,
                        composableLambda(
                            composer2,
                            1921561652,
                            true,
                            ElevateDetailCtaButtonContent(isWatchable, isSubscribed, showCrown)
                        ),
                        composer2,
                        12582912,
                        113
                    )
                    composer2.endReplaceableGroup()
                }
            }
            // Closes, in reverse order of opening, the loop group, the content group, the row node
            // and the two outer groups; any unmatched start or end leaves the composition's groups
            // unbalanced.
            composer2.endReplaceableGroup()
            composer2.endReplaceableGroup()
            composer2.endNode()
            composer2.endReplaceableGroup()
            composer2.endReplaceableGroup()
        }
    }
}
