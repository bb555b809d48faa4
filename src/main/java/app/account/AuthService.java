/*
 * Suspending authentication operations, each typed to deliver a kotlin Result that carries either
 * the value or the failure; the two password logins differ only in their credential type,
 * UserCredentials or SvodUserCredentials.
 */
package app.account;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GetTokenResult;

import tv.accedo.elevate.domain.model.account.SvodUserCredentials;
import tv.accedo.elevate.domain.model.account.UserCredentials;
import tv.accedo.elevate.domain.model.login.SendSMSResponse;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AuthService {
    Object login(String username, String password, Continuation<? super Result<UserCredentials>> continuation);

    Object loginSvod(String username, String password, Continuation<? super Result<SvodUserCredentials>> continuation);

    Object logout(Continuation<? super Result<Unit>> continuation);

    Object deleteAccount(Continuation<? super Result<Unit>> continuation);

    Object requestSmsCode(String phoneNumber, String countryCode, Continuation<? super Result<SendSMSResponse>> continuation);

    /**
     * fetchToken delivers a Firebase GetTokenResult, and signInWithCredential takes a Firebase
     * AuthCredential but yields the same UserCredentials type as the password login.
     */
    Object fetchToken(Continuation<? super Result<? extends GetTokenResult>> continuation);

    Object signInWithCredential(AuthCredential authCredential, Continuation<? super Result<UserCredentials>> continuation);
}
