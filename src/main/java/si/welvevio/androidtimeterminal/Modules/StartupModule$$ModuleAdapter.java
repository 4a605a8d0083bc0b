/*
 * Registers StartupModule's two provider methods with a Dagger 1 object graph, keyed by the full
 * type name each one supplies. Each nested binding class keeps the module instance and forwards
 * get() to the matching provide method. Only the Context binding is flagged singleton, so a new
 * interactor is built on every lookup.
 */
package si.welvevio.androidtimeterminal.Modules;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import si.welvevio.androidtimeterminal.Views.Startup.IStartupInteractor;

public final class StartupModule$$ModuleAdapter extends ModuleAdapter<StartupModule> {
  /**
   * Declares field injection into StartupPresenter as this module's entry point.
   */
  private static final String[] INJECTS = { "members/si.welvevio.androidtimeterminal.Views.Startup.StartupPresenter", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = {  };

  public StartupModule$$ModuleAdapter() {
    // Not overriding, complete and library, as in the @Module annotation.
    super(StartupModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, StartupModule module) {
    map.contributeProvidesBinding("si.welvevio.androidtimeterminal.Views.Startup.IStartupInteractor", new ProvideInteractorProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
  }

  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final StartupModule module;

    public ProvideContextProvidesAdapter(StartupModule module) {
      // True makes the Context binding singleton, in line with @Singleton on provideContext.
      super("android.content.Context", true, "si.welvevio.androidtimeterminal.Modules.StartupModule", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.provideContext();
    }
  }

  public static final class ProvideInteractorProvidesAdapter extends ProvidesBinding<IStartupInteractor> implements Provider<IStartupInteractor> {
    private final StartupModule module;

    public ProvideInteractorProvidesAdapter(StartupModule module) {
      // False: each get() calls provideInteractor again and gets a new StartupInteractor.
      super("si.welvevio.androidtimeterminal.Views.Startup.IStartupInteractor", false, "si.welvevio.androidtimeterminal.Modules.StartupModule", "provideInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public IStartupInteractor get() {
      return module.provideInteractor();
    }
  }
}
