/*
 * Shows the payment result over the subscription screen and decides what the system back button
 * does. Whenever the payment status or its visibility changes, the status bar is set visible and
 * an effect result is returned for cleanup. Back presses are routed by loading state and payment
 * outcome. The result panel slides in from above while showPaymentStatus is true. trackFailureCode
 * turns the error code of a dismissable state into a named analytics event.
 */
package app.subscription2

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import app.analytics.Analytics3
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.graphics.Color
import app.subscription2.StatusBarVisibilityEffect as StatusBarEffectResult

@Composable
fun SubscriptionScreen(showPaymentStatus: Boolean, paymentStatus: PaymentState?, isLoading: Boolean, layoutDirection: LayoutDirection = LayoutDirection.Ltr, onCancelClicked: () -> Unit, navigateUp: () -> Unit, retryAction: () -> Unit, onStartWatchingClicked: () -> Unit) {
  var systemUiController = rememberSystemUiController()
  // Keyed on both values, so the effect is disposed and run again when either one changes, which
  // turns the status bar back on each time.
  DisposableEffect(paymentStatus, showPaymentStatus) {
    systemUiController.isStatusBarVisible = true
    // The returned object is the effect's dispose result; its cleanup is defined in
    // StatusBarVisibilityEffect.
    StatusBarEffectResult(systemUiController)
  }
  // Every value the lambda reads is a key, so the handler is rebuilt whenever any of them changes
  // and never acts on an old status.
  var onBack = remember(isLoading, showPaymentStatus, navigateUp, paymentStatus, onStartWatchingClicked, onCancelClicked) {
    {
      // While loading, back presses are consumed but do nothing.
      if (!isLoading) {
        if (!showPaymentStatus) {
          navigateUp()
        } else {
          // Back on a success result acts like the start-watching button; any other status,
          // including null, cancels and then logs the failure code.
          if (paymentStatus is PaymentState.PaymentSuccess) {
            onStartWatchingClicked()
          } else {
            onCancelClicked()
            trackFailureCode(paymentState = paymentStatus)
          }
        }
      }
    }
  }
  // Always enabled, so back presses go to onBack instead of the default back handling.
  BackHandler(true, onBack)
  // Enters from half its height above and exits fully upward; for example, an 800 px panel starts
  // at -400 and leaves to -800.
  var slide = slideInVertically { -it / 2 }
  var slideOutOfContainer = slideOutVertically { -it }
  AnimatedVisibility(visible = showPaymentStatus, enter = slide, exit = slideOutOfContainer, content = {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.Transparent) {
      SubscriptionResultContent(paymentStatus, layoutDirection, onCancelClicked, 0, onStartWatchingClicked, retryAction)
    }
  })
}

/**
 * Nothing is logged for a null state or a state that is not dismissable.
 */
fun trackFailureCode(paymentState: PaymentState?) {
  if (paymentState != null && paymentState.isDismissable) {
      // Codes not listed map to null, so an errorCode of 1 or 9 sends no event.
      val eventName = when(paymentState.errorCode) {
        -2 -> "feature_not_supported_cancel"
        -1 -> "service_disconnected_cancel"
        2 -> "svod_cancel_retry_timeout_error"
        3 -> "billing_unavailable_cancel"
        4 -> "item_unavailable_cancel"
        5 -> "developer_error_cancel"
        6 -> "svod_cancel_server_error"
        7 -> "item_already_owned_cancel"
        8 -> "item_not_owned_cancel"
        12 -> "svod_cancel_retry_payment_network_issue"
        66 -> "svod_server_failed_cancel"
        else -> null
      }

    if (eventName != null) {
      Analytics3.Companion.instance().trackEvent(eventName)
    }
  }
}
