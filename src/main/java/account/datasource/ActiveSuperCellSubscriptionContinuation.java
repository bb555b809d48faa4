/*
 * Resumes a suspended activeSuperCellSubscription call on AccountDataSourceImpl, passing itself
 * back so that method can continue from the state kept here.
 */
package account.datasource;

import ad.c_2;
import ad.e_2;

import uc.k_2;

import yc.d_2;

import zc.a_2;

@e_2(c = "tv.accedo.elevate.service.login.datasource.AccountDataSourceImpl", f = "AccountDataSourceImpl.kt", l = {343, 344}, m = "activeSuperCellSubscription-gIAlu-s")
/* compiled from: AccountDataSourceImpl.kt */
public final class ActiveSuperCellSubscriptionContinuation extends c_2 {
	public AccountDataSourceImpl dataSource;
	public int label;
	public final AccountDataSourceImpl outer;
	// These public fields can be read and written by the outer method, because it gets this object
	// as an argument.
	public String originalContentId;
	public Object result;

	public ActiveSuperCellSubscriptionContinuation(AccountDataSourceImpl accountDataSourceImpl, d_2<? super ActiveSuperCellSubscriptionContinuation> continuation) {
		super(continuation);
		this.outer = accountDataSourceImpl;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		// Passes null as the first argument and this object as the last.
		obj = this.outer.activeSuperCellSubscription(null, this);
		if (obj == a_2.COROUTINE_SUSPENDED) {
			return obj;
		}
		// Non-suspended results are wrapped in a new k_2.
		return new k_2<>(obj);
	}
}
