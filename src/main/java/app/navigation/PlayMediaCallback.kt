/*
 * Returns an Asset callback that opens the media player through the navigator, handing it
 * onMediaSelected together with the chosen asset on each call.
 */
package app.navigation

import app.navigation2.AppNavigator
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media

fun PlayMediaCallback(
    navigator: AppNavigator,
    onMediaSelected: (Media) -> (Unit),
): (Asset) -> Unit = { asset ->
                        navigator.openMediaPlayer(onMediaSelected, asset)
                    }
