/*
 * Supplies the settings screen's dependencies to a Dagger 1 graph: a settings interactor, an API
 * client and the application context. SettingsPresenter is the only injection target. The
 * interactor and the client are built from the stored context on each request, and the context
 * itself is bound as a singleton.
 */
package si.welvevio.androidtimeterminal.Modules;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import si.welvevio.androidtimeterminal.Communication.AHApi;
import si.welvevio.androidtimeterminal.Communication.ITSApi;
import si.welvevio.androidtimeterminal.Views.Settings.ISettingsInteractor;
import si.welvevio.androidtimeterminal.Views.Settings.SettingsInteractor;
import si.welvevio.androidtimeterminal.Views.Settings.SettingsPresenter;

@Module(
        injects = { SettingsPresenter.class },
        library = true,
        overrides = false
)
public class SettingsModule {
    private final Context context;

    public SettingsModule(Application application) {
        this.context = application.getApplicationContext();
    }

    // Not @Singleton, so each injection gets its own SettingsInteractor.
    @Provides
    public ISettingsInteractor provideInteractor() {return new SettingsInteractor(context);}

    @Provides
    public ITSApi provideCommunication() {return new AHApi(context);}

    // Package-private, but the module's binding adapter can still call it because it sits in the
    // same package.
    @Provides @Singleton
    Context provideContext() {return context;}
}
