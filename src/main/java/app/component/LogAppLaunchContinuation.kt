/*
 * Sends the app_launch_first_time analytics event from a block passed to logAppLaunchIfFirst.
 */
package app.component

import app.analytics.Analytics3 as Analytics
import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.logAppLaunch() {
    localAnalyticsDataSourceHelper.logAppLaunchIfFirst {
        Analytics.getInstance().trackEvent("app_launch_first_time")
    }
}
