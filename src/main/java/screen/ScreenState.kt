package screen

/** An error that a screen shows once: none, a geo-blocked content, or a player error. */
sealed class ScreenState {
    object ScreenEvent : ScreenState()
    object GeoBlock : ScreenState()
    object BrightcoveError : ScreenState()
}
