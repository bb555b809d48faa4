package mycontent

/**
 * A shared callback that does nothing, used where one is required.
 */
internal object NoOpAction : () -> Unit {
  override fun invoke() = Unit
}
