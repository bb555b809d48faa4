package account.favorites;

import java.util.List;

import model.SubscriptionItem;
import model.SubscriptionResult;
import model.SubscriptionState;

import tv.accedo.elevate.domain.model.account.UserCredentials;
import tv.accedo.elevate.domain.model.muid.MuidResponse;
import tv.accedo.elevate.domain.model.muid.SessionInfo;
import tv.accedo.elevate.domain.model.muid.SessionResponse;
import tv.accedo.elevate.domain.model.safeMode.SafeModeResponse;
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest;
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse;
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse;
import tv.accedo.elevate.domain.model.subscription.AuthTokenResponse;
import tv.accedo.elevate.domain.model.subscription.OsnActivationResponse;
import tv.accedo.elevate.domain.model.subscription.StarzplayContentTokenResponse;
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse;
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse;
import tv.accedo.elevate.domain.model.subscription.SuperCellUserResponse;

import uc.x_2;

import yc.d_2;

/**
 * Suspend-style calls: the last parameter receives the result, and the returned Object is either
 * that result or the coroutine suspension marker. Every call except getAuthToken, getMuid and
 * createSession is scoped to an account id.
 */
public interface SubscriptionApi {
    Object getActiveSubscription(
        String accountId,
        d_2<? super ActiveSubscriptionResponse> continuation);

    /**
     * Takes no account id, unlike most calls here.
     */
    Object getAuthToken(d_2<? super AuthTokenResponse> continuation);

    /**
     * Needs the account, a separately obtained token and the content id together.
     */
    Object getStarzplayContentToken(
        String accountId,
        String token,
        String streamContentId,
        d_2<? super StarzplayContentTokenResponse> continuation);

    Object activateSubscription(
        String accountId,
        ActivateSubscriptionRequest activateSubscriptionRequest,
        d_2<? super SubscriptionResponse> continuation);

    Object activateVoucher(
        String accountId,
        String voucherCode,
        d_2<? super ActivateVoucherResponse> continuation);

    /**
     * Completes with x_2, so the only outcome a caller can observe is completion or failure.
     */
    Object deactivate(
        String accountId,
        d_2<? super x_2> continuation);

    Object getOsnActivation(
        String accountId,
        d_2<? super OsnActivationResponse> continuation);

    /**
     * Same parameters and response type as activateOsn; only the operation name distinguishes
     * them.
     */
    Object refreshOsnActivation(
        String accountId,
        String token,
        d_2<? super OsnActivationResponse> continuation);

    Object activateOsn(
        String accountId,
        String token,
        d_2<? super OsnActivationResponse> continuation);

    Object getSuperCellUser(
        String accountId,
        d_2<? super SuperCellUserResponse> continuation);

    Object getSuperCellState(
        String accountId,
        String token,
        d_2<? super SuperCellStateResponse> continuation);

    /**
     * The only call here taking a third string, value, besides the account id and token.
     */
    Object requestSubscription(
        String accountId,
        String token,
        String value,
        d_2<? super SubscriptionResult> continuation);

    Object getSafeMode(
        String accountId,
        d_2<? super SafeModeResponse> continuation);

    /**
     * Keyed by session details and token rather than an account id.
     */
    Object createSession(
        SessionInfo sessionInfo,
        String token,
        d_2<? super SessionResponse> continuation);

    Object getMuid(d_2<? super MuidResponse> continuation);

    /**
     * The token travels beside the credentials, not inside them.
     */
    Object loginMuid(
        UserCredentials credentials,
        String token,
        d_2<? super MuidResponse> continuation);

    Object getSubscriptionItems(
        String accountId,
        String token,
        d_2<? super List<SubscriptionItem>> continuation);

    /**
     * Shares its parameters with getSubscriptionItems but resolves to one state rather than a
     * list.
     */
    Object getSubscriptionState(
        String accountId,
        String token,
        d_2<? super SubscriptionState> continuation);
}
