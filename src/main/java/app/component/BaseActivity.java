package app.component;

import app.cast.ActivityBindings;
import viewall.state.StateHandleProvider;
import app.ui.state.ScreenStateProvider;
import e9.DefaultFactories;
import e9.ViewModelCreatorEntryPoint;
import app.player.ActivityDependencies;
import h9.InjectedComponent;
import app.viewmodel.entry.ViewModelFactoryProvider;
import viewmodel.AssistedFactoryProvider;

/**
 * Gathers every activity-level entry point and binding interface, so one implementation satisfies
 * them all together.
 */
public abstract class BaseActivity implements DefaultFactories.ActivityEntryPoint, ViewModelCreatorEntryPoint, InjectedComponent, ActivityInjector, ActivityBindings, ScreenStateProvider, ViewModelFactoryProvider, StateHandleProvider, ActivityDependencies, AssistedFactoryProvider { }
