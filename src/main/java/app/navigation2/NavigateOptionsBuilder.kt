package app.navigation2

import q4.i0_2

object NavigateOptionsBuilder : (i0_2) -> Unit {
    override fun invoke(builder: i0_2) {
        // Fixed values: every caller gets the same two flags.
        builder.a = false
        builder.b = true
    }
}
