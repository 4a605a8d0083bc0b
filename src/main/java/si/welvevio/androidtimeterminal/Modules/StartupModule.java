/*
 * Supplies the startup screen's dependencies to a Dagger 1 graph, with StartupPresenter as the
 * injection target. Each request gets a new StartupInteractor built from the stored application
 * context, and that context itself is bound as a singleton.
 */
package si.welvevio.androidtimeterminal.Modules;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import si.welvevio.androidtimeterminal.Views.Startup.IStartupInteractor;
import si.welvevio.androidtimeterminal.Views.Startup.StartupInteractor;
import si.welvevio.androidtimeterminal.Views.Startup.StartupPresenter;

@Module(
        injects = { StartupPresenter.class },
        library = true,
        overrides = false
)
public class StartupModule {
    private final Context context;

    public StartupModule(Application application) {
        this.context = application.getApplicationContext();
    }

    // Without @Singleton every injection builds its own interactor.
    @Provides
    public IStartupInteractor provideInteractor() {return new StartupInteractor(context);}

    @Provides @Singleton
    Context provideContext() {return context;}
}
