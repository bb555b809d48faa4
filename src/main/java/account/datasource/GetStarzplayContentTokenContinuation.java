/*
 * Resumes a suspended getStarzplayContentToken call on AccountDataSourceImpl, keeping string state
 * in public fields and calling that method again with itself as the last argument.
 */
package account.datasource;

import ad.c_2;
import ad.e_2;

import uc.k_2;

import yc.d_2;

import zc.a_2;

@e_2(c = "tv.accedo.elevate.service.login.datasource.AccountDataSourceImpl", f = "AccountDataSourceImpl.kt", l = {353, 354}, m = "getStarzplayContentToken-0E7RQCE")
/* compiled from: AccountDataSourceImpl.kt */
public final class GetStarzplayContentTokenContinuation extends c_2 {
	// The outer method can set and read these fields across resumptions, since it is passed this
	// object.
	public String appId;
	public AccountDataSourceImpl dataSource;
	public int label;
	public final AccountDataSourceImpl outer;
	public Object result;
	public String tokenId;

	public GetStarzplayContentTokenContinuation(AccountDataSourceImpl accountDataSourceImpl, d_2<? super GetStarzplayContentTokenContinuation> continuation) {
		super(continuation);
		this.outer = accountDataSourceImpl;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		// Both string arguments are null here; only this object is passed with real state.
		obj = this.outer.getStarzplayContentToken(null, null, this);
		if (obj == a_2.COROUTINE_SUSPENDED) {
			return obj;
		}
		// A COROUTINE_SUSPENDED return goes up unwrapped; other results are wrapped in k_2.
		return new k_2<>(obj);
	}
}
