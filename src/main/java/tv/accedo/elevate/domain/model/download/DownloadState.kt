/*
 * Download states: idle, queued, downloading, paused, completed or failed.
 */
package tv.accedo.elevate.domain.model.download

enum class DownloadState { Idle, Queued, Downloading, Paused, Completed, Failed }
