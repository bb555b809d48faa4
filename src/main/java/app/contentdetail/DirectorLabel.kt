/*
 * Renders the director line by handing label, R.string.director and enabled to LabeledInfoText
 * unless the composer skips.
 */
package app.contentdetail

import androidx.compose.runtime.Composer
import tv.app1001.android.R

class DirectorLabel(
    private val label: String,
    private val changed: Int,
    private val changedMask: Int,
    private val enabled: Boolean
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        if ((p2 and 11) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            // Bits 19 to 21 of changed move to bits 1 to 3, and bits 16 to 18 of changedMask move
            // to bits 7 to 9.
            LabeledInfoText(
                this.label,
                R.string.director,
                this.enabled,
                p1,
                ((this.changed shr 18) and 14) or ((this.changedMask shr 9) and 896)
            )
        }
    }
}
