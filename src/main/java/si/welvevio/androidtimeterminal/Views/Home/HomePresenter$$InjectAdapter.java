package si.welvevio.androidtimeterminal.Views.Home;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import si.welvevio.androidtimeterminal.Communication.ITSApi;

/**
 * A {@code Binding<HomePresenter>} implementation which injects the
 * {@code @Inject}-annotated members of {@code HomePresenter}.
 */
public final class HomePresenter$$InjectAdapter extends Binding<HomePresenter>
    implements MembersInjector<HomePresenter> {
  /**
   * These fields hold bindings, not instances. They are resolved in attach and read in
   * injectMembers.
   */
  private Binding<IHomeInteractor> interactor;
  private Binding<ITSApi> communication;

  public HomePresenter$$InjectAdapter() {
    // The "members/" key marks a members-only binding. HomePresenter is constructed by hand and
    // only has its fields filled.
    super(null, "members/si.welvevio.androidtimeterminal.Views.Home.HomePresenter", false, si.welvevio.androidtimeterminal.Views.Home.HomePresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // These string keys must match the fully qualified interface names, or linking fails after a
    // rename.
    interactor = (Binding<IHomeInteractor>) linker.requestBinding("si.welvevio.androidtimeterminal.Views.Home.IHomeInteractor", si.welvevio.androidtimeterminal.Views.Home.HomePresenter.class, getClass().getClassLoader());
    communication = (Binding<ITSApi>) linker.requestBinding("si.welvevio.androidtimeterminal.Communication.ITSApi", si.welvevio.androidtimeterminal.Views.Home.HomePresenter.class, getClass().getClassLoader());
  }

  /**
   * Used internally gather all dependencies of the given {@code Binding}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(interactor);
    injectMembersBindings.add(communication);
  }

  @Override
  public void injectMembers(HomePresenter object) {
    // attach must have run first, or these bindings are null. The fields are assigned directly, so
    // they must not be private.
    object.interactor = interactor.get();
    object.communication = communication.get();
  }

}
