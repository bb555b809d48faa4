/*
 * Each call to a adds a new zg.a_2 processor to the builder's b collection.
 */
package app.plugins;

import gh.c_2;

public final class PluginConfigurator implements c_2.b_2, xg.a_2 {
   @Override
   public final void a(c_2.a_2 builder) {
      zg.a_2 processor = new zg.a_2();
      builder.b.add(processor);
   }
}
