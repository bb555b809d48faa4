/*
 * Keeps the state of a suspended validateResponse call between suspension points: the response,
 * the iterator in progress, the resumed result and the label.
 */
package app.ktor;

import java.util.Iterator;

@ad.e_2(c = "io.ktor.client.plugins.HttpCallValidator", f = "HttpCallValidator.kt", l = 47, m = "validateResponse")
public final class ValidateResponseContinuation extends ad.c_2 {
   public fa.c_2 L$0;
   public Iterator L$1;
   public Object result;
   public int label;
   public final z9.u_2 this$0;

   public ValidateResponseContinuation(z9.u_2 validator, yc.d_2<? super ValidateResponseContinuation> continuation) {
      super((yc.d_2) continuation);
      this.this$0 = validator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks this as a resumption, so the re-entered function reuses this object's
      // stored state.
      this.label |= Integer.MIN_VALUE;
      return z9.u_2.b(this.this$0, null, this);
   }
}
