package si.welvevio.androidtimeterminal.Views.Startup;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<StartupInteractor>} implementation which satisfies Dagger's required API.
 */
public final class StartupInteractor$$InjectAdapter
    extends Binding<StartupInteractor>
    implements Provider<StartupInteractor> {
  private Binding<Context> context;

  public StartupInteractor$$InjectAdapter() {
    // Not a singleton binding, so each get() constructs a new StartupInteractor.
    super("si.welvevio.androidtimeterminal.Views.Startup.StartupInteractor", "members/si.welvevio.androidtimeterminal.Views.Startup.StartupInteractor", false, StartupInteractor.class);
  }

  /**
   * Requests the binding for the constructor dependency.
   */
  @Override 
  public void attach(Linker linker) {
    // Resolves the Context binding by its type name for the constructor argument.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", StartupInteractor.class, getClass().getClassLoader());
  }

  /**
   * Adds the constructor dependency.
   */
  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  /**
   * Returns the user's constructed type.
   */
  @Override public StartupInteractor get() {
    // Builds the interactor with the Context resolved in attach.
    return new StartupInteractor(context.get());
  }
}
