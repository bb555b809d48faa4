/*
 * Composable lambda that draws the avatar tile: it picks fill and icon colours from the palette by
 * isDark, builds a sized and bordered modifier, lays out a box whose alignment also depends on
 * isDark, and places AccountAvatarButton inside it.
 */
package app.ui.more

import androidx.compose.ui.platform.k1_2
import androidx.compose.ui.platform.n3_2
import app.theme.ColorPalette
import app.theme.ElevateLocals
import d1.d0_2
import d1.l0_2
import x.q1_2

/**
 * Square tile with a rounded accent border around the avatar icon. When [isDark] the tile is
 * filled with the accent colour and the icon is centred, otherwise the colours are swapped.
 */
internal class LogoutOverlayContent(private val isDark: Boolean) : (n0.i_2, Int) -> Unit {
    override fun invoke(composer: n0.i_2, changed: Int) {
        // When this check holds, only composer.D() runs and none of the tile is built.
        if ((changed and 0xb) == 2 && composer.k()) {
            composer.D()
        } else {
            val modifier = y0.f_2.a_2.a
            // Tile fill is palette.accent when isDark and palette.background otherwise; the icon
            // colour below takes the opposite one.
            val accentColour = if (isDark) {
                composer.u(342094793)
                composer.u(2078440337)
                val palette = composer.y(ElevateLocals.colorPalette) as ColorPalette
                composer.I()
                val colour = palette.accent
                composer.I()
                colour
            } else {
                composer.u(342094869)
                composer.u(2078440337)
                val palette = composer.y(ElevateLocals.colorPalette) as ColorPalette
                composer.I()
                val colour = palette.background
                composer.I()
                colour
            }
            // The 54f size and then a 1f accent border with 16f rounded corners wrap the filled
            // modifier, giving borderedModifier.
            val sizedModifier = q1_2.o(androidx.activity.q_2.e(modifier, accentColour, l0_2.a), 54f)
            composer.u(2078440337)
            val borderPalette = composer.y(ElevateLocals.colorPalette) as ColorPalette
            composer.I()
            val borderedModifier = t.p.b(sizedModifier, 1f, borderPalette.accent, e0.g.a(16f))
            // Icon alignment inside the box depends on isDark, just as the colours do.
            val alignment = if (isDark) y0.a_2.a_3.c else y0.a_2.a_3.a

            // Box layout holding the avatar icon
            composer.u(733328855)
            // Measure policy, density, layout direction and view configuration are read here and
            // passed to d0_2.C and the p.e call below, each under its own key from s1.e_2.a_2.
            val measurePolicy = x.k_2.c(alignment, false, composer)
            composer.u(-1323940314)
            val density = composer.y(k1_2.e_4) as m2.c_2
            val layoutDirection = composer.y(k1_2.k_3) as m2.l_2
            val viewConfiguration = composer.y(k1_2.p_2) as n3_2
            val nodeFactory = s1.e_2.a_2.b_4
            val boxContent = q1.r_2.b(borderedModifier)
            // Anything other than an n0.d_2 from composer.l() ends in a thrown
            // NullPointerException.
            if (composer.l() !is n0.d_2<*>) {
                androidx.activity.o_2.S()
                throw NullPointerException()
            }
            composer.B()
            if (composer.g()) {
                composer.j(nodeFactory)
            } else {
                composer.o()
            }
            composer.C()
            d0_2.C(composer, measurePolicy, s1.e_2.a_2.e_4)
            d0_2.C(composer, density, s1.e_2.a_2.d_4)
            d0_2.C(composer, layoutDirection, s1.e_2.a_2.f)
            android.support.v4.media.session.f_2.h(
                0,
                boxContent,
                androidx.activity.p.e(composer, viewConfiguration, s1.e_2.a_2.g, composer),
                composer,
                2058660585,
            )
            val iconModifier = androidx.activity.o_2.c0(modifier, 4f)
            // Icon colour is the reverse of the fill chosen above.
            val onAccentColour = if (isDark) {
                composer.u(1515683227)
                composer.u(2078440337)
                val palette = composer.y(ElevateLocals.colorPalette) as ColorPalette
                composer.I()
                palette.background
            } else {
                composer.u(1515683263)
                composer.u(2078440337)
                val palette = composer.y(ElevateLocals.colorPalette) as ColorPalette
                composer.I()
                palette.accent
            }
            composer.I()
            AccountAvatarButton(iconModifier, onAccentColour, composer, 6, 0)
            androidx.work.a_2.f(composer)
        }
    }
}
