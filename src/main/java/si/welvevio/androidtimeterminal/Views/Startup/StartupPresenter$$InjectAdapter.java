package si.welvevio.androidtimeterminal.Views.Startup;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<StartupPresenter>} implementation which satisfies Dagger's required API.
 */
public final class StartupPresenter$$InjectAdapter
    extends Binding<StartupPresenter>
    implements MembersInjector<StartupPresenter> {
  private Binding<IStartupInteractor> interactor;

  public StartupPresenter$$InjectAdapter() {
    // Null provide key: this only injects fields into a StartupPresenter that was created with
    // new.
    super(null, "members/si.welvevio.androidtimeterminal.Views.Startup.StartupPresenter", false, StartupPresenter.class);
  }

  /**
   * Requests the binding for the injected field.
   */
  @Override 
  public void attach(Linker linker) {
    interactor = (Binding<IStartupInteractor>) linker.requestBinding("si.welvevio.androidtimeterminal.Views.Startup.IStartupInteractor", StartupPresenter.class, getClass().getClassLoader());
  }

  /**
   * Adds the injected field dependency.
   */
  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Registered as a members dependency because the interactor is a field, not a constructor
    // argument.
    injectMembersBindings.add(interactor);
  }

  /**
   * Injects the annotated field.
   */
  @Override 
  public void injectMembers(StartupPresenter object) {
    object.interactor = interactor.get();
  }
}
