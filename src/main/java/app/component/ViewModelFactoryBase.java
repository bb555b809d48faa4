/*
 * Empty abstract class that joins the view-model map entry point and InjectedComponent.
 */
package app.component;

import e9.ViewModelFactoryHelper;
import h9.InjectedComponent;

public abstract class ViewModelFactoryBase implements ViewModelFactoryHelper.ViewModelMapEntryPoint, InjectedComponent { }
