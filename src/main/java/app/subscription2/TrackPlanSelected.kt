/*
 * Names the event svod_plan_selected and attaches the given option's planId as a string property.
 */
package app.subscription2

import app.analytics.EventBuilder
import tv.accedo.elevate.domain.model.cms.Option

class TrackPlanSelected(private val plan: Option): (EventBuilder) -> Unit {
  override fun invoke(p1: EventBuilder) {
    p1.name = "svod_plan_selected"
    p1.putProperty("planId", plan.planId.toString())
  }
}
