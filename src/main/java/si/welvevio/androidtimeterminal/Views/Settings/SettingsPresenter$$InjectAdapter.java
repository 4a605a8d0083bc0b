/*
 * Fills the interactor and communication fields of an existing SettingsPresenter. It never
 * constructs one, because the presenter is built with a view and an Application and then passes
 * itself to ObjectGraph.inject. attach resolves both bindings by key, getDependencies lists them
 * as members-injection dependencies, and injectMembers assigns a value from each binding.
 */
package si.welvevio.androidtimeterminal.Views.Settings;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import si.welvevio.androidtimeterminal.Communication.ITSApi;

/**
 * Adapter for the {@link si.welvevio.androidtimeterminal.Views.Settings.SettingsPresenter}
 * class.
 */
public final class SettingsPresenter$$InjectAdapter extends Binding<SettingsPresenter>
		implements
			MembersInjector<SettingsPresenter> {
	private Binding<ISettingsInteractor> interactor;
	private Binding<ITSApi> communication;

	public SettingsPresenter$$InjectAdapter() {
		// The null first key means this binding provides no instances and offers only members
		// injection.
		super(null,
				"members/si.welvevio.androidtimeterminal.Views.Settings.SettingsPresenter",
				false, SettingsPresenter.class);
	}
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		interactor = (Binding<ISettingsInteractor>) linker
				.requestBinding(
						"si.welvevio.androidtimeterminal.Views.Settings.ISettingsInteractor",
						SettingsPresenter.class, getClass().getClassLoader());
		communication = (Binding<ITSApi>) linker.requestBinding(
				"si.welvevio.androidtimeterminal.Communication.ITSApi",
				SettingsPresenter.class, getClass().getClassLoader());
	}
	@Override
	@SuppressWarnings("unchecked")
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(interactor);
		injectMembersBindings.add(communication);
	}
	@Override
	public void injectMembers(SettingsPresenter object) {
		object.interactor = interactor.get();
		object.communication = communication.get();
	}

}
