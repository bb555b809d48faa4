/*
 * Presents a request builder as a call view, with its method, built URL, attributes and headers.
 * Asking it for c always throws IllegalStateException.
 */
package app.ktor;

public final class ValidationCall implements ea.b_2 {
   public final na.o_2 attributes;
   public final ia.n_2 headers;
   public final ia.u_2 method;
   public final ia.o0_2 url;

   public ValidationCall(ea.d_2 builder) {
      ia.u_2 requestMethod = builder.b;
      this.method = requestMethod;
      this.url = builder.a.b();
      // Uses the builder's own attributes object, so both see the same attributes.
      this.attributes = builder.f;
      ia.n_2 requestHeaders = new ia.n_2(builder.c.b);
      this.headers = requestHeaders;
   }

   public final u9.b_2 throwNotInitialized() {
      throw new IllegalStateException("Call is not initialized".toString());
   }

   @Override
   public final yc.f_2 c() {
      throwNotInitialized();
      // Never reached, because the call above always throws.
      throw null;
   }

   @Override
   public final na.b_2 getAttributes() {
      return this.attributes;
   }

   @Override
   public final ia.l_2 getHeaders() {
      return this.headers;
   }

   @Override
   public final ia.u_2 getMethod() {
      return this.method;
   }

   @Override
   public final ia.o0_2 getUrl() {
      return this.url;
   }
}
