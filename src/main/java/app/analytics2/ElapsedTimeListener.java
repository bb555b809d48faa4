/*
 * Passes each elapsed-time value from the callback straight to the session's f1, unchanged.
 */
package app.analytics2;

public final class ElapsedTimeListener implements m8.d_2.a_2 {
   public final z8.b_2 session;

   public ElapsedTimeListener(z8.b_2 session) {
      this.session = session;
   }

   @Override
   public final void a(long elapsed) {
      this.session.f1(elapsed);
   }
}
