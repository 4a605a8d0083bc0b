/*
 * Dagger binding that builds PairingInteractor by constructor injection, resolving its Context
 * dependency through the linker. attach must run before get, because get reads the Context binding
 * that attach fills in. Each get call creates a new instance.
 */
package si.welvevio.androidtimeterminal.Views.Pairing;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PairingInteractor$$InjectAdapter extends Binding<PairingInteractor>
    implements Provider<PairingInteractor> {
  private Binding<Context> context;

  public PairingInteractor$$InjectAdapter() {
    super("si.welvevio.androidtimeterminal.Views.Pairing.PairingInteractor", "members/si.welvevio.androidtimeterminal.Views.Pairing.PairingInteractor", false, PairingInteractor.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", PairingInteractor.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Context is listed as a get binding because it is needed to construct the object, not to
    // inject fields.
    getBindings.add(context);
  }

  @Override
  public PairingInteractor get() {
    PairingInteractor result = new PairingInteractor(context.get());
    return result;
  }
}
