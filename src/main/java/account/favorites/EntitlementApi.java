package account.favorites;

import java.util.List;

import model.AssetResponse;
import model.EntitlementResponse;

import yc.d_2;

/**
 * Suspend-style calls, all keyed by account and asset id. The two request methods share parameters
 * and response type.
 */
public interface EntitlementApi {
    /**
     * Resolves to a boxed Boolean.
     */
    Object isEntitled(
        String accountId,
        String assetId,
        d_2<? super Boolean> continuation);

    Object listEntitlements(
        String accountId,
        String assetId,
        d_2<? super List<AssetResponse>> continuation);

    Object requestEntitlement(
        String accountId,
        String assetId,
        String token,
        d_2<? super EntitlementResponse> continuation);

    Object requestEntitlementRefresh(
        String accountId,
        String assetId,
        String token,
        d_2<? super EntitlementResponse> continuation);
}
