/*
 * Supplies ClockingPresenter's dependencies: a new ClockingInteractor for each request and one
 * shared application Context.
 */
package si.welvevio.androidtimeterminal.Modules;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import si.welvevio.androidtimeterminal.Views.Clocking.ClockingInteractor;
import si.welvevio.androidtimeterminal.Views.Clocking.ClockingPresenter;
import si.welvevio.androidtimeterminal.Views.Clocking.IClockingInteractor;

@Module(
        injects = { ClockingPresenter.class},
        library = true,
        overrides = false
)
public class ClockingModule {
    private final Context context;

    public ClockingModule(Application application) {
        // Keeps the application context rather than the Application passed in, so all provided
        // objects receive that same context.
        this.context = application.getApplicationContext();
    }

    @Provides public IClockingInteractor provideInteractor() {return new ClockingInteractor(context);}

    // Package-private, yet reachable by the binding adapter because both classes live in this
    // package.
    @Provides @Singleton Context provideContext() {return context;}
}
