package app.subscription2

/**
 * Passes on the Boolean from the argument's b() and adds no logic.
 */
class ForwardBooleanState(private val onBoolean: (Boolean) -> Unit): (b1.w_2) -> Unit {
  override fun invoke(p1: b1.w_2) {
    onBoolean(p1.b())
  }
}
