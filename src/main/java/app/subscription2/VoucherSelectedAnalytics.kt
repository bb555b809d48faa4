/*
 * Stateless event builder that only sets the name voucher_selected.
 */
package app.subscription2

import app.analytics.EventBuilder

object VoucherSelectedAnalytics : (EventBuilder) -> Unit {
  override fun invoke(p1: EventBuilder) {
    p1.name = "voucher_selected"
  }
}
