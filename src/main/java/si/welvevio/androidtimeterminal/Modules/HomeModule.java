/*
 * Supplies HomePresenter's dependencies: a new HomeInteractor and a new AHApi on each request,
 * both built on one shared application Context.
 */
package si.welvevio.androidtimeterminal.Modules;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import si.welvevio.androidtimeterminal.Communication.AHApi;
import si.welvevio.androidtimeterminal.Communication.ITSApi;
import si.welvevio.androidtimeterminal.Views.Home.HomeInteractor;
import si.welvevio.androidtimeterminal.Views.Home.HomePresenter;
import si.welvevio.androidtimeterminal.Views.Home.IHomeInteractor;

@Module(
        injects = { HomePresenter.class },
        library = true,
        overrides = false
)
public class HomeModule {
    private final Context context;

    public HomeModule(Application application) {
        // Holding getApplicationContext() rather than the Application itself gives every provided
        // object the same context.
        this.context = application.getApplicationContext();
    }

    @Provides
    public IHomeInteractor provideInteractor() {return new HomeInteractor(context);}

    @Provides
    public ITSApi provideCommunication() {return new AHApi(context);}

    // Left package-private; the adapter reaches it from the same package, so moving either class
    // to another package breaks that call.
    @Provides @Singleton
    Context provideContext() {return context;}
}
