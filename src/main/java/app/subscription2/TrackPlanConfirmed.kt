/*
 * Names the event svod_plan_confirmed and records the planId of the UI state's selected plan.
 */
package app.subscription2

import app.analytics.EventBuilder

class TrackPlanConfirmed(private val viewModel: SubscriptionUiState): (EventBuilder) -> Unit {
  override fun invoke(p1: EventBuilder) {
    p1.name = "svod_plan_confirmed"
    var selectedPlan = viewModel.selectedPlan
    // With no selected plan, toString on null stores the literal text "null".
    p1.putProperty("planId", selectedPlan?.planId.toString())
  }
}
