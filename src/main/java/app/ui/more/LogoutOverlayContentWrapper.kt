package app.ui.more

/**
 * Recomposes [AccountMenuButton] with the arguments it was first called with.
 */
internal class LogoutOverlayContentWrapper(
    private val changed: Int,
    private val defaults: Int,
    private val modifier: y0.f_2,
    private val onClick: () -> Unit,
    private val isDark: Boolean,
) : (n0.i_2, Int) -> Unit {
    /**
     * changed or 1 sets bit 0: 6 becomes 7, 7 stays 7. The incoming Int is not used.
     */
    override fun invoke(composer: n0.i_2, ignored: Int) {
        AccountMenuButton(androidx.activity.q_2.D(changed or 1), defaults, composer, modifier, onClick, isDark)
    }
}
