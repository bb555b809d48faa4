/*
 * One-method contract through which an ElevateActivity is handed over for injection.
 */
package app.component;

import tv.accedo.elevate.app.ElevateActivity;

public interface ActivityInjector { void injectActivity(ElevateActivity uiActivity); }
