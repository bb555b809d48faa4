package account.favorites;

import java.util.List;

import model.AccountApiCredentials;
import model.BookmarkApiModel;
import model.SendSmsResponseDto;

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

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspend-style calls: the last parameter receives the result, and the returned Object is either
 * that result or the coroutine suspension marker. Most calls carry the user's bearer token.
 */
public interface SubscriptionApi {
    Object getSubscription(
        String token,
        Continuation<? super ActiveSubscriptionResponse> continuation);

    /**
     * Takes no token, unlike most calls here.
     */
    Object getStarzplayToken(Continuation<? super AuthTokenResponse> continuation);

    /**
     * Needs the partner's user id and session id as well as the token.
     */
    Object getStarzPlayContentToken(
        String muno,
        String sessionId,
        String token,
        Continuation<? super StarzplayContentTokenResponse> continuation);

    Object activateSubscription(
        String token,
        ActivateSubscriptionRequest subscription,
        Continuation<? super SubscriptionResponse> continuation);

    Object activateVoucher(
        String voucherCode,
        String sessionId,
        Continuation<? super ActivateVoucherResponse> continuation);

    /**
     * Completes with Unit, so the only outcome a caller can observe is completion or failure.
     */
    Object deactivate(
        String token,
        Continuation<? super Unit> continuation);

    Object getOsnActivation(
        String token,
        Continuation<? super OsnActivationResponse> continuation);

    /**
     * Same response type as activateOsnSubscription; this one is keyed by the phone number.
     */
    Object refreshOsnActivation(
        String msisdn,
        String token,
        Continuation<? super OsnActivationResponse> continuation);

    Object activateOsnSubscription(
        String token,
        String osnToken,
        Continuation<? super OsnActivationResponse> continuation);

    Object getSuperCellUser(
        String token,
        Continuation<? super SuperCellUserResponse> continuation);

    Object getSuperCellState(
        String userMsisdn,
        String token,
        Continuation<? super SuperCellStateResponse> continuation);

    /**
     * The only call here taking a third string, the code, besides the number and token.
     */
    Object requestSessionToken(
        String msisdn,
        String otp,
        String token,
        Continuation<? super AccountApiCredentials> continuation);

    Object getSafeMode(
        String token,
        Continuation<? super SafeModeResponse> continuation);

    /**
     * Keyed by session details and token rather than an account id.
     */
    Object createSession(
        SessionInfo sessionInfo,
        String token,
        Continuation<? super SessionResponse> continuation);

    Object getMuid(Continuation<? super MuidResponse> continuation);

    /**
     * The token travels beside the credentials, not inside them.
     */
    Object getMuidForCredentials(
        UserCredentials credentials,
        String token,
        Continuation<? super MuidResponse> continuation);

    Object listEntries(
        String muid,
        String token,
        Continuation<? super List<BookmarkApiModel>> continuation);

    /**
     * Asks for an SMS code for the number.
     */
    Object fetchProfile(
        String msisdn,
        String token,
        Continuation<? super SendSmsResponseDto> continuation);

    Object postSafeMode(
        String token,
        String safeMode,
        Continuation<? super Unit> continuation);
}
