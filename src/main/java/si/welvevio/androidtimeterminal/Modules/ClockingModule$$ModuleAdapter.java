/*
 * Registers ClockingModule's two provider methods with Dagger's object graph under type-name keys,
 * so that ClockingPresenter's members can be injected. getBindings wraps the one module instance
 * in a binding per provided type, and each binding's get() just calls the matching module method.
 * The keys are plain fully qualified names, so renaming a bound type or a module method without
 * updating these strings breaks lookup.
 */
package si.welvevio.androidtimeterminal.Modules;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import si.welvevio.androidtimeterminal.Views.Clocking.IClockingInteractor;

public final class ClockingModule$$ModuleAdapter extends ModuleAdapter<ClockingModule> {
  /**
   * The "members/" prefix marks ClockingPresenter as a target for field injection rather than as a
   * provided type.
   */
  private static final String[] INJECTS = { "members/si.welvevio.androidtimeterminal.Views.Clocking.ClockingPresenter", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = {  };

  public ClockingModule$$ModuleAdapter() {
    super(ClockingModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, ClockingModule module) {
    map.contributeProvidesBinding("si.welvevio.androidtimeterminal.Views.Clocking.IClockingInteractor", new ProvideInteractorProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
  }

  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final ClockingModule module;

    public ProvideContextProvidesAdapter(ClockingModule module) {
      // Passing true marks this binding singleton, matching @Singleton on provideContext, so the
      // graph caches one Context; the interactor binding passes false and is called for each
      // request.
      super("android.content.Context", true, "si.welvevio.androidtimeterminal.Modules.ClockingModule", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.provideContext();
    }
  }

  public static final class ProvideInteractorProvidesAdapter extends ProvidesBinding<IClockingInteractor> implements Provider<IClockingInteractor> {
    private final ClockingModule module;

    public ProvideInteractorProvidesAdapter(ClockingModule module) {
      super("si.welvevio.androidtimeterminal.Views.Clocking.IClockingInteractor", false, "si.welvevio.androidtimeterminal.Modules.ClockingModule", "provideInteractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public IClockingInteractor get() {
      return module.provideInteractor();
    }
  }
}
