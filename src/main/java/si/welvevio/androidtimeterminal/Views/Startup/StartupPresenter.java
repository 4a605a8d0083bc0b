/*
 * Mediates between the startup screen and the interactor, acting as the interactor's listener so
 * that each check's callback triggers the next step. The chain runs permissions, then settings,
 * then device registration, and ends in goToHome or openOnboarding.
 */
package si.welvevio.androidtimeterminal.Views.Startup;

import android.app.Application;

import dagger.ObjectGraph;

import javax.inject.Inject;

import si.welvevio.androidtimeterminal.Modules.StartupModule;

public class StartupPresenter implements IStartupPresenter, IStartupListener {

    private ObjectGraph objectGraph;
    IStartupView view;
    @Inject
    IStartupInteractor interactor;

    public StartupPresenter(IStartupView view, Application application) {
        this.view = view;
        // Builds a graph from StartupModule and fills the @Inject interactor field; every other
        // method depends on that field being set.
        this.objectGraph = ObjectGraph.create(new StartupModule(application));
        this.objectGraph.inject(this);
    }

    @Override
    public void test() {
        this.interactor.test(this);
    }

    @Override
    public void checkSettings() {
        this.interactor.checkForSettings(this);
    }

    @Override
    public void checkPermissions() {
        this.interactor.checkForPermissions(this);
    }

    @Override
    public void onTest() {
        this.view.showToastMessage("OK");
    }

    @Override
    public void onSettingsValid() {
        this.interactor.checkForDeviceRegistration(this);
    }

    @Override
    public void onSettingsInvalid(String reason) {
        // The reason is ignored; any settings failure leads to onboarding.
        this.view.openOnboarding();
    }

    @Override
    public void onDeviceRegistered() {
        this.view.goToHome();
    }

    @Override
    public void onDeviceNotRegistered(String reason) {
        this.view.openOnboarding();
    }

    @Override
    public void onRequestPermissions(String[] permissions) {
        this.view.askForPermission(permissions);
    }

    @Override
    public void onPermissionsAcquired() {
        this.checkSettings();
    }

    @Override
    public void setupAppData() {
        // Seeds the URL row first, then writes a pairing code.
        this.interactor.saveDefaultUrlIfNeeded();
        this.interactor.generatePairingCode();
    }

}
