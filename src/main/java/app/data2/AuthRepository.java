/*
 * Declares the authentication operations: email sign-in, sign-up and password reset, sign-in with
 * a credential, SMS code requests, sign-out and account deletion. It also reads the current
 * credentials, observes auth state as a flow, and checks whether the user is signed in. Methods
 * that take a Continuation are suspending calls seen from Java, and most send their outcome back
 * as a Result.
 */
package app.data2;

import com.google.firebase.auth.AuthCredential;

import tv.accedo.elevate.domain.model.AuthState;
import tv.accedo.elevate.domain.model.account.UserCredentials;
import tv.accedo.elevate.domain.model.login.SendSMSResponse;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface AuthRepository {
   Object deleteAccount(Continuation<? super Result<Unit>> continuation);

   Object signInWithCredential(AuthCredential credential, Continuation<? super Result<Unit>> continuation);

   Object signInWithEmail(String email, String password, Continuation<? super Result<Unit>> continuation);

   Object requestSmsCode(String phoneNumber, String countryCode, Continuation<? super Result<SendSMSResponse>> continuation);

   Object signUpWithEmail(String email, String password, Continuation<? super Result<Unit>> continuation);

   Object resetPassword(String email, Continuation<? super Result<Unit>> continuation);

   Object signOut(Continuation<? super Result<Unit>> continuation);

   UserCredentials getUserCredentials();

   Flow<AuthState> observeAuthState();

   Object isAuthenticated(Continuation<? super Boolean> continuation);
}
