/*
 * Registers HomeModule's three provider methods with Dagger's object graph so that HomePresenter's
 * members can be injected. getBindings creates one binding per type, each holding the same module
 * instance, and each get() forwards to the matching module method. Keys are fully qualified
 * type-name strings that must match the declared types exactly; the method names passed to each
 * binding are used only for identification and must match the module too.
 */
package si.welvevio.androidtimeterminal.Modules;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import si.welvevio.androidtimeterminal.Communication.ITSApi;
import si.welvevio.androidtimeterminal.Views.Home.IHomeInteractor;

public final class HomeModule$$ModuleAdapter extends ModuleAdapter<HomeModule> {
  /**
   * "members/" names HomePresenter as a field-injection target, not as something the graph
   * provides.
   */
  private static final String[] INJECTS = { "members/si.welvevio.androidtimeterminal.Views.Home.HomePresenter", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = {  };

  public HomeModule$$ModuleAdapter() {
    super(HomeModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, HomeModule module) {
    map.contributeProvidesBinding("si.welvevio.androidtimeterminal.Views.Home.IHomeInteractor", new ProvideInteractorProvidesAdapter(module));
    // Binding ITSApi with singleton false means each injection calls provideCommunication and gets
    // a fresh AHApi.
    map.contributeProvidesBinding("si.welvevio.androidtimeterminal.Communication.ITSApi", new ProvideCommunicationProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
  }

  public static final class ProvideCommunicationProvidesAdapter extends ProvidesBinding<ITSApi> implements Provider<ITSApi> {
    private final HomeModule module;

    public ProvideCommunicationProvidesAdapter(HomeModule module) {
      super("si.welvevio.androidtimeterminal.Communication.ITSApi", false, "si.welvevio.androidtimeterminal.Modules.HomeModule", "provideCommunication");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ITSApi get() {
      return module.provideCommunication();
    }
  }

  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final HomeModule module;

    public ProvideContextProvidesAdapter(HomeModule module) {
      // The true flag makes the graph cache a single Context, in line with @Singleton on
      // provideContext.
      super("android.content.Context", true, "si.welvevio.androidtimeterminal.Modules.HomeModule", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.provideContext();
    }
  }

  /**
   * The interactor binding is not singleton, so every injection of IHomeInteractor runs
   * provideInteractor again and gets a new HomeInteractor.
   */
  public static final class ProvideInteractorProvidesAdapter extends ProvidesBinding<IHomeInteractor> implements Provider<IHomeInteractor> {
    private final HomeModule module;

    public ProvideInteractorProvidesAdapter(HomeModule module) {
      super("si.welvevio.androidtimeterminal.Views.Home.IHomeInteractor", false, "si.welvevio.androidtimeterminal.Modules.HomeModule", "provideInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public IHomeInteractor get() {
      return module.provideInteractor();
    }
  }
}
