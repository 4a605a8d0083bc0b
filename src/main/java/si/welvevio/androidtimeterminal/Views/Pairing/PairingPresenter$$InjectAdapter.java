/*
 * Dagger members injector for PairingPresenter: it fills the presenter's @Inject fields interactor
 * and communication from bindings the linker resolves. The null provide key means the graph only
 * injects an existing PairingPresenter and does not construct one, which matches the presenter
 * calling objectGraph.inject(this) on itself. attach must run before injectMembers, because
 * injectMembers reads both bindings.
 */
package si.welvevio.androidtimeterminal.Views.Pairing;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import si.welvevio.androidtimeterminal.Communication.ITSApi;

public final class PairingPresenter$$InjectAdapter extends Binding<PairingPresenter>
    implements MembersInjector<PairingPresenter> {
  private Binding<IPairingInteractor> interactor;
  private Binding<ITSApi> communication;

  public PairingPresenter$$InjectAdapter() {
    super(null, "members/si.welvevio.androidtimeterminal.Views.Pairing.PairingPresenter", false, PairingPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    interactor = (Binding<IPairingInteractor>) linker.requestBinding("si.welvevio.androidtimeterminal.Views.Pairing.IPairingInteractor", PairingPresenter.class, getClass().getClassLoader());
    communication = (Binding<ITSApi>) linker.requestBinding("si.welvevio.androidtimeterminal.Communication.ITSApi", PairingPresenter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into the members-injection set because they feed fields, not a constructor.
    injectMembersBindings.add(interactor);
    injectMembersBindings.add(communication);
  }

  @Override
  public void injectMembers(PairingPresenter object) {
    // The fields are package-visible so they can be assigned from here.
    object.interactor = interactor.get();
    object.communication = communication.get();
  }
}
