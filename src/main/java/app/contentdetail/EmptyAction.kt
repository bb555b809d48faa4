package app.contentdetail

/** Generic no-op function */
object EmptyAction : () -> Unit {
  /**
   * Single shared instance, so passing it as a callback allocates nothing.
   */
  override fun invoke() { }
}
