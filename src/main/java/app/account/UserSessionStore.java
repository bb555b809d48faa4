/*
 * Storage for user credentials, with a synchronous getter for the current value and a Flow for
 * observing it; writes, phone number updates and clearing all suspend.
 */
package app.account;

import tv.accedo.elevate.domain.model.account.UserCredentials;

import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface UserSessionStore {
  Object clearUserData(Continuation<? super Unit> continuation);
  
  UserCredentials getUserCredentials();
  
  Flow<UserCredentials> getUserCredentialsFlow();
  
  Object setFullPhoneNumber(String phoneNumber, Continuation<? super Unit> continuation);
  
  Object updateUser(UserCredentials userCredentials, Continuation<? super Unit> continuation);
}
