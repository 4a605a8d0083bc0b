/*
 * Registers SettingsModule's three provider methods with a Dagger 1 object graph. Each binding is
 * keyed by the full name of the type it supplies. getBindings wraps each method in a small binding
 * class that holds the module instance and forwards get() to that method. Only the Context binding
 * is flagged singleton, so the interactor and API client are built again on every lookup.
 */
package si.welvevio.androidtimeterminal.Modules;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import si.welvevio.androidtimeterminal.Communication.ITSApi;
import si.welvevio.androidtimeterminal.Views.Settings.ISettingsInteractor;

public final class SettingsModule$$ModuleAdapter extends ModuleAdapter<SettingsModule> {
  /**
   * The "members/" prefix asks for field injection into SettingsPresenter, not a binding for the
   * presenter type itself.
   */
  private static final String[] INJECTS = { "members/si.welvevio.androidtimeterminal.Views.Settings.SettingsPresenter", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = {  };

  public SettingsModule$$ModuleAdapter() {
    // The flags mirror the @Module annotation: no overrides, complete, and library, so bindings
    // nobody requests are not reported.
    super(SettingsModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, SettingsModule module) {
    // Each key is the fully qualified type name, and it must match the type the adapter's get()
    // returns.
    map.contributeProvidesBinding("si.welvevio.androidtimeterminal.Views.Settings.ISettingsInteractor", new ProvideInteractorProvidesAdapter(module));
    map.contributeProvidesBinding("si.welvevio.androidtimeterminal.Communication.ITSApi", new ProvideCommunicationProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
  }

  public static final class ProvideCommunicationProvidesAdapter extends ProvidesBinding<ITSApi> implements Provider<ITSApi> {
    private final SettingsModule module;

    public ProvideCommunicationProvidesAdapter(SettingsModule module) {
      // False means not singleton, so every get() calls provideCommunication, which builds a new
      // AHApi.
      super("si.welvevio.androidtimeterminal.Communication.ITSApi", false, "si.welvevio.androidtimeterminal.Modules.SettingsModule", "provideCommunication");
      this.module = module;
      // Marks the binding as library so it is not reported if no injection point uses it.
      setLibrary(true);
    }

    @Override
    public ITSApi get() {
      return module.provideCommunication();
    }
  }

  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final SettingsModule module;

    public ProvideContextProvidesAdapter(SettingsModule module) {
      // True marks this binding singleton, matching @Singleton on provideContext.
      super("android.content.Context", true, "si.welvevio.androidtimeterminal.Modules.SettingsModule", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.provideContext();
    }
  }

  public static final class ProvideInteractorProvidesAdapter extends ProvidesBinding<ISettingsInteractor> implements Provider<ISettingsInteractor> {
    private final SettingsModule module;

    public ProvideInteractorProvidesAdapter(SettingsModule module) {
      super("si.welvevio.androidtimeterminal.Views.Settings.ISettingsInteractor", false, "si.welvevio.androidtimeterminal.Modules.SettingsModule", "provideInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ISettingsInteractor get() {
      return module.provideInteractor();
    }
  }
}
