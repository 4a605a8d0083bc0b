/*
 * Builds HomeInteractor instances for the Dagger object graph. attach asks the linker for the
 * Context binding, getDependencies reports that binding, and get passes its current instance to
 * the constructor, so attach must run before get.
 */
package si.welvevio.androidtimeterminal.Views.Home;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link HomeInteractor}'s constructor parameters.
 */
public final class HomeInteractor$$InjectAdapter extends Binding<HomeInteractor> implements Provider<HomeInteractor> {
  private Binding<Context> context;

  public HomeInteractor$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call creates a new
    // interactor.
    super("si.welvevio.androidtimeterminal.Views.Home.HomeInteractor", "members/si.welvevio.androidtimeterminal.Views.Home.HomeInteractor", false, HomeInteractor.class);
  }

  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", HomeInteractor.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override public HomeInteractor get() {
    return new HomeInteractor(context.get());
  }
}
