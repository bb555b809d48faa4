/*
 * Declares one suspending hook, processException, that takes a request and produces its result
 * through the continuation.
 */
package app.ktor;

public interface ResponseValidator {
   Object processException(ea.d_2 request, yc.d_2<? super u9.b_2> continuation);
}
