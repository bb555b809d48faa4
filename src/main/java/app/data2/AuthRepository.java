package app.data2;

import com.google.firebase.auth.AuthCredential;

import tv.accedo.elevate.domain.model.AuthState;
import tv.accedo.elevate.domain.model.account.UserCredentials;
import tv.accedo.elevate.domain.model.login.SendSMSResponse;

import uc.k_2;
import uc.x_2;

/**
 * Methods that take a continuation return Object, which is either the result or a suspension
 * marker. getUserCredentials and observeAuthState return directly without suspending.
 */
public interface AuthRepository {
   Object deleteAccount(yc.d_2<? super k_2<x_2>> continuation);

   Object signInWithCredential(AuthCredential credential, yc.d_2<? super k_2<x_2>> continuation);

   Object signInWithEmail(String email, String password, yc.d_2<? super k_2<x_2>> continuation);

   Object requestSmsCode(String phoneNumber, String countryCode, yc.d_2<? super k_2<SendSMSResponse>> continuation);

   Object signUpWithEmail(String email, String password, yc.d_2<? super k_2<x_2>> continuation);

   Object resetPassword(String email, yc.d_2<? super k_2<x_2>> continuation);

   Object signOut(yc.d_2<? super k_2<x_2>> continuation);

   UserCredentials getUserCredentials();

   cg.f_2<AuthState> observeAuthState();

   Object isAuthenticated(yc.d_2<? super Boolean> continuation);
}
