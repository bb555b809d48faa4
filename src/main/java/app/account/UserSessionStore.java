package app.account;

import tv.accedo.elevate.domain.model.account.UserCredentials;

import cg.f_2;
import uc.x_2;
import yc.d_2;

public interface UserSessionStore {
  Object clearUserData(d_2<? super x_2> continuation);
  
  /**
   * Returns the credentials directly, without a continuation, unlike the writes below.
   */
  UserCredentials getUserCredentials();
  
  f_2<UserCredentials> getUserCredentialsFlow();
  
  Object setFullPhoneNumber(String phoneNumber, d_2<? super x_2> continuation);
  
  Object updateUser(UserCredentials userCredentials, d_2<? super x_2> continuation);
}
