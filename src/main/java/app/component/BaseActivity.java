/*
 * Every override below forwards to the AppComponent that the running application holds, so the
 * activity keeps no state of its own and each call reaches the same composition root. The default
 * view-model factory is the application object itself, cast to ViewModelProvider.Factory, so view
 * models requested without an explicit factory are built by the application's create method.
 */
package app.component;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import app.category.CategoryViewModel;
import app.category.ViewAllViewModel;
import app.contentdetail2.MovieDetailsViewModel;
import app.feature.programdetails.ProgramDetailsViewModel;
import app.showdetail.tabs.ShowDetailsViewModel;
import containers.ContainersViewModel;
import mycontent.MyContentViewModel;
import tv.accedo.elevate.app.ElevateActivity;
import viewall.state.StateHandleProvider;
import app.ui.state.ScreenStateProvider;
import app.viewmodel.entry.ViewModelFactoryProvider;
import viewmodel.AssistedFactoryProvider;

/**
 * Gathers every activity-level entry point and binding interface, so one implementation satisfies
 * them all together: each is answered by the application's composition root.
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityInjector, ScreenStateProvider, ViewModelFactoryProvider, StateHandleProvider, AssistedFactoryProvider {
    /**
     * Looked up on every call, not cached. BaseApplication creates the component lazily on first
     * request, so this works even before the application's onCreate has run. It throws
     * ClassCastException if the running Application is not a BaseApplication.
     */
    private AppComponent component() { return ((BaseApplication) getApplication()).getComponent(); }

    /**
     * The cast succeeds only when the application implements ViewModelProvider.Factory, as
     * BaseApplication does, and that class passes creation on to the component.
     */
    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() { return (ViewModelProvider.Factory) getApplication(); }
    /**
     * The component does the injection; this activity only relays the instance.
     */
    @Override public void injectActivity(ElevateActivity uiActivity) { component().injectActivity(uiActivity); }
    /**
     * Each getter from here down returns the component's result for the method of the same name. A
     * getter's name can therefore differ from the factory type it returns: getPlayerFactory, for
     * example, yields MovieDetailsViewModel.Factory, so go by the return type.
     */
    @Override public ViewAllViewModel.ViewAllViewModelAssistedFactory viewAllViewModelFactory() { return component().viewAllViewModelFactory(); }
    @Override public CategoryViewModel.Factory categoryViewModelFactory() { return component().categoryViewModelFactory(); }
    @Override public MovieDetailsViewModel.Factory getPlayerFactory() { return component().getPlayerFactory(); }
    @Override public ShowDetailsViewModel.Factory getCastFactory() { return component().getCastFactory(); }
    @Override public ProgramDetailsViewModel.Factory getEpisodeFactory() { return component().getEpisodeFactory(); }
    @Override public MyContentViewModel.Factory getSharedState() { return component().getSharedState(); }
    @Override public ContainersViewModel.Factory getFactory() { return component().getFactory(); }
}
