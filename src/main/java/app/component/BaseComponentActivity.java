/*
 * Abstract class with an empty body that only combines RetainedComponent, InjectedComponent and
 * two further interfaces.
 */
package app.component;

import c9.RetainedComponent;
import h9.InjectedComponent;

public abstract class BaseComponentActivity implements RetainedComponent, dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.c_3, InjectedComponent { }
