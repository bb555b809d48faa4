/*
 * Hands localAnalyticsDataSourceHelper a block that logs "login_main_screen"; the helper decides
 * when, or whether, that block runs.
 */
package app.component

import app.analytics.Analytics3
import tv.accedo.elevate.app.ElevateViewModel

class LogMainScreenEvent(private val viewModel: ElevateViewModel) {
    suspend fun execute() {
        viewModel.localAnalyticsDataSourceHelper.logMainScreenEvent {
            Analytics3.getInstance().logEvent("login_main_screen")
        }
    }
}
