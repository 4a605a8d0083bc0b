/*
 * Registers PairingModule's three provider methods with Dagger's object graph so that
 * PairingPresenter's members can be injected. getBindings hands every binding the same module
 * instance, and each get() forwards to one module method. Only the Context binding is singleton;
 * the interactor and ITSApi bindings call the module again for each injection. The key strings
 * must equal the fully qualified type names exactly, or lookups for those types fail.
 */
package si.welvevio.androidtimeterminal.Modules;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import si.welvevio.androidtimeterminal.Communication.ITSApi;
import si.welvevio.androidtimeterminal.Views.Pairing.IPairingInteractor;

public final class PairingModule$$ModuleAdapter extends ModuleAdapter<PairingModule> {
  /**
   * The "members/" prefix makes PairingPresenter a field-injection target rather than a provided
   * type.
   */
  private static final String[] INJECTS = { "members/si.welvevio.androidtimeterminal.Views.Pairing.PairingPresenter", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = {  };

  public PairingModule$$ModuleAdapter() {
    super(PairingModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, PairingModule module) {
    map.contributeProvidesBinding("si.welvevio.androidtimeterminal.Views.Pairing.IPairingInteractor", new ProvideInteractorProvidesAdapter(module));
    // With singleton false, each ITSApi injection runs provideCommunication, which builds a new
    // AHApi every time.
    map.contributeProvidesBinding("si.welvevio.androidtimeterminal.Communication.ITSApi", new ProvideCommunicationProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
  }

  public static final class ProvideCommunicationProvidesAdapter extends ProvidesBinding<ITSApi> implements Provider<ITSApi> {
    private final PairingModule module;

    public ProvideCommunicationProvidesAdapter(PairingModule module) {
      super("si.welvevio.androidtimeterminal.Communication.ITSApi", false, "si.welvevio.androidtimeterminal.Modules.PairingModule", "provideCommunication");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ITSApi get() {
      return module.provideCommunication();
    }
  }

  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final PairingModule module;

    public ProvideContextProvidesAdapter(PairingModule module) {
      // true caches one Context in the graph, matching @Singleton on provideContext.
      super("android.content.Context", true, "si.welvevio.androidtimeterminal.Modules.PairingModule", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.provideContext();
    }
  }

  public static final class ProvideInteractorProvidesAdapter extends ProvidesBinding<IPairingInteractor> implements Provider<IPairingInteractor> {
    private final PairingModule module;

    public ProvideInteractorProvidesAdapter(PairingModule module) {
      // Not singleton, so every IPairingInteractor injection receives a new PairingInteractor.
      super("si.welvevio.androidtimeterminal.Views.Pairing.IPairingInteractor", false, "si.welvevio.androidtimeterminal.Modules.PairingModule", "provideInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public IPairingInteractor get() {
      return module.provideInteractor();
    }
  }
}
