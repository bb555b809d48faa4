package app.theme

/**
 * Shapes of the app's surfaces.
 */
object ElevateShapes {
    val card = ElevateDimens.cornerRadius
}
