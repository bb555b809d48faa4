package app.component;

import android.app.Application;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import tv.accedo.elevate.app.ElevateApplication;

/**
 * The Android application under the app: it holds the composition root, injects the application
 * before its onCreate runs, and is the view-model factory that the activities ask.
 */
public abstract class BaseApplication extends Application implements ApplicationInjector, ViewModelProvider.Factory {
    private AppComponent component;

    public AppComponent getComponent() {
        if (component == null) component = new AppComponent((ElevateApplication) this);
        return component;
    }

    @Override
    public void onCreate() {
        injectApplication((ElevateApplication) this);
        super.onCreate();
    }

    @Override
    public void injectApplication(ElevateApplication application) { getComponent().injectApplication(application); }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) { return getComponent().create(modelClass, extras); }
}
