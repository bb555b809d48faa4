package app.usecase;

import tv.accedo.elevate.domain.model.Asset;
import tv.accedo.elevate.domain.model.account.UserCredentials;

import account.FavoriteAssetsLatest;
import account.FavoriteAssetsUserIdFlow;
import account.FavoriteRepositoryImpl;
import account.WatchedAssetsLatest;
import account.WatchedAssetsUserIdFlow;

import app.data2.SessionRepository;

public final class WatchProgressHolder {
    public final int kind;
    public final SessionRepository source;

    /**
     * Every branch stores the same repository, so kind only matters in createUserCredentialsFlow.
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

    /**
     * Kind 0 builds the favorites flow and every other kind builds the watched-assets flow. Both
     * start from the user credentials flow. The cast always holds because the constructor only
     * accepts a FavoriteRepositoryImpl.
     */
    public final dg.i_2 createUserCredentialsFlow() {
        switch (this.kind) {
            case 0: {
                FavoriteRepositoryImpl repository = (FavoriteRepositoryImpl) this.source;
                cg.f_2<UserCredentials> current = repository.localUserAuthDataSource.getUserCredentialsFlow();
                return androidx.room.r_2.I0(
                        new FavoriteAssetsUserIdFlow(current),
                        new FavoriteAssetsLatest(null, repository)
                );
            }
            default: {
                FavoriteRepositoryImpl repository = (FavoriteRepositoryImpl) this.source;
                cg.f_2<UserCredentials> current = repository.localUserAuthDataSource.getUserCredentialsFlow();
                return androidx.room.r_2.I0(
                        new WatchedAssetsUserIdFlow(current),
                        new WatchedAssetsLatest(null, repository)
                );
            }
        }
    }

    /**
     * The flag passed to the data source is true only when the stored credentials id is non-empty.
     * The method returns COROUTINE_SUSPENDED while the update is suspended and uc.x_2.a once it
     * has finished.
     */
    public final Object updateWatchedProgress(Asset asset, long position, long duration, yc.d_2 continuation) {
        FavoriteRepositoryImpl repository = (FavoriteRepositoryImpl) this.source;
        Object result = repository.localDataSource.updateWatchedProgress(
                asset,
                position,
                duration,
                repository.localUserAuthDataSource.getUserCredentials().getId().length() > 0,
                continuation
        );
        if (result != zc.a_2.COROUTINE_SUSPENDED) {
            result = uc.x_2.a;
        }
        if (result == zc.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return uc.x_2.a;
    }
}
