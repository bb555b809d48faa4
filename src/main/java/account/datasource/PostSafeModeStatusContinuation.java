/*
 * Resumes a suspended postSafeModeStatus call on AccountDataSourceImpl, saving the incoming value
 * in result and calling that method again with itself as the second argument.
 */
package account.datasource;

import ad.c_2;
import ad.e_2;

import uc.k_2;

import yc.d_2;

import zc.a_2;

@e_2(c = "tv.accedo.elevate.service.login.datasource.AccountDataSourceImpl", f = "AccountDataSourceImpl.kt", l = {368, 369}, m = "postSafeModeStatus-gIAlu-s")
/* compiled from: AccountDataSourceImpl.kt */
public final class PostSafeModeStatusContinuation extends c_2 {
	public AccountDataSourceImpl dataSource;
	public int label;
	public final AccountDataSourceImpl outer;
	public Object result;
	// The outer method gets this object, so it can use these public fields to keep values between
	// resumptions.
	public String safeModeStatus;

	public PostSafeModeStatusContinuation(AccountDataSourceImpl accountDataSourceImpl, d_2<? super PostSafeModeStatusContinuation> continuation) {
		super(continuation);
		this.outer = accountDataSourceImpl;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		// The first argument is null on this path.
		obj = this.outer.postSafeModeStatus(null, this);
		if (obj == a_2.COROUTINE_SUSPENDED) {
			return obj;
		}
		// Any non-suspended result is wrapped in a new k_2.
		return new k_2<>(obj);
	}
}
