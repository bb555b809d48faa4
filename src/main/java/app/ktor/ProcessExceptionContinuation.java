/*
 * Keeps the state of a suspended processException call between suspension points. The throwable,
 * the request and the iterator in progress are stored in fields, along with the resumed result and
 * the label that records where to continue.
 */
package app.ktor;

import java.util.Iterator;

@ad.e_2(c = "io.ktor.client.plugins.HttpCallValidator", f = "HttpCallValidator.kt", l = {53, 54}, m = "processException")
public final class ProcessExceptionContinuation extends ad.c_2 {
   public Throwable L$0;
   public ea.b_2 L$1;
   public Iterator L$2;
   public Object result;
   public int label;
   public final z9.u_2 this$0;

   public ProcessExceptionContinuation(z9.u_2 validator, yc.d_2<? super ProcessExceptionContinuation> continuation) {
      super((yc.d_2) continuation);
      this.this$0 = validator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit tells the re-entered function that it is resuming with this object,
      // not starting a new call.
      this.label |= Integer.MIN_VALUE;
      return z9.u_2.a(this.this$0, null, null, this);
   }
}
