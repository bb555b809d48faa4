/*
 * Creates the singleton instance and defaultTheme, the value i_2.d returns for z_2.a, once when
 * the class loads.
 */
package app.theme2;

import androidx.constraintlayout.widget.i_2;

import cg.f1_2;

import vc.z_2;

public final class ThemeProvider {
   public static final f1_2 defaultTheme;
   public static final ThemeProvider instance;

   static {
      ThemeProvider provider = new ThemeProvider();
      instance = provider;
      f1_2 flow = i_2.d(z_2.a);
      defaultTheme = flow;
   }
}
