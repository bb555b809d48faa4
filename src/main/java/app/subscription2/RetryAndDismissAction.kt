/*
 * Logs the failure analytics for the given state, then runs the dismiss callback.
 */
package app.subscription2

class RetryAndDismissAction(private val state: PaymentState?, private val onDismiss: () -> Unit): () -> Unit {
  override fun invoke() {
    trackFailureCode(paymentState = state)
    onDismiss()
  }
}
