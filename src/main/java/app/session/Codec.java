/*
 * Declares one coroutine-style check of an email and password that completes with a Kotlin Result
 * of Unit.
 */
package app.session;

public interface Codec {
   Object validateSvodOtp(String email, String password, kotlin.coroutines.Continuation<? super kotlin.Result<kotlin.Unit>> continuation);
}
