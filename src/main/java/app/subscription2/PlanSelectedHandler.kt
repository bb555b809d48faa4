/*
 * Logs an analytics event for the chosen option, then passes the option on to the caller's
 * callback.
 */
package app.subscription2

import app.analytics.Analytics3
import tv.accedo.elevate.domain.model.cms.Option
import tv.accedo.elevate.domain.model.cms.OptionType

class PlanSelectedHandler(private val onPlanSelected: (Option) -> Unit): (Option) -> Unit {
  override fun invoke(p1: Option) {
    // Voucher options log the fixed voucher event, and every other option logs a plan event that
    // carries its planId.
    if (p1.type == OptionType.redeemVoucher) {
      Analytics3.Companion.instance().track(VoucherSelectedAnalytics)
    } else {
      Analytics3.Companion.instance().track(TrackPlanSelected(p1))
    }
    // The callback runs after tracking, whichever branch was taken.
    onPlanSelected(p1)
  }
}
