/*
 * On each callback runs the session's Y0, then b on its field f, then the static a with a null
 * argument, in that order.
 */
package app.analytics2;

public final class ReleaseTask implements m8.d_2.a_2 {
   public final z8.b_2 session;

   public ReleaseTask(z8.b_2 session) {
      this.session = session;
   }

   @Override
   public final void a(long elapsed) {
      z8.b_2 plugin = this.session;
      plugin.Y0();
      plugin.f.b();
      z8.b_2.a(plugin, null);
   }
}
