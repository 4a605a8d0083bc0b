/*
 * Dependency-injection binding that lets the injector build AHApi: attach asks the linker for the
 * Context binding, getDependencies reports that binding so it gets resolved, and get passes the
 * resolved Context to a new AHApi on every call. attach must run before get, otherwise the context
 * field is still null.
 */
package si.welvevio.androidtimeterminal.Communication;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for si.welvevio.androidtimeterminal.Communication.AHApi
 */
public final class AHApi$$InjectAdapter extends Binding<AHApi> implements Provider<AHApi> {
  private Binding<Context> context;

  public AHApi$$InjectAdapter() {
    super("si.welvevio.androidtimeterminal.Communication.AHApi", "members/si.welvevio.androidtimeterminal.Communication.AHApi", false, AHApi.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", AHApi.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public AHApi get() {
    return new AHApi(context.get());
  }
}
