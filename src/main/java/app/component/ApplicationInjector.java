/*
 * One-method contract through which an ElevateApplication is handed over for injection.
 */
package app.component;

import tv.accedo.elevate.app.ElevateApplication;

public interface ApplicationInjector { void injectApplication(ElevateApplication application); }
