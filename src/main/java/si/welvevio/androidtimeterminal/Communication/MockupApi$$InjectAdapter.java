/*
 * Dependency-injection binding that constructs MockupApi: attach looks up the Context binding
 * through the linker, getDependencies adds it to the set the injector must resolve, and get hands
 * the resolved Context to a fresh MockupApi each time. Calling get before attach would dereference
 * a null context binding.
 */
package si.welvevio.androidtimeterminal.Communication;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for si.welvevio.androidtimeterminal.Communication.MockupApi
 */
public final class MockupApi$$InjectAdapter extends Binding<MockupApi> implements Provider<MockupApi> {
  private Binding<Context> context;

  public MockupApi$$InjectAdapter() {
    super("si.welvevio.androidtimeterminal.Communication.MockupApi", "members/si.welvevio.androidtimeterminal.Communication.MockupApi", false, MockupApi.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", MockupApi.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public MockupApi get() {
    return new MockupApi(context.get());
  }
}
