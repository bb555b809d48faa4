/*
 * Builds a detail card row with an optional premium badge. Nothing is drawn when isVisible is
 * true. Otherwise a full-width row holds a DetailCard: its body gets onDismiss and flags, and its
 * footer gets the selection and subscription states. A crown badge follows the card when the item
 * is selected but not subscribed.
 */
package app.contentdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import tv.app1001.android.R
import app.theme.ElevateLocals
import components.DetailCard

class PremiumOverlayContent(
  private val isVisible: Boolean,
  private val isSelected: Boolean,
  private val isSubscribed: Boolean,
  private val onDismiss: () -> Unit,
  private val flags: Int
): @Composable () -> Unit {
  @Composable
  override fun invoke() {
    if (!isVisible) {
      Row(modifier = androidx.activity.q_2.C(Modifier.fillMaxWidth())) {
        // A selected card is narrowed to 90% of the row's width, for example 360dp of a 400dp row,
        // which leaves space for the 30dp badge beside it.
        DetailCard(
          modifier = Modifier.fillMaxWidth(if (isSelected) 0.9f else 1f),
          content = DetailCardContent(onDismiss, flags),
          footer = DetailCardFooter(isSelected, isSubscribed)
        )
        // Premium badge for content the user is not subscribed to
        if (isSelected && !isSubscribed) {
          Box(
            modifier = androidx.activity.o_2.c0(Modifier.align(Alignment.CenterVertically).size(30.dp, 30.dp), 3)
              .clip(CircleShape)
              .background(ElevateLocals.colorPalette.current.surface)
          ) {
            // The 15dp crown is half the size of the 30dp circle and sits at its center. It is
            // tinted with the palette accent over the surface-colored circle.
            Icon(painterResource(R.drawable.premium_crown), contentDescription = "premium content", modifier = Modifier.size(15.dp, 15.dp).align(Alignment.Center), tint = ElevateLocals.colorPalette.current.accent)
          }
        }
      }
    }
  }
}
