/*
 * Builds view models on demand. The factory holds a SavedStateHandle and eleven SwitchingProvider
 * fields, each created with a fixed id from 0 to 10. getHiltViewModelMap keys those providers by
 * the fully qualified class name of the view model each one builds. Calling get() on a provider
 * switches on its id and constructs a new view model. It pulls shared objects from the
 * AppComponent and wraps repositories in freshly made use-case objects, and providers reach back
 * into the factory for the saved-state handle. The constructor must finish before the map is
 * built, because the map reads the provider fields it assigns.
 */
package app.component;

import app.usecase.AccountHolder;
import app.usecase.ActivateAccountUseCase;
import app.usecase.ActivateVoucherUseCase;
import app.usecase.AuthTokenProvider;
import app.usecase.ConfigurationHolder;
import app.usecase.ContentItemsUseCase;
import app.usecase.ContentRepositoryUseCase;
import app.usecase.ContentUseCase;
import app.usecase.GeoLockCheck;
import app.usecase.GetActiveSubscription;
import app.usecase.GetChannelsImpl;
import app.usecase.GetContentToken;
import app.usecase.GetEpisodesUseCase;
import app.usecase.GetSafeModeStatus;
import app.usecase.KindedAssetAction;
import app.usecase.LoginSocialMediaUseCase;
import app.usecase.LoginUserUseCase;
import app.usecase.LogoutUserUseCase;
import app.usecase.MovieDetails;
import app.usecase.MuidDelete;
import app.usecase.MuidDeleteLocally;
import app.usecase.OtpValidationUseCase;
import app.usecase.PartnerEligibilityChecker;
import app.usecase.PartnerSubscriptionChecker;
import app.usecase.PartnerUserFetch;
import app.usecase.PostSafeModeStatusUseCase;
import app.usecase.RefreshUserTokenUseCase;
import app.usecase.SaveUserSessionImpl;
import app.usecase.SearchMoviesImpl;
import app.usecase.SearchSeriesUseCase;
import app.usecase.SubscriptionActivator;
import app.usecase.SvodOtpValidation;
import app.usecase.UserAccountDelete;
import app.usecase.UserMuidCreate;
import app.usecase.UserPhoneNumberUpdate;
import app.usecase.WatchProgressHolder;
import app.datasource.SessionPreferenceDataSourceImpl;
import tc.Provider2;
import wh.PreferencesAccessor;
import app.session.ContextBundle;
import app.session.UserMuidUpdater;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.brightcove.player.edge.Catalog;
import com.google.common.collect.ImmutableMap;

import tv.accedo.elevate.app.ElevateViewModel;
import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel;
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel;
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel;
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel;
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel;
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel;
import tv.accedo.elevate.feature.profile.ProfileViewModel;
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel;
import tv.accedo.elevate.feature.search.SearchViewModel;
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel;

public final class ViewModelFactory extends ViewModelFactoryBase {
  /**
   * Shared by each built view model that takes a saved-state handle: the cast view model (case 0),
   * the Brightcove view model (case 1) and the subscriptions view model (case 10). The others
   * ignore it.
   */
  public final SavedStateHandle savedStateHandle;

  /**
   * Provider fields are public and non-final. Each one appears in getHiltViewModelMap under the
   * class name of the view model its id builds.
   */
  public SwitchingProvider<AlsharCastExpandedViewModel> alsharCastExpandedViewModelProvider;

  public SwitchingProvider<BrightcoveViewModel> brightcoveViewModelProvider;

  public SwitchingProvider<DownloadsScreenViewModel> downloadsScreenViewModelProvider;

  public SwitchingProvider<ElevateViewModel> elevateViewModelProvider;

  public SwitchingProvider<LoginViewModel> loginViewModelProvider;

  public SwitchingProvider<MoreSettingsViewModel> moreSettingsViewModelProvider;

  public SwitchingProvider<OtpValidationViewModel> otpValidationViewModelProvider;

  public SwitchingProvider<ProfileViewModel> profileViewModelProvider;

  public SwitchingProvider<ProgramListViewModel> programListViewModelProvider;

  public SwitchingProvider<SearchViewModel> searchViewModelProvider;

  public SwitchingProvider<SubscriptionsViewModel> subscriptionsViewModelProvider;

  public ViewModelFactory(AppComponent singletonComponent, ActivityRetainedHolder activityRetainedHolder,
      SavedStateHandle savedStateHandle) {
    this.savedStateHandle = savedStateHandle;
    // Each id must match the case label in SwitchingProvider.get that builds the field's type.
    // Because get() uses an unchecked cast, a mismatched id would hand back an object of the wrong
    // class, which fails only later where the caller uses it as the expected type.
    alsharCastExpandedViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 0);
    brightcoveViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 1);
    downloadsScreenViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 2);
    elevateViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 3);
    loginViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 4);
    moreSettingsViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 5);
    otpValidationViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 6);
    profileViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 7);
    programListViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 8);
    searchViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 9);
    subscriptionsViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 10);
  }

  @Override
  public final ImmutableMap getHiltViewModelMap() {
    // The expected size of 11 matches the number of provider fields. Guava's builder throws at
    // build() if a key repeats, so each class name may appear only once. A new map is built on
    // every call.
    return ImmutableMap.builderWithExpectedSize(11).put("tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel", alsharCastExpandedViewModelProvider).put("tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel", brightcoveViewModelProvider).put("tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel", downloadsScreenViewModelProvider).put("tv.accedo.elevate.app.ElevateViewModel", elevateViewModelProvider).put("tv.accedo.elevate.feature.login.ui.login.LoginViewModel", loginViewModelProvider).put("tv.accedo.elevate.app.ui.more.MoreSettingsViewModel", moreSettingsViewModelProvider).put("tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel", otpValidationViewModelProvider).put("tv.accedo.elevate.feature.profile.ProfileViewModel", profileViewModelProvider).put("tv.accedo.elevate.feature.cyneren.ProgramListViewModel", programListViewModelProvider).put("tv.accedo.elevate.feature.search.SearchViewModel", searchViewModelProvider).put("tv.accedo.elevate.feature.subscription.SubscriptionsViewModel", subscriptionsViewModelProvider).build();
  }

  /**
   * One class serves all eleven view models: the int id chooses which constructor get() runs.
   * Holding the component and the owning factory lets get() read the saved-state handle at call
   * time rather than at construction.
   */
  public static final class SwitchingProvider<T> implements Provider2<T> {
    public final AppComponent singletonComponent;

    public final ViewModelFactory viewModelFactory;

    /**
     * The valid range is 0 to 10, matching the case labels; any other value makes get() throw
     * AssertionError.
     */
    public final int id;

    public SwitchingProvider(AppComponent singletonComponent, ViewModelFactory viewModelFactory, int id) {
      this.singletonComponent = singletonComponent;
      this.viewModelFactory = viewModelFactory;
      this.id = id;
    }

    /**
     * The cast to T is unchecked, so correctness rests on the id having been paired with the
     * matching type parameter in the ViewModelFactory constructor.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Nothing is cached here: every call builds a new view model and new use-case wrappers
      // around objects taken from the component.
      switch (id) {
        case 0: // tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel 
        {
          // Cases 0, 1, 3 and 5 read this same static dispatcher field and pass it through i_2.o
          // before building.
          gg.b_2 dispatcher = zf.t0_2.c;
          androidx.constraintlayout.widget.i_2.o(dispatcher);
          // WatchProgressHolder is built with the int 3 in all three places it appears (cases 0, 1
          // and 3), so changing one without the others would make the view models diverge.
          return (T) new AlsharCastExpandedViewModel(dispatcher, viewModelFactory.savedStateHandle, singletonComponent.createObserverHelper(), new WatchProgressHolder(singletonComponent.createSessionService(), 3));
        }

        case 1: // tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel 
        {
          gg.b_2 dispatcher = zf.t0_2.c;
          androidx.constraintlayout.widget.i_2.o(dispatcher);
          // Mixes values read through the component's .get() holders (catalog, app info, network
          // status, device info) with objects made by create... calls or new. The catalog holder's
          // result is cast to Catalog. GetEpisodesUseCase takes the session service, asset
          // repository and a download manager, the same three inputs as MovieDetails in case 9.
          return (T) new BrightcoveViewModel(dispatcher, viewModelFactory.savedStateHandle, AppComponent.createAppConfigHelper(singletonComponent), new WatchProgressHolder(singletonComponent.createSessionService(), 3), (Catalog) singletonComponent.catalogProvider.get(), singletonComponent.appInfo.get(), new GetEpisodesUseCase(singletonComponent.createSessionService(), singletonComponent.assetRepository.get(), singletonComponent.createDownloadManager()), singletonComponent.createObserverHelper(), singletonComponent.createAssetHelper(), singletonComponent.networkStatus.get(), singletonComponent.createAssetStore(), AppComponent.provideGetShowDetailsUseCase(singletonComponent), singletonComponent.deviceInfo.get(), singletonComponent.createPrefHelper(), new GetContentToken(singletonComponent.createTokenHelper()));
        }

        case 2: // tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel 
        // Four KindedAssetAction objects, each over its own download manager from
        // createDownloadManager, differ only in the int kind: 2, 3, 5 and 4, in argument order.
        // That order must follow the DownloadsScreenViewModel constructor parameters; case 3 uses
        // kind 6.
        return (T) new DownloadsScreenViewModel(new KindedAssetAction(singletonComponent.createDownloadManager(), 2), new KindedAssetAction(singletonComponent.createDownloadManager(), 3), new KindedAssetAction(singletonComponent.createDownloadManager(), 5), new KindedAssetAction(singletonComponent.createDownloadManager(), 4));

        case 3: // tv.accedo.elevate.app.ElevateViewModel 
        {
          gg.b_2 dispatcher = zf.t0_2.c;
          androidx.constraintlayout.widget.i_2.o(dispatcher);
          // The application context is read from the component's appHolder and passed through
          // i_2.o, as the dispatcher is; case 10 reads it the same way.
          Context context = singletonComponent.appHolder.context;
          androidx.constraintlayout.widget.i_2.o(context);
          // All arguments are positional, so their order must match the ElevateViewModel
          // constructor exactly. ConfigurationHolder is built twice, with ints 2 and 0, each over
          // its own createConfigService result. ContextBundle groups the observer helper, token
          // refresh, muid updater and session saving. Most token-based use cases each receive a
          // separate createTokenHelper result.
          return (T) new ElevateViewModel(dispatcher, singletonComponent.applicationObserver.get(), singletonComponent.createAssetHelper(), singletonComponent.networkStatus.get(), new KindedAssetAction(singletonComponent.createDownloadManager(), 6), new ConfigurationHolder(singletonComponent.createConfigService(), 2), new ConfigurationHolder(singletonComponent.createConfigService(), 0), new GeoLockCheck(singletonComponent.assetRepository.get()), new ContentItemsUseCase(singletonComponent.assetRepository.get(), 0), new androidx.appcompat.app.a0_2(context), singletonComponent.eventTracker.get(), singletonComponent.eventRecorder.get(), new WatchProgressHolder(singletonComponent.createSessionService(), 3), singletonComponent.deviceIdStore.get(), new UserMuidCreate(singletonComponent.createAssetStore()), new ContextBundle(singletonComponent.createObserverHelper(), new RefreshUserTokenUseCase(singletonComponent.sessionRepository.get()), new UserMuidUpdater(singletonComponent.createAssetStore()), new SaveUserSessionImpl(singletonComponent.createAssetStore(), singletonComponent.deviceInfo.get(), new PreferencesAccessor(singletonComponent.createPrefHelper()), new androidx.appcompat.app.a0_2(new SessionPreferenceDataSourceImpl(singletonComponent.preferencesStore.get())))), singletonComponent.createPrefHelper(), new GetActiveSubscription(singletonComponent.createTokenHelper()), singletonComponent.localUserAuth.get(), singletonComponent.analyticsHelper.get(), AppComponent.createAppConfigHelper(singletonComponent), new LogoutUserUseCase(singletonComponent.sessionRepository.get()), new ActivateAccountUseCase(singletonComponent.createTokenHelper()), new PartnerUserFetch(singletonComponent.createTokenHelper()), new AuthTokenProvider(singletonComponent.createTokenHelper()), new PartnerEligibilityChecker(singletonComponent.createTokenHelper()), new GetSafeModeStatus(singletonComponent.createTokenHelper()), new PostSafeModeStatusUseCase(singletonComponent.createTokenHelper()), singletonComponent.connectivityMonitor.get(), singletonComponent.createObserverHelper(), singletonComponent.tokenSource.get());
        }

        case 4: // tv.accedo.elevate.feature.login.ui.login.LoginViewModel 
        // The login and social-login use cases both wrap sessionRepository.get(). The muid updater
        // and active-subscription lookup built here appear again in the OTP view model (case 6).
        return (T) new LoginViewModel(new LoginUserUseCase(singletonComponent.sessionRepository.get()), new LoginSocialMediaUseCase(singletonComponent.sessionRepository.get()), AppComponent.createAppConfigHelper(singletonComponent), singletonComponent.createAssetHelper(), new UserMuidUpdater(singletonComponent.createAssetStore()), new GetActiveSubscription(singletonComponent.createTokenHelper()));

        case 5: // tv.accedo.elevate.app.ui.more.MoreSettingsViewModel 
        {
          gg.b_2 dispatcher = zf.t0_2.c;
          androidx.constraintlayout.widget.i_2.o(dispatcher);
          // Unlike cases 0, 1 and 3, the dispatcher is the last constructor argument here, not the
          // first. AccountHolder is built with the int 0.
          return (T) new MoreSettingsViewModel(new AccountHolder(singletonComponent.sessionRepository.get(), 0), new RefreshUserTokenUseCase(singletonComponent.sessionRepository.get()), new LoginSocialMediaUseCase(singletonComponent.sessionRepository.get()), new LogoutUserUseCase(singletonComponent.sessionRepository.get()), new UserAccountDelete(singletonComponent.sessionRepository.get()), new MuidDelete(singletonComponent.createAssetStore()), new MuidDeleteLocally(singletonComponent.createAssetStore()), new UserMuidCreate(singletonComponent.createAssetStore()), singletonComponent.createPrefHelper(), singletonComponent.localUserAuth.get(), new GetActiveSubscription(singletonComponent.createTokenHelper()), dispatcher);
        }

        case 6: // tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel 
        // Shares with LoginViewModel the login use case, app config helper, muid updater and
        // active-subscription lookup. It adds OTP, SVOD OTP and phone-number update use cases over
        // the session repository.
        return (T) new OtpValidationViewModel(new OtpValidationUseCase(singletonComponent.sessionRepository.get()), new SvodOtpValidation(singletonComponent.sessionRepository.get()), new LoginUserUseCase(singletonComponent.sessionRepository.get()), AppComponent.createAppConfigHelper(singletonComponent), new UserMuidUpdater(singletonComponent.createAssetStore()), new GetActiveSubscription(singletonComponent.createTokenHelper()), new UserPhoneNumberUpdate(singletonComponent.sessionRepository.get()));

        case 7: // tv.accedo.elevate.feature.profile.ProfileViewModel 
        // ConfigurationHolder with the int 3 is used here and in SearchViewModel (case 9), whereas
        // ElevateViewModel uses 2 and 0.
        return (T) new ProfileViewModel(singletonComponent.createAssetHelper(), new ConfigurationHolder(singletonComponent.createConfigService(), 3), new LogoutUserUseCase(singletonComponent.sessionRepository.get()));

        case 8: // tv.accedo.elevate.feature.cyneren.ProgramListViewModel 
        // Both use cases wrap the asset repository, and no other component helpers are needed.
        return (T) new ProgramListViewModel(new GetChannelsImpl(singletonComponent.assetRepository.get()), new ContentRepositoryUseCase(singletonComponent.assetRepository.get()));

        case 9: // tv.accedo.elevate.feature.search.SearchViewModel 
        // MovieDetails takes the same three inputs as GetEpisodesUseCase in case 1: session
        // service, asset repository and download manager.
        return (T) new SearchViewModel(new ConfigurationHolder(singletonComponent.createConfigService(), 3), singletonComponent.createAssetHelper(), new SearchMoviesImpl(singletonComponent.assetRepository.get()), new SearchSeriesUseCase(singletonComponent.assetRepository.get()), new ContentUseCase(singletonComponent.assetRepository.get()), AppComponent.provideGetShowDetailsUseCase(singletonComponent), new MovieDetails(singletonComponent.createSessionService(), singletonComponent.assetRepository.get(), singletonComponent.createDownloadManager()), singletonComponent.createPrefHelper());

        case 10: // tv.accedo.elevate.feature.subscription.SubscriptionsViewModel 
        {
          // Only this case passes the raw Context into the view model itself; case 3 wraps it in
          // androidx.appcompat.app.a0_2 first.
          Context context = singletonComponent.appHolder.context;
          androidx.constraintlayout.widget.i_2.o(context);
          // The saved-state handle and context come last in the argument list, after the
          // token-based subscription use cases.
          return (T) new SubscriptionsViewModel(singletonComponent.createPrefHelper(), new ActivateVoucherUseCase(singletonComponent.createTokenHelper()), new SubscriptionActivator(singletonComponent.createTokenHelper()), new GetActiveSubscription(singletonComponent.createTokenHelper()), AppComponent.createAppConfigHelper(singletonComponent), new PartnerSubscriptionChecker(singletonComponent.createTokenHelper()), viewModelFactory.savedStateHandle, context);
        }

        // Reached only when the constructor was given an id outside 0 to 10; the AssertionError
        // carries the bad id.
        default: throw new AssertionError(id);
      }
    }
  }
}
