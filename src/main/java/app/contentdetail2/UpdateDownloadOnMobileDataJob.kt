/*
 * Writes the setting that turns off mobile-data downloads, then hides the dialog.
 */
package app.contentdetail2

suspend fun MovieDetailsViewModel.updateDownloadOnMobileDataJob() {
    mobileDataSettings.setDownloadOnMobileData(false)
    clearLoadingState()
}
