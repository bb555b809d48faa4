/*
 * Resumes a suspended getAuthToken call on AccountDataSourceImpl by recording the incoming value
 * and invoking that method again with itself as the argument.
 */
package account.datasource;

import ad.c_2;
import ad.e_2;

import uc.k_2;

import yc.d_2;

import zc.a_2;

@e_2(c = "tv.accedo.elevate.service.login.datasource.AccountDataSourceImpl", f = "AccountDataSourceImpl.kt", l = {323}, m = "getAuthToken-IoAF18A")
/* compiled from: AccountDataSourceImpl.kt */
public final class GetAuthTokenContinuation extends c_2 {
	public int label;
	public final AccountDataSourceImpl outer;
	public Object result;

	public GetAuthTokenContinuation(AccountDataSourceImpl accountDataSourceImpl, d_2<? super GetAuthTokenContinuation> continuation) {
		super(continuation);
		this.outer = accountDataSourceImpl;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// Sets only the sign bit of label and keeps the rest.
		this.label |= Integer.MIN_VALUE;
		obj = this.outer.getAuthToken(this);
		// A COROUTINE_SUSPENDED return means the call paused again, so it goes up unwrapped.
		if (obj == a_2.COROUTINE_SUSPENDED) {
			return obj;
		}
		return new k_2<>(obj);
	}
}
