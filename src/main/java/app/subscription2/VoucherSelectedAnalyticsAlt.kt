/*
 * Sets the same voucher_selected name as VoucherSelectedAnalytics and adds no properties.
 */
package app.subscription2

import app.analytics.EventBuilder

object VoucherSelectedAnalyticsAlt : (EventBuilder) -> Unit {
  override fun invoke(p1: EventBuilder) {
    p1.name = "voucher_selected"
  }
}
