/*
 * Wraps a FavoriteRepositoryImpl and exposes one of two asset flows chosen by kind: favorites or
 * watched assets. The chosen flow restarts for each user id taken from the stored user-credentials
 * flow. Watch-progress updates are forwarded to the repository's local data source.
 */
package app.usecase;

import tv.accedo.elevate.domain.model.Asset;
import tv.accedo.elevate.domain.model.account.UserCredentials;

import account.FavoriteAssetsLatest;
import account.FavoriteAssetsUserIdFlow;
import account.FavoriteRepositoryImpl;
import account.WatchedAssetsLatest;
import account.WatchedAssetsUserIdFlow;

import app.data2.SessionRepository;

import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class WatchProgressHolder {
    public final int kind;
    public final SessionRepository source;

    /**
     * Every switch branch assigns the same repository, so kind matters only in
     * createUserCredentialsFlow. Because source is typed as SessionRepository, later methods cast
     * it back to FavoriteRepositoryImpl.
     */
    public WatchProgressHolder(FavoriteRepositoryImpl repository, int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.source = repository;
                break;
            case 3:
                this.source = repository;
                break;
            case 1:
                this.source = repository;
                break;
            default:
                this.source = repository;
                break;
        }
    }

    public final Flow<java.util.List<Asset>> createUserCredentialsFlow() {
        // Kind 0 selects favorites. Every other kind, including 1 to 3, selects watched assets.
        switch (this.kind) {
            case 0: {
                FavoriteRepositoryImpl repository = (FavoriteRepositoryImpl) this.source;
                Flow<UserCredentials> current = repository.getLocalUserAuthDataSource().getUserCredentialsFlow();
                FavoriteAssetsLatest latest = new FavoriteAssetsLatest(repository);
                // transformLatest cancels the work for the previous user id as soon as a new id
                // arrives. As a result, only assets for the current user keep being emitted.
                return FlowKt.transformLatest(
                        new FavoriteAssetsUserIdFlow<>(current),
                        (Function3) (Function3<Object, Object, Object, Object>) (collector, userId, cont) -> latest.invoke((kotlinx.coroutines.flow.FlowCollector) collector, (String) userId, (kotlin.coroutines.Continuation) cont)
                );
            }
            default: {
                FavoriteRepositoryImpl repository = (FavoriteRepositoryImpl) this.source;
                Flow<UserCredentials> current = repository.getLocalUserAuthDataSource().getUserCredentialsFlow();
                WatchedAssetsLatest latest = new WatchedAssetsLatest(repository);
                // Same pipeline as the favorites branch, but with the watched-asset id flow and
                // loader.
                return FlowKt.transformLatest(
                        new WatchedAssetsUserIdFlow<>(current),
                        (Function3) (Function3<Object, Object, Object, Object>) (collector, userId, cont) -> latest.invoke((kotlinx.coroutines.flow.FlowCollector) collector, (String) userId, (kotlin.coroutines.Continuation) cont)
                );
            }
        }
    }

    /**
     * The last flag is true when the current credentials have a non-empty id. An empty id string
     * gives false.
     */
    public final Object updateWatchedProgress(Asset asset, long position, long duration, kotlin.coroutines.Continuation continuation) {
        FavoriteRepositoryImpl repository = (FavoriteRepositoryImpl) this.source;
        Object result = repository.getLocalDataSource().updateWatchedProgress(
                asset,
                position,
                duration,
                repository.getLocalUserAuthDataSource().getUserCredentials().getId().length() > 0,
                continuation
        );
        // A non-suspended result is replaced by Unit. The COROUTINE_SUSPENDED marker passes
        // through unchanged, so the caller suspends too.
        if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            result = kotlin.Unit.INSTANCE;
        }
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        // Reached only for a completed call, which always returns Unit regardless of what the data
        // source produced.
        return kotlin.Unit.INSTANCE;
    }
}
