/*
 * Bundles four session collaborators into one SessionContext, keeping each constructor argument in
 * a public final field typed by its interface.
 */
package app.session;

import app.usecase.AccountHolder;
import app.usecase.RefreshUserTokenUseCase;
import app.usecase.SaveUserSessionImpl;

public final class ContextBundle implements SessionContext {

    public final AccountHolder source;

    public final RefreshUserToken decoder;

    public final MuidProvider encoder;

    public final domain.SaveUserSession sink;

    /**
     * Each argument is stored as given, with no null check, so a null collaborator only fails
     * later where a caller uses that field.
     */
    public ContextBundle(AccountHolder accountHolder, RefreshUserTokenUseCase tokenUseCase, UserMuidUpdater uuidUpdater, SaveUserSessionImpl sessionSaver) {
        this.source = accountHolder;
        this.decoder = tokenUseCase;
        this.encoder = uuidUpdater;
        this.sink = sessionSaver;
    }
}
