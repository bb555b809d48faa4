package app.account;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GetTokenResult;

import tv.accedo.elevate.domain.model.account.SvodUserCredentials;
import tv.accedo.elevate.domain.model.account.UserCredentials;
import tv.accedo.elevate.domain.model.login.SendSMSResponse;

import uc.k_2;
import uc.x_2;
import yc.d_2;

/**
 * Every call takes its continuation as the last argument and returns Object.
 */
public interface AuthService {
    Object login(String username, String password, d_2<? super k_2<UserCredentials>> continuation);

    Object loginSvod(String username, String password, d_2<? super k_2<SvodUserCredentials>> continuation);

    Object logout(d_2<? super k_2<x_2>> continuation);

    Object refreshSession(d_2<? super k_2<x_2>> continuation);

    Object requestSmsCode(String phoneNumber, String countryCode, d_2<? super k_2<SendSMSResponse>> continuation);

    Object fetchToken(d_2<? super k_2<? extends GetTokenResult>> continuation);

    /**
     * Signs in with a Firebase AuthCredential and yields the same UserCredentials type as login.
     */
    Object signInWithCredential(AuthCredential authCredential, d_2<? super k_2<UserCredentials>> continuation);
}
