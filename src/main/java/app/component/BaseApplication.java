package app.component;

import h9.InjectedComponent;

/**
 * Joins the application-level component and injection contracts under one base type.
 */
public abstract class BaseApplication implements dagger.hilt.android.internal.managers.c_2.a_2, InjectedComponent, ApplicationInjector { }
