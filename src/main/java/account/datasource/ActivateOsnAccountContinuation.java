/*
 * Resumes a suspended activateOsnAccount call on AccountDataSourceImpl, storing the value it is
 * resumed with and handing itself back to that method.
 */
package account.datasource;

import ad.c_2;
import ad.e_2;

import uc.k_2;

import yc.d_2;

import zc.a_2;

@e_2(c = "tv.accedo.elevate.service.login.datasource.AccountDataSourceImpl", f = "AccountDataSourceImpl.kt", l = {316, 317}, m = "activateOsnAccount-IoAF18A")
/* compiled from: AccountDataSourceImpl.kt */
public final class ActivateOsnAccountContinuation extends c_2 {
	public AccountDataSourceImpl dataSource;
	public int label;
	public final AccountDataSourceImpl outer;
	public Object result;

	public ActivateOsnAccountContinuation(AccountDataSourceImpl accountDataSourceImpl, d_2<? super ActivateOsnAccountContinuation> continuation) {
		super(continuation);
		this.outer = accountDataSourceImpl;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		// The value is stored before the call, since the outer method receives this object and may
		// read result.
		this.result = obj;
		// Sets the sign bit of label and keeps the lower bits unchanged.
		this.label |= Integer.MIN_VALUE;
		obj = this.outer.activateOsnAccount(this);
		// A COROUTINE_SUSPENDED return is passed up as is; any other value is wrapped in a new
		// k_2.
		if (obj == a_2.COROUTINE_SUSPENDED) {
			return obj;
		}
		return new k_2<>(obj);
	}
}
