/*
 * Holds the reusable composable lambdas for the subscription screens: a back icon, the voucher
 * field placeholder and icon, the start-watching button label, and a redeem success view. Each is
 * built once as a property of the object with composableLambdaInstance, using a fixed key, so
 * every caller shares the same instance.
 */
package app.subscription2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.resources.localizedString
import app.theme.ElevateLocals
import tv.app1001.android.R

object SubscriptionComposables {
  val backIconComposable: ComposableLambda = composableLambdaInstance(
			594993744, false) @Composable {
		// The tint comes from the theme palette through a composition local, so the icon follows
		// the current theme.
		val colorPalette = ElevateLocals.colorPalette.current
		Icon(
			painter = painterResource(R.drawable.ic_back),
			contentDescription = "",
			tint = colorPalette.colorOnBackground,
		)
	}

  /**
   * The placeholder text is read from a string resource for the current configuration.
   */
  val voucherPlaceholderComposable: ComposableLambda = composableLambdaInstance(
			-332905078, false) @Composable {
		Text(
			text = stringResource(R.string.voucherPlaceHolder),
			color = d1.v_2.c,
		)
	}

  val voucherIconComposable: ComposableLambda = composableLambdaInstance(
			2088848681, false) @Composable {
		val colorPalette = ElevateLocals.colorPalette.current
		// Uses the Material Icon rather than the Material3 one and tints it with the palette's
		// dialog background colour.
		androidx.compose.material.Icon(
			painter = painterResource(R.drawable.ic_voucher),
			contentDescription = "voucher icon",
			tint = colorPalette.dialogBackground,
		)
	}

  // Content of the "start watching" button
  val startWatchingButtonComposable: ComposableLambda = composableLambdaInstance(
			992012378, false) @Composable { _: RowScope ->
		val colorPalette = ElevateLocals.colorPalette.current
		// The label is looked up with localizedString rather than stringResource, unlike the
		// placeholder, and it takes the palette's background colour.
		Text(
			text = localizedString(R.string.startWatchingNow),
			color = colorPalette.background,
			fontSize = 18.sp,
			fontWeight = d2.a0_2.f,
		)
	}

  /**
   * Shows RedeemSuccessContent with the plain Modifier and an empty primary action lambda.
   */
  val redeemSuccessComposable: ComposableLambda = composableLambdaInstance(
			1451803404, false) @Composable {
		RedeemSuccessContent(
			modifier2 = Modifier,
			onPrimaryActionClick = {
			},
		)
	}
}
