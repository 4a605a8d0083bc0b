/*
 * Supplies PairingPresenter's dependencies: a new PairingInteractor and a new AHApi on each
 * request, both sharing one application Context.
 */
package si.welvevio.androidtimeterminal.Modules;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import si.welvevio.androidtimeterminal.Communication.AHApi;
import si.welvevio.androidtimeterminal.Communication.ITSApi;
import si.welvevio.androidtimeterminal.Views.Pairing.IPairingInteractor;
import si.welvevio.androidtimeterminal.Views.Pairing.PairingInteractor;
import si.welvevio.androidtimeterminal.Views.Pairing.PairingPresenter;

@Module(
        injects = { PairingPresenter.class },
        library = true,
        overrides = false
)
public class PairingModule {
    private final Context context;

    public PairingModule(Application application) {
        // Only the application context is kept, so every interactor and API object built here gets
        // that same context.
        this.context = application.getApplicationContext();
    }

    @Provides public IPairingInteractor provideInteractor() {return new PairingInteractor(context);}

    @Provides public ITSApi provideCommunication() {return new AHApi(context);}

    // Package-private on purpose of reach: the adapter calling it sits in the same package, so
    // this method cannot move out of it alone.
    @Provides @Singleton Context provideContext() {return context;}
}
