/*
 * Suspending remote calls for vouchers, subscriptions, watchlist and continue-watching lists,
 * session identifiers, SuperCell lookups, tokens and safe mode, each typed to deliver a kotlin
 * Result that the caller unwraps. User-scoped calls take userId explicitly, while session, token
 * and subscription calls take no user argument.
 */
package app.account;

import java.util.List;

import tv.accedo.elevate.domain.model.Asset;
import tv.accedo.elevate.domain.model.muid.MuidResponse;
import tv.accedo.elevate.domain.model.muid.SessionResponse;
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest;
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse;
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse;
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse;
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse;
import tv.accedo.elevate.domain.model.subscription.SuperCellUserResponse;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ElevateApi {
    /**
     * Voucher and subscription activation deliver different response types,
     * ActivateVoucherResponse and SubscriptionResponse, so callers handle them separately.
     */
    Object activateVoucher(String voucherCode, Continuation<? super Result<ActivateVoucherResponse>> continuation);

    Object activateSubscription(ActivateSubscriptionRequest activateSubscriptionRequest, Continuation<? super Result<SubscriptionResponse>> continuation);

    Object addToWatchlist(String userId, String assetId, Continuation<? super Result<Unit>> continuation);

    Object fetchMuid(Continuation<? super Result<MuidResponse>> continuation);

    Object getActiveSubscription(Continuation<? super Result<ActiveSubscriptionResponse>> continuation);

    /**
     * Continue-watching and favorites share one result shape, a list of Asset subtypes for a given
     * userId.
     */
    Object getContinueWatching(String userId, Continuation<? super Result<? extends List<? extends Asset>>> continuation);

    Object getFavorites(String userId, Continuation<? super Result<? extends List<? extends Asset>>> continuation);

    Object getSession(Continuation<? super Result<SessionResponse>> continuation);

    /**
     * SuperCell state and user lookup are keyed by userId.
     */
    Object getSuperCellState(String userId, Continuation<? super Result<SuperCellStateResponse>> continuation);

    Object getSuperCellUser(String userId, Continuation<? super Result<SuperCellUserResponse>> continuation);

    /**
     * Removes every favourite of the user.
     */
    Object clearWatchlist(String userId, String token, Continuation<? super Result<Unit>> continuation);

    /**
     * logoutRemote and revokeToken carry no payload on success; the Result only tells whether the
     * call failed.
     */
    Object logoutRemote(Continuation<? super Result<Unit>> continuation);

    Object refreshMuid(Continuation<? super Result<MuidResponse>> continuation);

    /**
     * Adding and removing are keyed by both userId and assetId and carry no payload on success.
     */
    Object removeFromWatchlist(String userId, String assetId, Continuation<? super Result<Unit>> continuation);

    Object revokeToken(Continuation<? super Result<Unit>> continuation);

    /**
     * The partner (STARZPLAY) token, the safe mode setting, and the partner activations.
     */
    Object getAuthToken(Continuation<? super Result<String>> continuation);

    /**
     * Safe mode is read as a String and written from a String, but the write reports back a
     * Boolean.
     */
    Object getSafeModeStatus(Continuation<? super Result<String>> continuation);

    Object getStarzplayContentToken(String country, String msisdn, Continuation<? super Result<String>> continuation);

    Object postSafeModeStatus(String safeModeStatus, Continuation<? super Result<Boolean>> continuation);

    /**
     * This call needs a back-office token passed in, unlike activateOsnAccount, which takes no
     * argument; both report a Boolean.
     */
    Object activeSuperCellSubscription(String backOfficeToken, Continuation<? super Result<Boolean>> continuation);

    Object activateOsnAccount(Continuation<? super Result<Boolean>> continuation);
}
