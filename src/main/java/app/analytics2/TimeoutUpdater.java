/*
 * When the callback fires, copies two interval settings from the session's b.h into timers d and
 * e, converting each to milliseconds.
 */
package app.analytics2;

public final class TimeoutUpdater implements r8.d_2.a_2 {
   public final z8.b_2 session;

   public TimeoutUpdater(z8.b_2 session) {
      this.session = session;
   }

   @Override
   public final void a() {
      z8.b_2 plugin = this.session;
      plugin.g_3.getClass();
      // Configured values are in seconds, the timers expect milliseconds.
      long interval = plugin.b.h.c.intValue() * 1000;
      plugin.d.a = interval;
      plugin.g_3.getClass();
      // The product is formed in int before widening, e.g. 45 becomes 45000.
      interval = plugin.b.h.d.intValue() * 1000;
      plugin.e.a = interval;
   }
}
