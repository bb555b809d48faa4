package app.account;

import java.io.Serializable;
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

import uc.k_2;
import uc.x_2;
import yc.d_2;

public interface ElevateApi {
    Object activateVoucher(String voucherCode, d_2<? super k_2<ActivateVoucherResponse>> continuation);

    Object activateSubscription(ActivateSubscriptionRequest activateSubscriptionRequest, d_2<? super k_2<SubscriptionResponse>> continuation);

    /**
     * Adding to and removing from the watchlist both need the user id as well as the asset id.
     */
    Object addToWatchlist(String userId, String assetId, d_2<? super k_2<x_2>> continuation);

    /**
     * fetchMuid and refreshMuid both yield a MuidResponse.
     */
    Object fetchMuid(d_2<? super k_2<MuidResponse>> continuation);

    Object getActiveSubscription(d_2<? super k_2<ActiveSubscriptionResponse>> continuation);

    /**
     * The continue-watching and favorites lists are fetched per userId.
     */
    Object getContinueWatching(String userId, d_2<? super k_2<? extends List<? extends Asset>>> continuation);

    Object getFavorites(String userId, d_2<? super k_2<? extends List<? extends Asset>>> continuation);

    Object getSession(d_2<? super k_2<SessionResponse>> continuation);

    /**
     * SuperCell state, user lookup and linking are all keyed by userId.
     */
    Object getSuperCellState(String userId, d_2<? super k_2<SuperCellStateResponse>> continuation);

    Object getSuperCellUser(String userId, d_2<? super k_2<SuperCellUserResponse>> continuation);

    Object linkSuperCellUser(String userId, String code, d_2<? super k_2<x_2>> continuation);

    /**
     * logoutRemote and revokeToken take nothing but the continuation.
     */
    Object logoutRemote(d_2<? super k_2<x_2>> continuation);

    Object refreshMuid(d_2<? super k_2<MuidResponse>> continuation);

    Object removeFromWatchlist(String userId, String assetId, d_2<? super k_2<x_2>> continuation);

    Object revokeToken(d_2<? super k_2<x_2>> continuation);

    /**
     * From here on, calls take a raw continuation and return Serializable rather than Object.
     */
    Serializable getConfig(d_2 continuation);

    Serializable getCountries(d_2 continuation);

    Serializable getEpisodeStream(String seriesId, String episodeId, d_2 continuation);

    Serializable getRecommendations(String assetId, d_2 continuation);

    Serializable getStreamUrl(String assetId, d_2 continuation);

    Serializable fetchHomeContent(d_2 continuation);
}
