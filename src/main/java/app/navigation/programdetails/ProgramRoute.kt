/*
 * Holds the program details route pattern and fills its placeholders to build concrete navigation
 * targets.
 */
package app.navigation.programdetails

import app.navigation.ContentSource

object ProgramRoute : ContentSource {
  val routes = listOf(
    "program/{channelId}?program={programId}&startTime={start}&endTime={end}",
  )

  /**
   * Values are inserted unencoded; for example ("c1", "p9", 100, 200) yields
   * program/c1?program=p9&startTime=100&endTime=200.
   */
  fun buildProgramRoute(
    channelId: String,
    programId: String,
    startTime: Long,
    endTime: Long
  ) = "program/{channelId}?program={programId}&startTime={start}&endTime={end}"
    .replace("{channelId}", channelId)
    .replace("{programId}", programId)
    .replace("{start}", startTime.toString())
    .replace("{end}", endTime.toString())
}
