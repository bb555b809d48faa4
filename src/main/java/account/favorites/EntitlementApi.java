/*
 * Declares suspend-style favorites calls keyed by account id and token. Each call takes a
 * continuation as its last parameter and returns either the result or the coroutine suspension
 * marker.
 */
package account.favorites;

import java.util.List;

import app.dto.AssetResponse;
import model.EntitlementResponse;

import kotlin.coroutines.Continuation;

public interface EntitlementApi {
    /**
     * Completes with a Boolean, unlike the single-asset add and remove calls, which return an
     * entitlement response.
     */
    Object removeAllFavorites(
        String accountId,
        String token,
        Continuation<? super Boolean> continuation);

    Object fetchFavorites(
        String accountId,
        String token,
        Continuation<? super List<AssetResponse>> continuation);

    Object removeFavorites(
        String accountId,
        String token,
        String assetId,
        Continuation<? super EntitlementResponse> continuation);

    Object addFavorites(
        String accountId,
        String token,
        String assetId,
        Continuation<? super EntitlementResponse> continuation);
}
