/*
 * Supplies SettingsInteractor instances to a Dagger 1 object graph. attach asks the linker for the
 * Context binding, getDependencies reports it as a construction dependency, and get builds a new
 * interactor from the resolved Context on each call. attach must run before get, because context
 * stays null until then.
 */
package si.welvevio.androidtimeterminal.Views.Settings;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Adapter for the {@link si.welvevio.androidtimeterminal.Views.Settings.SettingsInteractor}
 * class.
 */
public final class SettingsInteractor$$InjectAdapter extends Binding<SettingsInteractor>
		implements
			Provider<SettingsInteractor> {
	private Binding<Context> context;

	public SettingsInteractor$$InjectAdapter() {
		// The first key is used for providing instances and the second for members injection;
		// false marks the binding as not a singleton.
		super("si.welvevio.androidtimeterminal.Views.Settings.SettingsInteractor",
				"members/si.welvevio.androidtimeterminal.Views.Settings.SettingsInteractor",
				false, SettingsInteractor.class);
	}
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		context = (Binding<Context>) linker.requestBinding("android.content.Context",
				SettingsInteractor.class, getClass().getClassLoader());
	}
	@Override
	@SuppressWarnings("unchecked")
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		getBindings.add(context);
	}
	@Override
	public SettingsInteractor get() {
		return new SettingsInteractor(context.get());
	}

}
